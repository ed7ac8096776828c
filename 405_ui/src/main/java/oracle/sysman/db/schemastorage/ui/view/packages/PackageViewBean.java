package oracle.sysman.db.schemastorage.ui.view.packages;

import oracle.sysman.db.schemastorage.model.packages.PackageModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.packages.PackagePageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing Bean for packages page.
 *
 */

public class PackageViewBean extends SchemaStorageBaseViewBean {

	// managed bean for model class. EL param: #{viewScope.db_schemastorage_package_model}
	@Override
	protected PackageModel getModel() {
		// The cast matches the class passed to evaluateExpression, so the base class sees the
		// package model.
		return (PackageModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_package_model}", PackageModel.class);
	}

	// managed bean for page model class. EL param: #{viewScope.db_schemastorage_package_pagemodel}
	@Override
	protected PackagePageModel getPageModel() {
		return (PackagePageModel) AdfUtil.evaluateExpression("#{viewScope.db_schemastorage_package_pagemodel}",
				PackagePageModel.class);
	}

	@Override
	protected String getCreateAction() {
		// Create and edit share the package page, so the two outcome strings are kept the same.
		return "goto_db-schemastorage-cvePackage";
	}

	@Override
	protected String getEditAction() {
		return "goto_db-schemastorage-cvePackage";
	}

}
