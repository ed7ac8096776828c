package oracle.sysman.emSDK.aslm.chronos.admin;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.chronos.admin.MetaDataConstants;
import oracle.sysman.eml.chronos.admin.MetaDataException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Static helpers that resolve target GUIDs, homepage URL bases and privilege checks against the
 * repository tables and PL/SQL packages.
 */
public class MetaDataUtil implements MetaDataConstants {

    private static final  Category m_log = Category.getInstance("console.csm.target");

/**
 *  Params:
 *
 *  targetName : Target Name
 *  targetType : Target Type
 *
 *  Returns:
 *
 *  Target Guid , if Target Name and Target Type is valid and
 *  There exists such combination
 *
 *  Otherwise  Exception will be thrown
 *
 *  Implementation : Get A Connection from Connection Service
 *  And Query the Database. At the end of the function the connection should be closed
 *
 **/


    public static String getTargetId(String tgtName, String tgtType) throws InvalidArgumentException {

        String guid = null;
        Connection conn = null;

        // Type is checked before name, so if both are empty the message names the type.
        if (tgtType == null  || tgtType.equals("")) {
            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: Target Type");
            throw ex;
        }
 

        if (tgtName == null || tgtName.equals("")) {
            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: Target Name");
            throw ex;
       }


       try {
           // This overload opens its own private connection and always closes it in the finally
           // block, unlike the overload that takes a Connection.
           ConnectionService connService = (ConnectionService)EMServiceUtil.getEMService(ConnectionService.class.getName());
           conn = connService.getPrivateConnection();

           // Any failure here, including a lookup that finds no target, is reported as
           // InvalidArgumentException and the cause is dropped. A null GUID may still come back if
           // the entity manager returns one without throwing.
           guid = EntityManager.instance().getEntityGuid(conn, new ManageableEntity(tgtType, tgtName));

        }
        catch (Exception ex) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exception in getting target guid for: "+tgtName+"/"+tgtType);
            }
            InvalidArgumentException e = new InvalidArgumentException("No targuid found for name/type: "+
                                                                      tgtName+"/"+tgtType);
            throw e;
       }
       finally {
         // Runs on both the success and failure paths so the private connection is never left
         // open.
         JDBCUtil.close(conn);
       } 

       return guid;
}

/**
 *  Params:
 *
 *  targetName : Target Name
 *  targetType : Target Type
 *
 *  Returns:
 *
 *  Target Guid , if Target Name and Target Type is valid and
 *  There exists such combination, otherwise null
 *
 *  Exception will be thrown on invalid arguments or database errors
 *
 *  Implementation : Use the Connection iNstance as passed by parameter 
 *  DataBase will be Queried and the Results will be obtained 
 *
 **/


    public static String getTargetId(String tgtName, String tgtType, Connection conn) 
                throws InvalidArgumentException, MetaDataException {

        PreparedStatement pStmt = null;
        ResultSet result = null;

        if (tgtType == null  || tgtType.equals("")) {
            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: Target Type");
            throw ex;
        }
 
        if (tgtName == null || tgtName.equals("")) {
            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: Target Name");
            throw ex;
        }

	// Checked after name and type, so an empty name is reported ahead of a null connection.
	if(conn == null) {
            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: Connection Object");
            throw ex;
	}

        try {

            pStmt = conn.prepareStatement( "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=?  AND TARGET_TYPE=?" );

            result = null;
            pStmt.setString(1, tgtName);
            pStmt.setString(2, tgtType);

            result = pStmt.executeQuery();

            // ok , we are expecting only one row as result

            if (result.next()) {
                String id = result.getString(1);
                return id;
            }
            else {
                // No matching target gives null rather than an exception, unlike the two-argument
                // overload.
                return null;
            }                                             
        }
        catch (SQLException e) {
            // The SQL error text is discarded; callers only see the numeric code 3.
            MetaDataException ex = new MetaDataException ( 3 );
            throw ex;
        }
	finally {
	    JDBCUtil.close(result);
	    JDBCUtil.close(pStmt);
	}
}
/****
 * Query will be done based on Selection index.
 * 
 * tableName is the name of the Table, on which RadioButton is Used.
 * idKey is the field name, which will be returned as the Selected Item
 *
 * It Passes the selected value back to the Caller
 * 
 **/

  public static String getSelectedItem(BajaContext context, String tableName, String idKey ) {

        String id;

	// Extract the Selected Index of the Tables and return the Corresponding
	// Target Id to the Caller

	if(tableName == null || tableName.equals("") || context == null) {
            return null;
        }
	
	if (idKey == null || idKey.equals("")) {
            return null;
       }

	ServletRequestDataSet  dataSet = new ServletRequestDataSet(context.getServletRequest(), tableName);
        int  iSelected = SingleSelectionBean.getSelectedIndex(dataSet);


        // -1 means the request carries no selection for this table.
        if ( iSelected == -1 ) {
            return null;
        }

        // The cast assumes the idKey column holds a String value.
        id = (String)dataSet.getItem(iSelected).selectValue(null, idKey );

	return id;
  }

