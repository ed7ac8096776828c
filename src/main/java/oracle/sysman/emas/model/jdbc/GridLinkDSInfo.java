/*
 * Models a GridLink data source for display and creation, keeping two editable lists of RAC
 * listeners and ONS nodes. Each entry in these lists is a map holding host, port and a generated
 * key, plus url and testResult for listeners. When the object backs a create-like panel, ONS nodes
 * are parsed from the stored OnsNodeList parameter. commitCreate writes them back as a
 * comma-separated host:port string before the parent's commit. generatingUrl feeds credentials,
 * driver properties and listeners into the selected driver's URL helper. It stores one URL per
 * listener, which testRacListener later uses, and one combined URL for the data source.
 */
package oracle.sysman.emas.model.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import weblogic.jdbc.utils.JDBCDriverInfo;
import weblogic.jdbc.utils.JDBCURLHelper;

public class GridLinkDSInfo extends DSInfo
{

   public GridLinkDSInfo(ObjectName jdbcSystemDsOName,
                         MBeanServerConnection conn,
                         boolean isAdmin,
                         boolean fullInit,
                         boolean forNewDSCreateLike)
      throws Exception
   {
      super(jdbcSystemDsOName, conn, isAdmin, fullInit, forNewDSCreateLike);
      _dsType = "1";
      _dsTypeDisplayString = JDBCUtils.getDsTypeDisplayString(_dsType, _rb);

      //This is to initialize node list if GridlinkDSInfo object is  constructed to show 'create like' panel
      if (forNewDSCreateLike)
      {
         // The field initializers have already run after super() returns, so _onsNodes exists
         // here; the parse needs the Oracle parameter map that the parent constructor has loaded.
         intializeOnsNodeList();
      }
   }

   /**
    * Builds a new GridLink data source description from the given MBean infos,
    * with FAN enabled.
    * 
    * @param conn
    * @param mbeanInfoMap
    * @throws Exception
    */
   public GridLinkDSInfo(MBeanServerConnection conn,
                         Map<String, MBeanInfo> mbeanInfoMap)
   throws Exception
   {
      super(conn, mbeanInfoMap);
      _dsType = "1";
      _dsTypeDisplayString = JDBCUtils.getDsTypeDisplayString(_dsType, _rb);
      // Written after super() because the parent builds the Oracle parameter info map from
      // mbeanInfoMap; the value is stored as the string "true".
      JDBCUtils.setParameterStringValueFromInfoMap(getOracleParamAttributeInfo(),
                                                   "FanEnabled",
                                                   "true");
   }

   /**
    * Splits OnsNodeList on commas, then each item on the colon, and keeps an item only if it has
    * exactly two parts, a non-empty host and a port that parses as an int. Example:
    * "h1:6200,,h2,h3:x,h4:1:2" adds only h1 with port "6200". The empty item is skipped, and h2,
    * h3:x and h4:1:2 are logged and dropped. Because String.split drops trailing empty strings,
    * "h5:" gives one part and is dropped too. The port is stored as its original string.
    */
   private void intializeOnsNodeList()
   {
      String onsNodes = JDBCUtils.getParameterStringValueFromInfoMap(getOracleParamAttributeInfo(),
                                                                     "OnsNodeList");
      if (!GeneralUtil.isEmpty(onsNodes))
      {
         String[] pairs = onsNodes.split(ONS_NODE_SEPARATOR);
         if (pairs != null)
         {
            for (int i = 0; i < pairs.length; i++)
            {
               if ((pairs[i] == null) || (pairs[i].length() == 0))
               {
                  continue;
               }
               String[] pair = pairs[i].split(HOST_PORT_PAIR_SEPARATOR);
               if ((pair == null) || (pair.length != 2))
               {
                  if (s_log.isFineEnabled())
                  {
                     s_log.info("Invalid host/port pair for ONS node found. Ignorred. " + pairs[i]);
                  }
               }
               else
               {
                  String host = pair[0];
                  String port = pair[1];
                  // -1 marks a parse failure, so a literal port of "-1" is rejected the same way
                  // as a non-numeric one.
                  int portInt = -1;
                  try
                  {
                     portInt = Integer.parseInt(port);
                  }
                  catch (Exception e)
                  {
                  }
                  if (GeneralUtil.isEmpty(host) || portInt == -1)
                  {
                     if (s_log.isFineEnabled())
                     {
                        s_log.info("Invalid host/port pair for ONS node found. Ignorred. " + pairs[i]);
                     }
                  }
                  else
                  {
                     // Each accepted node gets a fresh key from _getKey, which removeOnsNode later
                     // matches.
                     addOnsNode(host, port);
                  }
               }

            }
         }
      }
   }

