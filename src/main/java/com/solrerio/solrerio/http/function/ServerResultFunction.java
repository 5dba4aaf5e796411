/*
 * Maps each HttpResponse in an RxJava chain: an unsuccessful response becomes a thrown
 * ServerException carrying its status and message, and a successful one becomes its data
 * serialized by Gson into a JSON string.
 */
package com.solrerio.solrerio.http.function;

import com.google.gson.Gson;
import com.solrerio.solrerio.http.exception.ServerException;
import com.solrerio.solrerio.http.retrofit.HttpResponse;
import com.solrerio.solrerio.utils.L;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ServerResultFunction implements Function<HttpResponse, Object> {
    @Override
    public Object apply(@NonNull HttpResponse result) throws Exception {
        L.e(result.toString());
        if (!result.isSuccess()) {
            throw new ServerException(result.getStatus(), result.getMsg());
        } else {
            return new Gson().toJson(result.getData());
        }
    }

}
