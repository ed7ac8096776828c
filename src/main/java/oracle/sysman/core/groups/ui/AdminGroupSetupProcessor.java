package oracle.sysman.core.groups.ui;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.core.groups.uimodel.AGHierarchyGraphModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AdminGroupSetupProcessor extends AbstractSetupProcessor {

	@Override
	public boolean queryStatusCompletion() throws InitialSetupException {
		// The setup step counts as complete only when the admin group hierarchy graph model in
		// view scope reports a hierarchy; an unresolved model counts as not complete.
		String modelId = "viewScope.admin_groups_hierarchy_graph_model";
		AGHierarchyGraphModel model = (AGHierarchyGraphModel) (AdfUtil.resolveVariable(modelId));
		return model != null && model.isHierarchyAvailable();
	}

}
