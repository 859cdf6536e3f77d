package com.elmera.retrofit;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Okio;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Creates the HTTP client behind every RestAdapter that WebServiceFactory builds.
 */
public class OKHttpClientCreator {

    private static final long CONNECT_TIMEOUT_SECONDS = 30;
    /**
     * Longer than the connect timeout, since deposit uploads send check images.
     */
    private static final long READ_WRITE_TIMEOUT_SECONDS = 60;

    public static OkClient createClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return new OkClient(okHttpClient) {
            /**
             * The callbacks read the raw body again as a TypedByteArray, so it is read whole here.
             */
            @Override
            public Response execute(Request request) throws IOException {
                Response response = super.execute(request);
                TypedInput body = response.getBody();
                // A reply with no body, or one already held in memory, is passed on unchanged.
                if (body == null || body instanceof TypedByteArray) {
                    return response;
                }
                // The whole body is held in memory at once, so a TypedByteArray can be read any
                // number of times by the callbacks.
                byte[] bytes = Okio.buffer(Okio.source(body.in())).readByteArray();
                return new Response(response.getUrl(), response.getStatus(), response.getReason(),
                        response.getHeaders(), new TypedByteArray(body.mimeType(), bytes));
            }
        };
    }
}
