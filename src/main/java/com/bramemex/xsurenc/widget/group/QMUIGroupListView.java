/*
 * A vertical LinearLayout that builds QMUI list rows and groups them into sections. Callers create
 * rows with createItem, collect them with Section.addItem, then call attachTo once per section.
 * attachTo adds a header and the rows to the list, gives each row the skin background and
 * separator style, and draws dividers by each row's position. It then records the section in
 * sections.
 */
package com.bramemex.xsurenc.widget.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;



import ui.style.StyleBuilder;

import app.widget.HintTextView;
import com.bramemex.xsurenc.R;

public class QMUIGroupListView extends LinearLayout {

    /**
     * Keyed 0..n-1 in attach order, so getSectionCount equals the number of attached sections.
     */
    public SparseArray<Section> sections = new SparseArray<>();

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);
    }

    /**
     * Orientation: 0 horizontal, 1 vertical.
     */
    public QMUICommonListItemView createItem(Drawable icon, CharSequence title, String detailText, int orientation, int accessoryType) {
        int itemHeight;
        // HORIZONTAL takes the taller height attribute; any other value, vertical included, takes
        // the standard one.
        if (orientation == LinearLayout.HORIZONTAL) {
            itemHeight = QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_list_item_height_higher);
        } else {
            itemHeight = QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_list_item_height);
        }
        return buildItemView(icon, title, detailText, orientation, accessoryType, itemHeight);
    }

    public QMUICommonListItemView buildItemView(Drawable icon, CharSequence title, String detailText, int orientation, int accessoryType,
                                        int itemHeight) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.setOrientation(orientation);
        // Each row spans the list width at the fixed itemHeight.
        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        itemView.setImageDrawable(icon);
        itemView.setText(title);
        itemView.setDetailText(detailText);
        itemView.setAccessoryType(accessoryType);
        return itemView;
    }

    public int getSectionCount() {
        return sections.size();
    }


    public static class Section {
        public boolean hideTopDivider = false;
        public boolean hideBottomDivider = false;
        /**
         * Insets apply only to the inner bottom dividers between rows, never to the full-width
         * outer ones.
         */
        public int leftInset = 0;
        public int rightInset = 0;
        public Context context;
        public HintTextView header;
        public SparseArray<QMUICommonListItemView> items;

        public Section(Context context) {
            this.context = context;
            items = new SparseArray<>();
        }

        public Section addItem(QMUICommonListItemView item, View.OnClickListener listener) {
            item.setOnClickListener(listener);
            // The key is the current size, so keys stay 0..n-1 in insertion order, which attachTo
            // relies on when it reads items.get(i).
            items.append(items.size(), item);
            return this;
        }

        public void attachTo(QMUIGroupListView parent) {
            // Without a header an empty HintTextView is made, so every attached section starts
            // with a header view.
            if (header == null) {
                header = new HintTextView(context, "");
            }
            if (header != null) {
                parent.addView(header);
            }

            int itemCount = items.size();
            int lastGroupIndex = itemCount - 1;
            String itemStyle;
            {
                // The style string is built once and shared by all rows; the builder is recycled
                // right after build and must not be used afterwards.
                StyleBuilder builder = StyleBuilder.obtain();
                builder.setBackground(R.attr.qmui_skin_support_s_common_list_bg);
                builder.setTopSeparator(R.attr.qmui_skin_support_common_list_separator_color);
                builder.attributes.put("bottomSeparator", String.valueOf(R.attr.qmui_skin_support_common_list_separator_color));
                itemStyle = builder.build();
                StyleBuilder.recycle(builder);
            }
            int dividerColor = QMUIResHelper.getAttrColor(parent.getContext(), R.attr.qmui_skin_support_common_list_separator_color);
            for (int i = 0; i < itemCount; i++) {
                QMUICommonListItemView item = items.get(i);

                // Each row gets its own drawable, and mutate keeps one row's state changes from
                // reaching others loaded from the same resource.
                Drawable background = QMUIResHelper.getAttrDrawable(parent.getContext(), QMUISkinHelper.getSkinTheme(parent), R.attr.qmui_skin_support_s_common_list_bg);
                QMUIViewHelper.setBackgroundKeepingPadding(item, background == null ? null : background.mutate());
                QMUISkinHelper.setSkinValue(item, itemStyle);


                // A single row gets full-width top and bottom dividers whatever the hide flags
                // say.
                if (itemCount == 1) {
                    // Top divider across the full width
                    item.updateTopDivider(0, 0, 1, dividerColor);
                    item.invalidate();
                    item.updateBottomDivider(0, 0, 1, dividerColor);
                } else {
                    // With both hide flags false and insets of 16, three rows give row 0 a full
                    // top and an inset bottom, row 1 an inset bottom, and row 2 a full bottom.
                    if (i == 0) {
                        if (!hideBottomDivider) {
                            // Top divider across the full width
                            item.updateTopDivider(0, 0, 1, dividerColor);
                            item.invalidate();
                        }
                        if (!hideTopDivider) {
                            item.updateBottomDivider(leftInset, rightInset, 1, dividerColor);
                        }
                    } else if (i == lastGroupIndex) {
                        if (!hideBottomDivider) {
                            item.updateBottomDivider(0, 0, 1, dividerColor);
                        }
                    } else {
                        if (!hideTopDivider) {
                            item.updateBottomDivider(leftInset, rightInset, 1, dividerColor);
                        }
                    }
                }
                {
                    ImageView imageView = item.findViewById(R.id.group_list_item_imageView);
                    // The cast requires the icon's parent to be a ConstraintLayout; the icon then
                    // sizes to its drawable.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageView.setLayoutParams(params);
                }
                // addView throws for a row that already has a parent, so attachTo can run only
                // once per section.
                parent.addView(item);
            }

            // The section is registered under the next free key after its views are added.
            parent.sections.append(parent.sections.size(), this);
        }
    }

}
