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
 * Retrofit endpoints that all take an absolute URL. Several method names do not match their
 * parameter annotations, and callers pass arguments by position.
 */
public interface ApiService {
    @GET
    Observable<String> get(@Url String str);

    /**
     * The map is sent as query parameters despite the method name.
     */
    @GET
    Observable<String> getWithHeaders(@Url String str, @QueryMap Map<String, Object> map);

    /**
     * The map is sent as headers despite the method name.
     */
    @GET
    Observable<String> getWithQuery(@Url String str, @HeaderMap Map<String, String> map);

    @GET
    Observable<String> getWithQueryAndHeaders(@Url String str, @QueryMap Map<String, Object> map, @HeaderMap Map<String, String> map2);

    /**
     * The map is sent as headers; no form body is sent.
     */
    @POST
    Observable<String> postWithHeaders(@Url String str, @HeaderMap Map<String, String> map);

    @POST
    Observable<String> postUrl(@Url String str);

    /**
     * Form-encoded POST with fields only.
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String str, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<String> postFormWithHeaders(@Url String str, @FieldMap Map<String, Object> map, @HeaderMap Map<String, String> map2);

    /**
     * Streaming variants hand back the raw response so large bodies are not read into memory.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> getStreaming(@Url String str, @HeaderMap Map<String, String> map);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> getStreamWithQuery(@Url String str, @QueryMap Map<String, Object> map, @HeaderMap Map<String, String> map2);

    @Streaming
    @POST
    Observable<Response<ResponseBody>> postStreaming(@Url String str, @HeaderMap Map<String, String> map);

    @Streaming
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormStreaming(@Url String str, @FieldMap Map<String, Object> map, @HeaderMap Map<String, String> map2);

    /**
     * The body is sent as-is with its own content type.
     */
    @POST
    Observable<String> postBody(@Url String str, @Body RequestBody requestBody);

    @POST
    Observable<String> postBodyWithHeaders(@Url String str, @Body RequestBody requestBody, @HeaderMap Map<String, String> map);

    /**
     * Multipart upload built by the engine.
     */
    @POST
    Observable<String> postMultipart(@Url String str, @Body MultipartBody multipartBody);

    @POST
    Observable<String> postMultipartWithHeaders(@Url String str, @Body MultipartBody multipartBody, @HeaderMap Map<String, String> map);
}
