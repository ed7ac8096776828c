/*
 * Backs a flat table of columns where the user sets the sensitive status of selected rows.
 * actionListener changes each selected row's Status in memory and records column id to status in
 * columnsChanged, capturing the DdrmId from the first changed row. okClicked writes every recorded
 * status to the repository under that stored DdrmId, then updates the model's modified time.
 * Unlike the discovery page, no type id is recorded or passed.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class NotSenColListBean
{

  private static Logger m_log = Logger.getLogger(NotSenColListBean.class);

  /**
   * Column id to status code; choosing again for the same column replaces the earlier choice.
   */
  private Hashtable<Number, Integer> columnsChanged;
  /**
   * Set from the first row changed and then used by okClicked for every entry.
   */
  private String                     ddrmId = null;

  public NotSenColListBean()
  {
  }

  public RichTable getColumnsTable()
  {
    return (RichTable) AdfUtil.findComponent("emT:pc1:cols");
  }

  public boolean isSetStatusDisabled()
  {
    // The status menu is enabled only when the table exists, has rows and has at least one
    // selected row.
    RichTable columnsTable = getColumnsTable();
    if (columnsTable != null && columnsTable.getRowCount() > 0
      && columnsTable.getSelectedRowKeys() != null
      && columnsTable.getSelectedRowKeys().size() >= 1)
      return false;
    return true;
  }

  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    Integer value = null;
    // Menu item ids map to status codes: Sensitive 1, NotSensitive 2, Undefined 3.
    if (id.contains("cmiSensitive"))
      value = new Integer(1);
    else if (id.contains("cmiNotSensitive"))
      value = new Integer(2);
    else if (id.contains("cmiUndefined"))
      value = new Integer(3);
    if (value != null)
    {
      JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
        .resolveVariable("bindings.ADMSensitiveInfoVIIterator");
      RowSetIterator iter = iterBinding.getRowSetIterator();
      RowKeySet rks = getColumnsTable().getSelectedRowKeys();
      Iterator rowkeyiter = rks.iterator();
      // Every selected key is handled, unlike the single-row lookups elsewhere; keys that find no
      // row are skipped.
      while (rowkeyiter.hasNext())
      {
        List<oracle.jbo.Key> rowkeys = (List<oracle.jbo.Key>) rowkeyiter.next();
        // getRow finds the row without making it current, so the iterator position is not moved.
        Row row = iter.getRow(rowkeys.get(0));
        if (row != null)
        {
          System.out.println("~~ row/typeid:" + row + "/" + row.getAttribute("TypeId"));
          if (columnsChanged == null)
            columnsChanged = new Hashtable<Number, Integer>();
          columnsChanged.put((Number) row.getAttribute("ColumnId"), value);
          row.setAttribute("Status", value);
          if (ddrmId == null)
            ddrmId = ((Number) row.getAttribute("DdrmId")).toString();
        }
      }
      // Reset the table selection
      RichTable columnsTable = getColumnsTable();
      // Clearing the selection disables the status menu again until the user selects rows.
      rks.clear();
      columnsTable.setSelectedRowKeys(rks);
      columnsTable = null;
      AdfUtil.addPartialTarget("emT:pc1:cols");
    }
  }

  /**
   * Each recorded column gets its own connection; a failure shows an error dialog, rolls that
   * connection back and continues with the remaining columns.
   */
  public void okClicked(ActionEvent actionEvent)
  {
    if (columnsChanged != null)
    {
      // Save changes in database
      for (Enumeration keys = columnsChanged.keys(); keys.hasMoreElements();)
      {
        Connection conn = null;
        try
        {
          // Comes from the stored field, set when the status was chosen.
          String ddrmId = this.ddrmId;
          Number columnId = (Number) keys.nextElement();
          Integer status = columnsChanged.get(columnId);
          if(m_log.isFineEnabled()) {
            m_log.fine("updateSensitiveStatus: " + ddrmId + "/" + columnId + status);
          }
          conn = ADMSQLBean.getRepositoryConnection();
          oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.updateSensitiveStatus(conn, ddrmId,
            columnId.toString(), status.toString());
          ADMSQLBean.setAppDataModelMTime(ddrmId, conn, true);
        }
        catch (Exception e1)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e1.toString());
          m_log.warning(e1.toString(),e1);
          if (conn != null)
            try
            {
              conn.rollback();
            }
            catch (SQLException e2)
            {
              m_log.warning(e2.toString(),e2);
            }
        }
      }
    }
  }

  /**
   * Makes the first selected row current and returns its DdrmId, or null when nothing is selected.
   */
  private String getDdrmId()
  {
    String ddrmId = null;
    JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
      .resolveVariable("bindings.ADMSensitiveInfoVIIterator");
    RowSetIterator iter = iterBinding.getRowSetIterator();
    RowKeySet rks = getColumnsTable().getSelectedRowKeys();
    Iterator rowkeyiter = rks.iterator();
    if (rowkeyiter.hasNext())
    {
      List<oracle.jbo.Key> rowkey = (List<oracle.jbo.Key>) rowkeyiter.next();
      iter.setCurrentRow(iter.getRow(rowkey.get(0)));
      Row row = iter.getCurrentRow();
      ddrmId = ((Number) row.getAttribute("DdrmId")).toString();
    }
    return ddrmId;
  }
}
