/*
 * Loads target metadata reported by an agent into the management repository. It handles target
 * additions, deletions and property changes, dynamic properties, target type meta versions and
 * agent blackouts. Incoming Targets objects are turned into ManageableEntity instances by
 * transformTarget. That method decrypts values flagged as encrypted and splits each property into
 * a plain property or a monitoring credential, based on the credential columns the repository
 * lists for the target type. transformTargets runs this over a batch and moves member credentials
 * to cluster parents before addTargets hands the batch to EntityManager. Every other method binds
 * its data to a stored-procedure call on the caller's connection, and modifyTarget is the only
 * method here that calls commit itself.
 */
package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.blackouts.util.BlackoutLoaderUtil;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbBlackout;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbSchedule;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbTarget;
import oracle.sysman.util.crypt.Crypt;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds no instance fields, only the logger and the static SQL texts, so each call works purely on
 * its arguments and the given connection.
 */
public class MetadataApi {
    /**
     * Fine-level messages below are guarded by isFineEnabled, so their strings are only built when
     * that level is on.
     */
    private static final Logger m_log
            = Logger.getLogger(MetadataApi.class);

    /**
     * Ten named binds in the order shown. Callers register position 1 (p_target_guid) as an out
     * parameter and set positions 2 through 10 in the same order.
     */
    private static final String MODIFY_TARGET_SQL =
            "begin em_target.modify_target("
                    + "p_target_guid=>?,"
                    +"p_target_name=>?,"
                    +"p_target_type=>?,"
                    +"p_properties=>?,"
                    +"p_emd_url=>?,"
                    +"p_broken_reason=>?,"
                    +"p_broken_str=>?,"
                    +"p_merge=>?,"
                    +"p_from_loader=>?,"
                    +"p_propagate_to_agent=>?"
                    +"); "

                    + "end;";

    /**
     * Same binds as MODIFY_TARGET_SQL plus p_access_point_guid as position 11. p_delete_null_props
     * is written into the text as 1, so callers bind exactly eleven values.
     */
    private static final String ADD_DYNAMIC_PROP_SQL =
            "begin em_target.modify_target("
                    + "p_target_guid=>?,"
                    +"p_target_name=>?,"
                    +"p_target_type=>?,"
                    +"p_properties=>?,"
                    +"p_emd_url=>?,"
                    +"p_broken_reason=>?,"
                    +"p_broken_str=>?,"
                    +"p_merge=>?,"
                    +"p_from_loader=>?,"
                    +"p_propagate_to_agent=>?,"
                    +"p_access_point_guid =>?,"
                    +"p_delete_null_props =>1"
                    +"); "

                    + "end;";

    /**
     * Returns the column names of the MONITORING credential sets for one target type. The join to
     * mgmt_target_types keeps only sets at that type's max_type_meta_ver, so columns of older meta
     * versions are not returned.
     */
    private static final String GET_MON_CREDS_COL_SQL =
            "select csc.set_column_name " +
                    "from mgmt_credential_sets cs, mgmt_credential_set_columns csc, mgmt_target_types tt " +
                    "where cs.set_usage = 'MONITORING' " +
                    "and cs.target_type = csc.target_type " +
                    "and cs.target_type_meta_ver = csc.target_type_meta_ver " +
                    "and cs.set_name = csc.set_name " +
                    "and cs.target_type = tt.target_type " +
                    "and cs.target_Type_meta_ver = tt.max_type_meta_ver " +
                    "and cs.target_type = ? ";


    /**
     * Eight positional arguments. addBlackout binds them as guid, unique name, description,
     * schedule struct, emd url, target GUID array, node-level flag and allow-jobs flag.
     */
    private static final String ADD_AGENT_BLACKOUT_DEF =
            "begin MGMT_BLACKOUT_ENGINE.add_agent_blackout_definition("
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?, "
                    + "?"
                    + "); "
                    + "end;";

