package com.evmetec.supersdk.api.entity;

import com.evmetec.supersdk.util.SdkUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户信息实体类
 */
@SuppressWarnings("serial")
public class UserInfo implements Serializable {

	/** 性别-女 **/
	public final static int SEX_WOMEN = 1;
	/** 性别-男 **/
	public final static int SEX_MEN = 2;

	private String sid;
	/** 用户id **/
	private String userId = "0";
	/** token **/
	private String token = "";
	/** 用户名 **/
	private String userName = "";
	/** 用户昵称 **/
	private String nickName = "";
	/** 时间戳 **/
	private String unixTime = "";
	/** 内部token **/
	private String tokenInner = "";
	/** 用户性别：0-未选择，1-女，2-男 **/
	private int sex = 0;
	/** 用户绑定手机号 **/
	private String bindPhoneNum = "";
	/** 用户头像 **/
	private String userHeadUrl = "";
	/** 账户余额 **/
	private double coinNum;
	private boolean isNewUser;
    private HashMap<String, Object> extra;

	public UserInfo() {
	}

	public UserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 用户昵称
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * 用户昵称
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(String unixTime) {
		this.unixTime = unixTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 内部token
	 */
	public String getTokenInner() {
		return tokenInner;
	}

	/**
	 * 内部token
	 */
	public void setTokenInner(String tokenInner) {
		this.tokenInner = tokenInner;
	}

	/**
	 * {@link #SEX_MEN}, {@link #SEX_WOMEN}
	 */
	public int getSex() {
		return sex;
	}

	/**
	 * {@link #SEX_MEN}, {@link #SEX_WOMEN}
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBindPhoneNum() {
		return bindPhoneNum;
	}

	public void setBindPhoneNum(String bindPhoneNum) {
		this.bindPhoneNum = bindPhoneNum;
	}

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public void setUserHeadUrl(String userHeadUrl) {
		this.userHeadUrl = userHeadUrl;
	}

	/**
	 * 用户id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 用户id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getCoinNum() {
		return coinNum;
	}

	public String getCoinNumStr() {
		DecimalFormat format = new DecimalFormat(",###.##");
		return format.format(coinNum);
	}

	public void setCoinNum(double coinNum) {
		this.coinNum = coinNum;
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	public HashMap<String, Object> getExtra() {
		return extra;
	}

	public void setExtra(HashMap<String, Object> extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		String res = "";
		try {
			JSONObject json = new JSONObject();
			json.put("sid", sid == null ? "" : sid);
			json.put("userid", userId == null ? "" : userId);
			json.put("username", userName == null ? "" : userName);
			json.put("token", token == null ? "" : token);
			json.put("tokenInner", tokenInner == null ? "" : tokenInner);
			json.put("nickname", nickName == null ? "" : nickName);
			json.put("headurl", userHeadUrl == null ? "" : userHeadUrl);
			json.put("sex", sex);
			json.put("phone", bindPhoneNum == null ? "" : bindPhoneNum);
			json.put("isnewuser", isNewUser);
			json.put("extra", extra == null ? "" : SdkUtils.mapToString(extra));

			res = json.toString();
		} catch (Exception e) {
			res = super.toString();
		}

		return res;
	}
}
