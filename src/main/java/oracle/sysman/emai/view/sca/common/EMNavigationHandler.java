/*
 * Implements the SCA navigation handler for Enterprise Manager pages. Most actions first resolve
 * the EM target name and type for an SCA entity, falling back to the current model's own target
 * when no composite target is found. _copyContext then stores that target and the entity's DN in
 * the shared InterPageMessageBean parameters. Only after it succeeds does the action either return
 * a JSF outcome string or register JavaScript that opens a window at a built URL. Log actions
 * instead build a UISearchCriteria and hand it to the log viewer through _setContextForLogViewer,
 * which writes the SOA infrastructure target into the same parameter map.
 */
package oracle.sysman.emai.view.sca.common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAContainedEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberType;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstanceInfo;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstance;
import oracle.sysman.emai.model.sca.share.util.I18nUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.EMResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emai.pagemodel.sca.composite.core.SOAHeaderCallback;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Holds no instance state beyond its static constants. Every public navigation method casts the
 * IAppModel it receives to SCAObject, so callers must pass an SCAObject.
 */
public final class EMNavigationHandler implements NavigationHandler 
{
  /**
   * The width and height are used only by _launchAuditView, as window properties for the dialog it
   * launches.
   */
  static final Integer WINDOW_WIDTH = new Integer(1000);
  static final Integer WINDOW_HEIGHT = new Integer(800);
  
  /**
   * launchPopup and gotoUrl both pass this window name and the feature string below to
   * WinLauncher.launchWindow.
   */
  static final String POPUP_WINDOW_NAME = "oracle_sysman_soa_trace_viewer";
  /**
   * Passed as the fourth argument of the generated WinLauncher.launchWindow call.
   */
  static final String POPUP_WINDOW_FEATURES = "menubar=0, location=0, status=0, directories=0, resizable=1, alwaysRaised=1";
  
