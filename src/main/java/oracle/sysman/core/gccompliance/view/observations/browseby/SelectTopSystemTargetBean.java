/*
 * Turns the selected table rows into a comma-separated string of their TargetGuid values, and
 * reports whether the menu item should be disabled, which is true unless at least one row is
 * selected.
 */
package oracle.sysman.core.gccompliance.view.observations.browseby;

import java.util.List;

import oracle.jbo.Row;
import oracle.sysman.core.gccompliance.view.observations.common.BaseCCCReportBean;

public class SelectTopSystemTargetBean extends BaseCCCReportBean
{

  public SelectTopSystemTargetBean()
  {
    super();
  }
  public String getSystemTargetGuids()
  {
    List rowList = getSelectedRowList();
    StringBuffer guidString = new StringBuffer();
    
    if (rowList != null && rowList.size() > 0) {
        for(int i = 0; i < rowList.size(); i++) {
            Row row = (Row) rowList.get(i);
            String groupGuid = (String) row.getAttribute("TargetGuid"); 
            // A separator is added before each guid after the first. For example, two rows t1 and
            // t2 give "t1,t2", a null guid appears as "null", and no selection gives "".
            if (i != 0) {
                guidString.append(",");
            }
            guidString.append(groupGuid);
        }
    }
    return guidString.toString();
  }
  public boolean isSystemTargetMenuItemDisabled()
  {
    // A null table or a null row key set returns true, the same as an empty selection.
    if(mainTable!=null && mainTable.getSelectedRowKeys()!=null)
    {
      if(mainTable.getSelectedRowKeys().getSize()>0)
      {
        return false;
      }
    }
    return true;
  }
}
