package oracle.sysman.db.dbreplay.ui.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

public class IdParameterConverterTest
{
  /** An id of the URL is a whole number of zero or more; anything else locates nothing. */
  @Test
  public void onlyNonNegativeWholeIdsConvert()
  {
    IdParameterConverter converter = new IdParameterConverter();
    assertEquals(converter.getAsString(converter.getAsObject(" 12345678901234567890 ")), "12345678901234567890");
    assertEquals(converter.getAsString(converter.getAsObject("0")), "0");
    assertNull(converter.getAsObject("-1"));
    assertNull(converter.getAsObject("1.5"));
    assertNull(converter.getAsObject(null));
  }
}
