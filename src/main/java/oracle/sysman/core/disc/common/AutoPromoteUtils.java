/*
 * Stores and reads auto-promote credentials in the EM credential store. It also decides from the
 * repository whether a target type and plugin use custom, generic or no auto-promotion.
 * Credentials are kept under the fixed owner "<SYSTEM>" in the autopromote stripe, each named by
 * getCredName from its target type and credential set. The named credential is the credential set
 * AUTOPROMOTE_NAMED_CREDENTIAL passed through the same set, get and delete paths. The map builders
 * combine getMonitoringCredSets with getSavedAutoPromoteCredential and keep only sets that have a
 * saved credential. Writes and deletes run on the caller's JDBC connection, while reads go through
 * the credential service from EMSecurityContext.
 */
package oracle.sysman.core.disc.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * AutoPromoteUtils Common AutoPromote operations
 *
 */
public class AutoPromoteUtils
{

  private AutoPromoteUtils()
  {
  }

  /**
   * Owner passed to every getCredentialId lookup here, so set, get and delete all address the same
   * entries.
   */
  private static final String AUTOPROMOTE_STRIPE_SYSTEM_CREDOWNER = "<SYSTEM>";
  private static final String AUTOPROMOTE_STRIPE_NAME = "autopromote_stripe";
  private static final String AUTOPROMOTE_STRIPE_SYSTEM_USAGE = "autopromote_system_usage";
  private static final String AUTOPROMOTE_NAMED_CREDENTIAL = "core.disc.ap.named_credential";

  /**
   * Values of the FLAGS column read by getAutoPromoteClassname: either one marks a row as
   * auto-promotable, and only 3 counts as enabled.
   */
  private static final NUMBER AUTOPROMOTE_DISABLED = new NUMBER(1);
  private static final NUMBER AUTOPROMOTE_ENABLED = new NUMBER(3);

  /**
   * Binds target type first and plugin id second; only rows with MATCH_FLAG 4 are considered, and
   * the caller reads just the first row returned.
   */
  private static final String AUTOPROMOTE_QUERY_STRING = "SELECT TargetTypeCustUiMaxVerEO.CUSTOM_UI_NAME , TargetTypeCustUiMaxVerEO.FLAGS FROM EM_DISC$MAXCUSTNAME TargetTypeCustUiMaxVerEO" +
      " WHERE MATCH_FLAG=4 AND TARGET_TYPE=? AND PLUGIN_ID=? ";
  /**
   * Returned in place of a class name to mean generic rather than custom auto-promotion;
   * isGenericAutoPromote tests for it.
   */
  private static final String GENERIC_AUTOPROMOTE_ALIAS = "generic"; 


  private static final Logger logger = Logger.getLogger("AutoPromoteUtils.class");

  /***
   * getAutoPromoteMonitoringCredentials
   * Get the 'Monitoring Credentials' List for a Target Type
   * ...and search for each one in the User Credential Repository (incl 'Named Credential')
   * ...proceed to include those ListItems that have a repository credential
   * @param targetType
   * @return HashMap&lt;credSet, EMCredential&gt;
   */
  public static HashMap<String, EMCredential> getAutoPromoteMonitoringCredentials(String targetType)

  {
    @SuppressWarnings("unused")
    EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
    HashMap<String, EMCredential> typeCredentialMap = new HashMap<String, EMCredential>();

    List<String> monitoringCredSets = getMonitoringCredSets(targetType);
    for (String credSet : monitoringCredSets)
    {
      EMCredential credential = null;
      try
      {
        // A lookup error for one set is swallowed so the remaining sets are still checked; that
        // set simply drops out of the map.
        credential = getSavedAutoPromoteCredential(targetType, credSet);
      }
      catch (EMCredentialException e)
      {
        // do nothing, continue
      }
      if (credential != null)
      {
        typeCredentialMap.put(credSet, credential);
      }
    }
    // Empty, never null, when the type defines no monitoring sets or none of them has a saved
    // credential.
    return typeCredentialMap;
  }

  /***
   * getAutoPromoteMonitoringCredentials
   * @param targetTypes
   * @return HashMap&lt;targetType, HashMap&lt;credSet, EMCredential&gt;&gt;
   */

