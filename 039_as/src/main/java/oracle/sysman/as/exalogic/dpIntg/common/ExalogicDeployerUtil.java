/*
 * Provides static helpers for deploying patches to Exalogic systems. They read target properties,
 * parent GUIDs, agent host names and component versions from the repository, and they map
 * components named in deployment options to target types. Other helpers build the target-tree
 * nodes, Target sets, credential info and credential handlers that the patch flow consumes. A
 * patch archive can be unpacked into a package bag, and proxy targets can be attached to targets.
 * Methods that take a connection leave it open, while those that call PCHelper.getConnection
 * themselves close it in finally, except getOracleConnection, which hands it back.
 */
package oracle.sysman.as.exalogic.dpIntg.common;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import model.BaseClass;
import model.common.AbstractBaseTarget;
import model.common.EMtargetTypes;
import model.patchmodel.PatchPackage;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.oplan.sdk.patch.PatchPackageFactory;
import oracle.oplan.sdk.patch.PatchPackagesBag;
import oracle.osysmodel.patchsdk.PatchPackageException;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants.ComponentCredMetadata;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants.ProxyComponent;
import oracle.sysman.as.exalogic.dpIntg.credentials.BaseCredentialsHandler;
import oracle.sysman.as.exalogic.dpIntg.credentials.ExalogicPatchingCredentialsMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue.CredentialMode;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.MultiPatchProcessorImpl;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Generic Util class for Exalogic Deployment purpose
 *
 */
public class ExalogicDeployerUtil {
    private static final String COLUMN_PROPERTY_VALUE = "PROPERTY_VALUE";//NOSONAR
    private static final String PARENT_TARGET_GUID = "aggregate_target_guid";//NOSONAR
    /**
     * Bound parameters are the target GUID and the property name; more than one matching row is
     * not expected, and the caller keeps only the last one read.
     */
    private static final String QUERY_TO_GET_PROPERTY = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES WHERE TARGET_GUID = ? AND PROPERTY_NAME= ?";//NOSONAR
    /**
     * Looks up the aggregate that contains the member, filtered by the aggregate's target type.
     */
    private static final String GET_PARENT_GUID = "SELECT aggregate_target_guid FROM mgmt$target_flat_members WHERE member_target_guid = ? AND aggregate_target_type = ?";//NOSONAR
    /**
     * Finds the source of a managed_by association whose destination is the member, restricted to
     * sources of the requested target type; used instead of flat membership for one member type.
     */
    private static final String GET_PARENT_GUID_FROM_GC_ASSOC = "SELECT SOURCE_ME_GUID FROM GC$ASSOC_INSTANCES assocs , MGMT_TARGETS targets WHERE assocs.DEST_ME_GUID=? " +
                                                               "AND assocs.ASSOC_TYPE='managed_by' AND targets.TARGET_GUID = assocs.SOURCE_ME_GUID and targets.TARGET_TYPE = ? ";//NOSONAR
    /**
     * Shared logger; the methods that wrap failures in RuntimeException log through it first.
     */
    final private static Logger ms_logger = Logger.getLogger (ExalogicDeployerUtil.class);

    /**
     * Reads the value of the given property of a target.
     * @param target target whose property is read
     * @param propertyName name of the property
     * @param connection connection used for the query
     * @return the property value, or null if not found
     * @throws SQLException
     */
    public static String getTargetProperty (Target target, String propertyName, Connection connection) throws SQLException {
        PreparedStatement preparedStatement = null;//NOSONAR //InitializedAndNullAssignment
        ResultSet resultSet = null;//NOSONAR //InitializedAndNullAssignment
        String propertyValue = null; //NOSONAR //InitializedAndNullAssignment
        try {
            // The caller owns the connection, so only the statement and result set are closed in
            // finally.
            preparedStatement = connection.prepareStatement (QUERY_TO_GET_PROPERTY);
            preparedStatement.setString (1, target.getGUID ());
            preparedStatement.setString (2, propertyName);
            resultSet = preparedStatement.executeQuery ();
            // If several rows match, the last one read wins; with no rows the method returns null.
            while (resultSet.next ()) {
                propertyValue= resultSet.getString (COLUMN_PROPERTY_VALUE);
            }
        } finally {
            JDBCUtil.close (preparedStatement,resultSet);
        }
        return propertyValue;
    }

