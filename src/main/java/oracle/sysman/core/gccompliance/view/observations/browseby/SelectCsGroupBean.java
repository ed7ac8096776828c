/*
 * Builds a comma-separated string of the CsgGuid values of the selected table rows, and reports
 * whether the menu item should be disabled, which is when no row is selected.
 */
package oracle.sysman.core.gccompliance.view.observations.browseby;

import java.util.List;

import oracle.jbo.Row;
import oracle.sysman.core.gccompliance.view.observations.common.BaseCCCReportBean;

public class SelectCsGroupBean extends BaseCCCReportBean
{
  public String getCsGroupGuids()
  {
    List rowList = getSelectedRowList();
    StringBuffer guidString = new StringBuffer();
    
    if (rowList != null && rowList.size() > 0) {
        for(int i = 0; i < rowList.size(); i++) {
            Row row = (Row) rowList.get(i);
            String groupGuid = (String) row.getAttribute("CsgGuid"); 
            // A comma goes before every guid except the first. For example, rows with guids a, b
            // and c give "a,b,c", a null guid is appended as "null", and an empty selection gives
            // "".
            if (i != 0) {
                guidString.append(",");
            }
            guidString.append(groupGuid);
        }
    }
    return guidString.toString();
  }
  
  public boolean isCsGroupMenuItemDisabled()
  {
    // A missing table or a missing row key set counts as no selection, so the item stays disabled.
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
