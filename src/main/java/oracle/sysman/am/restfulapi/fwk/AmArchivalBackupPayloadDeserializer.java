/*
 * Jackson deserializer that builds an AmSingleRequestPayload from a JSON body. The array named by
 * registerValues is read as items of the registered AmItem class. The top-level raTargetName,
 * raTargetId, raAdminCred and schedule fields are copied when present. registerValues must be
 * called before deserialize, because both of its fields start out null.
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

public class AmArchivalBackupPayloadDeserializer extends StdDeserializer<AmSingleRequestPayload> {


  private Class<? extends AmItem> amItemClass = null;
  private String itemArrayName = null;

  public AmArchivalBackupPayloadDeserializer() {
    super(AmSingleRequestPayload.class);
  }

  public void registerValues(String itemArrayName, Class<? extends AmItem> amItemClass){
    this.itemArrayName = itemArrayName;
    this.amItemClass = amItemClass;
  }

  @Override
  public AmSingleRequestPayload deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
    AmSingleRequestPayload newPayload = null;
    ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
    ObjectNode root = mapper.readTree(jsonParser);

    // A missing field, or one that is not an array, leaves the item list empty.
    JsonNode ppsNode = root.get(itemArrayName);
    List<AmItem> items = new ArrayList<>();
    if (ppsNode != null && ppsNode.isArray()) {
      for (JsonNode aliasNode : ppsNode) {
        if(aliasNode != null){
          // Each element is written back to JSON text and mapped again as the registered class, so
          // that class's own Jackson mapping applies.
          items.add(mapper.readValue(aliasNode.toString(), amItemClass));
        }
      }
    }


    newPayload = new AmSingleRequestPayload();
    // Each field is copied only if its key is present; values are converted with asText, so
    // non-string JSON becomes its text form.
    if(root.has("raTargetName"))
      newPayload.setRaTargetName(root.get("raTargetName").asText());

    if(root.has("raTargetId"))
      newPayload.setRaTargetId(root.get("raTargetId").asText());

    if(root.has("raAdminCred"))
      newPayload.setRaAdminCred(root.get("raAdminCred").asText());

    if(root.has("schedule"))
      newPayload.setSchedule((AmSchedulePayload) mapper.readValue(root.get("schedule").toString(), AmSchedulePayload.class));

    // An empty or absent array leaves the payload's items at their default instead of setting an
    // empty list.
    if(!AmBrUtil.isEmpty(items)){
      newPayload.setItems(items);
    }

    return newPayload;
  }
}
