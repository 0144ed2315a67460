/*
 * Checks CustomDialog.Builder's dialog types and the custom image buttons under Robolectric. Each
 * test builds a fresh activity and fills the static IAPBase.itemInfoCfm through item, which must
 * happen before create(102) because the confirmation reads it. The test then builds and shows a
 * dialog and inspects its content tree with find and texts. Button clicks go through record, which
 * logs the listener name with the which value and keeps the dialog passed in, so tests can check
 * both the order of calls and the dialog's identity.
 */
package com.cynetix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynetix.iap.net.IAPBase;
import com.cynetix.iap.net.ItemInfoConfirm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
	Activity activity;
	/**
	 * Log of listener calls as "name which", in call order; JUnit makes a new instance per test,
	 * so it starts empty.
	 */
	List<String> clicks = new ArrayList<String>();
	/**
	 * The dialog handed to the most recent listener call.
	 */
	Dialog clicked;

	/**
	 * Builds a listener that records its name and button code, so tests see which listener fired
	 * with which code.
	 */
	DialogInterface.OnClickListener record(final String name) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clicked = (Dialog) dialog;
				clicks.add(name + " " + which);
			}
		};
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Resets the shared item to price 3,000 and balance 5,000, because the static field would
		// otherwise carry over between tests.
		item("3,000", "5,000");
	}

	/**
	 * Replaces the static item rather than editing it, so every dialog built afterward sees the
	 * new price and balance text.
	 */
	static void item(String price, String tcash) {
		IAPBase.itemInfoCfm = new ItemInfoConfirm();
		IAPBase.itemInfoCfm.setItemTitle("Sword");
		IAPBase.itemInfoCfm.setItemPeriod("30 days");
		IAPBase.itemInfoCfm.setItemPrice(price);
		IAPBase.itemInfoCfm.setItemTCash(tcash);
	}

	/**
	 * Tests call this before building, since the confirmation's layout follows the rotation and
	 * ROTATION_90 gives the wide layout.
	 */
	void rotate(int rotation) {
		Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
	}

	/**
	 * Builds and shows a confirmation (type 102), with buy on the positive button and cancel on
	 * the negative.
	 */
	Dialog confirm(CustomDialog.Builder builder) {
		Dialog dialog = builder.setPositiveButton(record("buy")).setNegativeButton(record("cancel")).create(102);
		dialog.show();
		return dialog;
	}

	/**
	 * Depth-first search that checks the view itself before its children, so it returns the first
	 * match in layout order, or null when there is none.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Collects TextView texts depth-first in layout order; Buttons are skipped, which also skips
	 * the point check box and the image buttons, so only labels remain.
	 */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && !(view instanceof Button))
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/**
	 * The dialog window's content frame, whose children are the layout the builder supplied.
	 */
	static View content(Dialog dialog) {
		return dialog.findViewById(android.R.id.content);
	}

	@Test
	public void portraitConfirmationShowsTheItemAndCallsBuyAndCancel() {
		rotate(Surface.ROTATION_0);
		Dialog dialog = confirm(new CustomDialog.Builder(activity));

		List<String> texts = texts(content(dialog));
		// The five leading labels are title, period, price, balance and total; the total equals
		// the price because the point box starts unticked.
		assertEquals(List.of("Sword", "30 days", "3,000원", "5,000P", "3,000원"), texts.subList(0, 5));
		find(content(dialog), CustomButtonPurchase.class).performClick();
		find(content(dialog), CustomButtonCancel.class).performClick();
		// Both clicks reach their listeners with the standard button codes, in click order.
		assertEquals(List.of("buy " + DialogInterface.BUTTON_POSITIVE, "cancel " + DialogInterface.BUTTON_NEGATIVE), clicks);
		// The listener receives the same dialog object that create returned.
		assertSame(dialog, clicked);
	}

	@Test
	public void landscapeConfirmationUsesTheWideLayoutAndTheHButtons() {
		rotate(Surface.ROTATION_90);
		Dialog dialog = confirm(new CustomDialog.Builder(activity));

		// The wide layout's inner container is 730 wide, which is how this test tells it from the
		// portrait layout.
		assertEquals(730, ((ViewGroup) ((ViewGroup) content(dialog)).getChildAt(0)).getChildAt(0).getLayoutParams().width);
		assertEquals(List.of("Sword", "30 days", "3,000원", "5,000P", "3,000원"), texts(content(dialog)).subList(0, 5));
		// The portrait purchase button is absent; the landscape layout carries the H variants
		// instead.
		assertNull(find(content(dialog), CustomButtonPurchase.class));
		find(content(dialog), CustomButtonPurchaseH.class).performClick();
		find(content(dialog), CustomButtonCancelH.class).performClick();
		assertEquals(List.of("buy " + DialogInterface.BUTTON_POSITIVE, "cancel " + DialogInterface.BUTTON_NEGATIVE), clicks);
	}

	@Test
	public void tickingThePointBoxRewritesTheTotal() {
		// The cast relies on create(102) returning a CustomDialog, which exposes mTVTotal and
		// UseTCash.
		CustomDialog dialog = (CustomDialog) confirm(new CustomDialog.Builder(activity));
		CustomButtonTCash box = find(content(dialog), CustomButtonTCash.class);

		// Enabled because the 5,000 balance covers the 3,000 price.
		assertTrue(box.isEnabled());
		box.performClick();
		// Ticking switches to the long form: only 3,000 points are taken even though 5,000 are
		// held, so the total is 0.
		assertEquals("3,000원 - 3,000P = 0원", dialog.mTVTotal.getText().toString());
		box.performClick();
		// Unticking restores the plain price.
		assertEquals("3,000원", dialog.mTVTotal.getText().toString());
	}

	@Test
	public void pointBoxIsEnabledOnlyWhenTheBalanceCoversThePrice() {
		// Rows are price, balance and the expected enabled state; 3,000 against 2,999 is one
		// short, and 0 against 0 stays disabled even though the balance equals the price.
		String[][] cases = { { "3,000", "3,000", "true" }, { "3,000", "2,999", "false" }, { "0", "0", "false" } };
		for (String[] c : cases) {
			item(c[0], c[1]);
			Dialog dialog = confirm(new CustomDialog.Builder(activity));
			// The balance text is the failure message, so a failing row names itself.
			assertEquals(c[1], Boolean.parseBoolean(c[2]), find(content(dialog), CustomButtonTCash.class).isEnabled());
		}
	}

	@Test
	public void totalTakesItsThreeForms() {
		// A 1,000 balance is below the 3,000 price, so ticking gives the short form.
		item("3,000", "1,000");
		CustomDialog dialog = (CustomDialog) confirm(new CustomDialog.Builder(activity));
		dialog.UseTCash(true);
		// Short form: the price minus the whole balance, 3,000 - 1,000 = 2,000.
		assertEquals("2,000원", dialog.mTVTotal.getText().toString());
		dialog.UseTCash(false);
		assertEquals("3,000원", dialog.mTVTotal.getText().toString());
		// Setting nTCash directly changes the balance used without rebuilding the dialog; it is
		// numeric, 3000 with no separator.
		dialog.nTCash = 3000;
		dialog.UseTCash(true);
		// Once the balance covers the price, the long form shows the price, the points spent and
		// the zero remainder.
		assertEquals("3,000원 - 3,000P = 0원", dialog.mTVTotal.getText().toString());
	}

	@Test
	public void messageReplacesTheItemTitle() {
		// setMessage takes the place of the item title as the first label.
		Dialog dialog = confirm(new CustomDialog.Builder(activity).setMessage("Buy the sword?"));
		assertEquals("Buy the sword?", texts(content(dialog)).get(0));
	}

	@Test
	public void progressDialogShowsASpinnerAndTheMessage() {
		// Type 103 needs no item or listeners.
		Dialog dialog = new CustomDialog.Builder(activity).setMessage("Connecting").create(103);
		dialog.show();
		// The progress dialog is an AlertDialog, so its spinner and text are searched from the
		// whole decor view.
		assertTrue(dialog instanceof AlertDialog);
		View root = dialog.getWindow().getDecorView();
		assertTrue(find(root, ProgressBar.class) != null);
		assertTrue(texts(root).contains("Connecting"));
	}

	@Test
	public void messageDialogShowsTheMessageAndOkCallsThePositiveListener() {
		// Types 101 and 104 behave the same here: the message is the only label, and OK calls the
		// positive listener.
		for (int type : new int[] { 101, 104 }) {
			Dialog dialog = new CustomDialog.Builder(activity).setMessage("Done").setPositiveButton(record("ok")).create(type);
			dialog.show();
			assertEquals(List.of("Done"), texts(content(dialog)));
			find(content(dialog), CustomButtonOK.class).performClick();
		}
		// Each loop pass adds one entry, so the two OK clicks give two identical records.
		assertEquals(List.of("ok " + DialogInterface.BUTTON_POSITIVE, "ok " + DialogInterface.BUTTON_POSITIVE), clicks);
	}

	@Test
	public void unknownTypeGivesADialogWithNoContent() {
		// Type 999 yields a dialog whose content frame is empty.
		Dialog dialog = new CustomDialog.Builder(activity).create(999);
		dialog.show();
		assertEquals(0, ((ViewGroup) content(dialog)).getChildCount());
	}

	@Test
	public void imageButtonsGetStateDrawablesFromTheirImages() {
		// Each builder makes one image button; every one must get a three-state background whose
		// first image has loaded with a nonzero width.
		Button[] buttons = { new CustomButton.Builder(activity).create(), new CustomButtonOK.Builder(activity).create(),
				new CustomButtonPurchase.Builder(activity).create(), new CustomButtonCancel.Builder(activity).create(),
				new CustomButtonPurchaseH.Builder(activity).create(), new CustomButtonCancelH.Builder(activity).create() };
		for (Button button : buttons) {
			StateListDrawable states = (StateListDrawable) button.getBackground();
			assertTrue(states.getStateCount() == 3 && states.getStateDrawable(0).getIntrinsicWidth() > 0);
		}
		// The plain CustomButton draws white text.
		assertEquals(Color.WHITE, buttons[0].getCurrentTextColor());
		StateListDrawable check = (StateListDrawable) new CustomButtonTCash.Builder(activity).create().getButtonDrawable();
		// The point check box instead has five states, each with a loaded image.
		assertEquals(5, check.getStateCount());
		for (int i = 0; i < 5; i++)
			assertTrue(check.getStateDrawable(i).getIntrinsicWidth() > 0);
		// Enabled plus focused selects the fourth entry, index 3, since a StateListDrawable picks
		// the first state that matches.
		check.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused });
		assertSame(check.getStateDrawable(3), check.getCurrent());
	}
}
