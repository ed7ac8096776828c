/*
 * Checks that a message image has the chart bean's size as a PNG and carries the message text in
 * red as SVG. Checks that the color table hands out each added color in order until it runs out,
 * takes a color back only when that same object is released, and starts over after reset.
 */
package oracle.sysman.emSDK.chart;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.testng.annotations.Test;

/**
 * The chart renderer's message images, and the color table that hands the series their colors.
 */
public class ChartRendererTest
{
  @Test
  public void messageImageHasTheChartsSizeAndFormat() throws Exception
  {
    EmChartBean bean = new EmChartBean();
    ArrayList messages = new ArrayList();
    messages.add("No data is available");

    // With its default format the bean's message image decodes as a PNG whose size equals the
    // bean's width and height.
    BufferedImage png = ImageIO.read(new ByteArrayInputStream(
      ChartRenderer.generateMessageImage(bean, messages, true).toByteArray()));
    assertEquals(png.getWidth(), bean.getWidth());
    assertEquals(png.getHeight(), bean.getHeight());

    bean.setChartFormat("svg");
    String svg = ChartRenderer.generateMessageImage(bean, messages, true).toString("UTF-8");
    // The word No appears as a text element of its own, and the text is drawn in red.
    assertTrue(svg.contains(">No<"), svg);
    assertTrue(svg.contains("fill=\"rgb(255,0,0)\""), svg);
  }

  @Test
  public void colorTableHandsOutEachColorOnceUntilReleased()
  {
    ChartColorTable colors = new ChartColorTable();
    Color red = new Color(255, 0, 0);
    Color blue = new Color(0, 0, 255);
    colors.add(red);
    colors.add(blue);

    assertSame(colors.get(), red);
    assertSame(colors.get(), blue);
    // Once both added colors are handed out, get returns black.
    assertEquals(colors.get(), Color.black);

    colors.release(new Color(255, 0, 0));
    // Releasing an equal but distinct Color does not free red, so the table matches the released
    // color by identity.
    assertNotSame(colors.get(), red);
    colors.release(red);
    assertSame(colors.get(), red);

    colors.reset();
    // reset frees every color, so handing out starts again from red.
    assertSame(colors.get(), red);
  }
}
