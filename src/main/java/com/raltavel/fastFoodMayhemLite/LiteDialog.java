package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.RSLLiteDialog;

/** The Lite version's buy / play demo dialog. */
public class LiteDialog extends RSLLiteDialog {
}
