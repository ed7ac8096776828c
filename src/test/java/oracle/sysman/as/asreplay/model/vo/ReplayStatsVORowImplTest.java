package oracle.sysman.as.asreplay.model.vo;

import java.math.BigDecimal;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The replay statistics of a trial as its rows show them.
 */
public class ReplayStatsVORowImplTest
{
  /**
   * A statistics row whose query gave no network divergences: the total divergences shown are
   * the sum of the other three.
   */
  @Test
  public void totalDivergencesSkipsMissingCount()
  {
    ReplayStatsVORowImpl row = new ReplayStatsVORowImpl();
    row.populateAttribute(ReplayStatsVORowImpl.TOTALACCESSDIV, new BigDecimal(2));
    row.populateAttribute(ReplayStatsVORowImpl.TOTALSERVERDIV, new BigDecimal(1));
    row.populateAttribute(ReplayStatsVORowImpl.TOTALCONTENTDIV, new BigDecimal(3));
    Assert.assertEquals(row.getAttribute(ReplayStatsVORowImpl.TOTALDIVERGENCES), new BigDecimal(6));
  }
}
