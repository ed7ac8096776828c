/*
 * Handles reference editing on a page model kept in page-flow scope, so its state persists across
 * the pages of the flow. Adding a reference, clearing or picking the referenced item, and
 * selecting a row each update the page model. The handlers then repaint parts of the page found by
 * navigating from the event source through components with fixed ids.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.swlib.ui.pagemodel.SetReferencePageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIReference;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SetReferenceViewBean
{

	public void handleAddRef(DialogEvent event)
	{
		SetReferencePageModel pm = getPageModel();
		pm.addNewRef();
		// Navigation assumes that the source's parent can find "tbr" and that the parent of "tbr"
		// can find "pc1"; "pc1" is the region repainted.
		UIComponent com = event.getComponent();
		//refreshing the top table to show the added reference
		com = com.getParent();
		com = com.findComponent("tbr");
		com = com.getParent();
		com = com.findComponent("pc1");
		AdfUtil.addPartialTarget(com);
	}

	public void handleClearReferencedItem(ActionEvent event)
	{
		SetReferencePageModel pm = getPageModel();
		// Passing true clears the referenced item, while returnFromEntitySelector passes false
		// after setting one.
		pm.setReferencedItem(true);
		UIComponent com = event.getComponent();
		//refreshing the top table to show the cleared referenced item
		com = com.getParent();
		com = com.findComponent("tbr");
		com = com.getParent();
		com = com.findComponent("pc1");
		AdfUtil.addPartialTarget(com);
	}

	public void refreshReferenceTable(UIComponent com)
	{
		// The caller must pass a component from which "refTbl" can be found.
		com = com.findComponent("refTbl");
		AdfUtil.addPartialTarget(com);
	}

	public void returnFromEntitySelector(ReturnEvent event)
	{
		SetReferencePageModel pm = getPageModel();
		EntitySelParam param = (EntitySelParam) event.getReturnValue();
		// A null return value, such as from a dialog closed without choosing, leaves the page
		// unchanged.
		if (param != null)
		{
			// Only the first selected component becomes the referenced item.
			pm.setSelectedReferencedItem( param.getSelectedComponents().get(0));
			pm.setReferencedItem(false);
			UIComponent com = event.getComponent();
			//refreshing the top table to show the selected referenced item
			com = com.getParent();
			com = com.findComponent("tbr");
			com = com.getParent();
			com = com.findComponent("pc1");
			AdfUtil.addPartialTarget(com);
		}
	}

	public void selectReference(SelectionEvent event)
	{
		List<UIReference> selRef = TableUtilBean.getSelectedRowData(event);
		getPageModel().setSelectedReference(selRef);

		UIComponent com = event.getComponent();
		com = com.getParent();
		com = com.findComponent("tbr");
		// Row selection repaints only the "tbr" region, not the "pc1" region the other handlers
		// refresh.
		AdfUtil.addPartialTarget(com);

	}

	public SetReferencePageModel getPageModel()
	{
		return (SetReferencePageModel) AdfUtil.resolveVariable("pageFlowScope.core_swlib_setref_pageModel");
	}
}
