/*
 * Checks the cloud API's JSON parser on one text that mixes quoted, single-quoted and bare values,
 * a nested array and a nested object. It also checks a text cut off before its closing brace.
 * Values are read back through JsonObject.getElement, so the test also relies on lookup by name.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.util.List;

import org.testng.annotations.Test;

/**
 * The cloud API's JSON parser: quoted and bare values, nested objects and arrays, and a text that
 * does not close its object.
 */
public class JsonParserTest
{
    @Test
    public void nestedObjectsAndArraysAreParsedAndAnUnclosedObjectIsRefused() throws Exception
    {
        // 'db1' is in single quotes, so the parser must accept them as well as double quotes.
        JsonObject object = JsonParser.parseContent(
            "{ \"name\" : 'db1', \"size\" : 10, \"owner\" : null, \"tags\" : [\"a\", \"b\"], \"target\" : { \"type\" : \"host\" } }");
        assertEquals(object.getElement("name").getValue(), "db1");
        assertSame(object.getElement("owner").getValue(), JsonElement.NULL);
        // An array comes back as a java.util.List; two strings give size 2.
        assertEquals(((List<?>) object.getElement("tags").getValue()).size(), 2);
        assertTrue(object.getElement("target").getValue() instanceof JsonObject);
        assertEquals(((JsonObject) object.getElement("target").getValue()).getElement("type").getValue(), "host");
        try {
            // The text ends after the last value, with no ',' or '}', which should raise a syntax
            // error.
            JsonParser.parseContent("{ \"name\" : \"db1\" ");
            fail("an object without its closing brace was taken");
        } catch (JsonSyntaxException e) {
            assertTrue(e.getMessage().startsWith("Expecting Proper JSON attribute separator or terminal"), e.getMessage());
        }
    }

    @Test
    public void prettyPrintedUnquotedValuesAreRead() throws Exception
    {
        JsonObject object = JsonParser.parseContent("{\n  \"size\": 10,\n  \"owner\": null\n}\n");
        // A bare number is kept as text: 10 comes back as the String "10", not an Integer.
        assertEquals(object.getElement("size").getValue(), "10");
        assertSame(object.getElement("owner").getValue(), JsonElement.NULL);
    }
}
