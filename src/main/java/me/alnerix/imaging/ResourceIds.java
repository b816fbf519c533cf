/*
 * Holds the module's integer resource identifiers as static final int fields and int arrays,
 * grouped by kind in nested classes: attribute arrays with index constants into them, view ids,
 * drawables, layouts, strings and styles. The nested classes declare only fields and static
 * initializers, no methods. Most fields are initialized in their declarations, which makes them
 * compile-time constants that are copied into any class compiled against them. A few are blank
 * finals assigned in a static block, so reading one goes through its class at run time and first
 * runs that class's static initializer.
 */
package me.alnerix.imaging;

/**
 * Resource identifiers of the imaging module.
 */
public final class ResourceIds {

    /**
     * Styleable attribute arrays and the indices into them.
     */
    public static final class Styleable {
        /**
         * Two ids in ascending order. IMGColorRadio_image_color (0) and
         * IMGColorRadio_image_stroke_color (1) name its positions, so element 1 yields 2130968818.
         */
        public static final int[] IMGColorRadio = new int[]{
                2130968815,
                2130968818
        };
        /**
         * A blank final set in the static block at the end of Styleable, so it is not a constant
         * variable. It cannot serve as a switch case label, and its value is read at run time
         * rather than copied into callers.
         */
        public static final int IMGColorRadio_image_color;
        public static final int IMGColorRadio_image_stroke_color;

        /**
         * Positions in the CoordinatorLayout array declared just below: keylines is element 0
         * (2130968829) and statusBarBackground is element 1 (2130969058).
         */
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout = {
                2130968829,
                2130969058
        };
        /**
         * Seven entries, the first far smaller than the six after it, all in ascending order. The
         * seven index constants below run from 0 to 6 in the same order.
         */
        public static final int[] CoordinatorLayout_Layout = {
                16842931,
                2130968832,
                2130968833,
                2130968834,
                2130968878,
                2130968887,
                2130968888
        };
        /**
         * Each index equals its element's position. Inserting an id ahead of an entry shifts that
         * entry, so every later index constant would have to rise by one to keep naming the same
         * id.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        /**
         * Six is the last valid index of the seven-element array. Any index of 7 or more used on
         * it throws ArrayIndexOutOfBoundsException.
         */
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        /**
         * Six consecutive values, 2130968778 through 2130968783, whose positions 0 to 5 are named
         * by the FontFamily_ constants below.
         */
        public static final int[] FontFamily = {
                2130968778,
                2130968779,
                2130968780,
                2130968781,
                2130968782,
                2130968783
        };
        /**
         * The index names follow alphabetical order, which here matches the ascending order of the
         * values. For example, fontProviderFetchTimeout at 3 selects 2130968781.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * Three small ids precede three large ones. The android_-prefixed names take indices 0 to
         * 2, and font, fontStyle and fontWeight take 3 to 5, so the two weight entries sit at
         * different positions: 1 and 5.
         */
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                2130968776,
                2130968784,
                2130968785
        };
        /**
         * Within the prefixed group, android_fontWeight (1) comes before android_fontStyle (2),
         * the reverse of the unprefixed pair at 4 and 5. Code must use the named constant, not
         * assume a shared order.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        /**
         * Eleven ids in ascending order, written several per line. The RecyclerView_ index
         * constants 0 through 10 follow the same order; for example, spanCount at 9 selects
         * 2130969012.
         */
        public static final int[] RecyclerView = {
                16842948, 16842993,
                2130968770, 2130968771,
                2130968772,
                2130968773, 2130968774,
                2130968831, 2130968966, 2130969012,
                2130969054
        };

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_fastScrollEnabled = 2;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;

        /**
         * Ten is the last index, selecting the eleventh element, 2130969054.
         */
        public static final int RecyclerView_stackFromEnd = 10;

