/*
 * Converts between JSON text and Java objects with Jackson. One method writes an object as
 * indented JSON, and the rest read JSON into a class the caller gives, into the agent
 * configuration types, or into generic maps and lists. Every method builds its own ObjectMapper,
 * so calls share no mapper state. The readers wrap any failure in CfwException.
 */
package oracle.sysman.cfw.cloudapi.cloud.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;

public class CfwJsonUtils {

  /**
   * Serializes the given object to indented JSON, leaving out null fields.
   * @param o
   * @throws JsonGenerationException
   * @throws JsonMappingException
   * @throws IOException
   */

 
  public String toJson(Object o) throws IOException, JsonGenerationException, JsonMappingException {
    // toJson catches nothing, so Jackson's IOException subtypes reach the caller unwrapped, unlike
    // the readers below.
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    String output = mapper.writeValueAsString(o);
    return output;
  }
  
  
  /**
   * Unlike the other readers this is an instance method; catching Exception means runtime errors
   * from Jackson are wrapped in CfwException along with parse errors.
   */
  public <T> T parse(String json, Class<T> cls) throws CfwException {
    ObjectMapper mapper = new ObjectMapper();
    try {
      T t = mapper.readValue(json, cls);
      return t;
    } catch (Exception e) {
      throw new CfwException(e);
    }
  }
  
  /**
   * Same as parse with CfwAgentConfig fixed as the target; it is static, so callers need no
   * instance.
   */
  public static  CfwAgentConfig getAgentConfig(String json) throws CfwException {
    ObjectMapper mapper = new ObjectMapper();
    try {
      CfwAgentConfig t = mapper.readValue(json, CfwAgentConfig.class);
      return t;
    } catch (Exception e) {
      throw new CfwException(e);
    }
  }

  public static  CfwAgentConfigCollection getAgentConfigCollection(String json) throws CfwException {
    ObjectMapper mapper = new ObjectMapper();
    try {
      CfwAgentConfigCollection t = mapper.readValue(json, CfwAgentConfigCollection.class);
      return t;
    } catch (Exception e) {
      throw new CfwException(e);
    }
  }
  
  // This method parses the JSON object, returns it as a Map object.
  
  public static Map parseJsonObject(String json) throws CfwException {
    // The anonymous TypeReference subclass keeps the Map<String, Object> type argument at runtime;
    // nested JSON objects come back as maps and arrays as lists.
    ObjectMapper mapper = new ObjectMapper();
    Map<String, Object> map = null;
    try {
      // convert JSON string to Map
      map = mapper.readValue(json,
          new TypeReference<Map<String, Object>>(){});
    } 
    catch (Exception ioe) {
      throw new CfwException(ioe);
    }
    return map;
  }
  
  /**
   * Expects a top-level JSON array whose elements are objects, each read as a Map<String, Object>.
   */
  public static List parseJsonListObject(String json) throws CfwException {
    ObjectMapper mapper = new ObjectMapper();
    List<Map<String, Object>> list = null;
    try {
      // convert JSON string to List of Maps
      list = mapper.readValue(json,
          new TypeReference<List<Map<String, Object>>>(){});
    } 
    catch (Exception ioe) {
      throw new CfwException(ioe);
    }
    return list; 
  }
  
  
}