    /**
     * add dynamic properties to entity;
     * @param targets:           Target xml data object containing dynamic properties list
     * @param targetId:          target name (the TARGET_NAME attribute)
     * @param targetType:        target type
     * @param emdUrl
     * @param conn
     * @param accessPointGuid:   accesspoint guid
     * @throws Exception
     */
    public void addDynamicProperties(Targets targets,
                                     String targetId,
                                     String targetType,
                                     String emdUrl,
                                     Connection conn,
                                     String accessPointGuid) throws Exception {
        // Runs em_target.modify_target with the properties of only the first target in targets. If
        // that list is empty, get(0) throws before any statement is prepared.
        OracleCallableStatement statement = null;
        // use first target only
        Target   target     = targets.getTarget().get(0);
        // May be null. getPropertiesJdbcArray then passes an empty array rather than failing.
        List<Property> properties = target.getProperty();
        //
        // use em_target.modify_target api
        //
        try {
            // Uses the variant whose SQL adds the access point guid and the fixed
            // p_delete_null_props flag.
            statement = (OracleCallableStatement) conn.prepareCall(
                    ADD_DYNAMIC_PROP_SQL);
            statement.clearParameters();
            // Position 1 is p_target_guid, registered as an out parameter and never read back.
            // Position 2 receives targetId, which the caller fills from the TARGET_NAME attribute.
            statement.registerOutParameter(1, OracleTypes.VARCHAR);
            statement.setString(2, targetId);
            statement.setString(3, targetType);
            /*We need to pass on the nvpairs as a struct, hence convert the
            * collection list into oracle struct*/
            statement.setARRAY(4, getPropertiesJdbcArray(conn, properties));
            statement.setString(5, emdUrl);
            statement.setString(6, target.getBrokenCode());
            statement.setString(7, target.getBrokenReason());
            // Merge is 1, from-loader is 1 and propagate-to-agent is 0. modifyTarget instead sends
            // the parsed merge flag, 0 and 1.
            statement.setInt(8, 1);
            statement.setInt(9, 1);
            statement.setInt(10, 0);
            statement.setString(11, accessPointGuid); // access point guid
            // No commit here, so the change stays in the caller's transaction until the caller
            // commits or rolls back.
            statement.execute();
        } finally {
            // Closing in finally releases the statement even when execute throws.
            JDBCUtil.close(statement);
        }
    }

    /**
     * Returns true when GC_MANAGEABLE_ENTITIES already holds at least one row with the entity's
     * name and type and manage_status=1, and false when no such row exists.
     */
    boolean nymExists(ManageableEntity entity, Connection conn) throws SQLException {
        boolean exists = false;
        final String ENTITY_EXISTS_QUERY =
                "SELECT 1 FROM GC_MANAGEABLE_ENTITIES WHERE " +
                        " entity_name=? AND "+
                        "    entity_type=? AND "+
                        "    manage_status=1" ;

        PreparedStatement stmt = null;
        ResultSet rs=null;
        try{
            if(m_log.isFineEnabled()){
                m_log.fine("Checking nym state for entity " + entity.getName());
            }
            stmt=conn.prepareStatement(ENTITY_EXISTS_QUERY);
            stmt.setString(1, entity.getName());
            stmt.setString(2, entity.getType());
            rs=stmt.executeQuery();
            // Only the presence of a row matters, so the selected constant 1 is never read.
            if(rs.next()){
                exists=true;
            }else{
                exists=false;
            }
        }finally{
            // Statement and result set are closed on both the normal and the exception path.
            JDBCUtil.close(stmt, rs);
        }

        return exists;
    }

    /**
     * Converts the batch to entities and first passes host and oracle_emd entities that already
     * have a manage_status=1 row to EntityUtil.updateNYMEntities. It then creates every entity of
     * the batch through EntityManager.
     */
    public void addTargets(Targets targets, String emdUrl, Connection conn) throws Exception {
        ManageableEntity entities[]=null;
        EntityManager em=null;

        // Owner passed on for not-yet-monitored entities: the EM user of the
        // current security context, if there is one. It is looked up lazily,
        // only once such an entity is found.
        String targetOwner = null;
        // This flag, not a null check, marks the owner as looked up, so the security context is
        // read at most once per call even when it yields no user.
        boolean targetOwnerInit = false;

        try{
            // Transforming first means the credential moves between cluster members and parents
            // are already applied when entities are created.
            entities=transformTargets(targets, emdUrl, conn);
            em=EntityManager.instance();
            ArrayList<ManageableEntity> list = new ArrayList<ManageableEntity>();
            for(int i=0;i<entities.length;i++){
                // Only these two types are checked against the repository. Any other type goes
                // straight to createEntities.
                if(entities[i].getType().equals("host") || entities[i].getType().equals("oracle_emd")){
                    if(nymExists(entities[i], conn)){
                        if(m_log.isFineEnabled()){
                            m_log.fine("addTargets(): calling updateNYMEntities() for entity " + entities[i].getName() + " : " + entities[i].getType());
                        }
                        if ( !targetOwnerInit )
                        {
                            targetOwnerInit = true;

                            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                            if (sc != null )
                            {
                                targetOwner = sc.getEMUser();
                            }
                        }
                        list.add(entities[i]);
                    }
                }
            }

            // The update runs before createEntities and only if at least one entity matched.
            // targetOwner stays null when no security context exists.
            if(list.size() > 0)
                EntityUtil.updateNYMEntities(conn, list.toArray(new ManageableEntity[list.size()]),targetOwner);
            // The whole array is passed, including entities just handed to updateNYMEntities.
            em.createEntities(conn, entities, true);
        }catch(AssociationException e){
            ManageableEntity missingEntities[];
            // on error 20206 add the missing entities and create them;
            // any other error is rethrown
            if(e.getSQLErrorCode()!=20206)
                throw e;
            else{
                // Reached only for SQL error code 20206; any other AssociationException is
                // rethrown at once. The missing entities returned for the original array are then
                // created with the same flag as before.
                missingEntities=EntityUtil.addMissingEntities(conn, entities);
                em.createEntities(conn, missingEntities, true);
            }
        }

    }

