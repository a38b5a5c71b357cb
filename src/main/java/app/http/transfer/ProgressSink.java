/*
 * Counts upload bytes as they pass to the real sink and reports progress through the dispatcher
 * held by a ProgressRequestBody. Each write forwards the bytes first, then adds byteCount to the
 * shared ThrottleTimer. It dispatches the holder with code 3 when the count reaches the total, or
 * when tryTick allows, given the request timeout.
 */
package app.http.transfer;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import app.network.Dispatcher;
import app.net.throttle.ThrottleTimer;
import net.sydalor.ResponseHolder;

public class ProgressSink extends ForwardingSink {
    public final ProgressRequestBody body;

    public ProgressSink(ProgressRequestBody progressRequestBody, Sink sink) {
        super(sink);
        this.body = progressRequestBody;
    }

    // Forwards the bytes and reports upload progress to the listener
    @Override // okio.Sink
    public void write(Buffer writeData, long byteCount) throws IOException {
        // Forwarding first means a failed write throws before its bytes are counted.
        super.write(writeData, byteCount);
        ProgressRequestBody progressRequestBody = this.body;
        ThrottleTimer progress = progressRequestBody.progress;
        // The total is fetched on first write; an unknown length of -1 keeps it non-positive, so
        // it is queried on every write and the written == total branch cannot match.
        if (progress.total <= 0) {
            progress.total = progressRequestBody.contentLength();
        }
        progress.written += byteCount;
        long written = progress.written;
        long total = progress.total;
        // Exact equality forces a final report regardless of throttling: with a total of 1000,
        // writes of 600 and 400 reach 1000 on the second write.
        if (written == total) {
            progress.setEnabled(true);
            Dispatcher dispatcher = progressRequestBody.listener;
            if (dispatcher != null) {
                ResponseHolder responseHolder = progressRequestBody.task;
                responseHolder.code = 3;
                responseHolder.progress = progressRequestBody.progress;
                dispatcher.dispatch(responseHolder);
            }
        } else if (progress.tryTick(progressRequestBody.task.request.getTimeout())) {
            Dispatcher dispatcher = progressRequestBody.listener;
            if (dispatcher != null) {
                ResponseHolder responseHolder = progressRequestBody.task;
                responseHolder.code = 3;
                responseHolder.progress = progressRequestBody.progress;
                dispatcher.dispatch(responseHolder);
            }
        }
    }
}
