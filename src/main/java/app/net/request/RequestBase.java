package app.net.request;

import app.net.header.HeaderEntry;
import app.net.response.RequestSupporter;
import net.talbetia.StoreBase;

import java.util.List;
import java.util.Map;

/**
 * Download and upload are kept mutually exclusive by their setters, but both may be false.
 */
public abstract class RequestBase<Tag, Condition> {
    public Tag tag;
    public String url;
    public Map params;
    public List<HeaderEntry> parts;
    public Map headers;
    /**
     * The HTTP method, 0 GET and 1 POST. Defaults to GET and caching on, unlike the builder's
     * nonzero timeout default.
     */
    public int method=0;
    public int timeout;
    public boolean shouldCache=true;
    public boolean download;
    public boolean upload;
    public int delay;
    public Condition condition;

    public void setStore(StoreBase store) {
    }

    public void onComplete(RequestSupporter requestSupporter) {
    }

    public void onFinish() {
    }

    public void onCancel() {

    }
    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }


    public Map getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public Map getParams() {
        return params;
    }

    public int getTimeout() {
        return timeout;
    }

    public Tag getTag() {
        return tag;
    }

    public List<HeaderEntry> getParts() {
        return parts;
    }

    public String getUrl() {
        return url;
    }


    public boolean shouldCache() {
        return shouldCache;
    }

    public boolean isDownload() {
        return download;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * Setting upload clears download; clearing it leaves download untouched.
     */
    public void setUpload(boolean upload) {
        this.upload = upload;
        if (this.upload) {
            this.download = false;
        }

    }

    public void setParts(List<HeaderEntry> parts) {
        this.parts = parts;
    }

    /**
     * Setting download clears upload, so whichever of the two setters is called last wins.
     */
    public void setDownload(boolean download) {
        this.download = download;
        if (this.download) {
            this.upload = false;
        }
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public int getDelay() {
        return delay;
    }


    public Condition getCondition() {
        return condition;
    }
}
