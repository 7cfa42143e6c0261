package com.melvilia.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melvilia.app.R;

public class TitleBar {
    private Activity activity;
    private View customView;

    private TitleBar(Activity activity) {
        this.activity = activity;
    }

    public static TitleBar of(Activity activity) {
        return new TitleBar(activity);
    }

    public TitleBar build() {
        return this;
    }

    public TitleBar setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public TitleBar setTitle(String title) {
        if (activity != null) {
            TextView tv;
            if (customView != null) {
                tv = customView.findViewById(R.id.title_text);
            } else {
                tv = activity.findViewById(R.id.title_text);
            }
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(title);
            }
        }
        return this;
    }

    public TitleBar showBackButton() {
        if (activity != null) {
            View backView;
            if (customView != null) {
                backView = customView.findViewById(R.id.title_back);
            } else {
                backView = activity.findViewById(R.id.title_back);
            }
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                });
            }
        }

        return this;
    }

    public TitleBar setBackVisibility(int visibility) {
        if (activity != null) {
            View backView;
            if (customView != null) {
                backView = customView.findViewById(R.id.title_back);
            } else {
                backView = activity.findViewById(R.id.title_back);
            }

            if (backView != null) {
                backView.setVisibility(visibility);
            }
        }

        return this;
    }
}
