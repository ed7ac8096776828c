/*
 * Writes a JsonNode into the output as raw JSON taken from its toString text, instead of walking
 * its fields one by one. The no-argument constructor passes a null handled type to StdSerializer.
 */
package oracle.sysman.am.restfulapi.fwk;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class AmJsonObjectSerializer extends StdSerializer<JsonNode> {

    public AmJsonObjectSerializer() {
        this(null);
    }

    public AmJsonObjectSerializer(Class<JsonNode> t) {
        super(t);
    }

    @Override
    public void serialize(
            JsonNode value, JsonGenerator jgen, SerializerProvider provider
    ) throws IOException, JsonProcessingException {
        // writeRawValue neither checks nor escapes the text, and a Jackson node's toString gives
        // its JSON form.
        jgen.writeRawValue(value.toString());
    }
}
