/*
 * Forwards each check change of a compound button to dlg.UseTCash, and does nothing while dlg is
 * null.
 */
package com.cynetix.iap;

import android.widget.CompoundButton;

class OnCustomCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	public CustomDialog dlg = null;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(dlg != null)
			dlg.UseTCash(isChecked);
	}
}
