package oracle.sysman.core.cli.model.applicationModule;

import oracle.sysman.core.cli.model.applicationModule.common.CoreCliAppModuleAM;
import oracle.sysman.core.cli.model.view.EmClientInstallsImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module exposing the client-installs view and the refresh that filters it by host
 * name and version.
 */
public class CoreCliAppModuleAMImpl extends EMApplicationModuleImpl implements CoreCliAppModuleAM

{
  /**
   * This is the default constructor (do not remove).
   */
  public CoreCliAppModuleAMImpl()
  {
  	int n = 1;
  	System.out.println(n);
  }

    /**
     * Container's getter for EmClientInstallsROVO.
     * @return EmClientInstallsROVO
     */
    public EMViewObjectImpl getEmClientInstallsROVO() {
        return (EMViewObjectImpl)findViewObject("EmClientInstallsROVO");
    }

    /**
     * Execute the specified view with appropriate criteria set.
     * @param searchHostname
     * @param searchVersion
     */
    @Override
    public void doInstanceRefresh(String searchHostname, String searchVersion)
    {
      EmClientInstallsImpl vo = (EmClientInstallsImpl)getEmClientInstallsROVO();
      vo.clearCache();
      
	  // Bind values are set before the criteria is applied and the query run, so the executed
	  // query sees both values.
	  vo.setQueryHostname(searchHostname);      
      vo.setQueryVersion(searchVersion);
      
      vo.setApplyViewCriteriaName("BasicSearch");
      // Clearing again after the criteria change keeps rows fetched under the previous criteria
      // out of the new result.
      vo.clearCache();
      vo.executeQuery();
    }
}
