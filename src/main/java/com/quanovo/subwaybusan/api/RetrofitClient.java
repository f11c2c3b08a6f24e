/*
 * Holds one eagerly created Retrofit service that fetches train positions as RxJava Observables,
 * with Gson parsing the JSON into BusanPosition.
 */
package com.quanovo.subwaybusan.api;

import com.quanovo.subwaybusan.model.BusanPosition;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RetrofitClient {
    private static RetrofitClient ourInstance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return ourInstance;
    }

    private Retrofit retrofit;
    private RetrofitService service;

    /**
     * createAsync makes each call run on OkHttp's own threads, so no subscribeOn scheduler is
     * needed for the request.
     */
    private RetrofitClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        retrofit = new Retrofit.Builder()
                .baseUrl("http://m.bus.go.kr")
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
        // The proxy is created once and shared with every getService caller.
        this.service = retrofit.create(RetrofitService.class);
    }

    public RetrofitService getService() {
        return service;
    }

    public interface RetrofitService {
        /**
         * Retrofit uses a full URL in the annotation in place of the base URL, so the base URL has
         * no effect here. lineNo is appended as one more query parameter.
         */
        @GET("http://openapi.tago.go.kr/openapi/service/MetroRtInfoService/getMetroRtTrainLocList?_type=json&ServiceKey=YOUR_SERVICE_KEY&pageNo=1&numOfRows=100&cityCd=BS")
        Observable<BusanPosition> getTagoPositionRx(@Query("lineNo") String lineNo);
    }
}
