/*
 * Gives lifecycle status items a client-locale display name: the NULL marker reads a bundle
 * message, while any other value is resolved through TargetUtil on the execution context's
 * database connection, falling back to the raw value on a SQLException.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ColumnLifecycleStatusListItem extends ColumnListItem
{
  private static final Logger s_log= Logger.getLogger(ColumnLifecycleStatusListItem.class);

  public
  ColumnLifecycleStatusListItem(String value, int count)
  {
    super(value, count);
  }

  public
  ColumnLifecycleStatusListItem(String value)
  {
    super(value);
  }

  public String getName()
  {
    String name = "";
    String value = getValue();
    Locale currentLocale = AdfUtil.getClientLocale();

    // NULL is what ColumnListItem stores for a null value, so empty attributes get the
    // blank-choice message.
    if (ColumnAbstractList.NULL.equals(value))
    {
      ResourceBundle bundle = ProxyUtil.getBundle(BUNDLE, currentLocale);
      name = bundle.getString("SEARCH_EMPTY_BLANK_CHOICE");
    }
    else
    {
      try
      {
        // Runs on every getName call, including from getLabel and from compareTo when counts tie
        // during sorting.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        name = TargetUtil.getNlsLifeCycleStatus(conn, currentLocale, getValue());
      }
      catch (SQLException ex)
      {
        // On a SQL failure the raw status value is shown, and the error is logged.
        name = getValue();
        s_log.severe("Exception trying to lookup NLS Lifecycle Status: " + getValue(), ex);
      }
    }

    return name;
  }
}
