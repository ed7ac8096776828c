/*
 * Keeps updates whose data carries the deployment mode given at construction: passes casts each
 * object to Update and compares its mode with the stored constant by identity.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;

/**
 * Class for holding filter options for Deployment Modes
 *
 */
public class DeploymentModeFilter implements FilterCriteria {
  
    private final EMUpdateManagerConstants.DEPLOYMENT_MODE deploymentMode;
    
    public DeploymentModeFilter(EMUpdateManagerConstants.DEPLOYMENT_MODE deploymentMode) {
        this.deploymentMode = deploymentMode;
    }
  
  public boolean passes(Object o) {
    boolean pass = false;
    // Any object that is not an Update fails here with a ClassCastException instead of returning
    // false.
    Update upd = (Update)o;
    
    if(upd.getData().getDeploymentMode() == this.deploymentMode) {
      pass = true;
    }
    
    return pass;
  }
}
