/*
 * Backs a segment-activity search page that has two independent search forms, a top form and an
 * "all" form, each keeping its inputs in its own DbILMHomeSegActSearchInputsBean while sharing the
 * schema and object name. initialize and initializeAll copy the chosen access type's date range
 * onto one pair of bounds, wrap the inputs in SegmentAttributes, run a heat-map query through
 * DbILMHomeService.getObjectActivity and store the capped rows for the page table. Tablespace,
 * segment and partition value lists are built lazily on the first get, and input setters null the
 * dependent lists so the next get rebuilds them. Policy rows, the page title and the execute
 * command all read the segment held in the shared SegmentAttributes bean from DbILMHomeuiUtil.
 */
package oracle.sysman.db.stgilmhome.ui.beans;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.stgilmhome.model.DbILMHomeService;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentPolicy;
import oracle.sysman.db.stgilmhome.ui.beans.common.DbILMHomeSegActSearchInputsBean;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

//Backing bean for the segment search
public class DbILMHomeObjSegActivitySearchBean
{

  /**
   * Rows shown by the top search table. Starts as an immutable empty list and is replaced only
   * when initialize succeeds.
   */
  private List<Map<String, Object>> tableList = Collections.emptyList();
  /**
   * Rows shown by the all-segments table. Replaced only when initializeAll succeeds.
   */
  private List<Map<String, Object>> allTableList = Collections.emptyList();
  /**
   * Policy rows of the segment in the shared attributes bean, with their inheritedFrom and enabled
   * values already rewritten to localized text by initializePolicies.
   */
  private List<Map<String, Object>> objPolicy = Collections.emptyList();
  /**
   * Guards getPolicies so the policy query runs only until a load succeeds. setObjPolInit(false)
   * makes the next get load again.
   */
  private boolean                   m_bObjPolInit = false;
 
  /**
   * In each list-of-values model below, null means "build on the next get". Input setters null the
   * dependent models so they are rebuilt with the current filter values.
   */
  private ListOfValuesModel tblespaceLovModel;
  private ListOfValuesModel allTblespaceLovModel;
  private ListOfValuesModel segmentLovModel;
  private ListOfValuesModel allSegmentLovModel;
  private ListOfValuesModel partitionLovModel;
  private ListOfValuesModel allPartitionLovModel;
  private List<SegmentPolicy> policies = null;
  private List<ExecutionTableRow> polExecDetails = Collections.emptyList();
  private ArrayList<String> taskIds = new ArrayList<String>();
 
  private String title     = null;
  private String target    = null;
  private String type      = null;
  private boolean search   = false;
  /**
   * "execute" makes getTitle use the execute-policy pattern. Any other value, including the
   * default, uses the view pattern.
   */
  private String  polAction ="view";
  private String m_objNameText = null;
  /**
   * Holds every input of the top form. The top-form accessors below only delegate to it.
   */
  private DbILMHomeSegActSearchInputsBean segTopSearchBean = new DbILMHomeSegActSearchInputsBean();
  /**
   * Holds every input of the all form. It can be swapped as a whole through setSegAllSearchBean.
   */
  private DbILMHomeSegActSearchInputsBean segAllSearchBean = new DbILMHomeSegActSearchInputsBean();
  
  /**
   * Set when a search returned more rows than the row limit. Both searches clear it and
   * rowLimitMsg before querying, so they share one flag.
   */
  private boolean limitExceeded = false;
  private String rowLimitMsg = "";
  
  /**
   * Both toolbar flags start disabled and are enabled only by a selection event that adds rows.
   * Each search disables its own toolbar again.
   */
  private boolean m_bDisableToolbar = true;
  private boolean m_bDisableAllToolbar = true;
  
