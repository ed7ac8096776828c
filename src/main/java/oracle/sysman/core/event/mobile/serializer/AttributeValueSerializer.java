/*
 * Writes an event attribute value as a JSON object with a single "value" string field, picking the
 * accessor by the attribute's declared data type. Numbers and raw values use their string form,
 * and dates are formatted as local date-time text without a zone. A null attribute, a null typed
 * value or an unhandled type yields an empty string.
 */
package oracle.sysman.core.event.mobile.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;

public class AttributeValueSerializer extends JsonSerializer<AttributeValue> {

    @Override
    public void serialize(AttributeValue item, JsonGenerator jGen, SerializerProvider provider) throws IOException,
            JsonProcessingException {
        // Stays empty unless a case below fills it, so the field is still written for a null item.
        String value = "";
        jGen.writeStartObject();
        if    (item!=null){
	        switch (item.getDataType()){
	        case NUMBER:
	        	NUMBER num = item.getNumericValue();
	        	if (num !=null){
	        		value = num.stringValue();
	        	}	        	
	        	break;
	        case RAW:
	        	RAW raw = item.getRAWValue();
	        	if (raw !=null){
	        		value = raw.stringValue();
	        	}
	        	break;
	        case DATE:
	        	Date date = item.getDateValue();
	        	if (date !=null){
					// Formatted in the JVM default time zone with no offset, which is the same
					// pattern EventUtil.parseDateNoTZ reads.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					value = sdf.format(date);
	        	}
	        	break;
	        case STRING:
	        	// Unlike the other cases this has no null check, so whatever the getter returns is
	        	// passed to the generator.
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
