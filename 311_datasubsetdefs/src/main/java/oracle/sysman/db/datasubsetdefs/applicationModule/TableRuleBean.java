/*
 * Drives a page that creates or edits one data subsetting rule, which may cover a single table, a
 * table type, a whole application or the global scope. The rule's state lives in three places:
 * radio-button flags, the current row of an ADF rule iterator (m_row) and a SubsetRule object,
 * plus a set of chosen partitions and subpartitions. isInitRule runs the setup once. It builds a
 * fresh SubsetRule from the iterator's current row and then, depending on the rule mode, either
 * writes defaults into the row or maps the stored ordinals back into the flags. actionListener
 * works the other way: it turns the flags and partition picks into the SubsetRule and row, checks
 * the input, and runs binding operations that add the rule and, on status 2, commit. The popup
 * handlers search for partitions and add or remove them in selPartitionList, which later becomes
 * the Pclause and Spclause columns and drives several disabled-state getters.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.Serializable;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule.RuleScope;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule.RuleType;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule.SubsetType;
import oracle.sysman.db.datasubsetdefs.pojo.PartitionSearchResultItem;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds the editing state of one rule. m_row and m_subsetRule are filled by
 * initCommonRuleProperties and must exist before actionListener, the other init methods or the
 * partition handlers run, because those dereference both without checks.
 */
public class TableRuleBean implements Serializable,SubsetModelConstants
{
  private List m_selectedApplications;
  private  List m_tableNames;
  private  SubsetRule m_subsetRule;
  private String m_selectedText;
  private List m_selectedApps;
  private String m_whereClause;
  private String m_templatizedWhereClause;
  /**
   * Current row of DSDTableRuleIterator, chosen in initCommonRuleProperties. Every method in the
   * class reads and writes rule attributes on this row.
   */
  private Row m_row;
  /**
   * These three flags pick the rule type. processRuleOptionSelections checks them in the order
   * table, table type, all tables, and all tables is the default.
   */
  private boolean m_tableSelected = false;
  private boolean m_tableTypeSelected = false;
  private boolean m_allTablesSelected = true;
  /**
   * Row-selection flags; all rows is the default. actionListener clears both all-rows and
   * some-rows when partitions are picked.
   */
  private boolean m_allRowsSelected = true;
  private boolean m_someRowsSelected = false;
  private boolean m_rowsWhereSelected = false;
  private boolean m_includeSomeRowsClause = false;
  /**
   * Scope flags. The default is ancestors and dependents, with related tables on.
   */
  private boolean m_ancesAndDescSelected = true;
  private boolean m_ancesSelected = false;
  private boolean m_descSelected = false;
  private boolean m_relatedTablesSelected = true;
  /**
   * Both values are recomputed on every read by their is-getters, so a value passed to the setter
   * is replaced at the next read.
   */
  private boolean m_relatedRowsDisabled = false;
  private boolean m_someRowsDisabled = false;
  private EditSubsetDefinitionsBean.RuleMode m_ruleMode;
  /**
   * Guards isInitRule so that initialization runs once per bean instance.
   */
  private boolean m_initRule = false;
  /**
   * RuleId as a string. In SPACE_ESTIMATES_TAB_EDIT mode it must be set before initialization,
   * because initCommonRuleProperties compares it with every row.
   */
  private String m_ruleId;
  /**
   * m_tableName and m_appShortName seed the row and pick the application row in
   * initSpaceEstimatesTabCreate.
   */
  private String m_tableName;
  private String m_appShortName;
  private boolean m_globalRule = false;
  private boolean m_bulkRule = false;
  private String m_target;
  private String m_type;
  private String partitionSearchQuery;
  private String subPartSearchQuery;
  /**
   * Result of the addRuleAndUpdateStats operation. It is -1 until actionListener runs, and the
   * value 2 leads to a commit.
   */
  private int m_status = -1;
  /**
   * Set true when the chosen table is reported as partitioned, or when an edited rule already
   * stores Pclause or Spclause text.
   */
  private boolean partitionAvl = false;
  /**
   * Search results shown in the popup tables. Items that addListener moves into selPartitionList
   * are removed from these lists.
   */
  private List partitionSearchResult;
  private List subPartSearchResult;
  /**
   * Picked PartitionSearchResultItem objects in a HashSet, so an item equal to one already held is
   * rejected. Items with isOnlyPart true are partitions and the rest are subpartitions. The set is
   * reset to null when the table name changes.
   */
  private Set selPartitionList;
  private RichTable partTbl;
  private RichTable subPartTbl;
  private RichTable partOverviewTbl;
  /**
   * Partition row whose subpartitions are being browsed. addListener raises its
   * selected-subpartition count.
   */
  private PartitionSearchResultItem  activeRow;
  private static Logger m_log = Logger.getLogger(TableRuleBean.class);

  
 
  public TableRuleBean()
  {
    m_log.fine("CONSTRUCTOR CALL : TableRuleBean ");
  }

  public EditSubsetDefinitionsBean.RuleMode getRuleMode()
  {
    return m_ruleMode;
  }

  public void setRuleMode(EditSubsetDefinitionsBean.RuleMode ruleMode)
  {
    m_ruleMode = ruleMode;
    m_log.fine("Printing rule mode inside setRuleMode :" + ruleMode);
  }

  public void setSelectedApplications(List m_selectedApplications)
  {
    this.m_selectedApplications = m_selectedApplications;
  }

  public List getSelectedApplications()
  {
    return m_selectedApplications;
  }

  public void setTableNames(List m_tableNames)
  {
    this.m_tableNames = m_tableNames;
  }

  public List getTableNames()
  {
    return m_tableNames;
  }

