/*
 * Stand-in for iText 5's com.itextpdf.text.Font (iText is AGPL and not used): the members the app
 * calls, handing on to the served OpenPDF's com.lowagie.text.Font.
 */
package com.itextpdf.text;

public class Font {
    public static final int BOLD = com.lowagie.text.Font.BOLD;

    public enum FontFamily {
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

        final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    final com.lowagie.text.Font pdf;

    public Font(FontFamily family, float size, int style) {
        pdf = new com.lowagie.text.Font(family.family, size, style);
    }
}
