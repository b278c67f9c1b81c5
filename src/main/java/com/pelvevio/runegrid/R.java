package com.pelvevio.runegrid;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int runegrid_block_active = 0x7f08008e;
        public static int runegrid_block_inactive = 0x7f08008f;
        public static int runegrid_board_frame = 0x7f080090;
        public static int runegrid_factor_controls = 0x7f080091;
        public static int runegrid_playing_grid_background = 0x7f080092;
        public static int runegrid_playing_grid_empty_background = 0x7f080093;
        public static int runegrid_result_panel = 0x7f080094;
        public static int runegrid_splash = 0x7f080095;
        public static int runegrid_title = 0x7f080096;
    }

    public static final class style {
        private style() {}

        public static int Theme_RuneGrid = 0x7f0f0135;
    }
}
