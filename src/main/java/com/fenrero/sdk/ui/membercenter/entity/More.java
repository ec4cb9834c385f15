/*
 * Holds a named entry with a picture, a new-flag and a target link.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class More extends BaseEntity{

	public String name;
	public String pic;
	public String hasnew;
	public String targetUrl;
}
