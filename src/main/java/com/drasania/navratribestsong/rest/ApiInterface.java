/*
 * Retrofit interface for the three form-encoded POST requests the app makes, with a Creator that
 * builds the client. Every request takes its path through @Url, sends a "key" header and a "token"
 * form field, and returns a Call for the caller to enqueue or execute.
 */
package com.drasania.navratribestsong.rest;

import com.drasania.navratribestsong.rest.Albumlist.Example;

import java.util.concurrent.TimeUnit;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * Default base URL, read from the build configuration.
     */
    String HOST = BuildConfig.Base;

    static class Creator {
        public static ApiInterface newService() {

            // Full request logging includes the key header and token, so only in debug builds
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // The api.host system property points the client at another server, such as a local one.
            Retrofit r = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.host", HOST))
                    .client(new OkHttpClient.Builder().addInterceptor(interceptor)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Each call builds a fresh OkHttpClient and Retrofit instance; nothing is cached here.
            return r.create(ApiInterface.class);
        }

    }

    @FormUrlEncoded
    @POST
    Call<GetNewSongResponse> getgarba(@Url String url, @Header("key") String key,
                                      @Field("token") String token);

    /**
     * The name argument is sent as artist_id. The result type is the Artistsonglist Example, a
     * different class from the Albumlist Example imported above.
     */
    @FormUrlEncoded
    @POST
    Call<com.drasania.navratribestsong.rest.Artistsonglist.Example> GetArtistSongList(@Url String url, @Field("artist_id") String name, @Header("key") String key,
                                                                                   @Field("token") String token);

    /**
     * Example here is the Albumlist class from the import, and the name argument is sent as
     * album_id.
     */
    @FormUrlEncoded
    @POST
    Call<Example> GetAlbumSongList(@Url String url, @Field("album_id") String name, @Header("key") String key,
                                   @Field("token") String token);

}
