package oracle.sysman.emSDK.view.graph;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class StackedCigarTest
{
  /**
   * A bordered bar read twice, as page getters do, keeps the same segments and width.
   */
  @Test
  public void borderedBarReadTwiceKeepsItsWidth()
  {
    StackedCigar cigar = new StackedCigar();
    cigar.setWidthInPixel(100);
    cigar.setUseBorder(true);
    List<Map<String, String>> first = new ArrayList<Map<String, String>>(cigar.getChartData());
    assertEquals(cigar.getChartData(), first);
    assertEquals(cigar.getWidth(), 98);
  }
}
