package oracle.sysman.core.json;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

public class JsonParserCoreTest
{
  /**
   * Pretty-printed JSON: unquoted values followed by a line break before the comma, the closing
   * bracket or the closing brace are read like any other value.
   */
  @Test
  public void prettyPrintedUnquotedValuesAreRead() throws Exception
  {
    JsonObjectCore object = JsonParserCore.parseContent(
        "{\n  \"size\": 10\n  ,\n  \"sizes\": [\n    1,\n    2\n  ],\n  \"up\": true\n}\n");
    assertEquals(object.getElement("size").getValue(), "10");
    assertEquals((List<?>) object.getElement("sizes").getValue(), Arrays.asList("1", "2"));
    assertEquals(object.getElement("up").getValue(), "true");
  }

  /**
   * A unicode escape that is not four hexadecimal digits is a JSON syntax error, which the REST
   * layer answers as a bad request.
   */
  @Test
  public void aUnicodeEscapeWithoutHexDigitsIsASyntaxError() throws Exception
  {
    try
    {
      JsonParserCore.parseContent("{ \"name\" : \"a\\uzz12\" }");
      fail("a unicode escape without hexadecimal digits was taken");
    }
    catch (JsonSyntaxExceptionCore e)
    {
      assertTrue(e.getMessage().startsWith("Illegal Escape Character"), e.getMessage());
    }
  }
}
