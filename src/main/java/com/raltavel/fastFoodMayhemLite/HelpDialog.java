package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.RSLHelpDialog;

/** The game's help pages. */
public class HelpDialog extends RSLHelpDialog {
}
