package oracle.sysman.emas.view.iam.oid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.pagemodel.iam.oid.ReplScopePageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean for the excluded attributes dialog; the full list, the filtered list and the search
 * pattern are kept in the page flow scope so they last across requests of the dialog.
 */
public class ReplScopeDefView3
{
	/** PFS keys */
	public static final String PFS_EXCL_ATTB_LIST = "replScopeDefView3.attbList";

	/** PFS keys */
	public static final String PFS_EXCL_ATTB_SEARCH_LIST = "replScopeDefView3.searchAttbList";

	/** PFS keys */
	public static final String PFS_EXCL_ATTB_SEARCH_PATTERN = "replScopeDefView3.searchPattern";

	private RequestContext requestContext = null;

	private RichTable attbsTableUI = null;

	private RichInputText searchInputUI = null;

	public ReplScopeDefView3()
	{
	}

	/**
	 * Returns the attributes offered for exclusion, filtered by the
	 * current search if there is one.
	 * 
	 * @return java.util.List list of attribute names
	 */
	
	@SuppressWarnings(
	{ "unchecked", "unused" })
	public List getAttributes()
	{
		List<String> attbList = null;

		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");		
		
		if (replScopePageModel.getSelectedNamingContext() != null)
		{			
			// The filtered list takes priority; the full list is read from the naming context only
			// once and then cached under PFS_EXCL_ATTB_LIST.
			attbList = (List) getPageFlowScopeValue(PFS_EXCL_ATTB_SEARCH_LIST);
			
			if (attbList == null)
			{
				attbList = (List) getPageFlowScopeValue(PFS_EXCL_ATTB_LIST);
				if (null == attbList)
				{
					attbList = replScopePageModel.getSelectedNamingContext().getAttrsList();
					this.setPageFlowScopeValue(PFS_EXCL_ATTB_LIST, attbList);
				}
			}
		}
				

		return attbList;
	}

	/**
	 * Search Action Listener.
	 * 
	 * @param event
	 */
	@SuppressWarnings("unchecked")
	public void search(ActionEvent event)
	{
		// initialize
		List<String> attbList = (List<String>) getPageFlowScopeValue(ReplScopeDefView3.PFS_EXCL_ATTB_LIST);

		// Searching needs the cached full list, which getAttributes fills; before that, the search
		// does nothing.
		if (attbList != null)
		{
			String searchPattern = (String) getPageFlowScopeValue(ReplScopeDefView3.PFS_EXCL_ATTB_SEARCH_PATTERN);
			List<String> searchList = new ArrayList<String>();
			// With an empty or null pattern the cached list itself is used as the result, not a
			// copy.
			if (searchPattern == null || searchPattern.equals(""))
			{
				searchList = attbList;
			}
			else
			{
				for (String attbName : attbList)
				{
					// Matching is a case-insensitive prefix match: for example "cn" matches "CN"
					// and "cnAlias", but not "sn".
					if (attbName.toLowerCase().startsWith(searchPattern.toLowerCase()))
					{
						searchList.add(attbName);
					}
				}

			}

			this.setPageFlowScopeValue(ReplScopeDefView3.PFS_EXCL_ATTB_SEARCH_LIST, searchList);
			if (null != attbsTableUI)
			{
				attbsTableUI.getSelectedRowKeys().clear();
			}

			refreshUIComponent(attbsTableUI);
		}
		
		
	}

	/**
	 * restore search
	 * 
	 */
	public void restore()
	{
		// Only the search state is cleared; the cached full list stays, so the table shows every
		// attribute again.
		removePageFlowScopeKey(PFS_EXCL_ATTB_SEARCH_LIST);
		removePageFlowScopeKey(PFS_EXCL_ATTB_SEARCH_PATTERN);
		if (null != attbsTableUI)
		{
			attbsTableUI.getSelectedRowKeys().clear();
		}
		refreshUIComponent(searchInputUI);
		refreshUIComponent(attbsTableUI);
	}

	/**
	 * Sets the Pattern Value.
	 * 
	 * @param pattern
	 */
	public void setSearchPattern(String pattern)
	{
		this.setPageFlowScopeValue(PFS_EXCL_ATTB_SEARCH_PATTERN, pattern);
	}

	/**
	 * get the Pattern Value.
	 */
	public String getSearchPattern()
	{
		return (String) this.getPageFlowScopeValue(PFS_EXCL_ATTB_SEARCH_PATTERN);
	}

