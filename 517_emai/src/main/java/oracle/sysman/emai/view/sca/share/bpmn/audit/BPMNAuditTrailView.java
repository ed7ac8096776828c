/*
 * Backs the audit trail view of one BPMN instance. It builds a tree model from the children of the
 * shared BPMNInstance model's root node and caches it until doRefresh resets the model and clears
 * the cache. The instance model is looked up again on every getModel call under its view-scope
 * key, so this bean holds no model reference of its own. getPayloadText uses the node given by
 * setAuditNode, so that setter must run first. Setting refresh also publishes the current model
 * into the HTTP session.
 */
package oracle.sysman.emai.view.sca.share.bpmn.audit;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNInstance;
import oracle.sysman.emai.model.sca.share.bpmn.audit.AuditNodeBean;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.audit.RefreshListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

@SuppressWarnings({"oracle.jdeveloper.java.unused-element", "oracle.jdeveloper.java.unused-local-variable"})
public class BPMNAuditTrailView implements RefreshListener {
    public static final String BEAN_NAME = "viewScope.bpmn_audit_trail_view";
    
    // Cached tree for the tree table; null means the next getTreeTableModel call rebuilds it.
    private TreeModel treeTableModel = null;
    String        _currentTab;
    
    public BPMNAuditTrailView()
    {
        super();
    }

    public void doRefresh()
    {
        // The model is reset before the cache is cleared, so the next getTreeTableModel call
        // builds from fresh model data.
        getModel().resetModel();
        treeTableModel = null;
    }
    
    public TreeModel getTreeTableModel()
    {
        if(treeTableModel == null)
        {
            try
            {
            	// ChildPropertyTreeModel descends through each node's "children" property, and the
            	// root's children become the top-level rows. If building throws, the field stays
            	// null and the next call tries again.
            	treeTableModel  = new ChildPropertyTreeModel(getModel().getRootNode().getChildren(), "children"); 
            }
            catch (Exception e)
            {
                _sLog.error("Exception while creating tree model: ", e);
            }
        }
        
        return treeTableModel;
    }

    public void setTreeTableModel(TreeModel treeTableModel)
    {
        this.treeTableModel = treeTableModel;
    }
    
    // -------------------------------------------------------------------------
    // Model accessors
    // -------------------------------------------------------------------------
    
   public BPMNInstance getModel()
   {
      // The shared model stored under the instance key is cast to BPMNInstance, so any other type
      // there throws ClassCastException.
      return (BPMNInstance)(getAppModel().getSharedModel());
   }
   
    public IAppModel getAppModel()
    {
        return AppModelUtil.getModel("viewScope.bpmn_instance_model");
    }
    
    public String getCurrentTab()
    {
        return _currentTab;
    }

    public void setCurrentTab(String currentTab)
    {
        this._currentTab = currentTab;
    }

    public String goToFlowTrace()
    {
        NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        // The returned string is the navigation outcome produced by the nav handler for this
        // instance's composite instance DN.
        return navHandler.navToFlowTrace(getAppModel(), getModel().getCompositeInstanceDN());
    }
    
    private String _refresh;
    public String getRefresh()
    {
        return _refresh;
    }

    public void setRefresh(String refresh)
    {
        this._refresh = refresh;
        try{
            FacesContext fc = FacesContext.getCurrentInstance();
            HttpSession session = (HttpSession)((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
            // Each time refresh is set, the current model is stored under "bpmn_instance". Any
            // exception is dropped, so the setter always completes.
            session.setAttribute("bpmn_instance",getModel());
        }
        catch (Exception e){
        }
    }
    
    public void tabSelected(DisclosureEvent event) {
        UIXShowDetail comp = (UIXShowDetail)event.getComponent();
        // Expanding records the component id as the current tab. Collapsing only undiscloses it
        // and leaves _currentTab unchanged.
        if (event.isExpanded()) {
            _currentTab = comp.getId();
            comp.setDisclosed(true);
        } else {
            comp.setDisclosed(false);
        }
    }
    
    private static final Logger _sLog = Logger.getLogger(BPMNAuditTrailView.class);
   

     private Long queryId;
    private AuditNodeBean node;
    
    public void setQueryID(Long id)
    {
        queryId = id;

    }

    public void setAuditNode(AuditNodeBean node)
    {
        this.node = node;
    }

    public void launchPayloadPopup()
    {
        try {
            
            // The popup is opened by a script queued for the client.
            AdfUtil.addScript("showPayloadPopup()");   
        } 
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
    }
    
    // Returns null when no node is set or the model has no payload for it. If pretty-printing
    // throws, the error is logged and the unformatted payload is returned.
    public String getPayloadText()
    {
        String p = null;
        if (node != null)
        {
            p = getModel().getPayloadForNode(node);
        }
        try
        {
            if (p != null)
            {
                p = BPELPrettyPrint.convert(p);
            }
        }
        catch (Exception ex)
        {
            _sLog.error("Error while parsing payload", ex);
        }
             
        return p;
    }
 
   
}
