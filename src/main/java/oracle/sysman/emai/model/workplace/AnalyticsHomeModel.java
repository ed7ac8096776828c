/*
 * Lists the members of the current target as PerfData rows for the analytics home page, tracking
 * any member of type j2ee_application. initializeData calls the base class and then getChildNodes,
 * which rebuilds the list and the J2EE fields from scratch each time it is called.
 */
package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class AnalyticsHomeModel extends EMASObject{

  public static final String BEAN_NAME = "viewScope.analytics_homepage_model";

  private static final Logger s_log = 
    Logger.getLogger(AnalyticsHomeModel.class,
                     WorkplaceMsg.class.getName());

  private static Locale locale = NLSUtil.getClientLocale();


  private static final String J2EE_ASSOCIATION_NAME = "member";

  private static final String J2EE_ASSOCIATION_TYPE = "j2ee_application";

  private String mJ2eeDisplayName = null;

  private String mJ2eeTargetName = null;

  private String mJ2eeTargetType = null;

  private List<PerfData> mChildNodes = null;

  public AnalyticsHomeModel() {
    super();
  }

  public void initializeData() {
    super.initializeData();
    // The result is kept in mChildNodes, so the returned list is not needed here.
    getChildNodes();
  }

  public List<PerfData> getChildNodes() {
    String      targetName   = getTargetName();
    String      targetType   = getTargetType();
    TargetInstance j2eeTarget =null;
    // These resets make sure that values from a previous call or target cannot leak into this one.
    mChildNodes = new ArrayList<PerfData>();
    mJ2eeTargetName = null;
    mJ2eeTargetType = null;
    mJ2eeDisplayName = null;

    try {
      TargetManager targetManager = TargetManager.getInstance();

      // Look for the J2EE application among the target members.
      targetManager.getTargetInstance(targetName, targetType);
      // Members come from the same TargetManager as the lookup above; a failure here leaves the
      // list empty.
      Collection<TargetInstance> memberTargets =
        targetManager.getMembers(targetName, targetType);
      for (Iterator<TargetInstance> j = memberTargets.iterator();
           j.hasNext(); ) {
        TargetInstance memberTarget = j.next();
        if (J2EE_ASSOCIATION_TYPE.equals(memberTarget.getType())) {
          mJ2eeTargetName = memberTarget.getName();
          mJ2eeTargetType = memberTarget.getType();
          mJ2eeDisplayName = memberTarget.getDisplayName();
        }
        // Parameters one and three hold the most recent j2ee_application name and display name, or
        // null until one is met; parameter two is the member's own localized type label.
        PerfData child = new PerfData();
        child.setParamOne(mJ2eeDisplayName);
        child.setParamTwo(TargetMetricUtil.getLocalizedTargetTypeLabel(memberTarget.getType()));
        child.setParamThree(mJ2eeTargetName);
        mChildNodes.add(child);
    }
    } catch (Exception ex) {
      // Log the error and return the nodes collected so far.
      s_log.severe("EM-02028", new Object[] { targetName, targetType },
                   ex);
      ex.printStackTrace();
    }
    // On an exception, only the rows added before the failure are returned.
    return mChildNodes;
  }
}
