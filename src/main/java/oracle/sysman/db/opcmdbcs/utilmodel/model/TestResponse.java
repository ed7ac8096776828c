/*
 * Fills an OpcmModelData instance with service data by parsing a fixed JSON string instead of
 * calling a service. getAllServices passes that string to deserializeResponse, which builds a new
 * TestResponse with a codehaus ObjectMapper set to ignore unknown fields. getAllServices then
 * copies six fields from that result into this object.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TestResponse extends OpcmModelData {
  @Override
  public void getAllServices(String uri, String identityDomain,
                             String username, String password) throws Exception {
    // The uri, identity domain and credential arguments are not used, so every call parses the
    // same constant.
    String jsonInString = ExpectedResponses.SUCCESSFUL_REST_RESPONSE;
    TestResponse dbcsInfo = deserializeResponse(jsonInString);

    // deserializeResponse returns null only for a null or empty string, and then no field is
    // changed.
    if (dbcsInfo != null) {
      this.uri = dbcsInfo.getUri();
      this.service_type = dbcsInfo.getService_type();
      this.implementation_version =
          dbcsInfo.getImplementation_version();
      this.services = dbcsInfo.getServices();
      this.subscriptions = dbcsInfo.getSubscriptions();
      this.compute_sites = dbcsInfo.getCompute_sites();
    }
  }

  public TestResponse deserializeResponse(String jsonInString) throws Exception {
    if (jsonInString == null || jsonInString.isEmpty())
      return null;

    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    TestResponse dbcsInfo = null;

    try {

      //convert json string to object
      dbcsInfo = mapper.readValue(jsonInString, TestResponse.class);

    } catch (JsonMappingException e) {
      throw e;
    } catch (JsonParseException e) {
      throw e;
    } catch (IOException e) {
      throw e;
    }

    return dbcsInfo;

  }

}
