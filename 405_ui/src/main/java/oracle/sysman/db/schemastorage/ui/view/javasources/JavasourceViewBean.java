/*
 * Backs the Java source create and edit page: it looks up its view-scoped model and page model
 * through EL and keeps an editable resolver list on the model. Before the base class shows SQL,
 * handles an action or confirms a create, it copies that list into the object's current Java
 * source attributes. Resolvers are added as blank rows and removed by matching the selected row's
 * match name and schema name. In mode "1" the replace flag is set before execution is handed to
 * the base class. Both create and edit lead to the same navigation outcome.
 */
package oracle.sysman.db.schemastorage.ui.view.javasources;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.schemastorage.model.javasource.JavasourceModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.javasources.JavasourcePageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.schema.java.JavaResolver;
import oracle.sysman.emo.adm.schema.java.javasource.JavaSourceAttributes;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing Bean for javasources page.
 *
 */

public class JavasourceViewBean extends SchemaStorageBaseViewBean {

	/* managed bean for model class. EL param: #{viewScope.db_schemastorage_javasource_model} */
	@Override
	protected JavasourceModel getModel() {
		// The model is resolved from view scope on each call, so every method here reads and
		// changes the same model instance for the page.
		return (JavasourceModel)AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_javasource_model}", JavasourceModel.class);
	}

	/* managed bean for page model class. EL param: #{viewScope.db_schemastorage_javasource_pagemodel} */
	@Override
	protected JavasourcePageModel getPageModel() {
		return (JavasourcePageModel)AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_javasource_pagemodel}", JavasourcePageModel.class);
	}

	/*Generate the DDL with the REPLACE keyword when mode is '1'.
	 * 
	 * Override the parent implementation.  
	 */
	@Override
	protected boolean executeSQL() {

		JavasourceModel model = getModel();
		// The flag is only ever set here, never cleared, so it stays on for later executions
		// against the same model.
		if ((model.getMode()).equals("1")){
			model.setReplace(true);
		}
		return super.executeSQL();
	}

	@Override
	public String handleActions() {
		// The resolvers are copied first so that the base action works on the list as edited in
		// the table.
		prepareModelForCommit();
		return super.handleActions();
	}

	@Override
	public void showSQL(ActionEvent event) {
		prepareModelForCommit();
		super.showSQL(event);
	}

	@Override
	public String handleCreateOk() {
		prepareModelForCommit();
		return super.handleCreateOk();
	}

	/**
	 * Replaces the resolvers in the current attributes with the model's list, keeping its order,
	 * so the attributes mirror the table.
	 */
	private void prepareModelForCommit() {

		//Set the resolvers information in to the model
		final List<JavaResolver> resolversList = getModel().getResolvers();

		// Clearing first means repeated calls, such as Show SQL followed by OK, do not add the
		// same resolvers twice.
		if(resolversList != null){
			((JavaSourceAttributes)(getModel().getObject().getCurrentAttributes())).getResolverList().clear();
		}

		for(JavaResolver resolver:resolversList){
			((JavaSourceAttributes)(getModel().getObject().getCurrentAttributes())).getResolverList().addResolver(resolver);
		}
	}

	/**
	 * Delete one row of data from table 
	 * @param event
	 */
	public void deleteResolver(ActionEvent event) {

		RichTable resolverTable = this.getPageModel().getResolversTable();
		final RowKeySet rowKeySet = resolverTable.getSelectedRowKeys();
		String message = "";

		// With zero rows selected the message is NO_ROW_SELECTED, and with two rows it is
		// SELECT_ONLY_ONE_ROW. With exactly one row the message stays empty and the delete goes
		// ahead.
		if (rowKeySet == null || rowKeySet.isEmpty()) {
			message = getPageModel().getUIBundle().getString("NO_ROW_SELECTED");
		} else if (rowKeySet.size() > 1) {
			message = getPageModel().getUIBundle().getString("SELECT_ONLY_ONE_ROW");
		}

		if (message != null && !message.trim().isEmpty()) {
			showError(message);
			return;
		}

		// Making the selected key current lets getRowData return that row's resolver.
		resolverTable.setRowKey(rowKeySet.iterator().next());
		final JavaResolver deleteResolver = (JavaResolver)resolverTable.getRowData();

		// Rows are matched by match name and schema name, not by identity. Only the first match is
		// removed, and the break leaves the loop before the changed list is iterated again.
		for (JavaResolver resolver:getModel().getResolvers()){
			if (deleteResolver.matchname.equals(resolver.matchname) &&
					deleteResolver.schemaname.equals(resolver.schemaname)) {
				getModel().getResolvers().remove(resolver);
				break;
			}
		}

		// Dropping the selection keeps the removed row's key from staying selected.
		resolverTable.getSelectedRowKeys().clear();
	}

	private void showError(String message) {
		// Show an error message
		final FacesMessage fm = new FacesMessage();
		fm.setSeverity(FacesMessage.SEVERITY_ERROR);
		fm.setSummary(getPageModel().getUIBundle().getString("ERROR"));
		fm.setDetail(message);
		// A null client id makes this a page-level message that is not attached to any component.
		FacesContext.getCurrentInstance().addMessage(null, fm);
	}

	/**
	 * This method allows the addition of new resolvers to the page.
	 * @param actionEvent
	 */
	public void handleAddResolver(ActionEvent actionEvent) {
		// The blank resolver is added at the end of the list for the user to fill in on the page.
		final JavaResolver newResolver = new JavaResolver((short)0, "", "" , true);
		getModel().getResolvers().add(newResolver);
	}

	@Override
	protected String getCreateAction() {
		// Create and edit share one outcome.
		return "goto_db-schemastorage-cveJavasource";
	}

	@Override
	protected String getEditAction() {
		return "goto_db-schemastorage-cveJavasource";
	}
}
