/*
 * Prepares the members region of an oracle_dsee_grp target. regionPreTask stores the given name,
 * sets a region title from the bundle and returns an outcome string, and getTargetType always
 * reports oracle_dsee_grp.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class GroupMembersRegionView {

  private String m_targetName;
  
  public String regionPreTask(Object name) {
    ResourceBundle dseerb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", 
                                                EMExecutionContext.getExecutionContext().getLocale());
    // A null or blank name picks the not-configured outcome with an unformatted title.
    if (name == null || name.toString().trim().equals("")) {
      String regtionTitle = dseerb.getString("MEMBERS");
      RegionUtil.setRegionTitle(regtionTitle);
      return "groupmembers_region_not_configured";
    }
    if (name != null) {
      setTargetName(name.toString());
    }
    // The title pattern gets the target name as argument 0 and the localized oracle_dsee_grp label
    // as argument 1.
    String regtionTitle = MessageFormat.format(dseerb.getString("MEMBERS"), 
                                               getTargetName(), 
                                               TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
    RegionUtil.setRegionTitle(regtionTitle);
    return "init_groupmembers_region_model";
  }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }
    
    public String getTargetType() {
      return "oracle_dsee_grp";
    }
}
