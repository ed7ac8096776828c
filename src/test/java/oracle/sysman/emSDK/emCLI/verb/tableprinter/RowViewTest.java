package oracle.sysman.emSDK.emCLI.verb.tableprinter;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import org.testng.annotations.Test;

public class RowViewTest
{
  /** Shifting a cell past the row's end moves the cells after it left and pads the row with nulls. */
  @Test
  public void shiftsACellPastTheEndOfTheRow()
  {
    CellViewI a = new CellView("a");
    CellViewI b = new CellView("b");
    RowView row = new RowView();
    row.add(a);
    row.add(b);

    row.moveCells(0, 3, true);

    assertEquals(row, Arrays.asList(b, null, null, a));
  }
}
