package oracle.sysman.cat.cpa.view;

import java.util.Arrays;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The table of available sources asks for rows past the end of its list to learn that there are
 * no more.
 */
public class TargetObjectCollectionModelTest
{
  @Test
  public void aRowPastTheEndIsNotAvailable()
  {
    TargetObject target = new TargetObject();
    target.setTargetGuid("A1");
    TargetObjectCollectionModel model = new TargetObjectCollectionModel();
    model.setWrappedData(Arrays.asList(target));

    model.setRowIndex(0);
    Assert.assertTrue(model.isRowAvailable());
    model.setRowIndex(1);
    Assert.assertFalse(model.isRowAvailable());
  }
}
