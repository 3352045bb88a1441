/*
 * Holds integer resource ids for dimensions, plus styleable groups. Each styleable group is an int
 * array of attribute ids in a fixed order, with index constants that name a slot in that array.
 * Apart from the two static blocks that assign some fields, there is no logic.
 */
package android.support.v7.e;

public final class a_2 {

    /**
     * Each value is an id to hand to a resource lookup, not a size itself.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131296368;
        public static final int compat_button_inset_vertical_material = 2131296369;
        public static final int compat_button_padding_horizontal_material = 2131296370;
        public static final int compat_button_padding_vertical_material = 2131296371;
        public static final int compat_control_corner_material = 2131296372;
        /**
         * These three are blank finals assigned in the static block below, so they are not
         * compile-time constants. Other classes read them at run time instead of copying the value
         * in, and they cannot serve as switch case labels.
         */
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296418;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296419;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296420;
        public static final int notification_action_icon_size = 2131296425;
        public static final int notification_action_text_size = 2131296426;
        public static final int notification_big_circle_margin = 2131296427;
        public static final int notification_content_margin_start = 2131296284;
        public static final int notification_large_icon_height = 2131296428;
        public static final int notification_large_icon_width = 2131296429;
        public static final int notification_main_column_padding_top = 2131296285;
        public static final int notification_media_narrow_margin = 2131296286;
        public static final int notification_right_icon_size = 2131296430;
        public static final int notification_right_side_padding_top = 2131296282;
        public static final int notification_small_icon_background_padding = 2131296431;
        public static final int notification_small_icon_size_as_large = 2131296432;
        public static final int notification_subtext_size = 2131296433;
        public static final int notification_top_pad = 2131296434;
        public static final int notification_top_pad_large_text = 2131296435;

        static {
            // Each blank final must be assigned exactly once in this block, or the class does not
            // compile.
            fastscroll_default_thickness = 2131296407;
            fastscroll_margin = 2131296408;
            fastscroll_minimum_range = 2131296409;
        }
    }

    public static final class styleable {
        /**
         * CoordinatorLayout_keylines = 0 and CoordinatorLayout_statusBarBackground = 1 pick the
         * first and second entries of this two-entry array.
         */
        public static final int[] CoordinatorLayout = new int[]{2130772285, 2130772286};
        /**
         * Seven entries, and the CoordinatorLayout_Layout_* constants below cover indexes 0 to 6
         * once each. For example, layout_behavior = 1 names the second id in this array.
         */
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        /**
         * The FontFamily_* constants index this six-entry array from 0 to 5, while the
         * FontFamilyFont_* constants index the next array. The two sets interleave by name but
         * never share an array.
         */
        public static final int[] FontFamily = new int[]{2130772311, 2130772312, 2130772313, 2130772314, 2130772315, 2130772316};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130772317, 2130772318, 2130772319};
        public static final int FontFamilyFont_android_font = 0;
        /**
         * Indexes follow array position, not name order: android_fontStyle is 2 and
         * android_fontWeight is 1, while the unprefixed fontStyle is 3 and fontWeight is 5.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Eleven ids, matched by the RecyclerView_* index constants 0 through 10 set in the static
         * block. Reordering this array would misalign every one of them.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388, 2130772389};
        /**
         * Blank finals like the fastscroll dimens above, so they are read at run time rather than
         * copied in as constants.
         */
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;

        static {
            // Example: descendantFocusability = 1 reads the second id of RecyclerView, and the
            // four fast-scroll drawable slots 7 to 10 are the last four entries.
            RecyclerView_android_descendantFocusability = 1;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 6;
            RecyclerView_fastScrollHorizontalThumbDrawable = 9;
            RecyclerView_fastScrollHorizontalTrackDrawable = 10;
            RecyclerView_fastScrollVerticalThumbDrawable = 7;
            RecyclerView_fastScrollVerticalTrackDrawable = 8;
            RecyclerView_layoutManager = 2;
            RecyclerView_reverseLayout = 4;
            RecyclerView_spanCount = 3;
            RecyclerView_stackFromEnd = 5;
        }
    }
}
