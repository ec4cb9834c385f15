/*
 * Builds the SDK's plugin objects from asset files. Each create method reads an asset, passes it
 * through StringDecoder.decode, parses the result as JSON and instantiates the class named by
 * plugin_name by reflection, then hands it the other fields. Failures are printed and swallowed:
 * the application and splash factories then return null, while createSdkPlugin falls back to a
 * DefaultSdkPlugin. readSdkParams returns the decoded text of a fourth asset without parsing it.
 */
package com.evmetec.supersdk.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.impl.AbsSplashPlugin;
import com.evmetec.supersdk.impl.DefaultSdkPlugin;
import com.evmetec.supersdk.impl.ISdkApplication;
import com.evmetec.supersdk.util.Logger;
import com.evmetec.supersdk.util.StringDecoder;
import com.evmetec.supersdk.util.TextResourceReader;

import org.json.JSONObject;

/**
 * 读取并解码插件配置，创建插件对象
 * 
 */
public class PluginsManager {

    /**
     * 创建application的代理类
     */
    public static ISdkApplication createProxyApplication(Context context) {
        // Empty decoded text, a missing plugin_name or any exception leads to null, so callers
        // must handle having no proxy application.
        String pluginStr = TextResourceReader.readAssetText(context, "sw_application.bin");
        pluginStr = StringDecoder.decode(pluginStr);
        Logger.log("PluginsManager.createProxyApplicationPlugin->pluginStr=" + pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject json = new JSONObject(pluginStr);
                String pluginName = json.optString("plugin_name", "");
                if (TextUtils.isEmpty(pluginName)) {
                    return null;
                }

                Class<?> pluginClass = Class.forName(pluginName);
                // Uses the no-argument constructor; the whole decoded text is then given to the
                // plugin so it can read its own fields.
                ISdkApplication application = (ISdkApplication) pluginClass.newInstance();
                application.onApplicationPluginCreate(pluginStr);
                return application;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 创建第三方SDK对象
     */
    public static AbsSdkPlugin createSdkPlugin(Context context) {
        AbsSdkPlugin sdkPlugin = null;
        String pluginStr = TextResourceReader.readAssetText(context, "sw_sdk.bin");
        pluginStr = StringDecoder.decode(pluginStr);
        Logger.log("PluginsManager.createSDKPlugin->pluginStr=" + pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                Class<?> pluginClass = null;
                JSONObject json = new JSONObject(pluginStr);
                // Missing keys become empty strings; an empty plugin_name makes Class.forName
                // throw, which lands in the catch and then the default plugin.
                String pluginName = json.optString("plugin_name", "");
                String sdkId = json.optString("sdk_id", "");
                String isDebug = json.optString("is_debug", "");
                String extra = json.optString("extra", "");
                
                pluginClass = Class.forName(pluginName);
                // The plugin class must declare a constructor taking a single Context; the setters
                // run only after it is built.
                sdkPlugin = (AbsSdkPlugin) pluginClass.getDeclaredConstructor(Context.class).newInstance(context);

                sdkPlugin.setSdkId(sdkId);
                sdkPlugin.setIsDebug(isDebug);
                sdkPlugin.setExtra(extra);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Empty config or any failure before the constructor returns leaves sdkPlugin null, so
        // this method does not return null; the fallback gets only the sdk id 10000.
        if (sdkPlugin == null) {
            sdkPlugin = new DefaultSdkPlugin(context);
            sdkPlugin.setSdkId("10000");
        }

        return sdkPlugin;
    }

    /**
     * 解析sw_splash.bin数据，返回AbsSplashPlugin对象
     */
    public static AbsSplashPlugin createSplashPlugin(Context context) {
        String pluginStr = TextResourceReader.readAssetText(context, "sw_splash.bin");
        pluginStr = StringDecoder.decode(pluginStr);
        Logger.log("PluginsManager.createSplashPlugin->pluginStr=" + pluginStr);
        if (!TextUtils.isEmpty(pluginStr)) {
            try {
                JSONObject json = new JSONObject(pluginStr);
                String pluginName = json.optString("plugin_name", "");
                String gameLaunchActivityString = json.optString("game_launch_activity", "");
                // Defaults apply when keys are absent: orientation "0", full screen "1" and a
                // delay_time of 2000; the strings are passed on unparsed.
                String screenOrientationString = json.optString("screen_orientation", "0");
                String isFullScreenString = json.optString("is_full_screen", "1");
                String extra = json.optString("extra", "");
                long delayTime = json.optLong("delay_time", 2000L);

                Class<?> pluginClass = Class.forName(pluginName);
                AbsSplashPlugin splashPlugin = (AbsSplashPlugin) pluginClass.getDeclaredConstructor(Context.class).newInstance(context);

                splashPlugin.setGameLaunchActivityString(gameLaunchActivityString);
                splashPlugin.setScreenOrientationString(screenOrientationString);
                splashPlugin.setIsFullScreen(isFullScreenString);
                splashPlugin.setDelayTime(delayTime);
                splashPlugin.setExtra(extra);
                return splashPlugin;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 读取sdk的参数
     */
    public static String readSdkParams(Context context) {
        // Returned as decoded, with no JSON parsing or empty check; SdkApplicationDelegate stores
        // it in SdkGlobals.
        String sdkParams = TextResourceReader.readAssetText(context, "sw_tsdk.bin");
        sdkParams = StringDecoder.decode(sdkParams);
        Logger.log("PluginsManager.readSDKParams->sdkParams=" + sdkParams);
        return sdkParams;
    }

}
