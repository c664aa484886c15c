/*
 * Groups the progress bar's attribute ids into one array for styled-attribute lookup, with a named
 * index for each entry.
 */
package com.obrara.ui;

// Styleable attribute array of the circular progress bar and the indices into it.
public final class CircularProgressBarStyleable {
  public static final int[] CircularProgressBar = {
	  AttrIds.hasShadow, AttrIds.progressColor, AttrIds.backgroundColor, AttrIds.cpb_title, AttrIds.titleColor,
	  AttrIds.cpb_subtitle, AttrIds.subtitleColor, AttrIds.cpb_strokeWidth, AttrIds.cpb_title_size
  };
  /**
   * Each index must equal its attribute's position in the array above; for example, index 3 picks
   * AttrIds.cpb_title, the fourth entry. Reordering the array without renumbering these would read
   * the wrong attribute.
   */
  public static final int CircularProgressBar_hasShadow = 0;
  public static final int CircularProgressBar_progressColor = 1;
  public static final int CircularProgressBar_backgroundColor = 2;
  public static final int CircularProgressBar_cpb_title = 3;
  public static final int CircularProgressBar_titleColor = 4;
  public static final int CircularProgressBar_cpb_subtitle = 5;
  public static final int CircularProgressBar_subtitleColor = 6;
  public static final int CircularProgressBar_cpb_strokeWidth = 7;
  public static final int CircularProgressBar_cpb_title_size = 8;
}
