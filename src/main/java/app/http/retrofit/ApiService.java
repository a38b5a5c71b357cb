/*
 * Declares the Retrofit calls that the engine chooses among, each aimed at a full URL passed
 * through @Url instead of a path joined to a base URL. The plain calls emit the response body as a
 * String, so the Retrofit instance that creates this interface needs an RxJava call adapter and a
 * String converter. The four @Streaming calls emit the raw Response with its ResponseBody
 * unbuffered, so the reader must close it. Query, form-field and header maps each come as separate
 * variants, and the engine picks a variant by which of those maps is null.
 */
package app.http.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit endpoints that all take an absolute URL.
 */
public interface ApiService {
    /**
     * The whole body is read and converted before the String is emitted, so this suits small
     * responses only.
     */
    @GET
    Observable<String> get(@Url String url);

    @GET
    Observable<String> getWithQuery(@Url String url, @QueryMap Map<String, Object> query);

    @GET
    Observable<String> getWithHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Observable<String> getWithQueryAndHeaders(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postWithHeaders(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Observable<String> postFormWithHeaders(@Url String url, @FieldMap Map<String, Object> fields, @HeaderMap Map<String, String> headers);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> getStreaming(@Url String url, @HeaderMap Map<String, String> headers);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> getStreamWithQuery(@Url String url, @QueryMap Map<String, Object> query, @HeaderMap Map<String, String> headers);

    @Streaming
    @POST
    Observable<Response<ResponseBody>> postStreaming(@Url String url, @HeaderMap Map<String, String> headers);

    @Streaming
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormStreaming(@Url String url, @FieldMap Map<String, Object> fields, @HeaderMap Map<String, String> headers);

    /**
     * The RequestBody carries its own content type, so no form or multipart annotation is needed;
     * for MultipartBody that type includes the boundary.
     */
    @POST
    Observable<String> postBody(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<String> postBodyWithHeaders(@Url String url, @Body RequestBody requestBody, @HeaderMap Map<String, String> headers);

    @POST
    Observable<String> postMultipart(@Url String url, @Body MultipartBody multipartBody);

    @POST
    Observable<String> postMultipartWithHeaders(@Url String url, @Body MultipartBody multipartBody, @HeaderMap Map<String, String> headers);
}
