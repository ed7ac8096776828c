/*
 * Administers a credential store over JMX for the current target: it lists credential maps and
 * their keys, creates, edits and deletes maps and credentials, and answers existence checks. Each
 * public operation gets a connection from getMasConn and resolves the store's ObjectName with
 * JpsMXBeanUtil.queryCredentialStoreObjectName from the target name and type. It then calls MBean
 * operations such as containsMap, setPortableCredential, assignGenericCredential or
 * deleteCredential, followed by store. When no store ObjectName is found, operations log EM-01061
 * and do nothing, so reads return an empty list or false. Failures are logged through s_log and
 * reported by throwsEMSystemException with text from rscBundle, so initializeData must run before
 * any other method. The create operations wrap their writes in JpsMXBeanUtil begin and commit
 * transaction calls; edits and deletes invoke their operations directly.
 */
package oracle.sysman.emas.model.security.cred;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class CredentialStoreAdminBean extends EMJpsASObject
{
   /**
    * Logger bound to the SecurityLogMsg bundle, so the "EM-0xxxx" strings passed to it below are
    * message keys resolved in that bundle, not literal log text.
    */
   private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
   
   public static final String BEAN_NAME = "viewScope.emas_model_security_CredentialStore";
   
   /**
    * SecurityMsg bundle that supplies the user-facing labels (PWD, GENERIC) and the error
    * messages. It stays null until initializeData succeeds, so every method that reaches
    * rscBundle.getString relies on initializeData having been called first.
    */
   private ResourceBundle rscBundle;
 
   /**
    * Runs the parent initialization before anything else, then loads the user-facing message
    * bundle into rscBundle.
    */
   public void initializeData()
   {		
	  super.initializeData();	  
      try
      {
         rscBundle = loadResourceBundle(SecurityMsg.class.getName());
      }
      catch(Exception e)
      {
         s_log.severe("EM-01051", e);
         // rscBundle could not be loaded, so the error text is taken from the log message bundle
         // instead, under the same key that was just logged.
         ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
         throwsEMSystemException(rb.getString("EM-01051"), e);
      }
   }
   
   /**
    * Resolves the connection and the credential store ObjectName, then delegates to the private
    * overload. mapKeyword filters map names; keyword filters the keys inside each matching map.
    */
   public List<CredentialInfo> findCredentialMaps(String mapKeyword, String keyword) throws EMSystemException
   {
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
      return findCredentialMaps(mbconn, objName, mapKeyword, keyword);
   }
   
   /**
    * Builds one "map" CredentialInfo per matching map, each holding "key" children. Password
    * credentials come from the map's portable composite data. Generic credentials come from a
    * second set of MBean calls. Map-valued generic credentials become "adf" entries with a list of
    * user name and value pairs. Maps are returned in case-insensitive name order.
    */
   private List<CredentialInfo> findCredentialMaps(MBeanServerConnection mbconn, ObjectName objName, String mapKeyword, String keyword)
         throws EMSystemException
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "findCredentialMaps", new Object[]{mbconn, objName, mapKeyword, keyword});
      }
      
      List<CredentialInfo> newMaps = new ArrayList<CredentialInfo>();
      try
      {
         // Without a store ObjectName, the failure is only logged and the method returns the empty
         // list built above.
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            // The Aliases attribute yields the names of all maps in the store.
            String[] mapNames = (String[])JMXUtil.getAttributeValue(mbconn, objName, "Aliases");
            // For example, {"beta", "Alpha", "gamma"} becomes Alpha, beta, gamma, and the returned
            // list keeps that order.
            Arrays.sort(mapNames, String.CASE_INSENSITIVE_ORDER); // sorting the map names case-insensitively
            for (String mapName : mapNames)
            {
               // Plain case-sensitive substring test: "jdbc" matches "oracle.jdbc" but not "JDBC".
               // An empty mapKeyword matches every map, because indexOf("") returns 0.
               if ( (mapName.indexOf(mapKeyword) > -1))
               {  // found a map
                  // The map node uses its name for both name fields and gets the type "map", so
                  // callers can tell it from the "key" children added below.
                  CredentialInfo newMap = new CredentialInfo(mapName, mapName, "", "");
                  newMap.setType("map");
                  
                  // getPortableCredentialMap returns composite data whose "credentials" item is an
                  // array of per-key entries. Each entry carries the key, type, name, password and
                  // description items read below.
                  CompositeData dataPortableMap = (CompositeData)mbconn.invoke(
                        objName,
                        "getPortableCredentialMap",
                        new Object[]
                  {mapName}, 
                  new String[]
                  {"java.lang.String"});
                  
                  CompositeData[] dataCredentials = 
                     (CompositeData[])dataPortableMap.get("credentials");
        
                  for (CompositeData dataCred:dataCredentials)
                  {
                     String keyName = (String)dataCred.get("key");
                     // Skips the placeholder key that createNewCredentialMap writes into every new
                     // map, so a freshly created map shows no keys.
                     if(keyName.equals("__hidden_credential_key__"))
                        continue;
                     // JpsOpenTypeUtil.searchKeyword decides whether the key matches keyword.
                     // Entries with a null type are dropped entirely.
                     if((dataCred != null) && (JpsOpenTypeUtil.searchKeyword(keyName, keyword)))
                     {
                        String keyType = (String)dataCred.get("type");
                        if (keyType != null)
                        {
                           CredentialInfo newKey = null;
                           // Only password credentials carry a user name and a value here. Any
                           // other type is listed as "generic" with no value, because generic
                           // values are fetched separately in the block that follows.
                           if (keyType.equals("PortablePasswordCredential"))
                           {
                              newKey = new CredentialInfo(mapName, keyName, "password", "");
                              newKey.setCredentialTypeDesc(rscBundle.getString("PWD"));
                              newKey.setCredentialUserName((String)dataCred.get("name"));
                              newKey.setCredentialValue((String)dataCred.get("password"));  // set credential value to password
                           } 
                           else
                           {
                              newKey = new CredentialInfo(mapName, keyName, "generic", ""); // generic credential type
                              newKey.setCredentialTypeDesc(rscBundle.getString("GENERIC"));
                           }
                           newKey.setType("key");
                           newKey.setDescription((String)dataCred.get("description"));
                           newMap.addNewCredential(newKey);
                        }
                     }
                  }
                  
                  // Second pass over the same map, for generic credentials. Each key that matches
                  // keyword costs two more MBean calls, one for the description and one for the
                  // value. Any exception in this block is caught and ignored, so the map is still
                  // considered with the keys gathered so far.
                  try
                  {
                     // get generic keys
                     String genericKeys[] = (String[])mbconn.invoke(
                           objName,
                           "getGenericCredentialKeys",
                           new Object[]
                     {mapName},
                     new String[]
                     {"java.lang.String"});
                     
                     for (String gKey : genericKeys)
                     {
                        if (JpsOpenTypeUtil.searchKeyword(gKey, keyword))
                        {
                           String desc = (String)mbconn.invoke(objName,"getGenericCredentialDescription",new Object[] {mapName, gKey},new String[] {"java.lang.String", "java.lang.String"});
                           Object credValue = mbconn.invoke(objName,"getGenericCredential",new Object[] {mapName, gKey},new String[] {"java.lang.String", "java.lang.String"});
                           // A Map value is listed as an "adf" key whose adfMap holds one
                           // CredentialInfo per entry. This is the reverse of the Hashtable built
                           // by createADFCredential and editADFCredential.
                           if (credValue instanceof Map)
                           {
                              CredentialInfo newKey = new CredentialInfo(mapName, gKey, "adf", "");
                              newKey.setType("key");
                              newKey.setCredentialTypeDesc(rscBundle.getString("GENERIC"));
                              newKey.setDescription(desc);
                              newMap.addNewCredential(newKey);
                              
                              Map map = (Map)credValue;
                              List<CredentialInfo> adfCredentials = new ArrayList<CredentialInfo>();
                              Iterator itr = map.entrySet().iterator();
                              while (itr.hasNext())
                              {
                                 Map.Entry entry = (Map.Entry)itr.next();
                                 String key = (String)entry.getKey();
                                 Object val = entry.getValue();
                                 CredentialInfo info = new CredentialInfo();
                                 // String and char[] values fill both the value and the confirm
                                 // value. For example, an entry "user1" mapped to char[]{'a','b'}
                                 // gives user name user1 and value "ab". Values of other types
                                 // leave both unset, and only the user name is filled.
                                 if (val instanceof String)
                                 {
                                    info.setCredentialValue((String)val);
                                    info.setCredentialConfirmValue((String)val);
                                 }
                                 else if (val instanceof char[])
                                 {
                                    info.setCredentialValue(String.valueOf((char [])val));
                                    info.setCredentialConfirmValue(String.valueOf((char [])val));
                                 }
                                 info.setCredentialUserName(key);
                                 adfCredentials.add(info);
                              }
                              newKey.setAdfMap(adfCredentials);
                           }
                           else
                           {
                              // A non-Map value is shown as its toString text under the "generic"
                              // type.
                              CredentialInfo newKey = new CredentialInfo(mapName, gKey, "generic", ""); 
                              newKey.setType("key");
                              newKey.setCredentialTypeDesc(rscBundle.getString("GENERIC"));
                              newKey.setCredentialValue(credValue.toString());
                              newKey.setDescription(desc);
                              newMap.addNewCredential(newKey);
                           }
                        }
                     }
                  }
                  catch(Exception e){
                  }
                  
                  // A map is kept when no key filter is given, or when at least one key survived
                  // filtering. For example, with keyword "db", a map whose keys all fail the match
                  // is dropped, while with an empty keyword every map that matched mapKeyword
                  // appears, even with no keys.
                  if ((keyword == null || keyword.equals("")) || (newMap.getCredentials() != null && newMap.getCredentials().size() > 0))
                     newMaps.add(newMap);
              } // if found a map          
            } // for each map
         }
      }
      catch(Exception e)
      {
         // Any failure while reading maps or password entries is logged and reported with the
         // generic ERROR_MSG_GET_CREDENTIALS text.
         s_log.severe("EM-01062", e);
         String msg = rscBundle.getString("ERROR_MSG_GET_CREDENTIALS");
         throwsEMSystemException(msg, e);
      }
      
	  if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "findCredentialMaps", new Object[]{newMaps});
      }
	  return newMaps;
   }
  
   /**
    * Resolves the connection and store ObjectName, then delegates the creation.
    */
   public void createNewCredentialMap(String mapName) throws EMSystemException
   {
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
      createNewCredentialMap(mbconn, objName, mapName);
   }
   
   /**
    * Creates the map by writing a placeholder password credential into it, inside a transaction.
    * The operation fails if a map with that name already exists.
    */
   private void createNewCredentialMap(MBeanServerConnection mbconn, ObjectName objName, String mapName) throws EMSystemException
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "createNewCredentialMap", new Object[]{mbconn, objName, mapName});
      }
      
      // Starts as true so the rollback in the catch runs only after containsMap has reported the
      // map absent. Failures before that check, and the duplicate-name case, skip the rollback
      // because no transaction has begun at that point.
      boolean bExist = true;
      try
      {
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            // set initial composite data for the credential
            CompositeType pwdType = JpsOpenTypeUtil.createPortablePasswordCredentialCompositeType();
               
            // Every string item of the placeholder is set to the marker key that
            // findCredentialMaps skips when listing. expiry_time is left null.
            Map<String,Object> credItems = new HashMap<String,Object>();
            credItems.put("name",        "__hidden_credential_key__");
            credItems.put("password",    "__hidden_credential_key__");
            credItems.put("expiry_time", null);
            credItems.put("description", "__hidden_credential_key__");
            credItems.put("type",        "PortablePasswordCredential");
            credItems.put("key",         "__hidden_credential_key__");
            
            CompositeData filterData = new CompositeDataSupport(pwdType, credItems);

            bExist = ((Boolean)mbconn.invoke(
                  objName,
                  "containsMap",
                  new Object[]
                  {mapName}, 
            new String[]
            {"java.lang.String"})).booleanValue();
            
            // This exception is thrown inside the try, so the catch below intercepts it and
            // reports ERROR_MSG_UPDATE_CREDENTIAL, passing the original exception along.
            if(bExist)
            {
               String msg = String.format(rscBundle.getString("ERROR_MSG_EXIST_NAMESPACE"), mapName);
               s_log.severe(msg, new Object[0]);
               throw new oracle.sysman.emSDK.app.exception.EMSystemException(MessageType.ERROR,new LocalizedMessage(msg), 
                     new LocalizedMessage(msg), null);
            }
               
            // Begin comes before the write. The order is then write, store, commit; any failure
            // after this point reaches the rollback in the catch.
            JpsMXBeanUtil.beginTransaction(mbconn);
            // Storing the placeholder key under mapName is what brings the new map into existence.
            mbconn.invoke(
                  objName, 
                  "setPortableCredential", 
                  new Object[]{
                        mapName,
                        "__hidden_credential_key__", 
                        filterData}, 
                        new String[]{
                              "java.lang.String", 
                              "java.lang.String",
                              "javax.management.openmbean.CompositeData"});
            
            // Persists the pending change in the credential store. Every write path in this class
            // follows its change with this call.
            mbconn.invoke(
                  objName,
                  "store",
                  new Object[] { },
                  new String[] { }
            );
            JpsMXBeanUtil.commitTransaction(mbconn);
         }
      }
      catch(Exception e)
      {
         s_log.severe("EM-01063", mapName, e);
         // Rolls back only when the existence check found no map, that is, when a transaction may
         // have been started.
         if(!bExist)
         {
            JpsMXBeanUtil.rollbackTransaction(mbconn);
         }
         String msg = String.format(rscBundle.getString("ERROR_MSG_UPDATE_CREDENTIAL"), mapName);
         throwsEMSystemException(msg, e);  
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "createNewCredentialMap", null);
      }	
   }
   
   /**
    * Converts each user name and password pair into a Hashtable entry mapping the name to a char[]
    * copy of the password, then stores the whole table as one generic credential. A repeated user
    * name overwrites the earlier entry. Hashtable rejects null keys and values, and a null
    * password fails at length(), so either case ends in the catch.
    */
   public void createADFCredential(String mapName, String keyName, List<CredentialInfo> adfCredentials, String desc)
   {
      getMasConn();
      try
      {
         Hashtable credMap = new Hashtable();
         for (int i=0; i<adfCredentials.size(); i++)
         {
            String pwd =  adfCredentials.get(i).getCredentialValue();
            // The stored values are char[], which findCredentialMaps turns back into Strings with
            // String.valueOf when listing.
            char [] pchars = new char[pwd.length()];
            pwd.getChars(0, pwd.length(), pchars, 0);
            credMap.put(adfCredentials.get(i).getCredentialUserName(), pchars);
         }
         createGenericCredential(mapName, keyName, credMap, desc); // the user name/password map is the credential value for generic credential
      }
      catch(Exception e)
      {
         s_log.severe("EM-01064", keyName, e);
         String msg = String.format(rscBundle.getString("ERROR_MSG_CREATE_CREDENTIAL"), keyName, mapName);
         throwsEMSystemException(msg, e);  
      }
   }
   
   /**
    * Stores value as a new generic credential under mapName/keyName, inside a transaction. The
    * value must be Serializable, or the cast below throws and is reported through the catch. An
    * existing credential with the same key is refused.
    */
   public void createGenericCredential(String mapName, String keyName, Object value, String desc)
   {
      if (s_log.isFinerEnabled())
      {
         // The credential value is replaced by a mask so it never reaches the log.
         s_log.entering(CredentialStoreAdminBean.class.getName(), "createGenericCredential", new Object[]{mapName, keyName, "********", desc});
      }
      
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = null;
      // True until containsCredential answers, so a failure during lookup or the duplicate case
      // skips the rollback in the catch.
      boolean bExist = true;
      try
      {	 
         objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            bExist = ((Boolean)mbconn.invoke(
                  objName,
                  "containsCredential",
                  new Object[]
                  {mapName,keyName}, 
                  new String[]
                  {"java.lang.String","java.lang.String"})).booleanValue();
        
            // The duplicate error is thrown inside the try, so the catch below logs EM-01064 and
            // reports it again with the ERROR_MSG_CREATE_NAMESPACE text.
            if(bExist)
            {
               String msg = String.format(rscBundle.getString("ERROR_MSG_EXIST_CREDENTIAL"), keyName, mapName);
               s_log.severe(msg, new Object[0]);
               throw new oracle.sysman.emSDK.app.exception.EMSystemException(MessageType.ERROR,new LocalizedMessage(msg), 
                     new LocalizedMessage(msg), null);
            }

            // The order is begin, assign, store, commit. A failure at any of these steps leads to
            // a rollback, because bExist is false by then.
            JpsMXBeanUtil.beginTransaction(mbconn);
            mbconn.invoke(
                  objName, 
                  "assignGenericCredential", 
                  new Object[]{
                        mapName,
                        keyName, 
                        (Serializable)value,
                        desc}, 
                        new String[]{
                              "java.lang.String", 
                              "java.lang.String",
                              "java.io.Serializable", 
                              "java.lang.String"});
            
            mbconn.invoke(
                  objName,
                  "store",
                  new Object[] { },
                  new String[] { }
            );
            
            JpsMXBeanUtil.commitTransaction(mbconn);
         }
      }
      catch(Exception e)
      {
         s_log.severe("EM-01064", keyName, e);
         if(!bExist)
         {
            JpsMXBeanUtil.rollbackTransaction(mbconn);
         }
         String msg = String.format(rscBundle.getString("ERROR_MSG_CREATE_NAMESPACE"), keyName, mapName);
         throwsEMSystemException(msg, e);  
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "createGenericCredential", null);
      }	
   }

   /**
    * Builds a PortablePasswordCredential composite from the arguments and writes it with
    * setPortableCredential inside a transaction. An existing credential with the same map and key
    * is refused.
    */
   public void createPasswordCredential(String mapName, String keyName, String userName, String credValue, String desc) throws EMSystemException
   {
      if (s_log.isFinerEnabled())
      {
         // The password argument is logged as a mask.
         s_log.entering(CredentialStoreAdminBean.class.getName(), "createPasswordCredential", new Object[]{mapName, keyName, userName, "********", desc});
      }
      
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = null;
      boolean bExist = true;
      try
      {	 
         objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            // set initial composite data for the credential
            CompositeType pwdType = JpsOpenTypeUtil.createPortablePasswordCredentialCompositeType();
               
            Map<String,Object> credItems = new HashMap<String,Object>();
            // A null user name is stored as an empty string. credValue and desc go into the
            // composite exactly as given.
            if (userName == null)
               userName = "";
            credItems.put("name",        userName); // set the userName
            credItems.put("password",    credValue); // set the password
            credItems.put("expiry_time", null);
            credItems.put("description", desc); // set the description from user input
            credItems.put("type",        "PortablePasswordCredential");
            credItems.put("key",         keyName);
            
            // CompositeDataSupport checks the items against pwdType. A mismatch throws here,
            // before the existence check, while bExist is still true, so no rollback is attempted.
            CompositeData filterData = new CompositeDataSupport(pwdType, credItems);

             bExist = ((Boolean)mbconn.invoke(
                  objName,
                  "containsCredential",
                  new Object[]
                  {mapName,keyName}, 
                  new String[]
                  {"java.lang.String","java.lang.String"})).booleanValue();
             // A duplicate is logged only at info level, then thrown. The catch below logs it
             // again as severe and reports ERROR_MSG_CREATE_NAMESPACE with keyName and mapName.
             if(bExist)
             {
                String msg = String.format(rscBundle.getString("ERROR_MSG_EXIST_CREDENTIAL"), keyName, mapName);
                s_log.info("EM-01064", new Object[]{keyName});
                throw new oracle.sysman.emSDK.app.exception.EMSystemException(MessageType.ERROR,new LocalizedMessage(msg), 
                      new LocalizedMessage(msg), null);
             }
                   
             // The same begin, write, store, commit sequence as the other create methods.
             JpsMXBeanUtil.beginTransaction(mbconn);
             mbconn.invoke(
                   objName, 
                   "setPortableCredential", 
                   new Object[]{
                                   mapName,
                                   keyName, 
                                   filterData}, 
                                   new String[]{
                                                   "java.lang.String", 
                                                   "java.lang.String",
                                                   "javax.management.openmbean.CompositeData"});
                   
              mbconn.invoke(
                   objName,
                   "store",
                   new Object[] { },
                   new String[] { }
               );
             JpsMXBeanUtil.commitTransaction(mbconn);
         }
      }
      catch(Exception e)
      {
         s_log.severe("EM-01064", keyName, e);
         // Rolls back only when the credential was confirmed absent, the only case in which a
         // transaction can have begun.
         if(!bExist)
         {
            JpsMXBeanUtil.rollbackTransaction(mbconn);
         }
         
         String msg = String.format(rscBundle.getString("ERROR_MSG_CREATE_NAMESPACE"), keyName, mapName);
         throwsEMSystemException(msg, e);
         
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "createPasswordCredential", null);
      }	
   }
      
   /**
    * Resolves the connection and store ObjectName, then delegates the listing.
    */
   public List<LabelValuePair> findAllMapNames() throws EMSystemException
   {
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = null;
      objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
      return findAllMapNames(mbconn, objName);
   }
   
   /**
    * Returns one LabelValuePair per map, with the map name as both label and value. The order is
    * whatever Aliases returns; unlike findCredentialMaps, no sorting is done.
    */
   private List<LabelValuePair> findAllMapNames(MBeanServerConnection mbconn, ObjectName objName) throws EMSystemException
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "findAllMapNames", new Object[]{mbconn, objName});
      }
	  List<LabelValuePair> results = new ArrayList<LabelValuePair>();
      try
      {
         // A missing store ObjectName yields an empty list after logging.
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            String[] mapNames = (String[])JMXUtil.getAttributeValue(mbconn, objName, "Aliases");
            for(String mapName : mapNames)
            {
               LabelValuePair lvp = new LabelValuePair();
               lvp.setLabel(mapName);
               lvp.setValue(mapName);
               results.add(lvp);
            }
         }
      }
      catch (Exception e)
      {
         s_log.severe("EM-01066", e);
         String msg = rscBundle.getString("ERROR_MSG_GET_NAMESPACES");
         throwsEMSystemException(msg, e);
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "findAllMapNames", new Object[]{results});
      }	
      return results;
   }
      
   /**
    * Resolves the connection and store ObjectName, then delegates the deletion of a single key.
    */
   public void deleteCredential(String nameSpace, String keyName) throws EMSystemException
   {
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = null;
      objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
      deleteCredential(mbconn, objName, nameSpace, keyName);
   }

   /**
    * Deletes one key from a map and persists the change, without transaction calls. A key that
    * does not exist is only logged.
    */
   private void deleteCredential(MBeanServerConnection mbconn, ObjectName objName, String nameSpace, String keyName) throws EMSystemException
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "deleteCredential", new Object[]{mbconn, objName, nameSpace, keyName});
      }
      
      // A null map or key name returns at once, before the existence check and without the exit
      // trace.
      if(nameSpace == null || keyName == null) return;
      boolean bExist = false;
      try
      {
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            bExist = ((Boolean)mbconn.invoke(
                   objName,
                   "containsCredential",
                   new Object[]
                   {nameSpace,keyName}, 
                   new String[]
                   {"java.lang.String","java.lang.String"})).booleanValue();
             
            // A missing key is not an error; it is logged at info level with EM-01067, and nothing
            // is written.
            if (bExist)
            {
               // deleteCredential is followed directly by store; there are no begin or commit
               // calls around this pair.
               mbconn.invoke(
                     objName, 
                     "deleteCredential", 
                     new Object[]{
                                     nameSpace,
                                     keyName}, 
                                     new String[]{
                                                     "java.lang.String", 
                                                     "java.lang.String"});
               
               mbconn.invoke(
                     objName,
                     "store",
                     new Object[] { },
                     new String[] { }
                  );
            }
            else
               s_log.info("EM-01067", new Object[]{keyName});
         }
      }
      catch(Exception e)
      {
         // Failures are reported with the key and map names filled into
         // ERROR_MSG_DELETE_CREDENTIAL.
         s_log.severe("EM-01068", keyName, e);
         String msg = String.format(rscBundle.getString("ERROR_MSG_DELETE_CREDENTIAL"), keyName, nameSpace);
         throwsEMSystemException(msg, e);
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "deleteCredential", null);
      }	
   }
   
   /**
    * Replaces an existing password credential with resetPortableCredential. A blank new password
    * keeps the stored one, and a missing key is only logged.
    */
   public void editPasswordCredential(String editMapName, String editMapKey, String editUserName, String newValue, String desc)
   throws EMSystemException
   {
       if (s_log.isFinerEnabled())
	   {
          s_log.entering(CredentialStoreAdminBean.class.getName(), "editPasswordCredential", new Object[]{editMapName, editMapKey, editUserName, "********", desc});
	   }
		  
       MBeanServerConnection mbconn = getMasConn();
       CompositeData pwdData = null;
       try
       {
          ObjectName objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
          if (objName == null)
          {
             s_log.severe("EM-01061", new Object[0]);
          }
          else
          {
             // If the key is absent, control falls to the info log at the end; nothing is thrown
             // and nothing is written.
             boolean bExist = ((Boolean)mbconn.invoke(
                objName, 
                "containsCredential", 
                new Object[]{editMapName, editMapKey}, 
                new String[]{"java.lang.String", "java.lang.String"})).booleanValue();
             
             if (bExist)
             {	
                CompositeType pwdType = JpsOpenTypeUtil.createPortablePasswordCredentialCompositeType();
             
                // The current entry is read so its password can be reused when no new value is
                // supplied.
                pwdData = (CompositeData)mbconn.invoke(
                   objName, 
                   "getPortableCredential", 
                   new Object[]{editMapName, editMapKey}, 
                   new String[]{"java.lang.String", "java.lang.String"});
             
                // A null current entry means nothing is written, and no message is logged.
                if(pwdData != null)
                {
                   Map<String,Object> credItems = new HashMap<String,Object>();
                   if (editUserName == null)
                      editUserName = "";
                   credItems.put("name",        editUserName);
                   // For example, newValue "" keeps the stored password, while newValue "s3"
                   // replaces it with "s3".
                   credItems.put("password",    (newValue != null && newValue.length() > 0)? newValue : pwdData.get("password"));
                   credItems.put("expiry_time", null);
                   // Unlike the password, a null or empty desc does not keep the old description;
                   // the description is stored as "".
                   credItems.put("description", (desc != null && desc.length()>0) ? desc : "");
                   credItems.put("type",        "PortablePasswordCredential");
                   credItems.put("key",         editMapKey);
                
                   // create a composite data filled with the map items
                   CompositeData filterData = new CompositeDataSupport(pwdType, credItems);
                     	    	
                   // resetPortableCredential replaces the whole entry, including the user name,
                   // which becomes "" when editUserName is null. store then persists the change.
                   mbconn.invoke(
                      objName, 
                      "resetPortableCredential", 
                      new Object[]{editMapName, editMapKey, filterData}, 
                      new String[]{"java.lang.String",	"java.lang.String", "javax.management.openmbean.CompositeData"});
           
                   mbconn.invoke(
                         objName,
                         "store",
                         new Object[] { },
                         new String[] { }
                      );
                }
             }
             else
                s_log.info("EM-01067", new Object[]{editMapKey});
          }
       }
       catch (Exception e)
       {
          s_log.severe("EM-01069", editMapKey, e);
          String msg = String.format(rscBundle.getString("ERROR_MSG_UPDATE_CREDENTIAL"), editMapKey, editMapName);
          throwsEMSystemException(msg, e); 
       }
       if (s_log.isFinerEnabled())
	   {
          s_log.exiting(CredentialStoreAdminBean.class.getName(), "editPasswordCredential", null);
	   }
   }
   
   /**
    * Uses the same conversion as createADFCredential, a Hashtable mapping each user name to a
    * char[] password, and passes it to editGenericCredential as the new value. Errors from the
    * conversion or from the edit are logged with EM-01069 and reported as
    * ERROR_MSG_UPDATE_CREDENTIAL.
    */
   public void editADFCredential(String editMapName, String editMapKey, List<CredentialInfo> adfCredentials, String desc)
   throws EMSystemException
   {
      try
      {
         Hashtable credMap = new Hashtable();
         for (int i=0; i<adfCredentials.size(); i++)
         {
            String pwd =  adfCredentials.get(i).getCredentialValue();
            char [] pchars = new char[pwd.length()];
            pwd.getChars(0, pwd.length(), pchars, 0);
            credMap.put(adfCredentials.get(i).getCredentialUserName(), pchars);
         }
         editGenericCredential(editMapName, editMapKey, credMap, desc); // the user name/password map is the credential value for generic credential
      }
      catch (Exception e)
      {
         s_log.severe("EM-01069", editMapKey, e);
         String msg = String.format(rscBundle.getString("ERROR_MSG_UPDATE_CREDENTIAL"), editMapKey, editMapName);
         throwsEMSystemException(msg, e); 
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "editDataSrcCredential", null);
      }   
   }
   
   /**
    * Replaces the value and description of an existing generic credential with
    * reassignGenericCredential, followed by store. A missing key is only logged, and newValue must
    * be Serializable.
    */
   public void editGenericCredential(String editMapName, String editMapKey, Object newValue, String desc)
   throws EMSystemException
   {
       if (s_log.isFinerEnabled())
	   {
          s_log.entering(CredentialStoreAdminBean.class.getName(), "editGenericCredential", new Object[]{editMapName, editMapKey, "********", desc});
	   }
		  
       MBeanServerConnection mbconn = getMasConn();
       ObjectName objName = null;
       Object pwdData = null;
       try
       {
          objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
          if (objName == null)
          {
             s_log.severe("EM-01061", new Object[0]);
          }
          else
          {
             boolean bExist = ((Boolean)mbconn.invoke(
                objName, 
                "containsCredential", 
                new Object[]{editMapName, editMapKey}, 
                new String[]{"java.lang.String", "java.lang.String"})).booleanValue();
             
             if(bExist)
             {	     
                // The current value is fetched only to check that it is non-null; its content is
                // not used.
                pwdData = mbconn.invoke(
                   objName, 
                   "getGenericCredential", 
                   new Object[]{editMapName, editMapKey},
                   new String[]{"java.lang.String", "java.lang.String"});
                
                if(pwdData != null)
                {
                   // The Serializable cast throws for other types, and that failure is reported
                   // through the catch.
                   mbconn.invoke(
                      objName, 
                      "reassignGenericCredential", 
                      new Object[]{editMapName, editMapKey,(Serializable)newValue, desc}, 
                      new String[]{"java.lang.String",	"java.lang.String", "java.io.Serializable", "java.lang.String"});
           
                   mbconn.invoke(
                         objName,
                         "store",
                         new Object[] { },
                         new String[] { }
                      );
                }
             }
             else
                s_log.info("EM-01067", new Object[]{editMapKey});
          }
       }
       catch(Exception e)
       {
          s_log.severe("EM-01069", editMapKey, e);
          String msg = String.format(rscBundle.getString("ERROR_MSG_UPDATE_CREDENTIAL"), editMapKey, editMapName);
          throwsEMSystemException(msg, e); 
       }
       if (s_log.isFinerEnabled())
	   {
          s_log.exiting(CredentialStoreAdminBean.class.getName(), "editGenericCredential", null);
	   }
    }
   
   /**
    * Resolves the connection and store ObjectName, then delegates the deletion of a whole map.
    */
   public void deleteCredentialFolder(String nameSpace) throws EMSystemException
   {
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
      deleteCredentialFolder(mbconn, objName, nameSpace);
   }
   
   /**
    * Deletes an entire map with deleteCredentialMap, then calls store. Nothing happens for a null
    * name, and a missing map is only logged.
    */
   private void deleteCredentialFolder(MBeanServerConnection mbconn, ObjectName objName, String nameSpace) throws EMSystemException
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "deleteCredentialFolder", new Object[]{mbconn, objName, nameSpace});
      }
      
      // A null name skips all work, but the exit trace is still written.
      if(nameSpace != null)
      {
         boolean bExist = false;
         try
         {
            if (objName == null)
            {
               s_log.severe("EM-01061", new Object[0]);
            }
            else
            {
               bExist = ((Boolean)mbconn.invoke(
                      objName,
                      "containsMap",
                      new Object[]
                      {nameSpace}, 
                      new String[]
                      {"java.lang.String"})).booleanValue();
                
               if(bExist)
               {
                  mbconn.invoke(
                        objName, 
                        "deleteCredentialMap", 
                        new Object[]{
                                        nameSpace}, 
                                        new String[]{
                                                        "java.lang.String"});
                  mbconn.invoke(
                        objName,
                        "store",
                        new Object[] { },
                        new String[] { }
                     );
               }
               else
               {
                  // A missing map is not an error; it is logged at info level with EM-01071.
                  s_log.info("EM-01071", new Object[]{nameSpace});
               }
            }
         }
         catch(Exception e)
         {
            s_log.severe("EM-01070", nameSpace, e);
            String msg = String.format(rscBundle.getString("ERROR_MSG_DELETE_NAMESPACE"), nameSpace);
            throwsEMSystemException(msg, e); 
         }
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "deleteCredentialFolder", null);
      }	
   }
   
   /**
    * Asks the store whether mapName exists. Returns false when no store ObjectName is found;
    * lookup failures are logged and reported with ERROR_MSG_VALIDATE_NAMESPACE.
    */
   public boolean containsMap(String mapName)
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "containsMap", new Object[]{mapName});
      }
      
      boolean bExist = false;
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = null;
      try
      {
         objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            bExist = ((Boolean)mbconn.invoke(
                   objName,
                   "containsMap",
                   new Object[]
                   {mapName}, 
                   new String[]
                   {"java.lang.String"})).booleanValue();
         }
      }
      catch(Exception e)
      {
         s_log.severe("EM-01072", mapName, e);
         String msg = String.format(rscBundle.getString("ERROR_MSG_VALIDATE_NAMESPACE"), mapName); 
         throwsEMSystemException(msg, e); 
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "containsMap", Boolean.valueOf(bExist));
      }	
      
      return bExist;
   }
   
   /**
    * Asks the store whether keyName exists in mapName. Returns false when no store ObjectName is
    * found; failures are reported with ERROR_MSG_VALIDATE_CREDENTIALNAME, which includes only the
    * key name.
    */
   public boolean containsCredential(String mapName, String keyName)
   {
      if (s_log.isFinerEnabled())
      {
         s_log.entering(CredentialStoreAdminBean.class.getName(), "containsCredential", new Object[]{mapName, keyName});
      }
      
      boolean bExist = false;
      MBeanServerConnection mbconn = getMasConn();
      ObjectName objName = null;
      try
      {
         objName = JpsMXBeanUtil.queryCredentialStoreObjectName(mbconn, getTargetName(), getTargetType());
         if (objName == null)
         {
            s_log.severe("EM-01061", new Object[0]);
         }
         else
         {
            bExist = ((Boolean)mbconn.invoke(
                 objName,
                 "containsCredential",
                 new Object[]
                 {mapName,keyName}, 
                 new String[]
                 {"java.lang.String","java.lang.String"})).booleanValue();
         }
      }
      catch(Exception e)
      {
         s_log.severe("EM-01073", mapName, e);
         String msg = String.format(rscBundle.getString("ERROR_MSG_VALIDATE_CREDENTIALNAME"), keyName);
         throwsEMSystemException(msg, e); 
      }
      if (s_log.isFinerEnabled())
      {
         s_log.exiting(CredentialStoreAdminBean.class.getName(), "containsMap", Boolean.valueOf(bExist));
      }	
      
      return bExist;
   }
}
