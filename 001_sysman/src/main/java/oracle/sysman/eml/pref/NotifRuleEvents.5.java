package oracle.sysman.eml.pref;

import java.util.ArrayList;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Event helpers that write notification rule data through mgmt_preferences procedures. Each helper
 * returns the caught exception instead of throwing it, and returns null on success.
 */
public class NotifRuleEvents implements Constants
{
  /** log4j category */
  private static final Category m_log = Category.getInstance(NotifRuleEvents.class);

  /**
   * DB updation routine to update assignments list.
   */
  private static Exception saveAssignData(BajaContext bajaContext, String cacheName, String[] retValues)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.saveAssignData(): IN");

    // initialize array lists
    ArrayList ruleNameList      = new ArrayList();
    ArrayList ruleOwnerList     = new ArrayList();
    ArrayList deviceNameList    = new ArrayList();
    ArrayList deviceTypeList    = new ArrayList();
    ArrayList notifyList        = new ArrayList();
    ArrayList ruleSetIdList     = new ArrayList();
    ArrayList ruleIdList        = new ArrayList();
    ArrayList deviceIdList      = new ArrayList();
    DictionaryData childNode    = null;
    GenDataObjectList childNodesForParentNode = null;
    GenDataObjectList childNodesForRootNode   = null;
    DictionaryData parentNode   = null;

    // start and end time
    long startTime  = 0;
    long endTime    = 0;

    // The returned owner is not used here.
    NotifRulesPref.getCurrentOwner(bajaContext);

    // nothing to save without a cache name
    if(cacheName == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("empty data, so returning ...");
      return null;
    }
    if(m_log.isDebugEnabled())
      m_log.debug("cacheName: " + cacheName);

    // getting the data from cache
    DictionaryData cacheData = (DictionaryData) NotifRulesPref.getCachedObject(bajaContext, cacheName);
    if(cacheData == null)
    {
      return null;
    }

    // getting child nodes from root node
    DictionaryData rootNode = (DictionaryData) cacheData.selectValue(null, "nodes");
    childNodesForRootNode = (GenDataObjectList) rootNode.selectValue(null, "nodes");

    int size1 = childNodesForRootNode.getLength();

    for(int i=0; i < size1; i++)
    {
      parentNode = (DictionaryData) childNodesForRootNode.getItem(i);
      childNodesForParentNode = (GenDataObjectList) parentNode.selectValue(null, "nodes");

      int size2 = childNodesForParentNode.getLength();

      // Reset for each parent. Each child overwrites all eight values, so nothing carries over
      // between children.
      String ruleName       = null;
      String ruleOwner      = null;
      String deviceName     = null;
      String deviceType     = null;
      String checkBoxValue  = null;
      String ruleSetId      = null;
      String ruleId         = null;
      String deviceId       = null;

      // read attributes from each node
      for(int j=0; j < size2; j++)
      {
        childNode       = (DictionaryData) childNodesForParentNode.getItem(j);
        ruleName        = (String)  childNode.selectValue(null, "ruleName");
        ruleOwner       = (String)  childNode.selectValue(null, "ruleOwner");
        deviceName      = (String)  childNode.selectValue(null, "deviceName");
        deviceType      = (String)  childNode.selectValue(null, "deviceType");
        checkBoxValue   = (String)  childNode.selectValue(null, "assign");
        ruleSetId      = (String)  childNode.selectValue(null, "ruleSetId");
        ruleId         = (String)  childNode.selectValue(null, "ruleId");
        deviceId         = (String)  childNode.selectValue(null, "deviceId");

        if(m_log.isDebugEnabled())
          m_log.debug(ruleName + " - " + ruleOwner + " - " + deviceName + " - " + deviceType + " - " + checkBoxValue);

        ruleNameList.add(ruleName);
        ruleOwnerList.add(ruleOwner);
        deviceNameList.add(deviceName);
        deviceTypeList.add(deviceType);
        notifyList.add(checkBoxValue);
        ruleSetIdList.add(ruleSetId);
        ruleIdList.add(ruleId);
        deviceIdList.add(deviceId);
      }
    }

