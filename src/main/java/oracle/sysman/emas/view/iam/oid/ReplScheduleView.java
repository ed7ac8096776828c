/*
 * Serves one step of a replication setup flow that shows a table of replication details. Each row
 * is a map holding an instanceMap from instance name to its component names.
 * validateAndUpdatePageContents accepts the step unchanged, and nextAction and cancelAction return
 * fixed navigation outcomes. When the instance choice in the selected row changes, the row's
 * default component and component choices are rebuilt from its instanceMap, and the bound
 * component dropdown is re-rendered.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

public class ReplScheduleView extends EMObject implements ReplPageValidator
{
	private RichTable replDetailsTableUI;
	
	private RichSelectOneChoice componentUI;
	
	public ReplScheduleView()
    {
    }

	/**
	 * @category ReplPageValidator
	 * This method will return next rule.
	 **/
	@Override
	public String validateAndUpdatePageContents(String currentCtrlFlowRule, String nextCtrlFlowRule)
	{
		// No checks: whatever next rule the flow proposes is returned as is.
		return nextCtrlFlowRule;
	}

	/**
	 * @category Action Listener<BR>
	 * This method will navigate to Next Page.
	 **/
	public String nextAction()
	{
		return "next";
	}

	/**
	 * @category Action Listener<BR>
	 * This method will navigate to Cancel Page.
	 **/	
	public String cancelAction()
	{
		return "cancel";
	}

	/**
	 * @category ValueChangeListener<BR>
	 * Updates the component choices of the selected row for the new instance.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void instanceNameChanged(ValueChangeEvent evt)
	{
		String instanceName = (String) evt.getNewValue();
		// Null when no row is selected, in which case nothing changes and nothing is refreshed.
		Map<String, Object> selectedRowData = (Map) ReplUtils.getSelectedTableData(replDetailsTableUI);
		if (selectedRowData != null)
		{
			Map<String, List<String>> instanceMap = (Map<String, List<String>>) selectedRowData.get("instanceMap");
			String componentName = getDefaultComponentName(instanceMap, instanceName);
			// The default is written into the row before the new choices, so the row never keeps a
			// component from the previous instance.
			selectedRowData.put("componentName", componentName);
			
			selectedRowData.put("components", getComponentNames(instanceMap, instanceName));
			ReplUtils.refreshUIComponent(componentUI);
		}

	}

	private List<SelectItem> getComponentNames(Map<String, List<String>> instanceMap, String instanceName)
	{
		List<SelectItem> componentNames = new ArrayList<SelectItem>();

		// An instance absent from the map yields an empty choice list rather than null.
		List<String> compList = instanceMap.get(instanceName);
		if (compList != null)
		{
			for (String name : compList)
			{
				componentNames.add(new SelectItem(name));
			}
		}

		return componentNames;
	}

	private String getDefaultComponentName(Map<String, List<String>> instanceMap, String instanceName)
	{
		String compName = "";
		List<String> compList = instanceMap.get(instanceName);
		// E.g. {"inst1": ["c1","c2"]} with "inst1" gives "c1"; an unknown instance or an empty
		// list gives "".
		if (compList == null || compList.size() <= 0)
		{
			return compName;
		}
		compName = compList.get(0);
		return compName;
	}
	
	public RichTable getReplDetailsTableUI()
	{
		return replDetailsTableUI;
	}

	public void setReplDetailsTableUI(RichTable replDetailsTableUI)
	{
		this.replDetailsTableUI = replDetailsTableUI;
	}

	public RichSelectOneChoice getComponentUI()
	{
		return componentUI;
	}

	public void setComponentUI(RichSelectOneChoice componentUI)
	{
		this.componentUI = componentUI;
	}
}
