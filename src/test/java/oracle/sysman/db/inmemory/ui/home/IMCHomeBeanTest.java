package oracle.sysman.db.inmemory.ui.home;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The segment type chooser of the in-memory home page: the type picked last is the only one shown.
 */
public class IMCHomeBeanTest
{
  @Test
  public void pickingAnotherSegmentTypeLowersTheEarlierOne()
  {
    IMCHomeBean bean = new IMCHomeBean();
    bean.setSegmentType("Partitions");
    bean.setSegmentType("Sub Partitions");

    Assert.assertTrue(bean.isSubPartition());
    Assert.assertFalse(bean.isPartition());
    Assert.assertFalse(bean.isTable());
    Assert.assertFalse(bean.isMViews());
  }
}