   /**
    * Return generated key for added entry. Else return null.
    * 
    * @param hostPortPairList
    * @param host
    * @param port
    */
   public static String addNewHostPortPairEntry(List<Map<String, String>> hostPortPairList, String host, String port)
   {
      if (hostPortPairList == null)
      {
         return null;
      }
      // Host and port are stored as given, null included. A host/port pair already in the list is
      // added again as a separate entry with its own key.
      Map<String, String> entry = new HashMap<String, String>();
      entry.put("host", host);
      entry.put("port", port);
      String key = _getKey();
      entry.put("key", key);
      hostPortPairList.add(entry);
      return key;
   }

   /**
    * Return true if removed. Else return false.
    * 
    * @param hostPortPairList
    * @param key
    */
   public static boolean removeHostPortPairEntry(List<Map<String, String>> hostPortPairList, String key)
   {
      if ((hostPortPairList == null) || (key == null))
      {
         return false;
      }
      // Keys are compared after trimming both sides, and only the first match is removed.
      // Returning right after remove stops the for-each from going on over the list it just
      // changed.
      for (Map<String, String> entry : hostPortPairList)
      {
         String entryKey = entry.get("key");
         if ((entryKey != null) && entryKey.trim().equals(key.trim()))
         {
            hostPortPairList.remove(entry);
            return true;
         }
      }
      return false;
   }

   public List<Map<String, String>> getListeners()
   {
      // Make a copy to protect state.
      List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
      for (Map<String, String> entry : _listerners)
      {
         // Each copy is rebuilt from the five known keys, so any other key in the stored map is
         // dropped. A key the stored map lacks comes back present with a null value.
         Map<String, String> listener = new HashMap<String, String>();
         listener.put("host", entry.get("host"));
         listener.put("port", entry.get("port"));
         listener.put("key", entry.get("key"));
         listener.put("url", entry.get("url"));
         listener.put("testResult", entry.get("testResult"));
         copy.add(listener);
      }
      return copy;
   }

   /**
    * Commit listener changes from the one passed in. Backend state is replaced by a copy 
    * of the given list unless it is null.
    * 
    * @param listenersCommited
    */
   public void commitListenerSettings(List<Map<String, String>> listenersCommited)
   {
      // A null list leaves _listerners unchanged, while an empty list clears it. Copying into new
      // maps keeps later edits to the caller's maps out of the stored listeners.
      if (listenersCommited != null)
      {
         List<Map<String, String>> listeners = new ArrayList<Map<String, String>>();
         for (Map<String, String> entry : listenersCommited)
         {
            Map<String, String> listener = new HashMap<String, String>();
            listener.put("host", entry.get("host"));
            listener.put("port", entry.get("port"));
            listener.put("key", entry.get("key"));
            listener.put("url", entry.get("url"));
            listener.put("testResult", entry.get("testResult"));
            listeners.add(listener);
         }
         _listerners = listeners;
      }
   }

   public List<Map<String, String>> getOnsNodes()
   {
      // Returns the live list rather than a copy, so edits made through it are seen by
      // validateOnsNodes, getOnsNodesStringValue and commitCreate.
      return _onsNodes;
   }

   /**
    * Return generated key for added entry. Else return null.
    * 
    * @param host
    * @param port
    */
   public String addOnsNode(String host, String port)
   {
      return addNewHostPortPairEntry(_onsNodes, host, port);
   }

   /**
    * Return true if removed. Else return false.
    * 
    * @param key
    */
   public boolean removeOnsNode(String key)
   {
      return removeHostPortPairEntry(_onsNodes, key);
   }

   /**
    * Validate ONS Nodes to make sure port is valid integer
    * @throws Exception
    */
   public void validateOnsNodes()
      throws Exception
   {
      if (_onsNodes == null)
      {
         return;
      }

      // Stops at the first bad node. An empty host or port throws the empty message, and a port
      // that is not an int, or is "-1", throws the invalid-port message. Any other int, such as
      // 99999, passes.
      for (Map<String, String> node : _onsNodes)
      {
         String hostString = node.get("host");
         String portString = node.get("port");

         if (GeneralUtil.isEmpty(hostString) || GeneralUtil.isEmpty(portString))
         {
            throw new IllegalArgumentException(getLocalizedMessage("TEST_ONS_NODE_EMPTY_HOST_PORT"));
         }
         int port = -1;
         try
         {
            port = Integer.parseInt(portString);
         }
         catch (Exception e)
         {
         }
         if (port == -1)
         {
            throw new IllegalArgumentException(getLocalizedMessage("TEST_ONS_NODE_INVALID_PORT"));
         }
      }
   }

