package com.melvilia.app;

public final class ResourceIds {
    public static final class style {
        public static final int CustomDialog = R.style.CustomDialog;
    }

    public static final class layout {
        public static final int dialog_red_bag_layout = R.layout.dialog_red_bag_layout;
        public static final int dialog_progress = R.layout.dialog_progress;
    }

    public static final class id {
        public static final int fast_get_now = R.id.fast_get_now;
        public static final int title_text = R.id.title_text;
        public static final int title_back = R.id.title_back;
        public static final int progress_bar = R.id.progress_bar;
    }
}