    // array list convert to arrays
    String[]  ruleSetIdArray     = new String[ruleSetIdList.size()];
    ruleSetIdList.toArray(ruleSetIdArray);
    String[]  ruleIdArray     = new String[ruleIdList.size()];
    ruleIdList.toArray(ruleIdArray);
    String[]  deviceIdArray     = new String[deviceIdList.size()];
    deviceIdList.toArray(deviceIdArray);
    String[]  ruleNameArray     = new String[ruleNameList.size()];
    ruleNameList.toArray(ruleNameArray);
    String[]  ruleOwnerArray    = new String[ruleOwnerList.size()];
    ruleOwnerList.toArray(ruleOwnerArray);
    String[]  deviceNameArray   = new String[deviceNameList.size()];
    deviceNameList.toArray(deviceNameArray);

    // device types as int values
    int[] deviceTypeIntArray  = new int[deviceTypeList.size()];
    int size = deviceTypeList.size();
    for(int i=0; i<size; i++)
    {
      // The device type string is converted to an int because it is bound as SMP_EMD_INTEGER_ARRAY
      // at position 4.
      deviceTypeIntArray[i] =
            NotifRulesPref.getIntVal((String) deviceTypeList.get(i), 2);
    }

    // from boolean to int to send to database
    int[] notifyIntArray    = new int[notifyList.size()];
    int size2 = notifyList.size();
    for(int i=0; i<size2; i++)
    {
      String assignValue = (String)notifyList.get(i);
      if(assignValue.equals("true"))
      {
        notifyIntArray[i] = 1 ;
      }
      else
      {
        notifyIntArray[i] = 0 ;
      }
    }


    // local variables for JDBC operations
    OracleConnection       conn   = null;
    OracleCallableStatement stmt  = null;
    ConnectionService connSrv     = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Exception ex            = null;
    String errMsg           = "";
    boolean transactionDone = false;
    ARRAY array             = null;

