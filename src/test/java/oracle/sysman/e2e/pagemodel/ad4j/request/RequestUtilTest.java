package oracle.sysman.e2e.pagemodel.ad4j.request;

import static org.testng.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.sysman.e2e.view.ad4j.request.Request;

import org.testng.annotations.Test;

/**
 * The top requests list built from the raw request rows.
 */
public class RequestUtilTest
{
  /** The throughput is worked out the same way where the default locale writes a decimal comma. */
  @Test
  public void throughputIsSetUnderADecimalCommaLocale() throws Exception
  {
    Object[] row = new Object[24];
    row[0] = "/shop/cart";
    row[1] = "1";
    row[2] = "10";
    row[3] = "5";
    row[4] = "7";
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
    {
      List<Request> requests = RequestUtil.getRequestList(null, Collections.singletonList(row), 3.0f, 1.0, false);
      assertEquals(requests.get(0).getThroughput(), 2.33f);
    }
    finally
    {
      Locale.setDefault(locale);
    }
  }
}
