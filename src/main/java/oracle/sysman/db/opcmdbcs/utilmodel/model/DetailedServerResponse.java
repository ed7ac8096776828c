/*
 * Fetches the server entries of one service over REST and turns the JSON reply into a list of
 * DetailedServerProperties. The five-argument constructor builds the request URL, submits a GET
 * with the given credentials and passes the body to parseJson. parseJson fills properties, which
 * getProperties then returns.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.opcmdbcs.utilmodel.util.DbRestAPI;
import oracle.sysman.db.opcmdbcs.utilmodel.util.RestMethod;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailedServerResponse {
    
    private List<DetailedServerProperties> properties;
    private static final String DBCS_REST_CALL = "/paas/service/dbcs/api/v1.1/instances/";
    private static Logger s_log = Logger.getLogger(DetailedServerProperties.class);  
    /**
     * Expects a top-level JSON array. On any mapping, parse or I/O error it logs the message and
     * returns without touching properties, which stays null on a new object.
     */
    public void parseJson(String jsonInString) {
        ObjectMapper mapper= new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        DetailedServerProperties[] dbcsServerInfo = null;
        try {
            dbcsServerInfo = mapper.readValue(jsonInString, DetailedServerProperties[].class);
        } catch (JsonMappingException e) {
            s_log.severe(e.getMessage(),new Object[0]);
            return;
        } catch (JsonParseException e) {
            s_log.severe(e.getMessage(),new Object[0]);
            return;
        } catch (IOException e) {
            s_log.severe(e.getMessage(),new Object[0]);
            return;
        }
        // Builds a new list on each successful parse, in the array's order, replacing any earlier
        // list.
        properties=new LinkedList<DetailedServerProperties>();
        for (int i = 0; i < dbcsServerInfo.length; i++) {
            properties.add(dbcsServerInfo[i]);
        }
    }
    
    
    public DetailedServerResponse() {
        
    }
    
    public DetailedServerResponse(String uri, String identityDomain, String name, String username, String password) {
        // The path is uri, then /paas/service/dbcs/api/v1.1/instances/, the identity domain, a
        // slash, the name and /servers. uri is joined as given, so a trailing slash on it yields a
        // double slash.
        String url=uri+DBCS_REST_CALL+identityDomain+"/"+name+"/servers";
        DbRestAPI restApi=new DbRestAPI(RestMethod.GET, url, username, password);
        ClientResponse response=null;
        // Any "https:" in the URL selects the default submit; every other URL is submitted with
        // "http".
        if(url.contains("https:")) {
            response=restApi.submit(); 
        } else {
            response=restApi.submit("http");
        }
        String jsonInString = response.getEntity(String.class);
        parseJson(jsonInString);
    }
    
    /**
     * @param properties the properties to set
     */
    public void setProperties(List<DetailedServerProperties> properties) {
        this.properties = properties;
    }
    
    /**
     * @return the properties
     */
    public List<DetailedServerProperties> getProperties() {
        return properties;
    }

}
