/*
 * Builds WebService proxies for a given base URL with Retrofit 1's RestAdapter. Each proxy uses an
 * OkHttp client from OKHttpClientCreator and BASIC logging routed to Applog.Error. A shared
 * interceptor stamps fixed headers on each request. The converter is chosen by comparing the URL
 * with NSConfig's Vertifi RDC URL: XML for that host, Gson for all others. NSConfig.getInstance()
 * is read both while building and on every request, so it must be ready before either. The two
 * overloads differ only in the flag handed to GsonFactory.getConfiguredGson.
 */
package com.elmera.retrofit;

import android.content.res.Resources;
import android.util.Log;

import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.helpers.Applog;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.converter.SimpleXMLConverter;

public class WebServiceFactory {

    /**
     * One static interceptor shared by every proxy; it runs per request, so the locale, HMAC type
     * and security version are read when each request is sent, not when the proxy is built.
     */
    static RequestInterceptor requestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            // Sends the system locale's language with a weight, e.g. "en;q=0.5".
            request.addHeader("Accept-Language", Resources.getSystem().getConfiguration().locale.getLanguage() + ";q=0.5");
            request.addHeader("Accept", "application/json");
            request.addHeader("Version", "1");
            request.addHeader("Cache-Control", "max-age=0");
            request.addHeader("Accept-Charset", "UTF-8;q=0.7,*;q=0.7");
            request.addHeader("Pragma", "no-cache");
            // addHeader appends rather than replaces, so this Cache-Control goes out alongside the
            // max-age=0 one above.
            request.addHeader("Cache-Control", "no-store, no-cache, must-revalidate, pre-check=0, post-check=0, max-age=0");
            request.addHeader("Expires", "Sat, 1 Jan 2000 00:00:00 GMT");
            request.addHeader("HmacType", NSConfig.getInstance().getHMACType());
            // When AppConstants.changeVertifySecurityVersion is true the header is fixed at "1.2";
            // otherwise it comes from NSConfig.
            request.addHeader("SecurityVersion", AppConstants.changeVertifySecurityVersion ? "1.2" : NSConfig.getInstance().getSecurityVersion());
            request.addHeader("User-Agent", "OkHttp AtmResponse");
        }

    };

    public static WebService getInstance(String url) {
        Log.e("zz", Resources.getSystem().getConfiguration().locale.getLanguage());

        RestAdapter.Builder builder = new RestAdapter.Builder();
        // Each getInstance call builds a new adapter and calls createClient again; nothing is
        // cached between calls.
        builder.setClient(OKHttpClientCreator.createClient());
        builder.setEndpoint(url).setLogLevel(RestAdapter.LogLevel.BASIC);
        builder.setRequestInterceptor(requestInterceptor);

        // The Vertifi RDC endpoint answers in XML, everything else in JSON
        if (url.equalsIgnoreCase(NSConfig.getInstance().getVertifiRDCUrl())) {
            // equalsIgnoreCase is an exact match apart from case, so a URL that differs only by a
            // trailing slash falls through to Gson.
            builder.setConverter(new SimpleXMLConverter());
        } else {
            // The one-argument overload always passes false here; use the two-argument overload to
            // choose the flag.
            builder.setConverter(new GsonConverter(GsonFactory.getConfiguredGson(false)));
        }

        // Logs from every service, not only branch calls, go out at error level under the same
        // "BranchResponse=  " tag.
        builder.setLog(new RestAdapter.Log() {
            @Override
            public void log(String message) {
                Applog.Error("BranchResponse" + "=  ", message);
            }
        });
        builder.setLogLevel(RestAdapter.LogLevel.BASIC);
        // No callback executor is set, so Retrofit 1 on Android delivers CallbackRetrofit results
        // on the main thread.
        return builder.build().create(WebService.class);
    }

    /**
     * Same construction as the one-argument overload, except that instanceCreatorNeeded is passed
     * through to GsonFactory for non-RDC URLs.
     */
    public static WebService getInstance(String url, boolean instanceCreatorNeeded) {

        Log.e("zz", Resources.getSystem().getConfiguration().locale.getLanguage());
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setClient(OKHttpClientCreator.createClient());
        builder.setEndpoint(url).setLogLevel(RestAdapter.LogLevel.BASIC);
        builder.setRequestInterceptor(requestInterceptor);

        // The Vertifi RDC endpoint answers in XML, everything else in JSON
        if (url.equalsIgnoreCase(NSConfig.getInstance().getVertifiRDCUrl())) {
            builder.setConverter(new SimpleXMLConverter());
        } else {
            // Only the Gson branch sees the flag; the XML converter for the RDC URL ignores it.
            builder.setConverter(new GsonConverter(GsonFactory.getConfiguredGson(instanceCreatorNeeded)));
        }

        builder.setLog(new RestAdapter.Log() {
            @Override
            public void log(String message) {
                Applog.Error("BranchResponse" + "=  ", message);
            }
        });
        builder.setLogLevel(RestAdapter.LogLevel.BASIC);
        return builder.build().create(WebService.class);
    }
}
