/*
 * Maps each layout resource name to a fixed int ID, held as a public static final constant, so
 * code can name a layout by field rather than by a literal number. The class keeps no state and
 * has no methods. It only groups constants, and its private constructor stops anyone from creating
 * an instance of it.
 */
package android.support.v7.appcompat;

/**
 * Every field is a compile-time constant, so javac copies the number into each class that reads
 * it. Changing a value here therefore has no effect on classes compiled earlier until they are
 * rebuilt too.
 */
public final class R$layout {
    /**
     * From here through abc_select_dialog_material, the values rise by one per entry, from
     * 2131427328 to 2131427354, which is twenty-seven IDs in a row.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_bar_view_list_nav_layout = 2131427330;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    /**
     * The sequence jumps here from 2131427354 to 2131427376, so the IDs are not contiguous. Code
     * must not derive one layout's ID by adding an offset to another: abc_select_dialog_material
     * plus one is not notification_action.
     */
    public static final int notification_action = 2131427376;
    public static final int notification_action_tombstone = 2131427377;
    public static final int notification_media_action = 2131427378;
    public static final int notification_media_cancel_action = 2131427379;
    public static final int notification_template_big_media = 2131427380;
    public static final int notification_template_big_media_custom = 2131427381;
    public static final int notification_template_big_media_narrow = 2131427382;
    public static final int notification_template_big_media_narrow_custom = 2131427383;
    public static final int notification_template_custom_big = 2131427384;
    public static final int notification_template_icon_group = 2131427385;
    public static final int notification_template_lines_media = 2131427386;
    public static final int notification_template_media = 2131427387;
    public static final int notification_template_media_custom = 2131427388;
    public static final int notification_template_part_chronometer = 2131427389;
    public static final int notification_template_part_time = 2131427390;
    public static final int select_dialog_item_material = 2131427391;
    public static final int select_dialog_multichoice_material = 2131427392;
    public static final int select_dialog_singlechoice_material = 2131427393;
    /**
     * A second gap: 2131427393 on the line above is followed by 2131427395 here, skipping one
     * value, and tooltip then continues at 2131427396.
     */
    public static final int support_simple_spinner_dropdown_item = 2131427395;
    public static final int tooltip = 2131427396;

    /**
     * Private and empty so that no instance can be made; the class serves only as a namespace for
     * the constants above.
     */
    private R$layout() {
    }
}
