/*
 * When a view initializes, redirects to a DIP profile list page if the current view lacks the
 * profile state it needs. Integration views need a tree model with a selected profile, and
 * provisioning views need a table model. Both models are read from page flow scope, and the
 * redirect URL carries the current target type and name.
 */
package oracle.sysman.emas.view.iam.dip;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DIPLogoutHandlerBean extends EMASObject{
  public static final String BEAN_NAME = "viewScope.emas_view_iam_dip_DIPLogoutHandlerBean";

  public static final LoggerWrapper logger = LoggerWrapper.getLogger(DIPIntgProfileView.class);
  
  public DIPLogoutHandlerBean()
  {
  }
  
  @Override
  public void initializeData()
  {
    super.initializeData();
    String target  = getTargetName();
    String type    = getTargetType();
    String viewid = EMObjectUtil.getViewId();
    {
       // Null becomes empty and the id is lowercased, so the contains checks below never see null
       // and ignore case.
       viewid = viewid==null ? "" : viewid.toLowerCase();
    }
    boolean redirect = false;
    String url = null;
    // This check runs before the prov check, so a view id containing both strings takes this
    // branch.
    if(viewid.contains("intg")){
      DIPIntgProfileTreeTableModelBean tree = (new DIPIntgProfileView()).getTreeTableModelFromPageFlowScope();
      
      if(tree==null || tree.getSelectedIntgProfile()==null){
        redirect = true;
        url = "/em/faces/as/iam/dip/intgProfiles?type=" + type + "&target=" + target;
      }
    }else if(viewid.contains("prov")){
      DIPProvProfileTableModelBean1 tree = (new DIPProvProfileView()).getTableModelFromPageFolowScope();
      
      if(tree==null){
        redirect = true;
        url = "/em/faces/as/iam/dip/provProfiles?type=" + type + "&target=" + target;
      }
    }
    
    if(redirect){
      HttpServletResponse res = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
      try{
        res.sendRedirect(url);
      }catch(IOException e){
        // A failed redirect is logged and not rethrown.
        logger.error(e);
      }
    }
  }
  
}
