/*
 * Fetches a cloud identity domain's database service instances through a GET call to the REST API,
 * turns the JSON reply into a RestResponse and copies its fields onto this object. getAllServices
 * builds the URL and sends the call, and deserializeResponse parses the body.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;

import oracle.sysman.db.opcmdbcs.utilmodel.util.DbRestAPI;
import oracle.sysman.db.opcmdbcs.utilmodel.util.RestMethod;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RestResponse extends OpcmModelData {
  @Override
  public void getAllServices(String uri, String identityDomain,
                             String username, String password) throws Exception {
    String url = uri + "/paas/service/dbcs/api/v1.1/instances/" + identityDomain;
    DbRestAPI restApi = new DbRestAPI(RestMethod.GET, url, username, password);
    ClientResponse response = null;
    // A URL that contains "https:" anywhere uses the default submit; every other URL is sent with
    // "http".
    if (url.contains("https:")) {
      response = restApi.submit();
    } else {
      response = restApi.submit("http");
    }
    String jsonInString = response.getEntity(String.class);
    RestResponse dbcsInfo = deserializeResponse(jsonInString);

    // An empty body gives null here, and the fields then keep their earlier values.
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

  /**
   * Gives null for null or empty text and passes on any parse or mapping error.
   */
  public RestResponse deserializeResponse(String jsonInString) throws Exception {
    if (jsonInString == null || jsonInString.isEmpty())
      return null;

    ObjectMapper mapper = new ObjectMapper();
    // Together with the class annotation, JSON fields without a matching property are skipped
    // rather than failing the parse.
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    RestResponse dbcsInfo = null;

    try {
      //convert json string to object
      dbcsInfo = mapper.readValue(jsonInString, RestResponse.class);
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
