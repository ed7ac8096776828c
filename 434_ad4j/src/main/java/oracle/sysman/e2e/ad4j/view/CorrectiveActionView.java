/*
 * Backing bean for choosing a corrective action, held in selectInitValue as an option string from
 * "1" to "6". The constructor derives the option from the page-flow-scope "action" string by its
 * prefix. correctiveActionListner dispatches on the option: options 2 and 3 are handled by
 * TraceDumpAction and HeapDumpAction, and the other options write an action string to page-flow
 * scope and to the parent region's "Notification" attribute. getActionInfo turns the option into a
 * resource-bundle message.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.dao.HeapDumpParams;
import oracle.sysman.e2e.ad4j.model.dao.TraceDumpParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class CorrectiveActionView {
	
	/**
	 * Option "1" means no action. The value must parse as an int, because correctiveActionListner
	 * calls Integer.parseInt on it.
	 */
	private String selectInitValue = "1";
	
	private String actionInfo = "";
	
	public static final String JFR_DUMP_HEADER = "jfrDump";
	
	public static final String CORRECTIVE_ACTION_VIEW_PGFLOW_ATTR_ACTION = "action";

	public static final String CORRECTIVE_ACTION_REGION_ATTR_NOTIF = "Notification";	
	
	/**
	 * Sets the offline-diagnostic duration. It is encoded as "duration=<minutes>" and parsed back
	 * by the constructor.
	 */
	private int minutes = 10;

	private static  Ad4jLogger logger = Ad4jLogger.getInstance(LoadHeapView.class);
	
	/**
	 * Keys are the option strings and values are resource-bundle keys. An option not listed here
	 * gives a null message key.
	 */
	private static final Map<String, String> mapActionToInformationStr = new HashMap<String, String>();
	
	static {
		mapActionToInformationStr.put("1","POOL_THRESHOLD_NO_ACTION_MSG");
		mapActionToInformationStr.put("2","POOL_THRESHOLD_TRACE_DUMP_MSG");
		mapActionToInformationStr.put("3","POOL_THRESHOLD_HEAP_DUMP_MSG");
		mapActionToInformationStr.put("4","POOL_THRESHOLD_JFR_DUMP_MSG");
		mapActionToInformationStr.put("5","POOL_THRESHOLD_CLASS_HISTOGRAM_DUMP_MSG");
		mapActionToInformationStr.put("6","POOL_THRESHOLD_DIAGNOSTIC_SNAPSHOT_DUMP_MSG");		
	}

	
	/**
	 * Prefixes are tested in order, and an unknown prefix leaves option "1". For example,
	 * "offlineDiagnostic?duration=30" gives option "6" and 30 minutes. Everything after
	 * "duration=" must be the number alone, or the default of 10 is kept.
	 */
	public CorrectiveActionView() {
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		
		if (pageFlowScopeMap != null) {
			String action = (String)pageFlowScopeMap.get(CORRECTIVE_ACTION_VIEW_PGFLOW_ATTR_ACTION);
			
			if(null != action) {
				if(action.startsWith(TraceDumpParams.HEADER)) {
					selectInitValue = "2";
				} else  if(action.startsWith(HeapDumpParams.HEADER)) {
					selectInitValue = "3";
				}  else  if(action.startsWith(JFR_DUMP_HEADER)) {
					selectInitValue = "4";
				} else if (action.startsWith("classHistogram")) {
					selectInitValue = "5";
				} else if (action.startsWith("offlineDiagnostic")) {
					selectInitValue = "6";
					int durationIdx = action.indexOf("duration=");
					if (durationIdx >= 0) {
						try {
							minutes = Integer.parseInt(action.substring(durationIdx + "duration=".length()));
						} catch (NumberFormatException e) {
							// an unreadable duration keeps the default, as the alert that runs the action does
						}
					}
				}  	
			}
		}
	}	
	
	
	/**
	 * Stores the new option, then partially refreshes "s4" and "ot1" inside the enclosing "pgl1"
	 * so that dependent fields and the info text re-render.
	 */
	public void selectAction(ValueChangeEvent valueChangeEvent) {
		String action = (String) valueChangeEvent.getNewValue();
		if(null != action) {
			selectInitValue = action;
			
			UIComponent topComp = UIUtil.findParentComponent(valueChangeEvent.getComponent(),"pgl1");
			UIUtil.pprComp(topComp.findComponent("s4"));
			UIUtil.pprComp(topComp.findComponent("ot1"));	
		}
	}
	
	public void setSelectInitValue(String selectInitValue) {
		this.selectInitValue = selectInitValue;
	}

	public String getSelectInitValue() {
		return selectInitValue;
	}
	
	private void saveJFRDumpAaction(ActionEvent actionEvent) {
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		
		pageFlowScopeMap.put(CORRECTIVE_ACTION_VIEW_PGFLOW_ATTR_ACTION, JFR_DUMP_HEADER);
		
		RichRegion region = UIUtil.getParentRegion(actionEvent.getComponent());
		if(region != null) {
			region.getAttributes().put(CORRECTIVE_ACTION_REGION_ATTR_NOTIF,JFR_DUMP_HEADER);
		}
		
	}
	
	/**
	 * Values outside 1 to 6 are only logged, but a non-numeric option set through
	 * setSelectInitValue makes parseInt throw a NumberFormatException.
	 */
	public void correctiveActionListner(ActionEvent actionEvent) {
		int action = Integer.parseInt(selectInitValue);
		
		switch (action) {
			case 1: {
				saveNullAaction(actionEvent);
				break;
			}
		
			case 2: {
				TraceDumpAction tc = new TraceDumpAction();
				tc.saveTraceDumpAaction(actionEvent);
				break;			
			}
		
			case 3: {
				HeapDumpAction hp = new HeapDumpAction();
				hp.saveHeapDumpAaction(actionEvent);
				break;
			}
			
			case 4: {
				saveJFRDumpAaction(actionEvent);
				break;
			}

			case 5: {
				saveClassHistogramAction(actionEvent);
				break;
			}

			case 6: {
				saveOfflineDiagnosticAction(actionEvent);
				break;
			}

	
			default: {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,"In valid option at correctiveActionListner "+action);
			}
		}
	}

	/**
	 * Clears the stored action to null and the region notification to an empty string.
	 */
	private void saveNullAaction(ActionEvent actionEvent) {
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		pageFlowScopeMap.put(CORRECTIVE_ACTION_VIEW_PGFLOW_ATTR_ACTION, null);
		RichRegion region = UIUtil.getParentRegion(actionEvent.getComponent());
		
		if(region != null) {
			region.getAttributes().put(CORRECTIVE_ACTION_REGION_ATTR_NOTIF,"");
		}
	}
	
	private void saveClassHistogramAction(ActionEvent actionEvent) {
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		pageFlowScopeMap.put(CORRECTIVE_ACTION_VIEW_PGFLOW_ATTR_ACTION, "classHistogram");
		
		RichRegion region = UIUtil.getParentRegion(actionEvent.getComponent());
		if(region != null) {
			region.getAttributes().put(CORRECTIVE_ACTION_REGION_ATTR_NOTIF,"classHistogram");
		}
	}
	
	/**
	 * Produces the same "offlineDiagnostic?duration=N" form that the constructor parses, so the
	 * chosen minutes survive re-entry.
	 */
	private void saveOfflineDiagnosticAction(ActionEvent actionEvent) {
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		
		String offlineDiagAction = "offlineDiagnostic?duration=" + minutes;
		pageFlowScopeMap.put(CORRECTIVE_ACTION_VIEW_PGFLOW_ATTR_ACTION, offlineDiagAction);
		
		RichRegion region = UIUtil.getParentRegion(actionEvent.getComponent());

		if(region != null) {
			region.getAttributes().put(CORRECTIVE_ACTION_REGION_ATTR_NOTIF,offlineDiagAction);
		}
	}
	
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getMinutes() {
		return minutes;
	}

	
	public void setActionInfo(String actionInfo) {
		this.actionInfo = actionInfo;
	}

	/**
	 * Recomputed on every read, so any value given to setActionInfo is overwritten.
	 */
	public String getActionInfo() {
		String messageId = mapActionToInformationStr.get(selectInitValue);
		actionInfo = UIUtil.getResourceBundleString(messageId, "");
		return actionInfo;
	}
	
}