  public static HashMap<String, HashMap<String, EMCredential>> getAutoPromoteMonitoringCredentials(List<String> targetTypes)
  {
    @SuppressWarnings("unused")
    EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
    HashMap<String, HashMap<String, EMCredential>> result = new HashMap<String, HashMap<String, EMCredential>>();
    for (String targetType : targetTypes)
    {
      // compute a map of monitoring credentials defined vs saved
      HashMap<String, EMCredential> typeCredentialMap = result.get(targetType);
      // Repeated target types are looked up only once: for ["host", "host"] the second pass finds
      // the map already present and skips it.
      if (typeCredentialMap == null)
      {
        typeCredentialMap = new HashMap<String, EMCredential>();
        // The inner map is registered before it is filled, so a type with no saved credentials
        // still appears, mapped to an empty map.
        result.put(targetType, typeCredentialMap);
        List<String> monitoringCredSets = getMonitoringCredSets(targetType);
        for (String credSet : monitoringCredSets)
        {
          EMCredential credential = null;
          try
          {
            credential = getSavedAutoPromoteCredential(targetType, credSet);
          }
          catch (EMCredentialException e)
          {
            // continue
          }
          if (credential != null)
          {
            typeCredentialMap.put(credSet, credential);
          }

        }
      }
    }
    return result;
  }



  /***
   * setSavedAutoPromoteCredential: creates the credential, or updates it if it already exists
   * @param targetType
   * @param credSet
   * @param emCredential
   * @param connection
   * @throws EMCredentialException
   */

  public static void setSavedAutoPromoteCredential(String targetType, String credSet, EMCredential emCredential, Connection connection) throws EMCredentialException
  {
    EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
    String credName = getCredName(targetType, credSet);
    EMCredentialInfo emCredentialInfo = EMCredentialObjectFactory.createCredentialInfo();
                    emCredentialInfo.setCredName(credName);
    // Global scope with no target name, only the type; the description field carries the
    // credential set name.
    EMCredentialInfo.CredScope credScope = EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL;
                   emCredentialInfo.setCredScope(credScope);
                   emCredentialInfo.setTargetName(null);
                   emCredentialInfo.setTargetType(targetType);
                   emCredentialInfo.setCredDescription(credSet);     //map to credSet
                   emCredentialInfo.setStripeName(AUTOPROMOTE_STRIPE_NAME);
                   emCredentialInfo.setStripeUsageName(AUTOPROMOTE_STRIPE_SYSTEM_USAGE);
    String credentialId = null;
    try
    {
      // CredentialNotFound is the normal case on a first save and is not logged; any other lookup
      // error is logged and also falls through to create, because credentialId stays null.
      credentialId = emCredentialService.getCredentialId(AUTOPROMOTE_STRIPE_SYSTEM_CREDOWNER, credName);
    }
    catch (EMCredentialException e)
    {
      if (!EMCredentialException.ErrorCode.CredentialNotFound.equals(e.getErrorCode()))
      {
        logger.warning("Exception: ", e);
      }
    }
    // Creates or updates depending on whether the lookup found an id, so saving the same type and
    // set again updates the existing credential instead of creating a second one.
    if (credentialId == null)
    {
      emCredentialService.createCredential(connection, emCredentialInfo, emCredential);
    }
    else
    {
      emCredentialService.updateCredential(connection, credentialId, emCredentialInfo, emCredential);
    }
  }
  

  /***
   * getSavedAutoPromoteCredential
   * @param targetType
   * @param credSet
   * @param emCredentialService
   * @return the saved credential, or null if none
   * @throws EMCredentialException
   */

