/*
 * Stand-in for the visualization library's oracle.viz.util.svg.SVGGraphics, graphics that draw
 * into an SVG document: rectangles and text in the current color and font, measured with the
 * graphics buffer that it is given. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.viz.util.svg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class SVGGraphics {
  private Graphics2D _buffer;
  private Color _color = Color.black;
  private Font _font;
  private final StringBuilder _elements = new StringBuilder();

  public void setGraphicsBuffer(Graphics2D buffer) {
    _buffer = buffer;
  }

  public void setColor(Color color) {
    _color = color;
  }

  public void setFont(Font font) {
    _font = font;
    _buffer.setFont(font);
  }

  public FontMetrics getFontMetrics() {
    return _buffer.getFontMetrics();
  }

  public void fillRect(int x, int y, int width, int height) {
    _elements.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"")
             .append(width).append("\" height=\"").append(height).append("\" fill=\"")
             .append(color()).append("\"/>\n");
  }

  public void drawString(String text, int x, int y) {
    _elements.append("<text x=\"").append(x).append("\" y=\"").append(y).append("\" fill=\"")
             .append(color()).append("\"");
    if (_font != null)
      _elements.append(" font-family=\"").append(escape(_font.getFamily()))
               .append("\" font-size=\"").append(_font.getSize()).append("\"");
    _elements.append(">").append(escape(text)).append("</text>\n");
  }

  /** The SVG document of what was drawn. */
  public char[] getXMLDocument() {
    return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<svg xmlns=\"http://www.w3.org/2000/svg\">\n" + _elements + "</svg>\n").toCharArray();
  }

  private String color() {
    return "rgb(" + _color.getRed() + "," + _color.getGreen() + "," + _color.getBlue() + ")";
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
