/*
 * Holds the popup and tree model behind a test-connection result view; showResults stores the
 * given tree model before showing the popup, so the popup reads the new results. The popup must be
 * bound first, or the show call fails.
 */
package oracle.sysman.db.discovery.ui.pagemodel.testconn;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class TestConnectionResultPageModel
{

	private RichPopup testConnectionPopup;

	private TreeModel treeModel;

	public void setTestConnectionPopup(RichPopup testConnectionPopup){
		this.testConnectionPopup = testConnectionPopup;
	}	

	public RichPopup getTestConnectionPopup(){
		return testConnectionPopup;
	}

	public TreeModel getTreeModel() {
		return treeModel;
	}

	public void setTreeModel(TreeModel treeModel) {
		this.treeModel = treeModel;
	}
	
	public void showResults(ChildPropertyTreeModel treeModel) {
		this.setTreeModel(treeModel);
		getTestConnectionPopup().show(new RichPopup.PopupHints());
	}

}
