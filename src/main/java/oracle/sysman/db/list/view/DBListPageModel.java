/*
 * View-scoped page bean behind a database list tree table. It caches a tree model built from the
 * list model's root rows and tracks the selected row. From that row's target type, version and the
 * user's privileges it works out the state of the buttons and the WLA menu item. The disable
 * getters depend on setSelectedRow having kept the invalid-row flag in step with the stored row,
 * and clearCacheForSearch rebuilds the tree fully expanded with no selection.
 */
package oracle.sysman.db.list.view;

import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.db.list.model.DBListModel;
import oracle.sysman.db.list.model.DBRow;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DBListPageModel implements RefreshListener
{
	/**
	 * @return
	 *         returns DBListPageModel bean
	 */
	public static DBListPageModel getDBListPageModel()
	{
		// Resolves the bean through an EL expression on the view scope, so callers share the one
		// instance held for the current view.
		return (DBListPageModel) AdfUtil.evaluateExpression(
				"#{viewScope.db_list_view_DBListPageModel}",
				DBListPageModel.class);
	}

	/**
	 * @return
	 *         returns the locale of the client.
	 * 
	 */
	protected Locale getClientLocale()
	{
		Locale locale = AdfUtil.getClientLocale();
		return locale;
	}

	/**
	 * @return
	 *         returns the ServletContext object.
	 * 
	 */
	protected ServletContext getServletContext()
	{
		return AdfUtil.servletContext();
	}

	/**
	 * Get Servlet request object
	 * 
	 * @return HttpServletRequest
	 */
	protected HttpServletRequest getServletRequest()
	{
		return (HttpServletRequest) AdfUtil.servletRequest();
	}

	/**
	 * Starts true so both buttons are disabled until a row with a target type is selected.
	 */
	private boolean m_isInvalidTargetRowSelected = true;
	private DBRow m_selRow = null;

	/**
	 * Cached tree; null means the next getDbListTreeModel call rebuilds it from the list model.
	 */
	TreeModel m_treeModel = null;
	/*
	 * WLA only support for the databases >= 19.0.0.0
	 */
	private static final String WLA_V2_SUPPORTED_DB_VERSION = "19.0.0.0";

	public void reset()
	{
		m_treeModel = null;
	}

	public boolean getIsInvalidTargetRowSelected()
	{
		return m_isInvalidTargetRowSelected;
	}

	// WLA menu item is skipped for older databases and RAC instances/hosts
	public boolean getSkipWLAMenuItem()
	{
		DBRow currentRow = getSelectedRow();
		if (currentRow != null)
		{
			String dbVersion = currentRow.getVersionStr();
			if (VersionUtil.compareVersion(dbVersion,
					WLA_V2_SUPPORTED_DB_VERSION) == -1)
			{
				return true;
			}
			String target_type = currentRow.getTargetType();
			String target_name = currentRow.getTargetName();
			String racTarget = ClusterUtil.isRacInstanceOrHost(
					getServletContext(), getServletRequest(),
					target_name,
					target_type);
			// A non-empty result marks a RAC instance or host, which also hides the item; null or
			// empty leaves it shown.
			return (racTarget != null && racTarget.length() > 0);
		}
		return false;
	}

	public boolean getDisableConfigureButton()
	{
		// Checking the flag first also keeps m_selRow from being dereferenced when it is null.
		if (m_isInvalidTargetRowSelected)
			return true;
		return !Utils
				.checkUserPrivilegeForTarget(m_selRow
						.getTargetName(),
						m_selRow.getTargetType(),
						"CONFIGURE_TARGET");
	}

	public boolean getDisableDeleteButton()
	{
		if (m_isInvalidTargetRowSelected)
			return true;
		// Delete needs the FULL_TARGET privilege, while configure needs only CONFIGURE_TARGET.
		return !Utils
				.checkUserPrivilegeForTarget(m_selRow.getTargetName(),
						m_selRow.getTargetType(),
						"FULL_TARGET");
	}

	public void setSelectedRow(DBRow selRow)
	{
		m_selRow = selRow;
		setIsInvalidTargetRowSelected();
	}

	public DBRow getSelectedRow()
	{
		return m_selRow;
	}

	private void setIsInvalidTargetRowSelected()
	{
		if (m_selRow != null)
		{
			String target_type = m_selRow.getTargetType();
			// A selected row whose target type is null or empty counts as invalid, just like no
			// selection.
			if (target_type != null && !"".equals(target_type))
			{
				m_isInvalidTargetRowSelected = false;
			}
			else
			{
				m_isInvalidTargetRowSelected = true;
			}
		}
		else
		{
			m_isInvalidTargetRowSelected = true;
		}
	}

	public void clearCacheForSearch(RichTreeTable treeTableBinding)
	{
		// Clear the search table info
		if (null != treeTableBinding)
		{
			// clear the tree table
			RowKeySet disclosedRKS = treeTableBinding.getDisclosedRowKeys();
			if (null != disclosedRKS)
			{
				disclosedRKS.clear();
			}

			RowKeySet selectedRKS = treeTableBinding.getSelectedRowKeys();
			if (null != selectedRKS)
			{
				selectedRKS.clear();
			}
			// Dropping the row key and index keeps the table from pointing into the tree that is
			// about to be discarded.
			treeTableBinding.setRowKey(null);
			treeTableBinding.setRowIndex(-1);
		}
		// Nulling the cache first forces the call below to rebuild from the current list model.
		m_treeModel = null;
		TreeModel treeModel = getDbListTreeModel();
		RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
		disclosedRowKeySet.setCollectionModel(treeModel);
		// addAll on a key set bound to the new model discloses every node, so the rebuilt tree
		// shows fully expanded.
		disclosedRowKeySet.addAll();
		if (null != treeTableBinding)
		{
			treeTableBinding.setDisclosedRowKeys(disclosedRowKeySet);
		}
		// Clearing the selection also sets the invalid flag, which disables both buttons.
		setSelectedRow(null);
	}

	protected TreeModel getDbListTreeModel()
	{
		PDBContainerCache cache = PDBContainerCache
				.getPDBContainerCache(getServletRequest().getSession());

		if (m_treeModel == null)
		{
			DBListModel model = getDBListModel();
			List<DBRow> nodes = model.getTableRootRows();
			// Each row's children are read from its visibleChildren property.
			m_treeModel = new ChildPropertyTreeModel(nodes,
					"visibleChildren");
		}
		// The session's current PDB container is cleared on every call, whether or not the tree
		// was rebuilt.
		if (cache != null)
			cache.clearCurrentContainer();
		return m_treeModel;
	}

	protected DBListModel getDBListModel()
	{
		return DBListModel.getDBListModel();
	}
}