   @Override
   public void generatingUrl(Map<String, Object> selectedDriverEntry)
      throws Exception
   {
      // A missing driver entry, URL helper or driver info only logs a warning and returns without
      // touching the URL. Validation failures further down throw instead.
      if (selectedDriverEntry == null)
      {
         s_log.warning("Unexpected error occurred while generating URL. No Driver selected.");
         return;
      }

      JDBCURLHelper urlHelper = (JDBCURLHelper) selectedDriverEntry.get("urlHelper");
      if (urlHelper == null)
      {
         s_log.warning("Unexpected error occurred while generating URL. No URLHelper found.");
         return;
      }
      JDBCDriverInfo driverInfo = urlHelper.getJDBCInfo();

      if (driverInfo == null)
      {
         s_log.warning("Unexpected error occurred while generating URL. No driverInfo found.");
         return;
      }

      try
      {
         // In resource-group-template scope, an empty user, password, database name or required
         // property is let through instead of rejected. In that scope a placeholder host is also
         // used when there are no listeners.
         boolean fillRequired = isResourceGroupTemplateScope();

         //  - user name
         if (driverInfo.isUserNameRequired())
         {
            String user = getUserName();
            if (!fillRequired && GeneralUtil.isEmpty(user))
            {
               throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_CREDENTIAL"));
            }
            driverInfo.setUserName(user);
         }

         // - password
         if (driverInfo.isPassWordRequired())
         {

            String password = getPassword();
            if (!fillRequired && GeneralUtil.isEmpty(password))
            {
               throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_PASSWORD"));
            }
            driverInfo.setPassword(password);
         }

         // -dbname
         if (driverInfo.isServerNameRequired())
         {
            String dbName = getDbName();

            if (!fillRequired && GeneralUtil.isEmpty(dbName))
            {
               throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_DB_NAME"));
            }
            driverInfo.setDbmsName(dbName);
         }

         // - prpoerties specific for driver type
         List<Map<String, Object>> additionalPropList = (List<Map<String, Object>>) selectedDriverEntry.get("additionalProps");
         // Each additional property map supplies "name", "value", "required" and "label". Every
         // value, empty ones included, is passed to setUknownAttribute. A required empty value
         // throws with its label formatted into the message, unless in template scope.
         if ((additionalPropList != null) && (additionalPropList.size() > 0))
         {

            for (int i = 0; i < additionalPropList.size(); i++)
            {
               Map<String, Object> additionalPropEntry = additionalPropList.get(i);

               Boolean required = (Boolean) additionalPropEntry.get("required");
               String name = (String) additionalPropEntry.get("name");
               String value = (String) additionalPropEntry.get("value");

               if ((required != null) && required.booleanValue() && GeneralUtil.isEmpty(value) && !fillRequired)
               {
                  String label = (String) additionalPropEntry.get("label");
                  throw new IllegalArgumentException(MessageFormat.format(getLocalizedMessage("TEST_DB_ERROR_EMPTY_PROPERTY"),
                                                                          label));
               }
               driverInfo.setUknownAttribute(name, value);
            }
         }

         //- listener properties
         //-  add each rac listener alone to get its own URL
         for (int i = 0; i < _listerners.size(); i++)
         {
            // Each listener is added alone, the helper's URL is read into the entry, and the pair
            // is removed again. This gives the entry a URL for just that listener, which
            // testRacListener uses. The old testResult is dropped since it belonged to the
            // previous URL.
            Map<String, String> entry = _listerners.get(i);
            String hostString = entry.get("host");
            String portString = entry.get("port");
            int port = -1;
            try
            {
               port = Integer.parseInt(portString);
            }
            catch (Exception e)
            {
            }
            // The empty check runs before the port check, so an empty port reports the empty-field
            // message rather than the invalid-port one. Example: host "db1" with port "15x1"
            // throws TEST_LISTENER_INVALID_PORT.
            if (GeneralUtil.isEmpty(hostString) || GeneralUtil.isEmpty(portString))
            {
               throw new IllegalArgumentException(getLocalizedMessage("TEST_LISTENER_EMPTY_HOST_PORT"));
            }
            if (port == -1)
            {
               throw new IllegalArgumentException(getLocalizedMessage("TEST_LISTENER_INVALID_PORT"));
            }

            driverInfo.addHostPort(hostString, port);

            // get entry specific URL
            entry.put("url", urlHelper.getURL());
            entry.remove("testResult");//clear test result
            driverInfo.removeHostPort(hostString, port); //remove host-port pair
         }

         //-  add the whole set of listeners to generate the data source URL
         for (int i = 0; i < _listerners.size(); i++)
         {
            Map<String, String> entry = _listerners.get(i);
            String host = entry.get("host");
            // This parse needs no guard because the previous loop already threw for any listener
            // whose port is not an int.
            int port = Integer.parseInt(entry.get("port"));
            driverInfo.addHostPort(host, port);
         }

         //if there is no listener defined and values need not be filled in,
         //- adding a dummy one to make sure driver get some URL set.
         //  It is removed again once the URL is generated. 
         boolean dummyHostadded = false;

         if (fillRequired
               && ((_listerners == null) || (_listerners.size() == 0)))
         {
            driverInfo.addHostPort("DbmsHost", 1521);
            dummyHostadded = true;
         }

         // -- the generated URL
         String url = urlHelper.getURL();
         // The combined URL built from all listeners becomes the data source's URL parameter.
         _setUrlToDsParameter(url);

         //-- get  properties for datasource

         Properties properties = urlHelper.getProperties();
         // Each non-empty property name the helper reports is added to the driver properties with
         // its value.
         if (properties != null)
         {
            Set<String> names = properties.stringPropertyNames();
            if (names != null)
            {
               Iterator iter = names.iterator();
               while (iter.hasNext())
               {
                  String name = (String) iter.next();
                  if (GeneralUtil.isEmpty(name))
                  {
                     continue;
                  }
                  String value = properties.getProperty(name);
                  _addPropertiesEntry(getDriverProperties(), name, value, true, true);
               }
            }
         }

         //make sure to clear hostport pair set set during the generation
         for (int i = 0; i < _listerners.size(); i++)
         {
            // The driver info belongs to the helper held in selectedDriverEntry, so these pairs
            // are removed. A later call with the same entry then starts without them.
            Map<String, String> entry = _listerners.get(i);
            String host = entry.get("host");
            int port = Integer.parseInt(entry.get("port"));
            driverInfo.removeHostPort(host, port);
         }
         // remove the dummy added
         if (dummyHostadded)
         {
            driverInfo.removeHostPort("DbmsHost", 1521);
         }

      }

      catch (Exception e)
      {
         // Failures are logged and rethrown unchanged, so callers still get the localized
         // IllegalArgumentException message.
         s_log.warning("Unexpected error occurred while generating URL", e);
         throw e;
      }
   }

