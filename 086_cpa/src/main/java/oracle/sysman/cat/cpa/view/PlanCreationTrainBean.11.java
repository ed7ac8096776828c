package oracle.sysman.cat.cpa.view;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
/**
 * Each call looks up the bundle using the locale of the current request, so it needs an active
 * Faces request and throws MissingResourceException when the key is absent.
 */
public static String getModelMsg (String key)
  {
    FacesContext  context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale  locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.model.CatCpaUiModelMsg",locale);
    return  rb.getString(key);
  }
public static String getMsg (String key)
  {
    FacesContext  context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale  locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",locale);
    return  rb.getString(key);
  }
/**
 * A null replacements array leaves the pattern unformatted apart from quote handling, which the
 * no-target incompatibility message relies on.
 */
public static String getFormattedMsg(String key, Object[] replacements) 
  {
    FacesContext  context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale  locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.cat.cpa.view.CatCpaUiMsg",locale);
    return MessageFormat.format(rb.getString(key), replacements);
  }
private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
private long m_rsc_cpuRequired = 0;
private long m_rsc_memRequired = 0;
private long m_rsc_stgRequired = 0;
private long m_rsc_diskCntRequired = 0;
private long m_rsc_diskMbRequired = 0;
private long m_rsc_netRequired = 0;

private String[]              m_cons_propChoices;
private String[]              m_cons_configChoices;
private String[]              m_cons_exclusiveChoices;
private String                m_storageUnitDisplayName;
private HashMap m_codeHash = new HashMap();
public void populateBeanFromTemplate() throws SQLException{
	setCreateFromTemplate(true);
	if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "populateBeanFromTemplate");
	initWizCommon();
	
	// Each of these page-flow entries must be present, because toString() on a missing entry
	// throws a NullPointerException before any parsing happens.
	m_template = (AdfFacesContext.getCurrentInstance().getPageFlowScope().get("template")).toString();
	String resources = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("resources").toString();
	String constraints = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("constraints").toString();
	String targetsPlanning = AdfFacesContext.getCurrentInstance().getPageFlowScope().get("targets_planning").toString();
		
	TemplateUtility tempUtil = new TemplateUtility();
	tempUtil.parseDocument(m_template);
	
    if (m_log.isFineEnabled()){
	  m_log.fine("m_template" + m_template);
	  m_log.fine("resources" + resources);
	  m_log.fine("constraints" + constraints);
	  m_log.fine("targetsPlanning" + targetsPlanning);
    }
    
	// The plan row is filled before the optional sections, so it is always populated even when
	// resources, constraints and targets planning are all switched off.
	populatePlanTableFromTemplate(tempUtil.getPlanAttributes(), tempUtil.getResourceMeasurementAttributes(), tempUtil.getTargetsPlanningAttributes());
	
	// Only the exact string "true" enables a section; "TRUE", "yes" or an empty value skips it.
	if (resources.equals("true")){
	  populateResourcesInBeanFromTemplate(tempUtil.getResourceMeasurementAttributes(), tempUtil.getResourceNames());	
	}
	
	if (constraints.equals("true")){
	  // The same constraint names feed all three passes, so each pass sees the full list from the
	  // template.
	  populateConsPropertiesInBeanFromTemplate(tempUtil.getConstraintNames());	
	  populateConsConfigsInBeanFromTemplate(tempUtil.getConstraintNames());	
	  populateConsAssocInBeanFromTemplate(tempUtil.getConstraintNames());	
	}
	
	if (targetsPlanning.equals("true")){
	  populateTargetsPlanningInBeanFromTemplate(tempUtil.getTargetsPlanningAttributes(), tempUtil.getTemplateSpecificationAttributes(), tempUtil.getSharedStorageSpecificationAttributes(), tempUtil.getCpuSpecificationAttributes(), tempUtil.getMemorySpecificationAttributes(), tempUtil.getDiskSpecificationAttributes(), tempUtil.getDiskIOReqSpecificationAttributes(), tempUtil.getDiskIOMBSpecificationAttributes(), tempUtil.getNetworkIOMBSpecificationAttributes());	
	}
	
	// The date-selected flag is set only when both template dates are non-empty; a template with
	// just one date fills that date on the plan row but leaves the flag unchanged.
	if (!tempUtil.getResourceMeasurementAttributes().getStart_date().equals("") && !tempUtil.getResourceMeasurementAttributes().getEnd_date().equals("")) {
		this.setDateSelected(true);
	}
	
	if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "populateBeanFromTemplate");
}	
private void populatePlanTableFromTemplate(TemplateUtility.PlanAttributes planAttributes, TemplateUtility.ResourceMeasurementAttributes 
resourceMeasurementAttributes, TemplateUtility.TargetsPlanningAttributes targetsPlanningAttributes){
	if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "populatePlanTableFromTemplate");
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
	vr.setDescription("This plan uses a template");
    vr.setUsageMeasurement(resourceMeasurementAttributes.getGranularity());
    vr.setAggregationMethod(resourceMeasurementAttributes.getAggregation_method());
    vr.setApplicableDates(resourceMeasurementAttributes.getApplicable_days());
	// A template target server type of exactly "New" stores 1 in UseNewServerFlag, and any other
	// value stores 0.
	vr.setUseNewServerFlag(new oracle.jbo.domain.Number	(((targetsPlanningAttributes.getTarget_server_type()).equals("New"))? 1 : 0));
    // The flag is inverted: a balance-load value of "Yes" stores 0 in UseAllTargetsFlag, and any
    // other value, including a different case such as "yes", stores 1.
    vr.setUseAllTargetsFlag(new oracle.jbo.domain.Number(((targetsPlanningAttributes.getBalance_load_on_all_targets()).equals("Yes"))? 0 : 1));
  	// An empty start or end date is left unset on the row, so the review page shows the earliest
  	// or latest available message in its place.
  	if (!resourceMeasurementAttributes.getStart_date().equals("")) vr.setStartDate((new oracle.jbo.domain.Date(resourceMeasurementAttributes.getStart_date())));
    if (!resourceMeasurementAttributes.getEnd_date().equals("")) vr.setEndDate((new oracle.jbo.domain.Date(resourceMeasurementAttributes.getEnd_date())));
	if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "populatePlanTableFromTemplate");
	    
    }
  private HashMap<Raw, String[]> m_manual_tgt_mappings = new HashMap<Raw, String[]>();	
