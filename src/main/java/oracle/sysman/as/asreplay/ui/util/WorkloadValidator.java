/*
 * Checks and tidies the name and description held in a workload properties object, using the
 * inherited name and description checks labelled with localized field names. setWorkloadProperties
 * must be called before any validate or scrub method, since each reads that object directly.
 * Components registered through the setters sit in a map and are passed only when the overview
 * step is validated as visible. validateNameInput also searches stored workloads by name to report
 * a duplicate.
 */
package oracle.sysman.as.asreplay.ui.util;

import java.util.HashMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.emSDK.view.util.AdfUtil;

// Responsible for validating the workload properties wizard data.
public class WorkloadValidator extends AsreplayValidator {
	
	private static final String NAME_COMPONENT = "name";
	private static final String DESCRIPTION_COMPONENT = "description";
	
	private AsreplayWorkload workloadProperties;
	private HashMap<String, UIComponent> components = new HashMap<String, UIComponent>();
	
	public WorkloadValidator() {
		super();
	}
			
	public void validateWorkload() {
		// Runs the overview checks with no page components attached, so it can check a whole
		// workload rather than a page that is on screen.
		validateOverviewStep(false);
	}
	
	public void validateOverviewStep(boolean visible) {
		String name = workloadProperties.getName();
		String description = workloadProperties.getDescription();
		
		if (visible) {
			validateName(name, getNameComponent());
			validateDescription(description, getDescriptionComponent());
		} else {
			validateName(name, null);
			validateDescription(description, null);
		}
	}
	
	public static void validateName(String value, UIComponent component) {
		validateName(value, component, AsAsreplayUiMsgUtil.getString("WKLD_PROP_NAME"));
	}
	
	/**
	 * Validates the entered workload name and shows a duplicate name dialog
	 * when another workload already uses it.
	 */
	public void validateNameInput(FacesContext facesContext, UIComponent component, Object value) {
		
		// A null value becomes an empty string, and spaces are trimmed before both the check and
		// the lookup, so " a " matches a workload named "a".
		String name = (value != null) ? ((String) value).trim() : "";		
		validateName(name, component);
		
		String componentId = null;
		// The cast expects a rich text input, and a null component leaves componentId null.
		RichInputText nameInput = (RichInputText) component;
    	if (nameInput != null) {    
    		componentId = nameInput.getClientId(FacesContext.getCurrentInstance());
    	}
		ASReplayWorkloadVORow currentWorkload = getWorkload();		
		ASReplayWorkloadVORow sameNameWorkload = AsreplayUtil.getApplicationModule().findWorkloadByName(name);
		
		// A workload keeping its own name is not a duplicate.
		if(sameNameWorkload != null && !(currentWorkload.getId().equals(sameNameWorkload.getId())) ){
			AsAsreplayUiMsgUtil.showComponentMessageDialogByKey(componentId,
					AdfUtil.MESSAGE_TYPE.ERROR,
					"DUPLICATE_WORKLOAD_NAME",
					name);
		}
	}
    
    private ASReplayWorkloadVORow getWorkload() {
		AsReplayApp  am = AsreplayUtil.getApplicationModule();

		long workloadId = workloadProperties.getId();
	    // The stored id is a primitive long, so it is wrapped in the Number type that
	    // findWorkloadById takes.
	    ASReplayWorkloadVORow workload = am.findWorkloadById(new oracle.jbo.domain.Number(workloadId));	
		
		return workload;
	}
	
	public static void validateDescription(String value, UIComponent component) {
		// validate the workload description inputText
		validateDescription(value,
							component,
							AsAsreplayUiMsgUtil.getString("WKLD_PROP_DESCRIPTION"));
	}
	
	public void scrubWorkload() {
		scrubOverviewStep();
	}

	public void scrubOverviewStep() {
		// Trims both fields in place so that saved values carry no leading or trailing spaces.
		workloadProperties.setName(trimValue(workloadProperties.getName()));
		workloadProperties.setDescription(trimValue(workloadProperties.getDescription()));
	}
	
	public void setNameComponent(UIComponent component) {
		// Overwrites any component stored earlier under this key, and the getter returns null
		// until this is called.
		components.put(NAME_COMPONENT, component);
	}
	
	private UIComponent getNameComponent() {
		return components.get(NAME_COMPONENT);
	}
	
	public void setDescriptionComponent(UIComponent component) {
		components.put(DESCRIPTION_COMPONENT, component);
	}
	
	private UIComponent getDescriptionComponent() {
		return components.get(DESCRIPTION_COMPONENT);
	}
	
	public void setWorkloadProperties(AsreplayWorkload workloadProperties) {
		this.workloadProperties = workloadProperties;
	}
}
