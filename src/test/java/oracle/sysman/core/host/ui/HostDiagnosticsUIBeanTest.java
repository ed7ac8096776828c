package oracle.sysman.core.host.ui;

import static org.testng.Assert.assertEquals;

import java.util.Date;

import org.testng.annotations.Test;

public class HostDiagnosticsUIBeanTest
{
  /**
   * The slider's labels are the collection times of its indexes, whether the index comes as a
   * Double or a Long, and in GMT when the first time-series row gave no time zone region.
   */
  @Test
  public void sliderLabelIsTheCollectionTimeOfTheIndex()
  {
    HostDiagnosticsUIBean bean = new HostDiagnosticsUIBean();
    bean.collectionTimeStampMapToDisplay.put(Long.valueOf(0), new Date(13 * 3600 * 1000L + 5 * 60 * 1000L));
    bean.timeZone = null;
    assertEquals(bean.getAsString(null, null, Double.valueOf(0)), "1:05 PM");
    assertEquals(bean.getAsString(null, null, Long.valueOf(0)), "1:05 PM");
  }
}
