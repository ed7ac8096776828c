/*
 * List item for the site column whose display name is resolved each time it is asked for. The
 * placeholder value "_NULL" shows a localized blank-choice label. Any other value is translated
 * through TargetUtil.getNlsSites, using the connection of the current execution context and the
 * client locale.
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

public class ColumnSiteListItem extends ColumnListItem
{
  private static final Logger s_log = Logger.getLogger(ColumnSiteListItem.class);

  public ColumnSiteListItem(String value, int count)
  {
    super(value, count);
  }

  public ColumnSiteListItem(String value)
  {
    super(value); 
  }

  public String getName()
  {
    String value = getValue();
    String name = "";
    // The client locale is read once and used for both the bundle lookup and the site lookup.
    Locale currentLocale = AdfUtil.getClientLocale();

    if ("_NULL".equals(value))
    {
      //display empty blank entry
      ResourceBundle bundle = ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg",
          currentLocale);
      name = bundle.getString("SEARCH_EMPTY_BLANK_CHOICE");
    }
    else
    {
      // lookup and get the name of the site
      try
      {
        // The connection comes from the current execution context and is not closed in this
        // method.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        name = TargetUtil.getNlsSites(conn, currentLocale, value);
      }
      catch (SQLException e)
      {
        // A failed lookup returns the raw site value instead of throwing, and is logged only at
        // finest level.
        name = value;
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Exception trying to lookup NLS Site: " + getValue(), e);
        }
      }
    }
    return name;
  }
}
