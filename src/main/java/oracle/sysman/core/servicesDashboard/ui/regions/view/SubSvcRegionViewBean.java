/*
 * Backs a sub-service region. It hands the target name and type to the sub-service model bean in
 * page-flow scope and asks that model to load its data. When the model returns the "goto_error"
 * outcome, it flags the error view bean in view scope with a localized message. The member
 * services are shown as a tree whose children come from each item's "memberTgt" property.
 */
package oracle.sysman.core.servicesDashboard.ui.regions.view;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.servicesDashboard.regions.data.MemberSvcData;
import oracle.sysman.core.servicesDashboard.regions.model.SubSvcRegionModelBean;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class SubSvcRegionViewBean {
  
   private static final Logger s_log = Logger.getLogger ( SubSvcRegionViewBean.class );
   private String m_targetName = null;
   private String m_targetType = null;  
   private TreeModel treeModel = null;
    
  public SubSvcRegionViewBean() {
    super();
  }
  
  public String initializeView(){
    ResourceBundle bundle = ServiceDashboardUtil.getGenSvcResourceBundle();

    // The model receives the name and type before its data load starts.
    getModelBean().setTgtName(getTargetName());
    
    getModelBean().setTgtType(getTargetType());
      
    String retVal =  getModelBean().initializeData();
    
      // Only the "goto_error" outcome flags the error view; every outcome is returned unchanged
      // for navigation.
      if("goto_error".equals(retVal)){
        getErrorViewBean().setExceptionFound(true);
        getErrorViewBean().setExceptionMessage(bundle.getString("SUB_SERVICE_ERROR_MSG"));  
      }
    return retVal;
      
  }
  
  public ErrorViewBean getErrorViewBean() {
    ErrorViewBean errView = null;
    errView = (ErrorViewBean)AdfUtil.resolveVariable("viewScope.errorView");
    return errView;
   }

  
  private SubSvcRegionModelBean getModelBean(){
    return (SubSvcRegionModelBean)AdfUtil.resolveVariable("pageFlowScope.subSvcModel");
  }

  public void setTargetName(String m_targetName) {
    this.m_targetName = m_targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetType(String m_targetType) {
    this.m_targetType = m_targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }
  
  public void setTreeModel(TreeModel treeModel) {
    this.treeModel = treeModel;
  }

  public TreeModel getTreeModel() {
    // Created once from the model's member list and cached until setTreeModel replaces it.
    if(treeModel==null){
      // instantiate our ChildPropertyModel
      List<MemberSvcData> memberSvcList = getModelBean().getMemberSvcList();
      
      treeModel = new ChildPropertyTreeModel(memberSvcList, "memberTgt");
    }
    return treeModel;
  }
  
}
