/*
 * Holds a lazily created, process-wide singleton that lends out one shared Gson; the code here
 * never sets baseUrl or the retrofit field.
 */
package app.http.retrofit;

import com.google.gson.Gson;

import retrofit2.Retrofit;

public class RetrofitClient {
    public static String baseUrl;

    public static volatile RetrofitClient instance = null;

    public Retrofit retrofit = null;

    public Gson gson = null;

    /**
     * Double-checked locking: the volatile field makes the locked second check see a fully built
     * object, so only one instance is created.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the Gson on first use and returns that same object on later calls.
     */
    public static Gson getGson() {
        if (getInstance().gson == null) {
            getInstance().gson = new Gson();
        }
        return getInstance().gson;
    }
}