    /**
     * Get parent of memberTgt as the type specified by parentTgtType
     * @param memberTgt
     * @param parentTgtType
     * @return
     * @throws SQLException
     */
    public static String getParentTargetGuid (Target memberTgt,
            String parentTgtType) throws SQLException {
        Connection conn = null;//NOSONAR //InitializedAndNullAssignment
        PreparedStatement preparedStatement = null;//NOSONAR //InitializedAndNullAssignment
        ResultSet resultSet = null;//NOSONAR //InitializedAndNullAssignment
        String parentGuid = null;//NOSONAR //InitializedAndNullAssignment
        String query = null;//NOSONAR //InitializedAndNullAssignment
        try {
            // Cloud cell targets are resolved through the managed_by association
            if (memberTgt.getType ().equals ("oracle_nimbula_site")) {
                query = GET_PARENT_GUID_FROM_GC_ASSOC;
            } else {
                query = GET_PARENT_GUID;

            }
            // This method opens its own connection and closes it in finally along with the
            // statement and result set.
            conn = PCHelper.getConnection ();
            preparedStatement = conn.prepareStatement (query);
            preparedStatement.setString (1, memberTgt.getGUID ());
            preparedStatement.setString (2, parentTgtType);
            resultSet = preparedStatement.executeQuery ();
            // Returns the first column of the last row; null when the member has no parent of that
            // type.
            while (resultSet.next ()) {
                parentGuid = resultSet.getString (1);
            }

        } finally {
            JDBCUtil.close (conn, preparedStatement, resultSet);
        }
        return parentGuid;
    }

    /**
     * @return the repository connection as an OracleConnection
     * @throws SQLException
     */
    public static OracleConnection getOracleConnection () throws SQLException {
        Connection l_connection = PCHelper.getConnection();
        // A repository connection of any other class is rejected with
        // UnsupportedOperationException rather than a ClassCastException; the returned connection
        // is owned by the caller and is not closed here.
        if (!(l_connection instanceof OracleConnection)) {
            throw new UnsupportedOperationException ("Connection is not of type OracleConnection. This is not supported.");
        }
        OracleConnection l_oracleConnection = (OracleConnection) l_connection;
        return l_oracleConnection;
    }

    /**
     *
     * Retrieves Exalogic component from patch deployment options.
     * @param l_deploymentOptions patch deployment options object.
     * @return if valid m_customOption set for given l_deploymentOptions then Component Enum for that m_customOption else null.
     */
    public static Component getComponentFromDeploymentOptions (DeploymentOption l_deploymentOptions) {
        Component l_component = null; //NOSONAR //InitializedAndNullAssignment

        if (null != l_deploymentOptions) {
            // The component is carried as the custom option named ComponentType; a missing option,
            // a missing options object or a null value each yield null.
            Option l_componentTypeCustomOption = l_deploymentOptions.getCustomOption ("ComponentType");

            if (null != l_componentTypeCustomOption) {
                String l_componentTypeCustomOptionString = l_componentTypeCustomOption.getValue ();

                if (null != l_componentTypeCustomOptionString) {
                    // Enum.valueOf needs the exact, case-sensitive constant name, so a value that
                    // names no Component throws IllegalArgumentException.
                    l_component = Component.valueOf (l_componentTypeCustomOptionString);
                }
            }
        }

        return l_component;
    }

    /**
     *
     * Retrieves Exalogic target type from patch deployment options.
     * @param l_deploymentOptions patch deployment options object.
     * @return if valid m_customOption set for given l_deploymentOptions then corresponding EM target type for that m_customOption else null.
     */
    public static String getTargetTypeFromDeploymentOptions (DeploymentOption l_deploymentOptions) {
        Component l_component = ExalogicDeployerUtil //NOSONAR //InitializedAndNullAssignment
            .getComponentFromDeploymentOptions (l_deploymentOptions); //NOSONAR //InitializedAndNullAssignment
        // Chains the two lookups, e.g. an option value of ZFS_APPLIANCE resolves to
        // oracle_si_zfssa_storage_server.
        String targetType = getTargetTypeFromComponent(l_component);

        return targetType;
    }

