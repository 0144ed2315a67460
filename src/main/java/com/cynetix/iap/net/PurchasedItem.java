/*
 * Plain mutable holder of pId, pName, pPrice and pAmount; pId and pName start null.
 */
package com.cynetix.iap.net;

public class PurchasedItem {

	public String pId;
	public String pName;
	public int pPrice;
	public int pAmount;
	
	public PurchasedItem()
	{
		pPrice = 0;
		pAmount = 0;
	}
}