    // The connection is obtained inside the try so that any failure ends in the rollback/close
    // path below.
    try
    {
      // building the query
      String query = "begin mgmt_preferences.update_assign_data(?,?,?,?,?,?,?,?,?,?,?); end; ";

      if(m_log.isDebugEnabled())
        m_log.debug("Query: " + query);

      // getting connection
      conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

      startTime = System.currentTimeMillis();

      // creating the statement
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      // reset any previous states
      stmt.clearParameters();

      // binding the parameters to database sql statement
      ArrayDescriptor desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      ARRAY           newArray = new ARRAY(desc, conn, ruleNameArray);
      stmt.setARRAY(1, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleOwnerArray);
      stmt.setARRAY(2, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      newArray = new ARRAY(desc, conn, deviceNameArray);
      stmt.setARRAY(3, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, deviceTypeIntArray);
      stmt.setARRAY(4, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, notifyIntArray);
      stmt.setARRAY(5, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleSetIdArray);
      stmt.setARRAY(6, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleIdArray);
      stmt.setARRAY(7, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, deviceIdArray);
      stmt.setARRAY(8, newArray);


      // register for OUT parameters
      stmt.registerOutParameter(9, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(10, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(11, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");

      stmt.execute();
      // The commit comes before the OUT arrays are read. A failure while reading them leaves
      // transactionDone false, so the rollback still runs.
      conn.commit();

      // the OUT arrays hold strings; each one is joined into a comma separated string
      array           = stmt.getARRAY(9);
      String[] nonAvailDevicesArray = (String[]) array.getArray();
      // convert string array to a string
      String nonAvailDevicesStr     = NotifRulesPref.convertStringArrayToString(nonAvailDevicesArray, ",");
      retValues[0] = nonAvailDevicesStr;

      array           = stmt.getARRAY(10);
      String[] nonAvailRulesArray   = (String[]) array.getArray();
      // convert string array to a string
      String nonAvailRulesStr       = NotifRulesPref.convertStringArrayToString(nonAvailRulesArray, ",");
      retValues[1] = nonAvailRulesStr;

      array           = stmt.getARRAY(11);
      String[] nonAvailUsersArray   = (String[]) array.getArray();
      // convert string array to a string
      String nonAvailUsersStr       = NotifRulesPref.convertStringArrayToString(nonAvailUsersArray, ",");
      retValues[2] = nonAvailUsersStr;

      if(m_log.isDebugEnabled())
      {
        m_log.debug("retValues[0]: " + retValues[0]);
        m_log.debug("retValues[1]: " + retValues[1]);
        m_log.debug("retValues[2]: " + retValues[2]);
      }



      endTime = System.currentTimeMillis();
      // This is set only after the whole block succeeds. Every earlier exit through an exception
      // triggers a forced rollback in finally.
      transactionDone = true;
    }
    catch(Exception e)
    {
      ex = e;
    }
    finally
    {
      if(!transactionDone)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      // do the JDBC connection and statement cleanup
      JDBCUtil.close(conn, stmt);
    }

    if(m_log.isDebugEnabled())
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime) + "");

    // clear off the cache
    if(m_log.isDebugEnabled())
      m_log.debug("data written to repository, so clearing off the cache ...");
    // The cache is reset whether or not the database call succeeded. Unsaved edits held in it are
    // discarded either way.
    NotifRulesPref.resetCachedObject(bajaContext, cacheName);

    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.saveAssignData(): OUT");
    return ex;
  }

  /**
   * Deletion of rule from repository
   */
  private static Exception deleteNotifRuleData(BajaContext bajaContext, Page page, PageEvent event)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.deleteNotifRuleData(): IN");

    // extract the details from the page using the parameters
    // that were set for the link.
    String ruleName   = PageUtil.getDecodedProperty(page, "notifRuleName");
    String ruleOwnerId  = PageUtil.getDecodedProperty(page, "notifRuleOwner");

    HttpServletRequest request   = bajaContext.getServletRequest();
    // The page carries an owner id, not a name. The id is resolved to a user name through the
    // NOTIF_USER_NAMES_CACHE.
    String ruleOwner    = NotifRulesPref.resolveHashtoUserName(request, "NOTIF_USER_NAMES_CACHE", ruleOwnerId);

    // start and end time
    long startTime  = 0;
    long endTime    = 0;

    if(m_log.isDebugEnabled())
    {
      m_log.debug("ruleName: " + ruleName);
      m_log.debug("ruleOwner: " + ruleOwner);
    }

    // current user name
     String currentOwner = NotifRulesPref.getCurrentOwner(bajaContext);

     if(m_log.isDebugEnabled())
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

    // local variables for JDBC operations
    OracleConnection       conn   = null;
    OracleCallableStatement stmt  = null;
    ConnectionService connSrv     = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Exception ex            = null;
    String errMsg           = "";
    boolean transactionDone = false;

    try
    {
      String query = "";

      // getting connection
      conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

      startTime = System.currentTimeMillis();

      // separate procedure calls for privileged users and others
      if(LoginUtil.isUserPrivileged(bajaContext))       // chose the private privileged procedure call
      {
        query = "begin mgmt_preferences.delete_notification_rule_priv(?,?); end; ";
      }
      else                                  // chose for others
      {
        // building the query
        query = "begin mgmt_preferences.delete_notification_rule(?); end; ";      
      }

      // creating the statement
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      if(m_log.isDebugEnabled())
        m_log.debug("Query: " + query);

      // reset any previous states
      stmt.clearParameters();

      // binding the parameters to database sql statement
      if(LoginUtil.isUserPrivileged(bajaContext))       // for privileged users
      {
        // The owner is sent as an empty string when the rule belongs to the current user. A
        // privileged user deleting their own rule therefore passes "" rather than their name.
        if(currentOwner.equals(ruleOwner))              // if the current user, clearing the rule owner
        {
          ruleOwner = "";                          // empty rule owner in case of the current user
        }

        // procedure call for privileged users
        stmt.setString(1, ruleName);                   // set RULE_NAME
        stmt.setString(2, ruleOwner);                  // set RULE_OWNER
      }
      else                  // for others
      {
        // procedure call for non-privileged users
        stmt.setString(1, ruleName);                   // set RULE_NAME
      }

      // execute query and commit
      stmt.execute();
      conn.commit();

      endTime = System.currentTimeMillis();
      transactionDone = true;
    }
    catch(Exception e)
    {
      ex = e;
    }
    finally
    {
      if(!transactionDone)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      // do the JDBC connection and statement cleanup
      JDBCUtil.close(conn, stmt);
    }

    if(m_log.isDebugEnabled())
    {
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime) + "");
    }

    // clear off the cache
    if(m_log.isDebugEnabled())
      m_log.debug("clearing off the cache ...");

    // notifRuleCache is always cleared. The other caches depend on privilege, and all are cleared
    // even when the delete failed.
    NotifRulesPref.resetCachedObject(bajaContext, "notifRuleCache");

    // Privileged users read rules through superNotifRuleCache. Other users see their own rules and
    // public ones through two separate caches, so both are cleared.
    if(LoginUtil.isUserPrivileged(bajaContext))      // reset out of user specific caches
    {
      if(m_log.isDebugEnabled())
        m_log.debug("resetting cache: superNotifRuleCache");
      // clearing an out of user specific caches
      NotifRulesPref.resetCachedObject(bajaContext, "superNotifRuleCache");
    }
    else                                    // clear both public and myRules caches
    {
      if(m_log.isDebugEnabled())
        m_log.debug("resetting cache: myNotifRuleCache");
      NotifRulesPref.resetCachedObject(bajaContext, "myNotifRuleCache");
      if(m_log.isDebugEnabled())
        m_log.debug("resetting cache: publicNotifRuleCache");
      NotifRulesPref.resetCachedObject(bajaContext, "publicNotifRuleCache");
    }


    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.deleteNotifRuleData(): OUT");
    return ex;
  }



  /**
   * DB updation routine to update overview records
   */
  private static Exception updateOverviewData(BajaContext bajaContext, String currentOwner, int privilegedUser,
                  String[] ruleNamesArray, String[] ruleOwnersArray, int[] publicCBIntArray, int[] emailCBIntArray)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateOverviewData(): IN");

    // start and end time
    long startTime  = 0;
    long endTime    = 0;

    // local variables for JDBC operations
    OracleConnection        conn  = null;
    OracleCallableStatement stmt  = null;
    ConnectionService connSrv     = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Exception ex            = null;
    String errMsg           = "";
    int retValue            = 0;
    int isEmailSetup        = 0;
    int isTrapSetup         = 0;
    boolean transactionDone = false;

    // data collected from UI
    if(m_log.isDebugEnabled())
    {
      for(int i=0; i<ruleNamesArray.length; i++)
      {
        m_log.debug(ruleNamesArray[i] + ", " + ruleOwnersArray[i] + ", " + publicCBIntArray[i] + ", " + emailCBIntArray[i]);
      }
    }

    try
    {
      // building the query
      String query = "begin mgmt_preferences.update_rule_overview_data(?,?,?,?); end; ";

      if(m_log.isDebugEnabled())
        m_log.debug("Query: " + query);

      // getting connection
      conn = (OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

      startTime = System.currentTimeMillis();

      // creating the statement
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      // reset any previous states
      stmt.clearParameters();

      // binding the parameters to database sql statement
      ArrayDescriptor desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      ARRAY           newArray = new ARRAY(desc, conn, ruleNamesArray);
      stmt.setARRAY(1, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleOwnersArray);
      stmt.setARRAY(2, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, publicCBIntArray);
      stmt.setARRAY(3, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, emailCBIntArray);
      stmt.setARRAY(4, newArray);

      stmt.execute();
      conn.commit();

      endTime = System.currentTimeMillis();
      // Any exception before this line leaves transactionDone false, so finally forces a rollback
      // before closing.
      transactionDone = true;

    }
    catch(Exception e)
    {
      ex = e;
    }
    finally
    {
      if(!transactionDone)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      // do the JDBC connection and statement cleanup
      JDBCUtil.close(conn, stmt);
    }

    if(m_log.isDebugEnabled())
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime) + "");

    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateOverviewData(): OUT");

    return ex;                        // returns null in a success case
  }
}