    /**
     * add/update target type meta versions for the given emd url.
     * @param targetMetaVers    the TargetMetaVers data object.
     * @param emdUrl
     * @param conn              connection  to repository database
     * @throws Exception
     */
    public void loadMetaVer(TargetMetaVers targetMetaVers, String emdUrl, Connection conn) throws Exception {

        // The procedure takes the emd url and an array of name/value pairs, one pair per target
        // type.
        final String UPDATE_TARGET_TYPE_VER_CHANGE_SQL =
                "begin em_target.update_meta_ver_emd_url(" +
                        "  p_emd_url =>?," +
                        "  p_target_type_ver_list => ? " +
                        "); " +
                        "end;";

        // Prepare target type meta version array
        // Each TargetMetaVer element has following attributes:
        //  String targetType  target type
        //  String metaVer     meta version
        // The stored procedure em_target.update_meta_ver_emd_url expects an array of NVPAIR (name value pair),  ARRAY(0)-
        // -- target type,  ARRAY(1) -- meta version
        ArrayList<TargetMetaVer> targetMetaVerArr = targetMetaVers.getTargetMetaVers();
        // One row per TargetMetaVer with two columns, [target type, meta version]. An empty input
        // list gives a zero-row array, which is still sent.
        String[][] targetTypeVerArray = new String[targetMetaVerArr.size()][2];
        int i = 0;
        for (TargetMetaVer tmv : targetMetaVerArr) {
            targetTypeVerArray[i][0] = tmv.getTargetType();
            targetTypeVerArray[i][1] = tmv.getMetaVer();
            if(m_log.isFineEnabled()){
                m_log.fine("MetadataApi::MetaVersions: target_type=" + tmv.getTargetType() + ", metaVer=" + tmv.getMetaVer());
            }
            ++i;
        }
        OracleCallableStatement statement = null;
        try {
            statement = (OracleCallableStatement) conn.prepareCall(UPDATE_TARGET_TYPE_VER_CHANGE_SQL);
            statement.clearParameters();
            statement.setString(1, emdUrl);
            // JDBCUtil.setArray converts the rows into the SMP_EMD_NVPAIR_ARRAY collection type
            // expected by the procedure's second argument.
            JDBCUtil.setArray(conn, statement, 2, "SMP_EMD_NVPAIR_ARRAY", targetTypeVerArray);
            // No commit here; the caller owns the transaction.
            statement.execute();
        } finally {
            JDBCUtil.close(statement);
        }
    }

