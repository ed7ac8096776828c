/*
 * Carries a pull request to a remote EM endpoint along with a timeout, an authentication flag and
 * a client version. The constructor flattens the given query parameters into form parameters, each
 * a "key=value" string under the single form key "queryParams". RestfulClient.fetchResource later
 * posts these form parameters as the URL-encoded request body. Callers may add more form
 * parameters with addFormParam and change the timeout or authentication flag before sending.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPullRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;

/**
 * A class representing a request from remote EM endpoint to the current.
 * Apart from request paremeters like in the base class, it carries information like timeout 
 * and flag specifying whether the request should be authenticated. 
 */
public class EMConnectRequest extends FederationPullRequest
{
  protected long                                            timeout                 = 10000;
  protected final String clientVersion;
  protected boolean                                         isRequestAuthenticated  = false;
   protected MultivaluedMap formParams = new MultivaluedHashMap();
   
  
  public EMConnectRequest(String resourceAddress, EntityTypeInfo.CollectionType collType, Map<String,String> queryParams, String clientVersion)
  {
    super(resourceAddress, collType, null);     
    // All entries share the key "queryParams", so {a=1, b=2} yields queryParams=[a=1, b=2]. Values
    // are joined without encoding, and a null value becomes "a=null". queryParams must not be
    // null, since its key set is read directly.
    MultivaluedMap<String, String> allParams = (MultivaluedMap) new MultivaluedHashMap<String, String>();
    
    Set<String> queryParamKeys =  queryParams.keySet();
    Iterator<String> queryParamsIter = queryParamKeys.iterator();
    while(queryParamsIter.hasNext()) {
        String queryParamKey = queryParamsIter.next(); 
        allParams.add("queryParams", queryParamKey + "=" + queryParams.get(queryParamKey));
    }
    
    // This replaces the empty map from the field initializer, so form parameters added later sit
    // beside the query entries.
    this.formParams = allParams;
    this.clientVersion = clientVersion;
    
  }

  public void setTimeout(long timeout)
  {
    this.timeout = timeout;
  }

  public long getTimeout()
  {
    return timeout;
  }

  public void setRequestAuthenticated()
  {
    isRequestAuthenticated = true;
  }

  public MultivaluedMap getFormParams() {
      return formParams;
  }
  
  public void addFormParam(String name, String value) {
      formParams.add(name, value);
  }
}