  /**
   * Handles value changes from two components, told apart by component id. Any exception is only
   * logged and leaves the row as it was.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    m_log.fine("METHOD CALL : valueChangeListener in TableRuleBean");
    String id = "";
    try
    {
      UIComponent comp = valueChangeEvent.getComponent();
      id = comp.getId();
      m_log.fine("Processing id :" + id);
      
      
      // The list box's new value is an index into the application iterator's current range. For
      // example, picking the third entry gives 2, and ApplShortName from range row 2 is copied
      // into m_row.
      if ("selectApplicationsListBox".equals(id))
      {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding =
          (DCBindingContainer)bc.getCurrentBindingsEntry();
        DCIteratorBinding appsIterator =
          (DCIteratorBinding)binding.get("DSDApplicationIterator");
        // A null new value fails this unboxing cast; the exception goes to the catch below and is
        // logged.
        int index = (Integer)valueChangeEvent.getNewValue();
        
        m_row.setAttribute("ApplShortName",
                           appsIterator.getRowAtRangeIndex(index).getAttribute("ApplShortName"));
        m_log.fine("Appl Short Name =" +
                    appsIterator.getRowAtRangeIndex(index).getAttribute("ApplShortName"));
      }
      else if ("tableNameId".equals(id))
      {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding =
          (DCBindingContainer)bc.getCurrentBindingsEntry();
        Row selectedApp = ((DCIteratorBinding)binding.get("DSDApplicationIterator")).getCurrentRow();
        String targetGUID = (String)selectedApp.getAttribute("SrcGuid");
        String tableName = (String)valueChangeEvent.getNewValue();
        String schemaName = (String)selectedApp.getAttribute("SchemaName");
        selPartitionList = null;
        // A cleared table name turns partition options off without a lookup.
        if(tableName == null){
          partitionAvl = false;
        }else{
          partitionAvl =  SubsetModelUtil.checkPartitionForSelectedTable(targetGUID, schemaName, tableName);
        }
      }
    }
    catch (Exception e)
    {
      m_log.severe("EXCEPTION in valueChangeListener ", e);
    }
  }

  /**
   * Despite its name, collects attrName from every row in the named iterator's current range, in
   * range order. An empty range gives an empty list.
   */
  public static List attributeValueForCurrentRow(String iteratorName,
                                                 String attrName)
  {
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding =
      (DCBindingContainer)bc.getCurrentBindingsEntry();
    DCIteratorBinding appsIterator =
      (DCIteratorBinding)binding.get(iteratorName);
    List attributeList = new ArrayList();
    
    for (Row r : appsIterator.getAllRowsInRange())
    {
      attributeList.add(r.getAttribute(attrName));
      m_log.fine("printing val in attributeListForIterator" + attrName);
    }
    return attributeList;
  }

  public void setSelectedText(String m_selectedText)
  {
    this.m_selectedText = m_selectedText;
  }

  public String getSelectedText()
  {
    return m_selectedText;
  }

  public void setSelectedApps(List m_selectedApps)
  {
    this.m_selectedApps = m_selectedApps;
  }

  public List getSelectedApps()
  {
    return m_selectedApps;
  }

  public void setWhereClause(String m_whereClause)
  {
     m_log.fine("Setting where clause.." + m_whereClause);
      this.m_whereClause = m_whereClause;
  }

  public String getWhereClause()
    {
        return m_whereClause;
    }

