/*
 * Backs the BPEL engine page with an EMModel whose two data-loading hooks do nothing and which
 * creates no shared model. Its one piece of content is a quick-link list with a single entry that
 * has a fixed faces action.
 */
package oracle.sysman.emai.model.sca.bpel.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BPELServiceEngine extends EMModel
{

  public static final String BEAN_NAME = "viewScope.bpel_se_model";

  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(BPELServiceEngine.class);

  private Locator _loc = null;

  @Override
  protected void initializeSCAData() {
  }
  

  public void _initializeEntityData() {
  }


  /**
   * Builds a new one-element list on every call. The link text is looked up through ResourceUtils
   * for the current locale, and the current target's name and type are stored under the
   * target_from and target_type_from keys.
   */
  public List<Map> getQuickLinks() {
    List<Map> quickLinks = new ArrayList<Map>();
    Map<String, String> quickLink = new HashMap<String, String>();
    quickLink.put("link_text", ResourceUtils.getAppMessage("ADMINISTRATION_BPEL_ENGINE", getLocale()));
    quickLink.put("link_action", "/em/faces/ai/soa/bpelSEConfig");
    quickLink.put("target_from", this.getTargetName());
    quickLink.put("target_type_from", this.getTargetType());
    quickLinks.add(quickLink);
    return quickLinks;
  }

  @Override
  protected SCASharedModel _createSharedModel() {
    return null;
  }

}
