/*
 * Writes a message as a JSON object with one "message" field, localized for the locale of the
 * current execution context; a null message gives an empty string.
 */
package oracle.sysman.core.event.mobile.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Locale;

import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class MessageImplSerializer extends JsonSerializer<MessageImpl> {
  
	@Override
    public void serialize(MessageImpl item, JsonGenerator jGen, SerializerProvider provider) throws IOException,
            JsonProcessingException {
        String value = "";
        jGen.writeStartObject();
        // The locale is fetched before the null check, so an execution context must be available
        // even when item is null.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        if(item!=null){
  		  value = item.getLocalizedMessage(locale);
        }
        
        jGen.writeStringField("message", value);
        jGen.writeEndObject();
    }
}
