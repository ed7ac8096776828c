/*
 * Checks the management database credentials for a cluster target and routes the user. The
 * constructor loads the target from the page context, checks whether it is a PaaS target, then
 * looks in the session for a credentials bean or builds one. If a bean exists, it is verified over
 * a repository connection. On success the user is redirected home and the bean is kept in the
 * session; otherwise the session entry is set to null. The page then reads the bean and submits it
 * through validateMgmtDBCredsImpl, or cancels or goes to the unlock page.
 */
package oracle.sysman.crs.chm.ui;

import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.sysman.crs.chm.util.CHMAdfUtil;
import oracle.sysman.crs.chm.util.CHMUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ChmLoginPageModel extends EMObject  {
  
    /**
     * Null means no usable credentials; getMgmtDBCredsBean builds a new one with the login
     * description.
     */
    private EMCredsSegmentBean mgmtDBCredsBean;
    private String clusterName;
    private String clusterType;
    private boolean paasTarget;
    /**
     * Set only in the constructor after a successful check; the getter uses it to redirect home.
     */
    private boolean mgmtDBCredsVerified;
  
    /**
     * Static copy of paasTarget, shared by all instances and overwritten by each initializeData
     * call.
     */
    public static boolean isPaasTarget = false;
  
    public ChmLoginPageModel() {
        // Must run first so clusterName and clusterType are set before the session lookup.
        initializeData();
        
        mgmtDBCredsBean = CHMUtil.getCredsBeanInSession(clusterName, clusterType);
        // This bean is built with an empty description, unlike the one the getter builds.
        if (mgmtDBCredsBean == null)
          mgmtDBCredsBean =
            CHMUtil.getMgmtDBCredsBean(mgmtDBCredsBean, clusterName, clusterType, "");
      
        if (mgmtDBCredsBean != null) {
          // The return value is discarded; the connection comes from the static getConnection
          // below.
          EMSecurityContext.getSecurityContext();
          EMConnection reposConn = null;
            
            try {
            
            reposConn = (EMConnection) EMSecurityContext.getConnection();           
            
            EMCredentialReference mgmtDBCredref =
              mgmtDBCredsBean.getCredentialReference();
            
            boolean validCred =
              CHMUtil.verifyCHMCreds(reposConn, mgmtDBCredref, clusterName,
                                          clusterType);

            // The redirect happens before the bean is stored in the session.
            if (validCred) {
              mgmtDBCredsVerified = true;
              CHMAdfUtil.redirectToView("goto_chm-home", clusterName, clusterType);
              CHMUtil.setCredsBeanInSession(mgmtDBCredsBean, clusterName,
                                                 clusterType);
            }
            else{
              // Stores null in the session for this target, so the next construction builds a new
              // bean.
              mgmtDBCredsBean = null;
              CHMUtil.setCredsBeanInSession(mgmtDBCredsBean, clusterName,
                                                 clusterType);
            }

          } catch (Exception ex) {
            mgmtDBCredsBean = null;
            CHMUtil.setCredsBeanInSession(mgmtDBCredsBean, clusterName,
                                               clusterType);          
          } finally {
            // Closes the connection on success, failure and exception alike.
            JDBCUtil.close(reposConn);
          }          
        }
    }
    
    public String validateMgmtDBCredsImpl() {
        boolean isValid = false;
        // A null outcome keeps the user on the current page; a valid submission leads home.
        isValid = CHMUtil.validateMgmtDBCreds(mgmtDBCredsBean, clusterName, clusterType);
        return isValid ? "goto_chm-home" : null;
    }
    
    public void initializeData()
    {

          EMContext emContext = EMContext.getCurrentEMContext();
          ContextObject pageContext = emContext.getPageContext();
          clusterName = pageContext.getName();
          clusterType = pageContext.getType();
            
          if(clusterName == null)
              clusterName = "";
          if(clusterType == null)
              clusterType = "";
          
        setTargetName(clusterName);
        setTargetType(clusterType);
        // Resets this static CHMUtil flag on every load, for all users of CHMUtil.
        CHMUtil.m_showUnlockDBPage=false;
        
        EMSecurityContext.getSecurityContext();
        EMConnection reposConn = null;

        try {
          reposConn = (EMConnection) EMSecurityContext.getConnection();
          
          paasTarget = CHMUtil.checkPaasTarget(clusterName, clusterType, reposConn);
          isPaasTarget = paasTarget;
          
        } 
        catch (Exception e) {
          // Any failure during the PaaS check shows an error dialog titled with
          // FEATURE_NOT_SUPPORTED_FOR_PAAS; paasTarget then keeps its default of false.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMessage("FEATURE_NOT_SUPPORTED_FOR_PAAS"), e.getMessage(), true);
        }
        finally {
          JDBCUtil.close(reposConn);
        }
    }

    
   public String getUnlockDbUrl() {
        // String.valueOf turns a null URL into the text "null".
        return String.valueOf(CHMUtil.showUnlockDbPageUrl());
    }

    public void gotoUnlockDbPage() {

        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        // Target and type are placed in the message bean before navigating so the unlock page
        // receives them.
        ipmbMap.put("target", clusterName);
        ipmbMap.put("type", clusterType);
           
        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler nh =
          facesContext.getApplication().getNavigationHandler();

        nh.handleNavigation(facesContext, null, "goto_chm-unlock-mgmtdb");
        facesContext.renderResponse();

        return;
    }
    
    
    protected String getMessage(String rbId){
      // Looks up text for the client's locale; a missing key throws MissingResourceException.
      ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.has.rsc.HASMsg", NLSUtil.getClientLocale());
      return (rscBundle.getString(rbId));
    }    
    
    public boolean getIsPaasTarget(){
      return paasTarget;
    }     
    
    
    /*
     * Gets the segment bean, creating it if needed; redirects to the
     * home page when its credentials were verified.
     */
    public EMCredsSegmentBean getMgmtDBCredsBean() {
        
        // A null bean is built with the login description. A verified bean counts as already
        // logged in, so reading this property redirects to home.
        if (mgmtDBCredsBean == null) {
            mgmtDBCredsBean =
                    CHMUtil.getMgmtDBCredsBean(mgmtDBCredsBean, clusterName, clusterType, 
                                                getLoginDescription());
        }
        else if (mgmtDBCredsVerified)
        {
            // Runs each time the page reads the property while the bean is verified.
            CHMAdfUtil.redirectToView("goto_chm-home", clusterName, clusterType);
        }
        
        return mgmtDBCredsBean;
    }
    
    
    /*
     * Sets the segment bean.
     */
    public void setMgmtDBCredsBean(EMCredsSegmentBean credBean) {
        // Does not reset mgmtDBCredsVerified, so a replaced bean still counts as verified in the
        // getter.
        mgmtDBCredsBean = credBean;
    }
    
    /**
     * Handle the case when the user hits the cancel button
     */
    public String processCredsCancel() {

        // Returns the outcome that leads back to the target's home page.
        return CHMAdfUtil.returnOnTargetHome(clusterName, clusterType);
    }
    
    /*
     * Returns the login description.
     */
    protected String getLoginDescription() {
        ResourceBundle rscBundle =
            ResourceBundle.getBundle("oracle.sysman.has.rsc.HASMsg",
                                     NLSUtil.getClientLocale());
         // Reads the same bundle as getMessage, using the client locale.
         return (rscBundle.getString("SPECIFY_MGMT_DB_CREDENTIALS"));
    }
}
