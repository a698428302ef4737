package me.dm7.barcodescanner.zbar;

public final class R {
    private R() {}

    public static final class integer {
        private integer() {}

        public static final int viewfinder_border_length = 2131427352;
        public static final int viewfinder_border_width = 2131427353;
    }

    public static final class color {
        private color() {}

        public static final int viewfinder_border = 2131100042;
        public static final int viewfinder_laser = 2131100043;
        public static final int viewfinder_mask = 2131100044;
    }
}
