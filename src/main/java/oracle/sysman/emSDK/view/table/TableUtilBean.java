/*
 * Table helpers that collect the data of a table's or tree's selected rows, replace the contents
 * of the shared context menu popup, and keep a table's sort choice sticky. Selected data is read
 * by pointing the component at each selected key and then restoring its previous row key. Menu
 * updates go through the EL bean sdk_context_menu_ui_bean and mark its popup for partial refresh.
 * Sort stickiness relies on registerForSortStickiness attaching a TableCompUIBean listener.
 * persistSortStickiness then writes the first sort criterion into the table's customizer
 * properties.
 */
package oracle.sysman.emSDK.view.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.core.view.table.ContextMenuUIBean;
import oracle.sysman.core.view.table.TableCompUIBean;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.event.SortListener;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class TableUtilBean
{
	/**
	 * Customizer property keys for the sorted column and its direction. The order value is "true"
	 * for ascending and "false" for descending.
	 */
	public static final String SORT_PROP_MDS_KEY = "MDS_SORT_PREF_PROP";
	public static final String SORT_PROP_MDS_ORDER = "MDS_SORT_PREF_ORDER";
	public static final String SORT_ASCENDING_VALUE = "true";
	public static final String SORT_DESCENDING_VALUE = "false";

	public static List getSelectedRowData(SelectionEvent selectionEvent)
	{
		UIComponent component = selectionEvent.getComponent();
		return getSelectedRowData(component);
	}

	public static List getSelectedRowData(UIComponent component)
	{
		// Components other than UIXTable or UIXTree leave the key set null and yield an empty
		// list.
		ArrayList selectedObjs = new ArrayList(0);
		//need to preserve the original rowKey
		RowKeySet rowKeySet = null;
		if (component instanceof UIXTable)
		{

			rowKeySet = ((UIXTable) component).getSelectedRowKeys();
		}
		else if (component instanceof UIXTree)
		{
			rowKeySet = ((UIXTree) component).getSelectedRowKeys();
		}
		if (rowKeySet != null)
		{
			Iterator i = rowKeySet.iterator();
			while (i.hasNext())
			{
				Object obj = null;
				if (component instanceof UIXTable)
				{
					// Get the next rowKey in the set and set it as current using the component.
					Object rowKey = i.next();
					UIXTable table = (UIXTable) component;
					// The current row key is saved and restored so that callers iterating the
					// table keep their position. For example, with row k5 current and keys {k1,
					// k2} selected, the list gets the data of two rows and k5 is current again
					// afterward.
					Object oldRowKey = table.getRowKey();
					table.setRowKey(rowKey);
					obj = table.getRowData();
					table.setRowKey(oldRowKey);
				}
				else if (component instanceof UIXTree)
				{
					Object key = i.next();
					UIXTree tree = (UIXTree) component;
					Object oldRowKey = tree.getRowKey();
					tree.setRowKey(key);
					obj = tree.getRowData();
					tree.setRowKey(oldRowKey);
				}
				// Data is added in the key set's iteration order, one entry per selected key.
				selectedObjs.add(obj);
			}
		}
		return selectedObjs;
	}

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public static void updateContextMenu(EMMenu menu)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		ContextMenuUIBean contextMenuBean = (ContextMenuUIBean) evaluateBareExpr(context,
			"sdk_context_menu_ui_bean");
		// Old menu items are always cleared first, so passing null leaves the popup empty.
		contextMenuBean.getPopup().getChildren().clear();
		if (menu != null)
		{
			RichMenu popup = MenuComponentsUtil.createRichMenu(menu);
			contextMenuBean.getPopup().getChildren().add(popup);
		}
		// The partial target re-renders just the popup within the current request.
		RequestContext.getCurrentInstance().addPartialTarget(contextMenuBean.getPopup());
	}

	public static void updateContextMenu(RichMenu menu)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		ContextMenuUIBean contextMenuBean = (ContextMenuUIBean) evaluateBareExpr(context,
			"sdk_context_menu_ui_bean");
		contextMenuBean.getPopup().getChildren().clear();
		if (menu != null)
		{
			contextMenuBean.getPopup().getChildren().add(menu);
		}
		RequestContext.getCurrentInstance().addPartialTarget(contextMenuBean.getPopup());
	}

	/**
	 * Adds a {@link TableCompUIBean} sort listener to the table, unless one is already registered,
	 * to enable the sort stickiness for the table
	 * 
	 * @param richTable
	 */
	public static void registerForSortStickiness(RichTable richTable)
	{
		if (richTable != null)
		{
			// Scans for an existing TableCompUIBean so that repeated calls add at most one.
			SortListener[] listener = richTable.getSortListeners();

			// Register the listener only if it is not already registered
			boolean found = false;
			for (int i = 0; i < listener.length; i++)
			{
				if (listener[i] instanceof TableCompUIBean)
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				richTable.addSortListener(new TableCompUIBean());
			}
			return;
		}
	}

	/**
	 * Saves the sort stickiness for the table of the sort event
	 * 
	 * @param event
	 */
	public static void persistSortStickiness(SortEvent event)
	{
		List sortCriterionList = event.getSortCriteria();
		UIComponent component = event.getComponent();
		persistSortStickiness(component, sortCriterionList);

	}

	/**
	 * Saves the first sort criterion in the customizer properties of the table represented by the <code>component</code>
	 * 
	 * @param component  Table Component
	 * @param sortCriterionList   List containing the sort criteria
	 */
	public static void persistSortStickiness(UIComponent component, List sortCriterionList)
	{
		// Components that are not a RichTable, and null or empty criteria lists, are ignored.
		if (component instanceof RichTable)
		{
			RichTable table = (RichTable) component;
			String tableId = table.getId();
			if (sortCriterionList != null && sortCriterionList.size() > 0)
			{
				// Only the first criterion is kept. For example, property "name" sorted descending
				// stores MDS_SORT_PREF_PROP=name and MDS_SORT_PREF_ORDER=false.
				SortCriterion sortCriterion = (SortCriterion) sortCriterionList.get(0);

				EMCustomizationFactory factory = EMCustomizationFactory.getFactory();
				// The customizer is looked up by table id, and when none is returned nothing is
				// saved.
				Properties properties = factory.getCustomizer(tableId);

				if (properties != null)
				{
					properties.setProperty(SORT_PROP_MDS_KEY, sortCriterion.getProperty());
					if (sortCriterion.isAscending())
					{
						properties.setProperty(SORT_PROP_MDS_ORDER, SORT_ASCENDING_VALUE);
					}
					else
					{
						properties.setProperty(SORT_PROP_MDS_ORDER, SORT_DESCENDING_VALUE);
					}
				}
			}
		}
	}

	/**
	 * Utility method for evaluating a JSF bare expr, e.g. "expr" instead of "#{expr}"
	 */
	private static Object evaluateBareExpr(FacesContext fc, String bareExpr)
	{
		// Wraps the name as #{name} and resolves it through the application's EL evaluation.
		return fc.getApplication().evaluateExpressionGet(fc, "#{" + bareExpr + "}", Object.class);
	}
}
