/*
 * Backing bean for a multi-step train that applies a service template to chosen service targets
 * with a chosen set of beacons. preTask prepares the model and seeds the beacon list from the
 * template. Target-selector popups and their return listeners add services and beacons, and table
 * selection listeners with remove actions take them out again. doNext checks each step and, when
 * leaving the target step, drops services that would have no or invalid beacons, recording them
 * for a warning. doSubmit hands the remaining services and beacons to the model, then either
 * confirms or stops the train.
 */
package oracle.sysman.core.services.ui.regions.view.svctempl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.services.svctmpl.model.SvcApplyTmplTrainModel;
import oracle.sysman.core.services.ui.util.ServicesUiUtil;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.TemplateBeacon;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SvcApplyTmplTrainView extends AbstractTrainViewBean {

  //logger for this class
  static private final Logger s_log =
        Logger.getLogger(oracle.sysman.core.services.ui.regions.view.svctempl.SvcApplyTmplTrainView.class);

    
  /**
   * Component ids of the service and beacon panels, passed to ServiceUtil.refreshUIById so each
   * panel redraws after its list changes.
   */
  private static final String PANEL_SVC_TARGETS_COMP = "svcpc1";
  private static final String PANEL_BCN_TARGETS_COMP = "bcnpc1";

  
  private RichTable svcTable = null;
  private RichTable bcnTable = null;  
  
  /**
   * Beacons shown in the beacon table and finally submitted; seeded from the template in preTask,
   * grown by returnBcnsListener, shrunk by removeSelectedBcns, and read by doNext when merging
   * beacons per service.
   */
  private List<ServiceTemplateBeacon> svcTmplUIBcns = new ArrayList<ServiceTemplateBeacon>();
  /**
   * Beacons the template itself contains, kept so that beacons picked again in the selector can be
   * flagged as part of the template.
   */
  private List<TemplateBeacon> bcnsInTemplate = new ArrayList<TemplateBeacon>();  
  
  /**
   * Latest row selections reported by the table selection listeners; the remove actions read them
   * and do nothing while they are null or empty.
   */
  private List<ServiceTemplateBeacon> tableSelectedBcns = null;
  private List<Service> tableSelectedServices = null;
  /**
   * Services the template will be applied to; doNext prunes this same list in place, so services
   * it rejects also disappear from the table.
   */
  private List<Service> applySvcTargets = new ArrayList<Service>();;  

  public static String SUBMIT_TRAIN_FLOW = "submit";
  public static String CANCEL_TRAIN_FLOW = "cancel";
  public static String STOP_TRAIN_FLOW = "stopTrain";
   

  /**
   * These must equal the names getCurrentStepName returns for the train steps, since doNext picks
   * its checks by string comparison.
   */
  private static final String STEP1_NAME  = "Template Details";
  private static final String STEP2_NAME  = "Select Targets";
  private static final String STEP3_NAME = "Review";

  

  public SvcApplyTmplTrainView() {
    super();
  }

  /**
   * Performs initialization of the apply flow: prepares the model and
   * loads the beacons contained in the template.
   *
   */
  public void preTask() {
        // Prepares the model, then rebuilds svcTmplUIBcns from the template's beacons, discarding
        // any earlier beacon edits.
        SvcApplyTmplTrainModel model = getModel();
        model.preTask();
        getInitSvcTmplBcns();
        s_log.fine("Service Template Apply flow initialized with:" + model.getTemplateName()+":"+model.getTemplateType());

  }

  /**
   * Returns the result of this bean task.
   *
   * @return always null.
   */
  public Object getResult() {
    return null;
  }

  /**
   * Returns the human-readable name for this task.
   * <p>
   * This implementation returns the resource bundle message STEP.
   *
   * @return the name.
   */
  public String getProcessName() {
    return ServicesUiUtil.getRscBundleMsg("STEP");
  }


  /**
   * Handles the cancel button press; does nothing.
   * @param actionEvent
   */
  public void processCancel(ActionEvent actionEvent) {
  }

  /**
   * Handles the submit button press; does nothing.
   * 
   * @param actionEvent
   */
  public void processSubmit(ActionEvent actionEvent) {
  }

  /**
   * Returns the next train view.
   * <p/>
   * Calling this method advances to next page and
   * updates the complete state of the previous page
   *
   * @return the name of the train view to navigate to
   * 
   */
  public String doNext() {
        s_log.fine("doNext() step:"+getCurrentStepName()+":"+getCurrentStep());
        
        //reset
        notApplySvcs.clear();
        
        SvcApplyTmplTrainModel model = getModel();
        List<Service> applySvcs = getApplySvcTargets();
        
        // On the details step, a failed transaction-monitoring check queues an error and returns
        // null, which keeps the user on the same step.
        if (STEP1_NAME.trim().equals(getCurrentStepName())){
            if (!getModel().validateTxnMonitoringVal()) {
                FacesMessage message = new FacesMessage();
                FacesContext context = FacesContext.getCurrentInstance();
                message.setSummary(ServicesUiUtil.getRscBundleMsg("KEY_TESTS_ENABLED_MSG"));
              message.setSeverity(FacesMessage.SEVERITY_ERROR);
              context.addMessage(null, message);
              return null;
            }
        }
        
        // Leaving the target or review step needs at least one service; otherwise an error is
        // queued and navigation is refused.
        if ((STEP2_NAME.trim().equals(getCurrentStepName())) || (STEP3_NAME.trim().equals(getCurrentStepName()))){
            if ((null == applySvcs) || (applySvcs.size() == 0)) {
                FacesMessage message = new FacesMessage();
                FacesContext context = FacesContext.getCurrentInstance();
                message.setSummary(ServicesUiUtil.getRscBundleMsg("EMPTY_SVC_TABLE_TEXT"));
                message.setSeverity(FacesMessage.SEVERITY_ERROR);
                context.addMessage(null, message);
                
                return null;
            }
        }
        // Leaving the target step prunes services that cannot take the template. Example: services
        // A and B, no beacons chosen, repository beacons known only for A: B is recorded and
        // removed, and A is checked with its repository beacons alone.
        if (STEP2_NAME.trim().equals(getCurrentStepName())){
            List<ServiceTemplateBeacon> applyBcns = getSvcTmplUIBcns();
            
            HashMap<String, Set<String>> tgtsWithRepoBcns = null;
            try {
                // With no beacons chosen in the UI, a service can only keep beacons it already has
                // in the repository, so services missing from the returned map are rejected.
                if ((null == applyBcns) || (applyBcns.size() == 0)){
                //get service beacons and remove from list of service target if not having, add to not apply svc list  
                    tgtsWithRepoBcns = model.getBeaconsForTargets(applySvcs);
                    
                    Iterator<Service> applySvcsItr = applySvcs.iterator();
                    while (applySvcsItr.hasNext()){
                        Service tSvc = applySvcsItr.next();
                        if (!tgtsWithRepoBcns.containsKey(tSvc.getGuid())){
                            notApplySvcs.add(tSvc); 
                        }
                    }
                }
                applySvcs.removeAll(notApplySvcs);
                
                // When beacons were chosen, the repository lookup was skipped above, so it runs
                // here for the services that remain.
                if (null == tgtsWithRepoBcns){
                    tgtsWithRepoBcns = model.getBeaconsForTargets(applySvcs);
                }
                HashMap<String, Set<String>> tgtsWithApplyBcns = new HashMap<String, Set<String>>();
                
                // Each service's candidate set is its repository beacon ids plus every UI beacon
                // id, with duplicates merged; for example, repository {b1,b2} plus UI {b2,b3}
                // gives {b1,b2,b3}.
                for(Service applySvc: applySvcs){
                    //combine old and new beacon for the same target
                    Set<String> tempTgtRepoBcns = tgtsWithRepoBcns.get(applySvc.getGuid());
                    Set<String> tempTgtBcns = null;
                    if (null != tempTgtRepoBcns) {
                        tempTgtBcns = new HashSet<String>(tempTgtRepoBcns);
                    } else {
                        tempTgtBcns = new HashSet<String>(); 
                    }
                    for(ServiceTemplateBeacon applyBcn: applyBcns) {
                        tempTgtBcns.add(applyBcn.getId());
                    }
                    tgtsWithApplyBcns.put(applySvc.getGuid(), tempTgtBcns);
                }   
                //get invalidbcn
                HashMap<String, ArrayList<String>> tgtBcnInvMap = model.getInvalidBcnsForTargets(tgtsWithApplyBcns);
                Iterator<Service> applySvcsItr = applySvcs.iterator();
                while (applySvcsItr.hasNext()){
                    Service tSvc = applySvcsItr.next();
                    if (tgtBcnInvMap.containsKey(tSvc.getGuid())){
                        notApplySvcs.add(tSvc); 
                    }
                }
                applySvcs.removeAll(notApplySvcs);

            } catch (SQLException ex) {
                s_log.severe(ex.getMessage(), ex);
                prepareCommonErrorMsg();
                return null;
            }
            
        }
        // The base class advances the train only after all the checks above pass.
        return super.doNext();  
    }

  /**
   * Called when the train is finished.
   * <p/>
   * Applies the template with the selected beacons to the selected service
   * targets. On failure, or when no service target is selected, an error
   * message is shown and the train is stopped.
   *
   * @return the name of the train view to navigate to
   * 
   */
  public String doSubmit() {
    SvcApplyTmplTrainModel model = getModel();
  
    if ((null != getApplySvcTargets()) && (getApplySvcTargets().size() != 0)  ) {
        String templateType = model.getTemplateType();

        String templateName = model.getTemplateName();
        
        String[] args = new String[1];
        args[0] = templateName;
        
        // UI beacons are copied into plain TemplateBeacon objects, so the model receives id, name,
        // availability and include settings but not the part-of-template flag.
        List<TemplateBeacon> finalApplyBcns =  new ArrayList<TemplateBeacon>();
        for(ServiceTemplateBeacon svcTmplBcn : svcTmplUIBcns){
            TemplateBeacon bcn = new TemplateBeacon(svcTmplBcn.getId(),svcTmplBcn.getName(),svcTmplBcn.isAvailability(),svcTmplBcn.isIncludeInTemplate());
            finalApplyBcns.add(bcn);
        }
        // The model applies the template to every listed service with these beacons and reports
        // success as a boolean.
        boolean ret = model.handleSubmit(getApplySvcTargets(), finalApplyBcns);
        s_log.fine("doSubmit() return:"+ret+":"+templateName+":"+templateType+":"+getApplySvcTargets());
        
        if (ret == false) {
            FacesMessage message = new FacesMessage();
            FacesContext context = FacesContext.getCurrentInstance();
            message.setSummary(MessageFormat.format(ServicesUiUtil.getRscBundleMsg("SVC_TMPL_APPLY_FAIL_MSG"), args));
            message.setSeverity(FacesMessage.SEVERITY_ERROR);
            context.addMessage(null, message);
            // setStopTrain flags the train as stopped and returns null, so the page stays put with
            // the error visible.
            return setStopTrain();
            
        } else {
            // On success the confirmation is handed on through AdfUtil, and the submit outcome
            // string drives navigation.
            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null,
                                            MessageFormat.format(ServicesUiUtil.getRscBundleMsg("SVC_TMPL_APPLY_MSG"), args)
                                            , true);
            return SUBMIT_TRAIN_FLOW;
        }

    } else {
        FacesMessage message = new FacesMessage();
        FacesContext context = FacesContext.getCurrentInstance();
        message.setSummary(ServicesUiUtil.getRscBundleMsg("EMPTY_SVC_TABLE_TEXT"));
        message.setSeverity(FacesMessage.SEVERITY_ERROR);
        context.addMessage(null, message);
        return setStopTrain();
    }
    
  }

  /**
   * Handles cancellation of the train by returning the super class's
   * representation.
   *
   * @return the train view
   * 
   */
  public String doCancel() {
    return super.doCancel();
  }

  /**
   * Marks the train stopped in the base class and returns null as the navigation outcome, so
   * callers can return its value directly.
   */
  protected String setStopTrain() {
    super.setStopTrain(true);
    return null;
  }

  private SvcApplyTmplTrainModel getModel() {
    // Resolved from page-flow scope on every call, so all methods of the flow act on the same
    // model instance.
    return (SvcApplyTmplTrainModel)AdfUtil.resolveVariable("pageFlowScope.trainModelBean");
  }
  
  //public methods/function
  public void svcTableSelectionListener(SelectionEvent selectionEvent) {

        // Stores the rows selected in the service table for removeSelectedServices to use.
        List<Service> selectedServices = new ArrayList(TableUtilBean.getSelectedRowData(selectionEvent));
        if (selectedServices == null && selectedServices.size() <= 0) {
            setTableSelectedServices(new ArrayList());
        } else {
            setTableSelectedServices(selectedServices);
        }
  }

  public void bcnTableSelectionListener(SelectionEvent selectionEvent) {

        // Stores the rows selected in the beacon table for removeSelectedBcns to use.
        List<ServiceTemplateBeacon> selectedBcns = new ArrayList(TableUtilBean.getSelectedRowData(selectionEvent));
        if (selectedBcns == null && selectedBcns.size() <= 0) {
            setTableSelectedBcns(new ArrayList());
        } else {
            setTableSelectedBcns(selectedBcns);
        }
 
  }  
  public void setSvcTable(RichTable table) {
        // clear any rows left selected when the table is bound
        if (table != null && table.getSelectedRowKeys() != null) {
            table.getSelectedRowKeys().clear();
        }
        this.svcTable = table;
  }

  public RichTable getSvcTable() {
        return svcTable;
  }  


  public void addServiceTarget(ActionEvent ac) throws SQLException {
    // Opens the target selector for targets the user holds the operator privilege on, listing
    // name, type and status columns and offering the service types the model supports.
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
    targetSelectorUIBean.setSimpleSearchFilters(2 | 1);
    List<AbstractTargetSelectorColumn> columns =
      Arrays.asList(createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                    createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE), createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
    targetSelectorUIBean.setColumns(columns);
    
    List<String> targetTypesToChooseFrom = getModel().getSupportedTargetTypes();
    if (targetTypesToChooseFrom.size() == 0) {
       targetTypesToChooseFrom.add("");
    } 
    
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
    targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypesToChooseFrom);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  public void returnSvcListener(ReturnEvent returnEvent) {
    // Turns each target picked in the selector into a Service carrying its GUID, localized type
    // label and status, then merges them into applySvcTargets.
    TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
    List<Service> selectedTargets = new ArrayList<Service>();

    if (bean.getSelectedTargets() != null && bean.getSelectedTargets().size() > 0) {
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        Iterator iter = targets.iterator();
        while (iter.hasNext()) {
            TargetSelectorTarget temp = (TargetSelectorTarget)iter.next();
            Service newSvc = AslmManagerFactory.getFactory().getServiceManager().newService(temp.getTargetName(), temp.getTargetType());
            newSvc.setGuid(temp.getTargetGUID());
            newSvc.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(temp.getTargetType()));
            newSvc.setStatus(temp.getCurrentStatus());
            selectedTargets.add(newSvc);
        }
             
        // Merging by a name:type key means a target already in the list keeps its existing object
        // and a duplicate pick is dropped; for example, existing web1 plus picks web1 and web2
        // yields two entries. The HashMap does not keep the earlier ordering.
        List<Service> existingSvcs = getApplySvcTargets();
        HashMap<String,Service> tempMemTgts = new HashMap<String,Service>();
        for(Service existingSvc : existingSvcs ) 
        {
            tempMemTgts.put(existingSvc.getName()+":"+existingSvc.getType(), existingSvc);
        }
        //add new selection
        Iterator<Service> itrMemTgts = selectedTargets.iterator();
        while ( itrMemTgts.hasNext()) 
        {
            Service tempSvc = itrMemTgts.next();
            String kMem = tempSvc.getName()+":"+tempSvc.getType();
            if (!tempMemTgts.containsKey(kMem) )  
            {
                 tempMemTgts.put(kMem, tempSvc);
            }
        }
        selectedTargets.clear();
        selectedTargets.addAll(tempMemTgts.values());
        // A new list replaces applySvcTargets, so references held to the old list no longer
        // reflect the table.
        setApplySvcTargets(selectedTargets);
                
        ServiceUtil.refreshUIById(PANEL_SVC_TARGETS_COMP);
    }
  }
  
  public void removeSelectedServices(ActionEvent ac) {
        List<Service> selectedTargets = getApplySvcTargets();
        List<Service> currSelectedTargets = getTableSelectedServices();
        if (selectedTargets != null && selectedTargets.size() > 0 && currSelectedTargets != null && currSelectedTargets.size() > 0)  {
            // Removal works on the entries stored from the table selection; the row keys are then
            // cleared so no removed row stays selected.
            selectedTargets.removeAll(currSelectedTargets);

            if (svcTable != null && svcTable.getSelectedRowKeys() != null) {
                svcTable.getSelectedRowKeys().clear();
            }

            ServiceUtil.refreshUIById(PANEL_SVC_TARGETS_COMP);
        }
  }  
  
  /**
   * Same selector setup as addServiceTarget, but offering only the single beacon target type.
   */
  public void addBcnTargetsPopup(ActionEvent ac) throws SQLException{
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.OPERATOR_TARGET");
    targetSelectorUIBean.setSimpleSearchFilters(2 | 1);
    List<AbstractTargetSelectorColumn> columns =
      Arrays.asList(createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
                    createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE), createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
    targetSelectorUIBean.setColumns(columns);
    
    List<String> targetTypesToChooseFrom =  new ArrayList<String>(); 
    targetTypesToChooseFrom.add("oracle_beacon");
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
    targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypesToChooseFrom);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);    
  }
  
  public void returnBcnsListener(ReturnEvent returnEvent) {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
    List<ServiceTemplateBeacon> selectedTargets = new ArrayList<ServiceTemplateBeacon>();

    if (bean.getSelectedTargets() != null && bean.getSelectedTargets().size() > 0) {
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        Iterator iter = targets.iterator();
        while (iter.hasNext()) {
            TargetSelectorTarget temp = (TargetSelectorTarget)iter.next();
            // Beacons picked in the selector start with availability and include enabled and are
            // flagged as not part of the template.
            ServiceTemplateBeacon bcn = new ServiceTemplateBeacon(temp.getTargetGUID(),temp.getTargetName(), true, true);
            bcn.setIsBeaconPartOfTemplate(false);
            selectedTargets.add(bcn);
        }
             
        
        // Existing beacons win on a duplicate name:type key, so earlier availability or include
        // edits survive a re-selection.
        HashMap<String,ServiceTemplateBeacon> tempSvcTmplUIBcns = new HashMap<String,ServiceTemplateBeacon>();
        for(ServiceTemplateBeacon existingBcn : svcTmplUIBcns ) 
        {
            tempSvcTmplUIBcns.put(existingBcn.getName()+":"+existingBcn.getType(), existingBcn);
        }
        //add new selection
        Iterator<ServiceTemplateBeacon> itrMemTgts = selectedTargets.iterator();
        while ( itrMemTgts.hasNext()) 
        {
            ServiceTemplateBeacon tempBcn = itrMemTgts.next();
            String kMem = tempBcn.getName()+":"+tempBcn.getType();
            if (!tempSvcTmplUIBcns.containsKey(kMem) )  
            {
                 tempSvcTmplUIBcns.put(kMem, tempBcn);
            }
        }
        // A picked beacon whose key matches one the template already contains is flagged as part
        // of the template again.
        for (TemplateBeacon templBcn: bcnsInTemplate) 
        {
            String kMem = templBcn.getName()+":"+templBcn.getType();
            if (tempSvcTmplUIBcns.containsKey(kMem))  
            {
                ServiceTemplateBeacon svcBcn = tempSvcTmplUIBcns.get(kMem);
                svcBcn.setIsBeaconPartOfTemplate(true);
            }
        }
        // The list is refilled in place rather than replaced, so the table keeps the same backing
        // list.
        svcTmplUIBcns.clear();
        svcTmplUIBcns.addAll(tempSvcTmplUIBcns.values());
        ServiceUtil.refreshUIById(PANEL_BCN_TARGETS_COMP);
    }    
  }
  public void removeSelectedBcns(ActionEvent ac) {
        List<ServiceTemplateBeacon> currSelectedTargets = getTableSelectedBcns();
        // Same steps as removeSelectedServices, applied to the beacon list, which is itself
        // checked for null here.
        if (svcTmplUIBcns != null && svcTmplUIBcns.size() > 0 && currSelectedTargets != null && currSelectedTargets.size() > 0)  {
            svcTmplUIBcns.removeAll(currSelectedTargets);

            if (bcnTable != null && bcnTable.getSelectedRowKeys() != null) {
                bcnTable.getSelectedRowKeys().clear();
            }

            ServiceUtil.refreshUIById(PANEL_BCN_TARGETS_COMP);
        }
  }  
  
  private AbstractTargetSelectorColumn createColumnFromProperty(TargetSelectorUIBean.TABLE_COLUMN col) {
    return new TargetSelectorColumn(col.getDisplayName(), col);
  }
  
 
  /**
   * Services rejected by the last doNext call; reset at the start of each call and read by the
   * no-apply message and flag getters.
   */
  private List<Service> notApplySvcs = new ArrayList<Service>();
  private boolean  hasNotApplySvcs = false;
  private String noApplyMsg = null;
  
  public void setNoApplyMsg(String noApplyMsg) {
    this.noApplyMsg = noApplyMsg;
  }

  public String getNoApplyMsg() {
    // The message is rebuilt from notApplySvcs on each read, so any value given to setNoApplyMsg
    // is replaced. Names are joined as "A, B, ", trimmed to "A, B," and passed with "," to the
    // GenSvcUtil helper before being formatted into the TEMPLATE_NOT_APPLY_TARGET message.
    StringBuilder sb = new StringBuilder();
    for(Service svc : notApplySvcs) {
        sb.append(svc.getName()).append(", ");
    }
    String msg =  GenSvcUtil.truncateEndPatternFromString(sb.toString().trim(), ",");
    noApplyMsg = MessageFormat.format(ServicesUiUtil.getRscBundleMsg("TEMPLATE_NOT_APPLY_TARGET"),msg);
    return noApplyMsg;
  }

  public void setHasNotApplySvcs(boolean hasNotApplySvcs) {
    this.hasNotApplySvcs = hasNotApplySvcs;
  }

  public boolean isHasNotApplySvcs() {
    // Recomputed from notApplySvcs on each read, overriding whatever setHasNotApplySvcs stored.
    hasNotApplySvcs = (notApplySvcs.size() > 0);
    return hasNotApplySvcs;
  }

  public List<Service> getNonApplySvcs() {
    return notApplySvcs;
  }
    
    public void setNonApplySvcs(List<Service> notApplySvcs) {
        this.notApplySvcs = notApplySvcs;
    }
  
  
  private List<ServiceTemplateBeacon> getInitSvcTmplBcns() {
         // Reloads the template's beacons and rebuilds the UI list from them in place, with each
         // copy flagged as part of the template.
         bcnsInTemplate = getModel().getTemplateContainedBeacons();
         
     svcTmplUIBcns.clear();
     Iterator<TemplateBeacon> itr = bcnsInTemplate.iterator();
     while (itr.hasNext()) {
         TemplateBeacon bcn = itr.next();
         ServiceTemplateBeacon svcBcn = new ServiceTemplateBeacon(bcn.getId(),bcn.getName(),bcn.isAvailability(), bcn.isIncludeInTemplate());
         svcBcn.setIsBeaconPartOfTemplate(true);
         svcTmplUIBcns.add(svcBcn);
     }
     return svcTmplUIBcns;
  }
  
    public void setTableSelectedBcns(List<ServiceTemplateBeacon> tableSelectedBcns) {
        this.tableSelectedBcns = tableSelectedBcns;
    }

    public List<ServiceTemplateBeacon> getTableSelectedBcns() {
        return tableSelectedBcns;
    }
    
        public void setSvcTmplUIBcns(List<ServiceTemplateBeacon> svcTmplUIBcns) {
        this.svcTmplUIBcns = svcTmplUIBcns;
    }

    public List<ServiceTemplateBeacon> getSvcTmplUIBcns() {
        return svcTmplUIBcns;
    }


    public void setBcnTable(RichTable bcnTable) {
        this.bcnTable = bcnTable;
    }

    public RichTable getBcnTable() {
        return bcnTable;
    }

    public void setTableSelectedServices(List<Service> tableSelectedServices) {
        this.tableSelectedServices = tableSelectedServices;
    }

    public List<Service> getTableSelectedServices() {
        return tableSelectedServices;
    }
    public void setApplySvcTargets(List<Service> applyTargets) {
        this.applySvcTargets = applyTargets;
    }

    public List<Service> getApplySvcTargets() {
        return applySvcTargets;
    }     
    
    private void prepareCommonErrorMsg()
    {
        // Queues a generic error message for the page; doNext uses it when a beacon lookup throws.
        FacesMessage message = new FacesMessage();
        FacesContext context = FacesContext.getCurrentInstance();
        message.setSummary(ServicesUiUtil.getRscBundleMsg("GENERIC_ERROR"));
        message.setSeverity(FacesMessage.SEVERITY_ERROR);
        context.addMessage(null, message);
    }       
}
