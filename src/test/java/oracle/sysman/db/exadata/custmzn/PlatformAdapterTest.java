package oracle.sysman.db.exadata.custmzn;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The highlight box of a cell's hardware alert on its image, as the alert section asks for it. */
public class PlatformAdapterTest
{
  @Test
  public void alertContentIdGivesTheBoxAndMarkerOnTheImage()
  {
    PlatformAdapter adapter = PlatformAdapter.getInstance(PlatformAdapter.MAKEMODEL_X2_X4270M2_SUFFIX);
    assertEquals(adapter.getAlertImgName("flash5r"), PlatformAdapter.BACK_IMG + "_x2.jpg");

    // flash slot 5: third column of the second row; marker at the box's centre on the 457x99 image
    HighlightAlertImageDetails box = adapter.highlightAlertImgDet("flash5r");
    assertEquals(box.getX(), 352f);
    assertEquals(box.getY(), 33f);
    assertEquals(box.getWidth(), 80f);
    assertEquals(box.getHeight(), 19f);
    assertEquals(box.getPercX(), (352 + 40) * 100 / 457f, 0.001f);
    assertEquals(box.getPercY(), (33 + 9.5f) * 100 / 99, 0.001f);
    assertEquals(box.getColor(), 'r');

    // a two-digit slot moves the colour one character along
    box = adapter.highlightAlertImgDet("hdd10g");
    assertEquals(box.getX(), 23f + 101 * 3);
    assertEquals(box.getY(), 56f - 26);
    assertEquals(box.getColor(), 'g');
  }
}
