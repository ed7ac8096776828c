/*
 * Feeds the decision audit trail page from the shared DecisionInstance: trace text, locale,
 * service and function names, and a tree of audit nodes. A refresh token set by the page is handed
 * to the next tree build and then cleared. Setting the token also drops the cached expansion
 * state, so the tree is rebuilt fully expanded. The class also stores the current window id in the
 * HTTP session and navigates to the flow trace of the owning composite instance.
 */
package oracle.sysman.emai.view.sca.share.decision.audit;

import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.decision.DecisionInstance;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.audit.RefreshListener;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DecisionAuditTrailView implements RefreshListener
{
  /**
   * Cached expansion state for the tree. Null means getTreeState rebuilds it on its next call.
   */
  private RowKeySet _treeState     = null;
  public static final String BEAN_NAME    = "viewScope.decision_audit_trail_viewmodel";
  
 
  /**
   * An empty string means no pending refresh. getTreeModel passes the current value on once and
   * then resets it.
   */
  private String _refresh        = "";
  
  public DecisionAuditTrailView() 
  {
  }
  
  @Override
  public void doRefresh()
  {
    getDecisionInstance().refreshAuditTrail();
  }
  
 
  public void setRefresh(String refresh)
  {
    _refresh  = refresh;
    // Dropping the state makes getTreeState rebuild and re-expand against the refreshed data.
    _treeState = null;
  }

 
  public String getRefresh()
  {
    return _refresh;
  } 
  
  public void saveWindowId(ActionEvent ae)
 {
    String pageName =  AdfFacesContext.getCurrentInstance().getWindowIdProvider().getCurrentWindowId( AdfUtil.facesContext());
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpSession session = ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
    // A fixed session key is used, so each call overwrites the window id stored earlier in the
    // same session.
    session.setAttribute("POPUP_WINDOW_NAME_KEY",pageName);
            
 }

  public DecisionInstance getDecisionInstance()
{
    return (DecisionInstance)(Object)this.getAppModel().getSharedModel();
  }

  public IAppModel getAppModel()
  {
    return AppModelUtil.getModel(DecisionInstance.BEAN_NAME);
}

  public String getDecisionTrace()
  {
    DecisionInstance decisionInstance = getDecisionInstance();
    String decisionTrace = decisionInstance.getDecionsTrace();
    return decisionTrace;
  }

  public Locale getLocale() 
  {
    DecisionInstance decisionInstance = getDecisionInstance();
    return decisionInstance.getLocale();
  }
    
  public String getDecisionServiceName()
  {
    DecisionInstance decisionInstance = getDecisionInstance();
    return decisionInstance.getDecisionServiceName();
  }

  public String getDecisionFunctionName()
  {
    DecisionInstance decisionInstance = getDecisionInstance();
    return decisionInstance.getDecisionFunctionName();
  }
  
  public TreeModel getTreeModel()
  {
    TreeModel treeModel = null;
    DecisionInstance decisionInstance = getDecisionInstance();
   
    if (decisionInstance != null)
    {
      // "kids" names the property each audit node exposes for its children. For example, a token
      // set once by setRefresh reaches only this build; later calls pass "". If no instance is
      // available, null is returned instead.
      treeModel = new ChildPropertyTreeModel(decisionInstance.getAuditTrail(_refresh), "kids");
      _refresh  = "";
    }

    return treeModel;
  }

  public RowKeySet getTreeState()
  {
    if (null == _treeState)
    {
      // setContained(true) followed by addAll marks every node as contained, so the tree starts
      // fully expanded. Building the model here also uses up any pending refresh token.
      _treeState = new RowKeySetTreeImpl();
      TreeModel model  = getTreeModel();
      _treeState.setCollectionModel(model);
      _treeState.setContained(true);
      _treeState.addAll();

    }

    return _treeState;
  }
  
  public String goToFlowTrace()
  {    
    // The navigation bean is resolved by name on each call, and its outcome for the decision
    // instance's composite instance DN is returned.
    NavigationHandler navHandler = (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler"); 
  
    return navHandler.navToFlowTrace(getAppModel(), getDecisionInstance().getCompositeInstanceDN());
  }


}