    /** Modify target in the repository.  It will update the target properties.
     *
     * @param targets     the target xml data instance
     * @param params      information from parameters list
     * @param emdUrl      emd url
     * @param conn        database connection
     * @throws Exception  general exception
     */
    public void modifyTarget(Targets targets, String params, String emdUrl, Connection conn) throws Exception {
        List<Property> properties;
        //
        // decode the incoming message
        //
        Target target = targets.getTarget().get(0);        // use first target only
        /*
        * params the value of the param attribute; it is used to
        * specify whether the target is to be merged or overwriten.
        */
        if (m_log.isFineEnabled()) {
            m_log.fine("MetadataApi::modifyTarget: " + target.getName() + ":" + target.getType() + " params=" + params);
        }
        //
        // Determine params and merge value
        // If params does not exist, value is null
        // If params exists & it's merge
        //  we need to merge the params into the database
        //
        int merge = 0;
        // Only the text "merge", in any case, selects merging. For example "MERGE" gives 1, while
        // null or "overwrite" leaves merge at 0.
        if ("merge".equalsIgnoreCase(params)) {
            merge = 1;
        }
        //
        // Add the properties
        //
        properties = target.getProperty();
        //
        // use em_target.modify_target api
        //
        OracleCallableStatement statement = null;
        // Binds follow the ten positions of MODIFY_TARGET_SQL. Only the first target of targets is
        // used, as in addDynamicProperties.
        try {
            statement = (OracleCallableStatement) conn.prepareCall(
                    MODIFY_TARGET_SQL);
            statement.clearParameters();
            // 1 - new guid
            statement.registerOutParameter(1, OracleTypes.VARCHAR);
            // 2 - $name of target$
            statement.setString(2, target.getName());
            // 3 - $type of target$
            statement.setString(3, target.getType());
            // 4 - $Struct containing Properties$
            /*We need to pass on the nvpairs as a struct, hence convert the
            * collection list into oracle struct*/
            statement.setARRAY(4, getPropertiesJdbcArray(conn, properties));
            // 5 - $emd url$
            statement.setString(5, emdUrl);
            // 6 - $broken reason code$
            statement.setString(6, target.getBrokenCode());
            // 7 - $broken reason$
            statement.setString(7, target.getBrokenReason());
            // 8 - $merge$
            statement.setInt(8, merge);
            // 9 - from loader
            statement.setInt(9, 0);
            // 10 - propagate to agent
            statement.setInt(10, 1);
            statement.execute();
            // Unlike the other methods here, the change is committed right after the call
            // succeeds. A failing execute skips the commit and goes straight to the finally block.
            conn.commit();
        } finally {
            JDBCUtil.close(statement);
        }
    }


    /** Delete targets from the repository
     *
     * @param targets     the target xml data instance
     * @param emdUrl      the Emd Url.
     * @param conn        database connection
     * @throws Exception  general exception
     */
    public void deleteTargets(Targets targets, String emdUrl, Connection conn) throws Exception {
        // Deletes each listed target in list order. A failure stops the loop, leaving targets
        // earlier in the list already processed on the connection.
        ArrayList<Target> targetList = targets.getTarget();
        // Transform emd xml records to Manageable Entitys and delete them from the database
        for (Target target : targetList) {
            // Each target is transformed on its own, so property decryption and the
            // credential-column query still run. The cluster credential moves of transformTargets
            // do not apply here.
            ManageableEntity entity = transformTarget(target, emdUrl, conn);
            if (m_log.isFineEnabled()) {
                m_log.fine("Deleting target " + entity.getName() + ":" + entity.getType());
            }
            EntityManager em=EntityManager.instance();
            // The entity is identified to EntityManager by the name and type that transformTarget
            // copied from the record.
            em.deleteEntity(conn, entity, false);
        }
    }