  private final static Logger m_log = Logger.getLogger(DbILMHomeObjSegActivitySearchBean.class);

public String getType()
{
  return type;
}
public void setType(String p_type)
{
  type = p_type;
}
public String getTarget()
{
  return target;
}
public void setTarget(String p_target)
{
  target = p_target;
}
/**
 * Reset the content of the fields of the search form
 */
public void resetSearch()
{
  setTablespaceTextBox(null);
  setNameTextBox(null);
  setPartitionTextBox(null);
  setSelectedType("ALL");
  setStartDate(null);
  setEndDate(null);
}
/**
 * Builds the text of an anonymous PL/SQL block for display, with "<br>" as the line separator. It
 * adds one dbms_ilm.execute_ilm call per selected map, read from its "policyName" key. Owner,
 * object and partition come from the shared attributes bean, and every call writes into the one
 * execution_id variable. Example: policies P1 and P2 on HR.EMP give DECLARE, the variable, BEGIN,
 * two execute_ilm calls and END. An empty list yields the block with no calls. A null bean throws
 * NullPointerException once the list is non-empty.
 */
public String getExecPolicyCommand(List<Map<String, Object>> selectedPolicies)
{
  SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
  StringBuffer execCommand = new StringBuffer("DECLARE");
  execCommand.append("<br> execution_id number;");
  execCommand.append("<br> BEGIN");
  Iterator<Map<String, Object>> iter = selectedPolicies.iterator();
  while (iter.hasNext())
  {
    Map<String, Object> segPol = iter.next();
    String polName = (String) segPol.get("policyName");
    execCommand.append("<br> dbms_ilm.execute_ilm(owner=> \'");
    execCommand.append(attribs.getSchema());
    execCommand.append("', object_name=> '");
    execCommand.append(attribs.getName());
    execCommand.append("', task_id=>execution_id, policy_name=> '");
    execCommand.append(polName);
    execCommand.append("' ");
    // subobject_name is added only for a non-null, non-empty partition, so an empty partition
    // string gives a table-level call.
    if ((attribs.getPartition() != null) && !(attribs.getPartition()).equals(""))
    {
      execCommand.append(", subobject_name=> \'");
      execCommand.append(attribs.getPartition());
      execCommand.append("' ");
    }
   
    execCommand.append(");");
  }
  execCommand.append("<br> END;");
  return execCommand.toString();
}
  
public void setBDisableToolbar(boolean m_bDisableToolbar) {
    this.m_bDisableToolbar = m_bDisableToolbar;
}

public boolean isBDisableToolbar() {
    return m_bDisableToolbar;
}
/**
 * Returns the same flag as isBDisableToolbar under the property name disableToolbar.
 */
public boolean getDisableToolbar() {
    return m_bDisableToolbar;
}

public void setBDisableAllToolbar(boolean m_bDisableToolbar) {
    this.m_bDisableAllToolbar = m_bDisableToolbar;
}

public boolean isBDisableAllToolbar() {
    return m_bDisableAllToolbar;
}
/**
 * Returns the same flag as isBDisableAllToolbar under the property name disableAllToolbar.
 */
public boolean getDisableAllToolbar() {
    return m_bDisableAllToolbar;
}

/**
 * Takes a raw List and stores it unchecked as the row list. Callers must pass maps keyed by column
 * name, as getObjectActivity returns.
 */
public void setTableList(List tableList)
{
  this.tableList = tableList;
}
public List getTableList()
{
  return tableList;
}

public void setAllTableList(List tableList)
{
  this.allTableList = tableList;
}
public List getAllTableList()
{
  return allTableList;
}
/**
 * Returns the text resolved once from the bundle key NO_RESULTS when the class was initialized.
 */
public static String getNoDataMsg()
{
  return m_noDataMsg;
}
public Locale getClientLocale(){
  
  return NLSUtil.getClientLocale();
}
public static String getNotAvailMsg()
{
  return m_notAvailMsg;
}
/**
 * Runs the top-form search. The toolbar is disabled first because any earlier selection belongs to
 * rows about to be replaced. On any exception the error is logged and shown, and tableList keeps
 * its previous rows.
 */
public void initialize()
{
  setBDisableToolbar(true);
  
  List<Map<String, Object>> resultList = Collections.emptyList();
  try
  {
    // Cleared before the query, so a failed search does not keep a limit message from an earlier
    // run.
    setLimitExceeded(false);
    setRowLimitMsg("");

    // Must run before SegmentAttributes is built, because the constructor reads the eight per-kind
    // date bounds that setDates fills from the generic range.
    setDates();
    int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
    SegmentAttributes attribs =
      new SegmentAttributes(getSchemaTextBox(), getTablespaceTextBox(), getNameTextBox(), getObjNameText(),
                            getSelectedType(), getPartitionTextBox(),
                            getStartLookDate(), getEndLookDate(),
                            getStartWriteDate(), getEndWriteDate(),
                            getStartFullDate(), getEndFullDate(),
                            getStartAccessDate(), getEndAccessDate());
    // Chooses between two query texts that differ only in the non-partitioned branch's listagg.
    // With in-memory support, a COMPRESSION action with policy subtype INMEMORY is listed as
    // MODIFY_INMEMORY, and other COMPRESSION rows as COMPRESSION. Other action types pass through
    // unchanged.
    boolean bIsSupportingAdoInMemory = DbILMHomeService.isSupportingAdoInMemory(getTarget(), getType());
    // The obj_act subquery keeps the 100 largest segments returned by
    // dbms_heat_map.object_heat_map for the two bind parameters. Each segment is outer-joined to
    // its ILM objects and policies. pol_count adds 1 per matched policy row, so a segment without
    // policies still appears with 0. seg_size is segment_size divided by 1024 twice, so 5242880
    // becomes 5. Partitioned rows also join on subobject_name. Unlike initializeAll, this call
    // passes true.
    resultList =
       DbILMHomeService.getObjectActivity(getTarget(), getType(), rowLimit, attribs, isSearch(), true, 
        bIsSupportingAdoInMemory ?      
       " select * from " + 
       "( " + 
       "WITH obj_act AS " +
       "(select * from " + 
       "(select owner, segment_name, partition_name, " +
       " tablespace_name, segment_type, segment_size, " +
       " max_writetime, max_lookuptime, " + 
       " max_ftstime from table(" +
       " dbms_heat_map.object_heat_map(?, ?)) order by segment_size desc) where rownum <= 100 " + 
       " ) " + 
       " SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size, " + 
       " s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1)) " +
       " pol_count, listagg(DECODE(p.action_type, 'COMPRESSION',(DECODE(p.policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), p.action_type), ', ')" +
       " WITHIN GROUP (order by s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE) " + 
       " FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
       " obj_act s " +
       " WHERE s.owner = l.object_owner(+) " +
       "    AND s.segment_name = l.object_name(+) " + 
       "    AND (s.partition_name IS NULL) " + 
       "    AND s.segment_type = l.object_type(+) " + 
       "     AND l.policy_name = p.policy_name(+) " +
       " GROUP BY " + 
       " s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, s.max_writetime, s.max_lookuptime, s.max_ftstime " + 
       " UNION ALL" + 
       " SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size, " +
       " s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1)) " +
       " pol_count, listagg(p.action_type, ', ')" + 
       " WITHIN GROUP (order by s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE) " + 
       " FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
       " obj_act s " +
       " WHERE s.owner = l.object_owner(+) " +
       " AND s.segment_name = l.object_name(+) " + 
       " AND (s.partition_name IS NOT NULL) " +
       " AND (s.partition_name = l.subobject_name(+)) " + 
       " AND s.segment_type = l.object_type(+) " + 
       "  AND l.policy_name = p.policy_name(+) " +
       " GROUP BY " + 
       " s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, s.max_writetime, s.max_lookuptime, s.max_ftstime " + 
       " ) "          
     :
       " select * from " + 
       "( " + 
       "WITH obj_act AS " +
       "(select * from " + 
       "(select owner, segment_name, partition_name, " +
       " tablespace_name, segment_type, segment_size, " +
       " max_writetime, max_lookuptime, " + 
       " max_ftstime from table(" +
       " dbms_heat_map.object_heat_map(?, ?)) order by segment_size desc) where rownum <= 100 " + 
       " ) " + 
       " SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size, " + 
       " s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1)) " +
       " pol_count, listagg(p.action_type, ', ')" +
       " WITHIN GROUP (order by s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE) " + 
       " FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
       " obj_act s " +
       " WHERE s.owner = l.object_owner(+) " +
       "    AND s.segment_name = l.object_name(+) " + 
       "    AND (s.partition_name IS NULL) " + 
       "    AND s.segment_type = l.object_type(+) " + 
       "     AND l.policy_name = p.policy_name(+) " +
       " GROUP BY " + 
       " s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, s.max_writetime, s.max_lookuptime, s.max_ftstime " + 
       " UNION ALL" + 
       " SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size, " +
       " s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1)) " +
       " pol_count, listagg(p.action_type, ', ')" + 
       " WITHIN GROUP (order by s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE) " + 
       " FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
       " obj_act s " +
       " WHERE s.owner = l.object_owner(+) " +
       " AND s.segment_name = l.object_name(+) " + 
       " AND (s.partition_name IS NOT NULL) " +
       " AND (s.partition_name = l.subobject_name(+)) " + 
       " AND s.segment_type = l.object_type(+) " + 
       "  AND l.policy_name = p.policy_name(+) " +
       " GROUP BY " + 
       " s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, s.max_writetime, s.max_lookuptime, s.max_ftstime " + 
       " ) " 
       ); 
    
    // More rows than the limit came back: flag it and drop the row past the limit
    if (rowLimit < resultList.size())
    {
        setLimitExceeded(true);
        setRowLimitMsg(DbILMHomeuiUtil.getRowLimitInstr());
        // remove(int) drops the element at index rowLimit. With a limit of 500 and 501 rows
        // returned, the 501st row goes and 500 remain.
        resultList.remove(rowLimit);
    }
    
    // Reached only when the query succeeds. A failure leaves the table showing the previous
    // result.
    setTableList(resultList);
  }
  catch (SQLException e)
  {
    // Reports the error under the SQL-specific message key. Any other exception uses
    // SEG_SEARCH_OTHER_EXCEP below.
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("SEG_SEARCH_SQL_EXCEP", e.getMessage());
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("SEG_SEARCH_OTHER_EXCEP", e.getMessage());
  }
}
/**
 * Runs the same flow for the all form with its All* inputs and its own toolbar and table. The
 * schema and object name are shared with the top form.
 */
public void initializeAll()
{
  setBDisableAllToolbar(true);
  List<Map<String, Object>> resultList = Collections.emptyList();
  try
  {
    setLimitExceeded(false);
    setRowLimitMsg("");

    // Maps the all form's access type onto its own date bounds. These must be filled before
    // SegmentAttributes reads them.
    setAllDates();
    int rowLimit = DbILMHomeuiUtil.getMaxRowLimit();
    SegmentAttributes attribs =
      new SegmentAttributes(getSchemaTextBox(), getAllTablespaceTextBox(), getAllNameTextBox(), getObjNameText(),
                            getAllSelectedType(), getAllPartitionTextBox(),
                            getAllStartLookDate(), getAllEndLookDate(),
                            getAllStartWriteDate(), getAllEndWriteDate(),
                            getAllStartFullDate(), getAllEndFullDate(),
                            getAllStartAccessDate(), getAllEndAccessDate());
    // Differs from the top query in three ways. obj_act has no rownum cap, so every heat-map
    // segment is joined. There is no in-memory variant. The call passes false where initialize
    // passes true.
    resultList =
       DbILMHomeService.getObjectActivity(getTarget(), getType(), rowLimit, attribs, isSearch(), false, 
       " select * from " + 
       "( " + 
       "WITH obj_act AS " +
       "(select owner, segment_name, partition_name, " +
       " tablespace_name, segment_type, segment_size, " +
       " max_writetime, max_lookuptime, " + 
       " max_ftstime from table(" +
       " dbms_heat_map.object_heat_map(?, ?)) order by segment_size desc" +
       " ) " + 
       " SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size, " + 
       " s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1)) " +
       " pol_count, listagg(p.action_type, ', ')" +
       " WITHIN GROUP (order by s.SEGMENT_NAME, s.OWNER, s.SEGMENT_TYPE) " + 
       " FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
       " obj_act s " +
       " WHERE s.owner = l.object_owner(+) " +
       "    AND s.segment_name = l.object_name(+) " + 
       "    AND (s.partition_name IS NULL) " + 
       "    AND s.segment_type = l.object_type(+) " + 
       "    AND l.policy_name = p.policy_name(+) " +
       " GROUP BY " + 
       " s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, s.max_writetime, s.max_lookuptime, s.max_ftstime " + 
       " UNION ALL" + 
       " SELECT s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size/1024/1024 seg_size, " +
       " s.max_writetime, s.max_lookuptime, s.max_ftstime, SUM(DECODE( l.policy_name,null,0,1)) " +
       " pol_count, listagg(p.action_type, ', ')" + 
       " WITHIN GROUP (order by s.SEGMENT_NAME, s.PARTITION_NAME, s.OWNER, s.SEGMENT_TYPE) " + 
       " FROM dba_ilmobjects l, dba_ilmdatamovementpolicies p, " +
       " obj_act s " +
       " WHERE s.owner = l.object_owner(+) " +
       " AND s.segment_name = l.object_name(+) " + 
       " AND (s.partition_name IS NOT NULL) " +
       " AND (s.partition_name = l.subobject_name(+)) " + 
       " AND s.segment_type = l.object_type(+) " + 
       "  AND l.policy_name = p.policy_name(+) " +
       " GROUP BY " + 
       " s.owner, s.segment_name, s.partition_name, s.tablespace_name, s.segment_type, s.segment_size, s.max_writetime, s.max_lookuptime, s.max_ftstime " + 
       " ) " 
       ); 
    
    // More rows than the limit came back: flag it and drop the row past the limit
    if (rowLimit < resultList.size())
    {
        setLimitExceeded(true);
        setRowLimitMsg(DbILMHomeuiUtil.getRowLimitInstr());
        // Same trimming as in initialize. For example, 501 rows with a limit of 500 leave 500.
        resultList.remove(rowLimit);
    }

    // Reached only on success, so allTableList keeps its old rows after an error.
    setAllTableList(resultList);
  }
  catch (SQLException e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("SEG_SEARCH_SQL_EXCEP", e.getMessage());
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("SEG_SEARCH_OTHER_EXCEP", e.getMessage());
  }
}

/**
 * Does nothing when no segment bean is available. The flag then stays false, so every getPolicies
 * call tries again and returns the current objPolicy.
 */
private void initializePolicies()
{
  SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
  if (attribs != null)
  {
    try
    {
      objPolicy = DbILMHomeService.getObjectPolicies(getTarget(), getType(), attribs);
      // Replace the raw "POLICY NOT INHERITED" and enabled values with localized text
      Iterator<Map<String, Object>> iter = objPolicy.iterator();
      while (iter.hasNext())
      {
        Map<String, Object> segPol = iter.next();
        String inheritance = (String) segPol.get("inheritedFrom");
        // Only the exact trimmed text "POLICY NOT INHERITED" becomes the localized NO. Any other
        // value, including null, is written back unchanged.
        if((inheritance != null) && (inheritance.trim().equals("POLICY NOT INHERITED")))
          segPol.put("inheritedFrom",DbILMHomeuiUtil.getResourceBundle().getString("NO"));
        else
          segPol.put("inheritedFrom",inheritance);

        String status = (String) segPol.get("enabled");
        // "YES" in any case, after trimming, becomes the localized ENABLED. Null or any other
        // value becomes DISABLED.
        if((status != null) && (status.trim().equalsIgnoreCase("YES")))
          segPol.put("enabled",DbILMHomeuiUtil.getResourceBundle().getString("ENABLED"));
        else
          segPol.put("enabled",DbILMHomeuiUtil.getResourceBundle().getString("DISABLED"));
      }

      // Set only after every row is rewritten. A failure above skips it, so the next getPolicies
      // call runs the query again.
      setObjPolInit(true);
    }
    catch (Exception e)
    {
      m_log.severe(e.getMessage(), e);
      DbILMHomeuiUtil.showError("POLICY_INIT", e.getMessage());
    }

  }
}
public void setObjPolicy(List objPolicy)
{
  this.objPolicy = objPolicy;
}

/**
 * Passing false forces getPolicies to query and localize the policy rows again on its next call.
 */
public void setObjPolInit(boolean m_bObjPolInit)
{
  this.m_bObjPolInit = m_bObjPolInit;
}


/**
 * Builds a one-column list headed by the localized TABLESPACE label and bound to each row's "name"
 * key. The rows are filtered by schema and object name only. On failure the model stays null, so
 * the next get tries again.
 */
private void initializeTblespaceLOV()
{
  List<ColumnDescriptor> tablespaceCol = new ArrayList<ColumnDescriptor>();
  tablespaceCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("TABLESPACE"), "name"));
  try
  {
    tblespaceLovModel = new EMLovModel(new EMLovTableModel(DbILMHomeService.getObjTblspaceNames(getTarget(), getType(), 
                                            getSchemaTextBox(),getObjNameText()), tablespaceCol));
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
  }
}

