/*
 * Holds the choices made before an order is confirmed: product, attribute, group, purchase type,
 * quantity and price, plus an optional coupon, seckill id, "normal" flag and attached
 * SpellListModel. Instances are plain mutable beans. The seven core values come from the full
 * constructor or from setters, and the rest only from setters. The class implements Serializable,
 * so an instance can be passed whole wherever Java serialization is used.
 */
package com.zenvitor.app.module.order.model;

import java.io.Serializable;

public class OpenOrderConfirmModel implements Serializable
{

	
	private String attrId;
	private String groupId;
	/**
	 * buyType is the only numeric field; quantity and price are kept as strings exactly as
	 * supplied, with no parsing or checking here.
	 */
	private int buyType;
	private String productId;
	private String buyNum;
	private String poa;
	private String prodPriceUsd;
	
	/**
	 * Neither constructor sets this, so it stays false until setNormal(true) is called.
	 */
	private boolean normal;
	
	private String seckillId;
	
	// 優惠券
	private String couponCode;
	
	private SpellListModel mSpellListModel;

	/**
	 * Every argument is stored as given, with no null or format checks. couponCode, seckillId and
	 * mSpellListModel stay null and normal stays false.
	 */
	public OpenOrderConfirmModel(String attrId, String groupId, int buyType, String productId, String buyNum, String poa, String prodPriceUsd)
	{
		super();
		this.attrId = attrId;
		this.groupId = groupId;
		this.buyType = buyType;
		this.productId = productId;
		this.buyNum = buyNum;
		this.poa = poa;
		this.prodPriceUsd = prodPriceUsd;
	}
	
	/**
	 * Leaves every reference field null, buyType at 0 and normal false, so callers must fill the
	 * needed values through the setters.
	 */
	public OpenOrderConfirmModel(){}
	

	public String getAttrId()
	{
		return attrId;
	}

	public String getBuyNum()
	{
		return buyNum;
	}

	public int getBuyType()
	{
		return buyType;
	}

	public String getCouponCode()
	{
		return couponCode;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public String getPoa()
	{
		return poa;
	}

	public String getProductId()
	{
		return productId;
	}

	public String getSeckillId()
	{
		return seckillId;
	}

	public SpellListModel getSpellListModel()
	{
		return mSpellListModel;
	}

	public boolean isNormal()
	{
		return normal;
	}

	public void setAttrId(String attrId)
	{
		this.attrId = attrId;
	}

	public void setBuyNum(String buyNum)
	{
		this.buyNum = buyNum;
	}

	public void setBuyType(int buyType)
	{
		this.buyType = buyType;
	}

	public void setCouponCode(String couponCode)
	{
		this.couponCode = couponCode;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setNormal(boolean normal)
	{
		this.normal = normal;
	}

	public void setPoa(String poa)
	{
		this.poa = poa;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public void setSeckillId(String seckillId)
	{
		this.seckillId = seckillId;
	}

	public void setSpellListModel(SpellListModel mSpellListModel)
	{
		this.mSpellListModel = mSpellListModel;
	}
	
}