    /** Add blackout to the repository, based on the data from blackout objects
     *
     * @param blackout    the blackout data
     * @param conn        database connection
     * @throws Exception  general exception
     */
    public void addBlackout(JaxbBlackout blackout, XMLParser parser,
                            Connection conn) throws Exception {

        // When the newer blackout handling is enabled, BlackoutLoaderUtil takes over the whole
        // request and none of the code below runs.
        if (EMBlackoutService.getInstance().isBlackouts13CEnabled())
        {
            BlackoutLoaderUtil.addBlackout(blackout, parser, conn);
            return;
        }

        if (m_log.isFineEnabled()) {
            m_log.fine(
                    "MetadataApi :: addBlackout "
                            + "blackoutGUID=" + blackout.getGUID()
                            + " blackoutUniqName=" + blackout.getUNIQNAME()
                            + " blackoutDesc=" + blackout.getDESCRIPTION()
                            + " allow_jobs=" + blackout.getALLOWJOBS()
            );
        }
        OracleCallableStatement statement = null;
        // The same emd url feeds the trace messages, the agent time zone lookup in the schedule
        // struct and bind 5.
        String emdUrl = parser.getEmdUrl();
        try {
            // Trace entry written before the definition is added. Together with the entries after
            // success or failure, it brackets the call under the parser's tracking key.
            Util.logEmdBlackoutTraceMessage(conn, parser.getTrackingKey(),
                    blackout.getGUID(), blackout.getUNIQNAME(),
                    "NodeLevelFlag=" + blackout.getNODELEVEL()
                            + ";emdUrl=" + emdUrl
                            + ";loggingPoint=BeforeBlackoutStart",
                    emdUrl);

            statement = (OracleCallableStatement) conn.prepareCall(
                    ADD_AGENT_BLACKOUT_DEF);
            statement.clearParameters();

            String level = blackout.getNODELEVEL();
            // Anything other than "FALSE" in any case counts as node level. For example null or
            // "true" gives 1, and "false" gives 0.
            int nodeLevel =
                    ("FALSE".equalsIgnoreCase(level)) ? 0 : 1;
            String allowJobs = blackout.getALLOWJOBS();
            // Opposite default to nodeLevel: only "TRUE" in any case gives 1, so null or "no"
            // gives 0.
            int allow =
                    ("TRUE".equalsIgnoreCase(allowJobs)) ? 1 : 0;
            statement.setString(1, blackout.getGUID());
            statement.setString(2, blackout.getUNIQNAME());
            statement.setString(3, blackout.getDESCRIPTION());
            // Only the first schedule of the blackout is converted. An empty schedule list throws
            // inside the try, so it is traced and rethrown.
            statement.setSTRUCT(4, getBlackoutScheduleJdbcStruct(
                    conn, blackout.getSchedule(), emdUrl));
            statement.setString(5, emdUrl);
            // Each blackout target is resolved to its repository GUID before binding. An empty or
            // null target list sends an empty array.
            statement.setARRAY(6,
                    getBlackoutTargetGUIDs(conn, blackout.getTarget()));
            statement.setInt(7, nodeLevel);
            statement.setInt(8, allow);
            statement.execute();

            // Written only when execute returned normally.
            Util.logEmdBlackoutTraceMessage(conn, parser.getTrackingKey(),
                    blackout.getGUID(), blackout.getUNIQNAME(),
                    "NodeLevelFlag=" + blackout.getNODELEVEL()
                            + ";emdUrl=" + emdUrl
                            + ";loggingPoint=AfterBlackoutStart",
                    emdUrl);
        } catch (Exception e) {
            // A failure is recorded in the trace and the log and then rethrown, so the caller
            // knows the blackout was not stored.
            Util.logEmdBlackoutTraceMessage(conn, parser.getTrackingKey(),
                    blackout.getGUID(), blackout.getUNIQNAME(),
                    "NodeLevelFlag=" + blackout.getNODELEVEL()
                            + ";emdUrl=" + emdUrl
                            + ":loggingPoint=ExceptionAtBlackoutStart"
                            + ";ExceptionMessage=" + e.getMessage(),
                    emdUrl);

            m_log.throwing(MetadataApi.class.getName(), "addBlackout: Failed to add blackout.", e);
            // The original exception is rethrown unchanged after the trace entry and the log
            // record. The statement is still closed by the finally block.
            throw e;
        } finally {
            // clean up the JDBC resources
            JDBCUtil.close(statement);
        }
    }


