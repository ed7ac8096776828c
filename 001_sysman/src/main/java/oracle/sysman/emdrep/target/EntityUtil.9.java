package oracle.sysman.emdrep.target;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCompositeMembership;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.Batch;
import oracle.sysman.emSDK.agent.client.exception.InvalidTargetException;
import oracle.sysman.emSDK.agent.client.exception.MetadataException;
import oracle.sysman.emSDK.agent.client.exception.TargetNotReadyException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil {
    private static final Logger m_log = Logger.getLogger(EntityUtil.class);

    public static class MemberOfComposite extends TMCompositeMembership.MemberOf {
        public MemberOfComposite(TargetID memberTarget) {
            super(memberTarget);
        }
    }

    public static class CompositeMember extends TMCompositeMembership.Member {
        public CompositeMember(TargetID memberTarget) {
            super(memberTarget);
        }
    }


    /**
     * Groups consecutive rows that share a target GUID (column 1) into one TMCompositeMembership,
     * so the result set must be ordered by that GUID; unsorted rows would split one target's
     * associations and later groups would replace earlier ones. Column 2 picks the association
     * kind, columns 3 and 4 feed TargetID.generateID.
     */
    private static void setMemberShips(HashMap<String, TMTargetInstance> tmHashMap, ResultSet compInfo) throws SQLException {
        // Seed that no real GUID is expected to equal, so the first row always opens a new group;
        // the first flush then passes a null instance and a null membership.
        String prevTargetGuid = "0";
        String targetGuid;
        TMTargetInstance inst = null;
        TMCompositeMembership tmcm = null;
        while (compInfo.next()) {
            targetGuid = compInfo.getString(1);
            //If the previous targetGuid is not equal to the target guid of the next row in result set
            //set the composite membership of the previous target
            if (!targetGuid.equals(prevTargetGuid)) {
                setMemInInst(inst, tmcm);
                // A GUID absent from the map yields a null instance; its associations are still
                // collected and then handed to setMemInInst with that null.
                inst = tmHashMap.get(targetGuid);
                prevTargetGuid = targetGuid;
                tmcm = new TMCompositeMembership();
            }
            // Any value other than "member_of" is treated as the composite-member direction; a
            // null in column 2 throws NullPointerException here.
            if (compInfo.getString(2).equals("member_of")) {
                tmcm.addMemberAssociation(new MemberOfComposite(TargetID.generateID(compInfo.getString(3), compInfo.getString(4))));
            } else {
                tmcm.addMemberAssociation(new CompositeMember(TargetID.generateID(compInfo.getString(3), compInfo.getString(4))));
            }
        }
        //set composite membership of the last target
        setMemInInst(inst, tmcm);
    }

    /**
     * Fills the five out lists in step with instList, so index i of exceptionList,
     * transientExceptionFlagList and exceptionMessages describes instList.get(i); callers should
     * pass them empty because add(i, ...) inserts at i. Returns the first retryable exception
     * seen, or null when every target succeeded or failed only non-retryably.
     */
    private static Exception getExceptionListFromResult(Batch<TMTargetInstance, Void> saveTargetOutput, List<TMTargetInstance> instList,
                                                        // Out parameters
                                                        List<String> exceptionList,
                                                        List<Integer> transientExceptionFlagList,
                                                        List<String> exceptionMessages,
                                                        List<TMTargetInstance> targetsToBeCleanedUpFirst,
                                                        List<Integer> targetsToBeCleanedUpIndices)
    {
        Object returnFromResult = null;
        Exception storedExp      = null;
        TMTargetInstance targetInstance = null;

        for (int i = 0; i < instList.size(); i++)
        {
            targetInstance = (TMTargetInstance) instList.get(i);
            try
            {
                // The returned value is not used; only whether getResult throws decides the
                // outcome for this target.
                returnFromResult = saveTargetOutput.getResult(targetInstance);
                exceptionList.add(i, null);
                transientExceptionFlagList.add(i, 0);
                exceptionMessages.add(i, null);
            }
            catch (TargetNotReadyException tnrEx)
            {
                exceptionList.add(i, tnrEx.getMessage());
                transientExceptionFlagList.add(i, 0);
                exceptionMessages.add(i, "TargetNotReadyException : Not Retryable");
            }
            catch (InvalidTargetException itEx)
            {
                // DUPLICATE_DEFINITION is treated as a success case
                if (itEx.getWhy() == InvalidTargetException.Reason.DUPLICATE_DEFINITION)
                {
                    exceptionList.add(i, null);
                    transientExceptionFlagList.add(i, 0);
                    exceptionMessages.add(i, null);
                    m_log.severe( "PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got non-transient InvalidTargetException with DUPLICATE_DEFINITION "
                                 + " Since it is a success case marking save target as success."
                                 + itEx.getMessage(), itEx);
                }
                else
                {
                    // Only retryable InvalidTargetException failures are queued for cleanup, with
                    // their position in instList kept alongside.
                    targetsToBeCleanedUpFirst.add(instList.get(i));
                    targetsToBeCleanedUpIndices.add(i);
                    exceptionList.add(i, itEx.getMessage());
                    transientExceptionFlagList.add(i, 1);
                    exceptionMessages.add(i, "Target not saved successfully, InvalidTargetException : Retryable");
                    if (null == storedExp)
                        storedExp = itEx;
                    m_log.severe( "PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got transient InvalidTargetException : "
                                 + itEx.getMessage(), itEx);
                }
            }
            catch (MetadataException mEx)
            {
                exceptionList.add(i, mEx.getMessage());
                transientExceptionFlagList.add(i, 0);
                exceptionMessages.add(i, "Target not saved, MetadataException: Not Retryable ");
                // Second insert at i for the same target, so transientExceptionFlagList grows by
                // two here and every later flag shifts one position away from its target.
                transientExceptionFlagList.add(i, 0);
                m_log.severe( "PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got non-transient MetadataException : "
                                 + mEx.getMessage(), mEx);
            }
            catch (TMExchangeException tmExchangeEx)
            {
                exceptionList.add(i, tmExchangeEx.getMessage());
                transientExceptionFlagList.add(i, 1);
                exceptionMessages.add(i, "Target not saved, TMExchangeException: Retryable");
                if (null == storedExp)
                    storedExp = tmExchangeEx;
                m_log.severe("PromoteTarget for target: " + targetInstance.getName()
                                 + ":" + targetInstance.getType()
                                 + " on agent: " + targetInstance.getEmdUrl()
                                 + " got transient TMExchangeException: "
                                 + tmExchangeEx.getMessage(), tmExchangeEx);
            }

        }
        return storedExp;
    }

    private static void convertToList(
      HashMap<String,TMTargetInstance> instHash,
      HashMap<String, Integer> masterHash,
      ArrayList<TMTargetInstance> instList,
      ArrayList<Boolean> startList,
      ArrayList<Boolean> multiAgentList,
      String[] targetGuids
      )
    {
        // A null or empty map leaves all output lists unchanged.
        if (null == instHash || instHash.size() <= 0) return;

        // Iterates by map size but looks up by targetGuids[i], so targetGuids must hold at least
        // instHash.size() entries and fixes the list order; a GUID missing from masterHash makes
        // the unboxing throw NullPointerException.
        for (int i=0;i<instHash.size();i++)
        {
            instList.add(instHash.get(targetGuids[i]));
            int masterValue = masterHash.get(targetGuids[i]);
            // masterHash value 0 means do not start and 2 means not multi-agent; for example 1
            // gives start true and multi-agent true, 2 gives start true and multi-agent false.
            startList.add(masterValue != 0);
            multiAgentList.add(masterValue != 2);
        }
    }


    /**
     * Promotes the targets provided in the entities array.
     */
    @Deprecated
    public static boolean promoteTargets(Connection conn,
                                     ManageableEntity[] entities,
                                     String emdUrl,
                                     String message)
                                     throws SQLException,
                                     TMCommException,
                                     TMExchangeException,
                                     OperationException,
                                     Exception
    {
        return promoteTargets(conn, entities, emdUrl, message, false);
    }

    /**
     * Promotes the targets provided in the entities array.
     */
    @Deprecated
    public static boolean promoteTargets(Connection conn, ManageableEntity[] entities, String emdUrl,
                                         String message, boolean isForceMaster)
            throws SQLException, TMCommException, TMExchangeException, OperationException, Exception {
        return promoteTargets(conn, entities, emdUrl, null, message, isForceMaster);
    }

    /**
     * Saves the targets provided in the entities array through
     * prestep_save_to_agent_sync and promotes them using the returned change sequence.
     */
    @Deprecated
    public static boolean promoteTargets(Connection conn, ManageableEntity[] entities, String emdUrl, String forceHostName, String message, boolean isForceMaster)
        throws SQLException, TMCommException, TMExchangeException, OperationException, Exception
    {
        OracleCallableStatement pstmt = null;
        // Marks this path as a direct call so the overload further down can tell it apart from the
        // paths that pass false.
        boolean isDirectCall = true;
        try
        {
            pstmt = (OracleCallableStatement) conn.prepareCall("begin em_target.prestep_save_to_agent_sync(?,?,?,?); END;");
            // Registers the entities with the repository first; the procedure returns in parameter
            // 4 the change sequence that identifies this batch for the promote step.
            JDBCUtil.setArray(conn,pstmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, entities));
            pstmt.setString(2, emdUrl);
            pstmt.setString(3, message);
            pstmt.registerOutParameter(4, OracleTypes.NUMBER);
            pstmt.execute();
            int changeSeq = pstmt.getNUMBER(4).intValue() ;
            // Promotion is driven by the change sequence alone, with promote-all and agent-promote
            // off and no execution id.
            return promoteTargets(conn, emdUrl, forceHostName, false, null, false, changeSeq, isDirectCall, isForceMaster);
        }
        finally
        {
            // Runs even when the procedure or the nested promote throws, so the statement is
            // always released.
            JDBCUtil.close(pstmt);
        }
    }

    public static boolean promoteTargets(Connection conn,
                                     String emdUrl)
                                     throws SQLException,
                                     TMCommException,
                                     TMExchangeException,
                                     OperationException,
                                     Exception
    {
        // A change sequence of 0 means no sequence; getEntitiesToPromoteToOMS only uses the
        // sequence when it is greater than 0.
        return promoteTargets(conn, emdUrl, false, null, false, 0);
    }

    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll)
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, null, false, 0);
    }

    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll,
                                         String execId)
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, execId, false, 0);
    }

    /**
     * Resolves the entities to promote either from a change sequence or from parallel type and
     * name arrays.
     */
    public static ManageableEntity[] getEntitiesToPromoteToOMS(Connection conn, String emdUrl,
                                         String targetTypes[],
                                         String targetNames[],
                                         int changeSequence )
                                         throws SQLException, Exception
    {
        OracleCallableStatement  cstmt = null;
        try
        {

            // If targetType and Name is not set, use the change sequence.
            if( (targetTypes == null || targetNames == null || targetTypes.length<=0 || targetNames.length<=0 ) && changeSequence > 0)
            {
                String targetsToPromoteSQL= " BEGIN em_target.get_targets_from_seq(?,?) ; END ;";
                cstmt = (OracleCallableStatement)conn.prepareCall(targetsToPromoteSQL);

                cstmt.setInt(1, changeSequence);
                cstmt.registerOutParameter(2,OracleTypes.ARRAY,"GC_TARGET_ARRAY");
                cstmt.execute();

                ARRAY targetsArray = (ARRAY) cstmt.getARRAY(2);
                ManageableEntity[] entities = getEntitiesArray(targetsArray);
                for (int i=0; i<entities.length; i++)
                {
                    // Entities read back from the sequence are bound to the caller's agent URL
                    // before being returned.
                    entities[i].setAgent(emdUrl);
                }
                return entities;
            }
            else
            {
                return getEntitiesArray(emdUrl, targetTypes, targetNames);
            }
        }
        finally
        {
            // Stays null on the array branch, so close has to cope with a null statement.
            JDBCUtil.close(cstmt);
        }
    }

    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll,
                                         String execId,
                                         boolean isAgentPromote,
                                         int changeSequence )
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, execId, isAgentPromote, changeSequence, false);
    }



    public static boolean promoteTargets(Connection conn,
                                         String emdUrl,
                                         boolean isPromoteAll,
                                         String execId,
                                         boolean isAgentPromote,
                                         int changeSequence,
                                         boolean directCall)
                                         throws SQLException,
                                         TMCommException,
                                         TMExchangeException,
                                         Exception
    {
        return promoteTargets(conn, emdUrl, isPromoteAll, execId, isAgentPromote, changeSequence, directCall, false);
    }

    public static boolean promoteTargets(Connection conn, String emdUrl, boolean isPromoteAll, String execId,
                                         boolean isAgentPromote, int changeSequence, boolean directCall, boolean isForceMaster)
                                         throws SQLException, TMCommException, TMExchangeException, Exception{
        // All public overloads end here, passing no forced host name.
        return promoteTargets(conn, emdUrl, null, isPromoteAll, execId, isAgentPromote, changeSequence, directCall, isForceMaster);
    }

}
