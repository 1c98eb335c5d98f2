/*
 * Draws a vertical bar of 27 labels, a first entry then A to Z, and on each touch scrolls a linked
 * ListView to the first row whose key matches the touched label, showing that label in a hint
 * TextView. All three setters must be called before the first touch. highlightIndex links touch
 * handling to onDraw, which paints that label in a highlight color and bold; touch-down and
 * touch-up post show and hide runnables to a Handler.
 */
package com.fenvatec.cl.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class CUCIndexFloatView extends ImageButton {
	private String[] letters;	//整个字母表
	private float letterSize;	//字体大小的缩放系数
	private ListView listView;
	TextView hintView;
	private Handler handler;
	/**
	 * Rows as Strings; the text before the first comma is the key compared with a label.
	 */
	List items = null;
	/**
	 * Row last jumped to, kept across touches, so a label with no matching row scrolls to the
	 * previous match again.
	 */
	int sectionPosition = 0;

	Paint paint = new Paint();
    boolean touching = false;
	/**
	 * -1 means no label is highlighted; index 0 is never set here.
	 */
	int highlightIndex = -1;
	
	public CUCIndexFloatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLetters();
	}
    public CUCIndexFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters();
    }
    public CUCIndexFloatView(Context context) {
        super(context);
        initLetters();
    }
    //初始化字母列表
    private void initLetters(){
        letters = new String[27];
        letters[0] = "热门";
        letters[1] = "A";
        letters[2] = "B";
        letters[3] = "C";
        letters[4] = "D";
        letters[5] = "E";
        letters[6] = "F";
        letters[7] = "G";
        letters[8] = "H";
        letters[9] = "I";
        letters[10] = "J";
        letters[11] = "K";
        letters[12] = "L";
        letters[13] = "M";
        letters[14] = "N";
        letters[15] = "O";
        letters[16] = "P";
        letters[17] = "Q";
        letters[18] = "R";
        letters[19] = "S";
        letters[20] = "T";
        letters[21] = "U";
        letters[22] = "V";
        letters[23] = "W";
        letters[24] = "X";
        letters[25] = "Y";
        letters[26] = "Z";
        handler = new Handler();
    }
	/** 设置要跳转的listview*/
	public final void setListView(ListView lv) {
		listView = lv;
	}
	/** 设置提示View*/
	public final void setLetterView(TextView view){
		hintView = view;
	}

	public final void setCities(List items) {
		this.items = items;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        // Integer slices: with a 540 px tall view each label gets 20 px and label i sits on the
        // baseline 20*(i+1).
        int textHeight = this.getHeight() / letters.length;
        int textWidth = this.getWidth();
		for(int i = 0; i < letters.length; i++){
            paint.setColor(Color.BLACK);
			// letterSize is width/22 from onSizeChanged, so a 44 px wide bar gives 2 and a 20 px
			// text size.
			paint.setTextSize((int) (10 * letterSize));	//修正字体大小
			paint.setAntiAlias(true);
			if(i == highlightIndex) {
				paint.setColor(Color.parseColor("#00BFFF"));
				paint.setFakeBoldText(true);
			}
			//字母水平居中
			float xPos = textWidth / 2 - paint.measureText(letters[i]) / 2;

			canvas.drawText(letters[i], xPos, textHeight * i + textHeight, paint);
			paint.reset();
		}
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        //修正字体大小
		letterSize = w / 22f;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int action = event.getAction();
		// Maps y to a slot by integer division: with 20 px slots, y=65 gives 3 ('C'); touches
		// dragged above or below the bar are clamped to the first or last label.
		int index = (int)event.getY() / (getHeight() / letters.length);    //点击在第几个字按钮上
		int lastIndex = highlightIndex;
        if(index >= letters.length){
 			index = letters.length - 1;
		} else if(index < 0){
			index = 0;
		}
        if("".equals(letters[index])){
            hintView.setVisibility(View.INVISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(""+letters[index]);
        }
        // The first label always jumps to row 0; others scan for the first row whose key equals
        // the label.
        if(index != 0) {
    	    for(int i = 0; i < items.size(); i++) {
    		    String s = (String)items.get(i);
    		    String indexKey = s.split(",")[0];
    		    if(indexKey.equals(letters[index])) {
    			    sectionPosition = i;
    			    break;
    		    }
    	    }
        } else {
        	sectionPosition = 0;
        }

		// Runs for every action, including moves, so dragging along the bar keeps the list in
		// step.
		listView.setSelectionFromTop(sectionPosition, 0);
        switch (action) {
        	case MotionEvent.ACTION_DOWN:
            	touching = true;
        		if (lastIndex != index) {     		
        		     // 首项不高亮
        		    if (index > 0 && index < letters.length) {
        			    highlightIndex = index;
                        invalidate();
                    }
        		}
        		if (handler != null)
        			handler.post(new ShowFloatRunnable(this));
        		break;

        	case MotionEvent.ACTION_UP:
                touching = false;
        	    highlightIndex = -1;
        	    if (handler != null)
        	        handler.post(new HideFloatRunnable(this));
        		break;

        	case MotionEvent.ACTION_MOVE:
        		if (lastIndex != index) {     		
        		    // 首项不高亮
        			if (index > 0 && index < letters.length) {
        				highlightIndex = index;
                        invalidate();
        			}
        		}
        		break;
        }


        // Consuming every event keeps MOVE and UP events coming to this view for the whole
        // gesture.
        return true;
	}
}