    // Convert properties list to Oracle type 'ARRAY'
    private ARRAY getPropertiesJdbcArray(Connection conn, List<Property> PropertyList) throws SQLException {
        // Create a new oracle array instance which holds data for properties of one target.
        ArrayDescriptor propertiesArrayDesc =
                ArrayDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_LIST",
                        conn);
        // create a list to hold the target property triples
        Vector<Object[]> targetProperties = new Vector<Object[]>();
        // Create structure, which holds attributes value for property instance
        if (PropertyList != null) {
            // List order is kept, so the array elements appear in the same order as the properties
            // in the record.
            for (Property property : PropertyList) {
                // each property is passed as (name, type, value),
                // with the INSTANCE type
                Object[] targetPropertyAttrs = new Object[3];
                targetPropertyAttrs[0] = property.getName();
                // Every property is sent with the fixed type "INSTANCE".
                targetPropertyAttrs[1] = "INSTANCE";
                // The value is passed as held in the record, so a value flagged encrypted is not
                // decrypted here, unlike in transformTarget.
                targetPropertyAttrs[2] = property.getValue();
                // add the new instance to array structure
                targetProperties.add(targetPropertyAttrs);
                if (m_log.isFineEnabled()) {
                    m_log.fine("MetadataApi::getPropertiesJdbcArray: " + property.getName() + "=" + property.getValue());
                }
            }
        }
        // The driver builds one MGMT_TARGET_PROPERTY_LIST element from each three-attribute
        // Object[]. A null or empty PropertyList gives an array of length zero.
        ARRAY array = new ARRAY(propertiesArrayDesc, conn,
                targetProperties.toArray());
        return array;
    }

    private ARRAY getBlackoutTargetsJdbcArray(Connection conn, List<JaxbTarget> targetList) throws SQLException {
        ArrayDescriptor nvpairDesc =
                ArrayDescriptor.createDescriptor("MGMT_BLACKOUT_TARGET_LIST",
                        conn);
        Vector<Object[]> targets = new Vector<Object[]>();
        if (targetList != null) {
            for (JaxbTarget target : targetList) {
                Object[] targetAttrs = new Object[3];
                targetAttrs[0] = target.getNAME();
                targetAttrs[1] = target.getTYPE();
                targetAttrs[2] = new Integer(0);
                targets.add(targetAttrs);
            }
        }
        return new ARRAY(nvpairDesc, conn, targets.toArray());
    }

    // Convert blackout targets list to Oracle type 'MGMT_TARGET_GUID_ARRAY'
    private ARRAY getBlackoutTargetGUIDs(Connection conn, List<JaxbTarget> targetList) throws Exception {
        // create the guid array descriptor
        ArrayDescriptor nvpairDesc =
                ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",
                        conn);
        // create a vector to hold the target guid
        Vector<String> targets = new Vector<String>();
        if (targetList != null) {
            for (JaxbTarget target : targetList) {
                // GUIDs are looked up one target at a time with null as the fourth argument, and
                // stored in the order of targetList.
                targets.add(
                        TargetUtil.getTargetGuid(conn, target.getNAME(),
                                target.getTYPE(), null)
                );
            }
        }
        // create and return the array
        return new ARRAY(nvpairDesc, conn, targets.toArray());
    }

    // Convert blackout schedule to Oracle struct 'MGMT_BLACKOUT_SCHEDULE_RECORD'
    private STRUCT getBlackoutScheduleJdbcStruct(Connection conn, List<JaxbSchedule> scheduleList, String emdUrl) throws SQLException {
        // Only element 0 is read, so extra schedules are ignored. An empty list throws
        // IndexOutOfBoundsException.
        JaxbSchedule sch = scheduleList.get(0);
        // Read from the repository for this emd url and stored in the last slot of the record, so
        // the start time is paired with the agent's time zone.
        String agentTimezoneRegion =
                UtilTimeZone.getAgentTimezoneRegion(conn, emdUrl);
        if (m_log.isFineEnabled()) {
            m_log.fine(
                    "getBlackoutScheduleJdbcStruct: startDate="
                            + sch.getSTARTDATE() + " startTime=" + sch.getSTARTTIME()
                            + " emdUrl=" + emdUrl + " timezoneRegion=" + agentTimezoneRegion
            );
        }
        // create a new oracle struct instance which holds blackout duration schedule data
        Object scheduleData[] = new Object[ /* MGMT_BLACKOUT_SCHEDULE_RECORD */ 12];
        scheduleData[0] = new Integer(1);
        // Date and time are joined with one space. For example date "D" and time "T" give "D T".
        scheduleData[1] = sch.getSTARTDATE()
                + " "
                + sch.getSTARTTIME(); // startDate+startTime
        scheduleData[2] = null;
        scheduleData[3] = null;
        scheduleData[4] = null;
        scheduleData[5] = null;
        scheduleData[6] = null;
        scheduleData[7] = null;
        // Left null when the schedule has no duration element. Otherwise it holds the duration's
        // LENGTH value.
        scheduleData[8] =
                (sch.getDuration() != null ? sch.getDuration().getLENGTH() :
                        null);  // duration
        scheduleData[9] = new Integer(4);
        scheduleData[10] = null;
        scheduleData[11] = agentTimezoneRegion; // agent timezone region
        // The descriptor is looked up on the same connection that later receives the struct.
        StructDescriptor schStructArrayDesc =
                StructDescriptor.createDescriptor("MGMT_BLACKOUT_SCHEDULE_RECORD",
                        conn);
        return (new STRUCT(schStructArrayDesc, conn, scheduleData));
    }

    // Transform xml records to Manageable Entitys array
    private ManageableEntity[] transformTargets(Targets targets, String emdUrl, Connection conn) throws Exception {
        // Builds the entity array in two passes. The first converts each record, and the second
        // adjusts credentials across the whole batch.
        ManageableEntity mes[] = new ManageableEntity[targets.getTarget().size()];
        ArrayList<Target> targetList = targets.getTarget();
        int i = 0;
        // Transform each target
        for (Target t : targetList) {
            // The array index follows the list order, so mes[i] always corresponds to the i-th
            // target record.
            mes[i++] = transformTarget(t, emdUrl, conn);
        }
        // For each cluster_contains association, move the monitoring
        // credentials of the member to its parent entity
        for (i = 0; i < mes.length; i++) {
            // Associations come from transformTarget, so a cluster_contains pair may sit on either
            // the parent's or the member's entity.
            AssocInstance[] assocList = mes[i].getAssociations();
            for (int a = 0; a < assocList.length; a++) {
                AssocInstance assoc = assocList[a];
                // Parent and child here are new objects built from name and type only. Matching
                // against the batch below is done by name and type, not by identity.
                if ("cluster_contains".equals(assoc.getAssocType())) {
                    ManageableEntity parent = assoc.getSource();
                    ManageableEntity child = assoc.getDestination();
                    HashMap monitoringCreds = new HashMap();
                    for (int j = 0; j < mes.length; j++) {
                        // Finds the member within this batch. If the member is not in the batch,
                        // nothing changes for this association.
                        if (mes[j].getName().equals(child.getName()) && mes[j].getType().equals
                                (child.getType())) {
                            monitoringCreds = mes[j].getMonitoringCredentials();
                            for(int k=0;k<mes.length;k++)
                            {
                                if (mes[k].getName().equals(parent.getName()) && mes[k].getType().equals(parent.getType()))
                                {
                                    // The first batch entity matching the parent's name and type
                                    // receives the member's monitoring credentials. For a batch
                                    // [cluster C, host H] with C cluster_contains H, C ends up
                                    // with H's credentials.
                                    mes[k].setMonitoringCredentials(monitoringCreds);
                                    break;
                                }
                            }
                            // The member's credentials are replaced by an empty map whether or not
                            // the parent was found in the batch.
                            mes[j].setMonitoringCredentials(new HashMap());
                            break;
                        }

                    }
                }
            }
        }
        return mes;
    }


    // Transform xml record to ManageableEntity instance
    private ManageableEntity transformTarget(Target target, String emdUrl, Connection conn) throws Exception {
        int counter = 0;
        // The entity is keyed by type and name, and every association below uses these same two
        // values for this target's side.
        ManageableEntity me = new ManageableEntity(target.getType(), target.getName());
        if (m_log.isFineEnabled()) {
            m_log.fine("IN transformTarget FOR " + target.getType() + ":" + target.getName());
            m_log.fine("transformTarget(): emd url is " + emdUrl);
            m_log.fine("transformTarget(): host is " + target.getOnHost());
            m_log.fine("transformTarget(): tzregion is " + target.getTimezoneRegion());
        }
        me.setParentAgentHome(target.getParentAgentHome());
        // The emd url of the reporting agent becomes the entity's agent.
        me.setAgent(emdUrl);
        me.setDisplayName(target.getDisplayName());
        if (target.getOnHost() != null && target.getOnHost().trim() != null)
            me.setHostName(target.getOnHost());
        me.setTimeZone(target.getTimezoneRegion());
        // Add target associations
        ArrayList<AssocInstance> assocList = new ArrayList<AssocInstance>();
        // Plain associations always have this target as source and the named target as
        // destination.
        for (AssocTargetInstance assoc : target.getAssocTargetInstance()) {
            AssocInstance a = new AssocInstance();
            if (m_log.isFineEnabled()) {
                m_log.fine(
                        "transformTarget(): adding association "
                                + assoc.getAssociationName() + " source "
                                + target.getType() + ":" + target.getName()
                                + " destination "
                                + assoc.getAssocTargetType() + ":"
                                + assoc.getAssocTargetName());
            }
            a.setAssocType(assoc.getAssociationName());
            a.setSource(new ManageableEntity(target.getType(),
                    target.getName()));
            a.setDestination(new ManageableEntity(assoc.getAssocTargetType(),
                    assoc.getAssocTargetName()));
            assocList.add(a);
        }
        if (target.getCompositeMembership() != null
                && target.getCompositeMembership().getMemberOfOrMember() !=
                null) {
            for (Object obj :
                    target.getCompositeMembership().getMemberOfOrMember()) {
                AssocInstance a = new AssocInstance();
                ManageableEntity parent = null;
                ManageableEntity child = null;

                // A Member entry makes the named target the source (parent) and this target the
                // destination.
                if (obj instanceof Member) {
                    Member mem = (Member) obj;
                    a.setAssocType(mem.getAssociation());
                    parent =
                            new ManageableEntity(mem.getType(), mem.getName());
                    child = new ManageableEntity(target.getType(), target.getName());

                    String assocName = mem.getAssociation();
                    if (assocName != null) {
                        a.setAssocType(assocName);
                        a.setSource(parent);
                        a.setDestination(child);
                        assocList.add(a);
                    }
                } else {
                    // Any entry that is not a Member is cast to MemberOf. Here this target is the
                    // source and the named target the destination.
                    MemberOf mem = (MemberOf) obj;
                    child = new ManageableEntity(target.getType(), target.getName());
                    parent =
                            new ManageableEntity(mem.getType(), mem.getName());

                    String assocName = mem.getAssociation();
                    if (assocName != null) {
                        a.setAssocType(assocName);
                        a.setSource(child);
                        a.setDestination(parent);
                        assocList.add(a);
                    }
                }

                // Called for every membership entry, including entries whose association name is
                // null and which were therefore not added to assocList.
                EntityUtil.addContainmentAssociations(conn, assocList, parent,
                        child);
            }
        }
        me.setAssociations(assocList.toArray(new AssocInstance[0]));
        // One repository query per target. The returned names decide which properties become
        // credentials below.
        HashSet<String> credsCol = getMonCredsColNames(target.getType(), conn);
        // Add properties
        ArrayList<TargetProperty> proplist = new ArrayList<TargetProperty>();
        ArrayList<NVPair> credlist = new ArrayList<NVPair>();

        for (Property prop : target.getProperty()) {
            String name = prop.getName();
            String value = prop.getValue();
            String encrypt = prop.getEncrypted();
            // Only the exact flag "true", in any case, triggers decryption with the shared
            // TargetProperty key. Any other flag keeps the value as received.
            if ("true".equalsIgnoreCase(encrypt)) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Got encrypted property " + name);
                    m_log.fine("Decrypting property " + name);
                }
                String decryptValue = new Crypt().decrypt(value, TargetProperty.getEncryptionKey());
                if (m_log.isFineEnabled()) {
                    m_log.fine("Decrypted property " + name);
                }
                value = decryptValue;
            }
            // Names listed as monitoring credential columns become name/value credentials.
            // Everything else becomes a target property, so an empty column set sends all of them
            // to properties.
            if (credsCol.contains(name)) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Got credential " + name);
                }
                credlist.add(new NVPair(name, value));
            } else {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Got property " + name);
                }
                proplist.add(new TargetProperty(name, value));
            }
        }
        // Add EMCredentials if needed
        if (target.getCredential() != null) {
            // Keyed by credential name, so a later credential with the same name replaces the
            // earlier one in the map.
            HashMap<String, EMCredential> monitoringCreds =
                    new HashMap<String, EMCredential>();
            for (Credential cred : target.getCredential()) {
                Vector<EMCredentialAttribute> atts =
                        new Vector<EMCredentialAttribute>();
                // The try wraps each credential separately. If one fails, for example on a null
                // value at toCharArray, it is logged and skipped while the others are still added.
                try {

                    for (Property prop : cred.getProperty()) {
                        String name = prop.getName();
                        String value = prop.getValue();
                        String encrypt = prop.getEncrypted();
                        if ("true".equalsIgnoreCase(encrypt)) {
                            if (m_log.isFineEnabled()) {
                                m_log.fine(
                                        "Got encrypted property " + name);
                                m_log.fine(
                                        "Decrypting property " + name);
                            }
                            String decryptValue =
                                    (new Crypt().decrypt(value, TargetProperty.getEncryptionKey()));
                            if (m_log.isFineEnabled()) {
                                m_log.fine(
                                        "Decrypted property " + name);
                            }
                            value = decryptValue;
                        }
                        // Attribute values are handed over as char arrays built from the decrypted
                        // value.
                        atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(name, value.toCharArray()));
                    }

                    // A credential with no properties produces no EMCredential and no map entry.
                    if (atts.size() > 0) {
                        EMCredential ec = EMCredentialObjectFactory.createCredential(target.getType(), cred.getCredType(), atts);
                        monitoringCreds.put(cred.getName(), ec);
                    }
                } catch (Exception e) {
                    // The exception is logged at severe level and not rethrown, so the target is
                    // still loaded without this credential.
                    m_log.severe("Exception in setting credential " + cred.getName() + " for " + target.getName()
                            + e.getMessage(), e);
                }

            }
            // The map is set only when it is non-empty. A target whose credentials all failed
            // keeps whatever credentials the entity held by default.
            if (monitoringCreds.size() > 0) {
                me.setMonitoringCredentials(monitoringCreds);
            }
        }
        // Properties and credentials are likewise set only when at least one entry exists.
        if (proplist.size() > 0) {
            me.setProperties((TargetProperty[]) proplist.toArray(new TargetProperty[0]));
        }
        if (credlist.size() > 0) {
            me.setCredentials(credlist.toArray(new NVPair[0]));
        }
        return me;
    }

    /**
     * Returns the monitoring credential column names for targetType as a set. A type with no
     * MONITORING set gives an empty set, which makes every property a plain property.
     */
    private HashSet<String> getMonCredsColNames(String targetType, Connection conn) throws Exception {
        HashSet<String> cols = new HashSet<String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(GET_MON_CREDS_COL_SQL);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();
            // Duplicate column names across several sets collapse into one entry of the set.
            while (rs.next()) {
                cols.add(rs.getString(1));
            }
        } finally {
            // Result set and statement are closed separately, and also when the query throws.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return cols;
    }
}
