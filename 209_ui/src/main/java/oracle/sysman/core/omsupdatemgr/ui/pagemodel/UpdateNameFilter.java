/*
 * Keeps updates whose name contains the filter text, ignoring case by lowercasing both sides in
 * the client locale; a null or empty pattern passes every update.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class UpdateNameFilter
  implements FilterCriteria
{
  private final String updateName;

  public UpdateNameFilter(String updateName)
  {
    if (updateName == null)
    {
      updateName = "";
    }

    // Lowercased once here. For example, "DB" becomes "db", which matches "Plugin DB Patch" after
    // that name is lowercased too.
    this.updateName = updateName.toLowerCase(NLSUtil.getClientLocale());
  }

  public boolean passes(Object o)
  {
    boolean pass = false;

    // Any object that is not an Update throws ClassCastException.
    Update upd = (Update) o;
    String updName = upd.getData().getUpdateName().toLowerCase(NLSUtil.getClientLocale());

    if ("".equals(this.updateName) || updName.contains(this.updateName))
    {
      pass = true;
    }

    return pass;
  }
}
