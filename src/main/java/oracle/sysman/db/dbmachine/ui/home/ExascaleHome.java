/*
 * Builds, when constructed, the URL of the Exascale page for the target in the current page
 * context. It reads the target name and type, looks up the target's GUID through the entity
 * manager on the repository connection, and appends target, type and guid as query parameters to a
 * fixed path. getMonitoringSupported separately reports whether a management-pack feature is
 * released.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.db.EngSysMgmtLicenseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExascaleHome
{
    private static final Logger mLog = Logger.getLogger(ExascaleHome.class);
    String targetName =null;
    String targetType =null;
    String jetUrl = null;
   
    public ExascaleHome()
    {
      // Stays empty when the context has no name or the lookup fails; the guid parameter is added
      // in every case.
      String targetGuid = "";
      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      String url = "/xa/exascale-ui/index.html";
      HashMap<String, String> props = new HashMap<String, String>();
      // A null or blank name skips the type, name and GUID lookup. The URL then carries only an
      // empty guid parameter.
      if ( !isEmpty(pageContext.getName()) ) {
          setTargetType(pageContext.getType());        
          setTargetName(pageContext.getName());
          props.put("target",targetName);
          props.put("type", targetType);
          try {
            EMConnection repConn = (EMConnection)
                            EMExecutionContext.getExecutionContext().getConnection();
            ManageableEntity manageableEntity = new ManageableEntity(targetType,targetName);
            EntityManager targetManager = EntityManager.instance();
            targetGuid =  targetManager.getEntityGuid(repConn,manageableEntity);
            mLog.info("target guid is " + targetGuid);
          } catch (Exception e) {
              // Any exception is logged and construction continues with the empty GUID.
              mLog.severe("Exception seen while fetching target guid : "+e);
          }
        
      }
      props.put("guid", targetGuid);
      jetUrl = URLUtil.appendQueryParams(url, props);
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setJetUrl(String jetUrl) {
        this.jetUrl = jetUrl;
    }
    
    public boolean getMonitoringSupported()
    {
      return EngSysMgmtLicenseUtil.isMgmtSysPackFeaturesReleased("oracle.sysman.xa.Exascale_Basic_Mon");
    }

    public String getJetUrl() {
        return jetUrl;
    }    
    /**
     * True for null or for strings made only of whitespace.
     */
    private boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
