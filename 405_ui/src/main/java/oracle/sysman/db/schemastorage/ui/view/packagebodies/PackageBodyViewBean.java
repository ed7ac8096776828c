/*
 * Backs the package body page: it resolves the view-scoped package body model and page model
 * through EL for the base class. Both create and edit go to the same package body navigation
 * outcome.
 */
package oracle.sysman.db.schemastorage.ui.view.packagebodies;

import oracle.sysman.db.schemastorage.model.packagebody.PackageBodyModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.packagebodies.PackageBodyPageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing Bean for packagebodies page.
 *
 */

public class PackageBodyViewBean extends SchemaStorageBaseViewBean {

	// managed bean for model class. EL param: #{viewScope.db_schemastorage_packagebody_model}
	@Override
	protected PackageBodyModel getModel() {
		// Each call evaluates the expression again, so the base class always sees the current
		// view-scoped instance.
		return (PackageBodyModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_packagebody_model}",
				PackageBodyModel.class);
	}

	// managed bean for page model class. EL param: #{viewScope.db_schemastorage_packagebody_pagemodel}
	@Override
	protected PackageBodyPageModel getPageModel() {
		return (PackageBodyPageModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_packagebody_pagemodel}",
				PackageBodyPageModel.class);
	}

	/**
	 * Same outcome as getEditAction.
	 */
	@Override
	protected String getCreateAction() {
		return "goto_db-schemastorage-cvePackageBody";
	}

	@Override
	protected String getEditAction() {
		return "goto_db-schemastorage-cvePackageBody";
	}

}
