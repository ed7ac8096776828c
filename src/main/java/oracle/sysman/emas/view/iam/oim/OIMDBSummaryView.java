/*
 * Exposes the identity store list of the view-scoped cluster home model as a tree, and supplies a
 * tree table component bound to a stored tree model.
 */
package oracle.sysman.emas.view.iam.oim;

import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.oim.OIMClusterHomeModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class OIMDBSummaryView
{
	public static final String BEAN_NAME = "emas_view_iam_oim_OIMDBSummaryView";

	private RichTreeTable m_componentsSumaryRichTreeTable;

	private TreeModel m_dBSummaryTreeModel; // This variable use in getComponentsSumaryRichTreeTable method

	public OIMDBSummaryView()
	{
		super();
	}

	/**
	 * Builds a new tree on each call, so it follows the model's current store list; each
	 * StoreInfo's members property supplies its child rows.
	 */
	public TreeModel getDBSummaryTreeModel()
	{
		OIMClusterHomeModel model = (OIMClusterHomeModel) EMObjectUtil.getEMObject(
								"viewScope.emas_model_iam_oim_OIMClusterHomeModel");
		
		// Get data to display in the tree.
		List<StoreInfo> storeList = model.getDataIdentityStores();

		//Construct the TreeModel using the list for data.
		TreeModel treeModel = new ChildPropertyTreeModel(storeList, "members");

		return treeModel;
	}
	
	public void setComponentsSumaryRichTreeTable(RichTreeTable m_componentsSumaryRichTreeTable)
	{
		this.m_componentsSumaryRichTreeTable = m_componentsSumaryRichTreeTable;
	}

	public RichTreeTable getComponentsSumaryRichTreeTable()
	{
		// A new table is created on every call, so any table passed earlier to the setter is
		// replaced.
		setComponentsSumaryRichTreeTable(new RichTreeTable());
		m_componentsSumaryRichTreeTable.setValue(m_dBSummaryTreeModel);
		return m_componentsSumaryRichTreeTable;
	}

}