/**
 * Uses the same query and filters as the top tablespace list, because neither depends on
 * form-specific inputs. Unlike the others, it is public.
 */
public void initializeAllTblespaceLOV()
{
  List<ColumnDescriptor> tablespaceCol = new ArrayList<ColumnDescriptor>();
  tablespaceCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("TABLESPACE"), "name"));
  try
  {
    allTblespaceLovModel = new EMLovModel(new EMLovTableModel(DbILMHomeService.getObjTblspaceNames(getTarget(), getType(), 
                                            getSchemaTextBox(),getObjNameText()), tablespaceCol));
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
  }
}
/**
 * Filters segment names by schema, object, and the top form's tablespace and partition.
 * setTablespaceTextBox nulls this model, so a new tablespace rebuilds it.
 */
private void initializeSegmentLOV()
{
  List<ColumnDescriptor> segCol = new ArrayList<ColumnDescriptor>();
  segCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SEGMENT"), "name"));
  try
  {
    segmentLovModel = new EMLovModel(new EMLovTableModel(DbILMHomeService.getObjSegmentNames(getTarget(), getType(), 
                                            getSchemaTextBox(),getObjNameText(),getTablespaceTextBox(),getPartitionTextBox()), segCol));
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
  }
}
/**
 * Same as the top segment list but filtered by the all form's tablespace and partition.
 */