    /**
     * Saves the rule in this order: turn partition picks into clauses, map the flags through
     * processRuleOptionSelections, validate, fill the row and SubsetRule, run the graph
     * operations, then commit. Any exception is logged and shown as a generic internal error.
     */
    public void actionListener(ActionEvent actionEvent)
    {
        m_log.fine("METHOD CALL : actionListener on TableRuleBean");
        try
        {
            boolean partitionRowsSelected = false;
            boolean spartitionRowsSelected = false;
            // The partition path runs only for a specific-table rule on a partitioned table with
            // at least one pick. In every other case both clause columns are cleared.
            if (isPartitionApplicable() && selPartitionList != null && selPartitionList.size() > 0)
            {
                StringBuffer subPart = new StringBuffer();
                PartitionSearchResultItem psi = null;
                StringBuffer part = new StringBuffer();
                // Builds comma-separated name lists. For example, a partition P1 with
                // subpartitions S1 and S2 gives "P1," and "S1,S2," before the trailing commas are
                // trimmed. The order follows the HashSet's iteration.
                for (Object obj : selPartitionList)
                {
                    psi = (PartitionSearchResultItem)obj;
                    if (psi.isOnlyPart())
                    {
                        part.append(psi.getPartitionName()).append(",");
                    }
                    else
                    {
                        subPart.append(psi.getSubPartition()).append(",");
                    }
                }
                if (subPart.length() > 0)
                {
                    // Drops the trailing comma. An empty buffer writes null to the column so an
                    // old CLOB value does not remain.
                    subPart.deleteCharAt(subPart.length() - 1);
                    m_row.setAttribute("Spclause", new ClobDomain(subPart.toString()));
                    spartitionRowsSelected = true;
                }
                else
                {
                    m_row.setAttribute("Spclause", null);
                }
                if (part.length() > 0)
                {
                    part.deleteCharAt(part.length() - 1);
                    m_row.setAttribute("Pclause", new ClobDomain(part.toString()));
                    partitionRowsSelected = true;
                }
                else
                {
                    m_row.setAttribute("Pclause", null);
                }
                // The SubsetRule gets plain strings, which are empty when no item of that kind was
                // picked.
                m_subsetRule.setPartitionClause(part.toString());
                m_subsetRule.setSpartitionClause(subPart.toString());
                // Partition picks override the all-rows and some-rows choices, so
                // processRuleOptionSelections falls through to the partition and where-clause
                // subset types.
                m_allRowsSelected = false;
                m_someRowsSelected = false;
            }
            else
            {
                m_row.setAttribute("Pclause", null);
                m_row.setAttribute("Spclause", null);
            }
            // Must run before the validation and before the ordinals are read below, because it
            // sets the rule type, subset type and scope and writes their ordinals into m_row.
            processRuleOptionSelections(partitionRowsSelected, spartitionRowsSelected);
      BindingContext bc = BindingContext.getCurrent();
      DCBindingContainer binding =
        (DCBindingContainer)bc.getCurrentBindingsEntry();
      Row selectedApp = ((DCIteratorBinding)binding.get("DSDApplicationIterator")).getCurrentRow();
      String schemaName = (String)selectedApp.getAttribute("SchemaName");
      String applShortName = (String)selectedApp.getAttribute("ApplShortName");
      /* Other values are accessed from m_row */
      String tableName = (String)m_row.getAttribute("TableName");
      Number dsmId = (Number)m_row.getAttribute("DsmId");
      Number ruleId = (Number)m_row.getAttribute("RuleId");
      String tableType = (String)m_row.getAttribute("TableType");
      Number rowPercent = (Number)m_row.getAttribute("RowPercent");
      Number clauseRowPercent = (Number)m_row.getAttribute("ClRowPercent");
      // Each failed check shows an error dialog and returns before any binding operation runs.
      if (m_tableSelected && tableName == null)
      {
        String[] field =
          { SubsetModelUtil.getDisplayMessage("SPECIFIED", null) };
        String errMsg = SubsetModelUtil.getDisplayMessage("ERROR_FIELD_CANNOT_BE_NULL", field);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", errMsg);
        return;
      }
      if (m_tableTypeSelected && tableType == null)
      {
        String[] field =
          { SubsetModelUtil.getDisplayMessage("OF_TYPE", null) };
        String errMsg = SubsetModelUtil.getDisplayMessage("ERROR_FIELD_CANNOT_BE_NULL", field);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", errMsg);
        return;
      }
      // Some rows needs a percentage from 1 to 100 inclusive: 100 passes, while 0 or 150 is
      // rejected. intValue truncates, so 0.5 becomes 0 and is rejected.
      if (m_someRowsSelected)
      {
        if (rowPercent == null)
        {
          String[] field =
            { SubsetModelUtil.getDisplayMessage("SOME_ROWS", null) };
          String errMsg = SubsetModelUtil.getDisplayMessage("ERROR_FIELD_CANNOT_BE_NULL", field);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", errMsg);
          return;
        }
        else
        {
          int rowPercentInteger = rowPercent.intValue();
          if (rowPercentInteger < 1 || rowPercentInteger > 100)
          {
            String[] field =
              { SubsetModelUtil.getDisplayMessage("SOME_ROWS", null) };
            String errMsg =
              SubsetModelUtil.getDisplayMessage("ERROR_FIELD_INCORRECT_RANGE", field);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", errMsg);
            return;
          }
        }
      }
      // Bulk rules get a display label in TableName. A table type "X" becomes "X Tables";
      // application and global rules become "All Tables".
      if (m_subsetRule.getRuleType().equals(SubsetRule.RuleType.TABLE_TYPE_RULE))
      {
        m_row.setAttribute("TableName", tableType + " Tables");
      }
      else if (m_subsetRule.getRuleType().equals(SubsetRule.RuleType.APPLICATION_RULE) ||
               m_subsetRule.getRuleType().equals(SubsetRule.RuleType.GLOBAL_RULE))
      {
        m_row.setAttribute("TableName", "All Tables");
      }
      /* Set Rule Scope, Rule Type and Table Rule Type */
      m_row.setAttribute("RuleScope", m_subsetRule.getRuleScope().ordinal());
      m_row.setAttribute("RuleType", m_subsetRule.getRuleType().ordinal());
      m_row.setAttribute("TableRuleType", m_subsetRule.getSubsetType().ordinal());
      // For all rows and some rows, the Clause column holds display text. For the other types it
      // is filled with the templatized where clause below.
      if (m_subsetRule.getSubsetType().equals(SubsetRule.SubsetType.ALL_ROWS))
      {
        m_row.setAttribute("Clause", "All Rows");
      }
      else if (m_subsetRule.getSubsetType().equals(SubsetRule.SubsetType.SOME_ROWS))
      {
        m_row.setAttribute("Clause", "Some Rows");
      }
      // RuleId must be present and integral. A null value throws here, and the exception goes to
      // the generic catch.
      m_subsetRule.setRuleId(Integer.parseInt(ruleId.toString()));
      setRuleId(ruleId.toString());
      m_subsetRule.setSchemaName(schemaName);
      m_subsetRule.setAppShortName(applShortName);
      m_subsetRule.setTableName(tableName);
      m_subsetRule.setTableType(tableType);
      // Percentages are copied only when present; otherwise the rule keeps the values it already
      // holds.
      if (rowPercent != null)
        m_subsetRule.setRowPct(Integer.parseInt(rowPercent.toString()));
      if (clauseRowPercent != null)
        m_subsetRule.setWhereClauseRowPct(Integer.parseInt(clauseRowPercent.toString()));
      m_log.fine("Printing percent selections rowPercent/clauseRowPercent : " +
                        rowPercent + " / " + clauseRowPercent);
      m_log.fine("Printing current Row:tablename/table_type/dsmid/ruleid/schemaName/clause :" +
                        tableName + " / " + tableType + " / " + dsmId + " / " + ruleId + " / " +
                        schemaName + " / " + applShortName + " / " + getWhereClause());
      // For where and partition subset types, the stored clause is the templatized form of the
      // user's text, built from the selected application's DdrmId and SrcGuid. An empty where
      // clause clears the column.
      if (!m_subsetRule.getSubsetType().equals(SubsetRule.SubsetType.ALL_ROWS) &&
          !m_subsetRule.getSubsetType().equals(SubsetRule.SubsetType.SOME_ROWS))
      {
        if (getWhereClause() != null && getWhereClause().length() > 0)
        {
          int ddrmId = (Integer)selectedApp.getAttribute("DdrmId");
          String targetGUID = (String)selectedApp.getAttribute("SrcGuid");
          m_log.fine("Printing ddrmId/targetGUID==>" + ddrmId + " / " + targetGUID);
          String tClause =
            SubsetModelUtil.getTemplatizedWhereClause(ddrmId, targetGUID, getWhereClause());
          m_log.fine("Printing clause==>" + tClause);
          m_row.setAttribute("Clause", tClause);
        }
        else
        {
          m_row.setAttribute("Clause", null);
        }
      }
      m_log.fine("Printing boolean selections : " + m_subsetRule.getRuleType() +
                    m_subsetRule.getSubsetType() + m_subsetRule.getRuleScope());
      
      // In the two edit modes deleteRuleFromGraph runs before addRuleAndUpdateStats; the create
      // modes only add.
      if (getRuleMode() == EditSubsetDefinitionsBean.RuleMode.TABLE_RULES_TAB_EDIT ||
          getRuleMode() == EditSubsetDefinitionsBean.RuleMode.SPACE_ESTIMATES_TAB_EDIT)
      {
        OperationBinding ob = binding.getOperationBinding("deleteRuleFromGraph");
        ob.execute();
      }
      // The SubsetRule receives the where clause after parseRuleParametersInWhereClause with the
      // definition id, which is separate from the templatized text kept in the row.
      m_subsetRule.setWhereClause(SubsetModelUtil.parseRuleParametersInWhereClause(getWhereClause(),
                                                                                   dsmId.toString()));
      OperationBinding ob = binding.getOperationBinding("addRuleAndUpdateStats");
      Map pm = ob.getParamsMap();
      pm.put("subsetRule", m_subsetRule);
      // The operation's result is unboxed to int, so a null result throws and reaches the catch.
      setStatus((int)(Integer)ob.execute());
      // Only status 2 records execution details and runs the Commit operation; any other status
      // returns without committing.
      if (getStatus() == 2)
      {
        SubsetModelUtil.insertExecutionDetails(dsmId, m_subsetRule.getJobId(), 5);
        /* Perform Adf commit */
        m_log.fine("Performing ADF commit");
        OperationBinding ob1 = binding.getOperationBinding("Commit");
        ob1.execute();
        m_log.fine("Printing where clause:" + getWhereClause());
        m_log.fine("Printing parsed where clause:" +
                   SubsetModelUtil.parseRuleParametersInWhereClause(getWhereClause(),
                                                                    dsmId.toString()));
      }
    }
    catch (Exception e)
    {
      m_log.severe("Exception in action listener", e);
      String msg = SubsetModelUtil.getDisplayMessage("INTERNAL_ERROR_CHECK_LOG_FILES", null);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
    }
  }

   
  public void setTemplatizedWhereClause(String m_templatizedWhereClause)
  {
    this.m_templatizedWhereClause = m_templatizedWhereClause;
  }

  public String getTemplatizedWhereClause(String clause)
  {
    return "";
  }

  public void setSubsetRule(SubsetRule m_subsetRule)
  {
    this.m_subsetRule = m_subsetRule;
  }

