/*
 * Groups integer resource ids by Android resource kind in nested classes named like the platform's
 * generated R class: drawables, layouts, view ids, strings, string arrays and one styleable entry.
 * Every field is static, non-final and has no initializer, so each int reads 0 and the styleable
 * array reads null until something assigns it. An Android resource lookup given 0 finds no
 * resource, so these fields must be filled in before any screen uses them.
 */
package com.raltavel.RSL;

public class RSLResources {

	public static class drawable {
		public static int splash_orb;
		public static int splash_statue;
		public static int splash_statue_shadow;
		public static int splash_text;
		public static int credits_statue;
		public static int promo_slimeball_speedway;
		public static int promo_gem_buster;
		public static int promo_beatdown_boxing;
		public static int promo_fast_food_mayhem;
	}

	public static class layout {
		public static int reportbug;
		public static int credits;
		public static int help;
		public static int lite_dialog;
		public static int low_memory;
		public static int ok_alert;
		public static int question_alert;
		public static int imei;
		public static int promotion_window;
	}

	public static class id {
		public static int buy_button;
		public static int text_content;
		public static int blurb_text;
		public static int lite_imageview;
		public static int credits_content;
		public static int help_content_scrollview;
		public static int help_prev_button;
		public static int help_next_button;
		public static int help_content;
		public static int credits_menu;
		public static int help_menu;
		public static int lite_text;
		public static int get_it_button;
		public static int oom_ok_button;
		public static int oom_textview;
		public static int title_text;
		public static int yes_button;
		public static int no_button;
		public static int report_bug_no_button;
		public static int report_bug_yes_button;
		public static int imei_textview;
		public static int promotion_gallery;
		public static int play_demo_button;
		public static int report_bug_menu;
		public static int help_topic;
		public static int ok_button;
		public static int imei_ok_button;
	}

	public static class string {
		public static int splash_window_loading;
		public static int app_name;
		public static int marketplace_url;
		public static int DEFAULT_ANNOUNCEMENT_TITLE;
		public static int lite_text;
		public static int credits_text;
		public static int oom_label;
		public static int oom_text;
	}

	public static class array {
		public static int HELP_TOPICS;
		public static int HELP_CONTENTS;
		public static int promotionTitleArray;
		public static int promotionBlurbArray;
		public static int promotionLinkArray;
	}

	/**
	 * Follows Android's styleable convention: the int[] lists attribute ids for
	 * obtainStyledAttributes, and the companion int below is the index of galleryItemBackground
	 * within that array, not an id itself.
	 */
	public static class styleable {
		public static int[] PromotionSelectionGallery;

		public static int PromotionSelectionGallery_android_galleryItemBackground;
	}
}