private void initializeAllSegmentLOV()
{
  List<ColumnDescriptor> segCol = new ArrayList<ColumnDescriptor>();
  segCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SEGMENT"), "name"));
  try
  {
    allSegmentLovModel = new EMLovModel(new EMLovTableModel(DbILMHomeService.getObjSegmentNames(getTarget(), getType(), 
                                            getSchemaTextBox(),getObjNameText(),getAllTablespaceTextBox(),getAllPartitionTextBox()), segCol));
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
  }
}
/**
 * Filters partition names by schema, object, and the top form's tablespace and segment name.
 * Changing either of those inputs nulls this model.
 */
private void initializePartitionLOV()
{
  List<ColumnDescriptor> segCol = new ArrayList<ColumnDescriptor>();
  segCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SEGMENT"), "name"));
  try
  {
    partitionLovModel =
       new EMLovModel(new EMLovTableModel(DbILMHomeService.getObjPartitionNames(getTarget(), getType(), 
                                              getSchemaTextBox(),getObjNameText(),getTablespaceTextBox(),getNameTextBox()), 
                                 segCol));
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
  }
}
/**
 * Same as the top partition list but uses the all form's tablespace and segment name.
 */
private void initializeAllPartitionLOV()
{
  List<ColumnDescriptor> segCol = new ArrayList<ColumnDescriptor>();
  segCol.add(new EMLovColumnDescriptor("left", DbILMHomeuiUtil.getMessage("SEGMENT"), "name"));
  try
  {
    allPartitionLovModel =
       new EMLovModel(new EMLovTableModel(DbILMHomeService.getObjPartitionNames(getTarget(), getType(), 
                                              getSchemaTextBox(),getObjNameText(),getAllTablespaceTextBox(),getAllNameTextBox()), 
                                 segCol));
  }
  catch (Exception e)
  {
    m_log.severe(e.getMessage(), e);
    DbILMHomeuiUtil.showError("LOV_INIT", e.getMessage());
  }
}
/**
 * These three texts are resolved once, when the class is initialized, and every later request gets
 * those same strings.
 */
