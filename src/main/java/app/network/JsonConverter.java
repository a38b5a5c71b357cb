/*
 * Mapper that parses a JSON string with RetrofitClient's Gson into the type the request gives as
 * its condition. With no condition the string is returned as is; a Class or other Type picks the
 * matching fromJson overload, and any other condition throws.
 */
package app.network;

import java.lang.reflect.Type;

import app.net.mapper.Mapper;
import app.http.retrofit.RetrofitClient;
import app.net.request.RequestBase;

/**
 * use json parser
 */

public class JsonConverter implements Mapper {

    /** convert source object to target object*/
    @Override
    public  Object map(RequestBase request , Object src) throws RuntimeException{
        return convert(request , (String) src);
    }

    public  Object convert(RequestBase request , String json) throws RuntimeException{
        Object target = request.getCondition();
        if (target == null) {
            return json;
        }

        if (target instanceof Class) {
            return RetrofitClient.getGson().fromJson(json, (Class)target);
        } else if (target instanceof Type) {
            return RetrofitClient.getGson().fromJson(json, (Type)target);
        }

        throw new RuntimeException("unexpected condition！");
    }
}
