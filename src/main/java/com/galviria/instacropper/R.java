package com.galviria.instacropper;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_instacropper_crop = 2131231078;
    }

    public static final class id {
        private id() {}

        public static final int instacropper = 2131362493;
        public static final int menu_crop = 2131362640;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_instacropper = 2131558466;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_instacropper = 2131623941;
    }

    public static final class string {
        private string() {}

        public static final int instacropper_crop = 2131820665;
        public static final int instacropper_title = 2131820666;
    }

    public static final class color {
        private color() {}

        public static final int instacropper_crop_color = 2131099869;
        public static final int instacropper_cropper_background = 2131099870;
    }

    public static final class style {
        private style() {}

        public static final int InstaCropper = 2131886330;
    }
}
