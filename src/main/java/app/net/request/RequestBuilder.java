/*
 * Gathers request settings in public fields for subclasses to build a request from. addParam
 * returns this cast to Builder, so calls chain.
 */
package app.net.request;

import android.text.TextUtils;

import app.net.header.HeaderEntry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class RequestBuilder<Tag, Condition, Builder extends RequestBuilder, Request extends RequestBase> implements Buildable<Tag, Condition, Builder, Request> {
    public Tag tag;
    public String url;
    public Map params;
    public Map headers;
    public List<HeaderEntry> parts;
    public int method=0;
    /**
     * Defaults to 1000, whereas RequestBase starts at 0.
     */
    public int timeout=1000;
    public boolean shouldCache=true;
    public boolean download;
    public boolean upload;
    public int delay;
    public Condition condition;

    public Builder addParam(String key, String value) {
        // Empty or null keys and null values are skipped. A repeated key replaces its value but
        // keeps its first position.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (params == null) {
                params = new LinkedHashMap();
            }
            params.put(key, value);
        }
        return (Builder) this;
    }

}
