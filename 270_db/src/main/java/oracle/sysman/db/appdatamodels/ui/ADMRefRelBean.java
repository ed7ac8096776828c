/*
 * Backs a dialog that defines a user-defined referential relation between a parent key and a
 * dependent key, with actionListener choosing its work from the id of the component that fired. An
 * "addColumn" event takes the target database connection from page flow scope, and on the first
 * add it loads the column choices of both chosen tables into listParKeyCols and listDepKeyCols. It
 * then appends a new key-column row to ADMRefRelationshipVIIterator and selects it in table t2.
 * "removeColumn" deletes the current row and resets the lists and flags once none remain. "cb1"
 * builds two DBTableKeyBean objects and a ReferentialRelationBean from the bindings and those rows
 * and writes them to the repository; it uses the dbConn field, which is set only by the addColumn
 * branch or by setDbConn. "cb2" clears the iterator, and buttonAction() returns the navigation
 * outcome left by cb1.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ADMRefRelBean {
	
	private static Logger m_log = Logger.getLogger(ADMRefRelBean.class);
	
	/**
	 * Column choices of the parent table, each a SelectItem whose value and label are both the
	 * column name; null or empty makes the next add reload it.
	 */
	private ArrayList listParKeyCols;
	private ArrayList listDepKeyCols;
	/**
	 * The add branch flips required to false and disabled to true once key-column rows exist, and
	 * the remove branch flips them back when the last row is gone.
	 */
	private boolean required = true;
	private boolean disabled = false;
	private Connection dbConn;
	
	/**
	 * These two values are stored as the object type on both key beans.
	 */
	public static final String EDITIONING_VIEW = "EDITIONING_VIEW";
	public static final String TABLE = "TABLE";

	/**
	 * Outcome returned by buttonAction(): "goto-cancel" after a successful save, null after a
	 * failed one.
	 */
	private String buttonAction;
	private String mytext;
	
	public void initializer() {
	}
	
	/*
	 * Handles adding and removing key column rows, saving the referential
	 * relation and cancelling the dialog
	 */
    public void actionListener(ActionEvent actionEvent) {
		
		// Matching uses contains for the add and remove buttons, so any id holding those words
		// qualifies, but equals for cb1 and cb2.
		String id = actionEvent.getComponent().getId();
		
		if ((id != null) && (id.contains("addColumn"))) {
			// use data actions to do add refrel 
 			// take the target database connection from page flow scope
 			RequestContext rctx = RequestContext.getCurrentInstance();
 			Map pageFlowScope = rctx.getPageFlowScope();
 			dbConn = (Connection)pageFlowScope.get("dbConn");
			
 			// Each init returns null on success or an error text, and any error stops the add
 			// before a row is created.
 			String msg = initParKeyCols();
 			if (msg != null) {
 				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",msg);
 				return;
 			}
 			
 			msg = initDepKeyCols();
 			if (msg != null) {
 				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",msg);
 				return;
 			}
 			
 			// Both column lists must be non-empty, which requires a schema and table on both the
 			// parent and the dependent side.
 			if ((listParKeyCols != null) && (listParKeyCols.size() > 0)
 					&& (listDepKeyCols != null) && (listDepKeyCols.size() > 0)
 					) {
				
 				required = false;
				disabled = true;
				
                JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator");
                RowSetIterator iter = iterBind.getRowSetIterator();
                // Moving to the last row and then past it places the iterator after every existing
                // row before CreateInsert runs, and the code then takes iter.last() as the new
                // row.
                iter.last();
                iter.next();
                
                AdfUtil.invokeEL("#{bindings.CreateInsert.execute}");
                
                Row newRow = iter.last();
 				// The selection in t2 is replaced by the single key of the new row, so the new row
 				// is the one shown as selected.
 				RichTable rt = (RichTable)AdfUtil.findComponent("emT:pt1:t2");
                RowKeySet rks = rt.getSelectedRowKeys();
                rks.clear();
                rks.add(Collections.singletonList(newRow.getKey()));
 				
			} else {

 				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",ADMUiUtils.getMessage("SELECT_APP_AND_TABLE_FOR_KEYS"));
 				// Resetting to null makes the next add fetch the columns again instead of reusing
 				// the empty lists.
 				listParKeyCols = null;
 				listDepKeyCols = null;
			}
				
		} else if ((id != null) && (id.contains("removeColumn"))) {
			
			// Deletes the iterator's current row, then checks whether any rows are left.
			AdfUtil.invokeEL("#{bindings.Delete.execute}");

			JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator");
			RowSetIterator iter = iterBind.getRowSetIterator();
			
			// reset the key column lists once the last row is deleted
			if (iter.getRowCount() == 0) {
				required = true;
				disabled = false;
				listParKeyCols = null;
				listDepKeyCols = null;
			}
			
		} else if ((id != null) && (id.equals("cb1"))) {
			
			 
			 Connection conn = null;
			 
			 try{
		
				// PK params
				BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
				// Parent values come from the input values of the control bindings, so they
				// reflect what the user entered in the dialog.
				String parappl = (String)((AttributeBinding)bindings.getControlBinding("PriApplNameFromLOV")).getInputValue();
				String parasname = (String)((AttributeBinding)bindings.getControlBinding("PriAsName")).getInputValue();
				String parschema = (String)((AttributeBinding)bindings.getControlBinding("PriSchemaNameFromLOV")).getInputValue();
				String partable = (String)((AttributeBinding)bindings.getControlBinding("PriTableName")).getInputValue();
				ArrayList<String> parlist = (ArrayList)ADMEditBean.getIteratorList("ADMRefRelationshipVIIterator","ParColName");
				m_log.fine("add refrel parent key info: " + parappl + "/" + parasname + "/" + parschema + "/" + partable + "/" + parlist);
				 
				// totalCols is the number of key-column rows that hold a parent column; with zero
				// the user gets an error and nothing is written.
				int totalCols = parlist.size();
								
				if (totalCols == 0) {
					
				 	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",ADMUiUtils.getMessage("ADD_REFREL_NO_COLUMNS"));
					return;
				}
								
				DBTableKeyBean parKey = new DBTableKeyBean();
				// Type 1 marks the parent key and type 2 the dependent key.
				parKey.setType(1);
				parKey.setAppName(parappl);
				parKey.setShortName(parasname);
				parKey.setSchemaName(parschema);
				parKey.setColumnGroup(parlist);

				// Only the first field of the first version row is compared; at or above the
				// threshold the object type is looked up in the target, below it the parent is
				// always a TABLE.
				ArrayList targetdb = ADMSQLBean.getTargetDBVersion(dbConn);
				String[] dbVersion = (String[])targetdb.get(0);
				String editionViewVersion= "11.2.0.1.0";
				if (ADMSQLBean.compareVersion(dbVersion[0], editionViewVersion) >= 0){
					//Get object type
					ArrayList list = ADMSQLBean.fetchObjTypTgt(dbConn, parschema, partable);
					// Each row gives an object type in row[0] and a flag in row[1]; a VIEW flagged
					// "Y" becomes an editioning view stored as objectName, a TABLE is stored as
					// tableName, and if several rows match the last one wins.
					for (int i=0; i<list.size();i++){
						String[] row=(String[])list.get(i);
						if((row[0].toUpperCase(Locale.ENGLISH).equals("VIEW")) && (row[1].toUpperCase(Locale.ENGLISH).equals("Y"))){
							parKey.setObjectName(partable);
							parKey.setObjectType(EDITIONING_VIEW);
						}
						else if (row[0].toUpperCase(Locale.ENGLISH).equals("TABLE")){
							parKey.setTableName(partable);
							parKey.setObjectType(TABLE);
						}
						
					}
				}
				else{
					parKey.setTableName(partable);
					parKey.setObjectType(TABLE);
				}
				
				// FK params
				String depappl = (String)((AttributeBinding)bindings.getControlBinding("RefApplNameFromLOV")).getInputValue();
				String depasname = (String)((AttributeBinding)bindings.getControlBinding("RefAsName")).getInputValue();
				String depschema = (String)((AttributeBinding)bindings.getControlBinding("RefSchemaNameFromLOV")).getInputValue();
				String deptable = (String)((AttributeBinding)bindings.getControlBinding("RefTableName")).getInputValue();
				ArrayList<String> deplist = (ArrayList)ADMEditBean.getIteratorList("ADMRefRelationshipVIIterator","DepColName");
				m_log.fine("add refrel dependent key info: " + depappl + "/" +depasname + "/" + depschema + "/" + deptable + "/" + deplist);
				
				DBTableKeyBean depKey = new DBTableKeyBean();
				depKey.setType(2);
				depKey.setAppName(depappl);
				depKey.setShortName(depasname);
				depKey.setSchemaName(depschema);
				// The dependent side copies the parent's object type, so both keys are of the same
				// kind and deptable goes into tableName or objectName to match.
				if (parKey.getObjectType().equals(TABLE)){
					depKey.setTableName(deptable);
					depKey.setObjectType(TABLE);
				}
				else if (parKey.getObjectType().equals(EDITIONING_VIEW)){
					depKey.setObjectName(deptable);
					depKey.setObjectType(EDITIONING_VIEW);
				}
				depKey.setColumnGroup(deplist);
				
				ReferentialRelationBean refrelBean = new ReferentialRelationBean();
				refrelBean.setPKey(parKey);
				refrelBean.setFKey(depKey);
				// The relation is saved as user defined and not denormalized.
				refrelBean.setSourceOfData("USER_DEFINED");
				refrelBean.setIsDenorm("N");
				
				Object ddrmid = bindings.getControlBinding("DdrmId");
				
				// get repository connection
				conn = ADMSQLBean.getRepositoryConnection();

				// insert referential relation
                oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.insertRefRelation(conn, refrelBean, ddrmid.toString(), null, false, false);
                // The model's modification time is updated on the same connection as the insert.
                ADMSQLBean.setAppDataModelMTime(ddrmid.toString(), conn, true);

				// Delete runs once per parent column, for example three times for three key-column
				// rows, emptying the key-column table after the save.
				for (int i=0; i<parlist.size(); i++){
					AdfUtil.invokeEL("#{bindings.Delete.execute}");
				}
				
				buttonAction = "goto-cancel";

			} catch (Exception e1) {
				
				// Any failure shows the exception text, clears the outcome so the dialog stays
				// open, and rolls back the repository connection if it was obtained; a failed
				// rollback is only logged.
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"summary",e1.toString());

				m_log.warning(e1.toString(),e1);
				buttonAction = null;
				
				if (conn != null) {
					try {
						conn.rollback();
					} catch (SQLException e2) {
						m_log.warning(e2.toString(),e2);
					}
				}
				
			}
			
		} else if ((id != null) && (id.equals("cb2"))) {
			JUIteratorBinding iterBinding=  (JUIteratorBinding)AdfUtil.resolveVariable("bindings.ADMRefRelationshipVIIterator");
			if (iterBinding != null) {
			    // Clearing the iterator for recreation on cancel keeps rows from this dialog out
			    // of the next one.
			    iterBinding.clearForRecreate();
			}
		}
    } 
    
    // initialize list for parent key columns
	private String initParKeyCols() {
		

		// A non-empty list is reused, so columns are fetched from the target only once per dialog
		// use.
		if ((listParKeyCols != null) && (listParKeyCols.size() > 0)) {
			// list has existed no more processing
			return null;
		}
		
		String msg = null;
		
		try {
			
			RichInputListOfValues applNameLOV = (RichInputListOfValues)AdfUtil.findComponent("emT:pt1:parApplNameLOV");
			String applName = (String)applNameLOV.getValue();

			BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
			
						
			AttributeBinding schemaAttr = (AttributeBinding)bindings.getControlBinding("PriObjectType");
			String priObjectType = (String)schemaAttr.getInputValue();
			schemaAttr = (AttributeBinding)bindings.getControlBinding("RefObjectType");
			String refObjectType = (String)schemaAttr.getInputValue();
			// The check runs only when both object types are set; on a mismatch it returns early,
			// before the list is created.
			if (priObjectType!=null && refObjectType!=null && !refObjectType.equals(priObjectType)){
				msg=ADMUiUtils.getMessage("ERROR_PK_FK_OBJECT_TYPE_MISMATCH");
				return msg;
			}
			
			
			schemaAttr = (AttributeBinding)bindings.getControlBinding("PriSchemaNameFromLOV");
			String schemaName = (String)schemaAttr.getInputValue();
			
			RichInputListOfValues tableNameLOV = (RichInputListOfValues)AdfUtil.findComponent("emT:pt1:parTableNameLOV");
			String tableName = (String)tableNameLOV.getValue();
			
			// If the schema or table is missing, nothing is fetched, and the fallback below leaves
			// an empty list, which makes the caller show SELECT_APP_AND_TABLE_FOR_KEYS.
			if ((schemaName != null) && (schemaName.length() > 0) 
					&& (tableName != null) && (tableName.length() > 0)
					) {
				
				listParKeyCols = new ArrayList();
				
				ArrayList list = ADMSQLBean.getTargetDBColumns(dbConn,schemaName,tableName,"%");
				
				for (int i=0; i<list.size(); i++) {
					String[] row = (String[])list.get(i);
					
					// Only row[0], the column name, is used, as both value and label.
					listParKeyCols.add(new SelectItem(row[0],row[0]));
				}
				                               
			}

		} catch (Exception e) {
			
			// The exception text goes into the localized message returned to the caller.
			msg = ADMUiUtils.getMessage("ERROR_POP_PARKEY_LIST",e.toString());
			
			m_log.warning(msg,e);
		}
		
		// After any non-early return the list is at least empty, never null.
		if (listParKeyCols == null) {
			listParKeyCols = new ArrayList();
		} 

		return msg;
	}
	
	// initialize list for dependent key columns
	private String initDepKeyCols() {
		

		// Same cache rule as the parent list; unlike the parent side, no object type check is made
		// here.
		if ((listDepKeyCols != null) && (listDepKeyCols.size() > 0)) {
			// list has existed no more processing
			return null;
		}
		
		String msg = null;
		
		try {
			
			RichInputListOfValues applNameLOV = (RichInputListOfValues)AdfUtil.findComponent("emT:pt1:refApplNameLOV");
			String applName = (String)applNameLOV.getValue();

			BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
			
			AttributeBinding schemaAttr = (AttributeBinding)bindings.getControlBinding("RefSchemaNameFromLOV");
			String schemaName = (String)schemaAttr.getInputValue();
			
			RichInputListOfValues tableNameLOV = (RichInputListOfValues)AdfUtil.findComponent("emT:pt1:refTableNameLOV");
			String tableName = (String)tableNameLOV.getValue();
			
			if ((schemaName != null) && (schemaName.length() > 0) 
					&& (tableName != null) && (tableName.length() > 0)
					) {
				
				listDepKeyCols = new ArrayList();
				
				ArrayList list = ADMSQLBean.getTargetDBColumns(dbConn,schemaName,tableName,"%");
				
				for (int i=0; i<list.size(); i++) {
					String[] row = (String[])list.get(i);
					
					listDepKeyCols.add(new SelectItem(row[0],row[0]));
				}
				                               
			}

		} catch (Exception e) {
			
			msg = ADMUiUtils.getMessage("ERROR_POP_DEPKEY_LIST",e.toString());
			
			m_log.warning(msg,e);
		}
		
		if (listDepKeyCols == null) {
			listDepKeyCols = new ArrayList();
		} 

		return msg;
	}
	
	/**
	 * Reads DdrmSrcTgtId from the current row of ADMDefinitionVIIterator in the current binding
	 * container.
	 */
	public static String getTargetGuid(){
		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding iter = ((DCBindingContainer) bindings).findIteratorBinding("ADMDefinitionVIIterator");
		
		ViewRowImpl row = (ViewRowImpl)iter.getCurrentRow();
		return (String)row.getAttribute("DdrmSrcTgtId");
	}
	
	public void setListParKeyCols(ArrayList listParKeyCols) {
		this.listParKeyCols = listParKeyCols;
	}

	public ArrayList getListParKeyCols() {
		return listParKeyCols;
	}

	public void setListDepKeyCols(ArrayList listDepKeyCols) {
		this.listDepKeyCols = listDepKeyCols;
	}

	public ArrayList getListDepKeyCols() {
		return listDepKeyCols;
	}

	public void setDbConn(Connection dbConn) {
		this.dbConn = dbConn;
	}

	public Connection getDbConn() {
		return dbConn;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public boolean isRequired() {
		return required;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setMytext(String mytext) {
		this.mytext = mytext;
	}

	public String getMytext() {
		return mytext;
	}
	
	/**
	 * Action method for navigation; it returns whatever outcome the last cb1 event left.
	 */
	public String buttonAction() {
		return buttonAction;
	}

	/**
	 * Both table getters look the component up by id on each call instead of holding a reference.
	 */
	public RichTable getTableParKeyCols() {
		return (RichTable)AdfUtil.findComponent("emT:pt1:t2");
	}

	public RichTable getTableDepKeyCols() {
		return (RichTable)AdfUtil.findComponent("emT:pt1:t3");
	}
	
	/**
	 * When the popup launches, the current parent object type is copied into page flow scope under
	 * "priObjectType".
	 */
	public void changePriObjectType(LaunchPopupEvent ve){
		BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
		
		String priObjectType = (String)((AttributeBinding)bindings.getControlBinding("PriObjectType")).getInputValue();
	
		AdfUtil.pageFlowScope().put("priObjectType", priObjectType);
	}
	
}
