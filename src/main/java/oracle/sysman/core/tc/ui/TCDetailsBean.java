/*
 * Builds the panel header text for a template collection from a task-flow parameter map.
 * setTaskFlowInputParams supplies the map, and getPanelHeaderText reads its "tcId" and
 * "detailAction" entries. The action picks a create, edit or view message, and edit and view load
 * the collection by id to insert its name.
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.tc.uimodel.TemplateCollection;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class TCDetailsBean {
	/**
	 * Action codes compared against the "detailAction" parameter: 1 is create, 2 is edit and 3 is
	 * view.
	 */
	private final int EDIT_ACTION = 2;
	private final int CREATE_ACTION = 1;
	private final int VIEW_ACTION = 3;
	private HashMap m_taskFlowInputParams = new HashMap();
	/**
	 * The locale and message bundle are resolved once, from the execution context current when the
	 * bean is constructed.
	 */
	Locale locale = EMExecutionContext.getExecutionContext().getLocale(); 
	ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(),locale); 
	
	public TCDetailsBean() {
	 
	}

	
	/**
	 * Both "tcId" and "detailAction" must be present as Integers, because each is unboxed to an
	 * int and an absent key fails there. tcId is read even for create, where it is not used. Any
	 * action other than 1, 2 or 3 returns an empty string.
	 */
	public String getPanelHeaderText(){
		String header = "";
		TemplateCollection selectedTC = null;
		int tcId = (Integer)m_taskFlowInputParams.get("tcId");
		int detailAction = ((Integer)m_taskFlowInputParams.get("detailAction")).intValue();
		if (detailAction == CREATE_ACTION)  
			header = tcMsg.getString("CREATE_TEMPLATE_MSG");
		else if(detailAction == EDIT_ACTION) {
			// Edit and view fetch the collection afresh by id on every call, so the header shows
			// the name stored for that id.
			selectedTC = TCUtil.getTemplateCollection(tcId);
			header = MessageFormat.format(tcMsg.getString("EDIT_TEMPLATE_MSG"),selectedTC.getTcName());
		}			
		else if(detailAction == VIEW_ACTION) {
			selectedTC = TCUtil.getTemplateCollection(tcId);
			header = MessageFormat.format(tcMsg.getString("VIEW_TEMPLATE_MSG"),selectedTC.getTcName());
		}	
		return header;
	}
	

	
	/**
	 * Replaces the whole parameter map rather than merging into it, so later header calls read the
	 * caller's map.
	 */
	public void setTaskFlowInputParams(HashMap m_taskFlowInputParams) {
		this.m_taskFlowInputParams = m_taskFlowInputParams;
	}

	public HashMap getTaskFlowInputParams() {
		return m_taskFlowInputParams;
	}
	
	

}