    /**
     * Maps each Exalogic component to the EM target type used to find its targets, with several
     * components sharing a type (both switch kinds map to oracle_si_netswitch, both VM kinds to
     * oracle_si_virtual_server); components not listed fall to default and give null.
     */
    public static String getTargetTypeFromComponent(Component p_component) {
        String targetType = null; //NOSONAR //InitializedAndNullAssignment

        switch (p_component) {
            case IB_GATEWAY_SWITCH:
            case IB_SPINE_SWITCH:
                targetType = "oracle_si_netswitch";
                break;
            case ZFS_APPLIANCE:
                targetType = "oracle_si_zfssa_storage_server";
                break;
            case COMPUTE_NODE:
                targetType = "oracle_si_server_map";
                break;
            case CN_CONTROL_SERVICE:
                targetType = "oracle_nimbula_site";
                break;
            case CONTROL_VM:
            case GUEST_VM:
                targetType = "oracle_si_virtual_server";
                break;
            case CONTROL_VM_SERVICE_PSM:
            case CONTROL_VM_SERVICE_SDI:
            case CONTROL_VM_SERVICE_TASDC:
            case CONTROL_VM_SERVICE_TASCENTRAL:
            case CONTROL_VM_SERVICE_CLOUDUI:
                targetType = "j2ee_application";
                break;
            case CONTROL_VM_SERVICE_SIM:
                targetType = "oracle_oim";
                break;
            case CONTROL_VM_SERVICE_OTD_INFRA:
            case CONTROL_VM_SERVICE_OTD_EXT:
            case CONTROL_VM_SERVICE_OTD_PSM:
                targetType = "oracle_otd_instance";
                break;
            default:
                break;
        }

        return targetType;
    }

    /**
     * @param p_targets input set of targets
     * @return exalogic target type valid target type is present for that target otherwise returns null
     */
    public static String getTargetTypeFromTarget (Iterable<Target> p_targets) {
        // Returns the type of the first target that is non-null and has a GUID; targets without a
        // GUID are skipped, and null or no qualifying target gives null.
        String l_targetType = null;
        
        if (null != p_targets) {
        Iterator<Target> l_targetsIterator = p_targets.iterator();
	
            Target l_target; //NOSONAR //InitializedAndNullAssignment
	// For a Set the iteration order is not fixed, so with mixed types the type returned can depend
	// on that order.
	while (l_targetsIterator.hasNext()) {
            l_target = l_targetsIterator.next();
            
            if (null != l_target && null != l_target.getGUID()) {
                l_targetType = l_target.getType();
                break;
            }
	}
        }

        return l_targetType;
    }

    /**
     * Create the root node setting required parameters
     * @param elSystemTarget  psm system target
     * @return a SystemTargetTreeNode
     */
    public static SystemTargetTreeNode createRootNode (Target elSystemTarget) {
        // The children list starts empty so callers can append component nodes to it; the target
        // name doubles as the display name.
        SystemTargetTreeNode rootNode = new SystemTargetTreeNode();

        List<SystemTargetTreeNode> childList = new ArrayList<> ();
        rootNode.setChildren (childList);
        rootNode.setTargetGuid (elSystemTarget.getGUID ());
        rootNode.setTargetDisplayName (elSystemTarget.getName());
        rootNode.setTargetType (elSystemTarget.getType ());
	    rootNode.setTargetName (elSystemTarget.getName());
	    rootNode.setComponentType ("Exalogic System");
        return rootNode;
    }

    /**
     * Builds a grouping node for one component: it gets the component's target type and names but
     * no GUID, and the given members are copied into a new list as its sub-targets.
     */
    public static SystemTargetTreeNode getTargetTreeNode(Set<BaseClass> p_targets, Component p_component) {

        String targetType = ExalogicDeployerUtil.getTargetTypeFromComponent(p_component);
        List<BaseClass> l_targets = new ArrayList<>();//NOSONAR //InitializedAndNullAssignment
        l_targets.addAll(p_targets);

        SystemTargetTreeNode targetTreeNode = new SystemTargetTreeNode();//NOSONAR //InitializedAndNullAssignment
        targetTreeNode.setTargetType(targetType);
        targetTreeNode.setTargetDisplayName(p_component.toString());
        targetTreeNode.setComponentType(p_component.name());
        targetTreeNode.setSubTarget(l_targets);

        return targetTreeNode;
    }

