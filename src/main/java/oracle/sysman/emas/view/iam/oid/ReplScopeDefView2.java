/*
 * Backs the tree popup for choosing DNs to exclude from the selected naming context. It reads the
 * secondary naming context from the page-flow-scoped ReplScopePageModel. The tree getters return
 * null when there is no selected context or that context has no secondary context. setExcludedDN
 * gathers the DN of every node selected in secPopupTree into a list and stores it on the context.
 * It then applies the list at the selected context row, refreshes the table and closes the popup.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.iam.oid.ReplScopePageModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ReplScopeDefView2
{
	public ReplScopeDefView2()
	{
	}
	
	
	public TreeModel getTreeModel()
	{
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");				
		// Both levels are checked, since a selected context may lack a secondary naming context.
		if (replScopePageModel.getSelectedNamingContext() != null && replScopePageModel.getSelectedNamingContext().getSecondaryNamingContext() != null)
		{
  		   return replScopePageModel.getSelectedNamingContext().getSecondaryNamingContext().getTreeModel();
		}
		return null;
	}
	
	public RowKeySet getTreeState()
	{
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");				
		if (replScopePageModel.getSelectedNamingContext() != null && replScopePageModel.getSelectedNamingContext().getSecondaryNamingContext() != null)
		{
  		   return replScopePageModel.getSelectedNamingContext().getSecondaryNamingContext().getTreeState();
		}
		return null;
	}
	
	public void setExcludedDN(ActionEvent event)
	{
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");				
		
		RichTree tree = (RichTree) ReplUtils.findUIComponent("secPopupTree");
		
		// Uses this class's own getTreeModel, so selection is resolved against the same secondary
		// tree the popup shows.
		List<Object> selectedDatas = ReplUtils.getSelectedTreeDatas(tree, getTreeModel());
		
		if (selectedDatas != null && selectedDatas.size() > 0)
		{
	    	List<String> excludedDNs = new ArrayList<String> (selectedDatas.size());
	    	
			
			Iterator iter = selectedDatas.iterator();
			while (iter.hasNext())
			{
				 // Each selected node's data is a map; its "DN" entry is added as is, so a node
				 // without one contributes null.
				 Map<String, String> map = (Map<String, String>) iter.next(); 
				 excludedDNs.add(map.get("DN"));
			}
			
			replScopePageModel.getSelectedNamingContext().setSelectedExcludedDNs(excludedDNs);
			
			int rowIndex = replScopePageModel.getSelectedCtxRowIndex();
			
			// addSelectedExcludedDN gets only the row index; the DNs reach the context through the
			// setter just before, so these two calls keep this order.
			replScopePageModel.getSelectedNamingContext().addSelectedExcludedDN(rowIndex);		
			
			UIComponent comp = ReplUtils.findUIComponent("secNamingCtxTable");
			ReplUtils.refreshUIComponent(comp);
		}
		
		
		// Runs even with an empty selection, so the dialog always closes.
		ReplUtils.pushJavaScript("hideSecNamingCtxDialog()");	
	}
}
