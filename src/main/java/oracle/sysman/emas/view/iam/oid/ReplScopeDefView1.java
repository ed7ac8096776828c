/*
 * Backs the tree popup for choosing the primary naming context of a replication scope. Every
 * method looks up the page-flow-scoped ReplScopePageModel anew and works on its selected naming
 * context. getTreeModel and getTreeState expose that context's primary tree and its expansion
 * state, or null when no context is selected. setIncludedDN takes the node selected in
 * secondPopupTree and stores its DN on the context. It then refreshes the affected regions and
 * closes the popup.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.iam.oid.ReplScopePageModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ReplScopeDefView1
{

	public ReplScopeDefView1()
	{
	}
	

	public TreeModel getTreeModel()
	{
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		// With no selected naming context the tree binds to null and shows nothing.
		if (replScopePageModel.getSelectedNamingContext() != null)
		{			
			return replScopePageModel.getSelectedNamingContext().getPrimaryNamingContext().getTreeModel();
		}		
		return null;
	}

	public RowKeySet getTreeState()
	{
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		if (replScopePageModel.getSelectedNamingContext() != null)
		{			
			return replScopePageModel.getSelectedNamingContext().getPrimaryNamingContext().getTreeState();
		}		
		return null;
	}


	@SuppressWarnings("unchecked")
	public void setIncludedDN(ActionEvent event)
	{
		
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
		// Unlike the getters, this assumes a naming context is already selected.
		TreeModel model = replScopePageModel.getSelectedNamingContext().getPrimaryNamingContext().getTreeModel();
		
		RichTree tree = (RichTree) ReplUtils.findUIComponent("secondPopupTree");
		
		Map<String, String> map = (Map<String, String>) ReplUtils.getSelectedTreeData(tree, model);

		// When no node is selected the model is left unchanged, but the dialog is still hidden
		// below.
		if (map != null)
		{
			String selectedDN = map.get("DN");

			// The same DN becomes both the selected primary DN and the included DN.
			replScopePageModel.getSelectedNamingContext().setSelectedPrimaryDN(selectedDN);
			replScopePageModel.getSelectedNamingContext().setIncludedDN(selectedDN);
			
			UIComponent comp = ReplUtils.findUIComponent("ScopeDefnPopupItems");
			ReplUtils.refreshUIComponent(comp);
		    comp = ReplUtils.findUIComponent("secItems");
			ReplUtils.refreshUIComponent(comp);
		}
		
		// Runs whether or not a node was chosen, so OK always closes the popup.
		ReplUtils.pushJavaScript("hideNamingCtxDialog()");
	}
	
	
	

}
