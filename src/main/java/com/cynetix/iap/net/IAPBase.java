/*
 * Holds the shared item that purchase confirmation dialogs read and display.
 */
package com.cynetix.iap.net;

public class IAPBase {

	/**
	 * The item that CustomDialog.Builder.create(102) shows; fill it before that call.
	 */
	public static ItemInfoConfirm itemInfoCfm;
}
