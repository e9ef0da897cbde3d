/*
 * Receives the server's order-completion result, which Gson maps by the @SerializedName keys onto
 * this class and its two nested classes. The top level holds the order status, payment method,
 * shipping time, display text, avatar and order lists, and tracking parameter objects. GroupModel
 * carries group-purchase progress, and OrderInfoModel carries the purchased item and its prices.
 * Any key missing from the JSON leaves its field at the Java default: null for objects and lists,
 * 0 for ints. All three classes are Serializable with a fixed serialVersionUID, so a parsed result
 * can be handed on whole.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.common.model.FbParameterModel;
import com.zenvitor.app.module.common.model.GaParameterModel;

import java.io.Serializable;
import java.util.List;

public class OrderCompleteModel implements Serializable
{
	/**
	 * Fixed at 1, so Java serialization does not reject instances after fields are added or
	 * removed; removed fields are dropped and new ones start at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Gson matches fields by the annotation value, not the field name. Renaming a field is
	 * harmless, but changing a key string silently leaves that field null.
	 */
	@SerializedName("avatar_list")
	private List<String> avatarList;

	@SerializedName("fb_parameter")
	private FbParameterModel fbParameter;

	@SerializedName("ga")
	private GaParameterModel gaParameter;

	/**
	 * Stays null when the response carries no "group" object, so callers must check it before
	 * reading group progress.
	 */
	@SerializedName("group")
	private GroupModel group;

	@SerializedName("order_info")
	private OrderInfoModel orderInfo;

	/**
	 * Both lists are null, not empty, when their keys are absent. The getters return the stored
	 * list itself, so changes a caller makes show up in this model.
	 */
	@SerializedName("orders_list")
	private List<String> ordersList;

	@SerializedName("orders_status")
	private String ordersStatus;

	@SerializedName("payment_method")
	private String paymentMethod;

	@SerializedName("shipping_time")
	private String shippingTime;

	@SerializedName("tips")
	private String tips;

	@SerializedName("title")
	private String title;

	/**
	 * Static nested class, so Gson can build it without an enclosing OrderCompleteModel instance.
	 */
	public static class GroupModel implements Serializable
	{
		private static final long serialVersionUID = 1L;
		@SerializedName("group_id")
		private String groupId;
		/**
		 * Kept as the raw text of "is_succed"; no boolean conversion happens here, so comparisons
		 * must use the server's string form.
		 */
		@SerializedName("is_succed")
		private String isSucced;
		@SerializedName("partake_id")
		private String partakeId;
		/**
		 * Parsed as int, so a JSON value that is not a whole number in int range makes Gson's
		 * parse of the whole response fail. A missing key gives 0.
		 */
		@SerializedName("remain_quantity")
		private int remainQuantity;
		/**
		 * Also an int defaulting to 0 when absent; the shown code gives it no unit or range check.
		 */
		@SerializedName("remain_time")
		private int remainTime;

		public String getGroupId()
		{
			return groupId;
		}

		public String getIsSucced()
		{
			return isSucced;
		}

		public String getPartakeId()
		{
			return partakeId;
		}

		public int getRemainQuantity()
		{
			return remainQuantity;
		}

		public int getRemainTime()
		{
			return remainTime;
		}

		public void setGroupId(String groupId)
		{
			this.groupId = groupId;
		}

		public void setIsSucced(String isSucced)
		{
			this.isSucced = isSucced;
		}

		public void setPartakeId(String partakeId)
		{
			this.partakeId = partakeId;
		}

		public void setRemainQuantity(int remainQuantity)
		{
			this.remainQuantity = remainQuantity;
		}

		public void setRemainTime(int remainTime)
		{
			this.remainTime = remainTime;
		}
	}

	/**
	 * Holds the item and price lines of the completed order; all its values, including prices and
	 * the purchase date, are plain strings.
	 */
	public static class OrderInfoModel implements Serializable
	{
		private static final long serialVersionUID = 1L;

		@SerializedName("date_purchased")
		private String datePurchased;

		/**
		 * finalPrice and finalPriceFormat are separate keys. Each is stored as received, and
		 * neither is derived from the other here.
		 */
		@SerializedName("final_price")
		private String finalPrice;

		@SerializedName("final_price_format")
		private String finalPriceFormat;

		@SerializedName("orders_id")
		private String ordersId;

		@SerializedName("product_id")
		private String productId;

		@SerializedName("product_name")
		private String productName;

		@SerializedName("short_description")
		private String shortDescription;

		@SerializedName("small_image")
		private String smallImage;

		@SerializedName("sold_price_format")
		private String soldPriceFormat;

		public String getDatePurchased()
		{
			return datePurchased;
		}

		public String getFinalPrice()
		{
			return finalPrice;
		}

		public String getFinalPriceFormat()
		{
			return finalPriceFormat;
		}

		public String getOrdersId()
		{
			return ordersId;
		}

		public String getProductId()
		{
			return productId;
		}

		public String getProductName()
		{
			return productName;
		}

		public String getShortDescription()
		{
			return shortDescription;
		}

		public String getSmallImage()
		{
			return smallImage;
		}

		public String getSoldPriceFormat()
		{
			return soldPriceFormat;
		}

		public void setDatePurchased(String datePurchased)
		{
			this.datePurchased = datePurchased;
		}

		public void setFinalPrice(String finalPrice)
		{
			this.finalPrice = finalPrice;
		}

		public void setFinalPriceFormat(String finalPriceFormat)
		{
			this.finalPriceFormat = finalPriceFormat;
		}

		public void setOrdersId(String ordersId)
		{
			this.ordersId = ordersId;
		}

		public void setProductId(String productId)
		{
			this.productId = productId;
		}

		public void setProductName(String productName)
		{
			this.productName = productName;
		}

		public void setShortDescription(String shortDescription)
		{
			this.shortDescription = shortDescription;
		}

		public void setSmallImage(String smallImage)
		{
			this.smallImage = smallImage;
		}

		public void setSoldPriceFormat(String soldPriceFormat)
		{
			this.soldPriceFormat = soldPriceFormat;
		}
	}

	/**
	 * Returns the stored reference directly, which is null when "avatar_list" was absent.
	 */
	public List<String> getAvatarList()
	{
		return avatarList;
	}

	public FbParameterModel getFbParameter()
	{
		return fbParameter;
	}

	public GaParameterModel getGaParameter()
	{
		return gaParameter;
	}

	public GroupModel getGroup()
	{
		return group;
	}

	public OrderInfoModel getOrderInfo()
	{
		return orderInfo;
	}

	public List<String> getOrdersList()
	{
		return ordersList;
	}

	public String getOrdersStatus()
	{
		return ordersStatus;
	}

	public String getPaymentMethod()
	{
		return paymentMethod;
	}

	public String getShippingTime()
	{
		return shippingTime;
	}

	public String getTips()
	{
		return tips;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Stores the caller's list without copying, so later changes to that list show through
	 * getAvatarList.
	 */
	public void setAvatarList(List<String> avatarList)
	{
		this.avatarList = avatarList;
	}

	public void setFbParameter(FbParameterModel fbParameter)
	{
		this.fbParameter = fbParameter;
	}

	public void setGaParameter(GaParameterModel gaParameter)
	{
		this.gaParameter = gaParameter;
	}

	public void setGroup(GroupModel group)
	{
		this.group = group;
	}

	public void setOrderInfo(OrderInfoModel orderInfo)
	{
		this.orderInfo = orderInfo;
	}

	public void setOrdersList(List<String> ordersList)
	{
		this.ordersList = ordersList;
	}

	public void setOrdersStatus(String ordersStatus)
	{
		this.ordersStatus = ordersStatus;
	}

	public void setPaymentMethod(String paymentMethod)
	{
		this.paymentMethod = paymentMethod;
	}

	public void setShippingTime(String shippingTime)
	{
		this.shippingTime = shippingTime;
	}

	public void setTips(String tips)
	{
		this.tips = tips;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

}
