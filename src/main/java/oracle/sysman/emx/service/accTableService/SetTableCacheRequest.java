package oracle.sysman.emx.service.accTableService;

import java.io.Serializable;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * A table of a plug-in's custom page kept in the user's session for the target and page that
 * show it: its labels, column headers and rows, and the rows that the user selected.
 */
public class SetTableCacheRequest implements Serializable
{
  private static final String KEY_PREFIX = SetTableCacheRequest.class.getName() + ":";

  private String targetName;
  private String targetType;
  private String pageId;
  private String tableId;
  private String tableLabel;
  private String pageLabel;
  private List<String> columnHeaders;
  private List<AtcRow> tableData;
  private List<AtcRow> selectedRows;

  /** The table cached in the session for this target, page and table, or null. */
  public static SetTableCacheRequest getTableCache(ServletContext context, HttpSession session, String targetName,
                                                   String targetType, String pageId, String tableId)
  {
    return (SetTableCacheRequest) session.getAttribute(key(targetName, targetType, pageId, tableId));
  }

  /** Keeps this table in the session under its target, page and table, in the place of an older one. */
  public void cacheItem(ServletContext context, HttpSession session)
  {
    session.setAttribute(key(targetName, targetType, pageId, tableId), this);
  }

  private static String key(String targetName, String targetType, String pageId, String tableId)
  {
    return KEY_PREFIX + targetType + ":" + targetName + ":" + pageId + ":" + tableId;
  }

  public String getTableLabel()
  {
    return tableLabel;
  }

  public String getPageLabel()
  {
    return pageLabel;
  }

  public List<String> getColumnHeaders()
  {
    return columnHeaders;
  }

  public List<AtcRow> getTableData()
  {
    return tableData;
  }

  public void setSelectedRows(List<AtcRow> selectedRows)
  {
    this.selectedRows = selectedRows;
  }
}