private static final String m_noDataMsg =
  DbILMHomeuiUtil.getResourceBundle().getString("NO_RESULTS");

private static final String m_notAvailMsg =
  DbILMHomeuiUtil.getResourceBundle().getString("UNAVAILABLE");

private static final String m_noSearch =
  DbILMHomeuiUtil.getResourceBundle().getString("NO_SEARCH");

//Setters and getters

public void setTblespaceLovModel(ListOfValuesModel tblespaceLovModel)
{
  this.tblespaceLovModel = tblespaceLovModel;
}

/**
 * Builds the model on the first call. No input setter in this class nulls it, so only
 * setTblespaceLovModel(null) causes a rebuild.
 */
public ListOfValuesModel getTblespaceLovModel()
{
  if (tblespaceLovModel == null)
  {
    initializeTblespaceLOV();
  }
  return tblespaceLovModel;
}

public void setSegmentLovModel(ListOfValuesModel segmentLovModel)
{
  this.segmentLovModel = segmentLovModel;
}

/**
 * Rebuilt after setTablespaceTextBox nulls it, so the list follows the latest tablespace.
 */
public ListOfValuesModel getSegmentLovModel()
{
  if (segmentLovModel == null)
  {
    initializeSegmentLOV();
  }
  return segmentLovModel;
}
public void setAllSegmentLovModel(ListOfValuesModel segmentLovModel)
{
  this.allSegmentLovModel = segmentLovModel;
}

public ListOfValuesModel getAllSegmentLovModel()
{
  if (allSegmentLovModel == null)
  {
    initializeAllSegmentLOV();
  }
  return allSegmentLovModel;
}

public void setPartitionLovModel(ListOfValuesModel partitionLovModel)
{
  this.partitionLovModel = partitionLovModel;
}

/**
 * Rebuilt after setTablespaceTextBox or setNameTextBox nulls it.
 */
public ListOfValuesModel getPartitionLovModel()
{
  if (partitionLovModel == null)
  {
    initializePartitionLOV();
  }
  return partitionLovModel;
}
public void setAllPartitionLovModel(ListOfValuesModel partitionLovModel)
{
  this.allPartitionLovModel = partitionLovModel;
}