    /**
     * Method to convert BaseClass object sets to Target Set for Patch Deployer
     * @param pBaseClassObjs  BaseClass Objects
     * @return Set of Targets
     */
    public static Set<Target> getTargetSet(Set<BaseClass> pBaseClassObjs) {
      // Only AbstractBaseTarget instances are converted, each into a new Target from its name,
      // type, GUID, version and platform; other objects are dropped, and a null input gives an
      // empty set.
      Set<Target> lTargets = new HashSet<>();

      if (pBaseClassObjs != null) {
        for (BaseClass lBaseClassObj : pBaseClassObjs) {
          if (lBaseClassObj instanceof AbstractBaseTarget) {
            AbstractBaseTarget absBaseTgt = (AbstractBaseTarget) lBaseClassObj;
            Target lTarget =
              new Target(absBaseTgt.getName(), absBaseTgt.getType(),
                         absBaseTgt.getGUID(), absBaseTgt.getVersion(),
                         absBaseTgt.getPlatform());
            lTargets.add(lTarget);
          }
        }
      }
      return lTargets;
    }

    /**
     * @param p_msgID message ID
     * @return the localized message
     */
    public static String getString(String p_msgID) {
        // The bundle is looked up for the locale of the current execution context, so the same ID
        // can yield different text per request; an absent key throws MissingResourceException.
        ResourceBundle l_resBundle =
            ResourceBundle.getBundle("oracle.sysman.as.exalogicpcfintg.model.AsExalogicpcfintgModelMsg",
                                     EMExecutionContext.getExecutionContext().getLocale());
        return l_resBundle.getString(p_msgID);
    }


    /**
     * Display and description IDs are resolved to localized text now, while the bundle name is
     * also passed along; the credential is limited to the single credential type named in the
     * metadata.
     */
    public static CredentialInfo getCredentialInfoFromMetadata(ExalogicPatchingCredentialsMetadata l_credentialMetadata) {
        CredentialInfo l_credentialInfo =
            new CredentialInfo(l_credentialMetadata.getAuthenticatingTargetType(),
                               l_credentialMetadata.getCredentialUsage(),
                               getString(l_credentialMetadata.getDisplayID()),
                               getString(l_credentialMetadata.getDescID()),
                               l_credentialMetadata.getDefaultCredSetName(),
                               "oracle.sysman.as.exalogicpcfintg.model.AsExalogicpcfintgModelMsg",
                               Collections.singletonList(l_credentialMetadata.getCredentialTypeName()));

        return l_credentialInfo;
    }

    /**
     * @param pComponent
     * @return
     */
    public static ProxyComponent getProxyComponent(Component pComponent) {
      ProxyComponent l_proxyComponent = null;
      // Returns null when the component has no entry in the credential metadata map or the entry
      // has no proxy component.
      ComponentCredMetadata l_componentCredMetadata =
        ExalogicPCFIntgConstants.COMPONENT_CREDMETADATAMAP.get(pComponent);
      if (l_componentCredMetadata != null) {
        l_proxyComponent = l_componentCredMetadata.getProxyComponent();
      }
      return l_proxyComponent;
    }

    /**
     * Picks the first Component whose component type equals the given target type and derives its
     * EM target type; when nothing matches, the handler is still built, with a null component and
     * a null target type.
     */
    public static BaseCredentialsHandler getCredentialHander(EMtargetTypes p_osysTargetType) {
        Component l_component=null;
        String l_targetType=null;
        for(Component component:Component.values()) {
            if(component.getComponentType().equals(p_osysTargetType)) {
                l_component=component;
                break;
            }
        }
        if(l_component!=null) {
            l_targetType = getTargetTypeFromComponent(l_component);
        }
        return new BaseCredentialsHandler(l_component,l_targetType);
    }

