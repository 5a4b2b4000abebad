/*
 * Draws its own text line by line from the TextView layout and never calls super.onDraw, so the
 * default text drawing is replaced. Every line except the last, and except any line that ends in a
 * newline, is stretched to the measured width by spreading the leftover space evenly after each
 * character. Lines that are not stretched are drawn as they are. The baseline starts one text size
 * below the top and moves down by a line height computed from the font metrics.
 */
package ai.cyvato.dub.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextAlignTextView extends TextView {
    public int measuredWidth;
    public int baselineY;

    public TextAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Color and drawable state are applied by hand because the framework's text drawing, which
        // would set them, is skipped.
        paint.setColor(getCurrentTextColor());
        float x = 0;
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        baselineY = 0;
        // Padding is not applied, so text starts at the left and top edges of the view.
        baselineY += getTextSize();
        Layout layout = getLayout();
        // Until the TextView has built its layout, nothing is drawn at all.
        if (null == layout) {
            return;
        }
        // computing line height
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, with ascent -20 and descent 6 the height is 26; with multiplier 1.0 and an
        // extra 4 the step is 30.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            x = 0;
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            // This natural width covers the whole line, including any leading indent spaces drawn
            // separately below.
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            if (i < layout.getLineCount() - 1) {
                if (needScale(line)) {
                    // Two leading ASCII spaces are drawn as a fixed indent and removed before the
                    // gap count, so no extra space is added inside the indent.
                    if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
                        canvas.drawText("  ", x, baselineY, getPaint());
                        x += StaticLayout.getDesiredWidth("  ", getPaint());
                        line = line.substring(2);
                    }
                    int gapCount = line.length() - 1;
                    int end = 0;
                    // Two leading ideographic spaces are drawn as one unstretched block, and the
                    // loop starts after them.
                    if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
                        end = 2;
                        String blank = line.substring(0, 2);
                        float blankWidth = StaticLayout.getDesiredWidth(blank, getPaint());
                        canvas.drawText(blank, x, baselineY, getPaint());
                        x += blankWidth;
                    }

                    // For example, a measured width of 300, a natural width of 270 and 11
                    // characters give 10 gaps of 3px each.
                    float gapWidth = (measuredWidth - lineWidth) / gapCount;
                    for (int j = end; j < line.length(); j++) {
                        String c = String.valueOf(line.charAt(j));
                        // A surrogate pair, such as an emoji, is drawn as one character.
                        if (Character.isHighSurrogate(line.charAt(j)) && j + 1 < line.length()) {
                            c = line.substring(j, j + 2);
                            j++;
                        }
                        float charWidth = StaticLayout.getDesiredWidth(c, getPaint());
                        canvas.drawText(c, x, baselineY, getPaint());
                        x += charWidth + gapWidth;
                    }
                } else {
                    canvas.drawText(line, x, baselineY, paint);
                }
            } else {
                canvas.drawText(line, x, baselineY, paint);
            }
            baselineY += textHeight;
        }
    }

    private boolean needScale(String line) {
        // A line ending in '\n' closes a paragraph and stays unjustified, like the final line.
        if (null == line || line.length() == 0 || line.charAt(line.length() - 1) == '\n') {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

}