/**
 * Builds a map from catalog target GUID to {target server name, destination target name, server
 * name}; null columns stay null in the array. Existing entries are not cleared, and a repeated
 * GUID keeps the last row read.
 */
private void populateServerMap(oracle.jbo.domain.Number planID)
  {
    if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "populateServerMap");

    
    ViewObject vo = getViewObjImpl("TargetMappingsByIdForTrainIterator", "TargetMappingsByIdForTrain");
    vo.setNamedWhereClauseParam("p_planID", planID);
    vo.executeQuery();
    // Loop through the mappings and do one row at a time.
    
    String[] destTgtNameDetail = null;
    
    Row row = vo.first();
    Raw   catTgtGuid = null;
    Object  tstTgtServName = null;
    Object  tstDestTgtName = null;
    Object tstServName = null;

    while (row != null)
    {
        // A new array is created for each row because the map keeps a reference to it; reusing one
        // array would make every entry show the last row.
        destTgtNameDetail = new String[3];
        catTgtGuid = ((oracle.jbo.domain.Raw)row.getAttribute("CatTargetGuid"));
        tstTgtServName = row.getAttribute("TargetServerName");
        destTgtNameDetail[0] =(tstTgtServName != null)? tstTgtServName.toString() : null;
        tstDestTgtName = row.getAttribute("DestTargetName");
        destTgtNameDetail[1] =(tstDestTgtName != null)? tstDestTgtName.toString() : null;
        tstServName = row.getAttribute("ServerName");
        destTgtNameDetail[2] =(tstServName != null)? tstServName.toString() : null;
        m_manual_tgt_mappings.put(catTgtGuid, destTgtNameDetail);
        row = vo.next();
    } 
    if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "populateServerMap");

  }
  private String m_template;
