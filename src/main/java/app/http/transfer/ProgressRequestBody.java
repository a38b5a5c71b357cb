package app.http.transfer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

import app.network.Dispatcher;
import app.net.throttle.ThrottleTimer;
import net.sydalor.ResponseHolder;

/**
 * Wraps a request body so that writing it reports upload progress with code 3 on the shared
 * holder.
 */
public class ProgressRequestBody extends RequestBody {
    public BufferedSink bufferedSink;
    public RequestBody delegate;
    public Dispatcher listener; // notified of upload progress
    public ThrottleTimer progress; // upload progress info
    public ResponseHolder task;

    public ProgressRequestBody(RequestBody requestBody, int updateInterval, Dispatcher listener, ResponseHolder responseHolder) {
        this.delegate = requestBody;
        this.listener = listener;
        this.task = responseHolder;
        this.progress = new ThrottleTimer();
        this.progress.setInterval(updateInterval);
    }

    // Size of the wrapped body
    @Override
    public long contentLength() throws IOException {
        return this.delegate.contentLength();
    }

    // Content type of the wrapped body
    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    // Progress is only counted when writing to a real sink, not to a Buffer
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A Buffer sink means the body is being measured or logged rather than sent, so it is
        // written without counting.
        if (sink instanceof Buffer) {
            this.delegate.writeTo(sink);
            return;
        }
        // Each writeTo (a retry or redirect) counts into the sink it is given, from zero.
        this.progress.written = 0;
        this.bufferedSink = Okio.buffer(new ProgressSink(this, sink));
        this.delegate.writeTo(this.bufferedSink);
        // Flush pushes the buffered tail through ProgressSink so the final write reaches the
        // total.
        this.bufferedSink.flush();
    }
}
