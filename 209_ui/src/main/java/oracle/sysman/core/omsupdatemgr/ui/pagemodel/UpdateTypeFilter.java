/*
 * Keeps updates whose localized category text contains the filter text; a null or empty pattern
 * passes all. Unlike the name filter, nothing is lowercased, so the match is case-sensitive.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;

public class UpdateTypeFilter
  implements FilterCriteria
{
  private final String updateType;

  public UpdateTypeFilter(String updateType)
  {
    if (updateType == null)
    {
      updateType = "";
    }

    this.updateType = updateType;
  }

  public boolean passes(Object o)
  {
    boolean pass = false;

    Update upd = (Update) o;

    String updTypeResId = upd.getData().getCategory().getNlsId();
    // The category's NLS id is resolved to display text on every call, so the match follows the
    // current resource bundle text.
    String updType = OmsUpdateMgrUtils.getEMUpdMgrResourceString(updTypeResId);

    if ("".equals(this.updateType) || updType.contains(this.updateType))
    {
      pass = true;
    }

    return pass;
  }
}