  /**
   * The composite target comes from the instance DN's parent, which must be a CompositeDN. When
   * there is no composite target, the model's own target name and type are used. A flow trace
   * popup opens, and the method returns null so JSF stays on the current view.
   */
  public String goToFlowTrace(IAppModel appModel, CompositeInstanceDN instDN) 
  {
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetType = "oracle_soa_composite";
    String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)instDN.getParent());
    if (targetName == null) {
      // The composite home does not point to an SOA target in EM.
        targetName=model.getTargetName(); 
      targetType=model.getTargetType();
    }

    // _copyContext returns false after showing its own error popup, and in that case no window is
    // opened.
    if (_copyContext(targetName, targetType, instDN, model)) {
      launchFlowtrace(targetName, targetType, instDN.getCommonFormat());
    }
    return null;
  }

  /* Opens the flow trace page for the composite instance */
  public String navToFlowTrace(IAppModel appModel, CompositeInstanceDN instDN) 
  {
    // Resolves the target the same way as goToFlowTrace. It builds the same message flow URL
    // inline and passes it to gotoUrl, whose script has the same shape as the one from
    // launchPopup.
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetType = "oracle_soa_composite";
    String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)instDN.getParent());
    if (targetName == null) {
      // The composite home does not point to an SOA target in EM.
        targetName=model.getTargetName(); 
      targetType=model.getTargetType();
    }

    if (_copyContext(targetName, targetType, instDN, model)) {
      // Target and type go through I18nUtil.encodeUrl. The soaContext value is the DN's common
      // format, appended as given.
      String url="/em/faces/ai/soa/messageFlow?target="+I18nUtil.encodeUrl(targetName)+"&type="+I18nUtil.encodeUrl(targetType) +"&soaContext="+instDN.getCommonFormat();
      gotoUrl(url);
    }
    return null;
  }

  /**
   * Produces /em/faces/ai/soa/messageFlow?target=..&type=..&soaContext=.. and opens it through
   * launchPopup.
   */
  private void launchFlowtrace(String target, String type, String soaContext) 
  {
    String url="/em/faces/ai/soa/messageFlow?target="+I18nUtil.encodeUrl(target)+"&type="+I18nUtil.encodeUrl(type) +"&soaContext="+soaContext;
    launchPopup(url);
  }

  /**
   * Builds the text WinLauncher.launchWindow('name','url' , '', 'features', false) and registers
   * it with AdfUtil.addScript, so the browser runs it when the response renders. The URL sits
   * inside single quotes exactly as passed.
   */
  private void launchPopup(String url) 
  {
    StringBuilder destination = new StringBuilder();
    destination.append("WinLauncher.launchWindow('")
           .append(POPUP_WINDOW_NAME)
           .append("','")
           .append(url)
           .append("' , '', '")
           .append(POPUP_WINDOW_FEATURES)
           .append("', false)");

    AdfUtil.addScript(destination.toString());
  }

  /**
   * The instance DN's parent is an AssemblyMemberDN, and that DN's parent must be a CompositeDN,
   * two levels up. The result is whatever _launchAuditTrail returns, which is null in every
   * branch, so the current page stays.
   */
  public String launchAuditTrail(IAppModel appModel, AssemblyMemberInfo memberInfo, AssemblyMemberInstanceDN instDN) 
  {
    SCAObject model = (SCAObject)appModel;
    String targetType = "oracle_soa_composite";
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)((AssemblyMemberDN)instDN.getParent()).getParent());
    if (targetName == null) {
      // The composite home does not point to an SOA target in EM.
        targetName=model.getTargetName(); 
      targetType=model.getTargetType();
    }

    if (_copyContext(targetName, targetType, instDN, model)) {
        return _launchAuditTrail(targetName, targetType, instDN.getCommonFormat(),
                                    memberInfo, false);
    
    }
    return null;
  }

  /**
   * Same as launchAuditTrail, except that displayFaults is true, so the popup opens on the faults
   * tab rather than the audit tab.
   */
  public String launchAuditTrailFaults(IAppModel appModel, AssemblyMemberInfo memberInfo, AssemblyMemberInstanceDN instDN) 
  {

    
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetType = "oracle_soa_composite";
    String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)((AssemblyMemberDN)instDN.getParent()).getParent());
    if (targetName == null) {
      // The composite home does not point to an SOA target in EM.
        targetName=model.getTargetName(); 
      targetType=model.getTargetType();
    }

    if (_copyContext(targetName, targetType, instDN, model)) {
        return _launchAuditTrail(targetName, targetType, instDN.getCommonFormat(),
                                    memberInfo, true);
    }
    return null;
  }

  /**
   * Only component members of the five mapped types get a popup. For other components, services,
   * references and other member types nothing is launched, and the method always returns null.
   */
  private String _launchAuditTrail(String targetName, String targetType, String soaContext,
                                   AssemblyMemberInfo memberInfo, boolean displayFaults) 
  {
    String url = null;
    AssemblyMemberType type = memberInfo.getType();
    if (type.equals(AssemblyMemberType.COMPONENT)) {
        // For COMPONENT members the implementation type must be a ComponentType, because it is
        // cast without a check.
        ComponentType compType = (ComponentType)memberInfo.getImplType();
        if (compType.equals(ComponentType.BPEL)) {
            url = "/em/faces/ai/soa/bpelInstance?refresh=yes&";
        }
        else if (compType.equals(ComponentType.MEDIATOR)) {
            url = "/em/faces/ai/soa/mediatorInstance?refresh=yes&";
        }
        else if (compType.equals(ComponentType.TASK)) {
            url = "/em/faces/ai/soa/taskInstance?refresh=yes&";
        }
        else if (compType.equals(ComponentType.DECISION)) {
            url = "/em/faces/ai/soa/decisionInstance?refresh=yes&";
        } 
        else if (compType.equals(ComponentType.BPMN)) {
            url = "/em/faces/ai/soa/bpmnInstance?refresh=yes&";
        }
        else {
            return null;
        }
      // The page path above ends in "&" so the target parameters can be appended directly. An
      // example result is
      // ".../bpelInstance?refresh=yes&target=T&type=oracle_soa_composite&soaContext=...&currentTab=audit".
      url += "target="+I18nUtil.encodeUrl(targetName)+"&type="+I18nUtil.encodeUrl(targetType) +"&soaContext="+soaContext;   
      // displayFaults picks the tab parameter: true gives &currentTab=faults and false gives
      // &currentTab=audit.
      url+=(displayFaults&&true?"&currentTab=faults":"&currentTab=audit");
      launchPopup(url);
    }
    return null;
  }


  /**
   * flowtrace_to is an outcome name such as "goToBPELAuditTrail", and gotoInlineAuditTrail maps it
   * to a page. The component instance DN's parent is a component DN whose parent must be a
   * CompositeDN. The method always returns null.
   */
  public String goToAuditTrail(IAppModel appModel, String flowtrace_to, ComponentInstanceDN instDN) 
  {    
    String url=null;
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetType = "oracle_soa_composite";
    String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)((AssemblyMemberDN)instDN.getParent()).getParent());
    if (targetName == null) {
      // The composite home does not point to an SOA target in EM.
        targetName=model.getTargetName(); 
      targetType=model.getTargetType();
    }

    if (_copyContext(targetName, targetType, instDN, model)) {
      gotoInlineAuditTrail(targetName, targetType, instDN.getCommonFormat() ,flowtrace_to,false);      
     
    }
    return null;
  }
  
    /**
     * Emits the same WinLauncher.launchWindow script as launchPopup, with the same window name and
     * features.
     */
    private void gotoUrl(String url) {
        StringBuilder destination = new StringBuilder();
        destination.append("WinLauncher.launchWindow('")
               .append(POPUP_WINDOW_NAME)
               .append("','")
               .append(url)
               .append("' , '', '")
               .append(POPUP_WINDOW_FEATURES)
               .append("', false)");
    
        AdfUtil.addScript(destination.toString());    
    }

    /**
     * Same resolution as goToAuditTrail, but it passes displayFaults true, so the page opens on
     * the faults tab.
     */
    public String goToAuditTrailFaults(IAppModel appModel, String flowtrace_to, ComponentInstanceDN instDN) 
    {
        SCAObject model = (SCAObject)appModel;
        TargetUtil targetUtil = TargetUtil.getInstance(model);
        String targetType = "oracle_soa_composite";
        String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)((AssemblyMemberDN)instDN.getParent()).getParent());
        if (targetName == null) {
          // The composite home does not point to an SOA target in EM.
          targetName=model.getTargetName(); 
          targetType=model.getTargetType();
        }

        if (_copyContext(targetName, targetType, instDN, model)) { 
            gotoInlineAuditTrail(targetName, targetType, instDN.getCommonFormat(),
                                flowtrace_to, true);
        }
        return null;
    }

    /**
     * Maps the outcome name to an instance page. `to` must not be null, because equals is called
     * on it. Spring produces an info message instead of a window, and any other unrecognised name
     * returns with no window and no message.
     */
    private void gotoInlineAuditTrail(String target, String type,
                                      String soaContext, String to,
                                      boolean displayFaults) 
    {
        String url = null;
        if (to.equals("goToBPELAuditTrail")) {
            url = "/em/faces/ai/soa/bpelInstance?refresh=yes&";
        }
        else if (to.equals("goToMediatorAuditTrail")) {
            url = "/em/faces/ai/soa/mediatorInstance?refresh=yes&";
        }
        else if (to.equals("goToTaskAuditTrail")) {
            url = "/em/faces/ai/soa/taskInstance?refresh=yes&";
        }
        else if (to.equals("goToDecisionAuditTrail")) {
            url = "/em/faces/ai/soa/decisionInstance?refresh=yes&";
        } else if (to.equals("goToBpmnAuditTrail")) {
            url = "/em/faces/ai/soa/bpmnInstance?refresh=yes&";
        } else if (to.equals("goToSpringAuditTrail")) {
        // Spring components have no audit trail page
            String msg = ResourceUtils.getAppMessage("COMPOSITE_SPRING_AUDITTRAIL_UNAVAILABLE",EMExecutionContext.getExecutionContext().getLocale());         
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, "");
            // A null client id makes this a global FacesMessage that is not attached to any
            // component.
            FacesContext.getCurrentInstance().addMessage(null, message);
            return;
        } else {
            // An unknown outcome name ends here, before any URL or script is built.
            return;
        }
        // Example: target "T" and type "oracle_soa_composite" with BPEL give
        // .../bpelInstance?refresh=yes&target=T&type=oracle_soa_composite&soaContext=<dn>.
        url += "target=" + I18nUtil.encodeUrl(target) + "&type=" + I18nUtil.encodeUrl(type) + "&soaContext=" + soaContext;
        url += (displayFaults && true ? "&currentTab=faults" : "&currentTab=audit");
        gotoUrl(url);
    }

    /**
     * Recognises only the four names BPEL, Mediator, Task and Decision. Target and type are
     * appended as given rather than through I18nUtil.encodeUrl, and the page opens through
     * launchPopup.
     */
    private void launchAuditTrail(String target, String type, String soaContext,
                                  String to, boolean displayFaults) 
    {
        String url = null;
        if (to.equals("goToBPELAuditTrail")) {
            url = "/em/faces/ai/soa/bpelInstance?refresh=yes&";
        }
        else if (to.equals("goToMediatorAuditTrail")) {
            url = "/em/faces/ai/soa/mediatorInstance?refresh=yes&";
        }
        else if (to.equals("goToTaskAuditTrail")) {
            url = "/em/faces/ai/soa/taskInstance?refresh=yes&";
        }
        else if (to.equals("goToDecisionAuditTrail")) {
            url = "/em/faces/ai/soa/decisionInstance?refresh=yes&";
        }
        url += "target=" + target + "&type=" + type + "&soaContext=" + soaContext;
        url += (displayFaults && true ? "&currentTab=faults" : "&currentTab=audit");
        launchPopup(url);
    }
 

  // Navigation Routing Handling
  private String _routeToAuditTrail(AssemblyMemberInfo memberInfo) 
  {
    AssemblyMemberType type = memberInfo.getType();

    if (type.equals(AssemblyMemberType.COMPONENT)) {
      ComponentType compType = (ComponentType)memberInfo.getImplType();
      if (compType.equals(ComponentType.BPEL)) {
        return ("goToBPELAuditTrail");
      } else if (compType.equals(ComponentType.MEDIATOR)) {
        return ("goToMediatorAuditTrail");
      } else if (compType.equals(ComponentType.TASK)) {
        return ("goToTaskAuditTrail");
      } else if (compType.equals(ComponentType.DECISION)) {
        return ("goToDecisionAuditTrail");
      }
    } 
    return null;
  }

  /*
   * Opens the log viewer with the messages of the composite instance,
   * from the instance start date until now.
   */
  public String goToCompositeInstLogs(IAppModel appModel, CompositeInstanceInfo instInfo) 
  {
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    CompositeInstanceDN instDN = (CompositeInstanceDN)instInfo.getDN();
    // The instance DN's parent must be a CompositeDN; it is cast here and again below.
    String compositeTargetName= targetUtil.getCompositeTargetName(model, (CompositeDN)instDN.getParent());
    // The infrastructure target is looked up from the composite target. When it comes back null,
    // _setContextForLogViewer shows an error popup instead of navigating.
    String soInfraTragetName= targetUtil.getSOAInfraTargetName (compositeTargetName, "oracle_soa_composite"  );
     
    CompositeDN compositeDn = (CompositeDN)instDN.getParent();
    String compositeName=compositeDn.getName();
    String  compositeInstanceId=instDN.getId();
    
    UISearchCriteria uiSearchCriteria=new UISearchCriteria();
    // set the time constraint
    uiSearchCriteria.setFromTime(instInfo.getStartDate().getTime());
    uiSearchCriteria.setToTime(Calendar.getInstance().getTimeInMillis());
    
     //setting additional search criteria - composite name , composite instance id
    List<SupplementalSearchElement> supplementalElements = new ArrayList<SupplementalSearchElement>();
    
    // Both filters use case-insensitive matching on the log record fields named here.
    supplementalElements.add(new SupplementalSearchElement("composite_name", compositeName, SearchOperation.OP_IS_IGNORE_CASE ));
    supplementalElements.add(new SupplementalSearchElement("composite_instance_id", compositeInstanceId, SearchOperation.OP_IS_IGNORE_CASE ));
    uiSearchCriteria.setSupplementalSearchElements(supplementalElements);
    // Returns the log viewer outcome, or null after an error popup.
    return  _setContextForLogViewer( soInfraTragetName,compositeTargetName, compositeDn,model, uiSearchCriteria);
   
  }
  
  
  /**
   * Goes to log view for the selected fault
   * If there is no fault, shows the last day's logs of the member
   * If a fault is available, shows the logs specific to that fault
   */
  public String goToFaultLogs(IAppModel appModel, AssemblyMemberInfo assemblyMember, CompositeFaultVO fault) 
  {
      SCAObject model = (SCAObject)appModel;
      TargetUtil targetUtil = TargetUtil.getInstance(model);      
      CompositeDN cmpsiteDN = null;
      String soInfraTragetName = null;
      String compositeTargetName = null;
    

      UISearchCriteria uiSearchCriteria=new UISearchCriteria();
      // Tells supplemental serch elements applicable for the selection.
      List<SupplementalSearchElement> supplementalElements = new ArrayList<SupplementalSearchElement>();
     
                
    //Anonymous fault 
    if (fault == null){
        // With no fault, the infrastructure target is derived from the model's own target.
        // compositeTargetName and cmpsiteDN stay null, so a missing infrastructure target leads to
        // the generic error message.
        soInfraTragetName= targetUtil.getSOAInfraTargetName (model.getTargetName(), model.getTargetType());          
        long currentTime=Calendar.getInstance().getTimeInMillis();
        // getting only one day fault 
        uiSearchCriteria.setFromTime(currentTime - 24*60*60*1000);
        uiSearchCriteria.setToTime(currentTime);
         
        supplementalElements.add(new SupplementalSearchElement("component_name",assemblyMember.getName(),SearchOperation.OP_IS_IGNORE_CASE ));
    } else { 
                  
        cmpsiteDN = fault.getCompositeDN(); 
        // For a model that is not a SOA infrastructure target, the infrastructure target is
        // resolved through the fault's composite target. Otherwise the model itself is the
        // infrastructure target.
        if (!model.getTargetType().equals ("oracle_soainfra")) {     
            compositeTargetName = targetUtil.getCompositeTargetName(model, cmpsiteDN);
            soInfraTragetName = targetUtil.getSOAInfraTargetName(compositeTargetName, "oracle_soa_composite");
        } else {
            soInfraTragetName= model.getTargetName();
        }
        
        supplementalElements.add(new SupplementalSearchElement("composite_name",cmpsiteDN.getName(), SearchOperation.OP_IS_IGNORE_CASE ));
        
        // The instance and component filters are added only when the fault carries those DNs, so
        // faults at composite level filter by composite name alone.
        if (fault.getCompositeInstanceDN() != null) {
            CompositeInstanceDN compositeInstanceDN = fault.getCompositeInstanceDN();
            supplementalElements.add(new SupplementalSearchElement( "composite_instance_id",compositeInstanceDN.getId(),SearchOperation.OP_IS_IGNORE_CASE ));
          
        }
        
        if (fault.getComponentInstanceDN() != null) {
            ComponentInstanceDN componentInstanceDN = fault.getComponentInstanceDN();
            // The component instance DN's parent must be a ComponentDN, which is cast here to read
            // the component name.
            ComponentDN componentDN =(ComponentDN) componentInstanceDN.getParent();
            supplementalElements.add(new SupplementalSearchElement("component_name",componentDN.getName() , SearchOperation.OP_IS_IGNORE_CASE ));
            // The null check is on getId, while the filter value comes from getLogFormatId.
            if ( componentInstanceDN.getId()!=null)
              supplementalElements.add(new SupplementalSearchElement("component_instance_id", componentInstanceDN.getLogFormatId() , SearchOperation.OP_IS_IGNORE_CASE));
        }
      
        // Uses a 24-hour window that ends at the fault time. A fault at 1,000,000,000,000 ms
        // searches from 999,913,600,000 to 1,000,000,000,000.
        uiSearchCriteria.setFromTime(fault.getTime().getTime()-24*60*60*1000);
        uiSearchCriteria.setToTime(fault.getTime().getTime());
    }
   
   
    uiSearchCriteria.setSupplementalSearchElements(supplementalElements);
    // compositeTargetName remains null on the soainfra branch and on the fault-less path, where
    // cmpsiteDN is also null.
    return  _setContextForLogViewer(soInfraTragetName, compositeTargetName, cmpsiteDN,   model, uiSearchCriteria );
    
   }
  
  /**
   * Calls the method to set target context 
   * If no SOA infrastructure target is found an error popup is shown
   */
  public String goToComponentInstLogs(IAppModel appModel, IComponentInstance componentInst) 
  {
    SCAObject model = (SCAObject)appModel;
    ComponentInstanceDN instDN = componentInst.getDN();
    ComponentDN cmpntDN = (ComponentDN)instDN.getParent();
    CompositeDN cmpsiteDN = (CompositeDN)cmpntDN.getParent();
    
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String compositeTargetName= targetUtil.getCompositeTargetName(model, cmpsiteDN);
    
    String soInfraTragetName= targetUtil.getSOAInfraTargetName (compositeTargetName, "oracle_soa_composite");
    
    String  compositeName= cmpsiteDN.getName();
    // The log id filter uses the DN's log-format id rather than its plain id.
    String  componentInstanceId=instDN.getLogFormatId();
    UISearchCriteria uiSearchCriteria=new UISearchCriteria();
    // set the time constraint
    uiSearchCriteria.setFromTime(componentInst.getStartTime().getTime());
    uiSearchCriteria.setToTime(componentInst.getLastModifiedTime().getTime());
     
    //setting additional search criteria - composite name, component name, component instance id
    List<SupplementalSearchElement> supplementalElements = new ArrayList<SupplementalSearchElement>();
    
    supplementalElements.add(new SupplementalSearchElement("composite_name", compositeName, SearchOperation.OP_IS_IGNORE_CASE ));   
    supplementalElements.add(new SupplementalSearchElement("component_name", cmpntDN.getName(), SearchOperation.OP_IS_IGNORE_CASE));
    supplementalElements.add(new SupplementalSearchElement("component_instance_id", componentInstanceId,  SearchOperation.OP_IS_IGNORE_CASE ));
    uiSearchCriteria.setSupplementalSearchElements(supplementalElements);
    return  _setContextForLogViewer(soInfraTragetName, compositeTargetName, cmpsiteDN,model, uiSearchCriteria);
   
  }

  /**
   * sets the context for log viewer throught IPM bean to the target target
   * also passes the search criteria to log view message bean
   * gets to messages tab in log viewer
   */
  private  String  _setContextForLogViewer(String soaInfraTarget,String compositeTarget, CompositeDN dn , SCAObject model, UISearchCriteria uiSearchCriteria){
    //  does basic check to see if the target context for the log page is null
    if (soaInfraTarget==null) {
      // The composite-specific message is shown only when the composite target is also missing and
      // a composite DN is known. Any other missing case gets the generic message below.
      if ((compositeTarget==null) && (dn!=null)) {
        String entityName = dn.getCommonFormat();          
        String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_EM_TARGET_NOT_FOUND", new String[]{entityName}, model.getLocale());
        ErrorPopupData errorData =
          EMResourceUtils.getErrorData("ERROR_SOA_COMPOSITE_LOAD_TITLE", warningMess, "", model.getTargetName(), model.getTargetType(), model.getLocale());
        ErrorPopupUtil.showErrorPopup(errorData);
        return null;
      }
      // This message and the "General Error" title are fixed English strings rather than resource
      // lookups.
      String warningMess ="Unable to show Log Messages for this entity. Please view the log files for details.";
      
      ErrorPopupData errorData =
        EMResourceUtils.getErrorData("General Error",warningMess, "", model.getTargetName(), model.getTargetType(), model.getLocale());
      ErrorPopupUtil.showErrorPopup(errorData);
      return null;
    }
    
    // Writes the infrastructure target into the shared parameters, replacing any target and type
    // that _copyContext stored there earlier in the same request.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map  params = ipmBean.getParams();
    params.put("target", soaInfraTarget);
    params.put("type", "oracle_soainfra");
    ipmBean.setParams(params);     
     
    //setting the message teypes all
    List<MessageType> message_types = new ArrayList<MessageType>();
    message_types.add(MessageType.INCIDENT_ERROR);
    message_types.add(MessageType.ERROR);
    message_types.add(MessageType.WARNING);
    message_types.add(MessageType.NOTIFICATION);
    message_types.add(MessageType.TRACE);
    message_types.add(MessageType.UNKNOWN);
    uiSearchCriteria.setMessageTypes(message_types);
    
    // A new bean carries the criteria and asks the log viewer to open on its messages page.
    LogMessagesIpmBean logMessagesIpmBean=new LogMessagesIpmBean();  
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
    logMessagesIpmBean.setPersonalityToDisplay( LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
    // The bean is stored only when the static parameter map exists. The outcome string is returned
    // either way.
    HashMap  paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
    if (paramsMap != null) {
        paramsMap.put (  "logMessagesIpmBean", logMessagesIpmBean   );
    }
     return "goto_logmgmt/msgs/logMessages";
  }
  /**
   * Method used to route to partition home page on em.
   */
  public String goToPartitionHome(IAppModel  appModel,  PartitionDN partitionDN) 
  {
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetName = targetUtil.getPartitionTargetName(model, partitionDN);
    String targetType = "oracle_soa_folder";
    if (_copyContext(targetName, targetType, partitionDN, model)) {
      return ("goto_ai/soa/partitionHome");
       
    }
    return null;
  }
  
   /** Method used to route to composite home page on em.
   */
  public String goToCompositeHome(IAppModel  appModel,  CompositeDN compositeDN) 
  {
    // A null composite target makes _copyContext show the composite error popup, and the method
    // then returns null.
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);
    String targetName = targetUtil.getCompositeTargetName(model, compositeDN);
    String targetType = "oracle_soa_composite";
    if (_copyContext(targetName, targetType, compositeDN, model)) {
      return ("goToCompositeHome");
       
    }
    return null;
  }
  
  /**
   * Opens the web service test page for a service. The target context uses the model's own target,
   * not a composite target looked up for the service.
   */
  public String goToWSTestPage(IAppModel     appModel, 
                               ServiceInfo   serviceInfo) 
  {  
    SCAObject model = (SCAObject)appModel;
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map  params = ipmBean.getParams();
    // These entries are written before _copyContext runs, so they are in the parameter map even
    // when it returns false.
    params.put("messageTraceURL", "goToTestFlowTrace");    
    
    params.put("inputWSDLURL", serviceInfo.getWSDLURL());
    params.put("soapHeaderCallback", SOAHeaderCallback.getInstance());

    if (_copyContext(model.getTargetName(), model.getTargetType(), serviceInfo.getDN(), model)) {
        return ("wstest");                  
    }                                    
    
    return null;
  }
  

  /**
   * The member DN's parent must be a CompositeDN, one level up. Services and references must be
   * ServiceInfo and ReferenceInfo respectively, because they are cast by type. Other member types,
   * or a failed _copyContext, return null.
   */
  public String goToMemberHome(IAppModel appModel, AssemblyMemberInfo memberInfo) 
  {
    SCAObject model = (SCAObject)appModel;
    TargetUtil targetUtil = TargetUtil.getInstance(model);   
    String targetName = targetUtil.getCompositeTargetName(model, (CompositeDN)((AssemblyMemberDN)memberInfo.getDN()).getParent());

    if (_copyContext(targetName, "oracle_soa_composite", memberInfo.getDN(), model)) {
      AssemblyMemberType type = memberInfo.getType();
      if (type.equals(AssemblyMemberType.COMPONENT)) {
        return _routeToComponent((ComponentType)memberInfo.getImplType());
      } 
      else if (type.equals(AssemblyMemberType.SERVICE)) {
        ServiceInfo serviceInfo = (ServiceInfo)memberInfo;
        // The port object name is passed as a string only when present. Otherwise the key is left
        // as it is in the map.
        if (serviceInfo.getPortObjectName() != null) {
          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
          Map  params = ipmBean.getParams();
          params.put("wsPortObjectName",serviceInfo.getPortObjectName().toString());
        }
        return "goToServiceHome";
      }
      else if (type.equals(AssemblyMemberType.REFERENCE)) {
        ReferenceInfo referenceInfo = (ReferenceInfo)memberInfo;
        if (referenceInfo.getPortObjectName() != null) {
          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
          Map  params = ipmBean.getParams();
          params.put("wsPortObjectName",referenceInfo.getPortObjectName().toString());
        }
        return "goToReferenceHome";
      }      
    }
    return null;
  }
  
  /**
   * Delegates to RefreshBean.refreshPage.
   */
  public void refreshPage() 
  {
    RefreshBean.refreshPage();
  }
  
  // Navigation Routing Handling
  private String _routeToComponent(ComponentType type) 
  {
    if (type.equals(ComponentType.BPEL)) {
      return ("goToBPELHome");
    }
    else if (type.equals(ComponentType.BPMN)) {
      return ("goToBPMNHome");
    }
    else if (type.equals(ComponentType.TASK)) {
      return ("goToTaskHome");
    } 
    else if (type.equals(ComponentType.DECISION)) {
        return ("goToDecisionHome");
    } 
    else if (type.equals(ComponentType.MEDIATOR)) {
      return ("goToMediatorHome");
    } 
    else if(type.equals(ComponentType.SPRING)) {
    // Spring components have no home page
        String msg = ResourceUtils.getAppMessage("COMPOSITE_SPRING_COMPONENT_PAGE_UNAVAILABLE",EMExecutionContext.getExecutionContext().getLocale());         
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, "");
        FacesContext.getCurrentInstance().addMessage(null, message);
        return null;
    }
    else
      return ("goToErrorPage");
  }
  
  /**
   * Resolves the view activity id to a view id and creates a view root for it. It then asks
   * Trinidad to launch it as a dialog with empty parameters, no source component, useWindow true,
   * and a size of 1000 by 800.
   */
  private void _launchAuditView(String viewId) 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    Map<String, Object> params = new HashMap<String,Object>();
    ViewHandler viewHandler = context.getApplication().getViewHandler ();
    String viewID = ControllerContext.getInstance().getViewActivityViewID( viewId);
    UIViewRoot dialog = viewHandler.createView( context, viewID);
    Map<String, Object> properties = new HashMap<String, Object>();
    properties.put("width", WINDOW_WIDTH);
    properties.put("height", WINDOW_HEIGHT);
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.launchDialog(dialog, params, null, 
                           true, properties);
  } 
  
  /**
   * Returns false only after showing an error popup for a missing composite or partition target.
   * Otherwise it writes target, type and sca_dn into the shared parameters and returns true. dn
   * must be non-null, since its common format is read on the success path. A null name whose type
   * matches neither literal still reaches the writes below, storing a null target.
   */
  private boolean _copyContext(String targetName, String targetType, SCAEntityDN dn, SCAObject model) 
  {
    if ((targetName == null) ) {
      if (targetType == "oracle_soa_composite") {
        String entityName = dn.getCommonFormat();
        SCAEntityDN currDN = dn;
        // Walk up to the enclosing composite to name it in the message
        while (currDN instanceof SCAContainedEntityDN) {
          if (currDN instanceof CompositeDN) {
            CompositeDN compDN = (CompositeDN)currDN;
            entityName = compDN.getName() + "[ " + compDN.getRevision() + " ]";
            break;
          }
          currDN = ((SCAContainedEntityDN)currDN).getParent();
        }
        String warningMess = ResourceUtils.getAppMessage("ERROR_COMPOSITE_EM_TARGET_NOT_FOUND", new String[]{entityName}, model.getLocale());
        ErrorPopupData errorData =
          EMResourceUtils.getErrorData("ERROR_SOA_COMPOSITE_LOAD_TITLE", warningMess, "", model.getTargetName(), model.getTargetType(), model.getLocale());
        ErrorPopupUtil.showErrorPopup(errorData);
        return false;
      } 

      if (targetType == "oracle_soa_folder") {
        // The folder type is assumed to come with a PartitionDN, which is cast here.
        String partitionName = ((PartitionDN)dn).getName();
        String warningMess = ResourceUtils.getAppMessage("ERROR_PARTITION_EM_TARGET_NOT_FOUND", new String[]{partitionName}, model.getLocale());
        ErrorPopupData errorData =
          EMResourceUtils.getErrorData("ERROR_SOA_COMPOSITE_LOAD_TITLE", warningMess, "", model.getTargetName(), model.getTargetType(), model.getLocale());
        ErrorPopupUtil.showErrorPopup(errorData);
        return false;
      }      
    }      

    // The map is read from the bean, updated, and then set back, so other keys already there stay
    // alongside target, type and sca_dn.
    InterPageMessageBean  ipmBean = InterPageMessageBean.getCurrentInstance();
    Map  params = ipmBean.getParams();
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("sca_dn", dn.getCommonFormat());
    ipmBean.setParams(params);
    return true;
  }
}
