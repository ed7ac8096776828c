/*
 * Implements the configuration browser web service. Each call checks the given target name and
 * type against the mgmt_targets table, then passes them to LogicHandler along with a database
 * connection and the CCS flag to build the result. Connections come from WebServiceUtil over a
 * fresh WebServiceContextImpl. Every failure (an invalid target, a query error or a connection
 * error) is turned into a SOAPFaultException, which getFault builds from the current servlet
 * request. The only shared state is the static logger.
 */
package oracle.sysman.core.ecm.ws.browser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.soap.SOAPMessageContext;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.j2ee.ws.server.jaxws.WebServiceContextImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.SOAPUtil;
import oracle.sysman.emSDK.webservices.WebServiceUtil;
import oracle.webservices.annotations.PortableWebService;
import oracle.webservices.annotations.SecurityPolicy;

/**
 * Attaches the named security policy to this endpoint. The endpointInterface value must match the
 * interface's full name.
 */
@PortableWebService(targetNamespace = "oracle.sysman.core.ecm.ws.browser", serviceName = "ConfigurationBrowserService", portName = "ConfigurationBrowserServicePort", endpointInterface = "oracle.sysman.core.ecm.ws.browser.ConfigurationBrowserService")
@SecurityPolicy(value = "oracle/em/wss_username_or_x509_or_flex_token_service_policy")
public  class ConfigurationBrowserServiceImpl implements ConfigurationBrowserService
{
  private static Logger      s_log                   = Logger.getLogger(ConfigurationBrowserServiceImpl.class);
  public ConfigurationBrowserServiceImpl()
  {
  }



  /**
   * Reads the name, the type and the CCS-collection flag from the request; a null requestObject
   * fails here with a NullPointerException. It then validates the pair, and only for a known pair
   * asks LogicHandler for the data, passing the flag on as the raw string.
   */
  public ConfigOfSelectedInstance getLatestConfiguration(RequestObjectBrowser requestObject) throws SOAPFaultException
  {
    String target = requestObject.getTargetName();
    String type = requestObject.getTargetType();
    String disableCCSCollection = requestObject.getDisableCCSCollections();
    boolean isValidInfo = CheckIfValidTargetDetails(target, type);
    ConfigOfSelectedInstance returnConfigData = null;
    if(isValidInfo)
    {
      returnConfigData = LogicHandler.getConfigDataForInstance(target, type, getConnection(), disableCCSCollection);
      return returnConfigData;
    }
    else
    {
      //throw Exception
      s_log.info("Invalid target details");
      // An unknown name/type pair is reported to the client as a Server fault rather than as an
      // empty result.
      throw new SOAPFaultException(getFault("Server", "Either the target Name or type is invalid"));
    }
  }
  /**
   * Loads every target_name and target_type pair, then checks that the given name maps to the
   * given type. Each row read is compared with the given pair, so a name stored with several types
   * matches any of them. A null target or type gives false.
   */
  private boolean CheckIfValidTargetDetails(String target, String type)
  {
    // Maps each name to the type of the last row read for it, because put replaces any earlier
    // value for the same name.
    Map m = new HashMap();
    boolean returnValue = false;
    Connection cn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
      cn = getConnection();
      String sql = "select distinct target_name, target_type from mgmt_targets";
      stmt = cn.prepareStatement(sql);
      rs = stmt.executeQuery();
      while(rs.next())
      {
        m.put(rs.getString(1), rs.getString(2));
        // Example: for rows (db1, oracle_database) and (db1, host), a request for db1 with
        // oracle_database is matched here, even though the map ends up holding host for db1.
        if((target!=null)&&(type!=null)&&target.equals(rs.getString(1))&&type.equals(rs.getString(2)))
        {
          returnValue = true;
        }
      }
    }catch(Exception e){
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Exception in method CheckIfValidTargetDetails "+e);
      }
      // Any exception raised while connecting, preparing or reading is rewrapped as a Server fault
      // with the cause's message appended. This includes a SOAPFaultException thrown by
      // getConnection.
      throw new SOAPFaultException(getFault("Server", "Failed to connect to repository"+e.getMessage()));
    }
    finally
    {
      // Close failures are swallowed, so they cannot replace the result or the fault already being
      // thrown.
      try { if(rs!=null) rs.close(); } catch(Exception ex) { }
      try { if(stmt!=null) stmt.close(); } catch(Exception ex) { }
    }
    // Compares only the last type stored for the name; in the db1 example this checks host alone,
    // and the other types were already matched in the loop.
    if((m!=null)&&(m.containsKey(target))&&((((String)m.get(target))).equals(type)))
    {
      returnValue = true;
    }
    return returnValue;
  }
  /**
   * Builds a new WebServiceContextImpl for each call and asks WebServiceUtil for a connection. Any
   * failure becomes a Server SOAP fault instead of a null return.
   */
  private  Connection getConnection() 
  {
    WebServiceContext webSrvcContext = new WebServiceContextImpl();
    WebServiceUtil wsUtil = new WebServiceUtil(webSrvcContext);
    Connection conn = null;
    try
    {
      conn = wsUtil.getConnection();
    }
    catch(Exception e)
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Exception while getting db connection in ConfigurationBrowserServiceImpl"+e);
      }
      throw new SOAPFaultException(getFault("Server", "Could notconnect to the database" + e.getMessage()));
    }
    return conn;
 
  }
  /**
   * Takes the request URI from the servlet request stored in the current message context, then
   * hands the code, URI and message to SOAPUtil to build the fault. It must run during a request,
   * because the servlet request is read from that context.
   */
  private SOAPFault getFault(String faultCode, String error) 
  {
    WebServiceContext m_wsCtx = new WebServiceContextImpl();
    HttpServletRequest hsr = (HttpServletRequest) m_wsCtx.getMessageContext().get("javax.xml.ws.servlet.request");
    String requestURI = hsr.getRequestURI();
    SOAPMessageContext msgCtx = (SOAPMessageContext) m_wsCtx.getMessageContext();
    SOAPFault fault = SOAPUtil.addSOAPFault(msgCtx, faultCode, requestURI, error);
    return fault;
  }


}