  public SubsetRule getSubsetRule()
  {
    m_log.fine("inside getSubsetRule");
    return m_subsetRule;
  }

  public void setTableSelected(boolean m_tableSelected)
  {
    this.m_tableSelected = m_tableSelected;
  }

  public boolean isTableSelected()
  {
    return m_tableSelected;
  }

  public void setTableTypeSelected(boolean m_tableTypeSelected)
  {
    this.m_tableTypeSelected = m_tableTypeSelected;
  }

  public boolean isTableTypeSelected()
  {
    return m_tableTypeSelected;
  }

  public void setAllTablesSelected(boolean m_allTablesSelected)
  {
    this.m_allTablesSelected = m_allTablesSelected;
  }

  public boolean isAllTablesSelected()
  {
    return m_allTablesSelected;
  }

  public void setAllRowsSelected(boolean m_allRowsSelected)
  {
    this.m_allRowsSelected = m_allRowsSelected;
  }

  public boolean isAllRowsSelected()
  {
    return m_allRowsSelected;
  }

  public void setSomeRowsSelected(boolean m_someRowsSelected)
  {
    this.m_someRowsSelected = m_someRowsSelected;
  }

  public boolean isSomeRowsSelected()
  {
    return m_someRowsSelected;
  }

  public void setRowsWhereSelected(boolean m_rowsWhereSelected)
  {
    this.m_rowsWhereSelected = m_rowsWhereSelected;
  }

  public boolean isRowsWhereSelected()
  {
    return m_rowsWhereSelected;
  }

  public void setIncludeSomeRowsClause(boolean m_includeSomeRowsClause)
  {
    this.m_includeSomeRowsClause = m_includeSomeRowsClause;
  }

  public boolean isIncludeSomeRowsClause()
  {
    return m_includeSomeRowsClause;
  }

  public void setAncesAndDescSelected(boolean m_ancesAndDescSelected)
  {
    this.m_ancesAndDescSelected = m_ancesAndDescSelected;
  }

  public boolean isAncesAndDescSelected()
  {
    return m_ancesAndDescSelected;
  }

  public void setAncesSelected(boolean m_ancesSelected)
  {
    this.m_ancesSelected = m_ancesSelected;
  }

  public boolean isAncesSelected()
  {
    return m_ancesSelected;
  }

  public void setDescSelected(boolean m_descSelected)
  {
    this.m_descSelected = m_descSelected;
  }

  public boolean isDescSelected()
  {
    return m_descSelected;
  }

  public void setInitRule(boolean m_initRule)
  {

  }

  /**
   * Used as a lazy trigger from the page. The first call runs the common setup and then the setup
   * for the current rule mode. Exceptions are logged, and the flag is still set to true after the
   * try, so a failed setup is not repeated on later calls. It returns false in every case.
   */
  public boolean isInitRule()
  {
    if (!m_initRule)
    {
      try
      {
        m_log.fine("Printing Rule Mode ==>" + getRuleMode());
        /* call to initialize common properties of a rule */
        initCommonRuleProperties();

        /* initialize rule properties based on the rule mode */
        EditSubsetDefinitionsBean.RuleMode ruleMode = getRuleMode();
        // A null or unmatched mode only logs, leaving the row as the common setup left it.
        if (ruleMode == EditSubsetDefinitionsBean.RuleMode.TABLE_RULES_TAB_CREATE)
        {
          m_log.fine("TABLE_RULES_TAB_CREATE");
          initTableRulesTabCreate();
        }
        else if (ruleMode == EditSubsetDefinitionsBean.RuleMode.TABLE_RULES_TAB_EDIT)
        {
          m_log.fine("TABLE_RULES_TAB_EDIT");
          initTableRulesTabEdit();
        }
        else if (ruleMode == EditSubsetDefinitionsBean.RuleMode.SPACE_ESTIMATES_TAB_CREATE)
        {
          m_log.fine("SPACE_ESTIMATES_TAB_CREATE");
          initSpaceEstimatesTabCreate();
        }
        else if (ruleMode == EditSubsetDefinitionsBean.RuleMode.SPACE_ESTIMATES_TAB_EDIT)
        {
          m_log.fine("SPACE_ESTIMATES_TAB_EDIT");
          initSpaceEstimatesTabEdit();
        }
        else
        {
          m_log.fine("RuleMode not initialized...");
        }
      }
      catch (SQLException se)
      {
        m_log.severe("SQLException while initializing rules..", se);
        m_initRule = false;
      }
      catch (Exception e)
      {
        m_log.severe("Exception while initializing rules..", e);
        m_initRule = false;
      }
      m_initRule = true;
    }
    return false;
  }

  /**
   * Replaces m_subsetRule with a new SubsetRule, whose initial type, scope and subset type are
   * what the create modes write into the row. It then chooses the rule row and logs its
   * attributes.
   */
  public void initCommonRuleProperties()
  {
    m_subsetRule = new SubsetRule();
    /* The following are the common attributes to all the modes(i.e Table Tab Edit,Create and Space Estimates menu) */
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding =
      (DCBindingContainer)bc.getCurrentBindingsEntry();
    DCIteratorBinding ruleIterator =
      (DCIteratorBinding)binding.get("DSDTableRuleIterator");

    /* Current Row Iterator is set to row matching ruleid in Space Estimates Menu */
    if (getRuleMode() == EditSubsetDefinitionsBean.RuleMode.SPACE_ESTIMATES_TAB_EDIT)
    {
      m_log.fine("Setting row id to selected row id in SPACE EDIT FLow,rule mode==>" +
                  getRuleMode());
      Row[] rows = ruleIterator.getAllRowsInRange();
      ruleIterator.getRowSetIterator();
      int rowIndex = 0;
      for (Row r : rows)
      {
        m_log.fine("Printing rule id :" + ((Number)r.getAttribute("RuleId")));
        if (getRuleId().equals(((Number)r.getAttribute("RuleId")).toString()))
        {
          ruleIterator.setCurrentRowIndexInRange(rowIndex);
          m_log.fine("Getting index of matched row : " +
                      ruleIterator.getCurrentRowIndexInRange());
        }
        rowIndex++;
      }
    }
    // Read after any repositioning. A null row is only logged here, but the mode-specific setup
    // then fails on it.
    m_row = ruleIterator.getCurrentRow();
    if (m_row == null)
    {
      m_log.fine("Error in fetching current table rule");
    }
    else
    {
      /* Other values are accessed from m_row */
      String tableName = (String)m_row.getAttribute("TableName");
      Number dsmId = (Number)m_row.getAttribute("DsmId");
      Number ruleId = (Number)m_row.getAttribute("RuleId");
      String tableType = (String)m_row.getAttribute("TableType");
      Number rowPercent = (Number)m_row.getAttribute("RowPercent");
      Number clauseRowPercent = (Number)m_row.getAttribute("ClRowPercent");
      String clause = (String)m_row.getAttribute("Clause");
      ClobDomain pclause = (ClobDomain)m_row.getAttribute("Pclause");
      ClobDomain spclause = (ClobDomain)m_row.getAttribute("Spclause");
      String applShortName = (String)m_row.getAttribute("ApplShortName");
      m_log.fine("Printing current row rule attributes");
      m_log.fine("-------------------------------------");
      m_log.fine("tableName :" + tableName);
      m_log.fine("dsmId :" + dsmId);
      m_log.fine("ruleId :" + ruleId);
      m_log.fine("rowPercent :" + rowPercent);
      m_log.fine("tableType :" + tableType);
      m_log.fine("clauseRowPercent :" + clauseRowPercent);
      m_log.fine("clause :" + clause);
      // The CLOB contents are logged only when the column holds a value.
      if(pclause != null)
        m_log.fine("pclause :" + (Clob)pclause.getData());
      if(spclause != null)
        m_log.fine("spclause :" + (Clob)spclause.getData());
      m_log.fine("applShortName :" + applShortName);
      m_log.fine("-------------------------------------");
    }
  }

