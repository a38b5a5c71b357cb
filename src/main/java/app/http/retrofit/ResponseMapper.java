/*
 * Maps a streamed HTTP response to a String inside the engine's download chain, and a finally
 * block closes whichever body it took. A non-2xx response has its error body read as text, passed
 * to the dispatcher's identity method, and thrown as an UndefinedException carrying the status
 * code, which reaches the subscriber's onError. A 2xx response opens the body stream, checks the
 * dispatcher's registry and store, and returns a message string that goes on to onNext.
 */
package app.http.retrofit;

import io.reactivex.functions.Function;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import com.beldara.frame.http.exception.UndefinedException;

import app.network.Dispatcher;
import app.network.HandlerRegistry;
import app.net.listener.ListenerTag;
import app.net.request.RequestBase;
import net.sydalor.ResponseHolder;
import net.talbetia.Store;

public class ResponseMapper implements Function<Response<ResponseBody>, String> {
    public final RetrofitRxHttpEngine engine;
    public final ResponseHolder task;

    public ResponseMapper(RetrofitRxHttpEngine retrofitRxHttpEngine, ResponseHolder responseHolder) {
        this.engine = retrofitRxHttpEngine;
        this.task = responseHolder;
    }

    /**
     * This runs on the I/O scheduler, because subscribeOn in subscribeTask covers the map step.
     */
    @Override // io.reactivex.functions.Function
    public String apply(Response<ResponseBody> response) throws Exception {
        ResponseBody body = null;
        try {
            if (!response.isSuccessful()) {
                body = response.errorBody();
                int code = response.code();
                Dispatcher dispatcher = this.engine.dispatcher;
                String errorText = body.string();
                dispatcher.identity(errorText);
                throw new UndefinedException(code, errorText);
            }
            body = response.body();
            Dispatcher dispatcher = this.engine.dispatcher;
            body.contentLength();
            InputStream byteStream = body.byteStream();
            ResponseHolder responseHolder = this.task;
            ListenerTag listenerTag = dispatcher.registry;
            RequestBase requestBase = responseHolder.request;
            // The registry field is typed as ListenerTag, so it is cast to HandlerRegistry to look
            // up handlers.
            if (((HandlerRegistry) listenerTag).getFirstHandler(requestBase) != null) {
                requestBase.onCancel();
            }
            Store store = dispatcher.store;
            // This branch closes the byte stream itself, and the finally block then closes the
            // body as well.
            if (store != null) {
                requestBase.onCancel();
                byteStream.close();
                return "need a DownloadInfo for download!";
            }
            return "downloader is null";
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }
}
