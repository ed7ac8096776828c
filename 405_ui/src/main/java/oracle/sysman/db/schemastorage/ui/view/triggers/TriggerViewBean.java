package oracle.sysman.db.schemastorage.ui.view.triggers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.jbo.Key;
import oracle.sysman.db.schemastorage.model.trigger.FireTriggerEvent;
import oracle.sysman.db.schemastorage.model.trigger.TriggerModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerOnUpdColumn;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerOnUpdColumnList;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing Bean for trigger page.
 *
 */

public class TriggerViewBean extends SchemaStorageBaseViewBean {

	// managed bean for model class.EL param: #{viewScope.db_schemastorage_trigger_model}
	@Override
	protected TriggerModel getModel() {
		return (TriggerModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_trigger_model}",
				TriggerModel.class);
	}

	// managed bean for page model class.EL param: #{viewScope.db_schemastorage_trigger_pagemodel}
	@Override
	protected SchemaStorageBasePageModel getPageModel() {
		return (SchemaStorageBasePageModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_trigger_pagemodel}",
				SchemaStorageBasePageModel.class);
	}

	/*Save the update on columns list in the model
	 * Override the parent implementation.  
	 */
	@Override
	public void showSQL(ActionEvent event) {
		prepareModelForCommit();
		super.showSQL(event);
	}

	@Override
	protected boolean executeSQL() {
		// The ticked columns and events are copied into the model before the statement runs, so
		// the DDL reflects the page.
		prepareModelForCommit();
		return super.executeSQL();
	}

	@Override
	public void revert(ActionEvent event) {
		// Revert copies the ticks as well, before the base class restores the object.
		prepareModelForCommit();
		super.revert(event);
	}


	/*
     Move the selected columns information to model.
	 */
	private void saveUpdateOnColumnsList() {

		// Update-of columns apply only to TABLE triggers; for other types the model's column list
		// is left untouched.
		if (!(getModel().getOnObjectType()).equals("TABLE")) {
			return;
		}

		if ((getModel()).getUpdate()) {
			List<String> selectedColumnNames = new ArrayList<String>();
			TriggerOnUpdColumnList onUpdCols = (getModel()).getOnUpdColumnList();
			// For example, with columns A, B and C where only A and C are ticked, the model
			// receives [A, C].
			for (int i = 0; i < onUpdCols.size(); i++) {
				TriggerOnUpdColumn oucol = (TriggerOnUpdColumn)onUpdCols.elementAt(i);
				if (oucol.isFireTrigger()) {
					selectedColumnNames.add(oucol.getName());
				}
			}
			getModel().setColumnFireTrigger(selectedColumnNames);
		}        
	}

	/*
       Move the "Ticked" events to the model.   
	 */
	private void saveFireTriggerEvents() {

		// Events are copied only for SCHEMA and DATABASE triggers; other object types keep the
		// model's events unchanged.
		if ((getModel().getOnObjectType()).equals("SCHEMA") ||
				(getModel().getOnObjectType()).equals("DATABASE")) {
			final List<String> selectedEvents = new ArrayList<String>();
			for (FireTriggerEvent fte:getModel().getFireTriggerEvents()) {
				if (fte.isFireTrigger()) {
					selectedEvents.add(fte.getEventName());
				}
			}
			getModel().setEvents(selectedEvents);
		}
	}

	/**
	 * Handle the onchange event of the 'On', and refresh the Page with the respect for selected object type.
	 * @param ve
	 */
	public void processTriggerOnChange(ValueChangeEvent ve) {
		// The new 'On' value is pushed into the model now, so the checks below read the choice
		// just made.
		ve.getComponent().processUpdates(FacesContext.getCurrentInstance());

		// The previous schema and object belong to the old type, so both are cleared when the type
		// changes.
		getModel().setOnSchema("");
		getModel().setOnObject("");

		if (getModel().getOnObjectType().equals("SCHEMA") ||
				getModel().getOnObjectType().equals("DATABASE")) {
			try {
				//Refresh the available events for this trigger type
				getModel().refreshFireTriggerEvents(NLSUtil.getClientLocale());
			} catch (Exception e) {
				// A refresh failure is reported on the page and the handler still returns
				// normally.
				String msg = MessageFormat.format(getPageModel().getUIBundle().getString("EXECUTION_FAILED"), e.getMessage());
				setMessage(msg);
				setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
				showMessage(); 
			}
		}        
	}

	/* On fire trigger check boxes state change, list the events appropriately. */
	public void processFireTriggerOnChange(ValueChangeEvent ve) {
		// The new check box state is written first so the refreshed events list reflects it.
		ve.getComponent().processUpdates(FacesContext.getCurrentInstance());
		try {
			//Refresh the available events for this trigger type
			getModel().refreshFireTriggerEvents(NLSUtil.getClientLocale());
		} catch (Exception e) {
			String msg = MessageFormat.format(getPageModel().getUIBundle().getString("EXECUTION_FAILED"), e.getMessage());
			setMessage(msg);
			setMessageType(AdfUtil.MESSAGE_TYPE.ERROR);
			showMessage();
		}    	
	}

	/**
	 * Set on page / Table name in the model.
	 * Prepare the string with format 'schemaname.tablename ' and update the text.
	 * @param returnPopupEvent
	 */
	public void tableLovReturnListener(ReturnPopupEvent returnPopupEvent) {

		RowKeySet rks = (RowKeySet)returnPopupEvent.getReturnValue();
		// Only the first selected row is used, and its first key holds schema then object name.
		List tableRowKey = (List)rks.iterator().next();
		Key key = (Key)tableRowKey.get(0);
		String schemaName = (String)key.getKeyValues()[0];
		String objName = (String)key.getKeyValues()[1];
		// For example, schema HR and table EMP are stored as "HR.EMP".
		getModel().setOnSchemaAndObject(schemaName+"."+objName);
	}

	private void prepareModelForCommit() {
		// Columns are saved before events; each step checks the object type on its own.
		saveUpdateOnColumnsList();
		saveFireTriggerEvents();
	}

	@Override
	protected String getCreateAction() {
		return "goto_db-schemastorage-cveTrigger";
	}
	
	@Override
	protected String getEditAction() {
		return "goto_db-schemastorage-cveTrigger";
	}
	
	// In mode '1', a changed name that is not quoted is stored in upper case.
	@Override
	protected boolean validateCommit() {
		// A quoted name keeps its case; for example, emp_trg becomes EMP_TRG in any locale.
		if ("1".equals(getModel().getMode()) &&
				getModel().getObject().isNameChanged() && !getModel().getObjectName().startsWith("\""))
			getModel().setObjectName(getModel().getObjectName().toUpperCase(Locale.ROOT));
		return super.validateCommit();
	}
	    
}
