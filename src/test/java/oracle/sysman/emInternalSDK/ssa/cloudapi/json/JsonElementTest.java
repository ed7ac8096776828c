/*
 * Checks the cloud API's JSON element and object types against what callers rely on. A value is
 * refused when it does not fit the declared type, and a nameless element is refused. An object
 * finds an element by its name whatever the case. Each test calls the production method, then
 * compares the value or the exact exception text, so a change to any of these messages breaks the
 * assertions.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.fail;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * The cloud API's JSON elements: a value must match its type, and the messages of the refusals
 * come from the cloud API's message table.
 */
public class JsonElementTest
{
    @Test
    public void aValueThatDoesNotMatchItsTypeIsRefused() throws Exception
    {
        JsonElement element = new JsonElement("size");
        // An array type takes a Java List, here two Integers.
        element.setElement(JsonElement.JsonType.ARRAY, Arrays.asList(1, 2));
        // JsonElement.NULL counts as a primitive; the refusal below is then checked to leave this
        // value in place.
        element.setElement(JsonElement.JsonType.PRIMITIVE, JsonElement.NULL);
        try {
            element.setElement(JsonElement.JsonType.OBJECT, "text");
            fail("a string was taken as a JSON object");
        } catch (JsonNonMatchingTypeException e) {
            assertEquals(e.getMessage(), "Object 'text' is not a Json Object Type");
        }
        // The failed OBJECT call must not overwrite the value, so the NULL set earlier is still
        // held, by identity.
        assertSame(element.getValue(), JsonElement.NULL);
        try {
            // An empty name is refused with the same text as a null name, as the expected message
            // shows.
            new JsonElement("");
            fail("an element without a name was made");
        } catch (JsonException e) {
            assertEquals(e.getMessage(), "Name of a JsonElement cannot be null");
        }
    }

    @Test
    public void anObjectFindsItsElementsWhateverTheCaseOfTheName() throws Exception
    {
        JsonObject object = new JsonObject();
        JsonElement element = new JsonElement("targetName");
        element.setElement(JsonElement.JsonType.PRIMITIVE, "db1");
        object.addElement(element);
        // Added as "targetName" and asked for as "TARGETNAME"; the same instance must come back.
        assertSame(object.getElement("TARGETNAME"), element);
        try {
            object.addElement(null);
            fail("a null element was added");
        } catch (JsonException e) {
            assertEquals(e.getMessage(), "JsonObject#addElement does not allow null objects");
        }
    }
}