/////Info displayed on the Review Page
//Form list of selected resources for review page
public String getSelectedResourceTypesForReview() {
	String selection = null;
	StringBuffer s = new StringBuffer();
	
	if (isCpuSelected())
		s = s.append(getCpu_spec_text());
	if (isMemSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("MEMORY_GB"));
		else s = s.append(getMsg("MEMORY_GB"));
	// Storage uses a different label when moving databases into a container.
	if (isStgSelected())
		if (s.length() > 0) s = s.append(", ").append(this.isDatabaseToContainer()?getMsg("STORAGE_SPACE_GB"): getMsg("DISK_STORAGE_GB")); 
		else s = s.append(this.isDatabaseToContainer()?getMsg("STORAGE_SPACE_GB"): getMsg("DISK_STORAGE_GB"));
	if (isDiskCntSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("DISK_IO_COUNTSECOND")); 
		else s = s.append(getMsg("DISK_IO_COUNTSECOND"));
	if (isDiskMbSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("DISK_IO_MBSECOND")); 
		else s = s.append(getMsg("DISK_IO_MBSECOND"));
	if (isNetSelected())
		if (s.length() > 0) s = s.append(", ").append(getMsg("NETWORK_IO_MBSECOND")); 
		else s = s.append(getMsg("NETWORK_IO_MBSECOND"));
	
	selection = s.toString();
	return selection;
}

//Retrieve selected Application Measurement Applicable dates from the plan row
public String getSelectedDayForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String selectedDay = vr.getApplicableDates();
    
    // Values other than the three known codes are shown as stored, untranslated. A null value
    // throws here.
    if (vr.getApplicableDates().equals("AllDays")) selectedDay = getMsg("DAYS_ALLDAYS");
    else if (vr.getApplicableDates().equals("Weekdays")) selectedDay = getMsg("DAYS_WEEKDAYS");
    else if (vr.getApplicableDates().equals("Weekends")) selectedDay = getMsg("DAYS_WEEKENDS");
    
	return selectedDay;
}

//Retrieve App Measurement Algorithm Selection (Aggregation Method)
public String getSelectedAggregationForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String selectedAgg = vr.getAggregationMethod();
    
    // Each stored aggregation code maps to a strategy label, running from Average (aggressive) to
    // MaximumNonHourly (ultra conservative); unknown codes are shown as stored.
    if (vr.getAggregationMethod().equals("Average")) selectedAgg = getMsg("ALGORITHM_AGGRESSIVE");
    else if (vr.getAggregationMethod().equals("80_percentile")) selectedAgg = getMsg("ALGORITHM_MEDIUM");
    else if (vr.getAggregationMethod().equals("Maximum")) selectedAgg = getMsg("ALGORITHM_CONSERVATVIE");
    else if (vr.getAggregationMethod().equals("MaximumNonHourly")) selectedAgg = getMsg("ALGORITHM_ULTRA_CONSERVATVIE");
    
	return selectedAgg;
}

//Retrieve App Measurement Time Granularity Selection
public String getSelectedGranularityForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String selectedMeasurement = vr.getUsageMeasurement();

	return selectedMeasurement;
}

//Retrieve App Measurement Data Range from the plan row
public String getSelectedDataRangeForReview(){
	
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    
    String startDate = null;
    if (vr.getStartDate() == null) startDate = getMsg("EARLIEST_AVAILABLE");
    else startDate = vr.getStartDate().toString();
    
    String endDate = null;
    if (vr.getEndDate() == null) endDate = getMsg("LATEST_AVAILABLE");
    else endDate = vr.getEndDate().toString();
    
	// For example, with no start date and an end date, this gives DATE_RANGE filled with the
	// earliest-available message and that end date.
	return getFormattedMsg("DATE_RANGE", new Object[] { startDate, endDate });
}

//Required resource amounts for the review page
public String getCpuRequiredForReview(){
	return String.valueOf(m_rsc_cpuRequired);
}

public String getMemRequiredForReview(){
	return String.valueOf(m_rsc_memRequired);
}

public String getStgRequiredForReview(){
	return String.valueOf(m_rsc_stgRequired);
}

public String getDiskCntRequiredForReview(){
	return String.valueOf(m_rsc_diskCntRequired);
}

public String getDiskMbRequiredForReview(){
	return String.valueOf(m_rsc_diskMbRequired);
}

public String getNetRequiredForReview(){
	return String.valueOf(m_rsc_netRequired);
}

//Review selected property constraints
public String getSelectedPropertyConsForReview() {
	String result = null;

	if (m_cons_propChoices == null) result = getMsg("NONE");
	else {

		StringBuffer s = new StringBuffer();
		
		//Append first item without the comma
		s.append((String)m_codeHash.get(m_cons_propChoices[0]));
		
		for (int i=1; i < m_cons_propChoices.length; i ++){
			s.append(", ");
			s.append((String)m_codeHash.get(m_cons_propChoices[i]));
		}

    	result = s.toString();
    }
	return result;
}

