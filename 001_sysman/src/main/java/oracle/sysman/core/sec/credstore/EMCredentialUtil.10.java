package oracle.sysman.core.sec.credstore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.agent.client.TMTargetCredential;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

@SuppressWarnings(
{ "oracle.jdbc.driver.OracleTypes.PLSQL_INDEX_TABLE", "rawtypes", "unchecked" })
public class EMCredentialUtil
{
    private static final Category s_log = LoggerUtil.getCategory(
            LoggerUtil.SubComponent.CREDSTORE, EMCredentialUtil.class);

    /**
     * Returns the instances of the given cluster target as name/type pairs.
     * Fails if the given target is itself an instance of a cluster.
     */
    public static ArrayList<NVPair> getClusterInstances(Connection conn,
            String targetName, String targetType) throws EMCredentialException
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType);
        }
        OracleCallableStatement cstmt = null;
        ArrayList<NVPair> tgtNv = new ArrayList<NVPair>();
        try
        {
            String SQL = "BEGIN ? := EM_CREDENTIAL.get_cluster_instances(?, ?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,
                    "SMP_EMD_NVPAIR_ARRAY");
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            cstmt.registerOutParameter(4, OracleTypes.VARCHAR);
            cstmt.registerOutParameter(5, OracleTypes.VARCHAR);
            cstmt.execute();

            ARRAY tgtArray = (ARRAY) cstmt.getArray(1);
            String clusterTargetName = cstmt.getString(4);
            String clusterTargetType = cstmt.getString(5);
            // A non-null cluster name from out parameter 4 means the target is an instance of a
            // cluster. The caller is then told to use the cluster target, and the array from
            // parameter 1 is never read.
            if (clusterTargetName != null)
            {
                throw new EMCredentialException(
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                        "Cannot set monitoring credentials at instance "
                                + targetName + ":" + targetType
                                + ". Please set the credentials  for the target "
                                + clusterTargetName + ":"
                                + clusterTargetType);
            }
            // Each array element is a struct whose first two attributes are taken as the name and
            // the type, in that order.
            Object tgts[] = (Object[]) tgtArray.getArray();
            for (int j = 0; j < tgts.length; j++)
            {
                STRUCT oneTgt = (STRUCT) tgts[j];
                Object tgtDetail[] = oneTgt.getAttributes();
                tgtNv.add(new NVPair((String) tgtDetail[0],
                        (String) tgtDetail[1]));
            }
        } catch (SQLException ex)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception checking cluster instances", ex);
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return:" + tgtNv);
            }
        }
        return tgtNv;

    }

    /**
     * Returns the managed instances of the given cluster target as name/type
     * pairs. Fails if the given target is itself an instance of a cluster.
     */
    public static ArrayList<NVPair> getClusterManagedInstances(
            Connection conn, String targetName, String targetType)
            throws EMCredentialException
    {

        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType);
        }
        OracleCallableStatement cstmt = null;
        ArrayList<NVPair> tgtNv = new ArrayList<NVPair>();
        try
        {
            String SQL = "BEGIN ? := EM_CREDENTIAL.get_cluster_managed_instances(?, ?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
            cstmt.registerOutParameter(1, OracleTypes.ARRAY,
                    "SMP_EMD_NVPAIR_ARRAY");
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            cstmt.registerOutParameter(4, OracleTypes.VARCHAR);
            cstmt.registerOutParameter(5, OracleTypes.VARCHAR);
            cstmt.execute();

            ARRAY tgtArray = (ARRAY) cstmt.getArray(1);
            String clusterTargetName = cstmt.getString(4);
            String clusterTargetType = cstmt.getString(5);
            // A non-null cluster name means the target belongs to a cluster, so credentials must
            // be set on the cluster target named in parameters 4 and 5.
            if (clusterTargetName != null)
            {
                throw new EMCredentialException(
                        EMCredentialException.ErrorCode.SettingClusterInstanceMonitoringCreds,
                        "Cannot set monitoring credentials at instance "
                                + targetName + ":" + targetType
                                + ". Please set the credentials  for the target "
                                + clusterTargetName + ":"
                                + clusterTargetType);
            }
            Object tgts[] = (Object[]) tgtArray.getArray();
            for (int j = 0; j < tgts.length; j++)
            {
                STRUCT oneTgt = (STRUCT) tgts[j];
                Object tgtDetail[] = oneTgt.getAttributes();
                tgtNv.add(new NVPair((String) tgtDetail[0],
                        (String) tgtDetail[1]));
            }
        } catch (SQLException ex)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception checking cluster instances", ex);
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return:" + tgtNv);
            }
        }
        return tgtNv;

    }

    /**
     * Returns the AP instances for the given target and credential set as
     * name/type pairs.
     */
    public static ArrayList<NVPair> getAPInstances(Connection conn,
            String targetName, String targetType, String setname)
            throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType + " setname:" + setname);
        }

        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        ArrayList<NVPair> tgtNv = new ArrayList<NVPair>();
        try
        {
            String SQL = "begin em_credential.get_ap_instances(?, ?, ?, ?); end;";
            cstmt = (OracleCallableStatement) conn.prepareCall(SQL);
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setString(3, setname);
            cstmt.registerOutParameter(4, OracleTypes.CURSOR);
            cstmt.execute();
            // The REF CURSOR from out parameter 4 yields one row per instance, with the name in
            // column 1 and the type in column 2.
            rs = (ResultSet) cstmt.getCursor(4);

            while (rs.next())
            {
                String name = rs.getString(1);
                String type = rs.getString(2);
                tgtNv.add(new NVPair(name, type));
            }
        } catch (SQLException ex)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Exception checking AP instances", ex);
        } finally
        {
            // The cursor is closed together with the statement, even when a failure occurs while
            // reading the rows.
            JDBCUtil.close(cstmt, rs);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return:" + tgtNv);
            }
        }
        return tgtNv;
    }

    /**
     * Promotes the given targets so that the credential change reaches
     * their agents.
     * 
     * @param conn
     * @param targets
     * @param setName
     * @param cred
     * @throws EMCredentialException
     */
    public static void propagateCredsToAgent(Connection conn,
            ArrayList<NVPair> targets, String setName, EMCredential cred)
            throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
        {
            for (NVPair tgt : targets)
                s_log.debug("Entry: targetName:" + tgt.getName()
                        + " targetType:" + tgt.getValue() + " setName:"
                        + setName);
            if (cred != null)
            {
                s_log.debug("cred type:" + cred.getCredTypeName()
                        + " targetType:" + cred.getTargetType());
            }
        }
        try
        {
            // The targets are promoted in a single call. Any failure, not only SQL errors, is
            // reported as SQLError, with the count of targets in the message.
            ManageableEntity[] me = new ManageableEntity[targets.size()];
            int i = 0;
            for (NVPair tgt : targets)
            {
                String targetName = tgt.getName();
                String targetType = tgt.getValue();
                me[i++] = new ManageableEntity(targetType, targetName);
            }
            EntityManager emgr = EntityManager.instance();
            emgr.promoteEntities(conn, me);
        } catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Error:", ex);
            }

            if (s_log.isDebugEnabled())
            {
                for (NVPair tgt : targets)
                    s_log.debug(" targetName:" + tgt.getName()
                            + " targetType:" + tgt.getValue());
            }
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.SQLError,
                    "Failed to promote credential change to agent for "
                            + targets.size() + " targets ", ex);
        }
    }

    /**
     * Get the EMD_URL for the given target name and type
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException
     */
    public static String getEmdURL(Connection conn, String targetName,
            String targetType) throws SQLException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType);
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String emd_url = null;
        try
        {
            stmt = conn
                    .prepareStatement("SELECT emd_url FROM EM_MANAGEABLE_ENTITIES WHERE entity_name = ? AND entity_type = ? ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            // Only the first matching row is read. Null is returned when no entity has this name
            // and type.
            if (rs.next())
            {
                emd_url = rs.getString(1);
            }
        } finally
        {
            JDBCUtil.close(stmt, rs);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit: return emd_url:" + emd_url);
            }
        }
        return emd_url;
    }

    /**
     * Stores the credential through EM_CREDENTIAL.set_11_1_monitoring_creds
     * for target types that define a single monitoring credential set.
     * SQL errors are logged and ignored.
     * 
     * @param conn
     * @param targetName
     * @param targetType 
     * @param setname 
     * @param cred
     * @throws EMCredentialException
     */
    public static void set_11_1_Credential(Connection conn,
            String targetName, String targetType, String setname, 
            EMCredential cred) throws EMCredentialException
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Entry: targetName:" + targetName + " targetType:"
                    + targetType + " setName:" + setname);
            if (cred != null)
            {
                s_log.debug("emCredUserName:" + cred.getTargetUsername());
            }
        }

        //================================================================
        //= Only target types with a single monitoring cred set are
        //= handled here, through set_11_1_monitoring_creds.
        //================================================================
        EMCredTypeMetadataService ms = EMCredTypeMetadataService
                .getInstance();
        // set_11_1_monitoring_creds is called only when the target type defines exactly one
        // monitoring credential set. With zero or several sets this method returns without storing
        // anything.
        int count = ms.getMonitoringCredSets(targetType).size();
        if (count != 1)
        { // multiple monitoring credential sets. Skip
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Target type " + targetType + "has "
                        + count + " monitoring cred sets. Skip 11.1 processing");
            }
            return; 
        }
        // It has a single monitoring credset defined. 
        if (ms.isMonitoringCredSetWithoutCredColumns(targetType, setname))
        {
            return; 
        }
        //================================================================
        
        List<String> credNames = cred.getAttributeNames();
        Object[] objA = new Object[credNames.size()];
        OracleCallableStatement cstmt = null;
        try
        {
            for (int i = 0; i < credNames.size(); i++)
            {

                Object[] obj = new Object[2];
                obj[0] = getSetColumnFromTypeColumn(targetType, setname, credNames.get(i));
                  
                // Each attribute value is copied into a new String to build the name/value struct.
                // The first struct field is the set column name, not the cred type column name.
                obj[1] = new String(cred.getAttributeValue(credNames.get(i)));
                objA[i] = JDBCUtil.getStruct(conn, "SMP_EMD_NVPAIR", obj);
            }
            String sqlstmt = "BEGIN EM_CREDENTIAL.set_11_1_monitoring_creds(?, ?, ?); END;";
            cstmt = (OracleCallableStatement) conn
                    .prepareCall(sqlstmt);

            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setArray(3, JDBCUtil.getArray(conn,
                    "SMP_EMD_NVPAIR_ARRAY", objA));
            cstmt.execute();
        } catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Error in set 11.1 mon creds", e);
            }
            // SQL failures are logged only at debug level and swallowed, so callers see success
            // even when nothing was stored. The statement is still closed by the finally block.
            return;
        } finally
        {
            JDBCUtil.close(cstmt);
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exit");
            }
        }
    }

    /**
     * This method will set monitoring credentials in the TargetInstance 
     * @param conn 
     * @param inst 
     */
    public static void setCredsinTargetInst(Connection conn,
            oracle.sysman.emSDK.emd.dtd.TargetInstance inst)
    {

        TMTargetInstance tmInst = inst.toTMTargetInstance();
        setCredsinTargetInst(conn, tmInst);
        // Reassigning the parameter only changes the local copy, so the caller's TargetInstance
        // never sees the rebuilt object. Any effect reaches the caller only through changes made
        // to tmInst by the overload below.
        inst = new oracle.sysman.emSDK.emd.dtd.TargetInstance(tmInst);
    }

    /**
     * This method will set monitoring credentials in the TMTargetInstance
     * @param conn 
     * @param inst 
     */
    public static void setCredsinTargetInst(Connection conn,
            TMTargetInstance inst)
    {

        try
        {

            EMCredTypeMetadataService cms = EMCredTypeMetadataService
                    .getInstance();
            List<String> sets = cms.getMonitoringCredSets(inst.getType());
            Map<String, EMCredential> creds = new HashMap<String, EMCredential>();
            for (String set : sets)
            {
                EMCredential cred = null;
                try
                {
                    cred = getMonitoringCredential(conn, inst.getName(), inst.getType(), set);
                } catch (EMCredentialException e) {
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("There are no monitoring credentials set for this target so the error is reported and flow continues.");            
                        s_log.debug("Debugging Ignnorable Error", e);
                    }
                }

                // A set whose lookup failed or returned null is left out of the map, so the
                // overload below skips it without touching existing credentials.
                if (cred == null) continue;
                creds.put(set, cred);
            }
            setCredsinTargetInst(conn, inst, creds);
        } catch (EMCredentialException ex)
        {
            // A missing credential set, an unset monitoring credential, or an unset preferred
            // credential is an expected outcome here and is not logged as an error.
            if (ex.getErrorCode() != EMCredentialException.ErrorCode.CredSetNotFound
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.MonitoringCredNotSet
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet)
                s_log.error(ex.getMessage());
        }
    }

    /**
     * This method will set monitoring credentials in the targetInstance
     * @param conn 
     * @param inst 
     * @param creds 
     */
    public static void setCredsinTargetInst(Connection conn,
            TMTargetInstance inst, Map<String, EMCredential> creds)
    {

        try
        {

            EMCredTypeMetadataService cms = EMCredTypeMetadataService
                    .getInstance();
            List<String> sets = cms.getMonitoringCredSets(inst.getType());
            for (String set : sets)
            {
                EMCredential cred = null;
                // A null map is treated like an empty one, so every set is skipped.
                if (creds != null) cred = creds.get(set);
                if (cred == null) continue;
                // if agent credential already exists with the same set then
                // delete the old one and put in the new credential
                TMTargetCredential agentCred = new TMTargetCredential();
                String credColumnName = null;
                // The return value is discarded.
                inst.getProperties();
                List<String> credCols = cred.getAttributeNames();
                // Sets with their own columns are written as plain, unencrypted instance
                // properties keyed by set column name. All other sets become a TMTargetCredential
                // named after the set.
                if (cms.credSetHasColumns(inst.getType(), set))
                { // credential set with its own columns: stored as instance properties

                    for (String credCol : credCols)
                    {
                        String setColumn = getSetColumnFromTypeColumn(
                                inst.getType(), set, credCol);

                        if ("host".equals(inst.getType()))
                        {
                            credColumnName = mapPdpColumnNames(credCol);
                        } else
                        {
                            credColumnName = setColumn;
                        }
                        // Any earlier property with this set column name is removed first, so
                        // re-applying a credential replaces the old value instead of adding a
                        // second property with the same name.
                        inst.removeProperty(setColumn);
                        TMTargetInstanceProperty prop = new TMTargetInstanceProperty();
                        prop.setName(setColumn);
                        prop.setValue(new String(cred
                                .getAttributeValue(credCol)));
                        prop.setEncrypted(false);
                        inst.addProperty(prop);
                    }

                    // For host credentials, EMPDP_TRUSTED is forced to FALSE and replaces any
                    // earlier value.
                    if ("host".equals(cred.getTargetType()))
                    {
                        inst.removeProperty("EMPDP_TRUSTED");
                        TMTargetInstanceProperty prop = new TMTargetInstanceProperty();
                        prop.setName("EMPDP_TRUSTED");
                        prop.setValue("FALSE");
                        inst.addProperty(prop);
                    }
                } else
                { // new credential definition
                    agentCred.setName(set);
                    String cType = cred.getCredTypeName();
                    // When the credential does not carry its type name, the type is looked up from
                    // the repository by target and set.
                    if (cType == null)
                    {
                        cType = getMonitoringCredType(conn, inst.getName(),
                                inst.getType(), set);
                    }
                    agentCred.setType(cType);
                    for (String credCol : credCols)
                    {
                        if ("host".equals(cred.getTargetType()))
                        {
                            credColumnName = mapPdpColumnNames(credCol);
                        } else
                        {
                            credColumnName = credCol;
                        }


                        TMTargetCredential.PropertyValue credVal = new TMTargetCredential.PropertyValue(
                                new String(cred.getAttributeValue(credCol)),
                                false);
                        // The newline characters in SSH keys are kept so the key text reaches the
                        // agent unchanged.
                        if (EMCredentialUtil.isSshKeyColumns(cred,
                                credColumnName))
                            credVal.setPreserveCR(true);
                        agentCred.addProperty(credColumnName, credVal);
                    }
                    if ("host".equals(cred.getTargetType()))
                    {
                        TMTargetCredential.PropertyValue credVal = new TMTargetCredential.PropertyValue(
                                "FALSE", false);
                        agentCred.addProperty("EMPDP_TRUSTED", credVal);
                    }

                    List<TMTargetCredential> agentCreds = inst
                            .getCredentials();
                    for (TMTargetCredential agtCred : agentCreds)
                    {
                        if (agtCred.getName().equals(agentCred.getName()))
                        {
                            // Only the first credential with the same set name is removed. The
                            // loop breaks right after the removal, so the list is never touched
                            // again during iteration and no ConcurrentModificationException is
                            // thrown.
                            agentCreds.remove(agtCred);
                            break;
                        }
                    }
                    inst.addCredential(agentCred);
                }
            }
        } catch (EMCredentialException ex)
        {
            if (ex.getErrorCode() != EMCredentialException.ErrorCode.CredSetNotFound
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.MonitoringCredNotSet
                    && ex.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet)
                s_log.error(ex.getMessage());
        } catch (SQLException ex)
        {
            s_log.error(ex.getMessage());
        }
    }

    // Returns true only for HostSSHCreds on host or forwarder targets, and only for the
    // SSH_PUB_KEY and SSH_PVT_KEY columns. Those values must keep their carriage returns.
    private static boolean isSshKeyColumns(EMCredential cred,
            String credColumnName)
    {
        boolean retval = false;

        if (("host".equals(cred.getTargetType()))
                && ("HostSSHCreds".equals(cred.getCredTypeName())))
        {
            if (credColumnName.equals("SSH_PUB_KEY"))
            {
                retval = true; // Preserve CR
            } else if (credColumnName.equals("SSH_PVT_KEY"))
            {
                retval = true; // Preserve CR
            }
        }

        if ((PaasApi.FORWARDER_TARGET_TYPE.equals(cred.getTargetType()))
                && ("HostSSHCreds".equals(cred.getCredTypeName())))
        {
            if (credColumnName.equals("SSH_PUB_KEY"))
            {
                s_log.debug("Preserving SSH Public Key for HostSSHCreds");
                retval = true; // Preserve CR
            } else if (credColumnName.equals("SSH_PVT_KEY"))
            {
                s_log.debug("Preserving SSH Private Key for HostSSHCreds");
                retval = true; // Preserve CR
            }
        }

        return retval;
    }

    /**
     * Map a credential type column name to the credential set column name
     * for the given credential set.
     * 
     * @param targetType
     * @param setName
     * @param credColumn
     * @return
     * @throws EMCredentialException
     */
    public static String getSetColumnFromTypeColumn(String targetType,
            String setName, String credColumn) throws EMCredentialException
    {
        EMCredTypeMetadataService cms = EMCredTypeMetadataService
                .getInstance();
        String setCredType = cms.getCredTypeForSetName(targetType, setName);
        EMCredTypeMetaData setCredTypeMetadata = cms.getCredTypeMetadata(
                targetType, setCredType);
        String setColumnName = "";

        // A non-zero reference count means the set's cred type points to other cred types. Here
        // credColumn names a column of a referenced type, so it is first mapped to the set type's
        // column that refers to it.
        if (setCredTypeMetadata.getRefCredTypeSize() != 0)
        {
            // The set's cred type references other cred types: map through
            // the column that refers to credColumn
            String refbyattname = "";
            Enumeration e = setCredTypeMetadata.getColumns();
            while (e.hasMoreElements())
            {
                EMCredTypeColumnMetaData colmeta = (EMCredTypeColumnMetaData) e
                        .nextElement();
                if (credColumn.equals(colmeta.getRefColumnName()))
                {
                    refbyattname = colmeta.getColumnName();
                    break;
                }
            }
            // When no column refers to credColumn, only an error is logged. The lookup below then
            // runs with an empty column name instead of failing here.
            if (refbyattname.length() == 0)
            {
                s_log.error("Failed to find referee cred column which points to "
                        + credColumn);
            }
            setColumnName = cms.getCredSetColumnForTypeColumn(targetType,
                    setName, refbyattname);
        } else
        {
            setColumnName = cms.getCredSetColumnForTypeColumn(targetType,
                    setName, credColumn);
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("target type:" + targetType + " setName:" + setName
                    + " credColumn:" + credColumn + " returning setColumnName:"
                    + setColumnName);
        }
        return setColumnName;
    }

}
