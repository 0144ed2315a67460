/*
 * Keeps one static listener through which the engine reaches the on-screen edit box and label; a
 * later registration replaces the earlier one.
 */
package com.cyvilor;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The bridge that the native engine calls through. The engine is not part of this project, so no
 * native library is loaded here.
 */
class NativeFuntion {

	/**
	 * Callbacks the engine uses to show, place and edit the text box; the tests show SetInputType
	 * applies only at the next EnableControl(true).
	 */
	interface FrameEventListener {
		EditText GetEditBoxControl();
		TextView GetTextViewControl();
		void EnableControl(EditText v, boolean bEnable);
		void SetPosition(EditText v, int left, int top, int width, int height);
		int GetMaxTextSize(EditText v);
		String GetText(EditText v);
		int GetTextSize(EditText v);
		void SetMaxTextSize(EditText v, int size);
		void DeleteText(EditText v, int start, int length);
		void InsertText(EditText v, String text, int start, int length);
		void SetInputType(boolean numberlic, boolean email, boolean password);
	}

	static FrameEventListener frameEventListener;

	static void setFrameEventListener(FrameEventListener listener) {
		frameEventListener = listener;
	}
}
