/*
 * Supplies the rows of a two-row prerequisite checklist and records the user's acknowledgements on
 * the task flow bean. Each call to getPrerequisiteTableData builds fresh maps keyed by the
 * PREREQ_TABLE_KEY constants and reads the current acknowledged flags from the task flow bean, so
 * the table reflects state stored there rather than here. When a checkbox changes, the handler
 * identifies the row by the checkbox label and writes the new flag back. Setting the name and
 * description input bindings also hands them to the trial validator, so the task flow bean must be
 * injected before those bindings are set.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.util.logging.Logger;

public class TrialOverviewRegionPageView {
    
  /**
   * These map keys are shared by every prerequisite row, and a page reading the table must use the
   * same strings.
   */
  private static final String PREREQ_TABLE_KEY_NAME = "NAME";
  private static final String PREREQ_TABLE_KEY_DISPLAY_NAME = "DISPLAY_NAME";
  private static final String PREREQ_TABLE_KEY_DESCRIPTION = "DESCRIPTION";
  private static final String PREREQ_TABLE_KEY_ACKNOWLEDGED = "ACKNOWLEDGED";

  private static final String PREREQ_NAME_DB = "db";
  private static final String PREREQ_NAME_EXT_REF = "extRef";
  
  /**
   * Matches the number of rows built in getPrerequisiteTableData, so both must change together.
   */
  private static final int NUM_PREREQS = 2;
  
	private static Logger m_log = Logger.getLogger( TrialOverviewRegionPageView.class );

  private CreateTrialTaskFlow taskFlowBean;  // data is simply passed through the view
  private RichInputText trialNameInputText;
  private RichInputText trialDescriptionInputText;

  /**
   * Rows come in a fixed order, the database prerequisite first and then the external reference.
   * Display names and descriptions come from localized message keys.
   */
  public List<Map<String, Object>> getPrerequisiteTableData() {   
    ArrayList<Map<String, Object>> tableData = new ArrayList<Map<String, Object>>();    
    HashMap<String, Object> dbPrereqMap = new HashMap<String, Object>();
    dbPrereqMap.put(PREREQ_TABLE_KEY_NAME, PREREQ_NAME_DB);
    dbPrereqMap.put(PREREQ_TABLE_KEY_DISPLAY_NAME, 
    				        AsAsreplayUiMsgUtil.getString("CRTF_ACK_DB_NAME"));
    dbPrereqMap.put(PREREQ_TABLE_KEY_DESCRIPTION, 
    				        AsAsreplayUiMsgUtil.getString("CRTF_PREREQ_TXT_2"));
    dbPrereqMap.put(PREREQ_TABLE_KEY_ACKNOWLEDGED, 
    				        taskFlowBean.getAcknowledgedDbPrerequisite());
    tableData.add(dbPrereqMap);
    HashMap<String, Object> extRefPrereqMap = new HashMap<String, Object>();
    extRefPrereqMap.put(PREREQ_TABLE_KEY_NAME, PREREQ_NAME_EXT_REF);
    extRefPrereqMap.put(PREREQ_TABLE_KEY_DISPLAY_NAME, 
                        AsAsreplayUiMsgUtil.getString("CRTF_ACK_EXT_REF_NAME"));
    extRefPrereqMap.put(PREREQ_TABLE_KEY_DESCRIPTION, 
    				        AsAsreplayUiMsgUtil.getString("CRTF_PREREQ_TXT_3"));
    extRefPrereqMap.put(PREREQ_TABLE_KEY_ACKNOWLEDGED, 
    				        taskFlowBean.getAcknowledgedExtRefPrerequisite());
    tableData.add(extRefPrereqMap);
    return tableData;
  }
  
  public int getPrerequisiteTableSize() {
  	return NUM_PREREQS;
  }
  
  /**
   * The row is found by comparing the checkbox label to the same localized strings used for
   * DISPLAY_NAME. This only works when the label shows that display name in the current locale.
   * Unknown or null labels change nothing and are only logged at the finer level.
   */
  public void processPrerequisiteTableSelection(ValueChangeEvent valueChangeEvent) {
  	boolean changedPrereqSelected = (Boolean)valueChangeEvent.getNewValue();
  	RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox)valueChangeEvent.getSource();
    String changedPrereqName = source.getLabel();
    if (changedPrereqName != null) {
	  	if (changedPrereqName.equals(AsAsreplayUiMsgUtil.getString("CRTF_ACK_DB_NAME"))) {
	  		taskFlowBean.setAcknowledgedDbPrerequisite(changedPrereqSelected);
	  	} else if (changedPrereqName.equals(AsAsreplayUiMsgUtil.getString("CRTF_ACK_EXT_REF_NAME"))) {
	  		taskFlowBean.setAcknowledgedExtRefPrerequisite(changedPrereqSelected);
	  	} else {
	  		if (m_log.isFinerEnabled()) {
	  			m_log.finer("Encountered unrecognized replay prerequisite name: " + changedPrereqName);
	  		}
	  	}
    } else {
    	if (m_log.isFinerEnabled()) {
    		m_log.finer("Encountered null replay prerequisite name.");
    	}
    } 	
  }

  public void validateNameInput(FacesContext facesContext, UIComponent component, Object value) {
    getValidator().validateNameInput(facesContext, component, value);
  }
  
  public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean) {
    this.taskFlowBean = taskFlowBean;
  }

  public CreateTrialTaskFlow getTaskFlowBean() {
    return taskFlowBean;
  }

  public TrialValidator getValidator() {
    return taskFlowBean.getTrialValidator();
  }

  /**
   * The trial validator is given this component as well. That call goes through taskFlowBean, so
   * setTaskFlowBean must run first.
   */
  public void setTrialNameInputText(RichInputText trialNameInputText) {
  	this.trialNameInputText = trialNameInputText;
  	// give the validator a reference to the name component
  	getValidator().setNameComponent(trialNameInputText);
  }

  public RichInputText getTrialNameInputText() {
    return trialNameInputText;
  }

  /**
   * As with the name input, taskFlowBean must already be set because getValidator reads it.
   */
  public void setTrialDescriptionInputText(RichInputText trialDescriptionInputText) {
  	this.trialDescriptionInputText = trialDescriptionInputText;
  	// give the validator a reference to the description component
  	getValidator().setDescriptionComponent(trialDescriptionInputText);
  }

  public RichInputText getTrialDescriptionInputText() {
    return trialDescriptionInputText;
  }
}
