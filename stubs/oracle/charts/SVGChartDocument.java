/*
 * Stand-in for the charting library's SVG document of a chart: its header (the svg element's
 * opening tag), definitions, drawn elements and trailer. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.charts;

import java.awt.Color;

public class SVGChartDocument {
  private boolean _enableSVG = false;
  private String _encoding = "UTF-8";
  private String _header = "<svg xmlns=\"http://www.w3.org/2000/svg\">";
  private String _definitions = "";
  private String _elements = "<g >\n</g>\n";

  public void setEnableSVG(boolean enable) {
    _enableSVG = enable;
  }

  public boolean isEnableSVG() {
    return _enableSVG;
  }

  public void setXMLEncoding(String encoding) {
    _encoding = encoding;
  }

  public void setSVGHeader(String header) {
    _header = header;
  }

  public void setSVGDefinitions(String definitions) {
    _definitions = definitions;
  }

  void setSVGElements(String elements) {
    _elements = elements;
  }

  public char[] getSVGHeader() {
    return _header.toCharArray();
  }

  public char[] getSVGDefinitions() {
    return _definitions.toCharArray();
  }

  /** The drawn elements: one group, its closing tag last. */
  public char[] getSVGElements() {
    return _elements.toCharArray();
  }

  public char[] getSVGTrailer() {
    return "</svg>\n".toCharArray();
  }

  /** The header, definitions, elements and trailer. */
  public char[] getDocumentFragment() {
    return (_header + _definitions + _elements + "</svg>\n").toCharArray();
  }

  /** The XML declaration and the document fragment. */
  public char[] getXMLDocument() {
    return ("<?xml version=\"1.0\" encoding=\"" + _encoding + "\"?>\n"
            + new String(getDocumentFragment())).toCharArray();
  }

  static String toSVGColor(Color c) {
    return "rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ")";
  }
}
