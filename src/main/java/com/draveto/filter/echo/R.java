package com.draveto.filter.echo;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131427354;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int GetParam = 2131492864;
        public static final int StartEcho = 2131492871;
        public static final int StopEcho = 2131492872;
        public static final int action_settings = 2131492912;
        public static final int app_name = 2131492915;
        public static final int init_status = 2131492950;
        public static final int save = 2131492995;
        public static final int save_tip = 2131492996;

        private string() {
        }
    }

    public static final class style {
        public static final int AppThemeLib = 2131558409;
        public static final int AppThemeLibs = 2131558410;

        private style() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099723;
        public static final int activity_vertical_margin = 2131099724;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int amaro_map = 2131165268;
        public static final int blackboard_1024 = 2131165283;
        public static final int blowout_1977 = 2131165284;
        public static final int brannan_blowout = 2131165285;
        public static final int brannan_contrast = 2131165286;
        public static final int brannan_luma = 2131165287;
        public static final int brannan_process = 2131165288;
        public static final int brannan_screen = 2131165289;
        public static final int early_bird_curves = 2131165317;
        public static final int earlybird_blowout = 2131165318;
        public static final int earlybird_map = 2131165319;
        public static final int earlybird_overlay_map = 2131165320;
        public static final int edge_burn = 2131165321;
        public static final int hefe_gradient_map = 2131165327;
        public static final int hefe_map = 2131165328;
        public static final int hefe_metal = 2131165329;
        public static final int hefe_soft_light = 2131165330;
        public static final int hudson_background = 2131165331;
        public static final int hudson_map = 2131165332;
        public static final int inkwell_map = 2131165336;
        public static final int kelvin_map = 2131165337;
        public static final int lomo_map = 2131165338;
        public static final int map_1977 = 2131165339;
        public static final int nashville_map = 2131165353;
        public static final int overlay_map = 2131165366;
        public static final int rise_map = 2131165385;
        public static final int sierra_map = 2131165388;
        public static final int sierra_vignette = 2131165389;
        public static final int soft_light = 2131165390;
        public static final int sutro_curves = 2131165392;
        public static final int sutro_edge_burn = 2131165393;
        public static final int sutro_metal = 2131165394;
        public static final int toaster_color_shift = 2131165395;
        public static final int toaster_curves = 2131165396;
        public static final int toaster_metal = 2131165397;
        public static final int toaster_overlay_map_warm = 2131165398;
        public static final int toaster_soft_light = 2131165399;
        public static final int valencia_gradient_map = 2131165402;
        public static final int valencia_map = 2131165403;
        public static final int vignette_map = 2131165404;
        public static final int walden_map = 2131165405;
        public static final int xpro_map = 2131165406;

        private drawable() {
        }
    }
}
