/*
 * Shared base for warning-suppression view beans. It holds the warning table and toolbar through
 * component references and derives toolbar flags from the table's selection. getRowSel counts the
 * selected keys, and isSuppressedRow reads WarnIsSuppressed from the first selected row that has
 * data. getRowSupp and getRowUnsupp combine those two results into boolean flags for the page.
 * Other helpers invoke EL method expressions on the current FacesContext, find the reporting
 * application module through the current ADF binding container, and count active, unsuppressed
 * agent warnings on that module's transaction.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.jbo.ApplicationModule;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class CCCSuppressWarningsSuper
{
  /**
   * Read by getEmptyText. It is false by default, so the page starts with the CCC_MSGWARNALL text.
   */
  private boolean isShowAll = false;
  private String emptyText;
  private boolean doSearch = false;
  protected boolean reset = false;
  /**
   * The components are kept through ComponentReference rather than as direct fields. Each getter
   * returns null until its setter has run.
   */
  private ComponentReference<RichTable> warnTblRef;
  private ComponentReference<RichToolbar> warnToolbarRef;
  protected ResourceBundle rb = CCCUIUtil.getResourceBundle();
  public static final String CCCREPORTING_DATA_CONTROLLER = "CCCReportingCommonAMDataControl";
  public CCCSuppressWarningsSuper()
  {
  }

  /**
   * Shows the CCC_ERRNOSELECTION error and returns false when the table has no selected row data;
   * otherwise it returns true.
   */
  protected boolean hasSelection(RichTable warnTbl)
  {
    boolean hasSelection = true;
    if (warnTbl != null){
      Object rowData = warnTbl.getSelectedRowData();
      if (rowData == null){
        CCCUIUtil.displayErrorMsg(rb, "CCC_ERRNOSELECTION", "CCC_ERRNOSELECTION");
        hasSelection = false;
      }else{
        hasSelection = true;
      }
    }
    return hasSelection;
  }

  protected void clearTableRowSelected(RichTable tbl)
  {
    if (tbl != null){
      RowKeySet rowKeySet = tbl.getSelectedRowKeys();
      if (rowKeySet != null){
        rowKeySet.clear();
      }
    }
  }

  /**
   * Fires the listener named by binding as if the whole current selection had just been added: the
   * event's removed set is empty and its added set is the table's selected keys. binding must be
   * an EL method expression that takes one SelectionEvent.
   */
  protected void makeSelectionCurrentRow(RichTable table, String binding)
  {
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(),rowKeySet);
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr =  elFactory.createMethodExpression(elctx, binding, Object.class, new Class[] { selectionEvent.getClass()});
    methodExpr.invoke(elctx, new Object[] { selectionEvent });
  }

  protected Object invokeEL(
    String expr,
    Class   returnType,
    Class  argType,
    Object argument)
  {
    return invokeMethodExpression(expr,
                                  returnType,
                                  new Class[] { argType },
                                  new Object[] { argument });
  }

  /**
   * Compiles expr against the current EL context on every call and invokes it. argTypes and args
   * must match position by position.
   */
  protected Object invokeMethodExpression(
    String expr,
    Class returnType,
    Class[] argTypes,
    Object[] args)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory efactory =
      fc.getApplication().getExpressionFactory();
    MethodExpression mexpr =
      efactory.createMethodExpression(elctx, expr, returnType, argTypes);
    return mexpr.invoke(elctx, args);
  }

  /**
   * The casts assume the current bindings entry is a DCBindingContainer and the module behind
   * CCCREPORTING_DATA_CONTROLLER is a CCCReportingCommonAMImpl.
   */
  protected CCCReportingCommonAMImpl getCCCObsAM()
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(CCCREPORTING_DATA_CONTROLLER).getApplicationModule();
    return (CCCReportingCommonAMImpl)am;
  }

  protected void setDoSearch(boolean isSearch)
  {
    doSearch = isSearch;
  }

  protected boolean isDoSearch()
  {
    return doSearch;
  }

  public void setIsShowAll(boolean isShowAll)
  {
    this.isShowAll = isShowAll;
  }

  public boolean isIsShowAll()
  {
    return isShowAll;
  }

  /**
   * Returns 0 when the table is null, has no row at index 0 or has no key set; otherwise it
   * returns the key count. For example, three selected rows in a populated table give 3.
   */
  protected int getRowSel(RichTable tbl)
  {
    int selcount = 0;
    if (tbl != null){
      selcount =
          tbl.isRowAvailable(0) && tbl.getSelectedRowKeys() != null ? tbl.getSelectedRowKeys().size() :
          0;
    }
    return selcount;
  }

  /**
   * Recomputed on every call: CCC_NOWARN when show-all is on, CCC_MSGWARNALL when it is off.
   */
  public String getEmptyText()
  {
    emptyText = rb.getString("CCC_NOWARN");
    if (!isIsShowAll())
    {
      emptyText = rb.getString("CCC_MSGWARNALL");
    }
    return emptyText;
  }

  /**
   * Depends on setWarnTbl having run. It is reached here only after getRowSel reported exactly one
   * key, which also means the table is not null.
   */
  private boolean isSuppressedRow()
  {
    boolean isSupp = false;
    RichTable tbl = getWarnTbl();
    RowKeySet rowKeySet = tbl.getSelectedRowKeys();
    if (rowKeySet == null || rowKeySet.getSize() == 0)
    {
      return false;
    }
    else
    {
      int i = 0;
      CollectionModel cm = (CollectionModel)tbl.getValue();
      // only the first selected row with data is considered
      for (Object tablerowkey : rowKeySet)
      {
        // Positioning the model on the key makes getRowData return that row. The model stays
        // positioned there afterwards.
        cm.setRowKey(tablerowkey);
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
        if (rowData != null)
        {
          oracle.jbo.domain.Number supp =
            (oracle.jbo.domain.Number)rowData.getRow().getAttribute("WarnIsSuppressed");
          // Only a value equal to 1 counts as suppressed.
          isSupp = supp.equals(new oracle.jbo.domain.Number(1)) ? true : false;
          break;
        }
      }
      return isSupp;
    }

  }

  /**
   * 0 selected rows give true, more than one gives false, and exactly one gives that row's
   * suppressed state. For example, one suppressed row returns true and two rows return false
   * whatever their state.
   */
  public boolean getRowSupp()
  {
    boolean disable = false;
    int count = getRowSel(getWarnTbl());
    if (count == 1)
    {
      disable = isSuppressedRow();
    }
    else
    {
      if (count > 1)
      {
        disable = false;
      }
      else
        disable = true;
    }
    return disable;
  }

  /**
   * Mirrors getRowSupp for 0 and for several rows. For exactly one row it returns true when that
   * row is not suppressed.
   */
  public boolean getRowUnsupp()
  {
    boolean disable = false;
    int count = getRowSel(getWarnTbl());
    if (count == 1)
    {
      disable = !isSuppressedRow();
    }
    else
    {
      if (count > 1)
      {
        disable = false;
      }
      else
        disable = true;
    }
    return disable;
  }

  public void setWarnTbl(RichTable warnTbl)
  {
    this.warnTblRef = ComponentReference.newUIComponentReference(warnTbl);
  }

  public RichTable getWarnTbl()
  {
    RichTable warnTbl = warnTblRef == null ? null : warnTblRef.getComponent();
    return warnTbl;
  }

  public void setWarningToobar(RichToolbar warningToobar)
  {
    this.warnToolbarRef = ComponentReference.newUIComponentReference(warningToobar);
  }

  public RichToolbar getWarningToobar()
  {
    RichToolbar warningToobar = warnToolbarRef == null ? null : warnToolbarRef.getComponent();

    return warningToobar;
  }
  
  /**
   * Only warnings whose target GUID matches a row in MGMT_TARGETS are counted, and rownum=1 stops
   * the scan at the first match.
   */
  protected int hasCCCWarnings()
  {
    StringBuilder sbquery = new StringBuilder();
    sbquery.append("select count(*) from EM_CCC_ACTIVE_AGENTWARN ag, MGMT_TARGETS target ");
    sbquery.append("where ag.WARN_IS_ACTIVE=1 and ag.WARN_TARGET_GUID = target.TARGET_GUID and ag.WARN_IS_SUPPRESSED=0 ");
    sbquery.append("and rownum=1");
    
    String q = sbquery.toString();
    // 1 if an active, unsuppressed warning exists, otherwise 0
    int hasWarnings = 0;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;

    try{
      stmt = (OraclePreparedStatement)getCCCObsAM().getDBTransaction().createPreparedStatement(q,0);
      rs = (OracleResultSet)stmt.executeQuery(); 
      if (rs.next())
      {
        hasWarnings = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      // A SQL failure is reported as no warnings instead of being passed on. The finally block
      // still closes the result set, then the statement.
      hasWarnings = 0; 
    }finally{
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return hasWarnings;
  }
  
}
