/*
 * Backs a page with a table of sensitive-column discovery jobs and a tree table of each job's
 * column results. actionListener marks the selected result rows as sensitive, not sensitive or
 * undefined, changing each row's Status in memory and recording the choice in columnsChanged by
 * column id. okClicked then writes every recorded change to the repository under the DdrmId of the
 * job currently selected in the jobs table. dialogListener deletes the selected job after a "yes"
 * confirmation and requeries. Other getters, called per row while rendering, supply checkmark
 * icons chosen by Rank, a percent bar chart and localized job status text.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SenColDiscoveryBean
{

  private static Logger                   m_log = Logger.getLogger(SenColDiscoveryBean.class);

  /**
   * Maps a column id to {status code, TypeId2}; created on the first change, and choosing again
   * for the same column replaces its entry.
   */
  private Hashtable<Number, Integer[]>    columnsChanged;

  /**
   * Taken from the first row whose status is changed and kept after that.
   */
  private String                          ddrmId = null;

  public SenColDiscoveryBean()
  {
  }

  public RichTable getTableSenColJob()
  {
    // Looks the component up by its full client id on each call rather than holding a binding.
    return (RichTable) AdfUtil.findComponent("emT:pc1:senjobs");
  }

  public RichTreeTable getTreeTableSenCol()
  {
    return (RichTreeTable) AdfUtil.findComponent("emT:pc2:sencols");
  }

  /**
   * The status menu stays disabled until at least one tree row is selected.
   */
  public boolean isSetStatusDisabled()
  {
    if (isOneOrMoreRowSelected())
      return false;
    return true;
  }

  private boolean isOneOrMoreRowSelected()
  {
    boolean selected = false;
    try
    {
      // Any failure here, such as the tree table not being found, is swallowed and counts as no
      // selection.
      selected = getTreeTableSenCol().getSelectedRowKeys().size() >= 1;
    }
    catch(Exception e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("~~ isOneOrMoreRowSelected exception ignored: " + e);
      }
    }
    return selected;
  }

  public void selectionListener(SelectionEvent selectionEvent)
  {
    String id = selectionEvent.getComponent().getId();
    // Refreshes only the region tied to the component whose selection changed.
    if ("senjobs".equals(id))
      AdfUtil.addPartialTarget("emT:ps1");
    else if ("sencols".equals(id))
      AdfUtil.addPartialTarget("emT:pc2:m2");
  }

  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    Integer sencolStatus = null;
    // Menu item ids map to status codes: Sensitive 1, NotSensitive 2, Undefined 3.
    if (id.contains("cmiSensitive"))
      sencolStatus = new Integer(1);
    else if (id.contains("cmiNotSensitive"))
      sencolStatus = new Integer(2);
    else if (id.contains("cmiUndefined"))
      sencolStatus = new Integer(3);
    if (sencolStatus != null)
    {
      RichTreeTable treeTable = getTreeTableSenCol();
      RowKeySet rks = treeTable.getSelectedRowKeys();
      CollectionModel treeModel = (CollectionModel) treeTable.getValue();
      for (Object facesTreeRowKey : rks)
      {
        // Positioning the model on each selected key makes getRowData return that node.
        treeModel.setRowKey(facesTreeRowKey);
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) treeModel.getRowData();
        Key key = rowData.getRowKey();
        Object[] keyvals = key.getKeyValues();
        // Only nodes whose key holds more than three values are updated; other selected nodes are
        // skipped.
        if (keyvals.length > 3)
        {
          Row row = rowData.getRow();
          if (columnsChanged == null)
            columnsChanged = new Hashtable<Number, Integer[]>();
          // Slot order matters: okClicked reads index 0 as the status and index 1 as the type id.
          Integer[] values = new Integer[2];
          values[0] = sencolStatus;
          values[1] = (Integer) row.getAttribute("TypeId2");
          // Hashtable rejects a null key or value, so a row without ColumnId would throw here.
          columnsChanged.put((Number) row.getAttribute("ColumnId"), values);
          row.setAttribute("Status",sencolStatus);
          if (ddrmId == null)
            ddrmId = ((Number) row.getAttribute("DdrmId")).toString();
        }
      }
      // Clearing the selection disables the status menu again, so the same click cannot be
      // reapplied to the old selection.
      rks.clear();
      getTreeTableSenCol().setSelectedRowKeys(rks);
      AdfUtil.addPartialTarget("emT:pc2:sencols");
      AdfUtil.addPartialTarget("emT:pc2:m2");
    }
  }

  public String getColumnNameMatch()
  {
    RichTreeTable treeTableSenCol = getTreeTableSenCol();
    if (treeTableSenCol == null)
      return null;
    try
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) treeTableSenCol.getRowData();
      if (node.lookupAttributeDef("Rank") == null)
        return null;
      // Rows of tree levels without a Rank attribute get no icon; the checkmark shows for Rank 1,
      // 2, 4 or 6.
      int rank = ((Number) node.getAttribute("Rank")).intValue();
      if (rank == 1 || rank == 2 || rank == 4 || rank == 6)
        return "/images/checkmarkBlue.png";
    }
    catch(Exception e)
    {
      return null;
    }
    return null;
  }

  public String getColumnCommentMatch()
  {
    RichTreeTable treeTableSenCol = getTreeTableSenCol();
    if (treeTableSenCol == null)
      return null;
    try
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) treeTableSenCol.getRowData();
      if (node.lookupAttributeDef("Rank") == null)
        return null;
      int rank = ((Number) node.getAttribute("Rank")).intValue();
      // Rank 1, 3, 4 or 7 shows the checkmark, so Rank 4 marks name and comment but not data
      // pattern.
      if (rank == 1 || rank == 3 || rank == 4 || rank == 7)
        return "/images/checkmarkBlue.png";
    }
    catch(Exception e)
    {
      return null;
    }
    return null;
  }

  public String getDataPatternMatch()
  {
    RichTreeTable treeTableSenCol = getTreeTableSenCol();
    if (treeTableSenCol == null)
      return null;
    try
    {
      JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) treeTableSenCol.getRowData();
      if (node.lookupAttributeDef("Rank") == null)
        return null;
      int rank = ((Number) node.getAttribute("Rank")).intValue();
      // Rank 1, 2, 3 or 5 shows the checkmark; only Rank 1 marks all three match columns.
      if (rank == 1 || rank == 2 || rank == 3 || rank == 5)
        return "/images/checkmarkBlue.png";
    }
    catch(Exception e)
    {
      return null;
    }
    return null;
  }

  /**
   * Each recorded column is written with its own connection, so a failure on one shows an error
   * dialog, rolls back only that connection and moves on to the next column.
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
          // Read again for each entry from the job selected in the jobs table; it is null if no
          // job is selected.
          String ddrmId = getDdrmId();
          Number columnId = (Number) keys.nextElement();
          Integer[] values = columnsChanged.get(columnId);
          Integer status = values[0];
          Integer typeId = values[1];
          if(m_log.isFineEnabled()) {
            m_log.fine("updateSensitiveStatus ddrmID/columnID/status/typeID: " + ddrmId + "/" + columnId + "/" + status + "/" + typeId);
          }
          conn = ADMSQLBean.getRepositoryConnection();
          oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.updateSensitiveStatus(conn, ddrmId,
            columnId.toString(), status.toString(), typeId.toString(), "SENSITIVE_COLUMN_DISCOVERY");
          // Updates the application data model's modified time on the same connection as the
          // status change.
          ADMSQLBean.setAppDataModelMTime(ddrmId, conn, true);
        }
        catch (Exception e1)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e1.toString());
          m_log.warning(e1.toString(),e1);
          // Rollback is attempted only when a connection was obtained before the failure.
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
        finally
        {
          // Runs after both success and failure, so each per-column connection is closed.
          if (conn != null)
            try
            {
              conn.close();
            }
            catch (SQLException e3)
            {
              m_log.warning(e3.toString(),e3);
            }
        }
      }
    }
  }

  /**
   * Uses the first selected key of the jobs table, makes that row current in the iterator and
   * reads its DdrmId; returns null when nothing is selected. Moving the current row is a side
   * effect callers share.
   */
  private String getDdrmId()
  {
    String ddrmId = null;
    JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
      .resolveVariable("bindings.ADMSenColDiscJobVIIterator");
    RowSetIterator iter = iterBinding.getRowSetIterator();
    RowKeySet rks = getTableSenColJob().getSelectedRowKeys();
    Iterator rowkeyiter = rks.iterator();
    if (rowkeyiter.hasNext())
    {
      List<oracle.jbo.Key> rowkey = (List<oracle.jbo.Key>) rowkeyiter.next();
      // Each entry of the row key set is a list whose first element is the row's Key.
      iter.setCurrentRow(iter.getRow(rowkey.get(0)));
      Row row = iter.getCurrentRow();
      ddrmId = ((Number) row.getAttribute("DdrmId")).toString();
    }
    return ddrmId;
  }

  /**
   * Same lookup as getDdrmId but returns NumCols, or 0 if nothing is selected or the key finds no
   * row.
   */
  private int getNumCols()
  {
    int numCols = 0;
    JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
      .resolveVariable("bindings.ADMSenColDiscJobVIIterator");
    RowSetIterator iter = iterBinding.getRowSetIterator();
    RowKeySet rks = getTableSenColJob().getSelectedRowKeys();
    Iterator rowkeyiter = rks.iterator();
    if (rowkeyiter.hasNext())
    {
      List<oracle.jbo.Key> rowkey = (List<oracle.jbo.Key>)rowkeyiter.next();
      iter.setCurrentRow(iter.getRow(rowkey.get(0)));
      Row row = iter.getCurrentRow();
      if(row != null)
        numCols = ((Number) row.getAttribute("NumCols")).intValue();
    }
    return numCols;
  }

  public void dialogListener(DialogEvent dialogEvent)
  {
    // Only a "yes" answer on the "dlgdel" dialog acts; any other outcome or dialog does nothing.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      String id = dialogEvent.getComponent().getId();
      if (id.equals("dlgdel"))
      {
        JUIteratorBinding iterBinding = (JUIteratorBinding) AdfUtil
          .resolveVariable("bindings.ADMSenColDiscJobVIIterator");
        RowSetIterator iter = iterBinding.getRowSetIterator();
        RowKeySet rks = getTableSenColJob().getSelectedRowKeys();
        Iterator rowkeyiter = rks.iterator();
        if (rowkeyiter.hasNext())
        {
          List<oracle.jbo.Key> rowkey = (List<oracle.jbo.Key>) rowkeyiter.next();
          iter.setCurrentRow(iter.getRow(rowkey.get(0)));
          Row row = iter.getCurrentRow();
          String ddrmid = ((Number) row.getAttribute("DdrmId")).toString();
          String jobid = ((Raw) row.getAttribute("JobId")).toString();
          String exeid = ((Raw) row.getAttribute("ExecutionId")).toString();
          try
          {
            ADMSQLBean.deleteSenColDiscJob(ddrmid, jobid, exeid);
          }
          catch (Exception e)
          {
            // A failed delete is reported, and the selection reset and requery below still run.
            String err = ADMUiUtils.getMessage("TABLE_TYPE_DELETE_EXC", e.toString());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
          }
        }
        // The selection is replaced by the iterator's current row, if any, before the requery
        // reloads the job list.
        rks.clear();
        if (iter.getCurrentRow() != null)
          rks.add(Collections.singletonList(iter.getCurrentRow().getKey()));
        iterBinding.executeQuery();
        AdfUtil.addPartialTarget("emT:pc1:senjobs");
        AdfUtil.addPartialTarget("emT:pc2:sencols");
      }
    }
  }

  private void deleteSenColJob(RowIterator ri, Key selectedNodeKey)
  {
    if (ri != null && selectedNodeKey != null)
    {
      // A limit of 1 returns at most one row; for it the Delete and then Commit operation bindings
      // are run through EL.
      Row[] rows = ri.findByKey(selectedNodeKey, 1);
      if (rows != null)
      {
        for (Row row : rows)
        {
          if (m_log.isFineEnabled())
          {
            m_log.fine("Deleting sencol discovery job results for: " + row);
          }
          AdfUtil.invokeEL("#{bindings.Delete.execute}");
          AdfUtil.invokeEL("#{bindings.Commit.execute}");
        }
        AdfUtil.addPartialTarget("emT:pc1:senjobs");
        AdfUtil.addPartialTarget("emT:pc2:sencols");
      }
    }
  }

  public boolean isMsgRendered()
  {
    boolean msgRendered = false;
    // The message shows when the selected job has 2000 or more columns; with no selection
    // getNumCols returns 0, so it is hidden.
    if (getNumCols() >= 2000)
      msgRendered = true;
    else
      msgRendered = false;
    return msgRendered;
  }
  
  /**
   * Exposed as a map so page EL can index it with a row value and get a chart back.
   */
  private CVCalculatorDataPercent cvDataPercent = new CVCalculatorDataPercent();
  
  public CVCalculatorDataPercent getDataPercentCellValue()
  {
    return cvDataPercent;
  }
  
  /**
   * Only get is overridden: a key of type Number is read as a percent, e.g. 35 gives a 70-pixel,
   * 10-high bar with 35 filled and 65 empty. Keys of any other type, null included, return null.
   */
  public static class CVCalculatorDataPercent extends HashMap<Object,Object>
  {
    
    private static final long serialVersionUID = 1L;

    @Override
    public Object get(Object key)
    {
      if (key != null && key instanceof Number)
      {
        StackedCigar chart = new StackedCigar();
        chart.setWidthInPixel(70);
        chart.setWidthNotInPixel(100d);
        chart.setHeight(10);
        chart.setUseBorder(true);
        chart.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,"Data (%)",
          ((Number)key).intValue()));
        chart.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,"empty",
          (100-((Number)key).intValue())));
        return chart.getChartData();
      }
      return null;
    }
  }
  
  private CVCalculatorJobStatus cvJobStatus = new CVCalculatorJobStatus();
  
  public CVCalculatorJobStatus getJobStatusCellValue()
  {
    return cvJobStatus;
  }
  
  /**
   * Maps an Integer job status code to its text in the current execution context's locale; a null
   * or non-Integer key returns an empty string.
   */
  public static class CVCalculatorJobStatus extends HashMap<Object,Object>
  {
    private static final long serialVersionUID = 1L;

    @Override
    public Object get(Object key)
    {
      if (key != null && key instanceof Integer)
      {
        Status statusInternal = Status.get((Integer)key);
        return statusInternal.getString(EMExecutionContext.getExecutionContext().getLocale());
      }
      return "";
    }

  }
}
