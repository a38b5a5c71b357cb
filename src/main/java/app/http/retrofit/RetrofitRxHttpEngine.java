/*
 * Turns a request built by BaseRequestFactory into a Retrofit call and drives its lifecycle
 * through one ResponseHolder, which the dispatcher receives at each stage. callNormal fills the
 * holder and lets the dispatcher swap the request. It then picks one ApiService call for a
 * download, an upload, or a plain request, with method 0 mapped to GET and method 1 to POST.
 * subscribeTask adds any delay, runs the call on the I/O scheduler, and delivers callbacks on the
 * Android main thread. It sets holder.code before each dispatch and empties the holder when the
 * call ends. ResponseMapper turns downloads into Strings, and ArgUtils builds upload bodies from
 * the part's interval, the dispatcher and the holder.
 */
package app.http.retrofit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import net.melsatia.RequestCallback;
import app.network.Dispatcher;
import app.network.HandlerRegistry;
import app.net.disposable.BaseRequestFactory;
import net.lorrarix.AbstractRequestHandler;
import app.net.listener.ListenerTag;
import app.net.request.RequestBase;
import net.sydalor.ResponseHolder;
import app.net.header.HeaderEntry;
import app.base.core.util.log.AppLogger;

import app.util.ArgUtils;

public class RetrofitRxHttpEngine extends AbstractRequestHandler<BaseRequestFactory> {
    /**
     * Throws RuntimeException synchronously, before anything is subscribed, when no endpoint
     * matches the method; by then the holder has already been dispatched once with code 1.
     */
    public void callNormal(BaseRequestFactory request, RequestCallback callback, ApiService apiService) {
        // 1. Scheduler the request runs on
        Scheduler ioScheduler = Schedulers.io();

        // 2. Response holder initialization
        Dispatcher dispatch = this.dispatcher;
        ListenerTag registry = dispatch.registry;
        ResponseHolder task = new ResponseHolder();
        task.code = 0;task.request = request;
        task.callback = callback;
        // Handlers are looked up here for the original request, before the dispatcher can replace
        // it on the next lines.
        task.callbacks = ((HandlerRegistry) registry).getResponseHandlers(request);
        task.result = null;task.error = null;task.progress = null;
        task.code = 1;
        // The dispatcher's return value becomes the request from here on, so it must be a
        // BaseRequestFactory or this cast throws ClassCastException.
        BaseRequestFactory factory = (BaseRequestFactory) dispatch.dispatch(task);
        task.request = factory;

        // 3. Disposable listener
        if(factory.getListener() == null) {
            // The dispatcher's wrapper is attached only when no listener is set and the factory is
            // enabled, so a listener set earlier is kept.
            if(factory.isEnabled()) {
                factory.setOnDisposableChangeListener(dispatch.wrapper);
            }
        }

        // 4. Observable initialization
        RequestBase req = null;
        int method = -1;
        Map params = null;
        Map headers = null;
        String uri = null;
        Observable<String> observable = null;
        // Download is checked before upload, so a factory that reports both is handled as a
        // download.
        if(factory.isDownload()) { // 下载文件
            req = task.request;
            method = req.getMethod();
            params = req.getParams();
            uri = req.getUrl();
            headers = req.getHeaders();
            // A missing header map is created and stored on the request, so the Accept-Encoding
            // entry also lands on the request's own headers; an explicit identity encoding keeps
            // OkHttp from adding gzip and unzipping, so streamed byte counts match the transferred
            // body.
            if(headers == null) {
                headers = new LinkedHashMap<>();
                req.setHeaders(headers);
            }
            // ask the server for an uncompressed body
            headers.put("Accept-Encoding", "identity");

            Observable<Response<ResponseBody>> download = null;
            // A null params map picks the variant without a query or form map; any method other
            // than 0 or 1 leaves download null and reaches the exception below.
            if(method == 0) {
                if (params == null) {
                    download = apiService.getStreaming(uri, headers);
                }
                else {
                    download = apiService.getStreamWithQuery(uri, params, headers);
                }
            }
            else if(method == 1) {
                if (params == null) {
                    download = apiService.postStreaming(uri, headers);
                }
                else {
                    download = apiService.postFormStreaming(uri, params, headers);
                }
            }
            if(download == null) {
                throw new RuntimeException("RetrofitRxHttpEngine callDownload: unsupported http method!");
            }
            // Mapping through ResponseMapper leaves all three branches with an Observable<String>
            // for subscribeTask.
            observable = download.map(new ResponseMapper(this, task));
        }
        else if(factory.isUpload()) { // 上传文件
            req = task.request;
            method = req.getMethod();
            if(method == 0) {
                // Method 0 only logs a warning, and the request is still sent because every upload
                // endpoint is @POST.
                AppLogger.warn("RetrofitRxHttpEngine callUpload: error http method GET for upload operation, using POST by default!!!");
            }
            else if(method != 1){
                throw new RuntimeException("RetrofitRxHttpEngine callUpload: unsupported http method!");
            }

            Map fields = null;
            List entries = null;
            List entryList = null;

            params = req.getParams();
            entries = req.getParts();
            // a single unnamed entry without form fields is sent as the raw body
            boolean multipart = !((params == null || params.isEmpty()) && entries != null && entries.size() == 1
                    && TextUtils.isEmpty(((HeaderEntry) req.getParts().get(0)).getName()));
            // Example: params null or empty with one part whose name is empty gives a raw body;
            // the same part named "file", or any form field present, gives multipart.
            if(multipart) {
                fields = req.getParams();
                entryList = req.getParts();
                Dispatcher uploadDispatcher = this.dispatcher;

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if(fields != null) {
                    // Each value is cast to String, so a non-String value throws
                    // ClassCastException; null values are skipped rather than sent empty.
                    for (String fieldName : (Set<String>) fields.keySet()) {
                        String fieldValue = (String)fields.get(fieldName);
                        if (fieldValue == null) {
                            continue;
                        }
                        builder.addFormDataPart(fieldName, fieldValue);
                    }
                }

                String key = null;
                Object value = null;
                RequestBody requestBody = null;
                if(entryList != null) {
                    // Null entries, parts missing a name or payload, and payloads that ArgUtils
                    // turns into a null body are left out without failing the upload.
                    for (HeaderEntry entry : (List<HeaderEntry>) entryList) {
                        if (entry == null) {
                            continue;
                        }
                        key = entry.getName();
                        value = entry.getPayload();
                        if (key == null || value == null) {
                            continue;
                        }
                        requestBody = ArgUtils.toRequestBody(value, entry.getInterval(), uploadDispatcher, task);
                        if (requestBody == null) {
                            continue;
                        }
                        builder.addFormDataPart(key, entry.fileName, requestBody);
                    }
                }
                // OkHttp's build throws IllegalStateException when no part was added, for example
                // when every field and part was skipped.
                MultipartBody multipartBody = builder.build();
                headers = req.getHeaders();
                // A null header map selects the endpoint without @HeaderMap, because Retrofit
                // rejects a null @HeaderMap argument.
                observable = headers == null ? apiService.postMultipart(req.getUrl(), multipartBody) : apiService.postMultipartWithHeaders(req.getUrl(), multipartBody, headers);
            }
            else { // 上传文件
                // This branch is reached only with exactly one part, so get(0) always exists.
                HeaderEntry entry = (HeaderEntry) req.getParts().get(0);
                RequestBody body = ArgUtils.toRequestBody(entry.getPayload(), entry.getInterval(), this.dispatcher, task);
                headers = req.getHeaders();
                observable = headers == null ? apiService.postBody(req.getUrl(), body) : apiService.postBodyWithHeaders(req.getUrl(), body, headers);
            }
        }
        else {
            req = task.request;
            method = req.getMethod();
            params = req.getParams();
            uri = req.getUrl();
            headers = req.getHeaders();
            // Each null combination of params and headers has its own endpoint, because Retrofit
            // rejects null @QueryMap, @FieldMap and @HeaderMap arguments.
            if(method == 0) {
                if(params == null && headers == null) {
                    observable = apiService.get(uri);
                }
                else if(headers == null) {
                    observable = apiService.getWithQuery(uri, params);
                }
                else if(params == null) {
                    observable = apiService.getWithHeaders(uri, headers);
                }
                else {
                    observable = apiService.getWithQueryAndHeaders(uri, params, headers);
                }
            }
            else if(method == 1) {
                if(params == null && headers == null) {
                    observable = apiService.postUrl(uri);
                }
                else if(headers == null) {
                    observable = apiService.postForm(uri, params);
                }
                else if(params == null) {
                    observable = apiService.postWithHeaders(uri, headers);
                }
                else {
                    observable = apiService.postFormWithHeaders(uri, params, headers);
                }
            }
            if(observable == null) {
                throw new RuntimeException("RetrofitRxHttpEngine callNormal: unsupported http method");
            }
        }
        // Downloads, uploads and plain requests all share this subscription on the I/O scheduler.
        subscribeTask(task, observable, ioScheduler);
    }

