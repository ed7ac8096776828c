/*
 * Prepares a region for one backend of an oracle_ds target. backendFilesRegionPreTask checks that
 * both a target and a backend value were given, stores them through the setters, sets the region
 * title and returns an outcome string. The getters then expose the stored names and the fixed type
 * oracle_ds.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class BackendFilesRegionView {

  private String m_targetName;
  private String m_backendName;
  private final String DSEE_SERVER_TYPE = "oracle_ds";
  
  public String backendFilesRegionPreTask(Object target, Object backend) {
    ResourceBundle dseerb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", 
                                                EMExecutionContext.getExecutionContext().getLocale());
    // If either value is null or blank, such as a backend of "  ", the method picks the
    // not-configured outcome and uses the bundle text unformatted as the title. Neither name is
    // stored in that case.
    if ((target == null || target.toString().trim().equals(""))||
         (backend == null || backend.toString().trim().equals(""))){
      String regtionTitle = dseerb.getString("BACKEND_FILES");
      RegionUtil.setRegionTitle(regtionTitle);
      return "backendfiles_region_not_configured";
    }
    if (target != null){
      setTargetName(target.toString());
    }
    if (backend != null){
      setBackendName(backend.toString());
    } 
    // The title gets the target name as argument 0 and the localized oracle_ds label as argument
    // 1; the backend name does not appear in the title.
    String regtionTitle = MessageFormat.format(dseerb.getString("BACKEND_FILES"),
            getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(DSEE_SERVER_TYPE));  
    RegionUtil.setRegionTitle(regtionTitle);
    return "init_backendfiles_region_model";
  }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }
    
    public String getTargetType() {
      return DSEE_SERVER_TYPE;
    }

    public void setBackendName(String m_backendName) {
        this.m_backendName = m_backendName;
    }

    public String getBackendName() {
        return m_backendName;
    }
}