   /**
    * Tests one listener using the per-listener "url" that generatingUrl stored in the entry, so
    * that call has to come first. The outcome is written to the entry's testResult as "Succeed" or
    * as "Failed: " plus the message. Any Throwable inside the try becomes a false result rather
    * than being thrown.
    */
   public boolean testRacListener(Map<String, String> listenerEntry)
   {
      Map<String, PropertyInfo> driverParamInfo = getDriverParamAttributeInfo();

      String driverName = JDBCUtils.getParameterStringValueFromInfoMap(driverParamInfo,
                                                                       "DriverName");
      String url = listenerEntry.get("url");
      // The password is read straight from the driver parameter map, while the user name comes
      // from getUserName.
      String password = JDBCUtils.getParameterStringValueFromInfoMap(driverParamInfo,
                                                                     "Password");
      String userName = getUserName();

      String testSQL = JDBCUtils.getParameterStringValueFromInfoMap(getConnectionPoolParamAttributeInfo(),
                                                                    "TestTableName");

      Properties properties = new Properties();
      List<Map<String, Object>> props = getDriverProperties();
      if (props != null)
      {
         // Driver property maps use the capitalised keys "Name" and "Value"; entries with an empty
         // name are skipped.
         for (int i = 0; i < props.size(); i++)
         {
            Map<String, Object> entry = props.get(i);
            String name = (String) entry.get("Name");
            String value = (String) entry.get("Value");
            if (!GeneralUtil.isEmpty(name))
            {
               properties.put(name, value);
            }
         }
      }
      try
      {
         // These checks sit inside the try, so a missing driver, URL or test table also ends as
         // false, with the localized message recorded in testResult.
         if (GeneralUtil.isEmpty(driverName))
         {
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_DRIVER"));
         }
         if (GeneralUtil.isEmpty(url))
         {
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_URL"));
         }
         if (GeneralUtil.isEmpty(testSQL) || GeneralUtil.isEmpty(testSQL))
         {
            throw new IllegalArgumentException(getLocalizedMessage("TEST_DB_ERROR_EMPTY_TESTSQL"));
         }
         JDBCUtils.testConnection(url,
                                  driverName,
                                  testSQL,
                                  userName,
                                  password,
                                  properties);
         listenerEntry.put("testResult", "Succeed");
         return true;
      }
      catch (Throwable e)
      {
         listenerEntry.put("testResult", "Failed: " + e.getMessage());
         s_log.warning("Test failed.", e);
         return false;
      }
   }