  /**
   * Writes the new rule's initial ordinals into the row and copies ApplShortName from the
   * application iterator's current row.
   */
  public void initTableRulesTabCreate()
  {
    /* set Rule Scope */
    m_row.setAttribute("RuleScope", m_subsetRule.getRuleScope().ordinal());
    m_row.setAttribute("RuleType", m_subsetRule.getRuleType().ordinal());
    m_row.setAttribute("TableRuleType", m_subsetRule.getSubsetType().ordinal());
    /* Application Short Name */
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding =
      (DCBindingContainer)bc.getCurrentBindingsEntry();
    DCIteratorBinding appsIterator =
      (DCIteratorBinding)binding.get("DSDApplicationIterator");
    m_row.setAttribute("ApplShortName",
                       (String)appsIterator.getCurrentRow().getAttribute("ApplShortName"));
  }

  /**
   * Restores an existing rule from the row's stored ordinals into the flags and SubsetRule, then
   * rebuilds the partition selection. RuleScope, RuleType and TableRuleType must be non-null.
   */
  public void initTableRulesTabEdit() throws SQLException
  {
    int ruleScope = Integer.parseInt(((Number)m_row.getAttribute("RuleScope")).toString());
    int ruleType = Integer.parseInt(((Number)m_row.getAttribute("RuleType")).toString());
    int tableRuleType =
      Integer.parseInt(((Number)m_row.getAttribute("TableRuleType")).toString());
    String applShortName = (String)m_row.getAttribute("ApplShortName");
    String clause = (String)m_row.getAttribute("Clause");
    ClobDomain pclause =  (ClobDomain)m_row.getAttribute("Pclause");
    ClobDomain spclause =  (ClobDomain)m_row.getAttribute("Spclause");
    /* Application Short Name */
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding =
      (DCBindingContainer)bc.getCurrentBindingsEntry();
    DCIteratorBinding appsIterator =
      (DCIteratorBinding)binding.get("DSDApplicationIterator");
    /* Get detemplatized where clause if the rule has a clause. */
    if (clause != null)
    {
      Row appsRow = appsIterator.getCurrentRow();
      int ddrmId = (Integer)appsRow.getAttribute("DdrmId");
      String targetGUID = (String)appsRow.getAttribute("SrcGuid");
      setWhereClause(SubsetModelUtil.getDetemplatizedWhereClause(ddrmId, targetGUID, clause));
    }
    /* Set radio button selections for Table rule and Rule Scope */
    if (ruleType == 0)
    {
      setAllTablesSelected(true);
      setTableTypeSelected(false);
      setTableSelected(false);
      m_subsetRule.setRuleType(RuleType.APPLICATION_RULE);
      m_row.setAttribute("TableName", "");
    }
    else if (ruleType == 1)
    {
      setAllTablesSelected(false);
      setTableTypeSelected(true);
      setTableSelected(false);
      m_subsetRule.setRuleType(RuleType.TABLE_TYPE_RULE);
      m_row.setAttribute("TableName", "");
    }
    else if (ruleType == 2)
    {
      setAllTablesSelected(false);
      setTableTypeSelected(false);
      setTableSelected(true);
      m_subsetRule.setRuleType(RuleType.TABLE_RULE);
    }
    else if (ruleType == 3)
    {
      setAllTablesSelected(true);
      setTableTypeSelected(false);
      setTableSelected(false);
      setGlobalRule(true);
      m_row.setAttribute("TableName", "");
      m_subsetRule.setRuleType(RuleType.GLOBAL_RULE);
    }
    /* set rule scope */
    if (ruleScope == 0)
    {
      setAncesSelected(true);
      setDescSelected(false);
      setAncesAndDescSelected(false);
      setRelatedTablesSelected(true);
      m_subsetRule.setRuleScope(RuleScope.ANCESTORS_ONLY);
    }
    else if (ruleScope == 1)
    {
      setAncesSelected(false);
      setDescSelected(false);
      setAncesAndDescSelected(true);
      setRelatedTablesSelected(true);
      m_subsetRule.setRuleScope(RuleScope.ANCESTORS_AND_DEPENDENTS);
    }
    else if (ruleScope == 2)
    {
      setAncesSelected(false);
      setDescSelected(false);
      setAncesAndDescSelected(true);
      setRelatedTablesSelected(false);
      m_subsetRule.setRuleScope(RuleScope.NONE);
    }
    else if (ruleScope == 3)
    {
      setAncesSelected(false);
      setDescSelected(true);
      setAncesAndDescSelected(false);
      setRelatedTablesSelected(true);
      m_subsetRule.setRuleScope(RuleScope.DEPENDENTS_ONLY);
    }
    // Subset type numbers run from 0 to 8 in the order of the branches. Types 0, 1, 3 and 5 clear
    // the where clause; the others keep the restored text.
    if (tableRuleType == 0)
    {
      setAllRowsSelected(true);
      setSomeRowsSelected(false);
      setRowsWhereSelected(false);
      m_subsetRule.setSubsetType(SubsetType.ALL_ROWS);
      setWhereClause("");
    }
    else if (tableRuleType == 1)
    {
      setAllRowsSelected(false);
      setSomeRowsSelected(true);
      setRowsWhereSelected(false);
      m_subsetRule.setSubsetType(SubsetType.SOME_ROWS);
      setWhereClause("");
    }
    else if (tableRuleType == 2)
    {
      setAllRowsSelected(false);
      setSomeRowsSelected(false);
      setRowsWhereSelected(true);
      m_subsetRule.setSubsetType(SubsetType.WHERE_CLAUSE);
      } else if (tableRuleType == 3) {
        setAllRowsSelected(false);
        setSomeRowsSelected(false);
        m_subsetRule.setSubsetType(SubsetType.PARTITION_CLAUSE);
        setWhereClause("");
      } else if (tableRuleType == 4) {
        setAllRowsSelected(false);
        setSomeRowsSelected(false);
        m_subsetRule.setSubsetType(SubsetType.SUB_PARTITION_CLAUSE);
      } else if (tableRuleType == 5) {
        setAllRowsSelected(false);
        setSomeRowsSelected(false);
        m_subsetRule.setSubsetType(SubsetType.PART_SUBPART_CLAUSE);
        setWhereClause("");
      } else if (tableRuleType == 6) {
        setAllRowsSelected(false);
        setSomeRowsSelected(false);
        setRowsWhereSelected(true);
        m_subsetRule.setSubsetType(SubsetType.PWHERE_CLAUSE);
      } else if (tableRuleType == 7) {
        setAllRowsSelected(false);
        setSomeRowsSelected(false);
        setRowsWhereSelected(true);
        m_subsetRule.setSubsetType(SubsetType.SPWHERE_CLAUSE);
      } else if (tableRuleType == 8) {
        setAllRowsSelected(false);
        setSomeRowsSelected(false);
        setRowsWhereSelected(true);
        m_subsetRule.setSubsetType(SubsetType.PSWHERE_CLAUSE);
      } 
    // Moves the application iterator to the row with the stored ApplShortName; the last match
    // wins. This must happen before the subpartition lookup below, which reads that current row. A
    // null name throws.
    Row[] rows = appsIterator.getAllRowsInRange();
    int rowIndex = 0;
    for (Row r : rows)
    {
      m_log.fine("Printing appShortName:" + ((String)r.getAttribute("ApplShortName")));
      if (applShortName.equals((String)r.getAttribute("ApplShortName")))
      {
        appsIterator.setCurrentRowIndexInRange(rowIndex);
        m_log.fine("Getting index of matched row : " +
                    appsIterator.getCurrentRowIndexInRange());
      }
      rowIndex++;
    }
      // Rebuilds partition picks from Pclause by reading the whole CLOB (positions start at 1) and
      // splitting on commas. Each non-empty name becomes a partition-only item; for example,
      // "P1,P2" gives two items.
      if (pclause != null) {
        Clob pclob = (Clob)pclause.getData();
        if (pclob != null) {
          partitionAvl = true;
          String[] arr = pclob.getSubString(1, (int)pclob.length()).split(",");
          selPartitionList = selPartitionList == null ? new HashSet() : selPartitionList;
          for (String str : arr) {
              if(str!= null && !"".equals(str)){
                selPartitionList.add(new PartitionSearchResultItem(str, null, null, true));
              }
          }
        }
      }
      // The Spclause text is passed whole to matchSubPartitionsFromSelectedTable, with the target,
      // owner and table, and all returned items join the selection.
      if (spclause != null) {
        Clob spclob = (Clob)spclause.getData();
        if (spclob != null) {
          partitionAvl = true;
          selPartitionList = selPartitionList == null ? new HashSet() : selPartitionList;
          Row appsRow = appsIterator.getCurrentRow();
          String targetGuid = (String)appsRow.getAttribute("SrcGuid");
          String tableOwner = (String)appsRow.getAttribute("SchemaName");
          String tableName = (String)m_row.getAttribute("TableName");
          String str = spclob.getSubString(1, (int)spclob.length());
          if(str!= null && !"".equals(str)){
            selPartitionList.addAll(SubsetModelUtil.matchSubPartitionsFromSelectedTable(targetGuid, tableOwner, tableName, str));
          }
        }
      }
  }

