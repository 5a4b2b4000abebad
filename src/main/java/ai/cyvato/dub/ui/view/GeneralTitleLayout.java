/*
 * Builds a title bar from an inflated layout: a status-bar spacer, a back button, a title text, a
 * divider, and start, centre and end containers for custom views. XML attributes or setters store
 * state in fields. Each setter calls refreshViews, which pushes every field onto the child views.
 * A custom start view hides the back button and a custom centre view hides the title text. The
 * back button's clicks go to a ClickHandler built with this layout, while clickListener is only
 * stored here.
 */
package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ClickHandler;

public class GeneralTitleLayout extends RelativeLayout {

    public Context context;
    public ConstraintLayout titleBar;
    public LinearLayout startContainer, centerContainer, endContainer;
    public ImageView backButton;
    public TextView titleText;
    public View divider,statusBar;
    public View startView, centerView, endView;
    public int bgColor;
    public int textColor;
    public boolean textVisible;
    public boolean backVisible;
    public boolean lineVisible;
    public boolean textBold;
    public String textStr;
    public int iconTint;
    /**
     * Only stored by setClickListener; nothing in this class calls it.
     */
    public TitleClickListener clickListener;

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
        refreshViews();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        refreshViews();
    }

    public void setCenterView(View centerView) {
        // Detaches the previous view before storing the new one. Passing null clears the slot, and
        // refreshViews then shows the title text again according to textVisible.
        if (this.centerView != null) centerContainer.removeView(this.centerView);
        this.centerView = centerView;
        refreshViews();
    }

    public void setStartView(View startView) {
        if (this.startView != null) startContainer.removeView(this.startView);
        this.startView = startView;
        refreshViews();
    }

    public void setViewLineVisible(boolean viewLineVisible) {
        this.lineVisible = viewLineVisible;
        refreshViews();
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
        refreshViews();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        refreshViews();
    }

    public void setClickListener(TitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEndView(View endView) {
        if (this.endView != null) endContainer.removeView(this.endView);
        this.endView = endView;
        refreshViews();
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
        refreshViews();
    }

    public interface TitleClickListener {
        void onClick();
    }

    /**
     * Attributes are not read here, so the fields keep Java defaults. Colours and tint are 0
     * (transparent), and the text, back button and divider are GONE until their setters run.
     */
    public GeneralTitleLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GeneralTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GeneralTitleLayout);
        // Each colour falls back to a colour resource.
        bgColor = a.getColor(R.styleable.GeneralTitleLayout_title_bg_color, context.getResources().getColor(R.color.color_title_bg));
        textColor = a.getColor(R.styleable.GeneralTitleLayout_title_text_color, context.getResources().getColor(R.color.color_title_text));
        // The text, back button and divider are visible by default; bold text is off.
        textVisible = a.getBoolean(R.styleable.GeneralTitleLayout_title_text_visible, true);
        backVisible = a.getBoolean(R.styleable.GeneralTitleLayout_title_back_visible, true);
        lineVisible = a.getBoolean(R.styleable.GeneralTitleLayout_title_line_visible, true);
        textBold = a.getBoolean(R.styleable.GeneralTitleLayout_title_text_bold, false);
        iconTint = a.getColor(R.styleable.GeneralTitleLayout_title_back_tint, context.getResources().getColor(R.color.color_title_icon));
        // Null when the attribute is absent, which leaves the title empty.
        textStr = a.getString(R.styleable.GeneralTitleLayout_title_text);
        a.recycle();
        initViews();
    }

    public final void initViews() {
        // Inflating without a parent drops the root's layout params, so MATCH_PARENT ×
        // WRAP_CONTENT is set before addView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_general_title, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
        startContainer = view.findViewById(R.id.start_view);
        centerContainer = view.findViewById(R.id.center_view);
        endContainer = view.findViewById(R.id.end_view);
        statusBar = view.findViewById(R.id.status_view);
        titleBar = view.findViewById(R.id.title_view);
        backButton = view.findViewById(R.id.iv_back);
        titleText = view.findViewById(R.id.tv_text);
        divider = view.findViewById(R.id.view_line);
        backButton.setOnClickListener(new ClickHandler(this));
        // Runs after every child is found; refreshViews returns early while titleBar is still
        // unset.
        refreshViews();
        int statusHeight = getStatusBarHeight(context);
        // The spacer takes the system status-bar height. When that dimen is missing (0), the
        // height from the layout file stays.
        if (statusHeight > 0) {
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = statusHeight;
        }

    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 for an unknown name, so the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public final void refreshViews() {
        if (titleBar == null) return;
        statusBar.setBackgroundColor(bgColor);
        titleBar.setBackgroundColor(bgColor);
        titleText.setTextColor(textColor);
        // The divider uses the text colour, not a colour of its own.
        divider.setBackgroundColor(textColor);
        backButton.getDrawable().setTint(iconTint);
        titleText.setVisibility(textVisible ? VISIBLE : GONE);
        backButton.setVisibility(backVisible ? VISIBLE : GONE);
        divider.setVisibility(lineVisible ? VISIBLE : GONE);
        titleText.setText(textStr);
        titleText.setTypeface(null, textBold ? Typeface.BOLD : Typeface.NORMAL);
        // 自定义视图只在尚未添加到对应容器时添加
        if (startView != null) {
            // A start view hides the back button even when backVisible is true.
            backButton.setVisibility(GONE);
            if (startView.getParent() != startContainer) startContainer.addView(startView);
        }
        if (centerView != null) {
            titleText.setVisibility(GONE);
            if (centerView.getParent() != centerContainer) centerContainer.addView(centerView);
        }
        if (endView != null && endView.getParent() != endContainer) endContainer.addView(endView);
    }
}
