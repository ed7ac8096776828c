/*
 * Builds the ordered list of manual steps for applying a downloaded bundle, localized to the
 * client's locale. The constructor takes the entity id from the current inter-page message
 * parameters, and the setter can replace it. The instruction getter then puts that id into the
 * first step only.
 */
package oracle.sysman.core.jobs.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProvisioningBundleInstructionsBean
{
  private String downloadEntityId;
  /**
   * Resolved once per bean instance, using the client locale at construction time.
   */
  private ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", AdfUtil.getClientLocale());

  public ProvisioningBundleInstructionsBean()
  {
    final InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    final Map ipmbMap = ipmb.getParams();
    // If the message has no "entity_id" entry, the id stays null and MessageFormat writes it as
    // "null" in the first instruction.
    this.downloadEntityId = (String)ipmbMap.get("entity_id");
  }

  public void setDownloadEntityId(final String downloadEntityId)
  {
    this.downloadEntityId = downloadEntityId;
  }

  public String getDownloadEntityId()
  {
    return this.downloadEntityId;
  }

  public List<String> getProvisioningBundleInstructions()
  {
    final List<String> pbDeployInstructions = new ArrayList<String>();
    // Only this message goes through MessageFormat, so its quoting rules apply here; the other
    // three strings are returned exactly as stored.
    pbDeployInstructions.add(MessageFormat.format(this.bundle.getString("PB_APPLY_MANUAL_INSTRUCTIONS_EXPORT_UPDATE"), this.downloadEntityId));
    pbDeployInstructions.add(this.bundle.getString("PB_APPLY_MANUAL_INSTRUCTIONS_OPATCH_ARCHIVE"));
    pbDeployInstructions.add(this.bundle.getString("PB_APPLY_MANUAL_INSTRUCTIONS_OPATCH_EXTRACT"));
    pbDeployInstructions.add(this.bundle.getString("PB_APPLY_MANUAL_INSTRUCTIONS_README"));
    return pbDeployInstructions;
  }
}