public ListOfValuesModel getAllPartitionLovModel()
{
  if (allPartitionLovModel == null)
  {
    initializeAllPartitionLOV();
  }
  return allPartitionLovModel;
}


public void setPolicies(List<SegmentPolicy> policies)
{
  this.policies = policies;
}

/**
 * Returns the localized objPolicy maps, loading them on first use, and not the SegmentPolicy list
 * stored by setPolicies.
 */
public List<Map<String, Object>> getPolicies()
{
  if (!m_bObjPolInit) {
    initializePolicies();
  }
  return objPolicy;
}

public void setTitle(String title)
{
  this.title = title;
}

/**
 * Builds the title from the shared segment bean and ignores the title field set by setTitle. The
 * schema, name and, when non-null, the partition are passed to combineStrings with "." as the
 * separator argument. The result fills the pattern's single argument. Without a bean it returns an
 * empty string.
 */
public String getTitle()
{
  SegmentAttributes attribs = DbILMHomeuiUtil.getSegmentAttrbsBean();
  if (attribs != null)
  {
    String pattern = "";
    if (getPolAction() != null && getPolAction().equals("execute"))
      pattern = DbILMHomeuiUtil.getResourceBundle().getString("EXEC_POLICY");
    else
      pattern = DbILMHomeuiUtil.getResourceBundle().getString("VIEW_POL");
    List<String> strs = new ArrayList<String>();
    strs.add(attribs.getSchema());
    strs.add(attribs.getName());
    String partName = attribs.getPartition();
    if (partName != null)
      strs.add(partName);
    Object[] args = new Object[1];
    args[0] = DbILMHomeuiUtil.combineStrings(strs, ".");
    return MessageFormat.format(pattern, args);
  }
  else
  {
    return "";
  }
}

public static String getNoSearch()
{
  return m_noSearch;
}

public void setSearch(boolean search)
{
  this.search = search;
}

public boolean isSearch()
{
  return search;
}
/**
 * Storing a tablespace always clears the segment name, partition text and both dependent lists,
 * even when the value is unchanged. setNameTextBox also clears the partition text and list, so
 * those are cleared twice.
 */
public void setTablespaceTextBox(String m_tablespaceTextBox)
{
  segTopSearchBean.setTablespaceTextBox(m_tablespaceTextBox);
  // set segment and partition LOVs to null since, presumably this depends on the tablespace
  segmentLovModel = null;
  partitionLovModel = null;
  setNameTextBox(null);
  setPartitionTextBox(null);
}

public String getTablespaceTextBox()
{
  return segTopSearchBean.getTablespaceTextBox();
}

public void setSchemaTextBox(String m_schemaTextBox)
{
  segTopSearchBean.setSchemaTextBox(m_schemaTextBox);
}

public String getSchemaTextBox()
{
  return segTopSearchBean.getSchemaTextBox();
}

/**
 * The segment list is kept because its filter does not use the segment name. Only the partition
 * text and list are cleared.
 */
public void setNameTextBox(String m_nameTextBox)
{
  segTopSearchBean.setNameTextBox(m_nameTextBox);
  // set partition LOVs to null since this depends on the tablespace and segment name
  partitionLovModel = null;
  setPartitionTextBox(null);
}

public String getNameTextBox()
{
  return segTopSearchBean.getNameTextBox();
}

public void setSelectedType(String m_selectedType)
{
  segTopSearchBean.setSelectedType(m_selectedType);
}

public String getSelectedType()
{
  return segTopSearchBean.getSelectedType();
}

public void setPartitionTextBox(String m_partitionTextBox)
{
  segTopSearchBean.setPartitionTextBox(m_partitionTextBox);
}

public String getPartitionTextBox()
{
  return segTopSearchBean.getPartitionTextBox();
}

public void setStartLookDate(Date startLookDate)
{
  segTopSearchBean.setStartLookDate(startLookDate);
}

public Date getStartLookDate()
{
    return segTopSearchBean.getStartLookDate();
}

public void setEndLookDate(Date endLookDate)
{
  segTopSearchBean.setEndLookDate(endLookDate);
}

public Date getEndLookDate()
{
    return segTopSearchBean.getEndLookDate();
}
public void setStartWriteDate(Date startWriteDate)
{
  segTopSearchBean.setStartWriteDate(startWriteDate);
}

public Date getStartWriteDate()
{
    return segTopSearchBean.getStartWriteDate();
}

public void setEndWriteDate(Date endWriteDate)
{
  segTopSearchBean.setEndWriteDate(endWriteDate);
}

public Date getEndWriteDate()
{
    return segTopSearchBean.getEndWriteDate();
}
public void setStartFullDate(Date startFullDate)
{
  segTopSearchBean.setStartFullDate(startFullDate);
}

public Date getStartFullDate()
{
    return segTopSearchBean.getStartFullDate();
}

public void setEndFullDate(Date endFullDate)
{
  segTopSearchBean.setEndFullDate(endFullDate);
}

public Date getEndFullDate()
{
    return segTopSearchBean.getEndFullDate();
}
public void setStartAccessDate(Date startAccessDate)
{
  segTopSearchBean.setStartAccessDate(startAccessDate);
}

public Date getStartAccessDate()
{
    return segTopSearchBean.getStartAccessDate();
}

