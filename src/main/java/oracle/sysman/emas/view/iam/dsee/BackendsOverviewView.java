/*
 * Sets up the suffixes and backends overview region for an oracle_ds target.
 * backendsOverviewPreTask stores the target name, sets the region title and returns an outcome
 * string. The getters expose the stored name and the fixed type oracle_ds.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class BackendsOverviewView {
    private final String DSEE_SERVER_TYPE = "oracle_ds";
    private String m_targetName;

    public BackendsOverviewView() {
    }
    
    public String backendsOverviewPreTask(Object name) {
      ResourceBundle dseerb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", 
                                                  EMExecutionContext.getExecutionContext().getLocale());
    
      // A null or blank name picks the not-configured outcome with the unformatted bundle title.
      // Any earlier stored name is left unchanged.
      if (name == null || name.toString().trim().equals("")){
        String regtionTitle = dseerb.getString("SUFFIXES_BEACKENDS");
        RegionUtil.setRegionTitle(regtionTitle);
        return "backendsoverview_not_configured";
      }
      if (name != null){
        setTargetName(name.toString());
      }
      // Argument 0 of the title pattern is the target name and argument 1 is the localized label
      // for oracle_ds.
      String regtionTitle = MessageFormat.format(dseerb.getString("SUFFIXES_BEACKENDS"),
              getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(DSEE_SERVER_TYPE));  
      RegionUtil.setRegionTitle(regtionTitle);
      return "init_backendsoverview_model";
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
}
