package com.quanovo.subwaybusan.api;

import com.quanovo.subwaybusan.model.RouteSearch;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Eager singleton like RetrofitClient, but built on Retrofit's default OkHttp client.
 */
public class RetrofitGsonClient {
    private static RetrofitGsonClient ourInstance = new RetrofitGsonClient();

    public static RetrofitGsonClient getInstance() {
        return ourInstance;
    }

    private Retrofit retrofit;
    private RetrofitService service;

    private RetrofitGsonClient() {
        // The directions host; the system property points runs and tests at a replacement server.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("directions.baseUrl", "https://map.naver.com/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.service = retrofit.create(RetrofitService.class);
    }

    public RetrofitService getService() {
        return service;
    }

    public interface RetrofitService {
        /**
         * The path is resolved against the base URL. startId and endId are sent as the "start"
         * and "goal" query values.
         */
        @GET("v5/api/transit/directions/subway")
        Observable<RouteSearch> route(@Query("start") int startId, @Query("goal") int endId);
    }
}
