/*
 * Builds each custom view from a Robolectric attribute set or from an inflated app layout, then
 * checks that the attribute values reach the view's fields and that measure, layout and draw
 * honour them. Every view is created on one Activity per test instance. Measure, layout and draw
 * are called by hand because the views sit in no window that would run those passes. Pixel units
 * keep the asserted numbers equal to the written ones, with no density scaling.
 */
package ai.cyvato.dub.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.cyvato.dub.R;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import widget.LoadingRefreshTask;
import widget.RoundShadowAttrs;

/** Each custom view built from layout attributes, as the inflater builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {
    /**
     * JUnit creates a fresh instance of the class for each test, so each test gets its own
     * Activity that setup() has taken through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingViewTakesColourAndRadiusAndTurnsOneBarPerStep() {
        // Attribute values are given as strings, the way XML supplies them, so the view's own
        // attribute parsing is what gets tested.
        GeneralLoadingView view = new GeneralLoadingView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.loading_color, "#FF00FF00")
                .addAttribute(R.attr.loading_radius, "3px").build());
        assertEquals(0xFF00FF00, view.paint.getColor());
        assertEquals(3f, view.cornerRadius, 0f);
        // The refresh task is run directly, not posted or scheduled, so exactly thirteen steps are
        // applied before the check.
        for (int i = 0; i < 13; i++) new LoadingRefreshTask(view).run();
        assertEquals(30, view.angleOffset);
    }

    @Test
    public void maxHeightListIsCappedAtItsAttribute() {
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxHeight, "120px").build());
        // Both the minimum height of 500 and the EXACTLY spec of 800 are above the 120px
        // attribute, so a measured height of 120 shows that the attribute wins over both.
        list.setMinimumHeight(500);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        assertEquals(120, list.getMeasuredHeight());
    }

    @Test
    public void roundedImageCornersFallBackToTheSharedRadius() {
        // Only two corners are set on their own; the other two must take the shared corner_radius.
        RoundedCornersImageView image = new RoundedCornersImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.corner_radius, "8px")
                .addAttribute(R.attr.corner_left_top, "2px")
                .addAttribute(R.attr.corner_right_bottom, "5px").build());
        // Traced: left-top 2 overrides the shared 8, right-top is unset and takes 8, right-bottom
        // 5 overrides it, and left-bottom is unset and takes 8.
        assertEquals(2, image.topLeftRadius);
        assertEquals(8, image.topRightRadius);
        assertEquals(5, image.bottomRightRadius);
        assertEquals(8, image.bottomLeftRadius);
    }

    @Test
    public void roundLayoutChildGetsShadowParamsAndPathsAtLayout() {
        // The layout itself gets null attributes. Its children's shadow settings come only from
        // the attribute set passed to generateLayoutParams.
        RoundRelativeLayout layout = new RoundRelativeLayout(activity, null);
        RelativeLayout.LayoutParams lp = layout.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "40px")
                .addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.layout_shadow, "true")
                .addAttribute(R.attr.layout_roundCorner, "true")
                .addAttribute(R.attr.layout_cornerRadius, "6px")
                .addAttribute(R.attr.layout_shadowColor, "#80000000").build());
        View child = new View(activity);
        // addView keeps the params object made by generateLayoutParams, which is why the cast to
        // RoundLayoutParams below succeeds.
        layout.addView(child, lp);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The shadow's bounds and clip path are checked only after layout(). Measure has to come
        // first because layout uses the measured sizes.
        layout.layout(0, 0, 100, 100);
        RoundShadowAttrs shadow = ((RoundRelativeLayout.RoundLayoutParams) child.getLayoutParams()).getShadow();
        assertTrue(shadow.hasShadow && shadow.roundCorner);
        assertEquals(6f, shadow.cornerRadius, 0f);
        // 0x80000000 is a negative int in Java, and it equals the colour int parsed from the
        // attribute: alpha 0x80 over black.
        assertEquals(0x80000000, shadow.shadowColor);
        // The shadow bounds take the child's laid-out width of 40px.
        assertEquals(40f, shadow.bounds.width(), 0f);
        assertFalse(shadow.clipPath.isEmpty());
    }

    /** A child view that counts its draws. */
    private static final class CountingView extends View {
        /**
         * Number of onDraw calls. Each draw pass of the parent that reaches this child adds one.
         */
        int draws;

        CountingView(Activity activity) {
            super(activity);
        }

        /**
         * Counts the call and paints nothing; super is not called.
         */
        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            draws++;
        }
    }

    @Test
    public void roundLayoutDrawsChildrenWithoutRoundCornersToo() {
        // This covers two children the round-corner path must still draw: one with plain
        // RelativeLayout params, and one with a shadow but no rounded corner.
        RoundRelativeLayout layout = new RoundRelativeLayout(activity, null);
        CountingView added = new CountingView(activity), shadowOnly = new CountingView(activity);
        // Added in code with the default params, and from attributes with a shadow only.
        layout.addView(added, new RelativeLayout.LayoutParams(40, 20));
        layout.addView(shadowOnly, layout.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "40px")
                .addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.layout_shadow, "true").build()));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        // A Canvas backed by a real bitmap lets the full draw pass dispatch to every child.
        layout.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        // A count of exactly one for each child shows that each was drawn once in the pass,
        // neither skipped nor repeated.
        assertEquals(1, added.draws);
        assertEquals(1, shadowOnly.draws);
    }

    /**
     * Native graphics mode measures text with real font metrics, so the 120px width actually wraps
     * the line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stretchedLineWithATwoSpaceIndentDrawsEveryCharacter() {
        TextAlignTextView view = new TextAlignTextView(activity, null);
        // The two leading spaces are the indent that the stretched first line has to keep.
        view.setText("  abcdefghij klmnopqrst uvwxyz");
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 400);
        StringBuilder drawn = new StringBuilder();
        // Only the drawText(String, float, float, Paint) overload is overridden. The pieces it
        // gets, joined in draw order, must rebuild the text character for character, spaces
        // included.
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(120, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.append(text);
            }
        });
        // More than one line means the text wrapped, so the stretching of lines was actually
        // exercised.
        assertTrue(view.getLayout().getLineCount() > 1);
        assertEquals("  abcdefghij klmnopqrst uvwxyz", drawn.toString());
    }

    @Test
    public void titleLayoutFromAnAppLayoutShowsItsTitleAndPassesTheBackTap() {
        // Inflating a real app layout with a null root builds the title view from its XML
        // attributes, as the app does.
        View page = android.view.LayoutInflater.from(activity).inflate(R.layout.activity_case_list, null);
        GeneralTitleLayout title = page.findViewById(R.id.title_case);
        assertEquals(activity.getString(R.string.tv_case_title), title.titleText.getText().toString());
        assertEquals(View.VISIBLE, title.backButton.getVisibility());
        // A one-element array because the lambda can capture only effectively final locals, yet
        // must record the tap.
        boolean[] tapped = {false};
        title.setClickListener(() -> tapped[0] = true);
        // performClick on the back button must reach the listener set through setClickListener.
        title.backButton.performClick();
        assertTrue(tapped[0]);
    }
}