  public static EMCredential getSavedAutoPromoteCredential(String targetType, String credSet, EMCredentialService emCredentialService) throws EMCredentialException
  {
    EMCredential result = null;
    try
    {
      String credName = getCredName(targetType, credSet);
      // Two-step read: resolve the id from the owner and derived name, then dereference it; a null
      // id yields null without fetching a reference.
      String credentialId = emCredentialService.getCredentialId(AUTOPROMOTE_STRIPE_SYSTEM_CREDOWNER, credName);
      if (credentialId != null)
      {
        EMCredentialReference emCredentialReference = emCredentialService.getCredentialReference(credentialId);
        result = emCredentialReference.getCredential();
      }
    }
    catch (EMCredentialException e)
    {
      // Not-found counts as no credential and returns null; any other credential error is logged
      // and rethrown.
      if (!EMCredentialException.ErrorCode.CredentialNotFound.equals(e.getErrorCode()))
      {
        logger.warning("Exception: ", e);
        throw e;
      }
    }
    return result;
  }

  /**
   * Overload that uses the credential service of the current security context.
   */
  public static EMCredential getSavedAutoPromoteCredential(String targetType, String credSet) throws EMCredentialException
  {
    EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
    EMCredential result = getSavedAutoPromoteCredential(targetType, credSet, emCredentialService);
    return result;
  }

  public static void deleteSavedAutoPromoteCredential(String targetType, String credSet, Connection connection) throws EMCredentialException
  {
    EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
    String credName = getCredName(targetType, credSet);
    String credentialId = null;
    try
    {
      // Lookup and delete share one try, so a not-found error from either is ignored, while other
      // credential errors are logged and rethrown.
      credentialId = emCredentialService.getCredentialId(AUTOPROMOTE_STRIPE_SYSTEM_CREDOWNER, credName);
      emCredentialService.deleteCredential(connection, credentialId);
    }
    catch (EMCredentialException e)
    {
      if (!EMCredentialException.ErrorCode.CredentialNotFound.equals(e.getErrorCode()))
      {
        logger.warning("Exception deleting auto promote credential, targetType=" + targetType + ", credSet=" + credSet, e);
        throw e;
      }
    }
  }
  
  /***
   * setAutoPromoteNamedCredential
   * AutoPromote Named Credential
   * @param targetType
   * @param emCredential
   * @param connection
   * @throws EMCredentialException
   */
  public static void setAutoPromoteNamedCredential(String targetType, EMCredential emCredential, Connection connection) throws EMCredentialException
  {
    // The named credential is stored as an ordinary saved credential whose set name is this fixed
    // key, so its stored name is derived the same way.
    String credSet = AUTOPROMOTE_NAMED_CREDENTIAL;
    setSavedAutoPromoteCredential(targetType, credSet, emCredential, connection);
  }

  /***
   * getAutoPromoteNamedCredential
   * AutoPromote Named Credential
   * @param targetType
   * @return
   * @throws EMCredentialException
   */
  public static EMCredential getAutoPromoteNamedCredential(String targetType) throws EMCredentialException
  {
    EMCredential result = getSavedAutoPromoteCredential(targetType, AUTOPROMOTE_NAMED_CREDENTIAL);
    return result;
  }

  /***
   * deleteAutoPromoteNamedCredential
   * AutoPromote Named Credential
   * @param targetType
   * @param connection
   * @throws EMCredentialException
   */
  public static void deleteAutoPromoteNamedCredential(String targetType, Connection connection) throws EMCredentialException
  {
    deleteSavedAutoPromoteCredential(targetType, AUTOPROMOTE_NAMED_CREDENTIAL, connection);
  }

  /***
   * getMonitoringCredSets
   * @param targetType
   * @return un-sorted list of 'Monitoring Credentials'(from Targets runtime resource CredMetaData), or an empty list
   */
  public static List<String> getMonitoringCredSets(String targetType)
  {
    List<String> result = null;
    try
    {
      EMCredTypeMetadataService credtypeMetadataService = EMCredTypeMetadataService.getInstance();
      result = credtypeMetadataService.getMonitoringCredSets(targetType);
    }
    catch (EMCredentialException e)
    {
      //do nothing
    }
    // Metadata errors are swallowed and a null answer is replaced, so callers can always iterate
    // the result.
    if (result == null)
    {
      result = new ArrayList<String>();
    }
    return result;
  }

  public static String getGenericAutoPromoteClassNameAlias()
  {
    return GENERIC_AUTOPROMOTE_ALIAS;
  }

