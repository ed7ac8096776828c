/*
 * Reads a user's stored MOS credentials from the repository and fetches and parses the MOS login
 * status XML. Credentials come back as a two-element array, the user name as a String and the
 * password as a char[], from either a user-name query or a stored procedure that returns a ref
 * cursor. getLoginXML fetches the login document over HTTP through MOSConnectivityWorker.
 * extractUserData and extractUserPriv then copy attributes and the patch-download privilege from a
 * parsed login element into a caller-supplied MOSUser.
 */
package oracle.sysman.emSDK.core.mos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.mos.data.MOSState;
import oracle.sysman.emSDK.core.mos.data.MOSUser;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emSDK.util.http.EMHTTPException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the stored MOS credentials from the repository and extracts
 * user data and privileges from the MOS login XML.
 */
public class MOSLoginWorker
{
  private static final String USER_TAG       = "user";
  private static final String CSILIST_TAG    = "csiList";
  private static final String CSI_TAG        = "csi";
  private static final String PRIV_TAG       = "priv";
  private static final String USERINFO_TAG   = "userInfo";
  private static final String PRIVLIST_TAG   = "privList";

  private static final String ATTR_EMAIL        = "email";
  private static final String ATTR_USER_ID      = "id";

  private static final String ATTR_FIRST_NAME   = "first_name";
  private static final String ATTR_LAST_NAME    = "last_name";
  private static final String ATTR_CONTACT_NAME = "contact_name";

  private static final String ATTR_STREET_1   = "street1";
  private static final String ATTR_STREET_2   = "street2";
  private static final String ATTR_CITY       = "city";
  private static final String ATTR_STATE      = "state";
  private static final String ATTR_ZIP_CODE   = "zipcode";
  private static final String ATTR_COUNTRY    = "country";

  private static final String ATTR_PHONE      = "phone";
  private static final String ATTR_FAX        = "fax";
  private static final String ATTR_SUPPORTID  = "support_id";
  private static final String ATTR_ORG_ID     = "orgID";
  private static final String ATTR_CREATE_SR  = "createSR";

  private static final String ATTR_CODE       = "code";


  private static final String CODE_ADM = "ADM";
  private static final String CODE_PAS = "PAS";

  private static final String ATTR_AUTH_CODE  = "authCode";
  
  private static final String AUTH_CODE_LOGIN_SUCCESS = "0";
  
  private static final String ATTR_MESSAGE    = "message";

  private static final String LOGIN_URI = "/CSP/login";
  
  /**
   * Decryption happens in the database, so only plain values reach Java; the subquery maps the EM
   * user name, bound as parameter 1, to its user_id.
   */
  private static final String GET_CREDS = "select decrypt(mos_username), decrypt(mos_password) \n" + 
				    "from MGMT_MOS_USER_CREDENTIALS \n" + 
				    "where user_id = (select user_id \n" + 
				    "                 from MGMT_CREATED_USERS \n" +
				    "                 where user_name = ?)";
				    
  /**
   * The single bind is an out parameter that receives a ref cursor whose columns 1 and 2 are read
   * as user name and password.
   */
  private static final String GET_CREDS_SP = "begin MGMT_MOS_CORE.GET_MOS_CREDENTIALS(\n"
						+ "    p_creds_cursor_out => ? ); end;";				    

  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  /*package*/ Object[] getMOSCredentials(Connection conn, String emUser) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      //find the credentials for the mos user
      ps = conn.prepareStatement(GET_CREDS);
      ps.setString(1, emUser);
      rs = ps.executeQuery();
      // When the EM user has no stored credentials the method returns null rather than an array,
      // so callers must check for null.
      if(!rs.next())
      {
        return null;
      }
      String mos_username = rs.getString(1);
      String mos_password = rs.getString(2);
      
