/*
 * Process-wide entry point. onCreate records the instance as a static singleton, then hands the
 * application context to the shared helper libraries. It then sets up the WeChat API and registers
 * one of two push clients chosen by device maker, and finishes with AppInitializer and LitePal.
 * getInstance and getAppContext return null until onCreate has run.
 */
package com.nd.hellotoy;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.cy.imagelib.ImageLib;
import com.cy.widgetlibrary.WidgetLibrary;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.bs.webSocket.PushMsgClientHW;
import com.nd.hellotoy.bs.webSocket.PushMsgClientMI;
import com.nd.hellotoy.utils.common.AppInitializer;
import com.nd.toy.api.ToyApiContext;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.b;

import org.litepal.LitePalApplication;

public class HelloToyApplication extends Application {
    /**
     * Static handle for WeChat calls elsewhere; it is null until initSdks has run inside onCreate.
     */
    public static IWXAPI wxApi;
    private static HelloToyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any library init, so code that calls getInstance or getAppContext during
        // those inits gets a non-null value.
        instance = this;
        AppContextHolder.init(this);
        WidgetLibrary.init(this);
        ToyApiContext.init(this);
        ImageLib.init(this);
        initSdks();
        AppInitializer.init(this);

        LitePalApplication.init(this);
    }

    public static HelloToyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    private void initSdks() {
        // The same app id string is given to createWXAPI and to registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");

        b.e(true);

        // The maker string is lower-cased first, so "HUAWEI" or "Huawei" both select the Huawei
        // push client. Every other maker gets the MI client.
        if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            PushMsgClientHW.getInstance().register();
        } else {
            PushMsgClientMI.getInstance().register();
        }
    }
}
