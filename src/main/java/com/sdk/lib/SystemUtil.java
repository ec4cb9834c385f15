/*
 * Answers read-only questions about the device and the app. Most of them go through the Activity
 * that is captured when the singleton is first built. The constructor stores
 * SDKActivity.getMainActivity() in a static field, so the Activity-based getters need that call to
 * return a live Activity before the first getInstance. Failures turn into defaults rather than
 * exceptions: an empty string for the app version, NETWORK_STATE_NONE for the network and 0 for
 * memory.
 */
package com.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 安卓和系统接口，提供环境信息
 */
public class SystemUtil  {

    private static SystemUtil instance = null;

    /**
     * Static and set by every constructor call. The constructor is public, so a direct new
     * SystemUtil() also replaces it.
     */
    private static Activity m_activity = null;

    /**
     * Codes returned by getNetWorkState; 0 also covers "could not tell".
     */
    static int NETWORK_STATE_NONE = 0;
    static int NETWORK_STATE_WIFI = 1;
    static int NETWORK_STATE_MOBILE = 2;
    static int NETWORK_STATE_UNKNOWN = 3;

    public static SystemUtil getInstance() {
        if (null == instance) {
            instance = new SystemUtil();
        }
        return instance;
    }

    public SystemUtil() {
        m_activity = SDKActivity.getMainActivity();
    }

    /**
     * 获取系统版本
     * @return 版本信息
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     * @return 设备信息
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取运行时的文件路径
     * @return 运行时的文件路径字符串
     */
    public String getRuntimePath() {
        return m_activity.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取安装时的文件路径
     * @return 安装时的文件路径字符串
     */
    public String getInstallPath() {
        return m_activity.getApplicationInfo().sourceDir;
    }

    /**
     * 获取产品名称
     * @return 产品名称字符串
     */
    public String getProductName() {
        // processName equals the package name unless the manifest sets a separate process.
        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        return applicationInfo.processName;
    }

    /**
     * 获取app名称
     * @return app名称字符串
     */
    public String getAppName() {
        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        PackageManager pm = m_activity.getPackageManager();
        return (String)pm.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取包名
     * @return 包名字符
     */
    public String getPackageName() {
        ApplicationInfo applicationInfo = m_activity.getApplicationInfo();
        return applicationInfo.packageName;
    }

    /**
     * 获取app版本
     * @return 版本
     */
    public String getAppVersion() {
        PackageManager pm = m_activity.getPackageManager();

        String ret = "";
        try {
            // Reads versionName of this app's own package; a lookup failure leaves the empty
            // string.
            PackageInfo info = pm.getPackageInfo(m_activity.getPackageName(), 0);
            ret = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取设备网络连接状态
     * @return 连接状态
     */
    public int getNetWorkState() {
        int ret = NETWORK_STATE_NONE;

        try{
            ConnectivityManager manager = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active. getType then throws,
            // the catch swallows it, and the result stays NETWORK_STATE_NONE.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            int network_type = networkInfo.getType();
            switch (network_type) {
                case ConnectivityManager.TYPE_WIFI:
                    ret = NETWORK_STATE_WIFI;
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    ret = NETWORK_STATE_MOBILE;
                    break;

                // Any other connection type, such as Ethernet, maps to NETWORK_STATE_UNKNOWN.
                default:
                    ret = NETWORK_STATE_UNKNOWN;
                    break;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取手机内存总量单位M
     * @return 内存总量
     */
    public int getMemorySize() {
        String firstLine = "";
        int ret = 0;
        try {
            BufferedReader br = new BufferedReader(
                    new FileReader("/proc/meminfo"), 8192);
            // Expects the first line to be the total in kilobytes, such as "MemTotal:  3891280
            // kB". Splitting on whitespace gives index 1, "3891280".
            firstLine = br.readLine().split("\\s+")[1];

            br.close();

            Long tempNum = Long.valueOf(firstLine);
            // Integer division turns kilobytes into megabytes: 3891280 / 1024 = 3800. A missing
            // file or unparsable line leaves 0.
            tempNum = tempNum / 1024;
            ret = tempNum.intValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // return the size of Memory
        return ret;
    }

}
