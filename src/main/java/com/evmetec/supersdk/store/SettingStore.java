package com.evmetec.supersdk.store;

import android.content.Context;
import android.text.TextUtils;

import com.evmetec.supersdk.bootstrap.SdkGlobals;

/**
 * SDK参数配置
 */

public class SettingStore extends PrefsStore {
    private static SettingStore instance;

    public SettingStore(Context context, String prefsName) {
        super(context, prefsName);
    }

    public synchronized static SettingStore getPrefs() {
        if (instance == null) {
            Context context = SdkGlobals.getAppContext();
            instance = new SettingStore(context, "evmetec_setting");
        }
        return instance;
    }

    public String getDebugUserName() {
        return getString("debug_user_name", "");
    }

    public void setDebugUserName(String userName) {
        putString("debug_user_name", userName);
    }

    public String getDebugUserPwd() {
        return getString("debug_user_pwd", "");
    }

    public void setDebugUserPwd(String userPwd) {
        putString("debug_user_pwd", userPwd);
    }

    public String getPushMsgIds() {
        return getString("sw_push_msg_id_list", "");
    }

    public void addPushMsgId(String id) {
        if (!TextUtils.isEmpty(id) && !hasPushMsgId(id)) {
            String ids = getPushMsgIds();
            if (!TextUtils.isEmpty(ids)) {
                ids = ids + "," + id;
            } else {
                ids = id;
            }

            putString("sw_push_msg_id_list", ids);
        }
    }

    public boolean hasPushMsgId(String id) {
        String ids = getPushMsgIds();
        if (!TextUtils.isEmpty(ids)) {
            String[] savedIds = ids.split(",");
            for (String s : savedIds) {
                if (id.equals(s)) {
                    return true;
                }
            }
        }

        return false;
    }

    public int getLastIndex() {
        return getInt("sw_last_index", -1);
    }

}
