/*
 * Plain holder of four text fields for the confirmation dialog; fields stay null until set, and
 * each getter returns exactly what was stored, with no parsing or formatting.
 */
package com.cynetix.iap.net;

/**
 * The item that a purchase confirmation shows. Price and point balance are text with thousands
 * separators, such as "3,000".
 */
public class ItemInfoConfirm {

	private String itemTitle;
	private String itemPeriod;
	private String itemPrice;
	/**
	 * The balance text; the dialog compares it with the price to decide whether points can pay.
	 */
	private String itemTCash;

	public String getItemTitle() {
		return itemTitle;
	}
	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}
	public String getItemPeriod() {
		return itemPeriod;
	}
	public void setItemPeriod(String itemPeriod) {
		this.itemPeriod = itemPeriod;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getItemTCash() {
		return itemTCash;
	}
	public void setItemTCash(String itemTCash) {
		this.itemTCash = itemTCash;
	}
}
