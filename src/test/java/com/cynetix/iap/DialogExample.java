/*
 * Runs the library's dialogs once in order and prints what each shows instead of asserting: a
 * portrait confirmation, a landscape confirmation, a progress dialog and a message dialog. It sets
 * IAPBase.itemInfoCfm first because the confirmations read it, and it borrows find and texts from
 * CustomDialogTest to walk the view trees. Clicks are reported by listener, so the printed lines
 * show which button code each click produced.
 */
package com.cynetix.iap;

import static com.cynetix.iap.CustomDialogTest.find;
import static com.cynetix.iap.CustomDialogTest.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;

import com.cynetix.iap.net.IAPBase;
import com.cynetix.iap.net.ItemInfoConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The example: an app that shows the library's dialogs. Run it with mvn -q test -Dtest=DialogExample.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogExample {
	Activity activity;

	/**
	 * Prints the dialog class and button code; any code other than BUTTON_POSITIVE is labelled
	 * BUTTON_NEGATIVE, since only those two are wired.
	 */
	static DialogInterface.OnClickListener listener(final String name) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("  " + name + " listener got " + dialog.getClass().getSimpleName() + " and "
						+ (which == DialogInterface.BUTTON_POSITIVE ? "BUTTON_POSITIVE" : "BUTTON_NEGATIVE") + " (" + which + ")");
			}
		};
	}

	@Test
	public void run() {
		// The activity must exist before any builder, because each dialog is built from it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();

		ItemInfoConfirm item = new ItemInfoConfirm();
		item.setItemTitle("Gold pack");
		item.setItemPeriod("2026.12.16 ~ 2027.01.15");
		item.setItemPrice("3,000");
		item.setItemTCash("5,000");
		// Set before the first create(102); both confirmations below show this same item.
		IAPBase.itemInfoCfm = item;
		System.out.println("Item: Gold pack, 2026.12.16 ~ 2027.01.15, price 3,000, balance 5,000");

		// Portrait uses the plain purchase and cancel buttons and landscape uses the H variants,
		// so each call names the classes to click.
		confirm(Surface.ROTATION_0, "Portrait", CustomButtonPurchase.class, CustomButtonCancel.class);
		confirm(Surface.ROTATION_90, "Landscape", CustomButtonPurchaseH.class, CustomButtonCancelH.class);

		Dialog progress = new CustomDialog.Builder(activity).setMessage("Connecting...").create(103);
		progress.show();
		// Searched from the decor view, since the progress dialog is an AlertDialog.
		View root = progress.getWindow().getDecorView();
		List<String> said = texts(root);
		// removeAll drops every empty label, leaving only the message text.
		said.removeAll(List.of(""));
		System.out.println("Progress (103): " + progress.getClass().getSimpleName() + ", spinner " + (find(root, ProgressBar.class) != null)
				+ ", message " + said);

		Dialog message = new CustomDialog.Builder(activity).setMessage("Purchase complete.").setPositiveButton(listener("OK")).create(101);
		message.show();
		View content = message.findViewById(android.R.id.content);
		System.out.println("Message (101): " + texts(content));
		System.out.println("  clicking OK");
		// Triggers the OK listener, which prints the positive code.
		find(content, CustomButtonOK.class).performClick();
	}

	/**
	 * The rotation is set before the builder runs, so the dialog picks the matching layout.
	 */
	void confirm(int rotation, String name, Class<? extends View> buy, Class<? extends View> cancel) {
		Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
		CustomDialog dialog = (CustomDialog) new CustomDialog.Builder(activity)
				.setPositiveButton(listener("Buy")).setNegativeButton(listener("Cancel")).create(102);
		dialog.show();
		View content = dialog.findViewById(android.R.id.content);
		List<String> shown = texts(content);
		System.out.println(name + " confirmation (102) at display rotation " + rotation + ":");
		// The indexes assume the label order title, period, price, balance, total that
		// CustomDialogTest checks.
		System.out.println("  title " + shown.get(0) + ", period " + shown.get(1) + ", price " + shown.get(2)
				+ ", balance " + shown.get(3) + ", total " + shown.get(4));
		CustomButtonTCash box = find(content, CustomButtonTCash.class);
		System.out.println("  point box enabled: " + box.isEnabled());
		// Clicked twice so that both totals print: the long form when ticked, since the 5,000
		// balance covers the 3,000 price, and the plain price when unticked.
		box.performClick();
		System.out.println("  point box ticked, total " + dialog.mTVTotal.getText());
		box.performClick();
		System.out.println("  point box unticked, total " + dialog.mTVTotal.getText());
		System.out.println("  clicking " + buy.getSimpleName() + " and " + cancel.getSimpleName());
		find(content, buy).performClick();
		find(content, cancel).performClick();
	}
}
