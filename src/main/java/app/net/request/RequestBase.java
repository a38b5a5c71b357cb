package app.net.request;

import app.net.header.HeaderEntry;
import app.net.response.RequestSupporter;
import net.talbetia.StoreBase;

import java.util.List;
import java.util.Map;

/**
 * Finished and cancelled are kept mutually exclusive by their setters, but both may be false.
 */
public abstract class RequestBase<Tag, Condition> {
    public Tag tag;
    public String url;
    public Map headers;
    public List<HeaderEntry> extraHeaders;
    public Map params;
    /**
     * Defaults to no retries and caching on, unlike the builder's nonzero timeout default.
     */
    public int retryCount=0;
    public int timeout;
    public boolean shouldCache=true;
    public boolean finished;
    public boolean cancelled;
    public int priority;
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

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }


    public Map getParams() {
        return params;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map getHeaders() {
        return headers;
    }

    public int getTimeout() {
        return timeout;
    }

    public Tag getTag() {
        return tag;
    }

    public List<HeaderEntry> getExtraHeaders() {
        return extraHeaders;
    }

    public String getUrl() {
        return url;
    }


    public boolean shouldCache() {
        return shouldCache;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    /**
     * Cancelling clears finished; un-cancelling leaves finished untouched.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        if (this.cancelled) {
            this.finished = false;
        }

    }

    public void setExtraHeaders(List<HeaderEntry> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    /**
     * Finishing clears cancelled, so whichever of the two setters is called last wins.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
        if (this.finished) {
            this.cancelled = false;
        }
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public int getPriority() {
        return priority;
    }


    public Condition getCondition() {
        return condition;
    }
}
