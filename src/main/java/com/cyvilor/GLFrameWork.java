/*
 * Hosts a drawing surface plus an edit box and a text view on one layout, and registers itself as
 * the frame event listener so outside calls can drive the edit box. Calls such as EnableControl,
 * SetPosition and InsertText only record values in fields and queue a message. The handler then
 * applies the change to the EditText on the thread whose looper it was created with. Input type
 * and pending insert text are stored first and take effect only when their message is handled, so
 * SetInputType must come before EnableControl(true) to affect that show.
 */
package com.cyvilor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GLFrameWork extends RelativeLayout implements TextWatcher , NativeFuntion.FrameEventListener{
	BitmapSurfaceView   bsv;
	EditText  mEdit;
	TextView  mText;
	LayoutParams mEditparam;
	
	/**
	 * Read only by the show branch, so a new type applies the next time the box is shown.
	 */
	int EditBoxInputType;
	/**
	 * Set by DeleteText and InsertText; the handler only logs these two fields.
	 */
	int start;
	int length;
	int lx, ly;
	/**
	 * Returned by GetMaxTextSize and replaced by SetMaxTextSize; starts at 255.
	 */
	int maxTextSize = 255;
	
	/**
	 * Message codes; each matches one branch of handleMessage.
	 */
	private final int EditBoxShow = 100;
	private final int EditBoxHide = 101;
	private final int EditBoxSetPosition = 102;
	private final int EditBoxInsertText = 103;
	private final int EditBoxDeleteText = 104;
	public GLFrameWork(Context context,AttributeSet attrs) {
		
		super(context);
		init();
	}
	
	/**
	 * Holds text waiting for the handler; writes and the append-and-reset step both lock on this
	 * instance.
	 */
	String strInsertText;
	String strEditBoxString;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so every
	 * branch runs there.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Log.w("CyvilorActivity", "Recived handleMessage" + msg.toString());
			
			if( msg.what == EditBoxShow)
			{

				mEdit.setLayoutParams(mEditparam);
				// Text stored by InsertText and not yet appended shows up now, and is reset so it is
				// not appended twice.
				synchronized (GLFrameWork.this) {
					mEdit.getText().append(strInsertText);
					strInsertText = "";
				}
				
				mEdit.setVisibility(VISIBLE);
				mEdit.setPressed(true);
				
				mEdit.setInputType(EditBoxInputType);
	           
	            // Simulated touch so the edit box takes input
	            MotionEvent upEvent = MotionEvent.obtain(msg.getWhen(), msg.getWhen(), MotionEvent.ACTION_UP , mEditparam.leftMargin+10, mEditparam.topMargin+3, 0);
	            mEdit.onTouchEvent(upEvent);
	           
				
			}else if( msg.what == EditBoxHide){
				// Hiding also empties the box, so the next show starts with only pending inserted
				// text.
				mEdit.setVisibility(INVISIBLE);
				mEdit.clearFocus();
				mEdit.getText().clear();
				
			}else if( msg.what == EditBoxSetPosition){

				mEdit.setLayoutParams(mEditparam);

			}else if( msg.what == EditBoxInsertText){
				
				synchronized (GLFrameWork.this) {
					mEdit.getText().append(strInsertText);

					strInsertText = "";
				}
				
				Log.w("CyvilorActivity", "*InsertMessage : string = "+strInsertText + " length :"+length);
			}else if( msg.what == EditBoxDeleteText){
				// The whole content is cleared; the recorded start and length are not used to pick
				// a range.
				mEdit.getText().clear();
				
				Log.w("CyvilorActivity", "*DeleteMessage : start :"+start+" length :"+length);
			}
		}
	};

	public GLFrameWork(Context c){
		super(c);
		init();
	}
	
	void init(){
		
		// Default placement of 100 by 100 at (200, 50), used until SetPosition replaces the
		// margins and size.
		mEditparam = new LayoutParams(100,100);
		mEditparam.leftMargin= 200;
		mEditparam.topMargin = 50;
		// The surface is added first and fills the layout, so the text view and edit box draw over
		// it.
		LayoutParams  param2 = new LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		bsv = new BitmapSurfaceView(getContext());
		addView(bsv,param2);
		
		mText = new TextView(getContext());
		mText.setText("Text length = 0");
		addView(mText, new LayoutParams(200,200));
				mText.setVisibility(INVISIBLE);
		mEdit = new EditText(getContext());
		addView(mEdit, mEditparam);
		// This instance gets every change to the box, including appends made by the handler.
		mEdit.addTextChangedListener(this);
		
		mEdit.setTextSize(12);
		mEdit.setSingleLine();
		mEdit.setFadingEdgeLength(0);
		mEdit.setVerticalFadingEdgeEnabled(false);
		mEdit.setHorizontalFadingEdgeEnabled(false);
		mEdit.setCompoundDrawablePadding(0);
		mEdit.setIncludeFontPadding(false);
		EditBoxInputType = InputType.TYPE_CLASS_TEXT;
		
		// Outside calls reach this instance only after this registration.
		NativeFuntion.setFrameEventListener(this);
		
		// start state: invisible
		mEdit.setVisibility(INVISIBLE);
		strInsertText = "";
		lx = 0;
		ly = 0;
	}
	
	 public void afterTextChanged(Editable s) {
	        Log.w("CyvilorActivity", "afterTextChanged");
	        
	    	// Runs after every edit, so focus is dropped even after the handler's own appends.
	    	mEdit.clearFocus();
	    }

	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        Log.w("CyvilorActivity", "beforeTextChanged");
	    }

	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	        Log.w("CyvilorActivity", "onTextChanged");
	        // Counts chars, while GetTextSize counts encoded bytes.
	        mText.setText("Text length = "+ s.length());
	    }

	@Override
	public EditText GetEditBoxControl() {
		return mEdit;
	}

	@Override
	public TextView GetTextViewControl() {
		
		Log.w("CyvilorActivity", "*GetTextViewControl");
		
		if( mText != null)
		{
			return mText;
		}else{
			return null;
		}
	}
	
	@Override
	public void EnableControl(EditText v, boolean bEnable) {
		
		Log.w("CyvilorActivity", "*EnableControl : "+v.toString()+ " enable = "+ bEnable);

		if( bEnable == true)
		{
			mHandler.sendEmptyMessage(EditBoxShow);
		}else{
			mHandler.sendEmptyMessage(EditBoxHide);
		}
	}

	@Override
	public void SetPosition(EditText v, int left, int top,int width,int height) {
		Log.w("CyvilorActivity", "*SetPosition : "+v.toString() + "("+left+","+top+","+width+","+height+")");
		
		// Scales from content coordinates to screen pixels, multiplying before dividing so integer
		// truncation happens once. For example, left 100 with screen width 1280 and content width
		// 640 gives 200. The box moves when the handler takes the set-position message.
		mEditparam.leftMargin = (left * CyvilorActivity.iScreenWidth/CyvilorActivity.iContentsWidth);
		mEditparam.topMargin = (top * CyvilorActivity.iScreenHeight/CyvilorActivity.iContentsHeight);
		mEditparam.width = (width* CyvilorActivity.iScreenWidth/CyvilorActivity.iContentsWidth);

		// Raises the content height to at least 27 before scaling; height 20 with screen 720 and
		// content 360 gives 54.
		if ( height < 27){
			height = 27;
		}

		mEditparam.height = (height* CyvilorActivity.iScreenHeight/CyvilorActivity.iContentsHeight);
		mHandler.sendEmptyMessage(EditBoxSetPosition);
	}

	@Override
	public int GetMaxTextSize(EditText v) {
		return maxTextSize;
	}

	@Override
	public String GetText(EditText v) {
		return v.getText().toString();
	}

	@Override
	public int GetTextSize(EditText v) {
		// Uses the default charset, so a char outside ASCII can add more than one to the count.
		return v.getText().toString().getBytes().length;
	}

	@Override
	public void SetMaxTextSize(EditText v, int size) {
		maxTextSize = size;
	}

	@Override
	public void DeleteText(EditText v, int start, int length) {
		this.start = start;
		this.length = length;
		mHandler.sendEmptyMessage(EditBoxDeleteText);
	}

	@Override
	public void InsertText(EditText v, String text, int start, int length) {
		this.start = start;
		this.length = length;
		// mEdit changes when the handler takes the insert message and appends strInsertText, which
		// gathers every insert made before then.
		synchronized (this) {
			// Inserts made before the handler runs are joined; "ab" then "c" gives one append of
			// "abc".
			strInsertText += text.toString();
		}
		mHandler.sendEmptyMessage(EditBoxInsertText);
	}

	@Override
	public void SetInputType(boolean numberlic,boolean email,
			boolean password) {
		int type = 0;
		
		// The class is number or text; email and password variation bits are ORed onto whichever
		// class was chosen.
		if( numberlic )
			type |= InputType.TYPE_CLASS_NUMBER;
		else
			type |= InputType.TYPE_CLASS_TEXT;
		
		if(email)
			type |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

		if(password)
			type |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		
		
		// Only stored here; the show branch applies it.
		EditBoxInputType = type;
	}
}
