package oracle.sysman.emai.model.soa.common.faultmgmt;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class CompositeDNTest
{
  @Test
  public void eachFormatParsesToTheSameDN()
  {
    CompositeDN expected = new CompositeDN("default", "OrderBooking", "1.0");
    assertEquals(new CompositeDN("default/OrderBooking!1.0", 1), expected);
    assertEquals(new CompositeDN("/farm/domain/soa-infra/default/OrderBooking [1.0]", 2), expected);
    assertEquals(new CompositeDN("default-OrderBooking-1.0", 3), expected);
    assertEquals(expected.toString(), "default/OrderBooking!1.0");
    assertEquals(expected.toStringInHyphen(), "default-OrderBooking-1.0");
  }
}
