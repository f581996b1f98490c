/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter (iText is AGPL and not used): the member
 * the app calls, handing on to the served OpenPDF's com.lowagie.text.pdf.PdfWriter.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

public class PdfWriter {
    private PdfWriter() {
    }

    /** Attaches a writer to the document: what is added after open() goes to the stream. */
    public static PdfWriter getInstance(Document document, OutputStream os) throws com.lowagie.text.DocumentException {
        com.lowagie.text.pdf.PdfWriter.getInstance(document.pdf, os);
        return new PdfWriter();
    }
}
