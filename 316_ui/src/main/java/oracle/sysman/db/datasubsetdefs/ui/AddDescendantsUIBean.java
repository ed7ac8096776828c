/*
 * Adds the descendant tables the user picked in a table to an existing subset rule and records
 * each one as a special edge in the repository. actionListener gathers the selected rows and reads
 * the parent step's impacted-row count. It then builds a SubsetGraph on the repository and target
 * connections and loads the rule. For each child it applies the rule and inserts a
 * db_dsg_spl_edges row, all inside one graph transaction. The setters for dsm id, rule id, parent
 * step id, schema name, table name and the table binding must be called before actionListener
 * runs.
 */
package oracle.sysman.db.datasubsetdefs.ui;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.applicationModule.SubsetModelUtil;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetGraph;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class AddDescendantsUIBean implements Serializable {

	/**
	 * m_dsmId and m_ruleId key the processing-chain lookup, but the graph and the edge rows use
	 * the dsm id read from the current definition row instead.
	 */
	private int       m_dsmId;
	private int       m_ruleId;
	private int       m_parentEdgeId;
    private int       m_parentstepId;
    private String    m_disabledExp;
    private String	  m_disabledImp;
	private String	  m_selected;
	private String	  m_asName;
	private String	  m_tableName;
	
	/**
	 * Must be bound before actionListener runs, because its row key is read directly before any
	 * null check.
	 */
	private RichTable m_table;

	private static Logger m_log = Logger.getLogger(EditSubsetUIBean.class);
	

	public void actionListener(ActionEvent ae) {
		SubsetGraph graph = null;
		try {
			// setRowKey inside the loop moves the table's current row, so the original key is
			// saved here and restored once the selected rows have been read.
			Object oldRowKey = m_table.getRowKey();
			RowKeySet rks = null;
			JUCtrlHierNodeBinding node = null;
			List<Row> selRow = new ArrayList<Row>();
			if (getTable() != null) {
				rks = getTable().getSelectedRowKeys();
			}
			if (rks != null) {
				Iterator keys = rks.iterator();
				while (keys.hasNext()) {
					// Each selected key is a row-key path; making it current lets getRowData
					// return that row's node binding.
					List key = (List)keys.next();
					m_table.setRowKey(key);
					node = (JUCtrlHierNodeBinding)m_table.getRowData();
					if (node != null) {					
						selRow.add(node.getRow());
					}
				}
			}
			m_table.setRowKey(oldRowKey);
			
			// Expects at least one row for the parent step; an empty result makes rows.get(0)
			// throw, and that is caught below before any graph exists.
			ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),			
					    "select impacted_rows from db_dsg_processing_chain where dsm_id= ? " +
					    "and rule_id= ? and step_id = ?", new Object[] {m_dsmId, m_ruleId, getParentstepId()}, 1);
			String row[] =  (String[])(String[])rows.get(0);
			// For example, an impacted_rows value of "40" gives 41, which is passed to every
			// applyRuleToChild call.
			int pImpactedRows = Integer.parseInt(row[0].toString()) + 1;
			String edgeId = null;
			
			// Create a graph for this model and the associated target
			Row defRow = SubsetModelUtil.getViewObjCurrentRow("DSDDefinitionIterator"); 
			int ddrmId = Integer.parseInt(defRow.getAttribute("DdrmId").toString());
			int dsmId = Integer.parseInt(defRow.getAttribute("DsmId").toString());
			String targetGuid = defRow.getAttribute("SrcGuid").toString();
			Connection repConn = SubsetModelUtil.getRepConnection();
			graph = new SubsetGraph(ddrmId, dsmId, 
			                        targetGuid, repConn, 
			                        SubsetModelUtil.getTargetConnection(targetGuid));
			// Every rule application and edge insert below runs between this start and the commit,
			// so a failure anywhere rolls all of them back in the catch.
			graph.startTransaction();
			SubsetRule subsetRule = new SubsetRule();
			// Only the first rule returned for m_ruleId is used; an empty list throws and is
			// handled by the catch.
			subsetRule = (SubsetRule)graph.getRuleList(m_ruleId).get(0);
			
			
			subsetRule.setRuleScope(SubsetRule.RuleScope.NONE);
		    subsetRule.setRuleId(m_ruleId);
			// Resolve the application schemas of the target and detemplatize the where clause
			ArrayList<String[]> result = null;
			// Maps application short name to schema name, so m_asName and each child's RefAsName
			// become real schemas; a name absent from the map resolves to null.
			HashMap<String, String> appSchemaMap = new HashMap<String,String>();
			String appSchemaParams[] = {Integer.valueOf(ddrmId).toString(),targetGuid};
			String sql = "SELECT APPL_SHORT_NAME, SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS WHERE \n" +
		                  "DDRM_ID = ? AND DDRM_REF_TGT_ID = hextoraw(?)";
			result = ADMUtils.executeQuery(SubsetModelUtil.getRepConnection(), sql, appSchemaParams);
			for (int i = 3; i < result.size(); i++) {
				String map[] = result.get(i);
				appSchemaMap.put(map[0], map[1]);
			}
			// Schema placeholders in the rule's where clause are replaced using appSchemaMap
			// before the rule is copied onto any child.
			subsetRule.setWhereClause(SubsetExecUtils.getDetemplatizedWhereClause(subsetRule.getWhereClause(), appSchemaMap, null, null));
			subsetRule.setPartitionClause(subsetRule.getPartitionClause());
			subsetRule.setSpartitionClause(subsetRule.getSpartitionClause());
			
			// Each selected descendant gets the rule applied, then an edge row; an exception on
			// any child stops the loop and triggers the rollback.
			for (Row selRowDescendant : selRow) {			
			String refAsName = selRowDescendant.getAttribute("RefAsName").toString();
			String refTableName = selRowDescendant.getAttribute("RefTableName").toString();
			edgeId = selRowDescendant.getAttribute("EdgeId").toString();
			graph.applyRuleToChild(subsetRule, appSchemaMap.get(m_asName), m_tableName,appSchemaMap.get(refAsName), refTableName, pImpactedRows, getParentstepId());
			updateSplEdges(repConn, Integer.valueOf(dsmId).toString(), targetGuid, Integer.valueOf(m_ruleId).toString(), edgeId);
			}
			graph.commitTransaction();
		}
		catch(Exception se) {
			m_log.severe("Exception inserting additional descendants" , se);
			if (graph != null) {
				try {
					graph.rollbackTransaction();
				}
				catch(SQLException sqle) {
					m_log.severe("Exception rolling back transaction",sqle);
				}
			}
		}	
	}

	public void setDsmId(int dsmId) {
		this.m_dsmId = dsmId;
	}

	public int getDsmId() {
		return m_dsmId;
	}

	public void setRuleId(int ruleId) {
		this.m_ruleId = ruleId;
	}

	public int getRuleId() {
		return m_ruleId;
	}

	public void setParentstepId(int parentstepId) {
		this.m_parentstepId = parentstepId;
	}

	public int getParentstepId() {
		return m_parentstepId;
	}

	public void setDisabledExp(String disabledExp) {
		this.m_disabledExp = disabledExp;
	}

	public String getDisabledExp() {
		return m_disabledExp;
	}

	public void setDisabledImp(String disabledImp) {
		this.m_disabledImp = disabledImp;
	}

	public String getDisabledImp() {
		return m_disabledImp;
	}

	public void setSelected(String selected) {
		this.m_selected = selected;
	}

	public String getSelected() {
		return m_selected;
	}

	public void setAsName(String asName) {
		this.m_asName = asName;
	}

	public String getAsName() {
		return m_asName;
	}

	public void setTableName(String tableName) {
		this.m_tableName = tableName;
	}

	public String getTableName() {
		return m_tableName;
	}

	public void setTable(RichTable table) {
		m_table = table;
	}

	public RichTable getTable() {
		return m_table;
	}


	public void setParentEdgeId(int parentEdgeId) {
		this.m_parentEdgeId = parentEdgeId;
	}

	public int getParentEdgeId() {
		return m_parentEdgeId;
	}
	/**
	 * Inserts one positional row of dsm id, target GUID, rule id, edge id and the constant "2",
	 * matched to the table's column order. SQLException propagates to actionListener, which rolls
	 * back.
	 */
	private void updateSplEdges(Connection repConn, String dsmId,
			                    String targetGuid, String ruleId, 
			                    String edgeId) 
	throws SQLException {
		String sql = "insert into db_dsg_spl_edges values (?, ?, ?, ?, ?)";
		ArrayList<String> params = new ArrayList<String>();
		params.add(dsmId);
		params.add(targetGuid);
		params.add(ruleId);
		params.add(edgeId);
		params.add("2");		
		ADMUtils.executeSQL(repConn, sql, params);
	}
}
