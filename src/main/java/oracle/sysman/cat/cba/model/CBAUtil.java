package oracle.sysman.cat.cba.model;

import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;
import oracle.sysman.sdkImpl.cat.regions.uimodel.utility.CbaUiModelUtil;

/**
 *  Cost of Ownership ADF Business Component ET layer Utilities Class
 */
public class CBAUtil
{

  private static final String PLUGIN_VERSION_SQL = "begin ? := EMCT_UTIL.GET_PLUGIN_VERSION(?); end;";
  private static final String IS_CDB_SQL         = "begin ? := EMCT_TARGET.is_cdb(p_target_guid => ?); end;";
    
 /** Get promt message by key.
  * @param key is a key in resource bundle
  * @return prompt message for the key
  */
  public static String getMsgString(String key) {
    return getFormattedMsg(key, null);
  }

  /**
   * Formats a message from a resource bundle.
   * 
   * @param key Message key.
   * @param replacements Replacements for placeholders like '{0}', etc.
   * 
   * @return Formated string.
   */
  public static String getFormattedMsg(String key, Object[] replacements) {

    String s = key;
    try {
      // A null key gives an empty string and never a null.
      if (key == null)
        return "";

      ResourceBundle myResources =
        ResourceBundle.getBundle(CBAConstants.CBA_UIMODEL_RESOURCE_BUNDLE,
                                 NLSUtil.getClientLocale());

      // Throws if the key is missing; the catch below then returns the key itself, so a missing
      // message shows up as its key rather than as an error.
      s = myResources.getString(key);

      // MessageFormat runs only when there are replacements, so with none, text such as '' or {0}
      // is returned exactly as stored in the bundle.
      if (replacements != null && replacements.length > 0)
        s = MessageFormat.format(s, replacements);
    } catch (Exception e) {
      s_log.finest("getFormattedCatCbaRegionsUiModelMsg error: " + e.getMessage());
    }

    return s;
  }


  /**
   * Unlike getFormattedMsg, this takes its locale from the execution context and does not catch
   * anything, so a missing key throws MissingResourceException.
   */
  public static String getAdrErrorMsgString(String key) {
      ResourceBundle myResources = ResourceBundle.getBundle(CBAConstants.CAT_ADR_MSG_RESOURCE_BUNDLE, 
                                                            EMExecutionContext.getExecutionContext().getLocale());
      String s = myResources.getString(key);
      return s;
  }

  // get current date from DB and return as java.sql.Date in UTC time zone
  public static Date getCurrentUTCSqlDate(DBTransaction tx) {
    return SummaryHelper.getCurrentUTCSqlDate(tx);
  }

  // get current date from DB as oracle.jbo.domain.Date in UTC time zone
  public static oracle.jbo.domain.Date getCurrentUTCDomainDate(DBTransaction tx) {
    Date dt = getCurrentUTCSqlDate(tx);
    // The UTC date from the database is wrapped in a Timestamp to build the jbo domain Date; the
    // millisecond value is kept unchanged.
    Timestamp ts = new Timestamp(dt.getTime());
    oracle.jbo.domain.Date domainDate = new oracle.jbo.domain.Date(ts);
    return domainDate; 
  }

  public static void initializeChargePeriods(DBTransaction dbTrans) {
    CallableStatement cs = null;
    String sql = "begin emct_time.load_time_data(); end;";
    try {
      // The second argument is the default-statement argument of
      // DBTransaction.createCallableStatement.
      cs = dbTrans.createCallableStatement(sql, 0);
      cs.executeUpdate();
    } catch (SQLException e) {
      throw new JboException(e);

    } finally {
      if (cs != null) {
        try {
          // Commits the connection in finally, so the commit is attempted even after a failed
          // executeUpdate while the JboException is still thrown; a failure to commit or close is
          // only logged at finest level.
          try {
            cs.getConnection().commit();
          } finally {
            cs.close();
          }
        } catch (SQLException ec) {
          s_log.finest("initializeChargePeriods error.", ec);
        }
      }
    }
  }
  
  public static String getTargetTypeDisplayName(String targetType)   {
      return CbaUiModelUtil.getEntityTypeDisplayName(targetType);
  }

  public static String getCatCbaRegionsUiModelMsg(String key)   {
      return SummaryHelper.getCatCbaRegionsUiModelMsg(key);
  }
  
  /**
   * Checks whether the target type is a non-exclusive composite type
   * (system, group, Exadata machine or Exadata infrastructure).
   * 
   * @param targetType - input parameter
   *  
   * @return true for a non-exclusive composite target type, false otherwise
   */
  public static boolean isNonExclusiveCompositeTargetType(String targetType) {
      // These four types count as non-exclusive composites; each is compared exactly, and a null
      // type returns false.
      if (CBAConstants.GENERIC_SYSTEM_TYPE.equals(targetType) || CBAConstants.GROUP_TARGET_TYPE.equals(targetType) ||
          "oracle_dbmachine".equals(targetType) ||
          "oracle_exadata_infrastructure".equals(targetType))     
        return true;
   
      return false;
  }
  
  /**
   * This function returns current plugin version of the given plug-in.
   * 
   * @param pluginId
   * 
   * @param dbTrans
   * 
   * @return plug-in version string.
   *              
   */
  public static String getPluginVersion(String pluginId , DBTransaction dbTrans) {
      String plugInVersion = null;
      CallableStatement stmt = null;

      try {
          stmt = dbTrans.createCallableStatement(PLUGIN_VERSION_SQL, 0);
          stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
          stmt.setString(2, pluginId);

          stmt.executeUpdate();

          plugInVersion = stmt.getString(1);

        } catch (Exception ex) {
            // Every failure, including a null transaction, becomes an EMSystemException carrying
            // the original message; close errors are ignored.
            s_log.fine("Error while get plugin version : ", ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            if (stmt != null) {
                try {
                     stmt.close();
                } catch (Exception e) {
                }
            }
        }
        return plugInVersion;
    
  }
  
  /**
   * Method to check if the target is a CDB target or not
   * 
   * @param targetGUID
   * @param dbTrans
   * @return true if the target is a CDB
   */
  public static boolean isCDB(String targetGUID, DBTransaction dbTrans)
  {
      CallableStatement stmt = null;

      try {
          stmt = dbTrans.createCallableStatement(IS_CDB_SQL, 0);
          stmt.registerOutParameter(1, java.sql.Types.INTEGER);
          stmt.setString(2, targetGUID);

          stmt.executeUpdate();

          // A result of zero or less means the target is not a CDB; any positive value falls
          // through to true.
          if(stmt.getInt(1) <= 0)
              return false;

      } catch (Exception ex) {
          LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
          throw new EMSystemException(MessageType.ERROR, lm, null);
      } finally {
          if (stmt != null) {
              try {
                  stmt.close();
              } catch (Exception e) {
              }
          }
      }
      return true;
  }

  private static final Logger s_log = Logger.getLogger(CBAUtil.class);
}