//Review selected configuration constraints
public String getSelectedConfigurationConsForReview() {
	String result = null;

	if (m_cons_configChoices == null) result = getMsg("NONE");
	else {

		StringBuffer s = new StringBuffer();
		
		//Append first item without the comma
		s.append((String)m_codeHash.get(m_cons_configChoices[0]));
		
		for (int i=1; i < m_cons_configChoices.length; i ++){
			s.append(", ");
			s.append((String)m_codeHash.get(m_cons_configChoices[i]));
		}

    	result = s.toString();
    }
		
	return result;
}

//Review selected exclusive constraints
public String getSelectedExclusiveConsForReview() {
	String result = null;

	if (m_cons_exclusiveChoices == null) result = getMsg("NONE");
	else {

		StringBuffer s = new StringBuffer();
		
		//Append first item without the comma
		s.append((String)m_codeHash.get(m_cons_exclusiveChoices[0]));
		
		for (int i=1; i < m_cons_exclusiveChoices.length; i ++){
			s.append(", ");
			s.append((String)m_codeHash.get(m_cons_exclusiveChoices[i]));
		}

    	result = s.toString();
    }
		
	return result;
}

//Retrieve existing Target Server Type information
public String getSelectedTargetServerTypeForReview() {

	String targetServer = null;
	targetServer = ConsoleAMImpl.getServerLayerType(isNewServerSelected(), (isOracleServerSelected() || isOracleComputeCloudSelected()), isOciDatabaseADBSSelected(), this.getTemplateName());

	return targetServer;
	
}

//Retrieve existing Target Storage Unit
public String getSelectedTargetStorageUnitForReview() {
	return m_storageUnitDisplayName;
}

//Retrieve existing or new Target Database Unit type information
public String getSelectedTargetDatabaseTypeForReview() {

	String targetDatabase = null;
	targetDatabase = ConsoleAMImpl.getDatabaseLayerType(this.isNewServerSelected(), "containerdb".equals(this.getDestinationDbArch()), "rac".equals(this.getDbclusterTypeSelection()), this.isOciDatabaseADBSSelected(), this.getNumInstances());

	return targetDatabase;
	
}

  //Retrieve existing or new Target Server Type information
  public String getSelectedTargetServerType() {

    if (isNewServerSelected()) {
      if (isOracleServerSelected()) {
        return "NewOracle"; 
      } else if (isOracleComputeCloudSelected()) {
        return "NewOracleComputeCloud";
      } 
      return "NewGeneric";
    } 
    return "Existing";

  }

/////Functionality to help display all the selected constraints in the Review page 

private boolean isPropertyConsSelected(String itemID){

	boolean result = false;
	
	if (m_cons_propChoices == null) return result;
	else {
   		for (int i=0; i < m_cons_propChoices.length; i ++){
   			if (itemID.equals(m_cons_propChoices[i])){
   				result = true;
   				break;
   			}
   		}
    }
    
	return result;
}

private boolean isConfigConsSelected(String itemID){

	boolean result = false;
	
	if (m_cons_configChoices == null) return result;
	else {
   		for (int i=0; i < m_cons_configChoices.length; i ++){
   			if (itemID.equals(m_cons_configChoices[i])){
   				result = true;
   				break;
   			}
   		}
    }

	return result;
	
}

private boolean isExclusiveConsSelected(String itemID){

	boolean result = false;
	
	if (m_cons_exclusiveChoices == null) return result;
	else {
   		for (int i=0; i < m_cons_exclusiveChoices.length; i ++){
   			if (itemID.equals(m_cons_exclusiveChoices[i])){
   				result = true;
   				break;
   			}
   		}
    }

	return result;
	
}

//Property Constraints
public boolean isPropDepartmentSelected(){
	return (isDatabaseToContainer())?isPropertyConsSelected("8226"): isPropertyConsSelected("8024");
	}

public boolean isPropLifecycleSelected(){
	return (isDatabaseToContainer())?isPropertyConsSelected("8227"): isPropertyConsSelected("8025");
	}

