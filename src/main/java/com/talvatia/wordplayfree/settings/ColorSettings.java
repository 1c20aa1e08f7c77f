/*
 * Derives the block colors and the found-word sort flag from preferences, turning color names into
 * color values through the app's resources. fromPreferences computes every value once and passes
 * them to a private constructor, so the object is immutable and must be rebuilt to reflect later
 * preference changes.
 */
package com.talvatia.wordplayfree.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.talvatia.wordplayfree.R;

public final class ColorSettings {
  /**
   * Looks up a color resource named like "blockColor_Green" in the hard-coded package; a name with
   * no match gives identifier 0, which getColor rejects with a Resources.NotFoundException.
   */
  private static int lookupBlockColor(Resources res, String colorName) {
    String packageName = "com.talvatia.wordplayfree";
    int colorResId = res.getIdentifier(
        String.format("blockColor_%s", colorName), "color", packageName);
    return res.getColor(colorResId);
  }

  public static ColorSettings fromPreferences(SharedPreferences preferences, 
      Resources res) {
    String colorScheme = 
      preferences.getString("colorScheme", "Blue");
    int schemeColor;
    // Only the "Custom" scheme reads the stored customColor integer; every other scheme name is
    // mapped to a resource, so a scheme of "Red" resolves blockColor_Red.
    if (colorScheme.equals("Custom")) {
      schemeColor = preferences.getInt("customColor", 
          res.getColor(R.color.blockColor_Blue));
    } else {
      schemeColor = lookupBlockColor(res, colorScheme);
    }

    boolean easyMode = preferences.getBoolean("easyMode", true);
    int easyColor =
      easyMode ? lookupBlockColor(res, "Green") : lookupBlockColor(res, "Gray");

    boolean foundWordsAreBlue = preferences.getBoolean("colorFoundWordsBlue", true);
    // With easy mode on, found words are blue when colorFoundWordsBlue is set and otherwise share
    // the green easy color; with easy mode off, the easy, found-word and hot-block colors are all
    // gray.
    int foundWordColor = easyMode ?
      (foundWordsAreBlue ? lookupBlockColor(res, "Blue") : easyColor) : 
      lookupBlockColor(res, "Gray");

    int hotBlockColor = easyMode
      ? lookupBlockColor(res, "Red") : lookupBlockColor(res, "Gray");
    boolean doSortFoundWords = preferences.getBoolean("sortFoundWords", true);
    
    return new ColorSettings(schemeColor, easyColor, foundWordColor,
        hotBlockColor, doSortFoundWords);
  }
  private final int easyColor;
  private final int foundWordColor;
  private final int hotBlockColor;
  private final boolean sortFoundWords;
  private final int schemeColor;

  private ColorSettings(int schemeColor, int easyColor,
    int foundWordColor, int hotBlockColor, boolean sortFoundWords) {
    this.schemeColor = schemeColor;
    this.easyColor = easyColor;
    this.foundWordColor = foundWordColor;
    this.hotBlockColor = hotBlockColor;
    this.sortFoundWords = sortFoundWords;
  }
  public final int getSchemeColor() {
    return schemeColor;
  }
  public final boolean getSortFoundWords() {
    return sortFoundWords;
  }
  public final int getHotBlockColor() {
    return hotBlockColor;
  }
  public final int getEasyColor() {
    return easyColor;
  }

  public final int getFoundWordColor() {
    return foundWordColor;
  }
}