  /**
   * Seeds the row's ApplShortName and TableName from m_appShortName and m_tableName, which must be
   * set beforehand, then moves the application iterator to the matching row. A null m_appShortName
   * throws in the loop.
   */
  public void initSpaceEstimatesTabCreate()
  {
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding =
      (DCBindingContainer)bc.getCurrentBindingsEntry();
    DCIteratorBinding appsIterator =
      (DCIteratorBinding)binding.get("DSDApplicationIterator");
    /* set Rule Scope */
    m_row.setAttribute("RuleScope", m_subsetRule.getRuleScope().ordinal());
    m_row.setAttribute("RuleType", m_subsetRule.getRuleType().ordinal());
    m_row.setAttribute("TableRuleType", m_subsetRule.getSubsetType().ordinal());
    m_log.fine("Printing values inside initSpaceEstimatesTabCreate");
    m_log.fine("rule ID :" + getRuleId());
    m_log.fine("table Name :" + getTableName());
    m_log.fine("appShortName :" + getAppShortName());
    m_log.fine("--------------------------------------------------");
    m_row.setAttribute("ApplShortName", getAppShortName());
    m_row.setAttribute("TableName", getTableName());
    /* Set application iterator */
    Row[] rows = appsIterator.getAllRowsInRange();
    appsIterator.getRowSetIterator();
    /* set applIterator to  selected rule's application */
    int rowIndex = 0;
    for (Row r : rows)
    {
      m_log.fine("Printing appShortName:" + ((String)r.getAttribute("ApplShortName")));
      if (getAppShortName().equals((String)r.getAttribute("ApplShortName")))
      {
        appsIterator.setCurrentRowIndexInRange(rowIndex);
        m_log.fine("Getting index of matched row : " +
                    appsIterator.getCurrentRowIndexInRange());
      }
      rowIndex++;
    }
  }

  /**
   * Reuses the table-rules edit setup. initCommonRuleProperties has already moved the rule
   * iterator to the requested rule.
   */
  public void initSpaceEstimatesTabEdit() throws SQLException
  {
    initTableRulesTabEdit();
  }

  public void setRuleId(String m_ruleId)
  {
    this.m_ruleId = m_ruleId;
  }

  public String getRuleId()
  {
    return m_ruleId;
  }

