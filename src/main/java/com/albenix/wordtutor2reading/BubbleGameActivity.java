/*
 * Draws one letter on a red bubble at a random spot on the screen and moves it each time the next
 * handler runs. onCreate inflates the layout, mapViews adds a single TextView to the root layout,
 * and refresh repositions and restyles that same view on every call. A debug line in bubbleInfo
 * reports the screen size, the chosen coordinates and the bubble size.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

public class BubbleGameActivity extends Activity {

    private static final String TAG="BubbleGameActivity";
    RelativeLayout mainLayout;
    TextView bubbleText,bubbleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bubbles);
        mapViews();
        refresh();
    }


    private void mapViews(){
        mainLayout = (RelativeLayout) findViewById(R.id.bubbleRootLayout);
        bubbleText = new TextView(this);
        mainLayout.addView(bubbleText);
        bubbleInfo = (TextView) findViewById(R.id.bubbleInfo);
    }

    public void bubbleNext_onClick(View v){
        refresh();
    }

    private void refresh(){
        Random random = new Random();

        int textSize = 140;
        int bottomPadding = 60;
        Drawable bubble = getResources().getDrawable(R.drawable.red_bubble);
        int bubbleWidth = bubble.getIntrinsicWidth();
        int bubbleHeight = bubble.getIntrinsicHeight();
        // nextInt needs a positive bound, so the display must be wider than the bubble. x falls in
        // 0..width-bubbleWidth-1, which keeps the bubble on screen; a 480 wide display with a 100
        // wide bubble gives 0..379.
        int x = random.nextInt(getWindowManager().getDefaultDisplay().getWidth()-bubbleWidth);
        // Leaves room for two bubble heights plus bottomPadding below. For example, an 800 high
        // display with a 100 high bubble and 60 of padding gives y in 0..539.
        int y = random.nextInt(getWindowManager().getDefaultDisplay().getHeight() - 2*bubbleHeight - bottomPadding);

        bubbleInfo.setText("window width = " + getWindowManager().getDefaultDisplay().getWidth() +
                " window height = " + getWindowManager().getDefaultDisplay().getHeight() +
                " x = " + x + " y = " + y +
                " bubble width = " + bubbleWidth +
                " bubble height = " + bubbleHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins from the parent's top-left corner place the view at (x, y).
        params.setMargins(x,y,0,0);
        bubbleText.setLayoutParams(params);
        bubbleText.setText("b");
        bubbleText.setTextColor(getResources().getColor(R.color.bubble_text_color));
        bubbleText.setTextSize(textSize);
        bubbleText.setBackgroundResource(R.drawable.red_bubble);
        // The integer division runs before Math.round, so the values are already truncated. A
        // 100x100 bubble gives a left padding of 33 and a top padding of 20.
        bubbleText.setPadding(
                Math.round(bubbleWidth / 3),
                Math.round(bubbleHeight / 5),
                0, 0);

    }

}
