/*
 * Builds plain Buttons whose background shows one classpath PNG at rest and a second one while
 * pressed or focused. The Builder constructor loads both images into static fields, and every
 * later create() call puts them into a fresh state list.
 */
package com.cynetix.iap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

public class CustomButtonCancel extends Button
{
    public CustomButtonCancel (Context context)
    {
        super (context);
    }

   public static class Builder{
      private Context context;

	  /**
	   * These fields are static, so constructing another Builder replaces the images that later
	   * create() calls use. Buttons already made keep their own state list.
	   */
	  private static Drawable btOn = null;
	  private static Drawable btOver = null;

      public Builder(Context context)
      {
         this.context = context;

	      btOn = Drawable.createFromStream(getClass().getResourceAsStream("res/pop_btn_nor_csl.png"), "pop_btn_nor_csl");
	      btOver = Drawable.createFromStream(getClass().getResourceAsStream("res/pop_btn_sel_csl.png"), "pop_btn_sel_csl");
      }
	  public CustomButtonCancel create()
      {
		  CustomButtonCancel bt = new CustomButtonCancel(context);

		  StateListDrawable drawables = new StateListDrawable();

		  drawables.addState(new int[] { -android.R.attr.state_pressed, -android.R.attr.state_focused } , btOn);
		  drawables.addState(new int[] { android.R.attr.state_pressed }, btOver);        // pressed
		  drawables.addState(new int[] { android.R.attr.state_focused }, btOver);    // focused
		  bt.setBackgroundDrawable(drawables);

		  return bt;
      }
   }
}
