package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredMapperInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredProviderInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;

/**
 * Static helpers that call the credential store's database procedures and map their results and errors.
 */
public class EMCredentialUtil {

  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.
          SubComponent.CREDSTORE, EMCredentialUtil.class);

  /**
   * Stores a named credential mapper through EM_CREDENTIAL.store_nc_cred_mapper, and translates
   * database errors into EMCredentialException categories.
   */
  public static void storeCredMapping(Connection conn, String mapperName, String mapperDesc, String emUser, String credType, Map<String, String> attsMap) throws EMCredentialException {
    // Flatten attsMap into key/value rows for the registered array type.
    Object[][] attOArray = new Object[attsMap.size()][2];
    int piter = 0;
    for (Map.Entry<String, String> ent : attsMap.entrySet()) {
      attOArray[piter][0] = ent.getKey();
      attOArray[piter][1] = ent.getValue();
      piter++;
    }
    OracleCallableStatement cstmt = null;
    try {
      ArrayDescriptor attArrayDesc = ArrayDescriptor.createDescriptor("GC_STORAGE_CRED_MAPCOL_ARRAY", conn);
      ARRAY attArray = new ARRAY(attArrayDesc, conn, attOArray);
      String sql = "BEGIN EM_CREDENTIAL.store_nc_cred_mapper(?, ?, ?, ?, ?); END;";
      if (s_log.isDebugEnabled()) {
        s_log.debug(sql);
      }
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      // Binding order follows the procedure signature (name, type, user, description, attributes),
      // which differs from this method's parameter order.
      cstmt.setString(1, mapperName);
      cstmt.setString(2, credType);
      cstmt.setString(3, emUser);
      cstmt.setString(4, mapperDesc);
      cstmt.setARRAY(5, attArray);
      if (s_log.isDebugEnabled()) {
        s_log.debug("stored  cred map with ");
      }
      cstmt.execute();

    } catch (SQLException ex) {
      s_log.error("Exception storing cred mapping: " + ex.getMessage());
      // The same error code can mean different things, so the message text is also checked to pick
      // the error category. Anything unmatched falls back to a generic error that keeps the cause.
      switch (ex.getErrorCode()) {
        case 3402:
          String s = ex.getMessage();
          if (matchMsg(s, ".*Insufficient privileges.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception configuring cred provider :" + ex.getMessage(), ex);
          }
        // This code is always reported as an insufficient privilege, without any message check.
        case 20221:
          throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
        case 20233:
          String msg = ex.getMessage();
          // A duplicate mapper name is reported with the caller's name. This exception carries no
          // cause, so the database message is dropped.
          if (matchMsg(msg, ".* already exists.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Mapper with name '" + mapperName + "' already exists");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception storing cred attr map :" + ex.getMessage(), ex);
          }
        default:
          throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception storing cred attr map :" + ex.getMessage(), ex);
      }
    } finally {
      // The statement is closed on both success and failure paths. It is still null if prepareCall
      // was never reached.
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Sets the access credential of a credential provider. Database errors are translated into
   * invalid-input, not-found or SQL error categories.
   */
  public static void setCredProvAccessCred(Connection conn, String providerName, boolean isDefaultCred, String credName) throws EMCredentialException {
    OracleCallableStatement cstmt = null;
    try {
      String sql = "BEGIN EM_CREDENTIAL.set_nc_credprov_cred(?, ?, ?); END;";
      if (s_log.isDebugEnabled()) {
        s_log.debug(sql);
      }
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.setString(1, providerName);
      cstmt.setString(2, credName);
      // The procedure takes the default-credential flag as a number, so true is sent as 1 and
      // false as 0.
      cstmt.setInt(3, (isDefaultCred)?1:0);
      if (s_log.isDebugEnabled()) {
        s_log.debug(" set credprovider cred with ");
      }
      cstmt.execute();
    } catch (SQLException ex) {      
      s_log.error("Error",ex);      
      // The message text decides whether the provider name or the credential type was rejected.
      // Both are reported as invalid input.
      if (ex.getErrorCode() == 20233) {
        String s = ex.getMessage();
        if (matchMsg(s, ".*Invalid provider name .*")) {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Provider with name '" + providerName + "' does not exist");
        }else if (matchMsg(s, ".*Invalid credential type, requires .*")) {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Invalid named credential provided, does not match with the access credential type of the provider");
        } else {
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception setting cred provider cred :" + ex.getMessage(), ex);
        }
      }else if(ex.getErrorCode() == 20253) {  
          throw new EMCredentialException(EMCredentialException.ErrorCode.CredentialNotFound, "Named credential with name '" + credName + "' does not exist");
      }else  {
        throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception setting cred provider cred :" + ex.getMessage(), ex);
      }
    }finally{
      JDBCUtil.close(cstmt);
    }  
  }  

  /**
   * Loads all credential providers with their plain and reference parameters, keyed by provider
   * name. Returns an empty map when none exist. Any SQLException becomes a SQLError exception.
   */
  public static Map<String, EMCredProviderInfo> loadCredProviders(Connection conn) throws EMCredentialException {
    Map<String, EMCredProviderInfo> ret = new HashMap<>();
    OracleCallableStatement cstmt = null;
    List<String> pending = new ArrayList<>();
    try {
      String SQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred_providers(); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CRED_PROVIDER_ARRAY");
      cstmt.execute();
      ARRAY providerArray = (ARRAY) cstmt.getArray(1);
      java.lang.Object[] providers = (Object[]) providerArray.getArray();

      for (int j = 0; j < providers.length; j++) {
        STRUCT oneProvider = (STRUCT) providers[j];
        java.lang.Object[] providerDetail = oneProvider.getAttributes();
        String providerName = (String) providerDetail[0];
        String providerType = (String) providerDetail[1];
        String accessCredType = (String)providerDetail[2];
        Map<String, String> paramMap = new HashMap();
        // Attribute positions 0 to 4 follow the attribute order of the
        // GC_STORAGE_CRED_PROVIDER_ARRAY element type, so reordering that type's attributes breaks
        // these casts.
        ARRAY paramsArray = (ARRAY) providerDetail[3];
        java.lang.Object[] params = (Object[]) paramsArray.getArray();
        for (int k = 0; k < params.length; k++) {
          STRUCT oneParam = (STRUCT) params[k];
          java.lang.Object[] paramDetail = oneParam.getAttributes();
          String paramName = (String) paramDetail[0];
          String shortVal = (String) paramDetail[1];
          CLOB longVal = (CLOB) paramDetail[2];
          String val = shortVal;

          // The short string column is preferred, and the CLOB column is read only when the short
          // value is null, so a parameter is expected to arrive in one column or the other.
          if (val == null) {
            val = longVal.stringValue();
          }
          s_log.debug("paramName=" + paramName + " val=" + val);
          paramMap.put(paramName, val);
        }
        // Reference parameters go into a separate map from plain parameters, keyed by parameter
        // name, with the referenced property name as the value.
        Map<String, String> refparamMap = new HashMap();
        ARRAY refparamsArray = (ARRAY) providerDetail[4];
        java.lang.Object[] refparams = (Object[]) refparamsArray.getArray();

        for (int k = 0; k < refparams.length; k++) {
          STRUCT oneRefParam = (STRUCT) refparams[k];
          java.lang.Object[] refparamDetail = oneRefParam.getAttributes();
          String paramName = (String) refparamDetail[0];
          String refPropName = (String) refparamDetail[1];
          s_log.debug("paramName=" + paramName + " ref=" + refPropName);
          refparamMap.put(paramName, refPropName);
        }
        EMCredProviderInfo cpi = new EMCredProviderInfoImpl(providerName, providerType, accessCredType, paramMap, refparamMap);
        // Providers are keyed by name, so a later row with the same name replaces an earlier one
        // in the result.
        ret.put(providerName, cpi);
      }

    } catch (SQLException ex) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception fetching list of cred providers" + ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return ret;
  }

  /**
   * Returns the storage attribute to credential attribute pairs of one mapper. The result is empty
   * when the mapper has no columns.
   */
  public static Map<String, String> getCredMapping(Connection conn, String mapperGuid) throws EMCredentialException {
    Map<String, String> ret = new HashMap<>();
    OracleCallableStatement cstmt = null;
    try {
      // hextoraw converts the hex GUID string into the RAW value the procedure expects, so
      // mapperGuid must be a hex string such as the upper-cased one getCredMappers returns.
      String SQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred_mapper_cols(hextoraw(?)); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CRED_MAPCOL_ARRAY");
      cstmt.setString(2, mapperGuid);
      cstmt.execute();
      ARRAY mapcolArray = (ARRAY) cstmt.getArray(1);
      java.lang.Object[] mapList = (Object[]) mapcolArray.getArray();
      for (int i = 0; i < mapList.length; i++) {
        java.lang.Object[] mapi = ((STRUCT) mapList[i]).getAttributes();
        String storageAttr = (String) mapi[0];
        String credAttr = (String) mapi[1];
        // A repeated storage attribute replaces the earlier entry, so only its last credential
        // attribute is kept.
        ret.put(storageAttr, credAttr);
      }

    } catch (SQLException ex) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception fetching map columns: " + ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return ret;
  }

  /**
   * Lists mappers filtered by credential type and owner, each with its attribute map.
   */
  public static List<EMCredMapperInfo> getCredMappers(Connection conn, String credTypeName, String credOwner) throws EMCredentialException {
    List<EMCredMapperInfo> ret = new ArrayList<>();
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "BEGIN ? := EM_CREDENTIAL.get_nc_cred_mappers(?, ?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.registerOutParameter(1, Types.ARRAY, "GC_STORAGE_CRED_MAPPER_ARRAY");
      cstmt.setString(2, credTypeName);
      cstmt.setString(3, credOwner);
      cstmt.execute();
      ARRAY mapperArray = (ARRAY) cstmt.getArray(1);

      java.lang.Object[] mapperList = (Object[]) mapperArray.getArray();
      for (int i = 0; i < mapperList.length; i++) {
        java.lang.Object[] mapperi = ((STRUCT) mapperList[i]).getAttributes();
        // The mapper GUID comes back as raw bytes and is converted and upper-cased, so callers get
        // a stable case when they compare it or pass it back to getCredMapping.
        String mapperGuid = StringUtil.byteArrayToAsciiString((byte[]) mapperi[0]).toUpperCase();
        String mapperName = (String) mapperi[1];
        String credOwneri = (String) mapperi[2];
        String credType = (String) mapperi[3];
        String mapperDesc = (String) mapperi[4];

        Map<String, String> attsMap = new HashMap();
        ARRAY attsArray = (ARRAY) mapperi[5];
        java.lang.Object[] atts = (Object[]) attsArray.getArray();

        for (int k = 0; k < atts.length; k++) {
          STRUCT oneAttr = (STRUCT) atts[k];
          java.lang.Object[] attrDetail = oneAttr.getAttributes();
          String storageAttr = (String) attrDetail[0];
          String credAttr = (String) attrDetail[1];
          attsMap.put(storageAttr, credAttr);
        }
        ret.add(new EMCredMapperInfoImpl(mapperGuid, mapperName, mapperDesc, credType, credOwneri, attsMap));
      }
    } catch (SQLException ex) {

      throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception fetching credential mappings :" + ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return ret;
  }

  /**
   * Deletes a credential provider. The database refuses this while named credentials still use the
   * provider.
   */
  public static void deleteCredProvider(Connection conn, String providerName) throws EMCredentialException {
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "begin em_credential.delete_nc_credprovider(?); end;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.setString(1, providerName);
      cstmt.execute();
    } catch (SQLException ex) {
      s_log.error("Exception storing cred mapping: " + ex.getMessage());
      switch (ex.getErrorCode()) {
        case 3402:
          String s = ex.getMessage();
          if (matchMsg(s, ".*Insufficient privileges.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception configuring cred provider :" + ex.getMessage(), ex);
          }
        case 20221:
          throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
        case 20233:
          String msg = ex.getMessage();
          // The "in use" check comes before "does not exist", so a message that matches both is
          // reported as in use.
          if (matchMsg(msg, ".* using it.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential Provider cannot be deleted. There are named credentials using it.");
          } else if (matchMsg(msg, ".*does not exist.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential provider name '" + providerName + "' does not exist");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception deleting credential provider :" + ex.getMessage(), ex);
          }
        default:
          throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception deleting credential provider :" + ex.getMessage(), ex);
      }
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Deletes a mapper identified by name and owner. The database refuses this while named
   * credentials still use it.
   */
  public static void deleteCredMapping(Connection conn, String mapperName, String credOwner) throws EMCredentialException {
    OracleCallableStatement cstmt = null;
    try {
      String SQL = "begin em_credential.delete_nc_credmapping(?, ?); end;";
      cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
      cstmt.setString(1, mapperName);
      cstmt.setString(2, credOwner);
      cstmt.execute();
    } catch (SQLException ex) {
      s_log.error("Exception storing cred mapping: " + ex.getMessage());
      switch (ex.getErrorCode()) {
        case 3402:
          String s = ex.getMessage();
          if (matchMsg(s, ".*Insufficient privileges.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception configuring cred provider :" + ex.getMessage(), ex);
          }
        case 20221:
          throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege, ex.getMessage(), ex, "NO_PRIV");
        case 20233:
          String msg = ex.getMessage();
          // The "in use" check comes before "does not exist", so a message that matches both is
          // reported as in use.
          if (matchMsg(msg, ".* using it.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential Mapper cannot be deleted. There are named credentials using it.");
          } else if (matchMsg(msg, ".*does not exist.*")) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Credential mapper name '" + mapperName + "' with credential owner '" + credOwner + "' does not exist");
          } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Exception deleting credential mapping :" + ex.getMessage(), ex);
          }
        default:
          throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "Exception deleting credential mapping :" + ex.getMessage(), ex);
      }
    } finally {
      JDBCUtil.close(cstmt);
    }
  }

}
