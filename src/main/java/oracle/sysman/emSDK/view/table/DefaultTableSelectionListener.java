package oracle.sysman.emSDK.view.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.AbortProcessingException;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.sysman.core.view.menu.MenuComponentsUtil;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.table.RowContextInfo;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SelectionListener;

public class DefaultTableSelectionListener implements SelectionListener
{
	public static final String TARGET_TYPE = "targetType";
	public static final String TARGET_NAME = "targetName";

	/**
	 * Listener for selections that updates the context menu based on the currently selected rows.
	 */
	public void processSelection(SelectionEvent event) throws AbortProcessingException
	{
		// Get all the currently selected rows.
		List selectedObjs = TableUtilBean.getSelectedRowData(event);
		// Rows whose context type is null are left out of the selection contexts.
		RichMenu menu = getContextMenu(selectedObjs);
		try
		{
			// A NullPointerException, for example from a missing context menu bean or popup, is
			// swallowed so that doPostSelection still runs.
			TableUtilBean.updateContextMenu(menu);
		}
		catch (NullPointerException ex)
		{
			// capture and move on, otherwise
			// the remaining item won't get handled
		}
		doPostSelection(event);
	}

	/**
	 * Returns a {@link EMMenu} object for the context menu based on the provided context info.
	 * 
	 * @param selectedObjs
	 * @return
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	protected EMMenu getEMMenu(List selectedObjs)
	{
		ArrayList selectionContexts = new ArrayList();
		EMMenu menu = null;
		int size = selectedObjs.size();
		for (int i = 0; i < size; i++)
		{
			Object selectedObj = selectedObjs.get(i);
			String contextType = getContextType(selectedObj);
			String contextName = getContextName(selectedObj);
			ContextObject tmpObj = new ContextObject();
			tmpObj.setName(contextName);
			tmpObj.setType(contextType);
			selectionContexts.add(tmpObj);
		}
		// With no selected rows the shared EMContext is left unchanged and null is returned.
		if (size > 0)
		{
			EMContext emContext = EMContext.getCurrentEMContext();
			// This writes into the shared current EMContext, so it replaces whatever selection
			// contexts were set before.
			emContext.setSelectionContexts(selectionContexts);
			menu = EMMenuUtil.getContextMenu(emContext);
		}
		return menu;
	}

	/**
	 * Returns a {@link RichMenu} object for the context menu based on the provided context info.
	 * 
	 * @param selectedObjs
	 * @return
	 */
	protected RichMenu getContextMenu(List selectedObjs)
	{
		ArrayList selectionContexts = new ArrayList();
		EMMenu menu = null;
		int size = selectedObjs.size();
		for (int i = 0; i < size; i++)
		{
			Object selectedObj = selectedObjs.get(i);
			String contextType = getContextType(selectedObj);
			String contextName = getContextName(selectedObj);
			// Unlike getEMMenu, rows without a type are skipped, but size still counts them; a
			// selection of untyped rows sets an empty context list.
			if (contextType != null)
			{
				ContextObject tmpObj = new ContextObject();
				tmpObj.setName(contextName);
				tmpObj.setType(contextType);
				selectionContexts.add(tmpObj);
			}
		}
		if (size > 0)
		{
			EMContext emContext = EMContext.getCurrentEMContext();
			emContext.setSelectionContexts(selectionContexts);
			menu = EMMenuUtil.getContextMenu(emContext);
		}
		// This is also called when menu is null, which happens when there is no selection.
		RichMenu popup = MenuComponentsUtil.createRichMenu(menu);
		return popup;
	}

	/**
	 * Returns the target type for a row's data. Subclasses should override this method to customize this functionality
	 * 
	 * @param rowDataObject The data object using which the target name and type needs to be determined
	 * @return The target type corresponding to the given row data object
	 */
	protected String getContextType(Object rowDataObject)
	{
		String contextType = null;
		if (rowDataObject instanceof Map)
		{
			// Map rows must keep the type under the key "targetType" and it must be a String, or
			// the cast fails.
			contextType = (String) ((Map) rowDataObject).get(TARGET_TYPE);
		}
		else if (rowDataObject instanceof RowContextInfo)
		{
			contextType = ((RowContextInfo) rowDataObject).getContextType();
		}
		return contextType;
	}

	/**
	 * Returns the target name for a row's data. Subclasses should override this method to customize this functionality
	 * 
	 * @param rowDataObject The data object using which the target name and type needs to be determined
	 * @return The target name corresponding to the given row data object
	 */
	protected String getContextName(Object rowDataObject)
	{
		String contextName = null;
		if (rowDataObject instanceof Map)
		{
			contextName = (String) ((Map) rowDataObject).get(TARGET_NAME);
		}
		else if (rowDataObject instanceof RowContextInfo)
		{
			contextName = ((RowContextInfo) rowDataObject).getContextName();
		}
		return contextName;
	}

	/**
	 * Hook for subclasses; it runs after the context menu has been updated.
	 */
	protected void doPostSelection(SelectionEvent event)
	{
	}
}
