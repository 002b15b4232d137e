/*
 * Settings-style list row inflated from a layout with an image, title, detail and value text, and
 * a right-hand accessory area. The constructor reads all styling from attributes, then passes the
 * values through the same setters callers use, so empty texts and a missing image start hidden.
 * The accessory area holds nothing, a chevron, a switch or caller-supplied views, and each change
 * also resets the text views' gone margins. While switchDisabled is true, the switch follows the
 * inherited checked state rather than taps.
 */
package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bramemex.xsurenc.R;

import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import app.toast.DensityUtils;

public class CommonItemView extends MenuItemView {
    public ViewGroup accessoryContainer;
    public CheckBox switchView;
    public ImageView imageView;
    public TextView titleView;
    public TextView valueView;
    public TextView detailView;
    /**
     * Defaults to true, so a newly built switch ignores taps and only reflects setChecked; it is
     * read once, when the switch is created.
     */
    public boolean switchDisabled = true;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attaching to this view adds the layout's children here, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_common_item, this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView, 0, 0);
        int accessoryType = ta.getInt(R.styleable.CommonItemView_view_common_item_accessory_type, 0);
        // An unset color falls back to 0, which is fully transparent.
        int titleColor = ta.getColor(R.styleable.CommonItemView_view_common_item_title_color, 0);
        int detailColor = ta.getColor(R.styleable.CommonItemView_view_common_item_detail_color, 0);
        int valueColor = ta.getColor(R.styleable.CommonItemView_view_common_item_value_color, 0);
        Drawable drawable = ta.getDrawable(R.styleable.CommonItemView_view_common_item_image);
        // Unset sizes default to 18dp for title and value and 16dp for detail, converted to
        // pixels.
        int titleSize = ta.getDimensionPixelSize(R.styleable.CommonItemView_view_common_item_title_size, DensityUtils.dpToPx(18));
        int detailSize = ta.getDimensionPixelSize(R.styleable.CommonItemView_view_common_item_detail_size, DensityUtils.dpToPx(16));
        int valueSize = ta.getDimensionPixelSize(R.styleable.CommonItemView_view_common_item_value_size, DensityUtils.dpToPx(18));
        String title = ta.getString(R.styleable.CommonItemView_view_common_item_title);
        String detail = ta.getString(R.styleable.CommonItemView_view_common_item_detail);
        String value = ta.getString(R.styleable.CommonItemView_view_common_item_value);
        ta.recycle();

        imageView = findViewById(R.id.view_common_item_image);
        titleView = findViewById(R.id.view_common_item_title);
        detailView = findViewById(R.id.view_common_item_detail);
        valueView = findViewById(R.id.view_common_item_value);
        accessoryContainer = findViewById(R.id.view_common_item_accessory_container);

        titleView.setTextColor(titleColor);
        detailView.setTextColor(detailColor);
        valueView.setTextColor(valueColor);

        // These sizes are pixel values from the attributes or from dpToPx, so PX prevents any
        // further scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSize);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);

        setImageDrawable(drawable);
        setTitleText(title);
        setDetailText(detail);
        setValueText(value);

        setAccessoryType(accessoryType);
    }

    public void setAccessoryType(int type) {
        // Clearing first keeps repeated calls from stacking accessories and detaches the reused
        // switch, since addView rejects a child that already has a parent.
        accessoryContainer.removeAllViews();
        switch (type) {
            case 0:
                accessoryContainer.setVisibility(GONE);
                break;
            case 1:
                // A new chevron image is built on every call with type 1.
                ImageView imageView = getAccessoryImageView();
                Context context = getContext();
                int res = R.attr.qmui_common_list_item_chevron;
                imageView.setImageDrawable(QMUIResHelper.getAttrDrawable(context, res));
                accessoryContainer.addView(imageView);
                accessoryContainer.setVisibility(VISIBLE);
                break;
            case 2:
                // The switch is created once and kept, so its checked state survives changes of
                // accessory type.
                if (switchView == null) {
                    switchView = new AppCompatCheckBox(getContext(), null);
                    switchView.setBackground(null);
                    switchView.setButtonDrawable(QMUIResHelper.getAttrDrawable(getContext(), R.attr.qmui_common_list_item_switch));
                    switchView.setLayoutParams(getAccessoryLayoutParams());
                    // switchDisabled is applied only at creation; later changes go through
                    // setDisableSwitchSelf.
                    if (switchDisabled) {
                        switchView.setClickable(false);
                        switchView.setEnabled(false);
                    }
                }
                accessoryContainer.addView(switchView);
                accessoryContainer.setVisibility(VISIBLE);
                break;
            // Type 5 shows an empty container for views the caller adds through
            // getAccessoryContainerView; any other unlisted type clears the container but leaves
            // its visibility as it was.
            case 5:
                accessoryContainer.setVisibility(VISIBLE);
                break;
        }

        // 动态调整间距
        ConstraintLayout.LayoutParams detailViewLp = (ConstraintLayout.LayoutParams) detailView.getLayoutParams();
        ConstraintLayout.LayoutParams titleViewLp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        ConstraintLayout.LayoutParams valueViewLp = (ConstraintLayout.LayoutParams) valueView.getLayoutParams();
        // While the accessory shows, each text view keeps its right margin even when its
        // right-hand constraint target is gone; with the accessory gone, the gone margin is 0 so
        // no gap is kept. The margin is copied at call time, so change rightMargin before calling
        // this.
        if (accessoryContainer.getVisibility() != View.GONE) {
            detailViewLp.goneRightMargin = detailViewLp.rightMargin;
            titleViewLp.goneRightMargin = titleViewLp.rightMargin;
            valueViewLp.goneRightMargin = valueViewLp.rightMargin;
        } else {
            detailViewLp.goneRightMargin = 0;
            titleViewLp.goneRightMargin = 0;
            valueViewLp.goneRightMargin = 0;
        }
    }

    private ImageView getAccessoryImageView() {
        ImageView imageView = new AppCompatImageView(getContext());
        imageView.setLayoutParams(getAccessoryLayoutParams());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        return imageView;
    }

    private ViewGroup.LayoutParams getAccessoryLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ViewGroup getAccessoryContainerView() {
        return accessoryContainer;
    }

    public CharSequence getDetailText() {
        return detailView.getText();
    }

    public TextView getDetailTextView() {
        return detailView;
    }

    /**
     * Null until accessory type 2 has been set at least once.
     */
    public CheckBox getSwitch() {
        return switchView;
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }

    public TextView getValueTextView() {
        return valueView;
    }

    public void setDetailText(CharSequence text) {
        detailView.setText(text);
        // Null or empty text hides the view so it takes no space in the layout.
        detailView.setVisibility(QMUILangHelper.isNullOrEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Updates the flag for a switch created later and, if the switch already exists, applies it at
     * once.
     */
    public void setDisableSwitchSelf(boolean disabled) {
        switchDisabled = disabled;
        if (switchView != null) {
            switchView.setClickable(!disabled);
            switchView.setEnabled(!disabled);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(QMUILangHelper.isNullOrEmpty(text) ? GONE : VISIBLE);
    }

    public void setValueText(CharSequence text) {
        valueView.setText(text);
        valueView.setVisibility(QMUILangHelper.isNullOrEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onCheckedStateChanged(boolean checked) {
        // Without a switch, because type 2 was never set, the checked state is kept only by the
        // parent class.
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }
}
