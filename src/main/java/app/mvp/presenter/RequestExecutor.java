/*
 * Connects a view to the network engine. bind builds the Retrofit API lazily, then passes the
 * request to the engine with this object as its callback. Each callback is then relayed to the
 * view only while the view is attached. detach drops the view, disposes pending subscriptions,
 * clears the dispatcher's handler registry and nulls engine and api, so later callbacks stop at
 * the view null checks.
 */
package app.mvp.presenter;

import app.network.callback.ProgressListener;
import app.network.callback.ResponseListener;
import app.network.callback.TaskListener;
import net.melsatia.RequestCallback;
import net.lorrarix.AbstractRequestHandler;
import app.network.Dispatcher;
import app.network.DisposableWrapper;
import app.network.HandlerRegistry;
import app.net.disposable.BaseRequestFactory;
import app.net.disposable.DisposableSlot;
import app.http.retrofit.ApiService;
import app.http.retrofit.RetrofitClient;
import app.http.retrofit.RetrofitRxHttpEngine;
import app.http.transfer.HttpLogAdapter;
import app.net.listener.ListenerTag;
import app.net.listener.RequestFilter;
import net.sydalor.ResponseMarker;
import app.net.request.RequestBase;
import app.core.base.util.log.LogConfig;
import io.reactivex.disposables.CompositeDisposable;

import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Forwards the Dispatcher's codes to the view: 1 start, 4 finish (the reply arrived, before its
 * result), 5 success, 7 error; 2 prepare, 3 progress and 8 cancel reach only the views that
 * implement TaskListener or ProgressListener.
 */
public class RequestExecutor<V extends ResponseListener> extends BasePresenter<V> implements RequestCallback, ResponseMarker {

    /**
     * Created with the presenter; detach tears it down and sets it to null.
     */
    public RetrofitRxHttpEngine engine = new RetrofitRxHttpEngine();
    /**
     * Built by initApi on the first bind and then reused; detach clears it, so the next initApi
     * creates it again from the shared Retrofit.
     */
    public ApiService api;

    @Override
    public void detach() {
        // Cleared first, so no callback that arrives during teardown is forwarded to the view.
        this.view = null;
        // Release pending disposables and registered handlers.
        AbstractRequestHandler handler = engine;
        // Any link in the chain engine, dispatcher, wrapper, slot may be null, so each step is
        // checked and parts that were never created are skipped.
        if (handler != null) {
            Dispatcher dispatcher = handler.dispatcher;
            if (dispatcher != null) {
                DisposableWrapper wrapper = dispatcher.wrapper;
                if (wrapper != null) {
                    DisposableSlot slot = wrapper.wrapped;
                    if (slot != null) {
                        CompositeDisposable disposables = slot.disposables;
                        if (disposables != null) {
                            // Disposes every pending subscription before the slot is dropped;
                            // calling this again is a no-op because engine is nulled below.
                            disposables.dispose();
                        }
                        // A disposed CompositeDisposable disposes anything later added to it, so
                        // the slot is unhooked instead of reused.
                        wrapper.wrapped = null;
                    }
                }
                ListenerTag registry = dispatcher.registry;
                if (registry != null) {
                    // The cast assumes the registry is a HandlerRegistry; any other ListenerTag
                    // throws ClassCastException here.
                    HandlerRegistry handlerRegistry = (HandlerRegistry) registry;
                    SparseArray<List<RequestFilter>> handlers = handlerRegistry.handlers;
                    if (handlers != null) {
                        // The per-key handler lists are cleared before the array is dropped, so
                        // any other holder of the same SparseArray also sees it empty.
                        handlers.clear();
                        handlerRegistry.handlers = null;
                    }
                }
                // The dispatcher's collaborators are nulled so it keeps no references to them
                // after detach.
                dispatcher.converter = null;
                dispatcher.setRegistry(null);
                dispatcher.setStore(null);
                dispatcher.setWrapper(null);
            }
            engine = null;
        }
        api = null;
    }

    public void bind(BaseRequestFactory request) {
        // initApi must run first because callNormal receives api. A missing baseUrl therefore
        // throws here, before any request is sent.
        initApi();
        engine.callNormal(request, this, api);
    }

    @Override
    public void onStart(RequestBase request) {
        if (view != null) {
            view.onStart(request);
        }
    }

    @Override
    public void onFinish(RequestBase request) {
        // The reply has arrived (code 4, before its success or error).
        if (view != null) {
            view.onFinish(request);
        }
    }

    @Override
    public void onPrepare(RequestBase request) {
        // The subscription (code 2) reaches only TaskListener views, through onPrepare.
        if (view != null && view instanceof TaskListener) {
            ((TaskListener) view).onPrepare(request);
        }
    }

    @Override
    public void onSuccess(RequestBase request, Object responseData) {
        if (view != null) {
            view.onSuccess(request, responseData);
        }
    }

    // Lazily builds the shared Retrofit instance and the API service.
    public final void initApi() {
        // Returns at once once api exists, so the build below runs once per presenter until
        // detach.
        if (api == null) {
            // baseUrl must be set on RetrofitClient before the first bind, or this throws a
            // RuntimeException.
            if (RetrofitClient.baseUrl == null) {
                throw new RuntimeException("RetrofitInstance\u672a\u8bbe\u7f6ebaseUrl");
            }
            RetrofitClient client = RetrofitClient.getInstance();
            String baseUrl = RetrofitClient.baseUrl;
            // The Retrofit object is stored on the RetrofitClient singleton and built only once. A
            // baseUrl changed after that is not picked up.
            if (client.retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Both the read and connect timeouts are 30 seconds. OkHttp also retries after
                // connection-level failures.
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS)
                        .connectTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true);
                // Full request and response bodies are logged through HttpLogAdapter, and only
                // when LogConfig.debug is set.
                if (LogConfig.debug) {
                    clientBuilder.addInterceptor(new HttpLoggingInterceptor(new HttpLogAdapter())
                            .setLevel(HttpLoggingInterceptor.Level.BODY));
                }
                // Scalars is registered before Gson, so String and primitive results are converted
                // as plain text and all other types go to Gson.
                client.retrofit = builder.client(clientBuilder.build()).baseUrl(baseUrl)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(RetrofitClient.getGson())).build();
            }
            api = client.retrofit.create(ApiService.class);
        }
    }

    @Override
    public void onCancel(RequestBase request) {
        // Completion (code 8) reaches only TaskListener views, through onCancel.
        if (view != null && view instanceof TaskListener) {
            ((TaskListener) view).onCancel(request);
        }
    }

    @Override
    public void onError(RequestBase request, Throwable throwable) {
        if (view != null) {
            view.onError(request, throwable);
        }
    }

    @Override
    public void onProgress(RequestBase request, Object o) {
        // Progress reaches only views that implement ProgressListener; other views ignore it.
        if (view != null && view instanceof ProgressListener) {
            ((ProgressListener) view).onProgress(request, o);
        }
    }
}