      return new Object[] {mos_username, mos_password.toCharArray()};
    }
    finally
    {
      // Statement and result set are closed even when a query throws; the connection is passed as
      // null, so the caller keeps ownership of it.
      JDBCUtil.close(null, ps, rs);
    }
  }
  
  /*package*/ Object[] getMOSCredentials(Connection conn) throws SQLException
  {
    OracleCallableStatement cs = null;
    ResultSet rs = null;
    
    try
    {
	 // The cast to OracleCallableStatement is needed for getCursor, which the plain JDBC interface
	 // lacks.
	 cs = (OracleCallableStatement)conn.prepareCall(GET_CREDS_SP);
         // The out parameter must be registered as a cursor before execute, or the cursor cannot
         // be fetched afterwards.
         cs.registerOutParameter(1, OracleTypes.CURSOR);

         cs.execute();

         rs = cs.getCursor(1);

	// Only the cursor's first row is read; any later rows are ignored.
	if(!rs.next())
	{
	  return null;
	}
	
        String mos_username = rs.getString(1);
        String mos_password = rs.getString(2);
	return new Object[] {mos_username, mos_password.toCharArray()};
    }
    finally
    {
      JDBCUtil.close(cs, rs);
    }
  }

  /*package*/ MOSState createMOSState(Connection dbConn, String mosUserName, char[] password) throws MOSException
  {
    throw new RuntimeException("This method should not be used.");
  }

  /*package*/ MOSUser extractMOSUser(String loginXML) throws MOSException
  {
    throw new RuntimeException("This method should not be used.");
  }

  /*package*/ void extractUserPriv(Element loginElement, MOSUser mosUser)
  {
    boolean privPatchDownload = false;
    // Only the first userInfo element below loginElement is examined, and within it only its
    // direct privList children.
    NodeList nList = loginElement.getElementsByTagName(USERINFO_TAG);
    if(nList.getLength() > 0)
    {
      Element e = (Element)nList.item(0);
      NodeList userInfoChildNodes = e.getChildNodes();
      for ( int i = 0 ; i < userInfoChildNodes.getLength() ; i++ )
      {
        Node cNode = userInfoChildNodes.item(i);
        if(!cNode.getNodeName().equals(PRIVLIST_TAG))
            continue;

        Element cElem = (Element)cNode;
        // nList is reused here for the priv elements of the current privList. The outer loop's
        // bound uses userInfoChildNodes, so the reuse does not change it.
        nList = cElem.getElementsByTagName(PRIV_TAG);
        for(int j = 0; j<nList.getLength();j++)
        {
          Element priv = (Element)nList.item(j);
          // DOM getAttribute returns an empty string, not null, for a missing attribute, so a priv
          // without a code simply fails the PAS comparison.
          String code = priv.getAttribute(ATTR_CODE);
          if(code != null)
          {
            if(code.equals(CODE_PAS))
            {
              privPatchDownload = true;
              // The break leaves only the inner loop; later privList children are still scanned,
              // but the flag can only stay true.
              break;
            }
          }
        }
      }
    }

    // The flag is only ever set to true, so a user whose XML lacks PAS keeps whatever
    // patch-download value it already had.
    if(privPatchDownload) mosUser.setCanDownloadPatch(true);
  }

  /*package*/ void extractCsiData(Element loginElement, MOSUser mosUser)
  {
    throw new RuntimeException("This method should not be used.");
  }

  protected void extractUserData(Element loginElement, MOSUser mosUser)
  {
    NodeList nList = loginElement.getElementsByTagName(USER_TAG);
    // If no user element exists anywhere beneath loginElement, mosUser is left unchanged.
    if(nList.getLength() <= 0)
      return;

    Element userElement = (Element)nList.item(0);

    // Missing attributes arrive as empty strings, so every setter below receives "" rather than
    // null when the XML omits that field.
    String value = userElement.getAttribute(ATTR_EMAIL);
    mosUser.setEmail(value);

    value = userElement.getAttribute(ATTR_USER_ID);
    mosUser.setUserId(value);

    value = userElement.getAttribute(ATTR_FIRST_NAME);
    mosUser.setFirstName(value);

    value = userElement.getAttribute(ATTR_LAST_NAME);
    mosUser.setLastName(value);

    value = userElement.getAttribute(ATTR_CONTACT_NAME);
    mosUser.setContactName(value);

    value = userElement.getAttribute(ATTR_STREET_2);
    mosUser.setStreet2(value);

    value = userElement.getAttribute(ATTR_STREET_1);
    mosUser.setStreet1(value);

    value = userElement.getAttribute(ATTR_CITY);
    mosUser.setCity(value);

    value = userElement.getAttribute(ATTR_STATE);
    mosUser.setState(value);

    value = userElement.getAttribute(ATTR_COUNTRY);
    mosUser.setCountry(value);

    value = userElement.getAttribute(ATTR_ZIP_CODE);
    mosUser.setZipCode(value);

    value = userElement.getAttribute(ATTR_PHONE);
    mosUser.setPhone(value);

    value = userElement.getAttribute(ATTR_FAX);
    mosUser.setFax(value);
  }

  /*package*/ String getLoginXML(EMHTTPConnection httpConn) throws MOSException
  {
    Map<String, String> paramsMap = new HashMap<String, String>();
    // The request asks the login URI for status, sending cmd=status with no body.
    paramsMap.put("cmd", "status"); //$NON-NLS-1$
    try
    {
      MOSConnectivityWorker connectWorker = new MOSConnectivityWorker();
      String strLoginXML = connectWorker.doGetString(httpConn, LOGIN_URI, paramsMap, null);
      return strLoginXML;
    }
    catch(EMHTTPException e)
    {
      // HTTP failures are rewrapped as MOSException with an empty first argument, keeping the
      // original exception as the cause.
      throw new MOSException("", "Unable to get login XML: " + e.getMessage(), e);
    }
  }
}
