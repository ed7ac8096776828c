/*
 * Turns a JSON request body into an AmSingleRequestPayload. It binds each element of the array
 * named in registerValues to the registered AmItem class, then copies the target name, target id,
 * admin credential and schedule fields when they are present. registerValues must be called first,
 * since the array name and item class start null. The shown logic matches AmPayloadDeserializer
 * line for line.
 */
package oracle.sysman.am.restfulapi.fwk;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmSchedulePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;

/**
 * Payload Deserializer
 */
public class AmProtectedDatabasePayloadDeserializer extends StdDeserializer<AmSingleRequestPayload>
{
    private Class<? extends AmItem> amItemClass = null;
    private String itemArrayName = null;

    /**
     * Constructor
     */
    public AmProtectedDatabasePayloadDeserializer()
    {
        super(AmSingleRequestPayload.class);
    }

    /**
     * Register values
     * 
     * @param itemArrayName
     *            item array string
     * @param amItemClass
     *            items type class
     */
    public void registerValues(String itemArrayName, Class<? extends AmItem> amItemClass)
    {
        this.itemArrayName = itemArrayName;
        this.amItemClass = amItemClass;
    }

    @Override
    public AmSingleRequestPayload deserialize(JsonParser jsonParser,
            DeserializationContext deserializationContext) throws IOException,
            JsonProcessingException
    {
        AmSingleRequestPayload newPayload = null;
        ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
        // The body must be a JSON object; any other root makes this cast throw ClassCastException.
        ObjectNode root = (ObjectNode) mapper.readTree(jsonParser);
        JsonNode ppsNode = root.get(itemArrayName);
        List<AmItem> items = new ArrayList<AmItem>();
        // When the key is absent or its value is not an array, the result simply has no items,
        // with no error raised.
        if (ppsNode != null && ppsNode.isArray())
        {
            for (JsonNode aliasNode : ppsNode)
            {
                if (aliasNode != null)
                {
                    // The element is turned back into JSON text and bound to amItemClass by the
                    // mapper running this deserializer.
                    items.add(mapper.readValue(aliasNode.toString(), amItemClass));
                }
            }
        }

        // copy the top-level fields into the payload
        newPayload = new AmSingleRequestPayload();
        if (root.has("raTargetName"))
        {
            // A key is copied only when present; asText gives numbers as text, so an id of 7
            // becomes "7".
            newPayload.setRaTargetName(root.get("raTargetName").asText());
        }
        if (root.has("raTargetId"))
        {
            newPayload.setRaTargetId(root.get("raTargetId").asText());
        }
        if (root.has("raAdminCred"))
        {
            newPayload.setRaAdminCred(root.get("raAdminCred").asText());
        }
        if (root.has("schedule"))
        {
            // The schedule object is bound through its JSON text to AmSchedulePayload.
            newPayload.setSchedule(mapper.readValue(root.get("schedule").toString(),
                    AmSchedulePayload.class));
        }
        // An empty item list is not set, so the payload keeps its default items.
        if (!AmBrUtil.isEmpty(items))
        {
            newPayload.setItems(items);
        }
        return newPayload;
    }

}
