/*
 * Carries the current game role and its server as five strings. Each starts empty, so a getter
 * returns an empty string rather than null until it is set. The setters store what they receive,
 * null included, and nothing is validated.
 */
package com.evmetec.supersdk.api.entity;

import java.io.Serializable;

/**
 * 游戏角色信息实体类
 */
@SuppressWarnings("serial")
public class RoleInfo implements Serializable {

	/** 角色id **/
	private String roleId = "";
	/** 角色名 **/
	private String roleName = "";
	/** 角色等级 **/
	private String roleLevel = "";
	/** 区服id **/
	private String serverId = "";
	/** 区服名 **/
	private String serverName = "";

	public RoleInfo() {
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

	/**
	 * The level is kept as a string and is passed through unchanged from the caller.
	 */
	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