        static {
            // Assigns the two blank finals declared with IMGColorRadio. Each blank final must
            // receive exactly one assignment here or the class fails to compile. The values 0 and
            // 1 match their positions in that array.
            IMGColorRadio_image_color = 0;
            IMGColorRadio_image_stroke_color = 1;
        }
    }

    /**
     * View ids.
     */
    public static final class IdRes {
        /**
         * Inline constants are mixed with nineteen blank finals, among them image_canvas, the
         * btn_, rb_, tv_ and ib_clip_ ids and et_text, which get their values in the static block
         * at the end of IdRes.
         */
        public static final int action0 = 2131296280;
        public static final int end = 2131296527;
        public static final int item_touch_helper_previous_elevation = 2131296775;
        public static final int none = 2131297391;
        public static final int notification_background = 2131297393;
        public static final int tag_transition_group = 2131298179;
        public static final int top = 2131298210;
        public static final int image_canvas;
        public static final int image_menu_done = 2131296757;
        public static final int btn_clip;
        public static final int btn_undo;
        public static final int btn_text;
        public static final int rb_mosaic;
        public static final int rb_doodle;
        public static final int tv_date;
        public static final int rg_modes;
        public static final int layout_op_sub;
        public static final int vs_op;
        public static final int vs_op_sub;
        public static final int tv_cancel;
        public static final int tv_done;
        public static final int et_text;
        public static final int cg_colors;
        /**
         * These two are inline constants, unlike cg_colors just above, and cr_red is one less than
         * cr_white.
         */
        public static final int cr_white = 2131296472;
        public static final int cr_red = 2131296471;
        public static final int tv_clip_reset;
        public static final int ib_clip_rotate;
        public static final int ib_clip_cancel;
        public static final int ib_clip_done;
        public static final int chronometer = 2131296444;
        public static final int bottom = 2131296350;
        public static final int italic = 2131296770;
        public static final int end_padder = 2131296528;
        public static final int right_side = 2131297826;
        public static final int normal = 2131297392;
        public static final int async = 2131296328;
        public static final int blocking = 2131296348;
        public static final int cancel_action = 2131296406;
        public static final int info = 2131296765;
        public static final int media_actions = 2131297369;
        public static final int left = 2131296981;
        public static final int status_bar_latest_event_content = 2131298152;
        public static final int text = 2131298184;
        public static final int text2 = 2131298185;
        public static final int time = 2131298197;
        public static final int title = 2131298202;
        public static final int right = 2131297824;
        public static final int forever = 2131296643;
        public static final int start = 2131298144;
        public static final int action_divider = 2131296290;
        public static final int icon = 2131296739;
        public static final int action_container = 2131296288;
        public static final int action_image = 2131296291;
        public static final int action_text = 2131296299;
        public static final int actions = 2131296301;
        public static final int icon_group = 2131296740;
        public static final int line3 = 2131296987;
        public static final int right_icon = 2131297825;
        public static final int line1 = 2131296986;
        public static final int notification_main_column = 2131297401;
        public static final int notification_main_column_container = 2131297402;

        static {
            // Assigns all nineteen blank finals of IdRes in alphabetical order of name. Since each
            // right side is a literal, the order does not change any value.
            btn_clip = 2131296363;
            btn_text = 2131296394;
            btn_undo = 2131296397;
            cg_colors = 2131296424;
            et_text = 2131296590;
            ib_clip_cancel = 2131296724;
            ib_clip_done = 2131296725;
            ib_clip_rotate = 2131296726;
            image_canvas = 2131296754;
            layout_op_sub = 2131296977;
            rb_doodle = 2131297506;
            rb_mosaic = 2131297522;
            rg_modes = 2131297812;
            tv_cancel = 2131298339;
            tv_clip_reset = 2131298377;
            tv_date = 2131298424;
            tv_done = 2131298475;
            vs_op = 2131299377;
            vs_op_sub = 2131299378;
        }
    }

    /**
     * Image resource ids.
     */
    public static final class DrawableRes {
        /**
         * Each icon pairs a plain id with a _checked, _pressed or _disable variant. In every pair
         * the variant's value is the plain value plus one, e.g. image_ic_undo 2131558706 and
         * image_ic_undo_disable 2131558707.
         */
        public static final int ic_launcher_round = 2131558679;
        /**
         * A blank final, like image_ic_delete and ic_launcher, assigned in the static block below.
         */
        public static final int image_ic_adjust;
        public static final int image_ic_undo = 2131558706;
        public static final int image_ic_undo_disable = 2131558707;
        public static final int image_ic_delete;
        public static final int image_ic_clip = 2131558693;
        public static final int image_ic_clip_checked = 2131558694;
        public static final int image_ic_mosaic = 2131558698;
        public static final int image_ic_mosaic_checked = 2131558699;
        public static final int image_ic_doodle = 2131558696;
        public static final int image_ic_doodle_checked = 2131558697;
        public static final int image_ic_text = 2131558704;
        public static final int image_ic_text_checked = 2131558705;
        public static final int image_ic_cancel = 2131558691;
        public static final int image_ic_cancel_pressed = 2131558692;
        public static final int image_ic_ok_pressed = 2131558701;
        public static final int image_ic_ok = 2131558700;
        public static final int image_ic_rotate = 2131558702;
        public static final int image_ic_rotate_pressed = 2131558703;
        public static final int ic_launcher;

        static {
            // Gives the three blank finals of DrawableRes their single allowed assignment.
            ic_launcher = 2131558677;
            image_ic_adjust = 2131558690;
            image_ic_delete = 2131558695;
        }
    }

    /**
     * Layout ids.
     */
    public static final class LayoutRes {
        /**
         * image_edit_activity and image_text_dialog are blank finals set in the static block;
         * every other layout id is a compile-time constant.
         */
        public static final int image_edit_activity;
        public static final int image_edit_clip_layout = 2131427665;
        public static final int image_edit_opt_layout = 2131427666;
        public static final int image_color_layout = 2131427663;
        public static final int image_text_dialog;
        public static final int notification_action = 2131427804;
        public static final int notification_action_tombstone = 2131427805;
        public static final int notification_template_custom_big = 2131427813;
        public static final int notification_template_icon_group = 2131427814;
        public static final int notification_template_part_chronometer = 2131427818;
        public static final int notification_template_part_time = 2131427819;
        public static final int notification_template_big_media = 2131427809;
        public static final int notification_template_big_media_custom = 2131427810;
        public static final int notification_template_big_media_narrow = 2131427811;
        public static final int notification_template_big_media_narrow_custom = 2131427812;
        public static final int notification_template_lines_media = 2131427815;
        public static final int notification_template_media = 2131427816;
        public static final int notification_media_action = 2131427807;
        public static final int notification_media_cancel_action = 2131427808;
        public static final int notification_template_media_custom = 2131427817;

        static {
            // Both values lie close to image_edit_clip_layout (2131427665): the activity id is one
            // below it and the dialog id two above.
            image_edit_activity = 2131427664;
            image_text_dialog = 2131427667;
        }
    }

    /**
     * String ids.
     */
    public static final class StringRes {
        /**
         * Inline values like this one are copied into classes compiled against them, so changing
         * one here reaches only callers that are recompiled. The blank finals image_add_date and
         * image_del_date are read at run time instead.
         */
        public static final int image_undo = 2131690197;
        public static final int image_rotate = 2131690195;
        public static final int image_mosaic = 2131690189;
        public static final int image_reset = 2131690194;
        public static final int image_cancel = 2131690184;
        public static final int image_preview = 2131690193;
        public static final int image_mosaic_tip = 2131690190;
        public static final int image_doodle = 2131690188;
        public static final int image_text = 2131690196;
        /**
         * A blank final assigned in the static block, so it cannot be used where Java requires a
         * constant expression, such as a case label or an annotation element.
         */
        public static final int image_del_date;
        public static final int image_done = 2131690187;
        public static final int image_add_date;
        public static final int image_all_photo = 2131690182;
        public static final int image_original = 2131690191;
        public static final int image_clip = 2131690185;
        public static final int status_bar_notification_info_overflow = 2131691533;

        static {
            // Gives image_add_date and image_del_date their values, five apart, before any code
            // reading StringRes sees them.
            image_add_date = 2131690181;
            image_del_date = 2131690186;
        }
    }

    /**
     * Style ids.
     */
    public static final class Style {
        /**
         * Of these style ids, ImageTextDialog alone is a blank final; the others are constants
         * inlined at compile time.
         */
        public static final int TextAppearance_Compat_Notification = 2131755283;
        public static final int TextAppearance_Compat_Notification_Info = 2131755284;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755286;
        public static final int TextAppearance_Compat_Notification_Time = 2131755289;
        public static final int TextAppearance_Compat_Notification_Title = 2131755291;
        public static final int Widget_Compat_NotificationActionContainer = 2131755413;
        public static final int Widget_Compat_NotificationActionText = 2131755414;
        public static final int TextAppearance_Compat_Notification_Media = 2131755288;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755287;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755285;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755290;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755292;
        public static final int Widget_Support_CoordinatorLayout = 2131755426;
        public static final int ImageDialogAnimation = 2131755179;
        public static final int ImageEditTheme = 2131755180;
        public static final int ImageGalleryTheme = 2131755181;
        public static final int ImageTextDialog;

        static {
            // The value lies three above ImageGalleryTheme (2131755181).
            ImageTextDialog = 2131755184;
        }
    }
}
