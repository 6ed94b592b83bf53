/*
 * Static helpers for an Android drawing layer: range mapping and clamping, integer geometry and
 * distance, slicing, flipping and scaling bitmaps, measuring text and rendering it into
 * transparent bitmaps, formatting numbers, and random values. Range mapping is the core:
 * convertRanges clamps at the input edges and hands the inside of the range to
 * convertRangesNoLimits. The rect-based mapping and the colour lightening and darkening helpers
 * are built on it. Text rendering measures the text, allocates a transparent ARGB bitmap, draws
 * into it through RSLBounds, and can then rotate it with a shared matrix. Every random helper
 * draws from one shared generator, so seedRand makes all of their sequences repeatable.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.raltavel.util.TextBuilder;

import java.util.Random;

public class RSLUtilities{
   /**
    * Lowercase hex digits indexed by a 4-bit nibble value from 0 to 15, used by encodeHex.
    */
   private final static char[] DIGITS= {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
   /**
    * One generator shared by every getRand helper, so reseeding it through seedRand replays all of
    * their sequences together.
    */
   private final static Random   rand       = new Random();
   /**
    * Shared by both renderTextBitmap rotation paths; each path resets it before rotating, so no
    * earlier rotation carries over.
    */
   private static Matrix         rotatation = new Matrix();
   /**
    * Appends extension unless str already ends with it, e.g. ("map", ".txt") gives "map.txt" and
    * "map.txt" stays unchanged. The length check keeps substring from starting at a negative
    * index, and any exception, such as a null argument, returns str as given.
    */
   public static String addExtensionString(String str, String extension){
      try{
         if(str.length() >= extension.length()
               && str.substring(str.length() - extension.length(), str.length()).equals(extension))
            return str;
         else
            return str + extension;
      }catch(Exception e){
         return str;
      }
   }
   /**
    * Integer estimate of sqrt(dx²+dy²) with no square root, in fixed point scaled by 1024. Example
    * dx=3, dy=4: after the swap dx=4 and dy=3, approx=4028+1323=5351, the correction subtracts 160
    * to give 5191, and (5191+512)>>10 gives 5.
    */
   public static int approximateDistance(int dx, int dy){
      if(dx == 0 && dy == 0) return 0;
      if(dx < 0) dx = -dx;
      if(dy < 0) dy = -dy;
      // Puts the larger magnitude in dx, because the weights 1007 and 441 assume that order.
      if(dx < dy) {
         int swap = dx;
         dx = dy;
         dy = swap;
      }
      int approx = 1007 * dx + 441 * dy;
      //centroid correction (applied only when low > high * .0625)
      if(dx < (dy << 4)) approx -= 40 * dx;
      // The + binds tighter than >>, so this is (approx + 512) >> 10, a division by 1024 rounded
      // to nearest.
      return approx + 512 >> 10;
   }
   public static Rect[] bmpArrayToRectArray(Bitmap[] bmps){
      Rect[] returnRects = new Rect[bmps.length];
      for(int i = 0; i < returnRects.length; i++){
         returnRects[i] = bmpToRect(bmps[i]);
      }
      return returnRects;
   }
   public static Rect bmpToRect(Bitmap bmp){
      return new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
   }
   /**
    * Normalizes r in place so that left <= right and top <= bottom, e.g. (10,5,2,8) becomes
    * (2,5,10,8). The edges are read into locals first so that no swap overwrites a value before it
    * is read.
    */
   public static void buildRect(Rect r){
      int left;
      int right;
      int top;
      int bottom;
      if(r.left < r.right){
         left = r.left;
         right = r.right;
      }else{
         left = r.right;
         right = r.left;
      }

      if(r.top < r.bottom){
         top = r.top;
         bottom = r.bottom;
      }else{
         top = r.bottom;
         bottom = r.top;
      }
      r.left = left;
      r.top = top;
      r.right = right;
      r.bottom = bottom;
   }
   /**
    * Because min is applied last, min wins whenever min > max.
    */
   public static double constrain(double min, double value, double max){
      return Math.max(Math.min(value, max), min);
   }
   public static float constrain(float min, float value, float max){
      return Math.max(Math.min(value, max), min);
   }
   public static int constrain(int min, int value, int max){
      return Math.max(Math.min(value, max), min);
   }
   /**
    * Input at or below inLow gives outLow and input at or above inHigh gives outHigh. So when
    * inLow equals inHigh one of those branches always answers, and the division never runs. An
    * outLow above outHigh maps in reverse, which the darkening helper relies on.
    */
   public static double convertRanges(double in, double inLow, double inHigh, double outLow, double outHigh){
      if(in <= inLow)
         return outLow;
      else if(in >= inHigh)
         return outHigh;
      else
         return convertRangesNoLimits(in, inLow, inHigh, outLow, outHigh);
   }
   /**
    * Integer form, rounded: convertRanges(50,0,100,0,255) computes 0.5*255=127.5, which rounds to
    * 128.
    */
   public static int convertRanges(int in, int inLow, int inHigh, int outLow, int outHigh){
      if(in <= inLow)
         return outLow;
      else if(in >= inHigh)
         return outHigh;
      else
         return convertRangesNoLimits(in, inLow, inHigh, outLow, outHigh);
   }
   /**
    * Clamped like convertRanges, so x values outside input's horizontal span land on output's left
    * or right edge.
    */
   public static int convertRangesByRectHorizontal(int inX,Rect input,Rect output){
      return  convertRanges(inX,input.left,input.right,output.left,output.right);
   }
   public static int convertRangesByRectVertical(int inY,Rect input,Rect output){
      return  convertRanges(inY,input.top,input.bottom,output.top,output.bottom);
   }
   
   /**
    * No clamping: inputs outside the range extrapolate past outLow and outHigh.
    */
   public static double convertRangesNoLimits(double in, double inLow, double inHigh, double outLow, double outHigh){
      return ((in - inLow) / (inHigh - inLow)) * (outHigh - outLow) + outLow;
   }
   /**
    * The 1f forces float arithmetic; without it the integer division would truncate any fraction
    * below 1 to 0.
    */
   public static int convertRangesNoLimits(int in, int inLow, int inHigh, int outLow, int outHigh){
      return Math.round(1f * (in - inLow) / (inHigh - inLow) * (outHigh - outLow) + outLow);
   }
   /**
    * V-shaped mapping: outHigh at both ends and outLow at the midpoint. Over 0..100 mapped to
    * 0..10: in=0 gives 10-0=10, in=50 gives 10-10=0, in=75 gives 5 and in=100 gives 10.
    */
   public static int convertRangesWithMidpoint(int in,int inLow,int inHigh,int outLow,int outHigh){
      // Integer division rounds the midpoint down, e.g. 0..5 gives 2.
      int inMiddle = inLow+((inHigh-inLow)/2);
      if(in>inMiddle)
         return convertRanges(in, inMiddle, inHigh, outLow, outHigh);
      else
         return (outHigh-convertRanges(in, inLow, inMiddle, outLow, outHigh))+outLow;
   }
   /**
    * Cuts number frames the size of rect from a horizontal strip, starting at rect and stepping
    * right by its width. Android's createBitmap throws if a frame runs past bmp's edge.
    */
   public static Bitmap[] createBmpArray(Bitmap bmp, Rect rect, int number){
      // Works on a copy so the caller's rect is not moved.
      Rect scrollRect = new Rect(rect);
      Bitmap[] returnBmps = new Bitmap[number];
      for(int i = 0; i < number; i++){
         returnBmps[i] = Bitmap.createBitmap(bmp, scrollRect.left, scrollRect.top, scrollRect.width(), scrollRect.height());
         scrollRect.set(scrollRect.left + rect.width(), scrollRect.top, scrollRect.right + rect.width(), scrollRect.bottom);
      }
      return returnBmps;
   }
   /**
    * Flips each frame on its own, so frame order stays left to right; with both flags set each
    * frame is turned 180 degrees.
    */
   public static Bitmap[] createBmpArray(Bitmap bmp, Rect rect, int number, boolean flipHorizontal, boolean flipVertical){
      Bitmap[] returnBmps = createBmpArray(bmp, rect, number);
      if(flipHorizontal){
         for(int i = 0; i < returnBmps.length; i++){
            returnBmps[i] = flipBitmapHorizontal(returnBmps[i]);
         }
      }
      if(flipVertical){
         for(int i = 0; i < returnBmps.length; i++){
            returnBmps[i] = flipBitmapVertical(returnBmps[i]);
         }
      }

      return returnBmps;
   }
   /**
    * left is a parameter copy, so advancing it leaves the caller's value alone.
    */
   public static Rect[] createRectArray(int left, int top, int widthOfEach, int heightOfEach,int number){
      Rect[] returnRects = new Rect[number];
      for(int i = 0; i < number; i++){
         returnRects[i] = new Rect(left, top, left + widthOfEach, top + heightOfEach);
         left += widthOfEach;
      }
      return returnRects;
   }
   /**
    * Wraps val+add into [low, high): cycle(9,0,10,3) gives (10+9+3)%10=2. Adding the span first
    * keeps the dividend non-negative for a step down of up to one span, so cycle(0,0,10,-1) gives
    * 9.
    */
   public static float cycle(float val, float low, float high, float add){
      return ((high - low) + (val - low) + add) % (high - low) + (low);
   }
   public static int cycle(int val, int low, int high, int add){
      return ((high - low) + (val - low) + add) % (high - low) + (low);
   }
   /**
    * Each channel moves toward 0, e.g. 50% turns 200 into 100. Color.rgb returns an opaque colour,
    * so the input's alpha is dropped.
    */
   public static int darkenColorByPercentage(int color, int percentage){
      return Color.rgb(darkenComponentByPercentage(getR(color), percentage), darkenComponentByPercentage(getG(color), percentage),
            darkenComponentByPercentage(getB(color), percentage));
   }
   /**
    * 0% keeps the component and 100% gives 0; percentages outside 0..100 are clamped.
    */
   public static int darkenComponentByPercentage(int component, int percentage){
      return convertRanges(percentage, 0, 100, component, 0);
   }
   /**
    * Squared distance, fine for comparing distances without a root; it holds only while the sum
    * fits in an int.
    */
   public static int distanceSqrd(int box1X, int box1Y, int box2X, int box2Y){
      return ((box1X - box2X) * (box1X - box2X) + (box1Y - box2Y) * (box1Y - box2Y));
   }
   /**
    * Each byte becomes two lowercase hex chars, high nibble first, e.g. byte 0x3C gives '3' then
    * 'c'.
    */
   public static char[] encodeHex(byte[] data){
      final int dataLength = data.length;
      char[] out=new char[dataLength<<1];
    //             two characters form the hex value.
    for(int i=0,j=0;i< dataLength;i++){
       // The byte is sign-extended to int, and masking with 0xF0 before the shift keeps the index
       // within 0..15 for negative bytes too.
       out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
       out[j++] = DIGITS[0x0F &data[i]];
    }
    return out;
   }
   /**
    * preScale(-1,1) mirrors left to right; createBitmap with a matrix returns a new bitmap, and
    * false turns off filtering.
    */
   public static Bitmap flipBitmapHorizontal(Bitmap bmp){
      Matrix m = new Matrix();
      m.preScale(-1, 1);
      return Bitmap.createBitmap(bmp, 0,0, bmp.getWidth(), bmp.getHeight(), m, false);
   }
   /**
    * Only the bmpPortion area is copied, then mirrored.
    */
   public static Bitmap flipBitmapHorizontal(Bitmap bmp, Rect bmpPortion){
      Matrix m = new Matrix();
      m.preScale(-1, 1);
      return Bitmap.createBitmap(bmp,bmpPortion.left, bmpPortion.top, bmpPortion.width(), bmpPortion.height(), m, false);
   }
   public static Bitmap flipBitmapVertical(Bitmap bmp){
      Matrix m = new Matrix();
      m.preScale(1, -1);
      return Bitmap.createBitmap(bmp, 0, 0,bmp.getWidth(), bmp.getHeight(), m, false);
   }
   public static Bitmap flipBitmapVertical(Bitmap bmp, Rect bmpPortion){
      Matrix m = new Matrix();
      m.preScale(1, -1);
      return Bitmap.createBitmap(bmp, bmpPortion.left,bmpPortion.top, bmpPortion.width(), bmpPortion.height(), m, false);
   }
   /**
    * Rounds to maxNumAfterDecimal places, then writes fraction digits until the first zero digit
    * after minNumAfterDecimal digits. Example (3.14159,1,3): scaled is 3142, giving "3" and then
    * the digits 1, 4 and 2, so "3.142". (2.5,1,3): scaled is 2500, giving "2.5", then the zero at
    * i=1 stops the loop.
    */
   public static String formatDouble(double number, int minNumAfterDecimal, int maxNumAfterDecimal){
      int singleDigit;
      double remainder;
      String stringBuffer;
      if(minNumAfterDecimal > maxNumAfterDecimal) maxNumAfterDecimal = minNumAfterDecimal;
      if(maxNumAfterDecimal == 0){
         stringBuffer = Math.round(number) + "";
      }else{
         long scale = (long) Math.pow(10, maxNumAfterDecimal);
         // Works on the magnitude so that the integer part and the digits are non-negative; the
         // sign is added separately.
         long scaled = Math.round(Math.abs(number) * scale);
         // No "-" when the value rounds to zero, so -0.001 with two places never prints as
         // negative zero.
         stringBuffer = (number < 0 && scaled != 0 ? "-" : "") + scaled / scale;
         remainder = scaled % scale;
         for(int i = 0; i < maxNumAfterDecimal; i++){
            scale /= 10;
            singleDigit = (int) (remainder / scale);
            if(singleDigit == 0 && i >= minNumAfterDecimal) break;
            // The point is written only together with the first fraction digit, so a loop that
            // breaks at once leaves no trailing point.
            if(i == 0) stringBuffer = stringBuffer + ".";
            stringBuffer = stringBuffer + singleDigit;
            remainder %= scale;
         }
      }
      return (stringBuffer);
   }
   /**
    * Same digit algorithm as the String version, but it appends to builder and returns nothing.
    */
   public static void formatDouble(double number, int minNumAfterDecimal, int maxNumAfterDecimal, TextBuilder builder){
      int singleDigit;
      double remainder;
      if(minNumAfterDecimal > maxNumAfterDecimal) maxNumAfterDecimal = minNumAfterDecimal;
      if(maxNumAfterDecimal == 0){
         // The long from Math.round is narrowed to int before it is appended.
         int rounded = (int) Math.round(number);
         builder.append(rounded);
      }else{
         long scale = (long) Math.pow(10, maxNumAfterDecimal);
         long scaled = Math.round(Math.abs(number) * scale);
         if(number < 0 && scaled != 0) builder.append('-');
         int nonFraction = (int) (scaled / scale);
         builder.append(nonFraction);
         remainder = scaled % scale;
         for(int i = 0; i < maxNumAfterDecimal; i++){
            scale /= 10;
            singleDigit = (int) (remainder / scale);
            if(singleDigit == 0 && i >= minNumAfterDecimal) break;
            if(i == 0) builder.append('.');
            builder.append(singleDigit);
            remainder %= scale;
         }
      }
   }
   public static int getB(int color){
      return Color.blue(color);
   }
   public static int getCityBlockDistance(int x1, int y1, int x2, int y2){
      return Math.abs(x2 - x1) + Math.abs(y2 - y1);
   }
   /**
    * Uses the integer sqrt below, so the result is floored: (0,0) to (1,1) gives 1.
    */
   public static int getEuclidianDistance(int x1, int y1, int x2, int y2){
      return sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
   }
   public static int getG(int color){
      return Color.green(color);
   }
   public static int getHorizontalBitmapArrayHeight(Bitmap[] rects){
      return getHorizontalBitmapArrayHeight(bmpArrayToRectArray(rects));
   }
   /**
    * For a horizontal row the height is the tallest element; an empty array gives 0.
    */
   public static int getHorizontalBitmapArrayHeight(Rect[] rects){
      int totalHeight = 0;
      for(int i = 0; i < rects.length; i++){
         totalHeight = Math.max(totalHeight, rects[i].height());
      }
      return totalHeight;
   }
   public static int getHorizontalBitmapArrayWidth(Bitmap[] rects){
      return getHorizontalBitmapArrayWidth(bmpArrayToRectArray(rects));
   }
   /**
    * Widths side by side are summed; a null array gives 0.
    */
   public static int getHorizontalBitmapArrayWidth(Rect[] rects){
      int totalWidth = 0;
      if(rects != null){
         for(int i = 0; i < rects.length; i++){
            totalWidth += rects[i].width();
         }
      }
      return totalWidth;
   }
   /**
    * Largest y, the bottom in screen coordinates; the array must be non-empty.
    */
   public static int getPolyBottom(int[] aYCoords){
      int highestY = aYCoords[0];
      for(int i = 1; i < aYCoords.length; i++){
         if(aYCoords[i] > highestY) highestY = aYCoords[i];
      }
      return highestY;
   }
   public static int getPolyLeft(int[] aXCoords){
      int leftX = aXCoords[0];
      for(int i = 1; i < aXCoords.length; i++){
         if(aXCoords[i] < leftX) leftX = aXCoords[i];
      }
      return leftX;
   }
   public static int getPolyRight(int[] aXCoords){
      int rightX = aXCoords[0];
      for(int i = 1; i < aXCoords.length; i++){
         if(aXCoords[i] > rightX) rightX = aXCoords[i];
      }
      return rightX;
   }
   public static int getPolyTop(int[] aYCoords){
      int topY = aYCoords[0];
      for(int i = 1; i < aYCoords.length; i++){
         if(aYCoords[i] < topY) topY = aYCoords[i];
      }
      return topY;
   }
   public static int getR(int color){
      return Color.red(color);
   }
   /**
    * Inclusive at both ends: getRand(1,6) draws nextInt(6)+1, which gives 1..6. nextInt throws
    * when max < min.
    */
   public static int getRand(int min,int max){
      return rand.nextInt((max-min)+1)+min;
   }
   /**
    * Here percentVariance is a fraction (0.1 means ±10%), unlike the int version, which divides by
    * 100. For a negative value the bounds are swapped so that min stays below max.
    */
   public static double getRandAbout(double value, double percentVariance){
      if(value > 0) return value + getRandDouble(-value * percentVariance, value * percentVariance);
      else return value + getRandDouble(value * percentVariance, -value * percentVariance);
   }
   /**
    * Integer division truncates: value 50 with 10 gives 45..55, but value 5 with 10 gives a spread
    * of 0, so 5 always comes back.
    */
   public static int getRandAbout(int value, int percentVariance){
      if(value > 0) return value + getRand(-value * percentVariance / 100, value * percentVariance / 100);
      else return value + getRand(value * percentVariance / 100, -value * percentVariance / 100);
   }
   public static boolean getRandBoolean(){
      return rand.nextBoolean();
   }
   /**
    * Uniform over [min, max), because nextDouble never returns 1.
    */
   public static double getRandDouble(double min, double max){
      return (max - min) * rand.nextDouble() + min;
   }
   public static float getRandFloat(){
      return rand.nextFloat();
   }
   public static int getRandInt(int range){
      return rand.nextInt(range);
   }
   /**
    * Each entry adds the same height taken from font, and the entries themselves are never read,
    * so null strings still count.
    */
   public static int getTextArrayHeight(CharSequence[] array,RSLFont font){
      int textArrayHeight = 0;
      if(array!= null){
         for(int i = 0;i< array.length;i++){
            textArrayHeight += (-font.getAscent()+font.getDescent());
         }
      }
      return textArrayHeight;
   }
   /**
    * font is indexed per entry, so it must be at least as long as array.
    */
   public static int getTextArrayHeight(CharSequence[] array,RSLFont[] font){
      int textArrayHeight = 0;
      if(array!= null){
         for(int i = 0;i< array.length;i++){
            textArrayHeight += (-font[i].getAscent()+font[i].getDescent());
         }
      }
      return textArrayHeight;
   }

   /**
    * Sums the tight glyph bounds from getTextBounds, with no line spacing; the three arrays are
    * parallel.
    */
   public static int getTextArrayHeight(String[] text, Typeface[] faceStyles, int[] textSizes){
      if(text == null) return 0;
      TextPaint paint = new TextPaint();
      Rect textBounds = new Rect();
      int totalHeight = 0;
      for(int i = 0; i < text.length; i++){
         paint.setTextSize(textSizes[i]);
         paint.setTypeface(faceStyles[i]);
         paint.getTextBounds(text[i], 0, text[i].length(), textBounds);
         totalHeight += (textBounds.height());
      }
      return totalHeight;
   }
   /**
    * Widest line wins; entries whose font or text is null are skipped.
    */
   public static int getTextArrayWidth(String[] array,RSLFont[] font){
      int textArrayWidth = 0;
      if(array!= null){
         for(int i = 0;i< array.length;i++){
            if(font[i] == null) continue;
            if(array[i] == null) continue;
            textArrayWidth = Math.max(font[i].getWidth(array[i]), textArrayWidth);
         }
      }
      return textArrayWidth;
   }
   public static int getTextArrayWidth(String[] text, Typeface[] faceStyles, int[] textSizes){
      if(text == null) return 0;
      TextPaint paint = new TextPaint();
      Rect textBounds = new Rect();
      int totalWidth = 0;
      for(int i = 0; i < text.length; i++){
         paint.setTextSize(textSizes[i]);
         paint.setTypeface(faceStyles[i]);
         paint.getTextBounds(text[i], 0, text[i].length(), textBounds);
         if(textBounds.width()>totalWidth) totalWidth = textBounds.width();
      }
      return totalWidth;
   }
   public static int getVerticalBitmapArrayHeight(Bitmap[] rects){
      return getVerticalBitmapArrayHeight(bmpArrayToRectArray(rects));
   }
   /**
    * A vertical stack sums heights and takes the widest width; a null array gives 0.
    */
   public static int getVerticalBitmapArrayHeight(Rect[] rects){
      int totalHeight = 0;
      if(rects != null){
         for(int i = 0; i < rects.length; i++){
            totalHeight += rects[i].height();
         }
      }
      return totalHeight;
   }
   public static int getVerticalBitmapArrayWidth(Bitmap[] rects){
      return getVerticalBitmapArrayWidth(bmpArrayToRectArray(rects));
   }
   public static int getVerticalBitmapArrayWidth(Rect[] rects){
      int totalWidth = 0;
      if(rects != null){
         for(int i = 0; i < rects.length; i++){
            totalWidth = Math.max(rects[i].width(), totalWidth);
         }
      }
      return totalWidth;
   }
   public static int lightenColorByPercentage(int color, int percentage){
      return Color.rgb(lightenComponentByPercentage(getR(color), percentage), lightenComponentByPercentage(getG(color), percentage),
            lightenComponentByPercentage(getB(color), percentage));
   }
   /**
    * 0% keeps the component and 100% gives 255.
    */
   public static int lightenComponentByPercentage(int component, int percentage){
      return convertRanges(percentage, 0, 100, component, 255);
   }
   public static Rect newXYWH(int left,int top,int width,int height){
      return new Rect(left,top,left+width,top+height);
   }
   /**
    * The shifts by 1, 2, 4, 8 and 16 copy the top set bit into every lower bit, then +1 carries
    * up. x=20: 19 (10011) becomes 31, so 32. An exact power returns itself, since 16 becomes 15
    * and then 16.
    */
   public static int nextHigherPowerOf2(int x){
      x--;
      for(int i = 1;i<32;i<<=1){
         x = x|x>>i;
      }
      return x+1;
   }
   /**
    * Corners from top-left clockwise on screen, paired index for index with rectToPolyY.
    */
   public static int[] rectToPolyX(Rect rect){
      return new int[] {rect.left,rect.right,rect.right,rect.left};
   }
   public static int[] rectToPolyY(Rect rect){
      return new int[] {rect.top,rect.top,rect.bottom,rect.bottom};
   }
   public static Bitmap renderTextBitmap(String text, int anchor, int color, int rotationInDegrees, Paint paint){
      // Sized to the advance width and to the line height -ascent+descent, where Android's ascent
      // is negative.
      Bitmap bmp = renderTransparentBitmap(Math.round(paint.measureText(text)), Math.round(-paint.ascent() + paint.descent()));
      Canvas c = new Canvas(bmp);
      RSLBounds.drawString(c, text, anchor, color,
            new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), 0, paint);
      // The rotated copy from createBitmap is enlarged to hold the turned content.
      if(rotationInDegrees != 0){
         rotatation.reset();
         rotatation.postRotate(rotationInDegrees);
         return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), rotatation, false);
      }
      return bmp;
   }
   public static Bitmap renderTextBitmap(String text, int anchor, int rotationInDegrees, Paint paint){
      return renderTextBitmap(text, anchor, Color.BLACK, rotationInDegrees, paint);
   }
   public static Bitmap renderTextBitmap(String[] text, RSLFont[] faceStyles, int[] textSizes, int rotationInDegrees, Paint paint){
      return renderTextBitmap(text, faceStyles, textSizes, null, rotationInDegrees, paint);
   }
   /**
    * The size comes from RSLFont measurements; textSizes and colors only reach the drawing call,
    * and colors may be null, as the overload above passes.
    */
   public static Bitmap renderTextBitmap(String[] text, RSLFont[] faceStyles, int[] textSizes, int[] colors, int rotationInDegrees, Paint paint){
      Bitmap bmp = renderTransparentBitmap(getTextArrayWidth(text, faceStyles), getTextArrayHeight(text, faceStyles));
      Canvas c = new Canvas(bmp);
      RSLBounds.drawStringArray(c, text, faceStyles, textSizes, colors, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), 0, 0, 0, paint);
      if(rotationInDegrees != 0){
         rotatation.reset();
         rotatation.postRotate(rotationInDegrees);
         return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), rotatation, false);
      }
      return bmp;
   }
   /**
    * ARGB_8888 keeps an alpha channel; Android throws if width or height is 0, e.g. for empty
    * text.
    */
   public static Bitmap renderTransparentBitmap(int width, int height){
      return Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
   }
   /**
    * A negative w or h means scaling to the absolute size and then mirroring on that axis.
    */
   public static Bitmap scaleTo(Bitmap bmp, int w, int h){
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, Math.abs(w), Math.abs(h), true);
      if(w<0){
         Matrix m = new Matrix();
         m.preScale(-1, 1);
         scaledBitmap = Bitmap.createBitmap(scaledBitmap,0,0,scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, false);
      }
      if(h<0){
         Matrix m = new Matrix();
         m.preScale(1, -1);
         scaledBitmap = Bitmap.createBitmap(scaledBitmap,0,0,scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, false);
      }
      return scaledBitmap;
   }
   public static void seedRand(long seed){
      rand.setSeed(seed);
   }
   public static void setRectXYWH(Rect rect,int left,int top,int width,int height){
      rect.set(left,top,left+width,top+height);
   }
   public static int sign(float number){
      return (number < 0) ? -1 : ((number > 0) ? 1 : 0);
   }
   public static int sign(int number){
      return (number < 0) ? -1 : ((number > 0) ? 1 : 0);
   }
   /**
    * Floor square root by counting up: for 10 the loop stops at 4 because 16 > 10, then returns 3.
    * A negative input skips the loop and gives -1.
    */
   public static int sqrt(int number){
      int result = 0;
      while(result*result<=number){
         result++;
      }
      return result-1;
   }
   /**
    * ("map.txt", ".txt") gives "map". When str is shorter than extension, substring throws and str
    * comes back unchanged.
    */
   public static String stripExtensionString(String str, String extension){
      try{
         if(str.substring(str.length() - extension.length(), str.length()).equals(extension))
            return str.substring(0, str.length() - extension.length());
         else
            return str;
      }catch(Exception e){
         return str;
      }
   }
}
