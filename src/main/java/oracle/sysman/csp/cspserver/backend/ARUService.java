/*
 * Reports whether the ARU backend can be reached by sending an HTTP GET for the query held in the
 * system property aru_avail_query and inspecting the reply. getCapability gets a connection
 * through PatchUtils, sends the query, and on a 200 reply hands the body to verifyQueryResult,
 * which parses it as XML and maps it to a capability. An unset property gives UNKNOWN; a non-200
 * status, a reply that fails to parse or any exception gives NONE.
 */
package oracle.sysman.csp.cspserver.backend;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.cspserver.BackendServiceImpl;
import oracle.sysman.csp.cspserver.ServiceCapability;
import oracle.sysman.csp.services.patch.PatchUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ARUService
  extends BackendServiceImpl
{
  
  private static final String NAME = "ARU";
  private static final String PARAM_NAME_ARU_AVAILABILITY_QUERY = "aru_avail_query";
  private static final int HTTP_STATUS_CODE_SUCCESS = 200;
  private static final String RESULTS_TAG = "results";
  private static final String ERROR_TAG = "error";
  
  private static Logger s_logger = Logger.getLogger(ARUService.class,  "resources/CommonMsg");

  //-------------------------------------------------------------------------
  // ARUService
  //-------------------------------------------------------------------------
  public ARUService()
  {
    super(NAME);      
  }

  //-------------------------------------------------------------------------
  // getCapability
  //-------------------------------------------------------------------------
  @Override
  public ServiceCapability getCapability()
  {
    // Stays UNKNOWN when the property is unset, since no request is then sent.
    ServiceCapability status = ServiceCapability.UNKNOWN;
    
    try
    {
      HTTPConnection con = getHttpConnection();

      String aruQuery = System.getProperty(PARAM_NAME_ARU_AVAILABILITY_QUERY);

      if (aruQuery != null)
      {
        // The current nanosecond time is appended as an extra parameter so that each request URL
        // differs from the last.
        aruQuery += "&dummyTime=" + System.nanoTime();

        HTTPResponse rsp = con.Get(aruQuery);

        if (rsp.getStatusCode() == HTTP_STATUS_CODE_SUCCESS)
          status = verifyQueryResult(rsp.getText());
        else
          status = ServiceCapability.NONE;
      }
    }
    catch (Exception e)
    {
      // Failures in connecting, sending or parsing, including the CSPException from
      // verifyQueryResult, all end here and count as no capability.
      s_logger.severe("Unable to get ARU Service status: " + e.getMessage(), e);
      status = ServiceCapability.NONE;
    }
    
    return status;
  }
  
  /**
   * It returns an HTTPConnection object. See {@link HTTPConnection}
   */
  public static  HTTPConnection getHttpConnection() 
  {
    return PatchUtils.getHttpConnection(); 
  }
  
  
  // The root element must be <results>; any <error> element inside marks the service as unavailable.
  private ServiceCapability verifyQueryResult(String queryResult) throws CSPException
  {
      Document doc = CommUtils.StringToDOM(queryResult);
      Element results = doc.getDocumentElement();
      
      if (!results.getNodeName().equals(RESULTS_TAG))
            return ServiceCapability.NONE;

      // getElementsByTagName searches all descendants, so an error element nested at any depth
      // counts.
      NodeList nodeList = results.getElementsByTagName(ERROR_TAG);
      if (nodeList.getLength() != 0)
        return ServiceCapability.NONE;
      else
        return ServiceCapability.FULL;
  }
  

}