public void setEndAccessDate(Date endAccessDate)
{
  segTopSearchBean.setEndAccessDate(endAccessDate);
}

public Date getEndAccessDate()
{
    return segTopSearchBean.getEndAccessDate();
}
public void setStartDate(Date startDate)
{
  segTopSearchBean.setStartDate(startDate);
}

public Date getStartDate()
{
    return segTopSearchBean.getStartDate();
}

public void setEndDate(Date endDate)
{
  segTopSearchBean.setEndDate(endDate);
}

public Date getEndDate()
{
    return segTopSearchBean.getEndDate();
}
/**
 * Clears all eight bounds, then copies the generic start and end dates onto the single pair named
 * by the access type. For example, "write" with start D1 and end D2 sets only the write bounds to
 * D1 and D2. The match is case-sensitive, and a null or unknown type leaves every bound null.
 */
public void setDates()
{
  setStartAccessDate(null);
  setEndAccessDate(null);
  setStartWriteDate(null);
  setEndWriteDate(null);
  setStartFullDate(null);
  setEndFullDate(null);
  setStartLookDate(null);
  setEndLookDate(null);
    
  if (getAccessType() != null) {
      if (getAccessType().equals("access")) {
            setStartAccessDate (getStartDate());
            setEndAccessDate(getEndDate());
      } else if (getAccessType().equals("write")) {
              setStartWriteDate (getStartDate());
              setEndWriteDate(getEndDate());
      } else if (getAccessType().equals("full")) {
            setStartFullDate (getStartDate());
            setEndFullDate(getEndDate());
      } else if (getAccessType().equals("lookup")) {
            setStartLookDate (getStartDate());
            setEndLookDate(getEndDate());
      }        
  }
}
/**
 * Same clearing chain as setTablespaceTextBox, applied to the all form's name, partition and
 * lists.
 */
public void setAllTablespaceTextBox(String m_tablespaceTextBox)
{
  segAllSearchBean.setTablespaceTextBox(m_tablespaceTextBox);
  // set segment and partition LOVs to null since, presumably this depends on the tablespace
  allSegmentLovModel = null;
  setAllNameTextBox(null);
  allPartitionLovModel = null;
  setAllPartitionTextBox(null);
}

public String getAllTablespaceTextBox()
{
  return segAllSearchBean.getTablespaceTextBox();
}

/**
 * Clears only the all form's partition text and list. The all segment list is kept.
 */
public void setAllNameTextBox(String m_nameTextBox)
{
  segAllSearchBean.setNameTextBox(m_nameTextBox);
  // set partition LOVs to null since this depends on the tablespace and segment name
  allPartitionLovModel = null;
  setAllPartitionTextBox(null);
}

public String getAllNameTextBox()
{
  return segAllSearchBean.getNameTextBox();
}

public void setAllSelectedType(String m_selectedType)
{
  segAllSearchBean.setSelectedType(m_selectedType);
}

public String getAllSelectedType()
{
  return segAllSearchBean.getSelectedType();
}

public void setAllPartitionTextBox(String m_partitionTextBox)
{
  segAllSearchBean.setPartitionTextBox(m_partitionTextBox);
}

public String getAllPartitionTextBox()
{
  return segAllSearchBean.getPartitionTextBox();
}

public void setAllStartLookDate(Date startLookDate)
{
  segAllSearchBean.setStartLookDate(startLookDate);
}

public Date getAllStartLookDate()
{
    return segAllSearchBean.getStartLookDate();
}

public void setAllEndLookDate(Date endLookDate)
{
  segAllSearchBean.setEndLookDate(endLookDate);
}

public Date getAllEndLookDate()
{
    return segAllSearchBean.getEndLookDate();
}
public void setAllStartWriteDate(Date startWriteDate)
{
  segAllSearchBean.setStartWriteDate(startWriteDate);
}

public Date getAllStartWriteDate()
{
    return segAllSearchBean.getStartWriteDate();
}

public void setAllEndWriteDate(Date endWriteDate)
{
  segAllSearchBean.setEndWriteDate(endWriteDate);
}

public Date getAllEndWriteDate()
{
    return segAllSearchBean.getEndWriteDate();
}
public void setAllStartFullDate(Date startFullDate)
{
  segAllSearchBean.setStartFullDate(startFullDate);
}

public Date getAllStartFullDate()
{
    return segAllSearchBean.getStartFullDate();
}

public void setAllEndFullDate(Date endFullDate)
{
  segAllSearchBean.setEndFullDate(endFullDate);
}

public Date getAllEndFullDate()
{
    return segAllSearchBean.getEndFullDate();
}
public void setAllStartAccessDate(Date startAccessDate)
{
  segAllSearchBean.setStartAccessDate(startAccessDate);
}

public Date getAllStartAccessDate()
{
    return segAllSearchBean.getStartAccessDate();
}

public void setAllEndAccessDate(Date endAccessDate)
{
  segAllSearchBean.setEndAccessDate(endAccessDate);
}

public Date getAllEndAccessDate()
{
    return segAllSearchBean.getEndAccessDate();
}
public void setAllStartDate(Date startDate)
{
  segAllSearchBean.setStartDate(startDate);
}

public Date getAllStartDate()
{
    return segAllSearchBean.getStartDate();
}

public void setAllEndDate(Date endDate)
{
  segAllSearchBean.setEndDate(endDate);
}

