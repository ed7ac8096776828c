/*
 * Maps whichever ADF show-detail tab is currently disclosed to a help topic id, and refreshes the
 * page's help reference when the user selects a tab. The disclosed tab is found by scanning the
 * registered tab components. When several tabs are disclosed, the parent-to-child tabs map narrows
 * them using the page help id. Subclasses supply the help-id map and, optionally, the tabs map,
 * and register tab components through getTabUIComponent.
 */
package oracle.sysman.as.wlsc.ui.view;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public abstract class BaseTabsViewBean extends BaseViewBean
{
	protected abstract Map <String, String> getHelpIdMap();	
	
	protected Map <String, List<String>> getTabsMap()
	{		
		return new HashMap <String, List<String>>();
	}	
	
	private Set <String> getDisclosedTabIds()
	{	
		Set <String> result = new HashSet <String> ();		
		
		if(_tabUIComponents != null)
		{
			Collection <UIComponent> tabComps = _tabUIComponents.values();
			for(UIComponent uiComp : tabComps)
			{
				// Every registered value is cast to RichShowDetailItem, so registering any other
				// component type fails here with a ClassCastException.
				RichShowDetailItem comp = (RichShowDetailItem)uiComp;
				
				if(comp.isDisclosed())
					result.add(comp.getId());				
			}		
		}	
		
		return result;
	}
	
	private String getCurrentTabId()
	{	
		String id = getHelpId();
		String result = id;
		
		Map <String, List<String>> tabsMap = getTabsMap();		
		// With the default empty tabs map, the page help id is returned unchanged, so the help map
		// must contain that id.
		if(tabsMap != null && tabsMap.size() > 0)
		{
			Set <String> disclosedTabIds = getDisclosedTabIds();
			
			if(disclosedTabIds.isEmpty())
			{				
				// When no tab is disclosed, the empty id becomes the key that getHelpTopicId looks
				// up.
				result = "";
			}
			else if(disclosedTabIds.size() == 1)
			{				
				result = disclosedTabIds.iterator().next();
			}
			else
			{
				// Example: if parent "p" maps to ["a","b"] and the disclosed tabs are {"a","x"},
				// the intersection {"a"} gives "a". When the help id is not a parent, or the
				// intersection is empty or has two or more entries, the help id is kept.
				Set <String> parentTabIds = tabsMap.keySet();
				if(parentTabIds.contains(id))
				{
					List <String> childTabs = getTabsMap().get(id);
					
					if(childTabs != null && !childTabs.isEmpty())
					{
						Set <String> intersection = new HashSet <String> (childTabs);
						intersection.retainAll(disclosedTabIds);
						
						if(!intersection.isEmpty() && intersection.size() == 1)
						{					
							result = intersection.iterator().next();				
						}						
					}				
				}
			}	
		}
		
		return result;
	}
	
    public String getHelpTopicId()
    {       
    	// Yields null when the current tab id has no entry in the help-id map.
    	return getHelpIdMap().get(getCurrentTabId());
    }
	
	@Override
	public void goTabSelected(DisclosureEvent event)
	{
		super.goTabSelected(event);		
		
		String helpId = getHelpIdMap().get(getCurrentTabId());

		ConsoleUtils.setPageReferenceHelpId(helpId);
		// Re-renders the bound panel header so that it picks up the new help reference id.
		renderUIComponent(getPanelHeaderUIComponent());

		// Clears any message in the page.
		EmasViewUtil.refreshInLineMessage();
	}
	
	/**
	 * Only the values of this map are read here. Its keys are left to whatever populates it
	 * through getTabUIComponent.
	 */
	private Map <String, UIComponent> _tabUIComponents = new HashMap <String, UIComponent> ();
	private UIComponent _panelHeaderUIComponent;
	
	public Map getTabUIComponent()
	{
		return _tabUIComponents;
	}

	public UIComponent getPanelHeaderUIComponent()
	{
		return _panelHeaderUIComponent;
	}

	public void setPanelHeaderUIComponent(UIComponent comp)
	{		
		_panelHeaderUIComponent = comp;		
	}
	
	public boolean isTabSelected()	
	{
		AdfUtil.viewRoot();
		UIComponent currentComponent = UIViewRoot.getCurrentComponent(AdfUtil.facesContext());
		if(currentComponent != null)
		{
			BaseModelBean model = getModel();
			if(model != null)
			{
				String id = currentComponent.getId();										
				String selectedTab = getCurrentTabId();
				// True only when a model exists and the component being evaluated has the same id
				// as the current tab.
				return (id != null && selectedTab != null && id.equals(selectedTab)) ? true : false;					
			}				
		}

		return false;
	}	
}
