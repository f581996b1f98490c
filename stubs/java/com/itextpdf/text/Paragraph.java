/*
 * Stand-in for iText 5's com.itextpdf.text.Paragraph (iText is AGPL and not used): the members the
 * app calls, handing on to the served OpenPDF's com.lowagie.text.Paragraph.
 */
package com.itextpdf.text;

public class Paragraph {
    final com.lowagie.text.Paragraph pdf;

    public Paragraph(String text, Font font) {
        pdf = new com.lowagie.text.Paragraph(text, font.pdf);
    }
}