public Date getAllEndDate()
{
    return segAllSearchBean.getEndDate();
}
/**
 * Same mapping as setDates, reading and writing the all form's bounds and access type.
 */
public void setAllDates()
{
  setAllStartAccessDate(null);
  setAllEndAccessDate(null);
  setAllStartWriteDate(null);
  setAllEndWriteDate(null);
  setAllStartFullDate(null);
  setAllEndFullDate(null);
  setAllStartLookDate(null);
  setAllEndLookDate(null);
    
  if (getAllAccessType() != null) {
      if (getAllAccessType().equals("access")) {
            setAllStartAccessDate (getAllStartDate());
            setAllEndAccessDate(getAllEndDate());
      } else if (getAllAccessType().equals("write")) {
              setAllStartWriteDate (getAllStartDate());
              setAllEndWriteDate(getAllEndDate());
      } else if (getAllAccessType().equals("full")) {
            setAllStartFullDate (getAllStartDate());
            setAllEndFullDate(getAllEndDate());
      } else if (getAllAccessType().equals("lookup")) {
            setAllStartLookDate (getAllStartDate());
            setAllEndLookDate(getAllEndDate());
      }        
  }
}

public void setLimitExceeded(boolean limitExceeded)
{
  this.limitExceeded = limitExceeded;
}

public boolean isLimitExceeded()
{
  return limitExceeded;
}

public void setRowLimitMsg(String rowLimitMsg)
{
  this.rowLimitMsg = rowLimitMsg;
}

public String getRowLimitMsg()
{
  return rowLimitMsg;
}

/**
 * Null is ignored, so the previous access type stays in effect and setDates keeps using it.
 */
public void setAccessType(String m_accessType)
{
  if (m_accessType != null)
    segTopSearchBean.setAccessType(m_accessType);
}

public String getAccessType()
{
    return segTopSearchBean.getAccessType();
}
/**
 * Null is ignored here too, keeping the all form's previous access type.
 */
public void setAllAccessType(String m_accessType)
{
  if (m_accessType != null)
    segAllSearchBean.setAccessType(m_accessType);
}

public String getAllAccessType()
{
    return segAllSearchBean.getAccessType();
}

public void setPolAction(String polAction)
{
  this.polAction = polAction;
}

public String getPolAction()
{
  return polAction;
}


public void setPolExecDetails(List<ExecutionTableRow> polExecDetails)
{
  this.polExecDetails = polExecDetails;
}

public List<ExecutionTableRow> getPolExecDetails()
{
  return polExecDetails;
}

public void setTaskIds(ArrayList<String> taskIds)
{
  this.taskIds = taskIds;
}

public ArrayList<String> getTaskIds()
{
  return taskIds;
}

/**
 * The toolbar is enabled when the event carries a non-empty added row set, and disabled otherwise. With a
 * null table list the flag is left unchanged.
 */
public void processSelection(SelectionEvent e)
{
  if (getTableList()!=null)
  {
    RowKeySet rowKeySet = e.getAddedSet();
    if (rowKeySet != null && !rowKeySet.isEmpty()) 
    {      
      m_bDisableToolbar = false;
    }
    else 
    {
      m_bDisableToolbar = true;
    }
  }
}

/**
 * Applies the same rule as processSelection to the all table and its toolbar flag. Only the
 * event's added set is checked, so an event that adds no rows disables the toolbar.
 */
public void processAllSelection(SelectionEvent e)
{
  if (getAllTableList()!=null)
  {
    RowKeySet rowKeySet = e.getAddedSet();
    if (rowKeySet != null && !rowKeySet.isEmpty()) 
    {      
      m_bDisableAllToolbar = false;
    }
    else 
    {
      m_bDisableAllToolbar = true;
    }
  }
}

/**
 * The object name is used by both searches, every value-list query and the activity header.
 */
public void setObjNameText(String m_objNameText)
{
  this.m_objNameText = m_objNameText;
}

public String getObjNameText()
{
  return m_objNameText;
}
/**
 * Replacing the bean swaps every all-form input at once. The all-form lists are not nulled, so
 * they keep the rows built from the earlier inputs.
 */
public void setSegAllSearchBean(DbILMHomeSegActSearchInputsBean segAllSearchBean) {
    this.segAllSearchBean = segAllSearchBean;
}

public DbILMHomeSegActSearchInputsBean getSegAllSearchBean() {
    return segAllSearchBean;
}

public void setAllTblespaceLovModel(ListOfValuesModel allTblespaceLovModel) {
    this.allTblespaceLovModel = allTblespaceLovModel;
}

/**
 * Built on the first call. Only setAllTblespaceLovModel(null) forces a rebuild.
 */
public ListOfValuesModel getAllTblespaceLovModel() {
    if (allTblespaceLovModel == null) {
        initializeAllTblespaceLOV();
    }
    return allTblespaceLovModel;
}
/**
 * Fills the OBJ_TAB_HDR pattern with schema and object name joined by "." through string
 * concatenation. For example, HR and EMP give "HR.EMP", and a null part appears as the text
 * "null".
 */
public String getActivityDetailsHdr()
{
    String pattern = DbILMHomeuiUtil.getResourceBundle().getString("OBJ_TAB_HDR");
    Object[] args = new Object[1];
    args[0] = this.getSchemaTextBox()+"."+this.getObjNameText();
    return MessageFormat.format(pattern, args);      
}
}