    /**
     * Returns a map from target GUID to host name for the given targets; targets with no matching
     * row are simply absent from the map.
     */
    public static Map<String, String> getAgentHostName(Set<Target> p_targets) {

        Map<String, String> l_targetGuidAgentHostNameMap = new HashMap<>();//NOSONAR

        String l_parentTargetGuid = null;//NOSONAR //InitializedAndNullAssignment
        OracleConnection l_conn = null;//NOSONAR //InitializedAndNullAssignment
        OraclePreparedStatement l_preparedStatement = null;//NOSONAR //InitializedAndNullAssignment
        ResultSet l_resultSet = null;//NOSONAR //InitializedAndNullAssignment
        String l_agentHostName = null;//NOSONAR //InitializedAndNullAssignment

        try {
            // The repository connection is cast to OracleConnection because the query binds the
            // GUIDs as an Oracle collection.
            l_conn = (OracleConnection) PCHelper.getConnection ();
            if(l_conn==null) {
                throw new RuntimeException ("Got null connection from PCHelper.getConnection()");
            }
            //Collect the GUIDs of the input targets
            List<String> l_inputGuids = new ArrayList<> ();//NOSONAR
            // The type of one element chooses the query for the whole set, so the set is expected
            // to hold a single target type; an empty set makes next() throw, which the generic
            // catch wraps in a RuntimeException.
            String targetType = p_targets.iterator().next().getType() ;
            for (Target tgt : p_targets) {
                l_inputGuids.add (tgt.getGUID ());
            }

            //SI targets take the host name from the preferred access point, other targets from their master monitoring agent.
            boolean isSITarget = true;
            // Virtual servers, J2EE applications and oracle_nimbula_site targets take the master
            // monitoring agent's host; every other type reads the preferred access point's host.
            if (targetType.equals("oracle_si_virtual_server") || targetType.equals("j2ee_application") || targetType.equals("oracle_nimbula_site")) {
                isSITarget = false;
            }

            l_preparedStatement =
                (OraclePreparedStatement) l_conn.prepareStatement (isSITarget
                                                                  ? "SELECT PARENT_TARGET_GUID, host_name FROM gc_access_point_details, TABLE(?) R "
                                                                  + "WHERE parent_target_guid = R.COLUMN_VALUE AND is_preferred = 1"
                                                                  : "SELECT target_guid, agent_host_name FROM mgmt$agents_monitoring_targets, TABLE(?) R "
                                                                  + "WHERE target_guid = R.COLUMN_VALUE AND agent_is_master = 1");

            // All GUIDs are bound at once as an SMP_EMD_STRING_ARRAY and joined through TABLE(?),
            // so one round trip covers the whole set.
            JDBCUtil.setArray (l_conn, l_preparedStatement, 1, "SMP_EMD_STRING_ARRAY", l_inputGuids.toArray ());//NOSONAR
            l_resultSet = l_preparedStatement.executeQuery ();

            while (l_resultSet.next ()) {
                l_parentTargetGuid = l_resultSet.getString (1);
                l_agentHostName = l_resultSet.getString (2);
                // Keys come from the first column, which is the parent target GUID or the
                // monitored target GUID depending on the query; a repeated GUID keeps the last
                // host read.
                l_targetGuidAgentHostNameMap.put (l_parentTargetGuid, l_agentHostName);
            }
        } catch (SQLException se) {
            String l_errMsgString = "[BaseCredentialsHandler]: SQLException in fetching agent hostname for target in patch plan.";
            ms_logger.severe (l_errMsgString);
            throw new RuntimeException(l_errMsgString, se);
        } catch (Exception e) {
            String l_errMsgString = "[BaseCredentialsHandler]: Exception in fetching agent hostname for target in patch plan.";
            ms_logger.severe (l_errMsgString);//NOSONAR
            throw new RuntimeException(l_errMsgString, e);
        } finally {
            // Closing happens whether the query succeeds or fails, since this method opened the
            // connection.
            JDBCUtil.close (l_conn, l_preparedStatement, l_resultSet);
        }

        return l_targetGuidAgentHostNameMap;
    }