  public static boolean isGenericAutoPromote(String autoPromoteClassname)
  {
    boolean result = GENERIC_AUTOPROMOTE_ALIAS.equals(autoPromoteClassname);
    return result;
  }

  /***
   * getAutoPromoteClassname, with 'onlyIfEnabled' defaulting to true
   * @param targetType
   * @param pluginId
   * @param connection
   * @return
   */
  public static String getAutoPromoteClassname(String targetType, String pluginId, Connection connection)
  {
    // Defaults onlyIfEnabled to true, so a row with flags 1 yields null here.
    return getAutoPromoteClassname(targetType, pluginId, true, connection);
  }


  /***
   * getAutoPromoteClassname
   * - To discern which type of AutoPromote strategy to use for a Resource instance
   * - a null result indicates non autopromote
   * - a result of GENERIC_AUTOPROMOTE_ALIAS indicates generic autopromote
   * - otherwise a custom autopromote classname
   * @param targetType
   * @param pluginId
   * @param onlyIfEnabled
   * @param connection
   * @return
   */
  public static String getAutoPromoteClassname(String targetType, String pluginId, boolean onlyIfEnabled, Connection connection)
  {
    String result = null;
    boolean autoPromotable = false;
    boolean autoPromoteEnabled = false;
    OraclePreparedStatement stmt = null;
    OracleResultSet rset = null;
    try
    {
      stmt = (OraclePreparedStatement)connection.prepareStatement(AUTOPROMOTE_QUERY_STRING);
      stmt.setString(1, targetType);
      stmt.setString(2, pluginId);
      rset = (OracleResultSet) stmt.executeQuery();
      // No matching row means no auto-promotion, and the result stays null.
      if (rset.next() == false)
      {
        // no database row indicates that an 'autopromote' implementation
        // is not enabled for the incoming plugin id.
        autoPromotable = false;
      }
      else
      {
        // A (first) database row: check the flags
        String customUiName = rset.getString("CUSTOM_UI_NAME");
        NUMBER flags = rset.getNUMBER("FLAGS");
        // Flags 1 or 3 make the row auto-promotable and only 3 makes it enabled; any other value
        // leaves both false and the result null.
        autoPromotable = AUTOPROMOTE_DISABLED.equals(flags) || AUTOPROMOTE_ENABLED.equals(flags);
        autoPromoteEnabled = AUTOPROMOTE_ENABLED.equals(flags);
        // onlyIfEnabled
        if (autoPromotable == true && (onlyIfEnabled&&autoPromoteEnabled || onlyIfEnabled==false))
        {
          // A matching row with no class name falls back to the generic alias; the new Throwable
          // puts the current stack trace in the warning.
          if (customUiName == null)
          {
            customUiName = GENERIC_AUTOPROMOTE_ALIAS;
            logger.warning("Unexpected null custom AutoPromotable classname for " + targetType, new Throwable());
          }
          result = customUiName;
        }
      }
    }
    catch (Exception ex)
    {
      // Any SQL or cast failure is logged and returned as null, which reads the same as no
      // auto-promotion.
      logger.warning("Exception: ", ex);
    }
    finally
    {
      // Runs on every path, so the statement and result set are closed even when the query throws.
      JDBCUtil.close(stmt, rset);
    }
    return result;
  }

  /***
   * getCredName: derived from targetType and credSet
   * @param targetType
   * @param credSet
   * @return
   */
  private static String getCredName(String targetType, String credSet)
  {
    int hashCode = (targetType+credSet).hashCode();
    // The name is the first three characters of the target type followed by the decimal hashCode
    // of targetType+credSet, which can be negative; for "host" it looks like "hos" plus that
    // number. The same inputs always give the same name, which is how set, get and delete find the
    // same entry. A target type shorter than three characters makes substring throw
    // StringIndexOutOfBoundsException.
    String result = targetType.substring(0, 3) + Integer.toString(hashCode);
    if (logger.isFineEnabled())
    {
      StringBuilder sb = new StringBuilder();
      sb.append("credName=");
      sb.append(result);
      sb.append(", targetType=");
      sb.append(targetType);
      sb.append(", credSet=");
      sb.append(credSet);
      logger.info(sb.toString());
    }
    return result;
  }

}
