package oracle.sysman.as.coherence.model.utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.dao.DeleteDAO;
import oracle.sysman.as.coherence.model.dvo.TargetInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.clean.DeleteUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Delete util for coherence domain target. Accepts the list of targets for deletion. Creates the DAO to verify the targets for the delete status
 * and deletes the valid ones via DeleteUtils
 * 
 */
public class DeleteTargetUtil
{
    /** Logger */
    private static final LoggerWrapper s_log = new LoggerWrapper(DeleteTargetUtil.class);

    /**
     * Method accepts the TargetInfo list and deletes the target. Returns list of the invalid targets for the deletion
     * 
     * @param targets List<TargetInfo>
     * @param conn OracleConnection
     * @return List<TargetInfo> invalid targets for the deletion
     * @throws SQLException if the db operation fails
     */
    public static List<TargetInfo> deleteTargets( List<TargetInfo> targets, OracleConnection conn ) throws SQLException
    {
        s_log.info("Deleting the targets for selected cluster");
        s_log.debug("Targets to delete : " + (targets != null ? targets.size() : 0));
        DAOUtils.logTimeStamp("Start of the DeleteTargetUtil.deleteTargets()");

        List<TargetInfo> invalidTargets = new ArrayList<TargetInfo>();
        // The DeleteDAO built here is never kept or used; only its construction runs.
        new DeleteDAO();

        // A null or empty list deletes nothing and returns an empty list, never null.
        if (targets != null && targets.size() > 0)
        {
            //for each target
            for (TargetInfo tgt : targets)
            {
                //verify the target validity for the delete
                if(!DeleteUtils.isValidTarget(tgt.getTargetName(), tgt.getTargetType(), conn))
                {
                    // A target that fails the check is only collected, never deleted, so the
                    // caller gets back exactly the rejected entries.
                    if (s_log.isDebugEnabled())
                        s_log.debug("Invalid target .. " + tgt.getTargetName() + " :: " + tgt.getTargetType());
                    invalidTargets.add(tgt);
                    // The check and the delete for one target both use the same connection, so the
                    // check runs just before that target's delete.
                    continue;
                }
                
                //target valid for delete
                if (s_log.isDebugEnabled())
                    s_log.debug("Delete .. " + tgt.getTargetName() + " :: " + tgt.getTargetType());
                 
                //delete the target
                DeleteUtils.deleteTarget(tgt.getTargetName(), tgt.getTargetType(), conn);                    

            }
        }
        
        s_log.debug("Invalid targets count : " + invalidTargets.size());
        
        DAOUtils.logTimeStamp("End of the DeleteTargetUtil.deleteTargets()");
        // An SQLException from a later target stops the loop, so targets deleted before it stay
        // deleted while this list is never returned.
        return invalidTargets;
    }

    /**
     * Returns the map of target lists produced by the DAO verification of the targets state for the delete
     * 
     * @param targets List<TargetInfo>
     * @param conn OracleConnection
     * @return Map<String, List<TargetInfo>>
     * @throws SQLException if the DB operation fails
     */
    public static Map<String, List<TargetInfo>> verifyTargetsForDelete( List<TargetInfo> targets, OracleConnection conn )
            throws SQLException
    {
        DeleteDAO deleteDAO = new DeleteDAO();
        //to be used in the db call
        List<String> tgtIDs = new ArrayList<String>();
        
        //populate the guids from the pojo
        if (targets != null)
        {
            for (TargetInfo target : targets)
            {
                // Order of the GUID list follows the input list; a null target element would throw
                // here, and duplicate targets give duplicate GUIDs.
                tgtIDs.add(target.getTargetGuid());
            }
        }

        // A null target list still reaches the DAO, as an empty GUID list.
        return deleteDAO.verifyTargetsState(tgtIDs, conn);
    }
}
