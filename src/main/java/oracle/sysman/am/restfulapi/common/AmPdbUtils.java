/*
 * Validation helpers for protected-database requests. getGranteeList turns a comma-separated
 * grantee string into a list of procedure scalar values. It expands ALL into the list from
 * getGranteeUserList, which is cached in a static field and loaded once from the gc_users table or
 * taken from defaults. The error-message methods format RAERR_REST_030 from a resource bundle,
 * filling in the allowed values of one field.
 */
package oracle.sysman.am.restfulapi.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmPdbUtils
{
  private static Logger                   mLogger           = Logger.getLogger("oracle.sysman.am.restfulapi.common.AmPdbUtils");
  /**
   * The bundle is resolved once at class load with the client locale of that moment, and later
   * calls reuse it.
   */
  public static ResourceBundle            mResourceBundle   = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg", NLSUtil.getClientLocale());
  private static String[]                 mGranteeUserList  = null;
  /**
   * Set by getGranteeUserListFromRepository and read straight after by getGranteeUserList, so that
   * a failed load is not cached.
   */
  private static volatile boolean         mGranteeLoadFailed = false;

  /*
   * To build grantee list from input
   */
  public static ListValue<ScalarValue> getGranteeList(String[] saGranteeUserList, String granteeNameStr, ListValue<ScalarValue> gNames, ProcedureConfigurationManager procedureConfigManager) throws AMManageException
  {
    // A null or empty grantee string, or a missing configuration manager, returns gNames
    // unchanged.
    if(AmBrUtil.isEmpty(granteeNameStr) || procedureConfigManager == null) return gNames;
    
    granteeNameStr = granteeNameStr.toUpperCase();
    String [] stringArrayInput;
    // For example, 'oper, all' becomes 'OPER, ALL' and contains ALL, so the whole
    // saGranteeUserList is used instead of the two tokens.
    if(Arrays.stream(granteeNameStr.split(",")).anyMatch(s -> s.trim().equals(AmApiConstants.SELECTION_ALL)))
    {
      stringArrayInput = saGranteeUserList;
    }
    else
    {
      stringArrayInput = granteeNameStr.split(",");
    }
    for(String sGranteeName : stringArrayInput)
    {
      sGranteeName = sGranteeName.trim();
      // Skips ALL, since both the repository list and the default list carry it as their first
      // element.
      if(sGranteeName.equals(AmApiConstants.SELECTION_ALL)) continue;
      try
      {
        // A LockedVariableException from setting the value is rethrown as AMManageException, after
        // any earlier names were already added to gNames.
        ScalarValue scalarVal = procedureConfigManager.createScalarValue();
        scalarVal.setActualValue(sGranteeName);
        gNames.add(scalarVal);
      }
      catch (LockedVariableException e)
      {
        throw new AMManageException("Unable to set granteeNames to target list." + e.getMessage(), e);
      }
    }
    return gNames;
  }
/**
 * @return the mGranteeUserList
 */
public static String[] getGranteeUserList(Connection repositoryConnection)
{
  if(mGranteeUserList != null) return mGranteeUserList;
  // Without a connection the defaults are cached for good, and later calls never query the
  // repository.
  if(repositoryConnection == null) return mGranteeUserList = AmApiConstants.REST_PDB_EM_USER_ARRAY;
  
  String[] users = getGranteeUserListFromRepository(repositoryConnection);
  // After a failed load, the result is returned but not cached, so the next call queries again. A
  // list of one or fewer entries, such as only ALL, means no users and falls back to the defaults.
  if(mGranteeLoadFailed) return (users == null || users.length <= 1) ? AmApiConstants.REST_PDB_EM_USER_ARRAY : users;
  // For example, rows OPER and VIEWER give ['ALL', 'OPER', 'VIEWER'], which is cached and returned
  // to every later caller.
  mGranteeUserList = (users == null || users.length <= 1) ? AmApiConstants.REST_PDB_EM_USER_ARRAY : users;
  return mGranteeUserList;
}

public static String[] getGranteeUserListFromRepository(Connection repositoryConnection)
{
  ResultSet     resultSet     = null;  
  PreparedStatement  cstmt     = null;
  List<String> users = new ArrayList<String>();
  // Reset on each call so that a failure in an earlier call does not leak into this one.
  mGranteeLoadFailed = false;
  try
  {
    final String    SQL_EM_USERS = "SELECT UNIQUE user_name FROM gc_users order by 1";
    cstmt = repositoryConnection.prepareCall(SQL_EM_USERS);
    resultSet = cstmt.executeQuery();
    // ALL is added only after executeQuery succeeds. An error before that point yields an empty
    // array.
    users.add(AmApiConstants.SELECTION_ALL);
    while(resultSet.next())
    {
      users.add(resultSet.getString(1));
    }
  }
  catch (SQLException sqle)
  {
    // On a mid-iteration error the rows read so far are still returned, with the flag marking them
    // as incomplete.
    mGranteeLoadFailed = true;
    mLogger.severe("Error while fetching grantee user list from AmPdbUtils.getGranteeUserListFromRepository()", sqle);
  }
  finally
  {
    // Runs on both success and failure, so the statement and result set are handed back either
    // way.
    JDBCUtil.close(cstmt, resultSet);
  }
  return users.toArray(new String[users.size()]);
}
  
  public static Map<String, EmTargetEntityRow> getProtectedDatabaseInfo(Connection repositoryConnection, List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData, String sRaTargetName) throws DAOException
  {
    Map<String, EmTargetEntityRow> targetInfoMap = new HashMap<>();

    //Validate all inputs
    if(repositoryConnection == null || pdbEntitytData == null || pdbEntitytData.isEmpty() || AmBrUtil.isEmpty(sRaTargetName)) return targetInfoMap;
    
    List<String>    dbUniqueNameList    = new ArrayList<String>();
    TargetDAO       targetDao           = new TargetDAO();

    // Locale.US keeps the lower-casing independent of the server's default locale.
    pdbEntitytData.forEach(entityRow -> {dbUniqueNameList.add(AmRestUtils.getStringValue(entityRow.getDbUniqueName()).toLowerCase(Locale.US));});

    targetInfoMap = targetDao.getTargetInfosBasedOnDBUniqueNames(repositoryConnection, dbUniqueNameList.toArray(), sRaTargetName);
    return targetInfoMap;
  }
  
  public static String getMessagewithArgs(String msgId, Object[] args)
  {
    MessageFormat formatter = new MessageFormat("");
    // ResourceBundle.getString throws MissingResourceException for an unknown msgId. The pattern's
    // {0}-style placeholders are filled from args.
    formatter.applyPattern(mResourceBundle.getString(msgId));
    String message = formatter.format(args);
    return message;
  }
  
  public static String getErrorMsgWithArray(String[] saValue)
  {
    // For example, ['G', 'T', 'P'] becomes '[G, T, P]', which is passed as argument {0}.
    return getMessagewithArgs("RAERR_REST_030", new Object[] {Arrays.toString(saValue)});
  }

  public static String getReservedSpaceErrorMsg()
  {
    return getErrorMsgWithArray(AmApiConstants.REST_PDB_UNIT_ARRAY);
  }

  public static String getTargetTypeErrorMsg()
  {
    return getErrorMsgWithArray(AmApiConstants.REST_PDB_TARGET_TYPE_ARRAY);
  }

  public static String getQueryParamTargetTypeErrorMsg()
  {
    return getErrorMsgWithArray(AmApiConstants.REST_QUERY_TARGET_TYPE_ARRAY);
  }

  public static String getGranteeNameErrorMsg()
  {
    // Lists the loaded users once getGranteeUserList has cached them; before that it lists the
    // defaults.
    return getErrorMsgWithArray(mGranteeUserList != null ? mGranteeUserList : AmApiConstants.REST_PDB_EM_USER_ARRAY);
  }

  public static String getRestoreUsingErrorMsg()
  {
    return getErrorMsgWithArray(AmApiConstants.REST_CREATE_ARCHIVAL_BACKUP_RESTORE_OPTIONS);
  }

}
