/*
 * Shows a dialog using the myDialogTheme2 style, whose layout holds one TextView for a hint
 * message. The hint comes from the constructor or setHint and is copied into the view only once,
 * in onCreate, so it must be set before the dialog is first shown.
 */
package com.sytador.tutor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytador.tutor.R;

public class CustomDialog extends Dialog {
	
	private String hint;
	private TextView tv;
	
	
	public CustomDialog(Context context , String hint) {
		super(context , R.style.myDialogTheme2);
		this.hint = hint;
	}
	
    public CustomDialog(Context context ) {
		super(context , R.style.myDialogTheme2);
	}


	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_black);
        tv = this.findViewById(R.id.tv);
        tv.setText(hint);
        LinearLayout layout = findViewById(R.id.LinearLayout);
        Drawable drawable = layout.getBackground();
        // Alpha 210 of 255 leaves the layout's background partly see-through; the layout must give
        // that view a background, or this call throws.
        drawable.setAlpha(210);
    }
}