/**
 *  Params:
 *
 *  conn   : Connection Object
 *  targetGuid : Target Guid for which we want the base URL 
 *
 *  Returns:
 *
 *  Base URL, if Target Guid and conn is valid
 *  else null
 *
 *  Exception will be thrown on database errors
 *
 *  Implementation : Use the connection object is given as parameter to 
 *  Query the Database . Target GUID is expected to be valid. 
 *
 **/

   public static String getURLBase (Connection conn, String targetGuid) throws MetaDataException {

        ResultSet rs = null;
        PreparedStatement getURLBaseStmt = null;
	String homepageUrl = null;

	if (conn == null)
	    return null;
	
	if(targetGuid == null || targetGuid.equals("")) {
	    return null;
	}
        try {
            getURLBaseStmt =  conn.prepareStatement ("SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES   WHERE PROPERTY_NAME = 'homepageUrl'  AND TARGET_GUID = ?");
            getURLBaseStmt.setString(1,targetGuid);
            rs = getURLBaseStmt.executeQuery();

            // A target with no homepageUrl property leaves homepageUrl null, so the result is
            // null.
            if (rs.next()) {
                homepageUrl = rs.getString(1);

            }

           return getURLBase(homepageUrl);
        }
        catch (SQLException e) {
               // Only the numeric code 3 reaches the caller; the stack trace goes to standard
               // error.
               e.printStackTrace();
               MetaDataException ex = new MetaDataException (3);
               throw ex;
        }
	finally {
	   JDBCUtil.close (rs);
	   JDBCUtil.close(getURLBaseStmt);
	}
  }

  public static String getURLBase (String homepageUrl ) {

      String  urlBase = null;
      URL url = null;

      if ( homepageUrl == null ) {
          return null;
      }

      try { 
          url  =  URLUtil.getURL( homepageUrl ); 
      } catch ( Exception e ) { 
          // An unparseable URL gives null instead of an exception.
          return null; 
      } 

      // -1 means the URL had no explicit port, so none is appended; the protocol's default port is
      // never written out.
      if (url.getPort() == -1 ) 
         urlBase = url.getProtocol()+"://"+ url.getHost();
      else 
        urlBase = url.getProtocol()+"://"+ url.getHost()+":"+url.getPort();

      return urlBase;
 }
/**
 *  Params:
 *
 *  conn   : Connection Object
 *  targetName : Target Name 
 *  targetType : Target Type
 *
 *  Returns:
 *
 *  Base URL, if Target Name, Target Type and conn is valid
 *  else null
 *
 *  Exception will be thrown on invalid arguments or database errors
 *
 *  Implementation : Use the connection object is given as parameter to 
 *  Query the Database . Target Name and Target Type is expected to be valid.
 *
 **/

  public static String getURLBase (Connection conn, String targetName, String targetType) throws MetaDataException, InvalidArgumentException {

        String  urlBase = null;
	String targetId;

   	if (conn == null)
	    return null;

	if(targetName == null || targetName.equals("") ||  
	   targetType == null || targetType.equals("")) {
           return null;
        }

        targetId = MetaDataUtil.getTargetId (targetName, targetType, conn);
        // If no target matches, targetId is null and the lookup below returns null.
        urlBase = MetaDataUtil.getURLBase(conn, targetId);
	return urlBase;
  }
