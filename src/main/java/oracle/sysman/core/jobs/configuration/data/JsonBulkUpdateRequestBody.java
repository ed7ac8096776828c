/*
 * Holds the items of a bulk update or delete request, each deserialized from contextName, name,
 * If-Match and value into a ParameterValueForUpdate.
 */
package oracle.sysman.core.jobs.configuration.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import oracle.sysman.emdrep.jobs.config.api.ParameterValueForUpdate;

public class JsonBulkUpdateRequestBody {
    
    private static class Item extends ParameterValueForUpdate {

        @JsonCreator
        public Item(
                @JsonProperty("contextName")
                String contextName, 
                @JsonProperty("name")
                String parameterName, 
                @JsonProperty("If-Match")
                Object ifMatch,
                @JsonProperty("value")
                Object value) {
            // An If-Match of null or "*" becomes null, so a wildcard and a missing value reach the
            // service the same way; anything else, such as "7", is passed on unchanged.
            super(contextName, parameterName, 
                    ifMatch==null || "*".equals(ifMatch) ? null : ifMatch, 
                    value);
        }
    }
    
    private List<Item>items;

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }
}
