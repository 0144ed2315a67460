/*
 * Builds in-app purchase popups as view trees placed by hand inside a Dialog. The Builder loads
 * background images and button views once. create(type) then picks a layout by type code, and for
 * the purchase confirmation also by screen rotation. Each element sits in its own LinearLayout
 * stacked in a FrameLayout and is placed only by fixed pixel margins. The confirmation layout
 * reads item data from IAPBase.itemInfoCfm, stores price and cash on the CustomDialog, and keeps
 * the total TextView there so UseTCash can rewrite it; the cash toggle's checked-change listener
 * is handed that dialog.
 */
package com.cynetix.iap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetix.iap.net.IAPBase;
import com.cynetix.iap.net.ItemInfoConfirm;

import java.text.DecimalFormat;

/**
 * Holds the type code it was built with, plus the price state and total view that UseTCash needs.
 * Both constructors pass straight to Dialog, and create uses the themed one.
 */
public class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context);
	}
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Set by create; stays 0 if never set. For type 103 create returns a separate AlertDialog, so
	 * the caller never sees this value.
	 */
	private int dlgType;
	
	public void setDlgType(int type) {
		this.dlgType = type;
	}
	public int getDlgType() {
		return this.dlgType;
	}
	
	/**
	 * Set only by the type-102 branches of create and null on every other dialog, so UseTCash must
	 * only be called on a purchase confirmation dialog.
	 */
	public TextView mTVTotal = null;
	/**
	 * nPrice and nTCash are whole amounts parsed from the confirmation data with commas removed,
	 * so "3,000" becomes 3000.
	 */
	public int nPrice = 0;
	public int nTCash = 0;
	/**
	 * Records the last value passed to UseTCash; nothing in this file reads it back.
	 */
	public Boolean bUseTCash = false;
	
	/**
	 * Rewrites the total line. With bValue false it shows the plain price. With bValue true and an
	 * amount still due, it shows price minus cash: price 3000 and cash 1000 give "2,000" plus the
	 * currency suffix. If cash covers the price, as with price 3000 and cash 5000, it shows the
	 * price, the same amount as points and a zero total, so the larger cash balance never appears.
	 */
	public void UseTCash(Boolean bValue) {
		bUseTCash = bValue;
		String sPoint = "";
		
		if(bValue) {
			int nDue = nPrice - nTCash;
			if(nDue > 0) {
				// The pattern groups digits in threes, so 1234567 formats as 1,234,567.
				DecimalFormat df = new DecimalFormat("###,###,###");
				sPoint = df.format(nDue);
				mTVTotal.setText(sPoint+"원");
			} else {
				DecimalFormat df = new DecimalFormat("###,###,###");
				sPoint = df.format(nPrice);
				mTVTotal.setText(sPoint+"원 - "+sPoint+"P = 0원");
			}
		} else {
			DecimalFormat df = new DecimalFormat("###,###,###");
			mTVTotal.setText(df.format(nPrice)+"원");
		}
	}
	
	/**
	 * Collects the message and the listeners, then create builds the view tree. Drawables and
	 * button views are made once in the constructor and reused by every create call on this
	 * Builder.
	 */
	public static class Builder {
		static final String TAG = "CustomDialog.Builder";
		private Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
			
			// Relative resource paths resolve against this class's package on the classpath, so
			// these images must be packaged under com/cynetix/iap/res. The popup_bg pieces are
			// stacked top, middle and bottom in the portrait and message layouts, and the
			// popup2_bg pieces in the landscape layout.
			mDrawableBack0 = Drawable.createFromStream(this.getClass().getResourceAsStream("res/popup_bg_t.png"), "popup_bg_t");
			mDrawableBack1 = Drawable.createFromStream(this.getClass().getResourceAsStream("res/popup_bg_m.png"), "popup_bg_m");
			mDrawableBack2 = Drawable.createFromStream(this.getClass().getResourceAsStream("res/popup_bg_b.png"), "popup_bg_b");
			mDrawableTitle = Drawable.createFromStream(this.getClass().getResourceAsStream("res/pop_title.png"), "pop_title");
			mDrawableTable = Drawable.createFromStream(this.getClass().getResourceAsStream("res/Info_table_01.png"), "Info_table_01");
			mDrawableBackH0 = Drawable.createFromStream(this.getClass().getResourceAsStream("res/popup2_bg_t.png"), "popup2_bg_t");
			mDrawableBackH1 = Drawable.createFromStream(this.getClass().getResourceAsStream("res/popup2_bg_m.png"), "popup2_bg_m");
			mDrawableBackH2 = Drawable.createFromStream(this.getClass().getResourceAsStream("res/popup2_bg_b.png"), "popup2_bg_b");
			// Each button is a single view instance, and Android refuses to add a view that still
			// has a parent. A second create on the same Builder would re-add views attached to the
			// first dialog, so use one Builder per dialog.
			mCBCancel = new CustomButtonCancel.Builder(context).create();
			mCBPurchase = new CustomButtonPurchase.Builder(context).create();
			mCBTCash = new CustomButtonTCash.Builder(context).create();
			mCBOK = new CustomButtonOK.Builder(context).create();
			mCBCancelh = new CustomButtonCancelH.Builder(context).create();
			mCBPurchaseh = new CustomButtonPurchaseH.Builder(context).create();
		}

		/**
		 * The message replaces the item title in the confirmation dialog, forms the body of the
		 * message dialog and is the text of the progress dialog.
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * If left null, the matching button gets no click listener, so tapping it does nothing and
		 * does not dismiss the dialog.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener = null;
		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			positiveButtonClickListener = listener;
			return this;
		}

		DialogInterface.OnClickListener negativeButtonClickListener = null;
		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Any of these stays null if its resource stream cannot be read into a drawable.
		 */
		private Drawable mDrawableBack0 = null;
		private Drawable mDrawableBack1 = null;
		private Drawable mDrawableBack2 = null;
		private Drawable mDrawableTitle = null;
		private Drawable mDrawableTable = null;
		private Drawable mDrawableBackH0 = null;
		private Drawable mDrawableBackH1 = null;
		private Drawable mDrawableBackH2 = null;
		
		/**
		 * These are the portrait purchase and cancel buttons, the shared cash toggle, the message
		 * dialog's OK button, and the H variants that the landscape layout uses instead.
		 */
		private CustomButtonPurchase mCBPurchase = null;
		private CustomButtonCancel mCBCancel = null;
		private CustomButtonTCash mCBTCash = null;
		private CustomButtonOK mCBOK = null;
		private CustomButtonCancelH mCBCancelh = null;
		private CustomButtonPurchaseH mCBPurchaseh = null;
		
		/**
		 * Returns null when no WindowManager or Display is available. Type 102 builds the
		 * confirmation for rotation 0 or for rotation 1 and 3. Type 103 returns a separate
		 * AlertDialog, and types 101 and 104 share the message layout. Any other path falls to the
		 * final return.
		 */
		public Dialog create(final int type) {
			// The translucent, no-title theme means only the drawn background strips are visible.
			// The window then dims what lies behind it by 0.4 and uses the toast animation.
			final CustomDialog dialog = new CustomDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setDlgType(type);
			
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.4f;
			lpWindow.windowAnimations = android.R.style.Animation_Toast;
			dialog.getWindow().setAttributes(lpWindow);
			
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (wm == null) {
				return null;
			}
			Display dp = wm.getDefaultDisplay();
			if (dp == null) {
				return null;
			}
			// Gives the display rotation as 0 to 3 quarter turns, where 0 is the device's natural
			// orientation.
			int rotation = dp.getOrientation();
			
			// purchase confirmation dialog
			if (type == 102){
				// Portrait layout. Each position is an absolute coordinate minus the popup origin
				// (sleft, sTop): the table image at 55,151 lands at margin 18,68 inside the frame.
				// nMargin is 0 and would shift every element equally.
				if (rotation == 0){
					int sleft = 37;
					int sTop = 83;
					int nW = 420;
					int nH = 613;
					int nMargin = 0;

					// lpMain matches the three strips stacked: 100 + 493 + 20 = 613 high.
					android.widget.LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(nW, nH);

					LinearLayout view = new LinearLayout(context);
					view.setOrientation(LinearLayout.VERTICAL);
					view.setGravity(Gravity.CENTER);
					view.setLayoutParams(lpMain);

					ItemInfoConfirm cfm = IAPBase.itemInfoCfm;
					// IAPBase.itemInfoCfm must already be filled. Integer.parseInt throws
					// NumberFormatException if the price or cash string, with commas removed, is
					// empty or not a plain integer.
					dialog.nPrice = Integer.parseInt(cfm.getItemPrice().replace(",", ""));
					dialog.nTCash = Integer.parseInt(cfm.getItemTCash().replace(",", ""));

					android.widget.LinearLayout.LayoutParams lpb0 = new LinearLayout.LayoutParams(420, 100);
					android.widget.LinearLayout.LayoutParams lpb1 = new LinearLayout.LayoutParams(420, 493);
					android.widget.LinearLayout.LayoutParams lpb2 = new LinearLayout.LayoutParams(420, 20);
					
					android.widget.LinearLayout.LayoutParams lptb = new LinearLayout.LayoutParams(370, 250);
					lptb.setMargins(nMargin+55-sleft, nMargin+151-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lptt = new LinearLayout.LayoutParams(100, 28);
					lptt.setMargins(nMargin+191-sleft, nMargin+105-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpBtCancel = new LinearLayout.LayoutParams(184, 56);
					lpBtCancel.setMargins(nMargin+242-sleft, nMargin+590-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpBtPurchase = new LinearLayout.LayoutParams(184, 56);
					lpBtPurchase.setMargins(nMargin+54-sleft, nMargin+590-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpBtTCash = new LinearLayout.LayoutParams(81, 42);
					lpBtTCash.setMargins(nMargin+336-sleft, nMargin+305-sTop, 0, 0);
					
					android.widget.LinearLayout.LayoutParams lpTxtTitle = new LinearLayout.LayoutParams(210, 40);
					lpTxtTitle.setMargins(nMargin+207-sleft, nMargin+163-sTop-2, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtDate = new LinearLayout.LayoutParams(220, 40);
					lpTxtDate.setMargins(nMargin+207-sleft, nMargin+214-sTop-2, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtPrice = new LinearLayout.LayoutParams(220, 40);
					lpTxtPrice.setMargins(nMargin+207-sleft, nMargin+263-sTop-2, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtTCash = new LinearLayout.LayoutParams(220, 40);
					lpTxtTCash.setMargins(nMargin+207-sleft, nMargin+313-sTop-2, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtTotal = new LinearLayout.LayoutParams(220, 40);
					lpTxtTotal.setMargins(nMargin+207-sleft, nMargin+363-sTop-2, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtMsg = new LinearLayout.LayoutParams(400, 148);
					lpTxtMsg.setMargins(nMargin+55-sleft, nMargin+425-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtMsg0 = new LinearLayout.LayoutParams(390, 148);
					lpTxtMsg0.setMargins(nMargin+55-sleft, nMargin+495-sTop, 0, 0);
					
					// Every FrameLayout child starts at the top-left corner, so each element is
					// wrapped in its own LinearLayout and positioned only by the margins of its
					// LinearLayout.LayoutParams.
					android.widget.FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(420, 633);
					FrameLayout viewFrame = new FrameLayout(context);
					viewFrame.setLayoutParams(lpFrame);
					
					LinearLayout viewLinear = new LinearLayout(context);
					viewLinear.setOrientation(LinearLayout.VERTICAL);
					viewLinear.setGravity(Gravity.CENTER);
					viewLinear.setLayoutParams(lpMain);

					LinearLayout viewb0 = new LinearLayout(context);
					viewb0.setOrientation(LinearLayout.VERTICAL);
					viewb0.setGravity(Gravity.CENTER);
					viewb0.setLayoutParams(lpb0);
					viewb0.setBackgroundDrawable(mDrawableBack0);
					LinearLayout viewb1 = new LinearLayout(context);
					viewb1.setOrientation(LinearLayout.VERTICAL);
					viewb1.setGravity(Gravity.CENTER);
					viewb1.setLayoutParams(lpb1);
					viewb1.setBackgroundDrawable(mDrawableBack1);
					LinearLayout viewb2 = new LinearLayout(context);
					viewb2.setOrientation(LinearLayout.VERTICAL);
					viewb2.setGravity(Gravity.CENTER);
					viewb2.setLayoutParams(lpb2);
					viewb2.setBackgroundDrawable(mDrawableBack2);

					viewLinear.addView(viewb0);
					viewLinear.addView(viewb1);
					viewLinear.addView(viewb2);
					
					// The background column is added first because FrameLayout draws children in
					// the order they are added, so the later elements paint over it.
					viewFrame.addView(viewLinear);
					
					LinearLayout viewTt = new LinearLayout(context);
					ImageView iv = new ImageView(context);
					iv.setImageDrawable(mDrawableTitle);
					iv.setLayoutParams(lptt);
					viewTt.addView(iv);
					viewFrame.addView(viewTt);

					LinearLayout viewTb = new LinearLayout(context);
					ImageView ivtb = new ImageView(context);
					ivtb.setImageDrawable(mDrawableTable);
					ivtb.setLayoutParams(lptb);
					viewTb.addView(ivtb);
					viewFrame.addView(viewTb);

					LinearLayout llBTCancel = new LinearLayout(context);
					mCBCancel.setLayoutParams(lpBtCancel);
					llBTCancel.addView(mCBCancel);
					viewFrame.addView(llBTCancel);
					LinearLayout llBTPurchase = new LinearLayout(context);
					mCBPurchase.setLayoutParams(lpBtPurchase);
					llBTPurchase.addView(mCBPurchase);
					viewFrame.addView(llBTPurchase);
					
					// The cash toggle is disabled when there is no cash or the cash is below the
					// price: price 3000 with cash 2000 gives -1000, which is below 0. Equal
					// amounts leave it enabled.
					if(dialog.nTCash==0 || (dialog.nTCash-dialog.nPrice<0)){
						mCBTCash.setEnabled(false);
					}
					LinearLayout llBTTCash = new LinearLayout(context);
					mCBTCash.setLayoutParams(lpBtTCash);
					llBTTCash.addView(mCBTCash);
					viewFrame.addView(llBTTCash);

					LinearLayout llTextTitle = new LinearLayout(context);
					TextView tvTitle = new TextView(context);
					tvTitle.setSingleLine();
					// A message set on the Builder replaces the item title.
					if (message != null)
						tvTitle.setText(message);
					else
						tvTitle.setText(cfm.getItemTitle());
					tvTitle.setTextSize(14);
					tvTitle.setTextColor(Color.rgb(207, 207, 207));
					tvTitle.setLayoutParams(lpTxtTitle);
					llTextTitle.addView(tvTitle);
					viewFrame.addView(llTextTitle);
					
					LinearLayout llTextDate = new LinearLayout(context);
					TextView tvDate = new TextView(context);
					tvDate.setText(cfm.getItemPeriod());
					tvDate.setTextSize(13);
					tvDate.setTextColor(Color.rgb(153, 153, 153));
					tvDate.setLayoutParams(lpTxtDate);
					llTextDate.addView(tvDate);
					viewFrame.addView(llTextDate);
					
					LinearLayout llTextPrice = new LinearLayout(context);
					TextView tvPrice = new TextView(context);
					tvPrice.setText(cfm.getItemPrice()+"원");
					tvPrice.setTextSize(14);
					tvPrice.setTextColor(Color.rgb(207, 207, 207));
					tvPrice.setLayoutParams(lpTxtPrice);
					llTextPrice.addView(tvPrice);
					viewFrame.addView(llTextPrice);
					
					LinearLayout llTextTCash = new LinearLayout(context);
					TextView tvTCash = new TextView(context);
					tvTCash.setText(cfm.getItemTCash()+"P");
					tvTCash.setTextSize(14);
					tvTCash.setTextColor(Color.rgb(249, 123, 25));
					tvTCash.setLayoutParams(lpTxtTCash);
					llTextTCash.addView(tvTCash);
					viewFrame.addView(llTextTCash);
					
					LinearLayout llTextTotal = new LinearLayout(context);
					// Kept on the dialog so UseTCash can rewrite it. It starts with the raw price
					// string from the data, commas included, plus the currency suffix.
					dialog.mTVTotal = new TextView(context);
					dialog.mTVTotal.setText(cfm.getItemPrice()+"원");
					dialog.mTVTotal.setTextSize(14);
					dialog.mTVTotal.setTextColor(Color.rgb(207, 207, 207));
					dialog.mTVTotal.setLayoutParams(lpTxtTotal);
					llTextTotal.addView(dialog.mTVTotal);
					viewFrame.addView(llTextTotal);
					
					LinearLayout llTextMsg = new LinearLayout(context);
					TextView tvMsg = new TextView(context);
					tvMsg.setText("* 결제하신 금액은 휴대폰 요금고지서에 합산 청구 됩니다.");
					tvMsg.setTextSize(13);
					tvMsg.setTextColor(Color.rgb(153, 153, 153));
					tvMsg.setLineSpacing(0, 1.15f);
					tvMsg.setLayoutParams(lpTxtMsg);
					llTextMsg.addView(tvMsg);
					viewFrame.addView(llTextMsg);
					
					LinearLayout llTextMsg0 = new LinearLayout(context);
					TextView tvMsg0 = new TextView(context);
					tvMsg0.setText("* T store Cash는 T store 웹사이트\n(www.tstore.co.kr)의 마이페이지에서 충전 할 수 있습니다.");
					tvMsg0.setTextSize(13);
					tvMsg0.setTextColor(Color.rgb(153, 153, 153));
					tvMsg0.setLineSpacing(0, 1.15f);
					tvMsg0.setLayoutParams(lpTxtMsg0);
					llTextMsg0.addView(tvMsg0);
					viewFrame.addView(llTextMsg0);
					
					view.addView(viewFrame);

					// The listener receives the dialog through its dlg field, which gives it the
					// price fields and the total line built above.
					OnCustomCheckedChangeListener occcl = new OnCustomCheckedChangeListener();
					occcl.dlg = dialog;
					mCBTCash.setOnCheckedChangeListener(occcl);

					// set the confirm button
					if (positiveButtonClickListener != null) {
						// The listener is called with the CustomDialog and BUTTON_POSITIVE, so
						// callers can tell the buttons apart and must dismiss the dialog
						// themselves if they want it closed.
						mCBPurchase.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
							}
						});
					}
					// set the cancel button
					if (negativeButtonClickListener != null) {
						mCBCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
							}
						});
					}
					// The outer LinearLayout holding the frame becomes the content view.
					dialog.setContentView(view);
					return dialog;
				}
				else if (rotation == 1 || rotation == 3) {
					// Landscape layout for rotation 1 or 3. It is a wider 730 by 369 popup (100 +
					// 249 + 20) built on the popup2 strips, with the landscape button variants.
					int sleft = 40;
					int sTop = 45;
					int nW = 730;
					int nH = 369;
					int nMargin = 0;

					android.widget.LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(nW, nH);

					LinearLayout view = new LinearLayout(context);
					view.setOrientation(LinearLayout.VERTICAL);
					view.setGravity(Gravity.CENTER);
					view.setLayoutParams(lpMain);

					ItemInfoConfirm cfm = IAPBase.itemInfoCfm;
					dialog.nPrice = Integer.parseInt(cfm.getItemPrice().replace(",", ""));
					dialog.nTCash = Integer.parseInt(cfm.getItemTCash().replace(",", ""));

					android.widget.LinearLayout.LayoutParams lpb0 = new LinearLayout.LayoutParams(730, 100);
					android.widget.LinearLayout.LayoutParams lpb1 = new LinearLayout.LayoutParams(730, 249);
					android.widget.LinearLayout.LayoutParams lpb2 = new LinearLayout.LayoutParams(730, 20);
					
					android.widget.LinearLayout.LayoutParams lptb = new LinearLayout.LayoutParams(370, 250);
					// The table origin is 52 - 40 = 12 and 114 - 45 = 69, placing it in the left
					// half while the footer text moves right.
					lptb.setMargins(nMargin+52-sleft, nMargin+114-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lptt = new LinearLayout.LayoutParams(100, 28);
					lptt.setMargins(nMargin+351-sleft, nMargin+68-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpBtCancel = new LinearLayout.LayoutParams(160, 56);
					lpBtCancel.setMargins(nMargin+588-sleft, nMargin+311-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpBtPurchase = new LinearLayout.LayoutParams(160, 56);
					lpBtPurchase.setMargins(nMargin+429-sleft, nMargin+311-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpBtTCash = new LinearLayout.LayoutParams(81, 42);
					// The cash toggle and the five text fields reuse the portrait coordinates
					// shifted up by 37, so the toggle's top is 305 - 45 - 37 = 223. The text
					// fields are also moved left by 3, so the title's left is 207 - 40 - 3 = 164.
					lpBtTCash.setMargins(nMargin+336-sleft, nMargin+305-sTop-37, 0, 0);
					
					android.widget.LinearLayout.LayoutParams lpTxtTitle = new LinearLayout.LayoutParams(210, 40);
					lpTxtTitle.setMargins(nMargin+207-sleft-3, nMargin+163-sTop-2-37, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtDate = new LinearLayout.LayoutParams(220, 40);
					lpTxtDate.setMargins(nMargin+207-sleft-3, nMargin+214-sTop-2-37, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtPrice = new LinearLayout.LayoutParams(220, 40);
					lpTxtPrice.setMargins(nMargin+207-sleft-3, nMargin+263-sTop-2-37, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtTCash = new LinearLayout.LayoutParams(220, 40);
					lpTxtTCash.setMargins(nMargin+207-sleft-3, nMargin+313-sTop-2-37, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtTotal = new LinearLayout.LayoutParams(220, 40);
					lpTxtTotal.setMargins(nMargin+207-sleft-3, nMargin+363-sTop-2-37, 0, 0);
					
					android.widget.LinearLayout.LayoutParams lpTxtMsg = new LinearLayout.LayoutParams(350, 148);
					// The footer notes move into the right column at left 406 - 40 + 18 = 384,
					// with tops 81 and 151 and a width of 350.
					lpTxtMsg.setMargins(nMargin+406-sleft+18, nMargin+126-sTop, 0, 0);
					android.widget.LinearLayout.LayoutParams lpTxtMsg0 = new LinearLayout.LayoutParams(350, 148);
					lpTxtMsg0.setMargins(nMargin+406-sleft+18, nMargin+196-sTop, 0, 0);
					
					// The frame is 30 taller than the 369-high strips.
					android.widget.FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(730, 399);
					FrameLayout viewFrame = new FrameLayout(context);
					viewFrame.setLayoutParams(lpFrame);
					
					LinearLayout viewLinear = new LinearLayout(context);
					viewLinear.setOrientation(LinearLayout.VERTICAL);
					viewLinear.setGravity(Gravity.CENTER);
					viewLinear.setLayoutParams(lpMain);

					LinearLayout viewb0 = new LinearLayout(context);
					viewb0.setOrientation(LinearLayout.VERTICAL);
					viewb0.setGravity(Gravity.CENTER);
					viewb0.setLayoutParams(lpb0);
					viewb0.setBackgroundDrawable(mDrawableBackH0);
					LinearLayout viewb1 = new LinearLayout(context);
					viewb1.setOrientation(LinearLayout.VERTICAL);
					viewb1.setGravity(Gravity.CENTER);
					viewb1.setLayoutParams(lpb1);
					viewb1.setBackgroundDrawable(mDrawableBackH1);
					LinearLayout viewb2 = new LinearLayout(context);
					viewb2.setOrientation(LinearLayout.VERTICAL);
					viewb2.setGravity(Gravity.CENTER);
					viewb2.setLayoutParams(lpb2);
					viewb2.setBackgroundDrawable(mDrawableBackH2);

					viewLinear.addView(viewb0);
					viewLinear.addView(viewb1);
					viewLinear.addView(viewb2);
					
					viewFrame.addView(viewLinear);
					
					LinearLayout viewTt = new LinearLayout(context);
					ImageView iv = new ImageView(context);
					iv.setImageDrawable(mDrawableTitle);
					iv.setLayoutParams(lptt);
					viewTt.addView(iv);
					viewFrame.addView(viewTt);

					LinearLayout viewTb = new LinearLayout(context);
					ImageView ivtb = new ImageView(context);
					ivtb.setImageDrawable(mDrawableTable);
					ivtb.setLayoutParams(lptb);
					viewTb.addView(ivtb);
					viewFrame.addView(viewTb);

					LinearLayout llBTCancel = new LinearLayout(context);
					mCBCancelh.setLayoutParams(lpBtCancel);
					llBTCancel.addView(mCBCancelh);
					viewFrame.addView(llBTCancel);
					LinearLayout llBTPurchase = new LinearLayout(context);
					mCBPurchaseh.setLayoutParams(lpBtPurchase);
					llBTPurchase.addView(mCBPurchaseh);
					viewFrame.addView(llBTPurchase);
					
					if(dialog.nTCash==0 || (dialog.nTCash-dialog.nPrice<0)){
						mCBTCash.setEnabled(false);
					}
					LinearLayout llBTTCash = new LinearLayout(context);
					// mCBTCash is shared by both rotation layouts; only cancel and purchase have
					// separate landscape views.
					mCBTCash.setLayoutParams(lpBtTCash);
					llBTTCash.addView(mCBTCash);
					viewFrame.addView(llBTTCash);

					LinearLayout llTextTitle = new LinearLayout(context);
					TextView tvTitle = new TextView(context);
					tvTitle.setSingleLine();
					if (message != null)
						tvTitle.setText(message);
					else
						tvTitle.setText(cfm.getItemTitle());
					tvTitle.setTextSize(14);
					tvTitle.setTextColor(Color.rgb(207, 207, 207));
					tvTitle.setLayoutParams(lpTxtTitle);
					llTextTitle.addView(tvTitle);
					viewFrame.addView(llTextTitle);
					
					LinearLayout llTextDate = new LinearLayout(context);
					TextView tvDate = new TextView(context);
					tvDate.setText(cfm.getItemPeriod());
					tvDate.setTextSize(13);
					tvDate.setTextColor(Color.rgb(153, 153, 153));
					tvDate.setLayoutParams(lpTxtDate);
					llTextDate.addView(tvDate);
					viewFrame.addView(llTextDate);
					
					LinearLayout llTextPrice = new LinearLayout(context);
					TextView tvPrice = new TextView(context);
					tvPrice.setText(cfm.getItemPrice()+"원");
					tvPrice.setTextSize(14);
					tvPrice.setTextColor(Color.rgb(207, 207, 207));
					tvPrice.setLayoutParams(lpTxtPrice);
					llTextPrice.addView(tvPrice);
					viewFrame.addView(llTextPrice);
					
					LinearLayout llTextTCash = new LinearLayout(context);
					TextView tvTCash = new TextView(context);
					tvTCash.setText(cfm.getItemTCash()+"P");
					tvTCash.setTextSize(14);
					tvTCash.setTextColor(Color.rgb(249, 123, 25));
					tvTCash.setLayoutParams(lpTxtTCash);
					llTextTCash.addView(tvTCash);
					viewFrame.addView(llTextTCash);
					
					LinearLayout llTextTotal = new LinearLayout(context);
					dialog.mTVTotal = new TextView(context);
					dialog.mTVTotal.setText(cfm.getItemPrice()+"원");
					dialog.mTVTotal.setTextSize(14);
					dialog.mTVTotal.setTextColor(Color.rgb(207, 207, 207));
					dialog.mTVTotal.setLayoutParams(lpTxtTotal);
					llTextTotal.addView(dialog.mTVTotal);
					viewFrame.addView(llTextTotal);
					
					LinearLayout llTextMsg = new LinearLayout(context);
					TextView tvMsg = new TextView(context);
					tvMsg.setText("* 결제하신 금액은 휴대폰 요금고지서에 합산 청구 됩니다.");
					tvMsg.setTextSize(13);
					tvMsg.setTextColor(Color.rgb(153, 153, 153));
					tvMsg.setLineSpacing(0, 1.15f);
					tvMsg.setLayoutParams(lpTxtMsg);
					llTextMsg.addView(tvMsg);
					viewFrame.addView(llTextMsg);
					
					LinearLayout llTextMsg0 = new LinearLayout(context);
					TextView tvMsg0 = new TextView(context);
					tvMsg0.setText("* T store Cash는 T store 웹사이트\n(www.tstore.co.kr)의 마이페이지에서 충전 할 수 있습니다.");
					tvMsg0.setTextSize(13);
					tvMsg0.setTextColor(Color.rgb(153, 153, 153));
					tvMsg0.setLineSpacing(0, 1.15f);
					tvMsg0.setLayoutParams(lpTxtMsg0);
					llTextMsg0.addView(tvMsg0);
					viewFrame.addView(llTextMsg0);
					
					view.addView(viewFrame);

					OnCustomCheckedChangeListener occcl = new OnCustomCheckedChangeListener();
					occcl.dlg = dialog;
					mCBTCash.setOnCheckedChangeListener(occcl);

					// set the confirm button
					if (positiveButtonClickListener != null) {
						// The listeners go on the landscape views here. The portrait purchase and
						// cancel buttons built in the constructor get none in this branch.
						mCBPurchaseh.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
							}
						});
					}
					// set the cancel button
					if (negativeButtonClickListener != null) {
						mCBCancelh.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
							}
						});
					}
					dialog.setContentView(view);
					return dialog;
				}
			}
			// progress dialog
			else if (type == 103) {
				// Builds a stock AlertDialog with a spinner followed by the message text. The
				// CustomDialog created above, with its window settings and type code, is
				// discarded.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				// The text wraps its width and fills its row's height, so with center gravity it
				// sits vertically centered beside the spinner.
				tv.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(16);
				tv.setPadding(10, 10, 10, 10);
				// If setMessage was never called, message is null here and so is the text.
				tv.setText(message);
				
				ProgressBar pgBar = new ProgressBar(context);
				pgBar.setPadding(10, 10, 10, 10);
				
				LinearLayout ll = new LinearLayout(context);
				ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ll.addView(pgBar);
				ll.addView(tv);
				builder.setView(ll);
				return builder.create();
			}
			// message dialog with a single OK button
			else if (type == 101 || type == 104) {
				// Message layout with origin 37,230 and a 420 by 338 popup made of strips 100 +
				// 218 + 20.
				int sleft = 37;
				int sTop = 230;
				int nW = 420;
				int nH = 338;
				int nMargin = 0;

				android.widget.LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(nW, nH);

				LinearLayout view = new LinearLayout(context);
				view.setOrientation(LinearLayout.VERTICAL);
				view.setGravity(Gravity.CENTER);
				view.setLayoutParams(lpMain);
				
				android.widget.FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(420, 338);
				FrameLayout viewFrame = new FrameLayout(context);
				viewFrame.setLayoutParams(lpFrame);
				
				android.widget.LinearLayout.LayoutParams lpb0 = new LinearLayout.LayoutParams(420, 100);
				android.widget.LinearLayout.LayoutParams lpb1 = new LinearLayout.LayoutParams(420, 218);
				android.widget.LinearLayout.LayoutParams lpb2 = new LinearLayout.LayoutParams(420, 20);
				
				android.widget.LinearLayout.LayoutParams lpBtOK = new LinearLayout.LayoutParams(354, 56);
				// The OK button lands at left 63 - 37 = 26 and top 471 - 230 = 241, so at 56 high
				// it ends at 297, inside the 338 frame.
				lpBtOK.setMargins(nMargin+63-sleft, nMargin+471-sTop, 0, 0);
				android.widget.LinearLayout.LayoutParams lpTxtMsg0 = new LinearLayout.LayoutParams(354, 88);
				// The message top is a fixed 84 that does not subtract sTop. At 88 high it ends at
				// 172, above the OK button.
				lpTxtMsg0.setMargins(nMargin+63-sleft, nMargin+84, 0, 0);
				
				LinearLayout viewLinear = new LinearLayout(context);
				viewLinear.setOrientation(LinearLayout.VERTICAL);
				viewLinear.setGravity(Gravity.CENTER);
				viewLinear.setLayoutParams(lpMain);

				LinearLayout viewb0 = new LinearLayout(context);
				viewb0.setOrientation(LinearLayout.VERTICAL);
				viewb0.setGravity(Gravity.CENTER);
				viewb0.setLayoutParams(lpb0);
				viewb0.setBackgroundDrawable(mDrawableBack0);
				LinearLayout viewb1 = new LinearLayout(context);
				viewb1.setOrientation(LinearLayout.VERTICAL);
				viewb1.setGravity(Gravity.CENTER);
				viewb1.setLayoutParams(lpb1);
				viewb1.setBackgroundDrawable(mDrawableBack1);
				LinearLayout viewb2 = new LinearLayout(context);
				viewb2.setOrientation(LinearLayout.VERTICAL);
				viewb2.setGravity(Gravity.CENTER);
				viewb2.setLayoutParams(lpb2);
				viewb2.setBackgroundDrawable(mDrawableBack2);

				viewLinear.addView(viewb0);
				viewLinear.addView(viewb1);
				viewLinear.addView(viewb2);

				viewFrame.addView(viewLinear);
				
				LinearLayout llTextMsg0 = new LinearLayout(context);
				TextView tvMsg0 = new TextView(context);
				// Unlike the confirmation layout, the text here is only the Builder message,
				// centered.
				tvMsg0.setText(message);
				tvMsg0.setTextSize(14);
				tvMsg0.setTextColor(Color.rgb(207, 207, 207));
				tvMsg0.setLineSpacing(0, 1.15f);
				tvMsg0.setLayoutParams(lpTxtMsg0);
				tvMsg0.setGravity(Gravity.CENTER);
				llTextMsg0.addView(tvMsg0);
				viewFrame.addView(llTextMsg0);
				
				LinearLayout llBTOK = new LinearLayout(context);
				mCBOK.setLayoutParams(lpBtOK);
				llBTOK.addView(mCBOK);
				viewFrame.addView(llBTOK);
				
				// set the confirm button
				if (positiveButtonClickListener != null) {
					// This layout has no negative button, so a negative listener set on the
					// Builder is ignored.
					mCBOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				
				view.addView(viewFrame);
				
				dialog.setContentView(view);
				return dialog;
			}
			// Reached for unknown type codes and for type 102 at rotation 2. The themed dialog,
			// with its type code set, is returned with no content view.
			return dialog;
		}

	}
}