public boolean isPropLocationSelected(){
	return (isDatabaseToContainer())?isPropertyConsSelected("8228"): isPropertyConsSelected("8026");
	}

public boolean isPropAppCategorySelected(){
	return isPropertyConsSelected("8027");
	}

public boolean isPropServerRoleSelected(){
	return isPropertyConsSelected("8028");
	}

//Configuration Constraints
public boolean isConfigCpuVendorSelected(){
	return isConfigConsSelected("8007");
	}

public boolean isConfigCpuNameSelected(){
	return isConfigConsSelected("8008");
	}

public boolean isConfigSystemVendorSelected(){
	return isConfigConsSelected("8016");
	}

public boolean isConfigSystemConfigSelected(){
	return isConfigConsSelected("8017");
	}

public boolean isConfigDomainSelected(){
	// Domain and OS name also switch IDs for container database moves.
	return isConfigConsSelected((isDatabaseToContainer())?"8254":"8018");
	}

public boolean isConfigOsNameSelected(){
	return isConfigConsSelected((isDatabaseToContainer())?"8252":"8022");
	}

public boolean isDbVersionSelected(){
	return isConfigConsSelected("8255");
	}

public boolean isDbEditionSelected(){
	return isConfigConsSelected("8256");
	}

//Exclusive Constraints
public boolean isAssocRacNodeSelected(){
	return isExclusiveConsSelected("1000");
	}

public boolean isAssocDgNodeSelected(){
	return isExclusiveConsSelected("1004");
	}

public boolean isAssocClusterServerSelected(){
	return isExclusiveConsSelected("1001");
	}

public boolean isDataGuardDatabasesSelected(){
	return isExclusiveConsSelected("8258");
}

/////Functionality to help display all the preview incompatibilities
private String incompatibilityservername;
  private String m_projectBenchmark;
/**
 * Runs the compatibility analysis before querying, so the preview view objects read its results.
 * Both queries are bound to the current plan row's IDs, and the parent query also uses the project
 * benchmark.
 */
public void doCompAnalysisListener(PopupFetchEvent popupFetchEvent) 
  {
    if (m_log.isFinerEnabled()) m_log.entering(PlanCreationTrainBean.class.getName(), "doCompAnalysisListener");
    
    String toReorder = null;
    
    doCompAnalysis(toReorder);
    
    ApplicationModuleImpl am = (ApplicationModuleImpl)getApplicationModule("PlanForTrainIterator");
    PlanVORowImpl vr = (PlanVORowImpl)(Object)getViewObjRowImpl("PlanForTrainIterator");
    oracle.jbo.domain.Number plan_id = vr.getPlanId();
    oracle.jbo.domain.Number project_id = vr.getProjectId();
    
    // Populate the view objects that we have set up for the incompatabilities popup.
    ViewObject vo = getViewObjImpl("PreviewIncompatibilities2Iterator", "PreviewIncompatibilities2");
    vo.setNamedWhereClauseParam("plan_id", plan_id );
    vo.setNamedWhereClauseParam("project_id", project_id );
    vo.setNamedWhereClauseParam("benchmark", m_projectBenchmark);
    vo.executeQuery();
    
    ViewObject vochild = getViewObjImpl("PreviewIncompatibilitiesChild2Iterator", "PreviewIncompatibilitiesChild2");
    vochild.setNamedWhereClauseParam("plan_id", plan_id );
    vochild.executeQuery();
    Row row = vo.first();
    // Moves both row sets to their first row so the popup opens at the top.
    vochild.first();
    
    // Set up the name of the target used for the analysis.
    if (row != null)
    {
        // A row with a null TargetName throws a NullPointerException here.
        String target_name = row.getAttribute("TargetName").toString();
        Object[] replacement = { target_name }; 
        incompatibilityservername  = getFormattedMsg(isDatabaseToContainer()?"INCOMPATIBILITY_MATRIX_TARGET_DB":"INCOMPATIBILITY_MATRIX_TARGET" , replacement);
    }
    else
        incompatibilityservername  = getFormattedMsg(isDatabaseToContainer()? "INCOMPATIBILITY_MATRIX_DB":"INCOMPATIBILITY_MATRIX" , null);
    if (m_log.isFinerEnabled()) m_log.exiting(PlanCreationTrainBean.class.getName(), "doCompAnalysisListener");
  }
}
