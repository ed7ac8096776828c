package oracle.sysman.core.common.globalemfwk.model.emconnect;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPullRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;

/** All pull requests for EMConnect should fill this class
 */
public class EMConnectRequest extends FederationPullRequest
{
   /**
    * Milliseconds is not stated here; the default is 10000.
    */
   protected long timeout = 10000; // timeout for the connection
   protected final String clientVersion; // version of the client
   protected boolean isRequestAuthenticated = false;
   protected MultivaluedMap formParams = new MultivaluedMapImpl(); // Multivalue map container for form parameters

   /** Internal request constructor
    *
    * @param resourceAddress - generic URI for the collection
    * @param collType: Type of collection entity to be retrieved
    * @param queryParams: set of all params customized in the collection, each added as a "queryParams" form parameter
    * @param clientVersion: client version
    */
   public EMConnectRequest(String resourceAddress, EntityTypeInfo.CollectionType collType, Map<String, String> queryParams, String clientVersion)
   {
      // Query parameters are not passed to the parent; they travel as form parameters instead.
      super(resourceAddress, collType, null);
      // For example, {a=1, b=2} gives two "queryParams" values, "a=1" and "b=2", in the map's
      // iteration order. A null queryParams map throws NullPointerException.
      MultivaluedMap<String, String> allParams = new MultivaluedMapImpl();
      Set<String> queryParamKeys = queryParams.keySet();
      Iterator <String> queryParamsIter = queryParamKeys.iterator();
      while(queryParamsIter.hasNext())
      {
         String queryParamKey = queryParamsIter.next();
         allParams.add("queryParams", queryParamKey+"="+ queryParams.get(queryParamKey));
      }
      // Replaces the empty map made at declaration.
      this.formParams=allParams;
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

   @SuppressWarnings("rawtypes")
   public MultivaluedMap getFormParams()
   {
      return this.formParams;
   }

   /**
    * Values accumulate under a name; adding the same name twice keeps both.
    */
   public void addFormParam(String name, String value)
   {
      formParams.add(name, value);
   }

}
