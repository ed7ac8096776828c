/*
 * Backs the discovery search page. A host picker fills the host field, and findTargets asks the
 * find model for a DSEEDeployment and passes it on through page flow scope.
 * prepareHostTargetSelector configures the shared m_targetSelectorUIBean before the selector
 * dialog opens, and returnFromHostTargetSelector replaces it with the bean the dialog returns. A
 * successful search stores the deployment under "dseeTargets" and the return id under "returnId",
 * which DSEEDiscoveryAddView then reads.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.dsee.DSEEDeployment;
import oracle.sysman.emas.model.iam.dsee.DSEEDiscoveryFindModel;
import oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DSEEDiscoveryFindView {
  public static final String BEAN_NAME = "emas_view_iam_dsee_DSEEDiscoveryFindView";  
  private ResourceBundle m_bundle = ResourceBundle.getBundle(DiscoveryMsg.class.getName(), 
                                                             NLSUtil.getClientLocale());   
  
  /**
   * Holds the selector settings between prepareHostTargetSelector and the dialog's return. After a
   * return it is the dialog's own bean, which carries the selection.
   */
  private TargetSelectorUIBean 
    m_targetSelectorUIBean = new TargetSelectorUIBean();    
  
  public DSEEDiscoveryFindView() {
  }
  
  public void prepareHostTargetSelector(ActionEvent ae) { 
    // Use no search filters in the target selector
    List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();   
    m_targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

    List<String> targetSelectorTypes = new ArrayList<String>(); 
    targetSelectorTypes.add("host");
    // Only hosts can be picked, and only one at a time; the return handler reads just the first
    // selected target.
    m_targetSelectorUIBean.setSingleSelect(true);
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetSelectorTypes);
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    columns.add(new TargetSelectorColumn(m_bundle.getString("HOST"), 
                                         TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
    columns.add(new TargetSelectorColumn(m_bundle.getString("STATUS"), 
                                         TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));    
    m_targetSelectorUIBean.setColumns(columns);
    // Called after all settings are in place, so the fully configured bean is the one passed on.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }
  
  public void returnFromHostTargetSelector(ReturnEvent e) {
     TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
     m_targetSelectorUIBean = ret;      
     RequestContext adfContext = RequestContext.getCurrentInstance();
 
      FacesContext facesContext = FacesContext.getCurrentInstance();
      RichInputText lov = (RichInputText)facesContext.getViewRoot().findComponent("emT:dsccHost");
      if (m_targetSelectorUIBean.getSelectedTargets() != null){
        // Sets the selected host name as the submitted value of the emT:dsccHost field. The field
        // is added as a partial target so that only it is redrawn with the new name.
        lov.setSubmittedValue(m_targetSelectorUIBean.getSelectedTargets().get(0).getTargetName());
        adfContext.addPartialTarget(lov);
      }
  }

  public String findTargets() {
    
    boolean exp = false;
    DSEEDiscoveryFindModel model =
      (DSEEDiscoveryFindModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEDiscoveryFindModel");
     
    try {
      DSEEDeployment dseeDeployment = model.findTargets();      
      RequestContext af = RequestContext.getCurrentInstance();
      af.getPageFlowScope().put("dseeTargets", dseeDeployment);
      // Both values must be in page flow scope before the "findContinue" outcome, because the next
      // page reads them from there.
      af.getPageFlowScope().put("returnId", model.getReturnId());
    } catch (Exception e) {
      Locale                locale         = AdfUtil.getClientLocale();
      ResourceBundle        resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg", locale);
      String                errMsg         = resourceBundle.getString("DISCOVERY_FAILED"); 
      exp = true;
      // A CommException whose message contains DiscoveryRoots past its first two characters is
      // reported with the emd URL from the model. Any other failure is reported with the exception
      // text instead.
      if (e instanceof CommException && e.getMessage() != null && 
          e.getMessage().indexOf("DiscoveryRoots") > 1) {
        errMsg  = MessageFormat.format(resourceBundle.getString("PLUGIN_NOT_DEPLOYED"), model.getEmdUrl());
      }
      else {
        errMsg  = MessageFormat.format(resourceBundle.getString("DISCOVERY_FAILED"), e.getMessage());
      }        
      
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, errMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }

    // On error, null keeps the user on the search page with the message shown.
    if (exp) {
      return null;
    }
    
    return "findContinue";
  }

  public String cancelChanges() {
    DSEEDiscoveryFindModel model =
      (DSEEDiscoveryFindModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dsee_DSEEDiscoveryFindModel");
    // Cancel navigates to whatever outcome the model's return id names.
    return model.getReturnId();
  }
}
