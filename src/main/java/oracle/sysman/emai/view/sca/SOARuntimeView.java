package oracle.sysman.emai.view.sca;

import java.util.Map;

import oracle.soa.mgmt.base.model.IAppContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emai.model.sca.SOARuntimeModel;

/**
   * Handles model reference stuff, and anything else common to all view beans   
   */
  public abstract class SOARuntimeView implements IAppContext {
    protected SOARuntimeModel _model;
 
    /**
     * @param model - The SOARuntimeModel to manage
     */
    public void setModel(SOARuntimeModel model) {
      _model = model;
    }
 
    /**
     * Getter for _model (see set method for description)
     */
    public SOARuntimeModel getModel() {
      return _model;
    }
    
    /**
     * Privilege checks are not implemented.
     * 
     * @return false
     */
    public boolean hasPrivileges(String sURI) {
        // Always denies, whatever the URI, so any page that gates on this check shows nothing
        // privileged.
        return false;       
    }		
     
    /**
     * Stores the help topic id in the inter-page message bean parameters.
     * @param diagnosisHelpTopicId - helptopic key 
     */
    public final void setHelpTopicId(String diagnosisHelpTopicId) {
        // The map belongs to the current inter-page message bean. A later call overwrites the
        // earlier "helpTopicID" value instead of adding to it.
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = (Map)ipmBean.getParams();
        params.put("helpTopicID", diagnosisHelpTopicId);
    
    }
}
