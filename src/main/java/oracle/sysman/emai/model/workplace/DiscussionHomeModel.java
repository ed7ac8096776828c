/*
 * Builds the rows for the discussion home page from the members of the current target, looked up
 * through TargetManager. initializeData triggers getChildNodes, which rebuilds the row list on
 * each call. Along the way it records the name, type and display name of a j2ee_application
 * member. Errors are logged, and the rows built so far are returned.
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

/**
 * Backing bean for the Discussion Home Page.
 */
public class DiscussionHomeModel extends EMASObject {
    public static final String BEAN_NAME = "viewScope.discussion_homepage_model";
    private static final Logger s_log = Logger.getLogger(DiscussionHomeModel.class,
                                                         WorkplaceMsg.class.getName());
    private static Locale locale = NLSUtil.getClientLocale();
	private static final String J2EE_ASSOCIATION_NAME = "member";
	private static final String J2EE_ASSOCIATION_TYPE = "j2ee_application";
	private String mJ2eeDisplayName = null;
	private String mJ2eeTargetName = null;
	private String mJ2eeTargetType = null;

	private List<PerfData> mChildNodes = null;
	@Override
    public void initializeData() {
        super.initializeData();
        getChildNodes();
    }

    /**
     * Rebuilds the list of member targets of the current target; also called
     * from initializeData().
     */
    public List<PerfData> getChildNodes() {
        String targetName = getTargetName();
        String targetType = getTargetType();

        TargetInstance j2eeTarget = null;
        // Reset on every call so rows and j2ee values never carry over from an earlier call.
        mChildNodes = new ArrayList<PerfData>();
        mJ2eeTargetName = null;
        mJ2eeTargetType = null;
        mJ2eeDisplayName = null;

        try {
            TargetManager targetManager = TargetManager.getInstance();
            j2eeTarget = targetManager.getTargetInstance(targetName, targetType);

            Collection<TargetInstance> memberTargets =
                targetManager.getMembers(targetName, targetType);

            for (Iterator<TargetInstance> memberIterator = memberTargets.iterator();
                 memberIterator.hasNext(); ) {
                TargetInstance memberTarget = memberIterator.next();
                // Each row takes the j2ee values seen so far, not the member's own name. For
                // members [j2ee_application A, database B] in that order, both rows carry A's
                // display name and name. A member listed before any j2ee_application member gets
                // nulls, and if several match, the last one seen wins for later rows.
                if (J2EE_ASSOCIATION_TYPE.equals(memberTarget.getType())) {
                    mJ2eeTargetName = memberTarget.getName();
                    mJ2eeTargetType = memberTarget.getType();
                    mJ2eeDisplayName = memberTarget.getDisplayName();
                }
                PerfData child = new PerfData();
                child.setParamOne(mJ2eeDisplayName);
                // Only this column comes from the member itself: its localized target type label.
                child.setParamTwo(TargetMetricUtil.getLocalizedTargetTypeLabel(memberTarget.getType()));
                child.setParamThree(mJ2eeTargetName);
                mChildNodes.add(child);

            }
        } catch (Exception ex) {
            // Any failure is logged with message key EM-02028, the target name and the type, and
            // the method still returns the partial list.
            s_log.severe("EM-02028", new Object[] { targetName, targetType },
                         ex);
            ex.printStackTrace();
        }
        return mChildNodes;
    }

}
