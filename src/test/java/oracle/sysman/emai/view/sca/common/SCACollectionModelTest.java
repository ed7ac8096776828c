/*
 * Checks SCACollectionModel over an SCAInstances whose first fetchNextDataBlock returns three rows
 * and whose later calls return null.
 */
package oracle.sysman.emai.view.sca.common;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emai.model.sca.common.SCAInstances;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class SCACollectionModelTest
{
  /**
   * Asking for the row data of another index gives that row, and the current row is kept.
   */
  @Test
  public void rowDataOfAnIndexIsThatRow()
  {
    SCACollectionModel model = new SCACollectionModel(new SCAInstances()
    {
      private boolean fetched;

      public List fetchNextDataBlock()
      {
        // Null on every call after the first, so the model sees a single block of three rows.
        List block = fetched ? null : Arrays.asList("first", "second", "third");
        fetched = true;
        return block;
      }

      public void setDataBlockStartIndex(int blockStartIndex)
      {
      }
    });
    model.setRowIndex(0);

    // Reading row 2 by index must not move the current row, which stays at 0.
    assertEquals(model.getRowData(2), "third");
    assertEquals(model.getRowIndex(), 0);
    assertEquals(model.getRowData(), "first");
  }
}