   /**
    * Parses the node's port and tests the node with the configured OnsWalletFile and wallet
    * password. A bad port, like any other Throwable, is caught and recorded as a failure in
    * testResult.
    */
   public boolean testOnsNode(Map<String, String> onsNodeEntry)
   {
      try
      {
         String host = onsNodeEntry.get("host");
         int port = Integer.parseInt(onsNodeEntry.get("port"));

         Map<String, PropertyInfo> oracleParamInfo = getOracleParamAttributeInfo();

         String walletFile = JDBCUtils.getParameterStringValueFromInfoMap(oracleParamInfo,
                                                                          "OnsWalletFile");

         String walletPw = getWalletPassword();

         JDBCUtils.testONSNode(host,
                               port,
                               walletFile,
                               walletPw);
         onsNodeEntry.put("testResult",
                          getLocalizedMessage("SHORT_MSG_TEST_SUCCEED"));
         return true;
      }
      catch (Throwable e)
      {
         String message = e.getMessage();
         // An exception with no message gets the plain failure text. Otherwise the message is
         // formatted into SHORT_MSG_TEST_FAILED_WITH_MSG.
         if (GeneralUtil.isEmpty(message))
         {
            onsNodeEntry.put("testResult", getLocalizedMessage("SHORT_MSG_TEST_FAILED"));
         }
         else
         {
            onsNodeEntry.put("testResult", MessageFormat.format(getLocalizedMessage("SHORT_MSG_TEST_FAILED_WITH_MSG"),
                                                                message));
         }

         s_log.warning("OnsNode Test failed.", e);
         return false;
      }
   }

   @Override
   public void commitCreate(ObjectName jdbcSystemDsOName,
                            MBeanServerConnection conn)
      throws Exception
   {
      try
      {

         // Both values go into the Oracle parameter map before super.commitCreate, so the parent's
         // commit writes them along with the rest.
         String onsString = getOnsNodesStringValue();

         JDBCUtils.setParameterStringValueFromInfoMap(getOracleParamAttributeInfo(),
                                                      "OnsNodeList",
                                                      onsString);
         JDBCUtils.setParameterStringValueFromInfoMap(getOracleParamAttributeInfo(),
                                                      "ActiveGridlink",
                                                      Boolean.TRUE.toString());

         super.commitCreate(jdbcSystemDsOName, conn);
      }
      catch (Exception e)
      {
         throw e;
      }
   }

   /**
    * Reverses the parse in intializeOnsNodeList by joining nodes in list order without validating
    * them. Example: nodes (h1, 6200) and (h2, 6200) give "h1:6200,h2:6200". An empty list gives
    * "", and a null host or port is written as "null".
    */
   public String getOnsNodesStringValue()
   {

      if (_onsNodes == null)
      {
         return "";
      }

      StringBuffer buf = new StringBuffer();
      for (Map<String, String> node : _onsNodes)
      {
         // The separator goes before every node but the first, which is detected by the buffer
         // still being empty.
         if (buf.length() > 0)
         {
            buf.append(ONS_NODE_SEPARATOR);
         }
         String host = node.get("host");
         String port = node.get("port");
         buf.append(host);
         buf.append(HOST_PORT_PAIR_SEPARATOR);
         buf.append(port);
      }
      return buf.toString();
   }

   /**
    * These separators are shared by the parser and the writer, so changing one changes the
    * OnsNodeList format in both directions. String.split reads them as regular expressions, where
    * neither character is special.
    */
   private static final String HOST_PORT_PAIR_SEPARATOR = ":";
   private static final String ONS_NODE_SEPARATOR = ",";
   private static final Logger s_log = Logger.getLogger(GridLinkDSInfo.class);
   /**
    * The list reference is replaced only in commitListenerSettings. Its entries are changed in
    * place by generatingUrl and testRacListener.
    */
   private List<Map<String, String>> _listerners = new ArrayList<Map<String, String>>();
   /**
    * Filled from OnsNodeList or through addOnsNode; testOnsNode writes results into its entries.
    */
   private List<Map<String, String>> _onsNodes = new ArrayList<Map<String, String>>();
   private List<Map<String, String>> _systemProperties = new ArrayList<Map<String, String>>();
}
