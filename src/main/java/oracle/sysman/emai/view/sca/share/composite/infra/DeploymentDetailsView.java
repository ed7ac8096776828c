/*
 * Backs the deployment details page. It owns the query models for the composites and instances
 * searches, four table customizers and the tracking-level choices, and it handles tab switching
 * and the active-only filter. The query models are bound to view-scope model IDs when they are
 * created. Tab switching goes through the container kept in `DeploymentDetailsEventHandler` and
 * through `_currentTab`. The "recent" customizers are the "all" defaults with actions turned off
 * and some columns hidden; this view also serves them to the table pages through the two
 * customizer-source interfaces.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstances;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.composite.CompositeInstancesQueryModel;
import oracle.sysman.emai.view.sca.share.composite.CompositeInstancesViewCustomizer;
import oracle.sysman.emai.view.sca.share.composite.InstanceCustomizerSource;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class DeploymentDetailsView implements InstanceCustomizerSource,
                                              CompositeCustomizerSource
{    

    public DeploymentDetailsView()
    {
        _compositesQueryModel = new CompositeQueryModel();
        _compositesQueryModel.setSourceID(
            "viewScope.emai_soa_deployed_composites");
        
        _instsQueryModel = new CompositeInstancesQueryModel();
        _instsQueryModel.setSourceID("viewScope.emai_soa_composite_instances");

        _compositesCustomizer = new CompositesViewCustomizer();                
        _allInstCustomizer = new CompositeInstancesViewCustomizer();
        
        // The stored values are "Off", "Production" and "Development". The labels come from the
        // application bundle in the client's locale, which is read once when the view is built.
        _trackingLevels = new SelectItem[3];
        ResourceBundle rb = ResourceBundle.getBundle(
            ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        
        _trackingLevels[0] = new SelectItem("Off",
                rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_OFF"));

        _trackingLevels[1] = new SelectItem("Production", 
                rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_PRODUCTION"));

        _trackingLevels[2] = new SelectItem("Development", 
                rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_DEVELOPMENT"));
        
        // The recent tables hide actions, and with them row selection. The recent composites table
        // also hides sorting and the deploy-date column.
        _recentInstsCustomizer = new CompositeInstancesViewCustomizer();
        _recentInstsCustomizer.setShowActions(false);
        
        _recentCompositesCustomizer = new CompositesViewCustomizer();
        _recentCompositesCustomizer.setShowActions(false);
        _recentCompositesCustomizer.setSortingEnabled(false);
        
        HashMap<String, Boolean> colMap = new HashMap<String, Boolean>();
        colMap.put(CompositesViewCustomizer.DEPLOY_DATE, false);
        _recentCompositesCustomizer.updateColumns(colMap);
        
        // A new map is used so that instance column keys are not merged into the composites
        // customizer.
        colMap = new HashMap<String, Boolean>();
        colMap.put(CompositeInstancesViewCustomizer.CONV_ID, false);
        colMap.put(CompositeInstancesViewCustomizer.FAULTS_CNT, false);
        colMap.put(CompositeInstancesViewCustomizer.LOG_LINK, false);
        colMap.put(CompositeInstancesViewCustomizer.STATE, false);
        colMap.put(CompositeInstancesViewCustomizer.NAME, false);
        _recentInstsCustomizer.updateColumns(colMap);
    }
    
    public CompositeInstancesQueryModel getInstancesQueryModel()
    {
        CompositeInstances _model = 
            (CompositeInstances) _instsQueryModel.getModel();
        // When the current model asks for its query model to be cleared, a fresh one is built and
        // bound to the same instances source ID, which drops the earlier query values.
        if(_model != null && _model.clearQueryModel())
        {
            _instsQueryModel = new CompositeInstancesQueryModel();
            _instsQueryModel.setSourceID(
            "viewScope.emai_soa_composite_instances");
        }
        return _instsQueryModel;
    }

    public CompositeQueryModel getCompositesQueryModel()
    {
        return _compositesQueryModel;
    }
    
    public void goToAllCompositeFaults(ActionEvent event)
    {
        _selectTab("faultsTab");
    }
    
    public void goToAllCompositeInstances(ActionEvent event)
    {
        _selectTab("instancesTab");
    }    
    

    public void goToAllComposites(ActionEvent event)
    {
        _selectTab("compositesTab");
    }    

    
    protected DeploymentDetailsEventHandler _getViewEventHandler()
    {
        return (DeploymentDetailsEventHandler)
            AdfUtil.resolveVariable(DeploymentDetailsEventHandler.BEAN_NAME);
    }    
    
    private void _selectTab(String curTabStr)
    {
        // When the container is not yet set, no component is changed, but the selected tab is
        // still recorded below.
        UIXComponent compositeTab = _getViewEventHandler().getCompositeTab();
        if (compositeTab != null)
        {
            // Only show-detail children are touched: the one whose ID matches is disclosed and all
            // the others are closed, so one tab stays open.
            for(Object comp : compositeTab.getChildren())
            {
                if (comp instanceof UIXShowDetail)
                {
                    UIXShowDetail currTab = (UIXShowDetail) comp;
                    String currId = currTab.getId();
                    if (currId.equals(curTabStr))
                    {
                        currTab.setDisclosed(true);
                    }
                    else
                    {
                        currTab.setDisclosed(false);
                    }                
                }
            }
            
            // The whole container is repainted so every tab's disclosed state is sent to the
            // browser.
            RequestContext.getCurrentInstance()
                    .addPartialTarget(compositeTab);
        }
        setSelectedTab(curTabStr);
    }    

    public String getSelectedTab()
    {
        return _currentTab;
    }

    public void setSelectedTab(String currentTab)
    {
        // A null tab ID is ignored, so the last tab stays, with "dashboardTab" as the starting
        // value.
        if (currentTab != null)
        {
            _currentTab = currentTab;
        }
    }

    public void tabSelected(DisclosureEvent event)
    {       
        UIXShowDetail comp = (UIXShowDetail) event.getComponent();       
        if (event.isExpanded())
        {
            String currId = comp.getClientId(FacesContext.getCurrentInstance());
            // Takes the part of the client ID after the last colon. For example,
            // "r1:t1:compositesTab" gives "compositesTab". An ID with no colon gives -1 + 1 = 0,
            // which keeps the whole string.
            _currentTab = currId.substring(currId.lastIndexOf(":") + 1);

            EMHelpUtil.setHelpTopic("/ai/soa/composites");
            // The component's own ID then overwrites the value just taken, unless that ID is null.
            setSelectedTab(comp.getId());
            comp.setDisclosed(true);
        }
        else
        {
            comp.setDisclosed(false);    
        }
        
    }
    
    public void activeFilterChanged(ValueChangeEvent vce)
    {
        Boolean newVal = (Boolean) vce.getNewValue();
        // Checked means active composites only. Unchecked sets the mode to null, which removes the
        // mode criterion altogether.
        if (newVal)
        {
            _compositesQueryModel.setMode(CompositeMode.ACTIVE);     
        }
        else
        {
            _compositesQueryModel.setMode(null);
        }
        // The table is repainted even when the mode did not change, though the filter update is
        // only marked complete on a real change.
        _getCompositesEvent().refreshAll();
    }    
    
    private DeployedCompositesEvent _getCompositesEvent()
    {
        return (DeployedCompositesEvent)
            AdfUtil.resolveVariable(
                DeployedCompositesEvent.BEAN_NAME);
    }  
    
    public SelectItem[] getTrackingLevels()
    {
        return _trackingLevels;
    }
    private SelectItem[] _trackingLevels;




    @Override
    public CompositeInstancesViewCustomizer getAllInstsViewCustomizer()
    {
        return _allInstCustomizer;        
    }

    @Override
    public CompositeInstancesViewCustomizer getRecentInstsViewCustomizer()
    {
        return _recentInstsCustomizer;        
    }
    
    @Override
    public int getRecentInstancesViewSize()
    {
        // Both recent tables show 8 rows.
        return 8;
    }

    @Override
    public CompositesViewCustomizer getRecentCompositesViewCustomizer()
    {
        return _recentCompositesCustomizer;
    }

    @Override
    public CompositesViewCustomizer getAllCompositesViewCustomizer()
    {
        return _compositesCustomizer;
    }

    @Override
    public int getRecentCompositesViewSize()
    {
        return 8;
    }    

    private CompositeInstancesQueryModel _instsQueryModel;                            
    private CompositeQueryModel _compositesQueryModel; 
    private String _currentTab = "dashboardTab";
    
    private CompositesViewCustomizer _compositesCustomizer;
    private CompositesViewCustomizer _recentCompositesCustomizer;
    private CompositeInstancesViewCustomizer _allInstCustomizer;
    private CompositeInstancesViewCustomizer _recentInstsCustomizer;
    private static final String BEAN_NAME = "viewScope.emai_soa_deployment_details_view";

}