    /**
     * Moves the holder through its stages, dispatching after each change: code 2 on subscribe; 4
     * then 5 with each result; 4 then 7 with an error; and 8 on completion. The holder is then
     * emptied and its code reset to 0, so it cannot be read after the final dispatch.
     */
    public void subscribeTask(ResponseHolder responseHolder, Observable<String> observable, Scheduler tSchedule) {
        BaseRequestFactory factory = (BaseRequestFactory) responseHolder.request;
        // delay
        if(factory.getDelay() > 0) {
            // With delayError true, an error waits out the same delay; for example, getDelay 500
            // means each event arrives 500 ms later, timed on RxJava's computation scheduler.
            observable = observable.delay(factory.getDelay(), TimeUnit.MILLISECONDS, true);
        }
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // subscribeOn runs the Retrofit call and any ResponseMapper on the I/O scheduler, while
        // observeOn moves onNext, onError and onComplete, and their dispatches, to the main
        // thread.
        observable.subscribeOn(tSchedule)
               .observeOn(mainScheduler)
               .subscribe(new Observer<String>() {
                       @Override
                       public void onComplete() {
                           responseHolder.code = 8;
                           (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                           // The factory is disposed under the same wrapper condition under which
                           // onSubscribe handed it the Disposable.
                           if (((RetrofitRxHttpEngine.this.dispatcher).wrapper) != null) {
                               if (factory != null) {
                                   factory.dispose();
                               }
                           }
                           // Clearing the holder after the final dispatch drops its request,
                           // callback, handlers and result once the call has ended.
                           factory.reset();
                           responseHolder.progress = null;
                           responseHolder.result = null;
                           responseHolder.error = null;
                           responseHolder.callbacks = null;
                           responseHolder.request = null;
                           responseHolder.callback = null;
                           responseHolder.code = 0;
                       }

                       @Override
                       public void onError(Throwable throwable) {
                           responseHolder.code = 4;
                           (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                           responseHolder.code = 7;
                           responseHolder.error = throwable;
                           (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                           // RxJava never calls onComplete after onError, so the completion path
                           // is run here to dispatch code 8 and clear the holder on both outcomes.
                           this.onComplete();
                       }

                       @Override
                       public void onNext(String str) {
                           responseHolder.code = 4;
                           (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                           responseHolder.code = 5;
                           responseHolder.result = str;
                           // An exception thrown while the result is dispatched is caught and
                           // dispatched as an error with code 7, instead of escaping the observer.
                           try {
                               (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                           } catch (Exception ex) {
                               responseHolder.code = 7;
                               responseHolder.error = ex;
                               (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                           }
                       }

                       @Override
                       public void onSubscribe(Disposable disposable) {
                           // onSubscribe runs on the thread that called subscribeTask, not the
                           // main thread, because subscribeOn and observeOn forward it
                           // synchronously.
                           if ((RetrofitRxHttpEngine.this.dispatcher).wrapper != null) {
                               if (factory != null) {
                                   // The Disposable is stored on the factory before code 2 is
                                   // dispatched, which lets factory.dispose cancel the call.
                                   factory.setDisposable(disposable);
                               }
                           }
                           responseHolder.code = 2;
                           (RetrofitRxHttpEngine.this.dispatcher).dispatch(responseHolder);
                       }
               });
    }
}
