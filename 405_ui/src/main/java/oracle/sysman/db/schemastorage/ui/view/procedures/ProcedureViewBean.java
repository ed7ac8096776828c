/*
 * Backs the procedure page: it supplies the base class with the view-scoped procedure model and
 * with a page model resolved through EL. Both create and edit go to one procedure navigation
 * outcome.
 */
package oracle.sysman.db.schemastorage.ui.view.procedures;

import oracle.sysman.db.schemastorage.model.procedure.ProcedureModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.SchemaStorageBasePageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing Bean for procedures page.
 *
 */

public class ProcedureViewBean extends SchemaStorageBaseViewBean {

	// managed bean for model class. EL param: #{viewScope.db_schemastorage_procedure_model}
	@Override
	protected ProcedureModel getModel() {
		return (ProcedureModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_procedure_model}",
				ProcedureModel.class);
	}

	// managed bean for page model class. EL param: #{viewScope.db_schemastorage_procedure_pagemodel}
	@Override
	protected SchemaStorageBasePageModel getPageModel() {
		// The page model is typed as the shared base page model, so only its members are reachable
		// here.
		return (SchemaStorageBasePageModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_procedure_pagemodel}",
				SchemaStorageBasePageModel.class);
	}

	@Override
	protected String getCreateAction() {
		// Same outcome as getEditAction.
		return "goto_db-schemastorage-cveProcedure";
	}

	@Override
	protected String getEditAction() {
		return "goto_db-schemastorage-cveProcedure";
	}
}
