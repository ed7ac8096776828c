/*
 * Backing bean that serves BPEL component data to a page: process-time and state metrics, recent
 * faults and references come from the page-scope ReusableEntity, keyed by the name
 * "viewScope.bpel_Component". Each of those four getters first calls _populateSources, which
 * copies the component's BPEL source and sensor definitions into the HTTP session at most once per
 * bean instance and only while the session holds no source yet. Time-distribution and
 * processing-time data are read directly from the shared BPELComponent model. A fault chosen in
 * the view is kept in _currentFault; its message getter and the popup script both depend on it
 * being set first.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.ArrayList;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.bpel.EMBPELComponent;
import oracle.sysman.emai.model.sca.common.FaultInfo;
import oracle.sysman.emai.model.sca.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.composite.ReusableEntity;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponent;
import oracle.sysman.emai.model.sca.share.bpel.Fault;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class ReusableEntityCommand {

    private static final LoggerWrapper _log = LoggerWrapper.getLogger(ReusableEntityCommand.class);

    /**
     * Set by _populateSources once it has copied the sources, so later getter calls on this bean
     * skip the copy.
     */
    private boolean bSourcesInSession = false;
    /**
     * The fault last passed to setCurrentFault; it stays null until then.
     */
    Fault _currentFault;

    public String getEMObjectName() {
        return "viewScope.bpel_Component";
    }

    /**
     * getSession(false) returns the existing session and never creates one.
     */
    public HttpSession getSession() {
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest)fc.getExternalContext().getRequest();
        return req.getSession(false);
    }

    public ReusableEntity getReusable() {
        return (ReusableEntity)
                EMObjectUtil.getEMObject("emPageScope.reusable_Entity");
    }

    /**
     * The name passed to ReusableEntity also drives _populateSources, so the session sources are
     * stored before the metrics are read.
     */
    public ArrayList<Object[]> getProcessTimeMetrics() 
    {
        String componentName = getEMObjectName();
        System.out.println("COMPONENTNAME:"+componentName);    
        ReusableEntity reusableEntity = getReusable();   
        _populateSources(componentName); 
        return reusableEntity.getProcessTimeMetrics(componentName);  
    }
                                
    public ArrayList<Object[]> getStatesMetrics() 
    {
        String componentName = getEMObjectName();
        ReusableEntity reusableEntity = getReusable();  
        _populateSources(componentName);
        return reusableEntity.getStatesMetrics(componentName);
    }
       
    /**
     * Copies the BPEL source and sensor definitions into the session. The body runs only when
     * bSourcesInSession is still false, the name contains "bpel_Compo" and no source is yet
     * stored; the body then sets the flag.
     */
    public void _populateSources(String componentName) {
        String procSource = (String)getSession().getAttribute("bpel_process_source");
        System.out.println("PROCESSSOURCEBPEL:"+procSource);
        // Example: getEMObjectName gives "viewScope.bpel_Component", which contains "bpel_Compo",
        // so the outcome rests on the flag and the session attribute. The flag blocks repeats
        // within this bean, and the attribute check blocks a copy when the session already holds a
        // source.
        if (componentName.indexOf("bpel_Compo") != -1 && !bSourcesInSession && procSource == null) {
            bSourcesInSession = true;
            BPELComponent bpelComponent = getComponentModel();
            getSession().setAttribute("bpel_process_source",bpelComponent.getSource());
            getSession().setAttribute("bpel_process_sensorDef",bpelComponent.getSensorDef());
            getSession().setAttribute("bpel_process_sensorAct",bpelComponent.getSensorActionDef());
        }        
    }
    
    public ArrayList<FaultInfo> getRecentFaultsAndErrors()
    {
        String componentName = getEMObjectName();
        System.out.println("COMPONENTNAME:"+componentName); 
        ReusableEntity reusableEntity = getReusable();  
        _populateSources(componentName);
        return reusableEntity.getRecentFaultsAndErrors(componentName);
    }

    public ArrayList<ReferenceInfo> getReferences()
    {
        String componentName = getEMObjectName();
        ReusableEntity reusableEntity = getReusable();
        _populateSources(componentName);
        return reusableEntity.getReferences(componentName); 
    }
    
    /**
     * The view-scope object must be an EMBPELComponent, otherwise the cast throws
     * ClassCastException.
     */
    private BPELComponent getComponentModel()
    {
        EMBPELComponent component = (EMBPELComponent)
                                        EMObjectUtil.getEMObject("viewScope.bpel_Component");
        BPELComponent bpelComponent = (BPELComponent) component.getSharedModel();
        return bpelComponent;
    }
    
    public ArrayList<ActivityMetrics> getTimeDistributionMetrics() {
        getEMObjectName();
        BPELComponent component = getComponentModel();
        return component.getTimeDistributionMetrics();
    }

    public Map<String, Object> getBPELComponentProcessingTime() {
        BPELComponent component = getComponentModel();
        return component.getBPELComponentProcessingTime();
    }
    
    protected void initializeSCAData() {
    }
    
    protected void initializeTestData() {
    }

    public void setCurrentFault(Fault f) {

        // Logs the previous fault, before it is replaced.
        _log.error("setCurrentFault "+_currentFault);        
        _currentFault = f;
    }
    
    public Fault getCurrentFault() {
        return _currentFault;
    }

    public String getCurrentFaultMessage() {

        // Requires setCurrentFault to have been called with a non-null fault, or this throws
        // NullPointerException.
        _log.error("getCrrentFaultMessage "+_currentFault.getMessage());        
        return _currentFault.getMessage();
    }
    
    public void showFaultMessagePopup() {
        try {
            RequestContext rc = RequestContext.getCurrentInstance();
            _log.error("showFaultMessagePopup "+_currentFault);        
            FacesContext fctx = FacesContext.getCurrentInstance();
            fctx.getViewRoot();
            RequestContext requestContext = RequestContext.getCurrentInstance();
            ExtendedRenderKitService service =
                (ExtendedRenderKitService)Service.getRenderKitService (fctx, ExtendedRenderKitService.class);
            // Calls a client-side function of this name, which the page must define; any failure
            // while sending the script is logged and not rethrown.
            service.addScript(fctx, "showFaultMessagePopup()");
        } catch(Exception e) {
            _log.error("Error sending script to client", e);
        }
    }
}
