/*
 * Builds CheckBoxes whose check mark is drawn from five classpath PNGs: an unchecked and a checked
 * image, each with a pressed variant, plus a dimmed one for the disabled state. The Builder
 * constructor loads them into static fields, and create() arranges them in a state list, then
 * leaves the box unchecked and enabled.
 */
package com.cynetix.iap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;

public class CustomButtonTCash extends CheckBox
{
    public CustomButtonTCash (Context context)
    {
        super (context);
    }

   public static class Builder{
      private Context context;

	  private static Drawable btOn = null;
	  private static Drawable btOver = null;
	  private static Drawable btCheck = null;
	  private static Drawable btCheckP = null;
	  private static Drawable btDis = null;

      public Builder(Context context)
      {
         this.context = context;

	      btOn = Drawable.createFromStream(getClass().getResourceAsStream("res/btn_check_no_nor.png"), "btn_check_no_nor");
	      btOver = Drawable.createFromStream(getClass().getResourceAsStream("res/btn_check_no_sel.png"), "btn_check_no_sel");
	      btCheck = Drawable.createFromStream(getClass().getResourceAsStream("res/btn_check_ok_nor.png"), "btn_check_ok_nor");
	      btCheckP = Drawable.createFromStream(getClass().getResourceAsStream("res/btn_check_ok_sel.png"), "btn_check_ok_sel");
	      btDis = Drawable.createFromStream(getClass().getResourceAsStream("res/btn_check_dim.png"), "btn_check_dim");
      }
	  public CustomButtonTCash create()
      {
		  CustomButtonTCash bt = new CustomButtonTCash(context);

		  StateListDrawable drawables = new StateListDrawable();

		  // The first matching entry wins. The disabled image must come first to override the
		  // checked states, and the pressed entries precede the plain ones so a press shows
		  // its own image.
		  drawables.addState(new int[] { -android.R.attr.state_enabled, -android.R.attr.state_focused } , btDis);
		  // For example, an enabled, checked, pressed box skips the disabled entry and this one,
		  // then matches the next entry and shows btCheckP.
		  drawables.addState(new int[] { -android.R.attr.state_checked, android.R.attr.state_pressed }, btOver);        // pressed
		  drawables.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_pressed }, btCheckP);        // pressed
		  // This entry is reached only when the box is not pressed, so a plain unchecked box shows
		  // btOn. create() starts every box in this state.
		  drawables.addState(new int[] { -android.R.attr.state_checked }, btOn);        // unchecked
		  drawables.addState(new int[] { android.R.attr.state_checked }, btCheck);        // checked
		  // setButtonDrawable sets the check-mark image, not the view background.
		  bt.setButtonDrawable(drawables);
		  bt.setChecked(false);
		  bt.setEnabled(true);

		  return bt;
      }
   }
}
