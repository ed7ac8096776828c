/*
 * Stand-in for the charting library's base of its charts (axis and pie charts), a renderer that
 * is not rebuilt: a chart draws its background only, on an image or, with SVG enabled, into its
 * SVG document. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.charts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class Chart {
  private final SVGChartDocument _svg = new SVGChartDocument();
  private final Color _background = Color.white;

  /** Draws the chart on the graphics, and into the SVG document when SVG is enabled. */
  public void drawBuffer(Graphics2D g2) {
    Rectangle clip = g2.getDeviceConfiguration().getBounds();
    g2.setColor(_background);
    g2.fillRect(0, 0, clip.width, clip.height);
    if (_svg.isEnableSVG())
      _svg.setSVGElements("<g >\n<rect width=\"" + clip.width + "\" height=\"" + clip.height
                          + "\" fill=\"" + SVGChartDocument.toSVGColor(_background) + "\"/>\n</g>\n");
  }

  public SVGChartDocument getSVGChartDocument() {
    return _svg;
  }

  /**
   * Makes the chart keep the areas of its data items for an image map; this stand-in draws no data
   * items, so it keeps none.
   */
  public void setEnableImageMapArea() {
  }
}
