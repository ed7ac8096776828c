package oracle.sysman.core.json;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.util.Arrays;

import org.testng.annotations.Test;

public class JsonElementCoreTest
{
  /**
   * A value is checked against the element's type: a list is no primitive, and the refusal names
   * the value and the expected type; a null value and a null element are refused with their own
   * messages.
   */
  @Test
  public void valuesAreCheckedAgainstTheirType() throws Exception
  {
    JsonElementCore e = new JsonElementCore("items");
    e.setElement(JsonElementCore.JsonType.PRIMITIVE, Integer.valueOf(3));
    try
    {
      e.setElement(JsonElementCore.JsonType.PRIMITIVE, Arrays.asList("a"));
      fail();
    }
    catch (JsonNonMatchingTypeExceptionCore x)
    {
      assertEquals(x.getMessage(), "Object '[a]' is not a Json Primitive Type");
      assertEquals(x.getExpected(), JsonElementCore.JsonType.PRIMITIVE);
    }
    try
    {
      e.setElement(JsonElementCore.JsonType.OBJECT, null);
      fail();
    }
    catch (JsonExceptionCore x)
    {
      assertEquals(x.getMessage(), "Value of a JsonElement can not be null");
    }
    try
    {
      new JsonObjectCore().addElement(null);
      fail();
    }
    catch (JsonExceptionCore x)
    {
      assertEquals(x.getMessage(), "JsonObject#addElement does not allow null objects");
    }
  }
}
