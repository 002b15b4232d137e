/*
 * Builds a section header row by inflating a QMUI group-list section layout into this
 * LinearLayout, which is styled through QMUIGroupListSectionViewStyle and aligned to the bottom.
 * It then exposes the header TextView for changes to text and gravity.
 */
package app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramemex.xsurenc.R;

import com.qmuiteam.qmui.util.QMUILangHelper;

public class HintTextView extends LinearLayout {
    public TextView textView;

    public HintTextView(Context context, CharSequence text) {
        super(context, null, R.attr.QMUIGroupListSectionViewStyle);
        LayoutInflater.from(context).inflate(R.layout.qmui_group_list_section_layout, this, true);
        setGravity(Gravity.BOTTOM);
        textView = findViewById(R.id.group_list_section_header_textView);
        // Must run after textView is looked up, since setText dereferences it.
        setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        // A null or empty text hides the label with GONE so it takes no space; a later non-empty
        // text such as "Account" makes it visible again.
        textView.setVisibility(QMUILangHelper.isNullOrEmpty(text) ? GONE : VISIBLE);
        textView.setText(text);
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }
}
