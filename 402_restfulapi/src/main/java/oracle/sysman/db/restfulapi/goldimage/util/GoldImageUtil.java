package oracle.sysman.db.restfulapi.goldimage.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.ErrorResponse;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <pre>
 * This class is a utility class for the gold image REST API.
 * </pre>
 */
public class GoldImageUtil
{
  private static final Logger s_log = Logger.getLogger(GoldImageUtil.class);

  /**
   * Get the localized message for the given key, formatted with the given parameters
   *
   * @param key    The message key in the resource bundle
   * @param params The parameters to substitute in the pattern. Can be null if not needed
   * @return Return the message for the given key
   * @throws MissingResourceException
   */
  public static String getMessage(String key, Object... params)
  {
    String RESOURCE_BUNDLE = "oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsg";
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE, locale);
    // A null array selects the raw pattern, so placeholders and quotes in it are left untouched; a
    // call with no params gets an empty array and still goes through MessageFormat.
    if (params == null)
    {
      return bundle.getString(key);
    }
    else
      return MessageFormat.format(bundle.getString(key), params);
  }

  /**
   * @param errorCode The error code, also used as the message key
   * @param params The arguments for the error message
   * @return The error response with the code and the formatted message
   */
  public static ErrorResponse buildErrorResponse(String errorCode, Object... params)
  {
    // The error code is used both as the response code and as the message key.
    ErrorResponse response = new ErrorResponse(errorCode, getMessage(errorCode, params));
    return response;
  }

  /**
   *  List of name values of enum constants
   */ 
  public static String[] getNames(Class<? extends Enum<?>> e)
  {
    return Arrays.stream(e.getEnumConstants()).map(Enum::name).toArray(String[]::new);
  }
 
  /**
   * This method returns a default instance name built from the prefix and the EM user.
   * @return name suffixed with MM_dd_yyyy_HH_mm_aaa format date.
   */
  public static String getDefaultInstanceName(String prefix)
  {
    if(null == prefix)
    {
      prefix = Constants.EMPTY;
    }

    // The English locale keeps the AM/PM marker stable whatever the user's locale is.
    String pattern = "MM_dd_yyyy_HH_mm_aaa"; 
    SimpleDateFormat format = new SimpleDateFormat(pattern,Locale.ENGLISH); 
    String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
    // The result is at most 44 characters when trimming applies, then "_" and the timestamp.
    return  defaultInstanceName + "_" + format.format(new Date()).toString();
  }

  private static String getNameWithoutTimestamp(String prefix, String emUser)
  { 
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    // Names longer than 44 characters are trimmed, shortening the prefix to 33, the user to 10, or
    // only the part that is too long.
    if(defaultNameWithoutTimestamp.length() > 44 )
    {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      // If both are too long, each is cut to its cap, for example 33 + 1 + 10 = 44.
      if(prefix.length() > 33 && emUser.length() > 10)
      {
        defaultNameWithoutTimestamp = prefix.substring(0,33) + "_" + emUser.substring(0,10);
      }
      else if (prefix.length() > 33)
      {
        // Only the prefix is cut: for prefix 40 and user 8, diff is 5, leaving a 35 character
        // prefix and 44 in total.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix.substring(0,max_possible_length) + "_" + emUser;
      }
      else if (emUser.length() > 10)
      {
        // Only the user is cut: for prefix 20 and user 30, diff is 7, leaving a 23 character user
        // and 44 in total.
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0,max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }

  public static void setStringValueToDPVariable(ConfigData configData, String variableName,
      String value, boolean lock) throws LockedVariableException
  {
    if (null != configData && null != variableName)
    {
      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar && null != dpVar.getValue())
      {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          // The variable is unlocked before the value is set and locked again only when lock is
          // true.
          dpVar.unlock();
          scalarVal.setActualValue(value);
          if (lock)
          {
            dpVar.lock();
          }
          else
          {
            dpVar.unlock();
          }
        }
      }
    }
  }

  public static String getTargetNameByGuid(String targetGuid)
  {
    // The GUID is passed as hex text and converted with hextoraw to match the raw column.
    String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      // If several rows match, the last one wins; null is returned when nothing matches.
      while (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    catch (SQLException se)
    {
      throw new GoldImageException(GoldImageMsgID.GET_TARGET_SUBSCRIPTION_FAILED, se.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetName;
  }

  public static ResultSet executeQuery(Connection conn, String query, String methodName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      s_log.info("Landing page sql for " + methodName + " : " + query);
      stmt = conn.prepareStatement(query);
      rs = stmt.executeQuery();
      // The statement is not closed here, so the caller must close the result set and its
      // statement.
      return rs;
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while executing the query:" + ex.getMessage(), ex);
      JDBCUtil.close(stmt);
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
    }
  }

}
