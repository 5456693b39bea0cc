package com.albenix.wordtutor2.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until the text fits its width. It never grows past the
 * size given in the layout.
 */
public class FontFitTextView extends TextView {

    private final float maxTextSize;
    private final Paint testPaint = new Paint();

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    private void refitText(String text, int viewWidth) {
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        // Nothing to fit before the first layout; TextView also calls onTextChanged from its
        // constructor, before the fields here are set.
        if (availableWidth <= 0) {
            return;
        }
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        while (size > 1 && testPaint.measureText(text) > availableWidth) {
            size--;
            testPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width != oldWidth) {
            refitText(getText().toString(), width);
        }
    }
}
