/*
 * An entity with no fields of its own beyond those of BaseEntity.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class TakeDetail extends BaseEntity {

}
