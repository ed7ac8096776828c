/*
 * Backs a page that adds sensitive columns to a data model. doSearch loads candidate columns
 * filtered by application, table and column. It joins application tables with their columns, drops
 * the ones already recorded, and keeps the rows in a sortable model shown by the table
 * "emT:pc1:coltbl". On OK, actionListener turns each selected row into a SensitiveInfoBean,
 * mapping editioning views to their base table and column where the version check allows. It then
 * inserts the bean through a repository connection, updates the model time and sets the outcome
 * returned by buttonAction. Picking a table separately reloads the column choice list through the
 * connection that initializer takes from page flow scope.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class ADMAddSensitiveColBean {
  private static Logger m_log = Logger.getLogger(ADMAddSensitiveColBean.class);
  /**
   * Holds the target database connection from page flow scope; it is used for column lookups, the
   * search and the version check.
   */
  private Connection dbConn = null;

  /**
   * Holds the SelectItem list for the column choice; initTableCols rebuilds it and never leaves it
   * null.
   */
  private ArrayList listTableCols;
  private String selectedColumn;
  /**
   * Holds the outcome returned by buttonAction: "goto-rollback" after a successful add, null after
   * a failure, and unchanged when OK is pressed with no rows selected.
   */
  private String buttonAction;
  /**
   * doSearch sets these two fields to show a limit warning in the "emT:msg" component.
   */
  private boolean msgRendered = false;
  private String msgText;

  public ADMAddSensitiveColBean() {
  }

  public void initializer() {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    Object dbConnObj = pageFlowScope.get("dbConn");
    if (dbConnObj != null && dbConnObj instanceof Connection) {
      dbConn = (Connection) dbConnObj;
    }
  }

  public void applSelectedListener(ReturnPopupEvent returnPopupEvent) {  
  }

  public void tableSelectedListener(ReturnPopupEvent returnPopupEvent) {
    initTableCols();
    // Resetting the choice drops its submitted value, so it does not keep a column of the previous
    // table; the partial target redraws it with the new list.
    RichSelectOneChoice fld = (RichSelectOneChoice)AdfUtil.findComponent("emT:selectedColumn");
    fld.resetValue();
    RequestContext.getCurrentInstance().addPartialTarget(fld);
  }

  public void setSelectedColumn(String selectedColumn) {
    this.selectedColumn = selectedColumn;
  }

  public String getSelectedColumn() {
    return selectedColumn;
  }

  public void setListTableCols(ArrayList listTableCols) {
    this.listTableCols = listTableCols;
  }

  public ArrayList getListTableCols() {
    if (listTableCols == null) {
      listTableCols = new ArrayList();
    }
    return listTableCols;
  }

  /**
   * Loads the column names of the table picked in "emT:tblId", within the schema from the
   * "SchemaNameFromLOV" binding. Each row's first field becomes both the value and the label of a
   * SelectItem. When either name is null or empty, the previous list is kept.
   */
  private void initTableCols()
  {
    try {
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      AttributeBinding schemaAttr = (AttributeBinding)bindings.getControlBinding("SchemaNameFromLOV");
      String schemaName = (String)schemaAttr.getInputValue();
      RichInputListOfValues tableNameLOV = (RichInputListOfValues) AdfUtil.findComponent("emT:tblId");
      String tableName = (String)tableNameLOV.getValue();
   
      if (schemaName != null && schemaName.length() > 0 &&
          tableName != null && tableName.length() > 0) {
        // The list is replaced before the query runs, so a failure after this point leaves the new
        // list empty or partly filled rather than restoring the previous one.
        listTableCols = new ArrayList();
        ArrayList list = ADMSQLBean.getTargetDBColumns(dbConn, schemaName, tableName, "%"); 
        for (int i=0; i < list.size(); i++) {
          String[] row = (String[])list.get(i);
          listTableCols.add (new SelectItem(row[0], row[0]));
        }
      }
    }
    catch (Exception e) {
        String msg = ADMUiUtils.getMessage("GET_TABLE_COLUMNS_EXC", e.getMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        m_log.warning(msg, e);
    }
    // This check keeps the getter and the page from seeing null, for example when the names were
    // missing on the first call.
    if (listTableCols == null) {
      listTableCols = new ArrayList();
    }
  }

  public void actionListener(ActionEvent actionEvent) {
    String id = actionEvent.getComponent().getId();
    if (id == null)
      return;

    if (id.equals("cbOk")) {
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      Object ddrmId = bindings.getControlBinding("DdrmId").toString();
      String typeId = bindings.getControlBinding("TypeId").toString();
      String typ = (String) ((RichInputListOfValues)AdfUtil.findComponent("emT:typId")).getValue();

      RichTable columnsTable = getColumnsTable();
      // Row keys refer to rows of the columns model filled by the last doSearch; setRowKey makes
      // each row current before getRowData reads it.
      RowKeySet rks = columnsTable.getSelectedRowKeys();
      if (rks.size() > 0){
        Connection conn = null;
        Object[] binds = new Object[2];
        ArrayList cdata = null;
        try {
          Iterator it = rks.iterator();
          while (it.hasNext()) {
            Object facesTreeRowKey = it.next();
            columns.setRowKey(facesTreeRowKey);
            ColumnRow row = (ColumnRow) columns.getRowData();
            String app = row.getApp();
            String asn = row.getAsn();
            String sch = row.getSch();
            String obj = row.getTbl();
            String col = row.getCol();
            String cmt = row.getCmt();

            // Versions are compared as strings, character by character. For a 12.1 database,
            // "12.1" sorts after "11.1.0.0.0" and the editioning view lookup runs; for 10.2 it
            // sorts before, so the lookup is skipped and cdata stays null.
            String dbver_111 = "11.1.0.0.0";
            DatabaseMetaData meta = dbConn.getMetaData();
            int majorVersion = meta.getDatabaseMajorVersion();
            int minorVersion = meta.getDatabaseMinorVersion();
            String productVersion = majorVersion+"."+minorVersion;

            // The selected object and column are bound as the view name and the view column name,
            // so a result row means the object is an editioning view.
            binds[0] = obj;
            binds[1] = col;

            if (dbver_111.compareTo(productVersion) <= 0) 
              cdata = ADMSQLBean.executeQuery(dbConn,
                                                    "select table_name, table_column_name from dba_editioning_views ev, " 
                                                    + "dba_editioning_view_cols evc where ev.view_name=?"
                                                    + "and ev.view_name = evc.view_name and "
                                                    + "evc.view_column_name = ?",
                                                    binds, 2, false);

            if (m_log.isFineEnabled()) {
              m_log.fine("add sensitive column (ddrmId/app/asn/sch/tbl/col/cmt/typ): " + ddrmId + "/" + app + "/" + asn + "/" + sch + "/" + obj + "/" + col +
                         "/" + cmt + "/" + typ);
            }
            SensitiveInfoBean bean = new SensitiveInfoBean();
            bean.setShortName(asn);
            // This branch is taken when the lookup returned at least one row. The selected names
            // become the object and the object column, and the first result row supplies the base
            // table and its column. Otherwise the object is recorded as a table with the selected
            // column.
            if (cdata!=null && (cdata==null || !cdata.isEmpty())) {
              bean.setObjectName(obj);
              bean.addObjColumn(col);
              bean.setObjectType("EDITIONING_VIEW");
              String[] cols = (String[])cdata.get(0);
              bean.setTableName(cols[0]);
              bean.addColumn(cols[1]);  
            }
            else {
              bean.setTableName(obj);
              bean.setObjectType("TABLE");
              bean.addColumn(col);
            }
            bean.setUserComment(cmt);
            bean.setType(typeId);
            bean.setSourceOfData("USER_DEFINED");
            bean.setStatus("1");

            // A repository connection is obtained for each row. After the loop, conn holds the
            // last one, which is used for the modification time and for the rollback below.
            conn = ADMSQLBean.getRepositoryConnection();
            oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertSensitiveInfo(conn, bean, ddrmId.toString(), true, null, false);
          }
          
          ADMSQLBean.setAppDataModelMTime(ddrmId.toString(), conn, true);
          // On success, the page's Delete binding is executed and the outcome "goto-rollback" is
          // stored for buttonAction.
          AdfUtil.invokeEL("#{bindings.Delete.execute}");
          buttonAction = "goto-rollback";
        } 
        catch(Exception e1) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e1.toString());
          m_log.warning(e1.toString(), e1);
          // A null outcome keeps the user on the current page. Only conn is rolled back, and it is
          // null when the failure came before the first repository connection was obtained.
          buttonAction = null; 
          if (conn != null) { 
            try { 
              conn.rollback(); 
            } 
            catch (SQLException e2) { 
              m_log.warning(e2.toString(), e2); 
            }
          }
        }
      }
    } 
  }

  public String buttonAction() {
    return buttonAction;
  }

  private RichTable getColumnsTable() {
    return (RichTable)AdfUtil.findComponent("emT:pc1:coltbl");
  }

  public void doSearch(ActionEvent actionEvent)
  {
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    String ddrmId = bindings.getControlBinding("DdrmId").toString();

    String appFilter = (String)((RichInputListOfValues)AdfUtil.findComponent("emT:appId")).getValue();
    String tblFilter = (String)((RichInputListOfValues)AdfUtil.findComponent("emT:tblId")).getValue();
    String colFilter = (String)((RichInputText)AdfUtil.findComponent("emT:colId")).getValue();

    // The old model is replaced and the warning hidden before querying, so a failed search shows
    // an empty table.
    columns = new SortableModel(new ArrayList());
    msgRendered = false;

    try {
      // Going by the indexes used below, lists[0] rows carry application, short name, schema,
      // table and object type, and lists[1] rows carry schema, table, column and comment.
      ArrayList[] lists = ADMSQLBean.getColumns(dbConn, ddrmId, appFilter, tblFilter, colFilter);
      ArrayList appList = lists[0];
      ArrayList colList = lists[1];

      Hashtable mapSchTblToCols = new Hashtable();

      for (int i=0; i < colList.size(); i++) {
        String [] row = (String[])colList.get(i);
        // The key is the schema and the table joined by a double quote, so HR and EMP give HR"EMP.
        // Each key maps column name to comment, and a null comment is stored as an empty string
        // because Hashtable rejects null values.
        String key = row[0] + "\"" +row[1];
        Hashtable val = null;
        if (mapSchTblToCols.containsKey(key)){
           val = (Hashtable)mapSchTblToCols.get(key);
        }
        else
        {
          val = new Hashtable();
        }
        // A repeated column name is skipped, so the first entry for that column is kept.
        if (val.containsKey(row[2])) continue;
        val.put(row[2],row[3]==null?"":row[3]);
        mapSchTblToCols.put(key,val);
      }

      // ddrmId must parse as an int; a NumberFormatException is caught below like any other search
      // failure.
      Set<String> est = ADMSQLBean.alreadyAddedSensCols(Integer.parseInt(ddrmId)); 

      for (int i=0; i < appList.size(); i++) {
        String [] row = (String[])appList.get(i);
        // Finds the application table's columns by the same schema"table key. A table with no
        // columns adds no rows, and columns follow Hashtable key order, not query order.
        String mapkey = row[2] + "\"" + row[3];
        if (mapSchTblToCols.containsKey(mapkey)) {
           Hashtable cols = (Hashtable)mapSchTblToCols.get(mapkey);
           Enumeration keys = cols.keys();
           while( keys.hasMoreElements() )
              {
              String colkey = (String)keys.nextElement();
              StringBuffer temp = new StringBuffer();
              // The membership key is application, short name, table and column, each followed by
              // a comma, as in "APP1,A1,EMP,SALARY,"; the schema is not part of it.
              temp.append(row[0]).append (",").append (row[1]).append (",").append (row[3]).append (",").append (colkey).append (",");
              
              // check with est if this row is already added so skip it 
              if (est.contains(temp.toString())) continue;
             
              ((List)columns.getWrappedData()).add(new ColumnRow(row[0], row[1], row[2],
                                                 row[3], row[4],
                                                 colkey,
                                                 (String)cols.get(colkey)));
           }
        }
      }

      // Only one warning is shown, and the column limit takes precedence when both counts are
      // reached.
      if (colList.size() >= 2000) {
        msgText = ADMUiUtils.getMessage("SENCOL_MAX_COLUMNS");
        msgRendered = true;
      }
      else if (appList.size() >= 1000) {
        msgText = ADMUiUtils.getMessage("SENCOL_MAX_APPTBL");
        msgRendered = true;
      }
    }
    catch (Exception e) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", e.toString());
      m_log.warning("Exception from column search", e);
    }

    // Clearing the selection stops old row keys from pointing at rows of the new model; the
    // partial targets redraw the table and the message.
    RichTable columnsTable = getColumnsTable();
    if (columnsTable != null)
    {
      RowKeySet rks = columnsTable.getSelectedRowKeys();
      if(rks != null) {
        rks.clear();
        columnsTable.setSelectedRowKeys(rks);
      }
    }
    AdfUtil.addPartialTarget("emT:pc1:coltbl");
    AdfUtil.addPartialTarget("emT:msg");
  }

  private SortableModel columns = null;

  public CollectionModel getColumns() {
    if (columns == null) {
      columns = new SortableModel(new ArrayList());
    }
    return columns;
  }


  /**
   * Represents a row of the columns table. The constructor takes objectType before col, matching
   * the field order of appList rows, and leaves typ null.
   */
  public class ColumnRow {
    private String app;
    private String asn;
    private String sch;
    private String tbl;
    private String col;
    private String cmt;
    private String typ;
    private String objectType;

    public ColumnRow(String app, String asn, String sch,
                     String tbl, String objectType, String col, String cmt) {
      this.app = app;
      this.asn = asn;
      this.sch = sch;
      this.tbl = tbl;
      this.objectType = objectType;
      this.col = col;
      this.cmt = cmt;
    }

    public void setApp(String app) {
      this.app = app;
    }

    public String getApp() {
      return app;
    }

    public void setAsn(String asn) {
      this.asn = asn;
    }

    public String getAsn() {
      return asn;
    }

    public void setSch(String sch) {
      this.sch = sch;
    }

    public String getSch() {
      return sch;
    }

    public void setTbl(String tbl) {
      this.tbl = tbl;
    }

    public String getTbl() {
      return tbl;
    }

    public void setCol(String col) {
      this.col = col;
    }

    public String getCol() {
      return col;
    }

    public void setCmt(String cmt) {
      this.cmt = cmt;
    }

    public String getCmt() {
      return cmt;
    }

    public void setTyp(String typ) {
      this.typ = typ;
    }

    public String getTyp() {
      return typ;
    }

    public void setObjectType(String objectType) {
      this.objectType = objectType;
    }

    public String getObjectType() {
      return objectType;
    }
  } 

  public void setMsgRendered(boolean msgRendered) {
    this.msgRendered = msgRendered;
  }

  public boolean isMsgRendered() {
    return msgRendered;
  }

  public void setMsgText(String msgText) {
    this.msgText = msgText;
  }

  public String getMsgText() {
    return msgText;
  }
}
