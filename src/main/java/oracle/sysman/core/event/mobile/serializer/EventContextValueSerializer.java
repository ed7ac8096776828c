/*
 * Writes an event context value as a JSON object holding one "value" string, in the same shape as
 * the attribute serializer. Only the numeric and string types are read. A null item, a null number
 * or any other type produces an empty string.
 */
package oracle.sysman.core.event.mobile.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;

public class EventContextValueSerializer extends JsonSerializer<EventContextValue> {
	
	@Override
    public void serialize(EventContextValue item, JsonGenerator jGen, SerializerProvider provider) throws IOException,
            JsonProcessingException {
        String value = "";
        jGen.writeStartObject();
        // A null item skips the switch and still yields {"value":""}.
        if    (item!=null){
	        switch (item.getType()){
	        case NUMERIC:
	        	NUMBER num = item.getNumericValue();
	        	if (num !=null){
	        		value = num.stringValue();
	        	}	        	
	        	break;
	        case STRING:
	        	value = item.getStringValue();
	        	break;
	        default:
	        	value ="";
	        	break;	        	
	        
	        }
        }
        jGen.writeStringField("value", value);		
        jGen.writeEndObject();
    }
	
}
