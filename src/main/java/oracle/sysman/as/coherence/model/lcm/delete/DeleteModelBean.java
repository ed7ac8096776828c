package oracle.sysman.as.coherence.model.lcm.delete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.ClusterDAO;
import oracle.sysman.as.coherence.model.dvo.TargetInfo;
import oracle.sysman.as.coherence.model.utils.DeleteTargetUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * DeleteModelBean is the model bean class used when deleting coherence
 * entities.
 * DeleteModelBean class extends from GenericCoherenceModel class.
 */

public class DeleteModelBean extends GenericCoherenceModel {

    public static final String BEAN_NAME = "viewScope.emas_model_coherence_deleteModel";

    private static final LoggerWrapper m_log = new LoggerWrapper(DeleteModelBean.class);
    private ClusterDAO        m_modelDAO;

    @Override
    public void initializeData() {

        m_log.debug("In " + DeleteModelBean.class.getName() + " initializeData()");
        super.initializeData();

        m_modelDAO = new ClusterDAO();
    }

    /**
     * Get the list of down members of cluster.
     * @return the down members, or null if they could not be fetched
     */
    public List<TargetInfo> getDownTargets() {

        List<TargetInfo> downMembers = null;
        try {
            // getTargetName and getTargetType come from the base class state set by
            // super.initializeData, so this must run after initializeData.
            downMembers = m_modelDAO.getDownMembers(getTargetName(), getTargetType());
        }
        catch (Exception e) {
            // Any failure is logged and swallowed; callers get null rather than an exception and
            // must check for it.
            m_log.error("Exception in fetching down members : ", e);
        }
        return downMembers;
    }

    /**
     * Verify targets before deleting.
     * @param targets
     * @return the verification result, empty if verification failed
     */
    public Map<String, List<TargetInfo>> verifyTargetsForDelete(List<TargetInfo> targets) {

        Map<String, List<TargetInfo>> postVerification = new HashMap<String, List<TargetInfo>>();
        try {
            // On SQLException the empty map created above is returned, so callers cannot tell a
            // failed verification from one that found nothing.
            postVerification = DeleteTargetUtil.verifyTargetsForDelete(targets, getConnection());
        }
        catch (SQLException sqle) {
            m_log.error("Exception in verifying targets for delete : ", sqle);
        }
        return postVerification;
    }

    /**
     * Delete targets from EM repository.
     * @param targets
     * @return the targets that could not be deleted
     */
    public List<TargetInfo> deleteTargets(List<TargetInfo> targets) {
        List<TargetInfo> invalidTargets = new ArrayList<TargetInfo>();
        try {
            // A null or empty list skips the repository call entirely and returns an empty list.
            if (targets != null && targets.size() > 0) {
                invalidTargets = DeleteTargetUtil.deleteTargets(targets, getConnection());
            }
        }
        catch (SQLException sqle) {
            // On SQLException every requested target is reported as not deleted.
            m_log.error("Error while deleting taregts ", sqle);
            invalidTargets = new ArrayList<TargetInfo>(targets);
        }
        return invalidTargets;
    }

}