/**
 *  Params:
 *
 *  conn   : Connection Object
 *  targetGuid : Target Guid for which we want the base URL
 *  uriPath : The URI, which needs to be validated 
 *  
 *  Returns:
 *
 *  true, if Target Guid and conn is valid and the relative URI is fine,
 *  otherwise false (absolute http/https URIs also give false)
 *
 *  Exception will be thrown on database errors
 *
 *  Implementation : Use the connection object is given as parameter to 
 *  Query the Database.
 *
 **/

  public static boolean validateURL ( Connection conn, String targetGuid, String uriPath ) 
               throws MetaDataException {
	URL url = null;

	if (uriPath == null) {
            return false;
        }

	if(uriPath.trim().length() == 0 )
           return false;

	if (uriPath.startsWith("http://") || uriPath.startsWith("https://")) {
             return false;
        }
        String urlBase = getURLBase(conn, targetGuid);
 
	if (urlBase == null) {
            return false;
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("URL Base "+urlBase);
 
        }
	String urlStr  = null;
	if(!uriPath.startsWith("/")) {
 	    urlStr = urlBase + "/" + uriPath;		
        }
	else {
            urlStr = urlBase + uriPath;
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("Resultant URL "+urlStr);
        }

	try {
	    url  = URLUtil.getURL(urlStr);
        }
        catch ( Exception e ) {
             // Parse failures are logged and leave url null, so the method returns false.
             m_log.error ("Invalid URL" + uriPath);
        }

	if(url == null) {
            return false;
        }
	  
	return true;
  }

