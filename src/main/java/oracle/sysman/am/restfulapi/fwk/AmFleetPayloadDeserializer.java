/*
 * Builds an AmFleetRequestPayload from JSON by hand. The array named through registerValues
 * becomes a list of single items, each holding its protectedDatabases entries read as
 * AmProtectedDatabasePayload objects plus its raTargetId and raAdminCred. A top-level schedule, if
 * present, is read as AmSchedulePayload. registerValues must be called before deserialize, and a
 * missing or non-array value under that name yields an empty item list.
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
import java.util.Iterator;
import java.util.List;

import oracle.sysman.am.restfulapi.payload.AmFleetRequestPayload;
import oracle.sysman.am.restfulapi.payload.AmItem;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.AmSchedulePayload;
import oracle.sysman.am.restfulapi.payload.AmSingleRequestPayload;

public class AmFleetPayloadDeserializer extends StdDeserializer<AmFleetRequestPayload> {
    private Class<? extends AmSingleRequestPayload> amItemClass = null;
    /**
     * Name of the top-level item array; it is null until registerValues sets it.
     */
    private String itemArrayName = null;

    public AmFleetPayloadDeserializer() {
        super(AmFleetRequestPayload.class);
    }

    public void registerValues(String itemArrayName,
                                Class<? extends AmSingleRequestPayload> amItemClass){
        this.itemArrayName = itemArrayName;
        this.amItemClass = amItemClass;
    }

    @Override
    public AmFleetRequestPayload deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
            throws IOException,JsonProcessingException {
        AmFleetRequestPayload newPayload = null;
        ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
        // The whole body is read as a tree, so a body that is not a JSON object fails this cast.
        ObjectNode root = (ObjectNode) mapper.readTree(jsonParser);

        JsonNode ppsNode = root.get(itemArrayName);
        List<AmSingleRequestPayload> singlePayload = new ArrayList<AmSingleRequestPayload>();
        if(ppsNode != null && ppsNode.isArray())
        {
            for(JsonNode aliasNode: ppsNode)
            {
            	AmSingleRequestPayload pdbPayLoad = new AmSingleRequestPayload();
            	// Each element must contain "protectedDatabases", "raTargetId" and "raAdminCred".
            	// If a field is missing, the matching value is left empty or null.
            	JsonNode pp = aliasNode.get("protectedDatabases");
            	List<AmItem> items = new ArrayList<AmItem>();
            	// A missing or non-array "protectedDatabases" value leaves the items list empty.
            	if(pp != null && pp.isArray())
        		{
        			Iterator<JsonNode> ppa = pp.elements();
        			while(ppa.hasNext()){
        				JsonNode item = ppa.next();
        				if(item != null)
        				{
        					// Each entry is turned back into text and read again, so it goes
        					// through the mapper's normal mapping for AmProtectedDatabasePayload.
        					items.add((AmProtectedDatabasePayload) mapper
                                    .readValue(item.toString(), AmProtectedDatabasePayload.class));
        				}
        			}
        				
        		}
            	// asText turns any scalar into text, so a number 5 becomes "5" and an explicit
            	// JSON null becomes the text "null" rather than Java null.
            	pdbPayLoad.setRaTargetId(aliasNode.has("raTargetId") ? aliasNode.get("raTargetId").asText() : null);
            	pdbPayLoad.setRaAdminCred(aliasNode.has("raAdminCred") ? aliasNode.get("raAdminCred").asText() : null);
            	pdbPayLoad.setItems(items);
            	singlePayload.add(pdbPayLoad);
            }
        }

        newPayload = new AmFleetRequestPayload();
        newPayload.setRaTargetNames(singlePayload);
        
        // The schedule stays null when absent, which validateScheduleOptions treats as no
        // schedule.
        if(root.has("schedule")){            
            newPayload.setSchedule((AmSchedulePayload) mapper.
                    readValue(root.get("schedule").toString(), AmSchedulePayload.class));    
        }

        return newPayload;
    }
}
