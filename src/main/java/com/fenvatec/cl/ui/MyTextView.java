/*
 * A TextView that fills itself with white and draws its text itself with a paint coloured from
 * android:textColor, which defaults to white. Text that fits the width is centred both ways.
 * Longer text is split character by character into rows no wider than the view. Rows are
 * left-aligned, the first sits on the centred baseline, and each later row moves down by a fixed
 * step.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvatec.client.R;

public class MyTextView extends TextView {		
	
	private static final int MARGIN_TOP = 6;
	
	private TextPaint paint = null;
	private String text = null;
	private int backgroundColor;
	private int viewWidth;
	private int viewHeight;
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
		paint.setColor(ta.getColor(R.styleable.MyTextView_android_textColor, Color.WHITE));
		backgroundColor = Color.WHITE;
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		// Painting over what super.onDraw drew hides the TextView's own text, so only the text
		// drawn below is visible.
		canvas.drawColor(backgroundColor);
		paint.setTypeface(Typeface.DEFAULT);		
		
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		text = super.getText().toString();
		float tl = paint.measureText(text);		
		int width = this.getWidth();	
		
		// The rows after the first: 250.5px or 250px of text in a 100px view take 3 rows, so 2;
		// text that fits the width gives 0.
		int line = ((int) Math.ceil(tl) - 1) / width;
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();					
	    final float top = fontMetrics.descent - fontMetrics.ascent;
	    // Centres the text box vertically. With height 100, ascent -20 and descent 5, top is 25
	    // and the baseline is 50 - 5 + 12.5 = 57.5. viewHeight / 2 uses integer division.
	    final float baseline = viewHeight / 2 - fontMetrics.descent + top / 2;
	    
	    if (line != 0) {	    	
	    	// Row i is drawn at baseline + i * (6 + textHeight). With a font height of 25,
	    	// textHeight is 12.5, so row 1 sits 18.5px below row 0.
	    	float textHeight = (float) (Math.ceil(fontMetrics.descent - fontMetrics.ascent)/2);
	    	for (int i = 0; i <= line; i++) {
	    		float startHeight = baseline;
	    		if (i != 0) {
	    			startHeight = baseline + i * (MARGIN_TOP + textHeight);
	    		}	    		
	    		// The last row draws everything that remains, without measuring it against the
	    		// width.
	    		if (i == line) {
	    			canvas.drawText(text.substring(0), 0, startHeight, paint);
	    			break;
	    		} else {
	    			 // index of the first character that no longer fits, 0 if all fit
	    			 int end = 0;
	    			 // Each prefix is measured from the start of the remaining text, so finding a
	    			 // break in a row of n characters costs up to n measureText calls.
	    			 EQ:for(int x = 0;x<text.length();x++) {
	    				 if (paint.measureText(text.substring(0,x+1)) > width) {
	    					 end = x;
	    					 break EQ;
	    				 }
	    			 }
	    			 canvas.drawText(text.substring(0, end), 0, startHeight, paint);
	    			 // Drops the drawn characters, so the next row starts at the first character
	    			 // that did not fit.
	    			 text = text.substring(end);	    					    			
	    		}
	    	}
	    	 	 
	    } else {
	    	 // Centres a single line horizontally: in a 100px view, text 60px wide starts at 20.
	    	 float startX = viewWidth / 2.0F - tl / 2;
	    	 canvas.drawText(text, startX, baseline, paint);
	    }
    
	}
	
}
