package oracle.sysman.emfed.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class for json operations.
 */
public class JsonUtil {
    /*
     * ISO 8601 date and time with milliseconds and zone offset, e.g. 2001-07-04T12:08:56.235-07:00
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    
    private final ObjectMapper mapper = new ObjectMapper();

    public static JsonUtil buildNonNullMapper() { return new JsonUtil(JsonInclude.Include.NON_NULL); }

    /**
     * Construct a new mapper utility with the specified serialization inclusion policy. Allow any unknown property when parsing Json.
     * @param inclusion The policy to use which determines how null (and under special circumstances empty) values are treated.
     */
    public JsonUtil(JsonInclude.Include inclusion) {
        // Applies only to serialization; for NON_NULL, null fields are omitted from output.
        mapper.setSerializationInclusion(inclusion);
        // Unknown JSON properties are ignored, so a newer payload with extra fields still
        // deserializes into an older class.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Sets the date format that should be used prior to serialization/deserialization.
     * @param dateFormat The date format pattern to apply, eg JsonUtil.DATE_FORMAT
     */
    public void setDateFormat(String dateFormat) {
        // Locale.US and UTC fix the rendered text so it does not depend on the JVM's default
        // locale or zone.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(format);
    }

    /**
     * Deserialize a String representation of JSON to a POJO.
     * @param jsonString The string to deserialize.
     * @param clazz The POJO class that the JSON string should be deserialized to.
     */
    public <T> T fromJson(String jsonString, Class<T> clazz) throws IOException {
        // Empty input returns null instead of letting Jackson fail on an empty document; callers
        // must handle null.
        if (StringUtil.isEmpty(jsonString)) return null;
        return mapper.readValue(jsonString, clazz);
    }

    /**
     * Serialize a POJO content to its JSON representation using the indentation standard 2 spaces.
     * @param object The POJO to serialize to JSON,
     */
    public String toJson(Object object) throws IOException {
    	return toJson(object, true);
    }

    /**
     * Serialize a POJO content to its JSON representation.
     * @param object The POJO to serialize to JSON.
     * @param usePrettyFormat If set, will indent the serialized JSON.
     */
    public String toJson(Object object, boolean usePrettyFormat) throws IOException {
        if (usePrettyFormat) {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(object);
        } else {
            return mapper.writeValueAsString(object);
        }
    }

    /**
     * Deserialize a String representation of JSON to a JsonNode.
     * @param jsonStr The string to deserialize.
     */
    public JsonNode toJsonNode(String jsonStr) throws IOException {
        JsonNode jsonNode = null;
        // toJsonNode on an empty string returns null as well, not a missing or null node.
        if (!StringUtil.isEmpty(jsonStr)) {
            jsonNode = mapper.readTree(jsonStr);
        }
        return jsonNode;
    }

    /**
     * Serialize a POJO content to its JSON representation, but unescape this string for cases where this string will be used to embed
     * in another JSON message.
     * @param content The POJO content to be mapped.
     * @return String - the JSON representation of the provided content/object, if the content is a String it will not bear the extra
     *         escape marks.
     */
    public String toUnescapedJson(Object content) throws IOException {
        JsonNode node = mapper.valueToTree(content);
        // textValue() is non-null only when the content serialises to a JSON string, so a String
        // such as a"b comes back as a"b without surrounding quotes or escapes; objects, numbers
        // and other types fall back to compact JSON.
        String strJson = node.textValue();
        if (strJson == null) {
            strJson = toJson(content, /* usePrettyFormat= */false);
        } 
        return strJson;
    }

	/**
	 * Convert a POJO content to a JsonNode.
	 */
	public JsonNode toJsonNode(Object content) {
		// convertValue honours the inclusion policy and date format set on this mapper.
		JsonNode node = mapper.convertValue(content, JsonNode.class);
		return node;
	}

}