/**
 * This Returns the Connection to the caller
 *
 * Connection is obtained from the ConnectionService for the current request
 *
 **/

   public static Connection getConnection (BajaContext bajaContext)
           throws SQLException {

        ConnectionService connSrc = (ConnectionService) ServiceUtil.getService (bajaContext,
                ConnectionService.class.getName());
        Connection conn = connSrc.getConnection (bajaContext.getServletRequest());
        return conn;

  }


  /**
   * Check for get privilege 
   * 
   * Params : 
   * String: tgtName: Target Name 
   * String: tgtType: Target Type 
   * int: func_type: Function Code for which we need to check the privilege
   * Connection: conn Connection Instance
   */

  public static int getHasPrivilege (String tgtName, String tgtType, int func_type, Connection conn)
      throws MetaDataException {
    return getHasPrivilege(tgtName, tgtType, func_type, conn, null);
  }

  /**
   * Returns -1 without a database call when name, type or conn is null. Otherwise returns the
   * PL/SQL result code. If buf is given, the procedure's error message is appended to it.
   */
  public static int getHasPrivilege (String tgtName, String tgtType, int func_type, Connection conn, StringBuffer buf)
                         throws MetaDataException {

    if (tgtName == null || tgtType == null) {
      return -1;
    }

    if (conn == null)
       return -1;   

    CallableStatement cStmt = null;

    try {

      // Bind order is fixed by the call text: 1 result out, 2 name, 3 type, 4 function code, 5
      // message out. The getInt(1) and getString(5) reads below depend on it.
      cStmt = conn.prepareCall ("BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");

       if (m_log.isInfoEnabled()) {
                            m_log.info ("BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");

         }

          cStmt.clearParameters();

      // register return code

      int iBind = 1;

      cStmt.registerOutParameter( iBind, Types.INTEGER );
      iBind++;

      // targetName

      cStmt.setString( iBind, tgtName );
      iBind++; 
 
      // targetType

      cStmt.setString( iBind, tgtType );
      iBind++; 
 
      // function type
 
     cStmt.setInt( iBind, func_type );
     iBind++;
 
     // error message

     cStmt.registerOutParameter( iBind, Types.VARCHAR );
      

      
     if (m_log.isInfoEnabled()) {
            m_log.info ("Executing the query*****");
            m_log.info ("==================================");
            m_log.info ("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");
          }

      
     java.util.Date dateStart = new java.util.Date (System.currentTimeMillis());

      // execute PL/SQL block

     cStmt.execute();
      
     
     if (m_log.isInfoEnabled()) {
               java.util.Date dateEnd = new java.util.Date (System.currentTimeMillis());
                float iElapsed = (float) (dateEnd.getTime() - dateStart.getTime()) / 1000;

                m_log.info ("   Elapsed Time:  " + iElapsed + " seconds");
                m_log.info ("==================================");
           }

      // get return code

     int result = cStmt.getInt(1);

     if (m_log.isDebugEnabled()) {
                m_log.debug ("Result " + result);
         }

      // get error message

     String errMsg = cStmt.getString(5);

     // errMsg may be null; StringBuffer.append then adds the text "null".
     if (buf != null) {
          buf.append(errMsg);
     }
     
     if (m_log.isDebugEnabled()) {
                m_log.debug ("Error  " + errMsg);
       
           }
  
      return result;

    } catch (SQLException e) {
       e.printStackTrace();
       MetaDataException ex = new MetaDataException(e.getMessage(), 3);
       m_log.error("Exception ", e);
       throw ex;

    }
    finally {
          JDBCUtil.close (cStmt);
    }

  }

   /**
    * Overload keyed by target id. The call has three inputs, so the error message is out parameter
    * 4, not 5.
    */
   public static int getHasPrivilege (String tgtId, int func_type, Connection conn)
                         throws MetaDataException {


    if (tgtId == null) {
      return -1;
    }

    if (conn == null)
       return -1;

    CallableStatement cStmt = null;

    try {

      cStmt = conn.prepareCall ("BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ? );END;");

       if (m_log.isInfoEnabled()) {
                            m_log.info ("BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ? );END;");

         }

          cStmt.clearParameters();

      // register return code

      int iBind = 1;

      cStmt.registerOutParameter( iBind, Types.INTEGER );
      iBind++;

      // taget id

      cStmt.setString( iBind, tgtId );
      iBind++;

      // function type

     cStmt.setInt( iBind, func_type );
     iBind++;

     // error message

     cStmt.registerOutParameter( iBind, Types.VARCHAR );



     if (m_log.isInfoEnabled()) {
            m_log.info ("Executing the query*****");
            m_log.info ("==================================");
            // This log text shows five markers, but the prepared call above has four.
            m_log.info ("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  BEGIN   ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ?, ? );END;");
          }


     java.util.Date dateStart = new java.util.Date (System.currentTimeMillis());

      // execute PL/SQL block

     cStmt.execute();


     if (m_log.isInfoEnabled()) {
               java.util.Date dateEnd = new java.util.Date (System.currentTimeMillis());
                float iElapsed = (float) (dateEnd.getTime() - dateStart.getTime()) / 1000;

                m_log.info ("   Elapsed Time:  " + iElapsed + " seconds");
                m_log.info ("==================================");
           }

      // get return code

     int result = cStmt.getInt(1);

     if (m_log.isDebugEnabled()) {
                m_log.debug ("Result " + result);
         }

      // get error message

     String errMsg = cStmt.getString(4);

     if (m_log.isDebugEnabled()) {
                m_log.debug ("Error  " + errMsg);

           }

      return result;

    } catch (SQLException e) {
       e.printStackTrace();
       MetaDataException ex = new MetaDataException(e.getMessage(), 3);
       m_log.error("Exception ", e);
       throw ex;

    }
    finally {
          JDBCUtil.close (cStmt);
    }

  }

  /**
   * A null privilege, request or conn throws code 2. A request with no logged-in user returns 0
   * with no database call.
   */
  public static int getHasUserPrivilege(HttpServletRequest request, String tgtId, String prev, Connection conn) throws MetaDataException {

    if ( prev == null) {
         //  Privilege is always Required
         throw new MetaDataException(2);
    }

    if (request == null) {
          // Request Cannot be Null
          throw new MetaDataException(2);
    }

    if (conn == null) {
         // Connection cannot be Null
          throw new MetaDataException(2);
    }

    CallableStatement cStmt = null;
    String userName = LoginUtil.getUserName(request);

    if (userName == null) {
         return 0;
    }

    try {

      cStmt = conn.prepareCall ("BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?); END; ");

       if (m_log.isInfoEnabled()) {
                            m_log.info ("BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?); END; ");

         }

          cStmt.clearParameters();

      // register return code

      int iBind = 1;

      cStmt.registerOutParameter( iBind, Types.INTEGER );
      iBind++;

      // user Name

      cStmt.setString( iBind, userName );
      iBind++;

      // privilege function code

     cStmt.setString( iBind, prev );
     iBind++;

     // A null target id is bound as SQL NULL, so the check runs without a specific target.
     if (tgtId == null) {
           cStmt.setNull(iBind, Types.VARCHAR);
     } else {
        // targetId

           cStmt.setString( iBind, tgtId );
      }
     iBind++;

     if (m_log.isInfoEnabled()) {
            m_log.info ("Executing the query*****");
            m_log.info ("==================================");
            m_log.info ("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?); END; ");
          }


     java.util.Date dateStart = new java.util.Date (System.currentTimeMillis());

      // execute PL/SQL block

     cStmt.execute();


     if (m_log.isInfoEnabled()) {
               java.util.Date dateEnd = new java.util.Date (System.currentTimeMillis());
                float iElapsed = (float) (dateEnd.getTime() - dateStart.getTime()) / 1000;

                m_log.info ("   Elapsed Time:  " + iElapsed + " seconds");
                m_log.info ("==================================");
           }

      // get return code

     int result = cStmt.getInt(1);

     if (m_log.isDebugEnabled()) {
                m_log.debug ("Result " + result);
         }

      return result;

    } catch (SQLException e) {
       MetaDataException ex = new MetaDataException(e.getMessage(), 3);
       m_log.error("Exception ", e);
       throw ex;
    }
    finally {
          JDBCUtil.close (cStmt);
    }

  }

   /**
    * When the name or type is missing, this falls back to the id-based check with a null id.
    */
   public static int getHasUserPrivilege(HttpServletRequest request, String tgtName, String tgtType, 
					 String prev,
                                  Connection conn) throws MetaDataException {

    if ( prev == null) {
         //  Privilege is always Required
         throw new MetaDataException(2);
    }
 
    if (request == null) {
          // Request Cannot be Null
          throw new MetaDataException(2);
    }

    if (conn == null) {
         // Connection cannot be Null
          throw new MetaDataException(2);
    }

    if (tgtName == null || tgtType == null) {
      return getHasUserPrivilege(request, null, prev, conn);
    }

    CallableStatement cStmt = null;
    String userName = LoginUtil.getUserName(request);

    if (userName == null) {
       return 0;
    }

    try {

      // Five markers: result, user, privilege, target name, target type.
      cStmt = conn.prepareCall ("BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?,?); END; ");

       if (m_log.isInfoEnabled()) {
                            m_log.info ("BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?,?); END; ");

         }

          cStmt.clearParameters();

      // register return code

      int iBind = 1;

      cStmt.registerOutParameter( iBind, Types.INTEGER );
      iBind++;

      // user Name

      cStmt.setString( iBind, userName );
      iBind++;

      // privilege function code

     cStmt.setString( iBind, prev );
     iBind++;

     // tgtName

     cStmt.setString( iBind, tgtName );
     iBind++;

     // targetType

     cStmt.setString( iBind, tgtType );
     iBind++;

     if (m_log.isInfoEnabled()) {
            m_log.info ("Executing the query*****");
            m_log.info ("==================================");
            m_log.info ("PL/SQL statment HAS_TGT_PRIV_TGTNAME_TYPE:  BEGIN   ? := MGMT_USER.HAS_PRIV(?,?,?,?); END; ");
          }


     java.util.Date dateStart = new java.util.Date (System.currentTimeMillis());

      // execute PL/SQL block

     cStmt.execute();


     if (m_log.isInfoEnabled()) {
               java.util.Date dateEnd = new java.util.Date (System.currentTimeMillis());
                float iElapsed = (float) (dateEnd.getTime() - dateStart.getTime()) / 1000;

                m_log.info ("   Elapsed Time:  " + iElapsed + " seconds");
                m_log.info ("==================================");
           }

      // get return code

     int result = cStmt.getInt(1);

     if (m_log.isDebugEnabled()) {
                m_log.debug ("Result " + result);
         }

      return result;

    } catch (SQLException e) {
       MetaDataException ex = new MetaDataException(e.getMessage(), 3);
       m_log.error("Exception ", e);
       throw ex;
    }
    finally {
          JDBCUtil.close (cStmt);
    }
  }

}