  public void setTableName(String m_tableName)
  {
    this.m_tableName = m_tableName;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public void setAppShortName(String m_appShortName)
  {
    this.m_appShortName = m_appShortName;
  }

  public String getAppShortName()
  {
    return m_appShortName;
  }

  public void setRelatedTablesSelected(boolean m_relatedTablesSelected)
  {
    this.m_relatedTablesSelected = m_relatedTablesSelected;
  }

  public boolean isRelatedTablesSelected()
  {
    return m_relatedTablesSelected;
  }

  public void setRelatedRowsDisabled(boolean m_relatedRowsDisabled)
  {
    this.m_relatedRowsDisabled = m_relatedRowsDisabled;
  }

  /**
   * Disabled when table type is chosen, or when all tables and some rows are both chosen. For
   * example, table selected with some rows gives false, while all tables with some rows gives
   * true.
   */
  public boolean isRelatedRowsDisabled()
  {
    if (!m_tableTypeSelected && !(m_allTablesSelected && m_someRowsSelected))
    {
      m_relatedRowsDisabled = false;
    }
    else
    {
      m_relatedRowsDisabled = true;
    }
    return m_relatedRowsDisabled;
  }

  public void setSomeRowsDisabled(boolean m_someRowsDisabled)
  {
    this.m_someRowsDisabled = m_someRowsDisabled;
  }

  /**
   * Disabled when table type is chosen or at least one partition is picked. This matches
   * actionListener, which drops the some-rows choice when partitions are picked.
   */
  public boolean isSomeRowsDisabled()
  {
    if (!m_tableTypeSelected && (selPartitionList == null || selPartitionList.size() <= 0))
    {
      m_someRowsDisabled = false;
    }
    else
    {
      m_someRowsDisabled = true;
    }
    return m_someRowsDisabled;
  }

  public void setGlobalRule(boolean m_globalRule)
  {
    this.m_globalRule = m_globalRule;
  }

  public boolean isGlobalRule()
  {
    return m_globalRule;
  }
  /**
   * Reads DsmId from the current definition row and returns true when getGlobalRuleId returns
   * anything other than -1.
   */
  public boolean isDefaultRuleAllRows(){
    Row dsmRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator");
    Number dsmId = (Number)dsmRow.getAttribute("DsmId");
    if (SubsetModelUtil.getGlobalRuleId(dsmId) != -1)
    {
      return true;
    }
    return false;
  }

  public void setBulkRule(boolean m_bulkRule)
  {
    this.m_bulkRule = m_bulkRule;
  }

  /**
   * False only for a non-global rule on a specific table; every other combination counts as bulk.
   */
  public boolean isBulkRule()
  {
    if (!isGlobalRule() && isTableSelected())
    {
      m_bulkRule = false;
    }
    else
    {
      m_bulkRule = true;
    }
    return m_bulkRule;
  }

  public void setTarget(String m_target)
  {
    this.m_target = m_target;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String m_type)
  {
    this.m_type = m_type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setStatus(int m_status)
  {
    this.m_status = m_status;
  }

  public int getStatus()
  {
    return m_status;
  }

  /**
   * Maps the UI flags and partition results onto the SubsetRule and writes the three ordinals into
   * m_row. Rule type is chosen first; table type and all tables preset ALL_ROWS, which the row
   * checks below may still override.
   */
  private void processRuleOptionSelections(boolean partitionRowsSelected, boolean spartitionRowsSelected)
  {
    // An empty where clause counts as none.
    boolean isWhere = m_whereClause != null && !("".equals(m_whereClause));
    if (m_tableSelected)
    {
      m_subsetRule.setRuleType(RuleType.TABLE_RULE);
    }
    else if (m_tableTypeSelected)
    {
      m_subsetRule.setRuleType(RuleType.TABLE_TYPE_RULE);
      m_subsetRule.setSubsetType(SubsetType.ALL_ROWS);
    }
    else if (m_allTablesSelected)
    {
      m_subsetRule.setRuleType(RuleType.APPLICATION_RULE);
      m_subsetRule.setSubsetType(SubsetType.ALL_ROWS);
    }
    // Subset type priority is all rows, some rows, then combinations. With partitions P1 and a
    // clause "x>1" but no subpartitions, the result is PWHERE_CLAUSE. If nothing matches, the
    // previous subset type stays.
    if (m_allRowsSelected)
    {
      m_subsetRule.setSubsetType(SubsetType.ALL_ROWS);
    }
    else if (m_someRowsSelected)
    {
      m_subsetRule.setSubsetType(SubsetType.SOME_ROWS);
    }
    else if (partitionRowsSelected && spartitionRowsSelected && isWhere)
    {
      m_subsetRule.setSubsetType(SubsetType.PSWHERE_CLAUSE);
    }
    else if (partitionRowsSelected && isWhere)
    {
      m_subsetRule.setSubsetType(SubsetType.PWHERE_CLAUSE);
    }
    else if (partitionRowsSelected && spartitionRowsSelected)
    {
      m_subsetRule.setSubsetType(SubsetType.PART_SUBPART_CLAUSE);
    }
    else if (spartitionRowsSelected && isWhere)
    {
      m_subsetRule.setSubsetType(SubsetType.SPWHERE_CLAUSE);
    }
    else if (isWhere)
    {
      m_subsetRule.setSubsetType(SubsetType.WHERE_CLAUSE);
    }
    else if (partitionRowsSelected)
    {
      m_subsetRule.setSubsetType(SubsetType.PARTITION_CLAUSE);
    }
    else if (spartitionRowsSelected)
    {
      m_subsetRule.setSubsetType(SubsetType.SUB_PARTITION_CLAUSE);
    }
    // An unchecked related-tables box forces NONE whatever the scope radio says.
    if (!m_relatedTablesSelected)
    {
      m_subsetRule.setRuleScope(RuleScope.NONE);
    }
    else if (m_ancesSelected)
    {
      m_subsetRule.setRuleScope(RuleScope.ANCESTORS_ONLY);
    }
    else if (m_ancesAndDescSelected)
    {
      m_subsetRule.setRuleScope(RuleScope.ANCESTORS_AND_DEPENDENTS);
    }
    else if (m_descSelected)
    {
      m_subsetRule.setRuleScope(RuleScope.DEPENDENTS_ONLY);
    }
 
    m_row.setAttribute("RuleScope", m_subsetRule.getRuleScope().ordinal());
    m_row.setAttribute("RuleType", m_subsetRule.getRuleType().ordinal());
    m_row.setAttribute("TableRuleType",
                       m_subsetRule.getSubsetType().ordinal());
  }

  /**
   * Dispatches on component id. "b1" searches partitions and clears subpartition results; "cl1"
   * and "b2" search subpartitions.
   */
  public void partActionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if ("b1".equals(id)) {
      serachPartition();
      subPartSearchResult = null;
      } else if ("cl1".equals(id) || "b2".equals(id)) {
        BindingContext bc = BindingContext.getCurrent();
        DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
        Row selectedApp = ((DCIteratorBinding)binding.get("DSDApplicationIterator")).getCurrentRow();
        String targetGuid = (String)selectedApp.getAttribute("SrcGuid");
        String tableName = (String)m_row.getAttribute("TableName");
        String schemaName = (String)selectedApp.getAttribute("SchemaName");
        if ("cl1".equals(id)) {
          // For "cl1", walks from the link up two parents to the table, takes the first child's
          // first child as an output text, and uses its value as the partition query. This relies
          // on the page's component layout. The table's selected row becomes activeRow.
          RichOutputText rt = (RichOutputText)((UIComponent)actionEvent.getComponent().getParent().getParent().getChildren().get(0))
            .getChildren()
            .get(0);
          partitionSearchQuery = rt.getValue().toString();
          RichTable table = (RichTable)actionEvent.getComponent().getParent().getParent();
          activeRow = (PartitionSearchResultItem)table.getSelectedRowData();
        } else if (isNotEmptlySubpartList()) {
          PartitionSearchResultItem psr = (PartitionSearchResultItem)subPartSearchResult.get(0);
          partitionSearchQuery = psr.getPartitionName();
        } 
        subPartSearchResult = SubsetModelUtil.searchSubPartitionsFromSelectedTable(targetGuid, schemaName, tableName, partitionSearchQuery, subPartSearchQuery, selPartitionList);
      } 
  }
  
  /**
   * Searches partitions of the table in m_row, using the current application's target and schema,
   * the partition query and the current picks.
   */
  private void serachPartition(){
    BindingContext bc = BindingContext.getCurrent();
    DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
    Row selectedApp = ((DCIteratorBinding)binding.get("DSDApplicationIterator")).getCurrentRow();
    String targetGuid = (String)selectedApp.getAttribute("SrcGuid");
    String tableName = (String)m_row.getAttribute("TableName");
    String schemaName = (String)selectedApp.getAttribute("SchemaName");
    partitionSearchResult = SubsetModelUtil.searchPartitionsFromSelectedTable(targetGuid,schemaName,tableName,partitionSearchQuery,selPartitionList);
  }

    /**
     * Each popup fetch clears both queries and result lists, then runs a partition search with a
     * null query.
     */
    public void clearPopup(PopupFetchEvent fe) {
        partitionSearchResult = null;
        subPartSearchResult = null;
        partitionSearchQuery = null;
        subPartSearchQuery = null;
        serachPartition();
    }

    /**
     * Adds the rows selected in table "t3" or "t4" to selPartitionList. Set.add returns false for
     * items already picked, so only new items are counted and removed from the results. For
     * example, three selected rows with one already picked gives a count of 2, and activeRow's
     * count rises by 2.
     */
    public void addListener(ActionEvent ae) {
        String id = ae.getComponent().getId();
        selPartitionList = selPartitionList == null ? new HashSet() : selPartitionList;
        PartitionSearchResultItem psri = null;
        if ("btnAddPart".equals(id)) {
            partTbl = (RichTable)AdfUtil.findComponent("t3");
            RowKeySet selectedPart = partTbl.getSelectedRowKeys();
            Iterator selectedPartIter = selectedPart.iterator();
            BindingContext bindingContext = BindingContext.getCurrent();
            DCBindingContainer bindings = (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
            int index = 0;
            List selectedItems = new ArrayList();
            while (selectedPartIter.hasNext()) {
                Object rowKey = selectedPartIter.next();
                partTbl.setRowKey(rowKey);
                index = partTbl.getRowIndex();
                psri = (PartitionSearchResultItem)partTbl.getRowData(index);
                if (selPartitionList.add(psri))
                    selectedItems.add(psri);
            }
            // Removes added items from the visible results so they cannot be added twice.
            partitionSearchResult.removeAll(selectedItems);
        } else if ("btnAddSubPart".equals(id)) {
            subPartTbl = (RichTable)AdfUtil.findComponent("t4");
            RowKeySet selectedPart = subPartTbl.getSelectedRowKeys();
            Iterator selectedPartIter = selectedPart.iterator();
            BindingContext bindingContext = BindingContext.getCurrent();
            DCBindingContainer bindings = (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
            int index = 0;
            int count = 0;
            List selectedItems = new ArrayList();
            while (selectedPartIter.hasNext()) {
                Object rowKey = selectedPartIter.next();
                subPartTbl.setRowKey(rowKey);
                index = subPartTbl.getRowIndex();
                psri = (PartitionSearchResultItem)subPartTbl.getRowData(index);
                if (selPartitionList.add(psri)) {
                    count++;
                    selectedItems.add(psri);
                }
            }
            subPartSearchResult.removeAll(selectedItems);
            if (activeRow != null)
                activeRow.setSelectedSubPart(activeRow.getSelecteSubdPart() + count);
        }
    }

    /**
     * Removes the selected overview rows from the picks. partOverviewTbl and selPartitionList must
     * be set. The search results are not refreshed, so removed items reappear only after the next
     * search.
     */
    public void removeButtonClicked(ActionEvent e) {
        RowKeySet selectedPart = partOverviewTbl.getSelectedRowKeys();
        Iterator selectedPartIter = selectedPart.iterator();
        BindingContext bindingContext = BindingContext.getCurrent();
        DCBindingContainer bindings = (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
        int index = 0;
        while (selectedPartIter.hasNext()) {
            Object rowKey = selectedPartIter.next();
            partOverviewTbl.setRowKey(rowKey);
            index = partOverviewTbl.getRowIndex();
            selPartitionList.remove(partOverviewTbl.getRowData(index));
        }
    }

    public void setPartitionAvl(boolean partitionAvl) {
        this.partitionAvl = partitionAvl;
    }

    /**
     * Partitions apply only to a rule on a specific table whose partitions are available.
     */
    public boolean isPartitionApplicable() {
        return partitionAvl && m_tableSelected;
    }

    public boolean isPartitionAvl() {
        return partitionAvl;
    }  

    public void setPartitionSearchQuery(String partitionSearchQuery) {
        this.partitionSearchQuery = partitionSearchQuery;
    }

    public void setSubPartSearchQuery(String subPartSearchQuery) {
        this.subPartSearchQuery = subPartSearchQuery;
    }

    public String getSubPartSearchQuery() {
        return subPartSearchQuery;
    }

    public String getPartitionSearchQuery() {
        return partitionSearchQuery;
    }


    public void setPartitionSearchResult(List partitionSearchResult) {
        this.partitionSearchResult = partitionSearchResult;
    }

    public void setSubPartSearchResult(List subPartSearchResult) {
        this.subPartSearchResult = subPartSearchResult;
    }

    public List getSubPartSearchResult() {
        return subPartSearchResult;
    }

    public List getPartitionSearchResult() {
        return partitionSearchResult;
    }

    /**
     * Returns a new array of the picks, in HashSet iteration order, or null when nothing has been
     * picked yet.
     */
    public Object[] getSelPartitionList() {
        return selPartitionList == null ? null : selPartitionList.toArray();
    }

    public void setPartTbl(RichTable partTbl) {
        this.partTbl = partTbl;
    }

    public RichTable getPartTbl() {
        return partTbl;
    }

    public void setSubPartTbl(RichTable subPartTbl) {
        this.subPartTbl = subPartTbl;
    }

    public RichTable getSubPartTbl() {
        return subPartTbl;
    }

    public void setPartOverviewTbl(RichTable partOverviewTbl) {
        this.partOverviewTbl = partOverviewTbl;
    }

    public RichTable getPartOverviewTbl() {
        return partOverviewTbl;
    }
    
    /**
     * True when subpartition results exist and are non-empty.
     */
    public boolean isNotEmptlySubpartList(){
        return subPartSearchResult != null && subPartSearchResult.size() > 0;
    }
}
