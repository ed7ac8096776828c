package oracle.sysman.db.stgilmhome.ui.view;

import static org.testng.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class SliderImageServletTest
{
  /**
   * The slider scale of the running console: as wide as asked, the part of the scale left of the
   * selected range in the palette's first color, the part right of it in the palette's last.
   */
  @Test
  public void scaleImageOfSelectedRange() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port()
      + "/em/SliderImageServlet?max=50&min=20&s_min=0&s_max=100&color=2&s_width=200").openConnection();
    assertEquals(conn.getResponseCode(), 200);
    assertEquals(conn.getContentType(), "image/png");
    BufferedImage image;
    try (InputStream in = conn.getInputStream())
    {
      image = ImageIO.read(in);
    }
    assertEquals(image.getWidth(), 200);
    assertEquals(image.getHeight(), 18);
    // the scale runs from 30 to 165: the range 20..50 of 0..100 covers 57..97
    assertEquals(image.getRGB(40, 5) & 0xFFFFFF, ColorSlider.buildColors().get(2).get(0).getRGB() & 0xFFFFFF);
    java.util.List<Color> palette = ColorSlider.buildColors().get(2);
    assertEquals(image.getRGB(140, 5) & 0xFFFFFF, palette.get(palette.size() - 1).getRGB() & 0xFFFFFF);
  }

  /**
   * A request without a width gets the whole default scale, whatever width an earlier request
   * asked for.
   */
  @Test
  public void scaleWithoutWidthIsTheDefaultAfterANarrowOne() throws Exception
  {
    String url = "http://localhost:" + RunningConsole.port() + "/em/SliderImageServlet?max=50&min=20&s_min=0&s_max=100&color=2";
    assertEquals(ImageIO.read(new URL(url + "&s_width=200")).getWidth(), 200);
    assertEquals(ImageIO.read(new URL(url)).getWidth(), 1300);
  }
}
