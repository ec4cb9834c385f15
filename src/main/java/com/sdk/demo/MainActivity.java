/*
 * Demo entry activity that gives the SDK layer its implementation: initSdk binds an SdkImp to this
 * activity and hands both to the SdkManager singleton.
 */
package com.sdk.demo;

import android.os.Bundle;

import com.sdk.lib.SDKActivity;
import com.sdk.lib.SdkBase;
import com.sdk.lib.SdkManager;

public class MainActivity extends SDKActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initSdk() {
        SdkBase sdk_base = new SdkImp(this);
        SdkManager.getInstance().InitWithSdkBase(this,sdk_base);
    }

}
