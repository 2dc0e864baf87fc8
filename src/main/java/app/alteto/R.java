package app.alteto;

public final class R {
    private R() {}
    public static final class array {
        private array() {}
        public static int searchType=0x7f020000;
    }
    public static final class color {
        private color() {}
        public static int black=0x7f040002;
        public static int purple_200=0x7f040016;
        public static int purple_500=0x7f040017;
        public static int purple_700=0x7f040018;
        public static int teal_200=0x7f040019;
        public static int teal_700=0x7f04001a;
        public static int white=0x7f04001d;
    }
    public static final class drawable {
        private drawable() {}
        public static int help_bookmark=0x7f060018;
        public static int help_search=0x7f060019;
        public static int ic_launcher=0x7f060020;
        public static int ic_launcher_background=0x7f060021;
        public static int ic_launcher_foreground=0x7f060022;
        public static int ky=0x7f060023;
        public static int tab_bookmark=0x7f060031;
        public static int tab_bookmark_selected=0x7f060032;
        public static int tab_search=0x7f060033;
        public static int tab_search_selected=0x7f060034;
        public static int tj=0x7f060035;
    }
    public static final class id {
        private id() {}
        public static int aboutTextView=0x7f070000;
        public static int adView=0x7f070027;
        public static int bk_help_image_view=0x7f07002e;
        public static int bk_layout=0x7f07002f;
        public static int bk_list_view=0x7f070030;
        public static int bk_num_radio=0x7f070031;
        public static int bk_search_type_radio_group=0x7f070032;
        public static int bk_singer_radio=0x7f070033;
        public static int bk_title_radio=0x7f070034;
        public static int bookmark_button=0x7f070036;
        public static int ky_help_image_view=0x7f070056;
        public static int ky_layout=0x7f070057;
        public static int ky_list_view=0x7f070058;
        public static int ky_search_button=0x7f070059;
        public static int ky_search_keyword_edit_text=0x7f07005a;
        public static int ky_search_type_spinner=0x7f07005b;
        public static int moreResultButton=0x7f070061;
        public static int song_num=0x7f07006c;
        public static int song_singer=0x7f07006d;
        public static int song_title=0x7f07006e;
        public static int song_type=0x7f07006f;
        public static int tabHost=0x7f070072;
    }
    public static final class layout {
        private layout() {}
        public static int about=0x7f090000;
        public static int help_bookmark=0x7f090005;
        public static int help_search=0x7f090006;
        public static int main=0x7f090009;
        public static int more_result_button_item=0x7f09000a;
        public static int result_item=0x7f090011;
        public static int tab_button=0x7f090012;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher=0x7f0a0000;
        public static int ic_launcher_round=0x7f0a0001;
    }
    public static final class string {
        private string() {}
        public static int about=0x7f0b0000;
        public static int about_contents=0x7f0b0001;
        public static int admob_app_id=0x7f0b0002;
        public static int all=0x7f0b0003;
        public static int app_name=0x7f0b0005;
        public static int banner_ad_unit_id=0x7f0b0006;
        public static int banner_ad_unit_id_for_test=0x7f0b0007;
        public static int bk=0x7f0b0008;
        public static int close=0x7f0b0010;
        public static int help=0x7f0b002f;
        public static int ky=0x7f0b0032;
        public static int more_result=0x7f0b0033;
        public static int msg_no_data=0x7f0b0034;
        public static int msg_no_more_data=0x7f0b0035;
        public static int msg_not_connected=0x7f0b0036;
        public static int msg_not_searchKeyword=0x7f0b0037;
        public static int search=0x7f0b0052;
        public static int sort_num=0x7f0b0054;
        public static int sort_singer=0x7f0b0055;
        public static int sort_title=0x7f0b0056;
    }
    public static final class style {
        private style() {}
        public static int Theme_AlteTo=0x7f0c0009;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules=0x7f0e0000;
        public static int data_extraction_rules=0x7f0e0001;
    }
}
