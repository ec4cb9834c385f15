/*
 * Holds one payment order: the fields the game fills before paying (price, order, server, role and
 * two extension fields) and the fields filled from the platform's order reply (pay data, server
 * order id, extra data and a flag). Each string field starts as an empty string, but the setters
 * store whatever they receive, null included. toString renders all thirteen fields as one flat
 * JSON object, so the order can be passed on or logged as a single payload.
 */
package com.evmetec.supersdk.api.entity;

import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.util.ResourceIds;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付订单实体类
 */
@SuppressWarnings("serial")
public class PayInfo implements Serializable {

	/** 价格，单位：元 **/
	private int price;
	/** 游戏方订单号 **/
	private String orderId = "";
	/** 区服id **/
	private String serverId = "";
	/** 区服名 **/
	private String serverName = "";
	/** 角色id **/
	private String roleId = "";
	/** 角色名 **/
	private String roleName = "";
	/** 角色等级 **/
	private String roleLevel = "";
	/** 扩展字段1（回调地址） **/
	private String ext1 = "";
	/** 扩展字段2 **/
	private String ext2 = "";
	/** 服务器下单返回的支付数据 **/
	private String serverPayData = "";
	/** 服务器订单号 **/
	private String serverOrderId = "";
	/** 服务器返回的扩展数据 **/
	private String serverExt = "";
	/** 服务器返回的标记 **/
	private String flagMsg = "";

	public PayInfo() {
	}

	/**
	 * 价格，单位：元
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * 价格，单位：元
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * 价格单位描述（元）
	 */
	public String getPriceUnitDesc() {
		// Reads the unit label from the app's string resources, so SdkGlobals must already hold an
		// application context; the price itself is not used.
		return SdkGlobals.getAppContext().getString(ResourceIds.StringRes.rmbUnit);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}

	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public void setServerExt(String serverExt) {
		this.serverExt = serverExt;
	}

	public void setFlagMsg(String flagMsg) {
		this.flagMsg = flagMsg;
	}

	@Override
	public String toString() {
		String res = "";
		try {
			JSONObject json = new JSONObject();
			// Keys are lowercase with no separators, for example orderId becomes orderid and
			// serverPayData becomes serverpaydata.
			json.put("price", price);
			// A null string is written as an empty string so every key stays present, because
			// org.json's put removes a key whose value is null.
			json.put("orderid", orderId == null ? "" : orderId);
			json.put("serverid", serverId == null ? "" : serverId);
			json.put("servername", serverName == null ? "" : serverName);
			json.put("roleid", roleId == null ? "" : roleId);
			json.put("rolename", roleName == null ? "" : roleName);
			json.put("rolelevel", roleLevel == null ? "" : roleLevel);
			json.put("ext1", ext1 == null ? "" : ext1);
			json.put("ext2", ext2 == null ? "" : ext2);
			json.put("serverorderid", serverOrderId == null ? "" : serverOrderId);
			json.put("serverpaydata", serverPayData == null ? "" : serverPayData);
			json.put("serverext", serverExt == null ? "" : serverExt);
			json.put("flagmsg", flagMsg == null ? "" : flagMsg);
			res = json.toString();
		} catch (Exception e) {
			// If building the JSON fails for any reason, the method falls back to Object's default
			// class-and-hash text instead of throwing.
			res = super.toString();
		}

		return res;
	}
}
