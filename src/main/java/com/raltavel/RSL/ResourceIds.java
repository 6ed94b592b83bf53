/*
 * Holds the engine's layout, view, string, array and drawable resource ids in static int fields,
 * grouped by kind. The fields stay 0 until SheetAssets.mapResources() assigns them. A screen that
 * reads one before that call gets 0, which is not a valid Android resource id.
 */
package com.raltavel.RSL;

/**
 * The engine's table of resource ids. The game fills it from its R class
 * (SheetAssets.mapResources()) before the engine's screens use it.
 */
public class ResourceIds {
	public static class StringIds {
		public static int TEXT_FIRST, TEXT_SECOND;
		public static int tutorialTitle, tutorialMessage;
		public static int liteMessage, buyUrl, slideMeTitle, slideMeMessage;
		public static int defaultAnnouncementTitle;
		public static int reviewTitle, reviewMessage, reviewMessageArgument, reviewFirstButton, reviewSecondButton;
		public static int siteUrl, BUG_REPORT_TITLE;
		public static int latest_version_url, lite_latest_version_url;
		/**
		 * These are array resource ids (R.array), not single strings, although they are kept under
		 * StringIds.
		 */
		public static int promotionTitleArray, promotionBlurbArray, promotionLinkArray;
	}

	public static class ViewIds {
		public static int menu_help, menu_report_bug, menu_credits;
		public static int helpTopic, helpContent, helpScroll, prevButton, nextButton;
		/**
		 * This liteMessage is a view id; it is separate from StringIds.liteMessage, the string
		 * with the same name.
		 */
		public static int liteMessage, liteBuyButton, litePlayButton, liteSlideMeButton;
		public static int instructionText, descriptionText, sendButton, cancelButton;
		public static int reportBugButton, visitSiteButton;
		public static int toastRoot, toastImage, toastText;
		public static int yesButton, noButton, okButton, textContent, titleText, blurbText, getItButton, promotionGallery, promoImage;
	}

	public static class LayoutIds {
		public static int helpDialog, liteDialog, reportBugDialog, licenseError, toastLayout;
		public static int questionAlert, okAlert, creditsLayout, promoLayout, promotionWindow;
	}

	public static class DrawableIds {
		/**
		 * An array resource id (R.array), not the id of a single drawable.
		 */
		public static int promotionImageArray;
	}

	/**
	 * Both fields are array resource ids (R.array.help_topics and R.array.help_contents).
	 */
	public static class HelpTextIds {
		public static int topics, contents;
	}
}