	/**
	 * Bound to the OK button on the excluded attributes dialog box.
	 * 
	 * @param event
	 */
	public void addExcludedAttributes(ActionEvent event)
	{

		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
	
		// The chosen attributes are stored before the add step, which inserts them at the current
		// attribute row.
		replScopePageModel.getSelectedNamingContext().setSelectedExcludedAttrsList(getSelectedAttbList());
		int rowIndex = replScopePageModel.getSelectedAttrRowIndex();
		replScopePageModel.getSelectedNamingContext().addSelectedAttributesFromPopup(rowIndex);		

		// refreshing page flow scope and hiding the dialog 
		clearPageFlowScopeCache();
		hideDialog();
		FacesContext fc = FacesContext.getCurrentInstance();
		
		UIComponent comp = fc.getViewRoot().findComponent("attrItems");
		refreshUIComponent(comp);
	}

	/**
	 * Returns the current selected row nodes
	 * 
	 * @return List.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getSelectedAttbList()
	{
		// The selected row keys are used as Integer row indexes; null keys are skipped.
		RowKeySet rows = getAttbsTableUI().getSelectedRowKeys();
		Iterator rowIterator = rows.iterator();
		List<String> selectedAttrs = new ArrayList<String>(rows.getSize());
		while (rowIterator.hasNext())
		{
			Integer row = (Integer) rowIterator.next();
			if (null != row)
			{
				String rowData = (String) getAttbsTableUI().getRowData(row);
				selectedAttrs.add(rowData);
			}
		}

		return selectedAttrs;
	}

	/**
	 * Clears the cached search state and hides the dialog.
	 */
	public void cancelEvent()
	{
		// cleanup page flow scope cache
		clearPageFlowScopeCache();
		hideDialog();
	}

	/**
	 * Applies the edit of the selected excluded attribute and refreshes the list.
	 * 
	 * @param event
	 */
	public void editExcludedAttribute(DialogEvent event)
	{
		ReplScopePageModel replScopePageModel = (ReplScopePageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel");
	
		replScopePageModel.getSelectedNamingContext().editSelectedAttributeFromPopup();

		RequestContext adfContext = RequestContext.getCurrentInstance();
		adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("attrItems"));
	}

	

	/**
	 * Returns the requestContext, incase there is a requestContext instance
	 * already set, returns the same, else returns the currentRequestInstance
	 * from RequestContext
	 * 
	 * @return RequestContext.
	 */

	public RequestContext getRequestContext()
	{
		// A bean-level context is preferred when one is set; otherwise the context of the current
		// request is used.
		return (null == requestContext) ? RequestContext.getCurrentInstance() : requestContext;
	}

	/**
	 * Sets the value to PageFlowScope.
	 * 
	 * @param key
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public void setPageFlowScopeValue(String key, Object value)
	{
		this.getRequestContext().getPageFlowScope().put(key, value);
	}

	/**
	 * Get the value from Page Flow Scope.
	 * 
	 * @param key
	 */
	public Object getPageFlowScopeValue(String key)
	{
		return this.getRequestContext().getPageFlowScope().get(key);
	}

	/**
	 * Removes the given key from PageFlowScope.
	 * 
	 * @param key
	 */
	public void removePageFlowScopeKey(String key)
	{
		this.getRequestContext().getPageFlowScope().remove(key);
	}

	/**
	 * refreshes the UIComponent.
	 * 
	 * @param component
	 */
	public void refreshUIComponent(UIComponent component)
	{
		if (null != component)
		{
			this.getRequestContext().addPartialTarget(component);
		}
	}

	public RichTable getAttbsTableUI()
	{
		return attbsTableUI;
	}

	public void setAttbsTableUI(RichTable attbsTableUI)
	{
		this.attbsTableUI = attbsTableUI;
	}

	public RichInputText getSearchInputUI()
	{
		return searchInputUI;
	}

	public void setSearchInputUI(RichInputText searchInputUI)
	{
		this.searchInputUI = searchInputUI;
	}

	/**
	 * Clears the page flow scope cache.
	 */
	private void clearPageFlowScopeCache()
	{
		// All three keys are cleared so the next opening of the dialog reads the attributes from
		// the naming context again.
		removePageFlowScopeKey(PFS_EXCL_ATTB_LIST);
		removePageFlowScopeKey(PFS_EXCL_ATTB_SEARCH_LIST);
		removePageFlowScopeKey(PFS_EXCL_ATTB_SEARCH_PATTERN);
	}
	
	
	/**
	 * hide the dialog
	 */
	private void hideDialog() 
	{
		//hide the popup div
		FacesContext fc = FacesContext.getCurrentInstance();
		ExtendedRenderKitService service = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
		// The dialog is closed on the client by a script that the page must define.
		service.addScript(fc, "hideExcludedAttrDialog();");
	}

}
