package oracle.sysman.core.gccompliance.utils;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Check boxes bound to number attributes: 1 shows checked; 0 and an unset (null) number show
 * unchecked.
 */
public class BooleanNumberConverterTest
{
  @Test
  public void onlyOneRendersChecked()
  {
    BooleanNumberConverter converter = new BooleanNumberConverter();
    Assert.assertEquals(converter.getAsString(null, null, new oracle.jbo.domain.Number(1)), "true");
    Assert.assertEquals(converter.getAsString(null, null, new oracle.jbo.domain.Number(0)), "false");
    Assert.assertEquals(converter.getAsString(null, null, null), "false");
  }
}
