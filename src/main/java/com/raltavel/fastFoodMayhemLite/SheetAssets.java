/*
 * Copies the game's generated R ids into the engine's ResourceIds table, one assignment per field,
 * so the engine's screens can find the game's layouts, views, strings and arrays without using the
 * game's R class. Every field of ResourceIds gets a value here. A field added there needs a line
 * here as well, or it stays 0.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.ResourceIds;

/**
 * Hands the game's resource ids to the engine's ResourceIds table.
 */
public class SheetAssets {
	/**
	 * Call this before any engine screen inflates a layout or reads a string through ResourceIds.
	 * Each call writes the same values into the same fields, so calling it twice changes nothing.
	 */
	public static void mapResources() {
		ResourceIds.ViewIds.menu_help = R.id.menu_help;
		ResourceIds.ViewIds.menu_report_bug = R.id.menu_report_bug;
		ResourceIds.ViewIds.menu_credits = R.id.menu_credits;
		ResourceIds.LayoutIds.licenseError = R.layout.license_error;
		ResourceIds.ViewIds.visitSiteButton = R.id.visit_site_button;
		ResourceIds.ViewIds.reportBugButton = R.id.report_bug_button;
		ResourceIds.StringIds.siteUrl = R.string.site_url;
		ResourceIds.StringIds.BUG_REPORT_TITLE = R.string.bug_report_title;
		ResourceIds.LayoutIds.toastLayout = R.layout.toast;
		ResourceIds.ViewIds.toastRoot = R.id.toast_root;
		ResourceIds.ViewIds.toastImage = R.id.toast_image;
		ResourceIds.ViewIds.toastText = R.id.toast_text;
		ResourceIds.StringIds.TEXT_FIRST = R.string.TEXT_FIRST;
		ResourceIds.StringIds.TEXT_SECOND = R.string.TEXT_SECOND;
		ResourceIds.StringIds.tutorialTitle = R.string.tutorialTitle;
		ResourceIds.StringIds.tutorialMessage = R.string.tutorialMessage;
		// dialogs
		ResourceIds.LayoutIds.questionAlert = R.layout.question_alert;
		// OKAlert inflates okAlert and looks up okButton and textContent in it. QuestionAlert
		// inflates questionAlert and looks up yesButton, noButton and textContent. Both layouts
		// therefore need a view with the id text_content.
		ResourceIds.LayoutIds.okAlert = R.layout.ok_alert;
		ResourceIds.ViewIds.yesButton = R.id.yes_button;
		ResourceIds.ViewIds.noButton = R.id.no_button;
		ResourceIds.ViewIds.okButton = R.id.ok_button;
		ResourceIds.ViewIds.textContent = R.id.text_content;
		ResourceIds.LayoutIds.liteDialog = R.layout.lite_dialog;
		// The engine's view id liteMessage is the game's R.id.lite_text, while
		// StringIds.liteMessage below is R.string.lite_text; the engine keeps the same name in
		// both tables.
		ResourceIds.ViewIds.liteMessage = R.id.lite_text;
		ResourceIds.ViewIds.liteBuyButton = R.id.buy_button;
		ResourceIds.ViewIds.litePlayButton = R.id.play_demo_button;
		ResourceIds.ViewIds.liteSlideMeButton = R.id.slide_me_button;
		ResourceIds.StringIds.liteMessage = R.string.lite_text;
		// buyUrl is filled from the game's marketplace_url string; the engine uses the field name,
		// not the resource name.
		ResourceIds.StringIds.buyUrl = R.string.marketplace_url;
		ResourceIds.StringIds.slideMeTitle = R.string.slide_me_title;
		ResourceIds.StringIds.slideMeMessage = R.string.slide_me_message;
		ResourceIds.LayoutIds.helpDialog = R.layout.help;
		ResourceIds.ViewIds.prevButton = R.id.help_prev_button;
		ResourceIds.ViewIds.nextButton = R.id.help_next_button;
		ResourceIds.ViewIds.helpTopic = R.id.help_topic;
		ResourceIds.ViewIds.helpContent = R.id.help_content;
		ResourceIds.ViewIds.helpScroll = R.id.help_content_scrollview;
		// help_topics and help_contents are array resources, not single strings.
		ResourceIds.HelpTextIds.topics = R.array.help_topics;
		ResourceIds.HelpTextIds.contents = R.array.help_contents;
		ResourceIds.LayoutIds.creditsLayout = R.layout.credits;
		ResourceIds.LayoutIds.reportBugDialog = R.layout.report_bug_dialog;
		ResourceIds.ViewIds.instructionText = R.id.instruction_text;
		ResourceIds.ViewIds.descriptionText = R.id.description_text;
		ResourceIds.ViewIds.sendButton = R.id.send_button;
		ResourceIds.ViewIds.cancelButton = R.id.cancel_button;
		ResourceIds.StringIds.defaultAnnouncementTitle = R.string.default_announcement_title;
		ResourceIds.StringIds.reviewTitle = R.string.review_title;
		ResourceIds.StringIds.reviewMessage = R.string.review_message;
		ResourceIds.StringIds.reviewMessageArgument = R.string.review_message_argument;
		ResourceIds.StringIds.reviewFirstButton = R.string.review_first_button;
		ResourceIds.StringIds.reviewSecondButton = R.string.review_second_button;
		ResourceIds.StringIds.latest_version_url = R.string.latest_version_url;
		ResourceIds.StringIds.lite_latest_version_url = R.string.lite_latest_version_url;
		ResourceIds.LayoutIds.promoLayout = R.layout.promo;
		ResourceIds.LayoutIds.promotionWindow = R.layout.promotion_window;
		ResourceIds.ViewIds.titleText = R.id.title_text;
		ResourceIds.ViewIds.blurbText = R.id.blurb_text;
		ResourceIds.ViewIds.getItButton = R.id.get_it_button;
		ResourceIds.ViewIds.promotionGallery = R.id.promotion_gallery;
		ResourceIds.ViewIds.promoImage = R.id.promo_image;
		// These three ids are R.array ids, although they are filed under StringIds, just as
		// promotionImageArray below is filed under DrawableIds.
		ResourceIds.StringIds.promotionTitleArray = R.array.promotionTitleArray;
		ResourceIds.StringIds.promotionBlurbArray = R.array.promotionBlurbArray;
		ResourceIds.StringIds.promotionLinkArray = R.array.promotionLinkArray;
		ResourceIds.DrawableIds.promotionImageArray = R.array.promotionImageArray;
	}
}
