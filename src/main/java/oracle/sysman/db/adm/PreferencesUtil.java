package oracle.sysman.db.adm;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The database pages' access to the current EM user's preferences, kept through the targets'
 * preferences utility; an update answers with the error message instead of throwing.
 */
public class PreferencesUtil
{
  /**
   * Stores the preference of the current EM user.
   * @return null when the preference was saved, otherwise the error's message
   */
  public static String updatePreference(EMConnection connection, String targetName, String targetType,
                                        String pageName, String preferenceName, String preferenceValue)
  {
    try
    {
      oracle.sysman.emSDK.core.targetUI.PreferencesUtil.updatePreference(connection, targetName, targetType,
                                                                       pageName, preferenceName, preferenceValue);
      return null;
    }
    catch (SQLException e)
    {
      return e.getMessage() != null ? e.getMessage() : e.toString();
    }
  }
}