    /**
     * @param credMode
     * @param prefCredSet
     * @param targetName
     * @param targetType
     * @param credGUID
     * @return
     */
    public static EMCredentialReference getCredentialReference (CredentialMode credMode, String prefCredSet, String targetName, String targetType,
                                                                String credGUID) {
        try {
            Object l_credentialRef; //NOSONAR //InitializedAndNullAssignment
            // PREFERRED resolves the named preferred credential set for the target name and type;
            // every other mode ignores those and builds the reference from credGUID.
            switch (credMode) {
                case PREFERRED:
                    l_credentialRef =
                            PCUtilities.getCredentialReferenceFromPrefCreds (prefCredSet, targetName, targetType); //NOSONAR //ImmediatelyReturned
                    break;
                default:
                    l_credentialRef = FwkCredentialUtil.createReferenceUsingCredGuid(credGUID); //NOSONAR //ImmediatelyReturned
                    break;
                }
            // Any failure, including a reference of another type failing this cast, is logged and
            // rethrown as a RuntimeException naming the target and mode.
            return (EMCredentialReference) l_credentialRef;

        } catch (Exception e) {
            String l_errMsgString =
                "Exception occured while trying to retrieve target credentials for target type of " + targetType +
                " target " + targetName + " for the credential mode " + credMode;
            ms_logger.severe(l_errMsgString, e);
            throw new RuntimeException(l_errMsgString, e);
        }
    }

    /**
     * Get composite key from IP address and Component Type
     * @param pIPAddress
     * @param pComponentType
     * @return
     */
    public static String getKey(String pIPAddress, String pComponentType) {
      // Concatenates without a separator, e.g. IP X and type Y give "XY"; a null IP gives just the
      // type, a null type just the IP, and both null give null.
      String lKey = null;
      if (pIPAddress != null)
        lKey = pIPAddress;
      if (pComponentType != null) {
        lKey = lKey == null ? pComponentType : lKey + pComponentType;
      }
      return lKey;
    }

    /**
     * Get version of component for new flow and old flow
     * @param pKey
     * @param pComponentType
     * @param pIPAddress
     * @param pVersionMap
     * @return
     */
    public static String getVersion(String pKey, String pComponentType,
                                    String pIPAddress,
                                    Map<String, String> pVersionMap) {
      String lVersion = null;
      // Lookup order matters: the composite key from getKey is tried first, then the component
      // type alone, then the IP alone, so an exact per-node entry wins over a per-type entry.
      if (pVersionMap.containsKey(pKey)) {
        lVersion = pVersionMap.get(pKey);
      } else if (pVersionMap.containsKey(pComponentType)) {
        //for older flows where only component type comes
        lVersion = pVersionMap.get(pComponentType);
      } else if (pVersionMap.containsKey(pIPAddress)) {
        //for older flows with shortType i.e. only ipaddress coming as plan attribute
        lVersion = pVersionMap.get(pIPAddress);
      }
      return lVersion;
    }

    public static Map<String, String> getVersionDataFromInventory (String p_sysGuid, Set<String> compTypes,
                                                             OracleConnection p_conn) throws SQLException {
        // Builds the same keys that getVersion probes, so the two must keep using getKey
        // consistently.
        Map<String, String> versionData = new HashMap<> ();//NOSONAR //InitializedAndNullAssignment
        OraclePreparedStatement l_preparedStatement = null; //NOSONAR //InitializedAndNullAssignment
        ResultSet l_resultSet = null;//NOSONAR //InitializedAndNullAssignment
        try {
            String versionQuery =
              "SELECT inv.component_type as COMPONENT_TYPE, inv.ipaddress as ETH0_IP_ADDRESS, inv.version as VERSION " +
              "FROM cm$emas_exalogic_sys_inv inv, TABLE(?) compTypes WHERE inv.component_type = compTypes.column_value " +
              "AND cm_target_guid = ?";

            l_preparedStatement = (OraclePreparedStatement) p_conn.prepareStatement (versionQuery);
            // Component types are bound as an SMP_EMD_STRING_ARRAY and joined through TABLE(?);
            // the second parameter restricts rows to the given system's GUID.
            JDBCUtil.setArray (p_conn, l_preparedStatement, 1, "SMP_EMD_STRING_ARRAY", compTypes.toArray ());//NOSONAR
            l_preparedStatement.setString (2, p_sysGuid);
            l_resultSet = l_preparedStatement.executeQuery ();
            String l_componentType = null;
            String l_version = null;
            String l_ipAddress = null;
            while (l_resultSet.next ()) {
                l_componentType = l_resultSet.getString ("COMPONENT_TYPE");
                l_version = l_resultSet.getString ("VERSION");
                l_ipAddress = l_resultSet.getString ("ETH0_IP_ADDRESS");
                String lKey = ExalogicDeployerUtil.getKey(l_ipAddress,l_componentType);
                // Rows with both component type and IP null produce no key and are skipped; rows
                // sharing a key overwrite, so the last version read wins.
                if (lKey != null) {
                  versionData.put(lKey, l_version);
                }
            }
        } catch (SQLException e) {
            ms_logger.severe ("Exception in fetching Exalogic member version data", e);
            // The error is logged and the original SQLException rethrown; the caller-owned
            // connection is left open.
            throw e;
        } finally {
            JDBCUtil.close (l_preparedStatement, l_resultSet);
        }
        return versionData;
    }

