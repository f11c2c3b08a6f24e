package com.quanovo.subwaybusan.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanovo.subwaybusan.R;

/**
 * The screens' title bar: a back button that finishes the activity, the title, and the favourite,
 * station, transfer, today and map buttons that each activity looks up by id.
 */
public class CustomTitlebar extends LinearLayout {

    private final TextView title;

    public CustomTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_customtitlebar, this);
        title = findViewById(R.id.tv_title);
        View back = findViewById(R.id.btnBack);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitlebar);
        back.setVisibility(a.getBoolean(R.styleable.CustomTitlebar_backButton, true) ? VISIBLE : GONE);
        title.setText(a.getString(R.styleable.CustomTitlebar_text));
        a.recycle();

        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setText(String text) {
        title.setText(text);
    }

    public void setBackgroundColorById(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
