/*
 * Stand-in for iText 5's com.itextpdf.text.Document (iText is AGPL and not used): the members the
 * app calls, handing on to the served OpenPDF (com.github.librepdf:openpdf, package com.lowagie.text).
 */
package com.itextpdf.text;

public class Document {
    /** The OpenPDF document behind it (PdfWriter attaches to it). */
    public final com.lowagie.text.Document pdf = new com.lowagie.text.Document();

    public void open() {
        pdf.open();
    }

    public boolean add(Paragraph paragraph) throws com.lowagie.text.DocumentException {
        return pdf.add(paragraph.pdf);
    }

    public boolean isOpen() {
        return pdf.isOpen();
    }

    public void close() {
        pdf.close();
    }
}