    public static void updatePatchPackagesBag(PatchPackageFactory pkgFactory, PatchPackagesBag patchPackagesBag,
                                              InputStream l_patchInputStream, String patchLocation, String patchID) throws IOException, PatchPackageException{
        // The stream is read as a gzip-compressed tar; the GZIPInputStream constructor reads the
        // gzip header, so input that is not gzip fails here with an IOException.
        GZIPInputStream l_patchGzipArchiveStream = new GZIPInputStream(l_patchInputStream);
        TarArchiveInputStream patchStream = new TarArchiveInputStream(l_patchGzipArchiveStream);
        PatchPackage patPkg=null;
        try {
            // Any failure while building the package from the archive is rethrown as an
            // IOException wrapping the cause.
            patPkg = MultiPatchProcessorImpl.getPatchPackageFromTGZ(pkgFactory, patchStream, patchLocation, patchID);
        } catch (Exception e) {
            throw new IOException(e);//NOSONAR
        }
        patchPackagesBag.add(patPkg);
        // The package just added becomes the primary one, so calling this again for another
        // archive replaces the primary package.
        patchPackagesBag.setPrimaryPatchPackage(patPkg);
    }

    /**
     * Adds proxyTarget to the associated targets of l_target unless it is already there.
     * @param l_target
     * @param proxyTarget
     */
    public static void updateAssociatedTargets(Target l_target, Target proxyTarget) {
        // Nothing happens when either target is null.
        if(l_target != null && proxyTarget != null) {
        List<Target> l_assocTgts = l_target.getAssociatedTargets();
        Boolean alreadyAdded = false;
        if (l_assocTgts != null) {
              for (Target l_alreadyPresentTgt : l_assocTgts) {
                // Associated targets are matched by GUID, so a proxy with the same GUID counts as
                // present even if it is a different object.
                if (proxyTarget.getGUID().equals(l_alreadyPresentTgt.getGUID())) {
                  alreadyAdded = true;
                  // An existing association only gets the parent's credentials when it has none,
                  // so credentials already set on it are kept.
                  setCredsIfNoSet(l_target, l_alreadyPresentTgt);
                  break;
                }
              }
            }
            if (l_assocTgts == null || !alreadyAdded) {
              // A new proxy always takes the parent target's credentials before being attached,
              // replacing any it carried.
              proxyTarget.setCreds(l_target.getCreds());
              l_target.addAssociatedTarget(proxyTarget);
            }

          }
    }

    /**
     * Copies the credentials of l_target to l_alreadyPresentTgt when the latter has none.
     * @param l_target
     * @param l_alreadyPresentTgt
     */
    private static void setCredsIfNoSet(Target l_target,
                                                 Target l_alreadyPresentTgt) {
        // Null and empty credential collections are treated alike; non-empty ones are left
        // untouched.
        if (null == l_alreadyPresentTgt.getCreds() ||
            l_alreadyPresentTgt.getCreds().isEmpty()) {
            l_alreadyPresentTgt.setCreds(l_target.getCreds());
        }
    }


}
