package oracle.sysman.emas.sdk.model.mas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthService;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Utility class.
 * 
 */
public class MasUtils
{


    private static LoggerWrapper s_log = LoggerWrapper.getLogger(MasUtils.class);

    private static String DEFAULT_FEDERATION_PREFIX = "oracle.as.jmx.federation";

    private static String DEFAULT_FEDERATION_SUFFIX = "/System//";

    private static String MAS_TOPOLOGY_HIERARCHY_SEPARATOR = "/";

    //  Constants for AS target name to Topology node id mapping
    private static final String AS_TARGET_NAME_SEPARATOR = "_";

    private static final String FARM_TYPE = "oracle_mas_farm";

    /**
     * Constructor.
     */
    private MasUtils()
    {

    }

    /**
     * Invoke an operation on a MAS mbean. Cannot call this directly, delegate to JMXUtil instead
     * 
     * @throws EMSystemException
     * @param connection connection
     * @param objName name of Object to which operation is invoked<br>
     * @param methodName operation name
     * @param params parameters
     * @param signatures signature
     * @return mbean operation output
     */
    @Deprecated
    public static Object invokeMasMBean(MBeanServerConnection connection, ObjectName objName, String methodName, Object params[],
            String signatures[])
    {
        return JMXUtil.invokeOperation(connection, objName, methodName, params, signatures);
    }

    /**
     * Query ObjectName list using mbean server connection. Cannot call this directly, delegate to JMXUtil instead
     * 
     * @throws EMSystemException
     * @param connection connection
     * @param query query
     * @return ObjectName list
     */
    @Deprecated
    public static List<ObjectName> queryObjectNames(MBeanServerConnection connection, ObjectName query)
    {
        return new ArrayList<ObjectName>(JMXUtil.queryObjectNames(connection, query));
    }

    /**
     * return the user visible name for mas mbean, all topology mbean have this operation
     * 
     * @param connection connection
     * @param objectName objectName
     * @return String, UserVisibileName
     */
    public static String getUserVisibleName(MBeanServerConnection connection, ObjectName objectName)
    {
        String name = (String) JMXUtil.invokeOperation(connection, objectName, "getUserVisibleName", new Object[] {}, new String[] {});
        return name;
    }

    /**
     * @param connection connection
     * @param objectName objectName
     * @return String, Canonical Path
     */
    public static String getCanonicalPath(MBeanServerConnection connection, ObjectName objectName)
    {
        String name = (String) JMXUtil.invokeOperation(connection, objectName, "getCanonicalPath", new Object[] {}, new String[] {});
        return name;
    }

    public static String stripFarmRoot(String canonicalPath)
    {
        if (canonicalPath == null)
            return null;

        int index = 0;
        // Keeps only the text after the first "_FarmRoot". Example: "/x_FarmRoot/Farm/i" gives
        // "/Farm/i"; paths without the marker are returned unchanged.
        if ((index = canonicalPath.indexOf("_FarmRoot")) != -1)
            return canonicalPath.substring(index + "_FarmRoot".length());
        else
            return canonicalPath;
    }

    public static String getAttribute(MBeanServerConnection connection, String attributeGetter, ObjectName objectName)
    {
        Object name = JMXUtil.invokeOperation(connection, objectName, attributeGetter, new Object[] {}, new String[] {});
        // Throws NullPointerException if the operation returns null.
        return name.toString();
    }

    /**
     * Get the object name of the MAS mbean
     * 
     * @param connection
     * @return ObjectName
     */
    public static ObjectName getMasObjectName(MBeanServerConnection connection)
    {
        //  we'll perform a Topology Query to get the ObjectName of a mas object
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "FarmRoot.AdminServer");

        ObjectName oname = JMXUtil.queryObjectName(connection, "OracleAS_Topology_Nodes", props);

        return oname;
    }

    /**
     * Get the farm object name. Now only one farm is assumed.
     * 
     * @param connection
     * @return ObjectName
     */
    public static ObjectName getFarmObjectName(MBeanServerConnection connection)
    {
        //  we'll perform a Topology Query to get the ObjectName of the FarmMBean
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "FarmRoot.Farm");

        ObjectName oname = JMXUtil.queryObjectName(connection, "OracleAS_Topology_Nodes", props);

        return oname;
    }

    /**
     * Get all the groups' ObjectName.
     * 
     * @param connection
     * @return ObjectName[]
     */
    public static ObjectName[] getGroups(MBeanServerConnection connection)
    {
        ObjectName groupsArray[] = (ObjectName[]) JMXUtil.invokeOperation(connection, getFarmObjectName(connection), "groups", new Object[] {},
                new String[] {});

        return groupsArray;
    }

    /**
     * Get all the ASInstall's ObjectName.
     * 
     * @param connection
     * @return Set&lt;ObjectName&gt;
     */
    public static Set<ObjectName> getASInstalls(MBeanServerConnection connection)
    {
        //  we'll perform a Topology Query to get the ObjectNames of the ASInstalls
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "FarmRoot.Farm.ASInstall");

        return JMXUtil.queryObjectNames(connection, "OracleAS_Topology_Nodes", props);
    }

    /**
     * Get all the OracleDatabaseSchema's ObjectName.
     * 
     * @param connection
     * @return Set&lt;ObjectName&gt;
     */
    public static Set<ObjectName> getOracleDatabaseSchema(MBeanServerConnection connection)
    {
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "FarmRoot.Farm.OracleDatabaseServer.OracleDatabaseSchema");

        return JMXUtil.queryObjectNames(connection, "OracleAS_Topology_Nodes", props);
    }

    /**
     * Get all the FileBaseMDSSchema's ObjectName.
     * 
     * @param connection
     * @return Set&lt;ObjectName&gt;
     */
    public static Set<ObjectName> getFileBaseMDSSchema(MBeanServerConnection connection)
    {
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "FarmRoot.Farm.MDSFileRepository");

        return JMXUtil.queryObjectNames(connection, "OracleAS_Topology_Nodes", props);
    }

    /**
     * Get all the ASInstance's ObjectName.
     * 
     * @param connection
     * @return Set&lt;ObjectName&gt;
     */
    public static Set<ObjectName> getASInstances(MBeanServerConnection connection)
    {
        // we'll perform a Topology Query to get the ObjectNames of the ASInstances
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", "FarmRoot.Farm.ASInstance");

        return JMXUtil.queryObjectNames(connection, "OracleAS_Topology_Nodes", props);
    }

    public static Set<ObjectName> getObjectNames4TopoType(MBeanServerConnection connection, String topoType)
    {
        // we'll perform a Topology Query to get the ObjectNames of the given topology type
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", topoType);

        return JMXUtil.queryObjectNames(connection, "OracleAS_Topology_Nodes", props);
    }

    /**
     * Get the jmx object name of the first AsInstance which has the userVisibleName passed in.
     * 
     * @param connection
     * @param userVisibleName
     * @return ObjectName, or null if none matches
     */
    public static ObjectName getASInstanceByUserVisibleName(MBeanServerConnection connection, String userVisibleName)
    {
        ObjectName asInstanceObjectName;
        ObjectName onAsInstance = null;

        Iterator it2 = (getASInstances(connection)).iterator();
        while (it2.hasNext())
        {
            asInstanceObjectName = (ObjectName) it2.next();
            String name2 = getUserVisibleName(connection, asInstanceObjectName);
            // Throws NullPointerException if userVisibleName is null; a node whose visible name is
            // null also throws, because compareTo rejects a null argument.
            if (userVisibleName.compareTo(name2) == 0)
            {
                onAsInstance = asInstanceObjectName;
                break;
            }

        }

        return onAsInstance;
    }

    /**
     * Get the object names of all AsInstances whose oracle home is the directory of the given AsInstall.
     * 
     * @param connection
     * @param asInstallObjectName
     * @return Set&lt;ObjectName&gt;
     */
    @Deprecated
    public static Set<ObjectName> getAsInstancesForAsInstall(MBeanServerConnection connection, ObjectName asInstallObjectName)
    {
        Set<ObjectName> asInstanceList = new HashSet<ObjectName>();

        String oracleHome = (String) JMXUtil.invokeOperation(connection, asInstallObjectName, "getDirectory", new Object[] {}, new String[] {});

        Collection<ObjectName> topoNodes = MasUtils.getASInstances(connection);

        //  find all AsInstances which have the same oracleHome
        for (ObjectName oname : topoNodes)
        {
            String oracleHome4Instance = (String) JMXUtil
                    .invokeOperation(connection, oname, "getOracleHome", new Object[] {}, new String[] {});

            // Nodes with either home null are skipped, so a null install directory yields an empty
            // set.
            if (oracleHome4Instance != null && oracleHome != null && oracleHome.compareTo(oracleHome4Instance) == 0)
            {
                asInstanceList.add(oname);
            }
        }

        return asInstanceList;
    }

    /**
     * Get all the SystemComponent's ObjectName of the given AsInstance.
     * 
     * @param connection
     * @param asInstanceObjectName
     * @return Set&lt;ObjectName&gt;
     */
    public static Set<ObjectName> getSysComponentsForAsInstance(MBeanServerConnection connection, ObjectName asInstanceObjectName)
    {
        ObjectName nameArray[] = (ObjectName[]) JMXUtil.invokeOperation(connection, asInstanceObjectName, "children", new Object[] {},
                new String[] {});

        Set<ObjectName> sysComponents = new HashSet<ObjectName>();
        // Throws NullPointerException if the operation returns null instead of an empty array.
        for (int i = 0; i < nameArray.length; i++)
        {
            ObjectName objectName = nameArray[i];
            // A child without a baseClass key makes compareTo throw NullPointerException.
            if (objectName != null && "SystemComponent".compareTo(objectName.getKeyProperty("baseClass")) == 0)
            {
                sysComponents.add(objectName);
            }

        }

        return sysComponents;
    }

    /**
     * Get the group members of the given Group.
     * 
     * @param connection
     * @param groupObjectName
     * @return ObjectName[] of the members
     */
    public static ObjectName[] getGroupMembers(MBeanServerConnection connection, ObjectName groupObjectName)
    {
        ObjectName nameArray[] = (ObjectName[]) JMXUtil.invokeOperation(connection, groupObjectName, "members", new Object[] {}, new String[] {});

        return nameArray;
    }

    /**
     * Get the type of the given SystemComponent.
     * 
     * @param connection
     * @param systemCompObjName
     * @return String
     */
    public static String getComponentType(MBeanServerConnection connection, ObjectName systemCompObjName)
    {
        String type = (String) JMXUtil.invokeOperation(connection, systemCompObjName, "getComponentType", new Object[] {}, new String[] {});

        return type;
    }

    /**
     * Get the host of the given AsInstance.
     * 
     * @param connection
     * @param asInstanceObjName
     * @return String :host
     */
    public static String getHostForASInstance(MBeanServerConnection connection, ObjectName asInstanceObjName)
    {
        ObjectName name = (ObjectName) JMXUtil.invokeOperation(connection, asInstanceObjName, "getHost", new Object[] {}, new String[] {});

        String host = getUserVisibleName(connection, name);

        return host;
    }

    /**
     * Get the AsInstance object name of the given component.
     * 
     * @param connection
     * @param componentObjectName
     * @return ObjectName
     */
    public static ObjectName getASInstanceForComponent(MBeanServerConnection connection, ObjectName componentObjectName)
    {
        ObjectName onParent = componentObjectName;
        // Walks up at least one level, so a node that is itself an ASInstance returns its parent's
        // ASInstance. There is no guard if the chain reaches the root: a null parent throws
        // NullPointerException.
        do
        {
            onParent = (ObjectName) JMXUtil.invokeOperation(connection, onParent, "getParent", new Object[] {}, new String[] {});
        }
        while ("FarmRoot.Farm.ASInstance".compareTo(onParent.getKeyProperty("type")) != 0);

        return onParent;

    }

    /**
     * Get the host of the given component.
     * 
     * @param connection
     * @param componentObjectName
     * @return String
     */
    public static String getHostForComponent(MBeanServerConnection connection, ObjectName componentObjectName)
    {
        return getHostForASInstance(connection, MasUtils.getASInstanceForComponent(connection, componentObjectName));

    }

    /**
     * Get the group membership of the given Sytem Components.
     * 
     * @param connection
     * @param componentObjectName
     * @return Set&lt;ObjectName&gt;
     */
    public static Set<ObjectName> getGroupMembershipForComponent(MBeanServerConnection connection, ObjectName componentObjectName)
    {
        Set<ObjectName> groupsSet = new HashSet<ObjectName>();

        ObjectName groups[] = MasUtils.getGroups(connection);
        for (int i = 0; i < groups.length; i++)
        {
            ObjectName members[] = MasUtils.getGroupMembers(connection, groups[i]);
            for (int j = 0; j < members.length; j++)
            {
                // Compares by string form rather than ObjectName.equals, so key order inside the
                // names matters.
                if (componentObjectName.toString().compareTo(members[j].toString()) == 0)
                {
                    groupsSet.add(groups[i]);
                    break;
                }
            }
        }

        return groupsSet;
    }

    /**
     * Start a Process (object) .
     * 
     * @param connection
     * @param serviceObjName
     * @return Object
     */
    public static Object startProcess(MBeanServerConnection connection, ObjectName serviceObjName)
    {
        Map<String, String> pcsProps = new HashMap<String, String>();
        pcsProps.put("name", "ProcessControlService");

        // The second argument is passed as null.
        Object status = JMXUtil.invokeOperation(connection, JMXUtil.createObjectName(pcsProps), "startProc", new Object[] { serviceObjName, null },
                new String[] { "javax.management.ObjectName", "java.lang.String" });

        return status;

    }

    /**
     * Stop a Process (object) .
     * 
     * @param connection
     * @param serviceObjName
     * @return Object
     */
    public static Object stopProcess(MBeanServerConnection connection, ObjectName serviceObjName)
    {
        Map<String, String> pcsProps = new HashMap<String, String>();
        pcsProps.put("name", "ProcessControlService");

        Object status = JMXUtil.invokeOperation(connection, JMXUtil.createObjectName(pcsProps), "stopProc", new Object[] { serviceObjName, null },
                new String[] { "javax.management.ObjectName", "java.lang.String" });

        return status;

    }

    /**
     * Create a system component for the AsInstance.
     * 
     * @param connection
     * @param instanceObjectName
     * @return ObjectName
     */
    public static ObjectName createSysComponent(MBeanServerConnection connection, ObjectName instanceObjectName, String componentName,
            String componentType, Map createPara)
    {

        String s = String.class.getName();
        String mapString = Map.class.getName();
        Object obj = null;
        if (createPara == null)
        {
            obj = JMXUtil.invokeOperation(connection, instanceObjectName, "createComponent", new Object[] { componentName, componentType,
                    "default" }, new String[] { s, s, s });
        }
        else
        {
            obj = JMXUtil.invokeOperation(connection, instanceObjectName, "createComponent", new Object[] { componentName, componentType,
                    "default", createPara }, new String[] { s, s, s, mapString });
        }

        return (ObjectName) obj;

    }

    /**
     * Create a component.
     * 
     * @throws EMSystemException
     * @param connection connection
     * @param instanceObjectName
     * @param componentName
     * @param componentType
     * @param createPara
     * @return ObjectName
     */
    public static ObjectName createComponentForMasInstance(MBeanServerConnection connection, ObjectName instanceObjectName,
            String componentName, String componentType, Map createPara)
    {
        MasUtils.beginTransaction(connection);

        String s = String.class.getName();
        String mapString = Map.class.getName();
        Object obj = null;
        try
        {
            if (createPara == null)
            {
                obj = JMXUtil.invokeOperation(connection, instanceObjectName, "createComponent", new Object[] { componentName, componentType,
                        "default" }, new String[] { s, s, s });
            }
            else
            {
                obj = JMXUtil.invokeOperation(connection, instanceObjectName, "createComponent", new Object[] { componentName, componentType,
                        "default", createPara }, new String[] { s, s, s, mapString });
            }
            // If createComponent fails, the transaction opened above is rolled back.
            MasUtils.commitTransaction(connection);
        }
        catch (RuntimeException e)
        {
            MasUtils.rollbackTransaction(connection);
            throw e;
        }

        return (ObjectName) obj;

    }

    /**
     * Remove a component.
     * 
     * @throws EMSystemException
     * @param connection connection
     * @param componentObjectName
     * @return ObjectName
     */
    public static ObjectName removeComponentForMasInstance(MBeanServerConnection connection, ObjectName componentObjectName)
    {
        // Resolved before the transaction begins, so a lookup failure leaves no transaction open.
        ObjectName parentON = MasUtils.getASInstanceForComponent(connection, componentObjectName);

        MasUtils.beginTransaction(connection);

        String componentName = getUserVisibleName(connection, componentObjectName);

        // A failed removeComponent rolls the transaction back.
        Object obj = null;
        try
        {
            obj = JMXUtil.invokeOperation(connection, parentON, "removeComponent", new Object[] { componentName, "true", "true" }, new String[] {
                String.class.getName(), String.class.getName(), String.class.getName() });

            MasUtils.commitTransaction(connection);
        }
        catch (RuntimeException e)
        {
            MasUtils.rollbackTransaction(connection);
            throw e;
        }

        return (ObjectName) obj;
    }

    /**
     * get the number of config doc of this topology node. Currently always 0.
     * 
     * @param connection
     * @return int
     */
    public static int getNumConfigDocs(MBeanServerConnection connection, ObjectName topologyNode)
    {
        return 0;
    }

    /**
     * Begin Transction.
     * 
     * @throws EMSystemException
     * @param connection connection
     */
    public static void beginTransaction(MBeanServerConnection connection)
    {
        // Each call runs a fresh topology query for the AdminServer MBean; begin, commit and
        // rollback each query it again.
        JMXUtil.invokeOperation(connection, MasUtils.getMasObjectName(connection), "beginReadWriteTransaction", new Object[] {}, new String[] {});
    }

    /**
     * Get ASInstance ObjectName of hosting the AdminServer.
     * 
     * @param connection
     * @return ObjectName
     */
    public static ObjectName getAdminServerInstance(MBeanServerConnection connection)
    {
        return (ObjectName) JMXUtil.invokeOperation(connection, MasUtils.getMasObjectName(connection), "getAdminServerInstance", new Object[] {},
                new String[] {});
    }

    /**
     * Commit Transction.
     * 
     * @throws EMSystemException
     * @param connection connection
     */
    public static void commitTransaction(MBeanServerConnection connection)
    {
        JMXUtil.invokeOperation(connection, MasUtils.getMasObjectName(connection), "commitTransaction", new Object[] {}, new String[] {});
    }

    /**
     * Rollback Transction.
     * 
     * @throws EMSystemException
     * @param connection connection
     */
    public static void rollbackTransaction(MBeanServerConnection connection)
    {
        JMXUtil.invokeOperation(connection, MasUtils.getMasObjectName(connection), "rollbackTransaction", new Object[] {}, new String[] {});
    }

    /**
     * Currently always returns null.
     * 
     * @param connection connection
     * @param farmName
     * @param instanceName
     * @param componentName
     * @param componentType
     * @return null
     */
    public static ObjectName getObjectName(MBeanServerConnection connection, String farmName, String instanceName, String componentName,
            String componentType)
    {

        ObjectName topoService = null;
        ObjectName searchedObjectName = null;
        String canonicalPath = null;
        return null;
    }

    public static void setEndPointRange(MBeanServerConnection connection, int low, int high, ObjectName endPointON)
    {
        // No operation.
    }

    /**
     * @param connection
     * @param repoName User Visisble Name for the MDS Metadata Repository MBean
     * @param dir : the directory to register, this is the fixed directory local to the ADmin Server
     * @return Returns an Object to hold the result of the operation.
     */
    public static Object registerFileBasedRepo(MBeanServerConnection connection, String repoName, String dir)
    {

        ObjectName farmObjectName = MasUtils.getFarmObjectName(connection);
        Object params[] = { farmObjectName, repoName, dir };
        String sig[] = { ObjectName.class.getName(), String.class.getName(), String.class.getName() };
        Object result = null;
        ObjectName MDSServiceObjectName;

        try
        {
            MDSServiceObjectName = new ObjectName("OracleAS_Admin_Services:name=MDSMASService");
        }
        catch (MalformedObjectNameException e)
        {

            String msg = "Error getting MDSMASService MBeanObject";
            s_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
        }

        // Begin is outside the try, so a failure to begin is not followed by a rollback; a failing
        // commit is rolled back.
        MasUtils.beginTransaction(connection);
        try
        {

            result = JMXUtil.invokeOperation(connection, MDSServiceObjectName, "registerMetadataFileRepository", params, sig);

            // Commit sits inside the try, so a commit that throws EMSystemException is also rolled
            // back and rethrown. Other runtime exceptions skip the rollback.
            MasUtils.commitTransaction(connection);
        }
        catch (EMSystemException e)
        {
            MasUtils.rollbackTransaction(connection);
            throw e;
        }

        if (result != null)
        {
            s_log.debug("invok registerMetadataFileRepository sucessfully returns: " + result.toString());
        }

        return result;

    }

    /**
     * @param connection
     * @param repoName User Visisble Name for the MDS Metadata Repository MBean
     * @return Returns an Object to hold the result of the operation.
     */
    public static Object unRegisterFileBasedRepo(MBeanServerConnection connection, String repoName)
    {

        Set<ObjectName> fileBaseRepoSet = MasUtils.getFileBaseMDSSchema(connection);
        ObjectName objectName = null;
        for (ObjectName obName : fileBaseRepoSet)
        {
            String repoName2 = MasUtils.getUserVisibleName(connection, obName);
            // Matching is exact and case-sensitive; the first match wins.
            if (repoName2 != null && repoName2.compareTo(repoName) == 0)
            {
                objectName = obName;
                break;
            }
        }

        // Fails before any transaction is opened when no repository has this name.
        if (objectName == null)
        {
            String msg = "Can't find repoName!";
            s_log.error(msg);
            LocalizedMessage conciseMesage = new LocalizedMessage(msg);
            LocalizedMessage detailMesage = new LocalizedMessage(msg);
            throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage);

        }

        Object params[] = { objectName };
        String sig[] = { ObjectName.class.getName() };
        Object result = null;
        ObjectName MDSServiceObjectName;

        try
        {
            MDSServiceObjectName = new ObjectName("OracleAS_Admin_Services:name=MDSMASService");
        }
        catch (MalformedObjectNameException e)
        {

            String msg = "Error getting MDSMASService MBeanObject";
            s_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
        }

        MasUtils.beginTransaction(connection);
        try
        {

            result = JMXUtil.invokeOperation(connection, MDSServiceObjectName, "deRegisterMetadataFileRepository", params, sig);

            MasUtils.commitTransaction(connection);
        }
        catch (EMSystemException e)
        {
            MasUtils.rollbackTransaction(connection);
            throw e;
        }

        if (result != null)
        {
            s_log.debug("invok deRegisterMetadataFileRepository sucessfully returns: " + result.toString());
        }

        return result;

    }

    /**
     * @param connection
     * @param objectName Object Name of the mbean to target this operation to
     * @param action A valid PCS action
     * @return Returns an Object to hold the result of the operation.
     */
    public static Object callPCSCommands(MBeanServerConnection connection, ObjectName objectName, String action)
    {

        // The null second parameter is sent with the type Map, unlike startProcess, which declares
        // String.
        Object params[] = { objectName, null };
        String sig[] = { ObjectName.class.getName(), Map.class.getName() };
        Object result = null;
        ObjectName s_PmServiceObjectName;

        try
        {
            s_PmServiceObjectName = new ObjectName("OracleAS_Admin_Services:name=ProcessControlService");
        }
        catch (MalformedObjectNameException e)
        {

            String msg = "Error getting Process Control Service MBeanObject";
            s_log.error(msg, e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
        }
        result = JMXUtil.invokeOperation(connection, s_PmServiceObjectName, action, params, sig);
        if (result != null)
        {
            s_log.debug("invok pcs sucessfully returns: " + result.toString());
        }
        return result;

    }

    /* ******************************************************************************
     * Methods for mapping AS Target Name to Topology Node ID and vice versa
     *******************************************************************************/

    public static String getASTargetName(String masID, String topologyNodeID)
    {
        // Inverse of getMasID and getTopologyNodeID, which split on the first "_". This only
        // round-trips when masID has no "_". Example: "m1" and "a_b" give "m1_a_b", which splits
        // back to "m1" and "a_b".
        return masID + AS_TARGET_NAME_SEPARATOR + topologyNodeID;
    }

    /**
     * Gets the Mas ID for a given Mas AS target name
     * 
     * @param targetName Mas AS target name
     * @return Mas ID
     */
    public static String getMasID(String targetName)
    {
        // Uses the first separator, so everything after it, including further "_", is the node id.
        int separatorIndex = targetName.indexOf(AS_TARGET_NAME_SEPARATOR);
        if (separatorIndex == -1)
        {
            throw new IllegalArgumentException("targetName is not a valid AS target name");
        }

        return targetName.substring(0, separatorIndex);
    }

    /**
     * Gets the Topology node id for the given Mas AS target name.
     * 
     * @param targetName Mas AS target name
     * @return topology node id
     */
    public static String getTopologyNodeID(String targetName)
    {
        int separatorIndex = targetName.indexOf(AS_TARGET_NAME_SEPARATOR);
        if (separatorIndex == -1)
        {
            throw new IllegalArgumentException("targetName is not a valid AS target name");
        }

        return targetName.substring(separatorIndex + 1);
    }

    /**
     * Gets the Topology node ids for the given Mas AS target names.
     * 
     * @param targetNames array of Mas AS target names
     * @return array of topology node ids corresponding to the given target names
     */
    public static String[] getTopologyNodeIDs(String[] targetNames)
    {
        String[] topologyNodeIDs = new String[targetNames.length];
        for (int i = 0; i < targetNames.length; i++)
        {
            topologyNodeIDs[i] = getTopologyNodeID(targetNames[i]);
        }
        return topologyNodeIDs;
    }

    public static ObjectName getTopologyNode(MBeanServerConnection masConn, String topologyNodeId)
    {
        Map<String, String> getNodeProps = new HashMap<String, String>();
        getNodeProps.put("name", topologyNodeId);
        return JMXUtil.queryObjectName(masConn, "OracleAS_Topology_Nodes", getNodeProps);
    }

    /**
     * Check if a user has certain permission to an object (identified by permission class/target/actions) on an AS target.
     * This method should be used only if we do not have user security context. Otherwise, we use
     * <code>EMTargetAuthService.checkTargetPermission(...)</code> instead.
     * 
     * @param masConnection JMX connection to an AS
     * @param permissionClass permission class
     * @param permissionTarget permission target
     * @param permissionActions permission actions
     * @return true, if user has the specified permission, false otherwise
     * @throws Exception if any error occurred
     */
    public static boolean checkPermission(MBeanServerConnection masConnection, String permissionClass, String permissionTarget,
            String permissionActions) throws Exception
    {
        ObjectName farmObj = getFarmObjectName(masConnection);
        String farmName = (String) JMXUtil.invokeOperation(masConnection, farmObj, "getCanonicalName", new Object[] {}, new String[] {});

        EMSecurityContext context = EMSecurityContext.getSecurityContext();

        // The farm's canonical name is used as the farm target name when the connection is looked
        // up.
        EMTargetConnection targetConn = context.getTargetConnection(farmName, FARM_TYPE);

        EMTargetAuthService service = context.getTargetAuthService(targetConn);

        TargetPermissionDescription p1 = new TargetPermissionDescription(permissionClass, permissionTarget, permissionActions);

        return service.checkTargetPermission(p1);
    }

    /**
     * Check if a user has certain permission to an object (identified by permission class/target/actions) on an AS target
     * instance identified by the given target name and type. This method should be used only if we do not have user
     * security context. Otherwise, we use <code>EMTargetAuthService.checkTargetPermission(...)</code> instead.
     * 
     * @param targetName target instance name
     * @param targetType target instance type
     * @param permissionClass permission class
     * @param permissionTarget permission target
     * @param permissionActions permission actions
     * @return true, if user has the specified permission, false otherwise
     * @throws Exception if any error occurred
     */
    public static boolean checkPermission(String targetName, String targetType, String permissionClass, String permissionTarget, String permissionActions)
            throws Exception
    {
        TargetInstance inst = TargetUtil.getTargetInstance(targetName, targetType);
        String farmName = null;

        // Non-farm targets are mapped to their first associated farm; if none is associated,
        // farmName stays null.
        if (!targetType.equals(FARM_TYPE))
        {
            Vector<AssocTargetInstance> assocInstances = inst.getAssocTargetInstances();
            Iterator iter = assocInstances.iterator();
            while (iter.hasNext())
            {
                AssocTargetInstance thisAssocInst = (AssocTargetInstance) iter.next();
                if (thisAssocInst.getAssocTgtType().equals(FARM_TYPE))
                {
                    farmName = thisAssocInst.getAssocTgtName();
                    break;
                }
            }
        }
        else
        {
            farmName = targetName;
        }

        EMSecurityContext context = EMSecurityContext.getSecurityContext();

        EMTargetConnection targetConn = context.getTargetConnection(farmName, FARM_TYPE);
        // A missing or dead connection yields false rather than an exception.
        if (targetConn.getConnection() == null || !targetConn.isAlive())
            return false;

        EMTargetAuthService service = context.getTargetAuthService(targetConn);

        // The permission target is sent with a "node=" prefix, unlike the connection-based
        // overload, which passes it as given.
        TargetPermissionDescription p1 = new TargetPermissionDescription(permissionClass, "node=" + permissionTarget, permissionActions);
        return service.checkTargetPermission(p1);
    }

    /**
     * Check if a user has certain permission to an object (identified by permission class/target/actions) on an AS target
     * instance identified by the given target name and type. This method should be used only if we do not have user
     * security context. Otherwise, we use <code>EMTargetAuthService.checkTargetPermission(...)</code> instead.
     * 
     * @param targetName target instance name
     * @param targetType target instance type
     * @param serviceName name of service on which permission is to be checked. This is required since serviceName is a
     * mandatory field for ASServices permission checks.
     * @param permissionClass permission class
     * @param permissionTarget permission target
     * @param permissionActions permission actions
     * @return true, if user has the specified permission, false otherwise
     * @throws Exception if any error occurred
     */
    public static boolean checkPermission(String targetName, String targetType, String serviceName, String permissionClass,
            String permissionTarget, String permissionActions) throws Exception
    {
        TargetInstance inst = TargetUtil.getTargetInstance(targetName, targetType);
        String farmName = null;

        if (!targetType.equals(FARM_TYPE))
        {
            Vector<AssocTargetInstance> assocInstances = inst.getAssocTargetInstances();
            Iterator iter = assocInstances.iterator();
            while (iter.hasNext())
            {
                AssocTargetInstance thisAssocInst = (AssocTargetInstance) iter.next();
                if (thisAssocInst.getAssocTgtType().equals(FARM_TYPE))
                {
                    farmName = thisAssocInst.getAssocTgtName();
                    break;
                }
            }
        }
        else
        {
            farmName = targetName;
        }

        EMSecurityContext context = EMSecurityContext.getSecurityContext();

        EMTargetConnection targetConn = context.getTargetConnection(farmName, FARM_TYPE);
        if (targetConn.getConnection() == null || !targetConn.isAlive())
            return false;

        EMTargetAuthService service = context.getTargetAuthService(targetConn);

        // Example: service "s" and target "t" give "serviceName=s,node=t".
        TargetPermissionDescription p1 = new TargetPermissionDescription(permissionClass, "serviceName=" + serviceName + ",node=" + permissionTarget,
                permissionActions);
        return service.checkTargetPermission(p1);
    }

    /**
     * Get the <strong><em>InternalID</em></strong> property of the given Topology Node ObjectName
     * 
     * @param masConnection JMX connection to an AS
     * @param topoNodeObjName the ObjectName of the topology node for which the InternalID is required
     * @return InternalID property of the given topology node ObjectName
     * @throws MalformedObjectNameException Exception in creating the required ObjectName
     */
    public static String getInternalID(MBeanServerConnection masConnection, ObjectName topoNodeObjName) throws MalformedObjectNameException
    {
        String internalID = (String) JMXUtil.invokeOperation(masConnection, topoNodeObjName, "getInternalID", new Object[] {}, new String[] {});
        return internalID;
    }

    /**
     * Get the <em><strong>InternalID</strong></em> of the <em>Farm</em> reachable through the given connection.
     * 
     * @param masConnection JMX connection to an AS
     * @return InternalID property of the Farm
     * @throws MalformedObjectNameException Exception in creating the required ObjectName
     */
    public static String getFarmInternalID(MBeanServerConnection masConnection) throws MalformedObjectNameException
    {
        ObjectName farmObj = getFarmObjectName(masConnection);
        String farmInternalID = (String) JMXUtil.invokeOperation(masConnection, farmObj, "getInternalID", new Object[] {}, new String[] {});

        return farmInternalID;
    }

    /**
     * This API gets a canonical path to the appropriate OC4J instance on the to-be-federated AS Instance given a
     * targetName.
     */
    private static String getCanonicalPathToOc4jForFederation(String targetName)
    {
        s_log.debug("getCanonicalPathToOc4jForFederation called with targetName = " + targetName);

        if (targetName == null)
            return null;

        // Splits on "/" after trimming, so a name starting with "/" yields an empty first element;
        // components[1..3] are the first three path segments. Example: "/Farm_x/inst1/oc4j1/app"
        // gives ["", "Farm_x", "inst1", "oc4j1", "app"].
        String components[] = targetName.trim().split(MAS_TOPOLOGY_HIERARCHY_SEPARATOR);

        s_log.debug("getCanonicalPathToOc4jForFederation: num components after splitting " + targetName + " is " + components.length);

        // At least four elements are needed because indexes 1 to 3 are read below; shorter names
        // yield null rather than an index exception.
        if (components.length < 4)
            return null;

        StringBuffer canonicalPath = new StringBuffer();
        // Only segments 1 to 3 are kept, so "/Farm_x/inst1/oc4j1/app" becomes
        // "/Farm_x/inst1/oc4j1/" and deeper segments are dropped.
        for (int i = 1; i <= 3; ++i)
        {
            canonicalPath.append(MAS_TOPOLOGY_HIERARCHY_SEPARATOR + components[i]);

            s_log.debug("getCanonicalPathToOc4jForFederation: append " + components[i] + " to canonicalPath.");
        }
        canonicalPath.append(MAS_TOPOLOGY_HIERARCHY_SEPARATOR);

        String canonicalPathToFederatedOc4j = canonicalPath.toString();

        s_log.debug("getCanonicalPathToOc4jForFederation: returning: " + canonicalPathToFederatedOc4j);

        return canonicalPathToFederatedOc4j;
    }

    /**
     * This API returns the Object Name that needs to be used to connect to a federated Object Name.
     */
    private static ObjectName getFederationObjectNameFromCanonicalPath(String canonicalPathToOc4j, ObjectName localObjName, int jvmId)
            throws MalformedObjectNameException
    {
        // Builds prefix + path + jvmId + suffix + local name. Example: path
        // "/Farm_x/inst1/oc4j1/", jvmId 0 and local "d:type=T" give
        // "oracle.as.jmx.federation/Farm_x/inst1/oc4j1/0/System//d:type=T".
        StringBuffer federatedObjectName = new StringBuffer();
        federatedObjectName.append(DEFAULT_FEDERATION_PREFIX);
        federatedObjectName.append(canonicalPathToOc4j);
        // Adds the separator only when missing, so the jvmId is always preceded by exactly one "/"
        // from this step whatever the caller passed.
        if (!canonicalPathToOc4j.endsWith(MAS_TOPOLOGY_HIERARCHY_SEPARATOR))
            federatedObjectName.append(MAS_TOPOLOGY_HIERARCHY_SEPARATOR);
        federatedObjectName.append(String.valueOf(jvmId));
        federatedObjectName.append(DEFAULT_FEDERATION_SUFFIX);
        federatedObjectName.append(localObjName);

        return new ObjectName(federatedObjectName.toString());
    }

    /**
     * Same string as getFederationObjectNameFromCanonicalPath but without the local ObjectName, so
     * callers can append their own domain.
     */
    private static String getFederationPrefixFromCanonicalPath(String canonicalPathToOc4j, int jvmId)
    {
        StringBuffer federatedObjectName = new StringBuffer();
        federatedObjectName.append(DEFAULT_FEDERATION_PREFIX);
        federatedObjectName.append(canonicalPathToOc4j);
        if (!canonicalPathToOc4j.endsWith(MAS_TOPOLOGY_HIERARCHY_SEPARATOR))
            federatedObjectName.append(MAS_TOPOLOGY_HIERARCHY_SEPARATOR);
        federatedObjectName.append(String.valueOf(jvmId));
        federatedObjectName.append(DEFAULT_FEDERATION_SUFFIX);

        return federatedObjectName.toString();
    }

    /**
     * This API returns the Object Name that needs to be used to connect to a federated Object Name.
     */
    public static ObjectName getFederationObjectName(String j2eeTargetName, ObjectName localObjName, int jvmId)
            throws MalformedObjectNameException
    {
        // A null result means the name had fewer than four path elements.
        String canonicalPathToOc4j = getCanonicalPathToOc4jForFederation(j2eeTargetName);
        if (canonicalPathToOc4j == null)
            return null;

        return getFederationObjectNameFromCanonicalPath(canonicalPathToOc4j, localObjName, jvmId);
    }

    /**
     * This API returns the Object Name that needs to be used to connect to a federated Object Name.
     */
    public static ObjectName getFederationObjectName(String j2eeTargetName, ObjectName localObjName) throws MalformedObjectNameException
    {
        // JVM id 0 is the default.
        return getFederationObjectName(j2eeTargetName, localObjName, 0);
    }

    /**
     * This API returns the Federation Namespace Prefix for any JMXNamespaces on the SI belonging to a to-be-federated AS
     * Instance.
     */
    public static String getFederationNamespacePrefix(String j2eeTargetName, int jvmId)
    {
        String canonicalPathToOc4j = getCanonicalPathToOc4jForFederation(j2eeTargetName);
        if (canonicalPathToOc4j == null)
            return null;

        return getFederationPrefixFromCanonicalPath(canonicalPathToOc4j, jvmId);
    }

    /**
     * This API queries the Federation Namespace for the given Object Name.
     */
    public static ObjectName queryFederationObjectName(MBeanServerConnection conn, String localDomain, String j2eeTargetName, int jvmId,
            Map<String, String> props)
    {
        // A null prefix is concatenated as the text "null".
        String prefix = getFederationNamespacePrefix(j2eeTargetName, jvmId);

        return JMXUtil.queryObjectName(conn, prefix + localDomain, props);
    }

    /**
     * This API queries the Federation Namespace for the given Object Names.
     */
    public static Set<ObjectName> queryFederationObjectNames(MBeanServerConnection conn, String localDomain, String j2eeTargetName, int jvmId,
            Map<String, String> props)
    {
        String prefix = getFederationNamespacePrefix(j2eeTargetName, jvmId);

        return JMXUtil.queryObjectNames(conn, prefix + localDomain, props);
    }

    /**
     * This API returns a Map of all Federated Object Names.
     */
    public static Map<String, ObjectName> getFederationNamespaceMBeans(MBeanServerConnection conn, String j2eeTargetName)
    {
        Map<String, ObjectName> result = new TreeMap<String, ObjectName>();

        try
        {
            // Throws NullPointerException here when the target name has fewer than four path
            // elements; the catch below turns that into a warning and falls through to the second
            // lookup.
            String pfix = MasUtils.getFederationNamespacePrefix(j2eeTargetName, 0);
            // Cuts the "/0/System//" tail so the prefix matches every JVM id of the instance, not
            // just JVM 0. Example: "oracle.as.jmx.federation/F/i/o/0/System//" becomes
            // "oracle.as.jmx.federation/F/i/o/".
            int p = pfix.indexOf("/0" + DEFAULT_FEDERATION_SUFFIX);
            if (p != -1)
                pfix = pfix.substring(0, p + 1);
            // The first lookup matches namespace MBeans whose domain starts with the instance
            // prefix; TreeMap keeps the result sorted by domain.
            String fNSBeanOName_new = "*:type=JMXNamespace,*";

            Set<ObjectName> beans = conn.queryNames(new ObjectName(fNSBeanOName_new), null);

            for (Iterator iter = beans.iterator(); iter.hasNext();)
            {
                ObjectName fOName = (ObjectName) iter.next();

                String domainName = fOName.getDomain();

                if (domainName != null && domainName.startsWith(pfix))
                {
                    result.put(domainName, fOName);
                }
            }
        }
        catch (Exception e)
        {
            s_log.warn("Failed in finding namespace mbean for " + j2eeTargetName, e);
        }

        // The second lookup runs only when the first found nothing or failed.
        if (result.size() > 0)
            return result;

        // This repeats the prefix computation outside any try; a target name with fewer than
        // four path elements returns an empty map.
        String prefix = getFederationNamespacePrefix(j2eeTargetName, 0);
        if (prefix == null)
            return result;
        int pos = prefix.indexOf("/0" + DEFAULT_FEDERATION_SUFFIX);
        if (pos != -1)
            prefix = prefix.substring(0, pos + 1);
        // The second lookup uses MBeans in the fixed federation domain and matches on their "name"
        // key instead of the domain.
        String fName = DEFAULT_FEDERATION_PREFIX + ":type=Namespace,*";
        try
        {
            Set<ObjectName> beans = conn.queryNames(new ObjectName(fName), null);
            for (Iterator iter = beans.iterator(); iter.hasNext();)
            {
                ObjectName fOName = (ObjectName) iter.next();

                String name = fOName.getKeyProperty("name");

                if (name != null && name.startsWith(prefix))
                {
                    result.put(name, fOName);
                }
            }
        }
        catch (Exception e)
        {
            s_log.warn("Failed in finding namespace mbean for " + j2eeTargetName, e);
        }

        return result;
    }

    /**
     * This API queries the Federation Namespace MBean for a given AS instance.
     */
    public static ObjectName getFederationNamespaceMBean(MBeanServerConnection conn, String j2eeTargetName, int jvmId)
    {
        // The per-instance pattern is queried first; the shared domain pattern is the fallback. A
        // null prefix makes the first pattern start with "null:", which the catch reports as a
        // warning.
        String fNSBeanOName_new = getFederationNamespacePrefix(j2eeTargetName, jvmId) + ":type=JMXNamespace,*";
        String fNSBeanOName_old = DEFAULT_FEDERATION_PREFIX + ":type=JMXNamespace,*";

        try
        {
            Set<ObjectName> result = conn.queryNames(new ObjectName(fNSBeanOName_new), null);

            // Only the first match of the unordered query set is returned; with several matches,
            // which one is returned is unspecified.
            if (result != null && result.size() > 0)
                return result.iterator().next();

            result = conn.queryNames(new ObjectName(fNSBeanOName_old), null);

            if (result != null && result.size() > 0)
                return result.iterator().next();
        }
        catch (Exception e)
        {
            s_log.warn("Failed in finding namespace mbean for " + j2eeTargetName, e);
        }

        return null;
    }

    /**
     * This is a util method to fetch the JVMID from a fetched FederationNamespace mbean's OName
     */
    public static String getJVMIDFromFederationNamespaceMBean(ObjectName nsONAme)
    {
        // Returns the segment before "/System//". Example: domain
        // "oracle.as.jmx.federation/F/i/o/3/System//" gives "3"; without the suffix, returns null.
        String domain = nsONAme.getDomain();
        String stringProcessed = domain;
        // In the shared federation domain the path sits in the "name" key, and "//" is appended so
        // a name ending in "/System" still contains the suffix being searched for.
        if (domain.equals(DEFAULT_FEDERATION_PREFIX))
            stringProcessed = nsONAme.getKeyProperty("name") + "//";

        int ind = stringProcessed.lastIndexOf(DEFAULT_FEDERATION_SUFFIX);
        if (ind != -1)
        {
            String s1 = stringProcessed.substring(0, ind);
            int ind1 = s1.lastIndexOf(MAS_TOPOLOGY_HIERARCHY_SEPARATOR);
            if (ind1 != -1)
            {
                String s2 = s1.substring(ind1 + 1);
                return s2;
            }
        }

        return null;
    }

    /**
     * This method checks if an ObjectName is a Federated ObjectName
     */
    public static boolean isFederatedObjectName(ObjectName name)
    {
        // Prefix test only, so any domain that begins with the federation prefix counts as
        // federated, including the shared one.
        return name.getDomain().startsWith(DEFAULT_FEDERATION_PREFIX);
    }

    /**
     * This method gets the ObjectName properties from the Topology Canonical Path
     * 
     * @param topoCanonicalPath
     * @return Map object of ObjectName properties for a topology node
     */
    public static Map<String, String> getTopoCanonicalPathProps(String topoCanonicalPath)
    {
        Map<String, String> props = new HashMap<String, String>();

        String propsString;
        try
        {
            // Assumes the domain is at the start followed by one separator character; the
            // substring skips both. Example: "OracleAS_Topology_Nodes:name=a,type=b" gives
            // "name=a,type=b".
            if (topoCanonicalPath.contains("OracleAS_Topology_Nodes"))
            {
                propsString = topoCanonicalPath.substring("OracleAS_Topology_Nodes".length() + 1);
            }
            else
            {
                propsString = topoCanonicalPath;
            }

            String[] valuePairs = propsString.split(",");

            for (String pairString : valuePairs)
            {
                // A pair without "=" throws ArrayIndexOutOfBoundsException, and the catch returns
                // whatever was parsed so far; values that contain "=" are cut at the first one.
                String[] pair = pairString.split("=");
                props.put(pair[0], pair[1]);
            }

            return props;
        }
        catch (Exception e)
        {
            return props;
        }
    }

    /**
     * Just a test driver for this class only.
     * 
     * 
     */
    public static void main(String args[])
    {
        try
        {
            System.out.println("\nMas Utilities samples: list Topology Tree of Mas:");
            MBeanServerConnection conn = oracle.sysman.emas.sdk.model.mas.MasConnectionFactory.getMBeanServerConnection();
            Collection<ObjectName> asInstallList = MasUtils.getASInstalls(conn);

            for (ObjectName asInstallObjectName : asInstallList)
            {
                System.out.println(MasUtils.getUserVisibleName(conn, asInstallObjectName));

                Collection<ObjectName> asInstanceList = MasUtils.getAsInstancesForAsInstall(conn, asInstallObjectName);

                for (ObjectName asInstanceObjectName : asInstanceList)
                {
                    System.out.println("--" + MasUtils.getUserVisibleName(conn, asInstanceObjectName));
                    Set<ObjectName> sysComponentsArray = getSysComponentsForAsInstance(conn, asInstanceObjectName);

                    for (ObjectName objectName4SysComponent : sysComponentsArray)
                    {
                        System.out.println("----" + MasUtils.getUserVisibleName(conn, objectName4SysComponent));

                        System.out.println("---- Host is :" + MasUtils.getHostForComponent(conn, objectName4SysComponent));
                        Set<ObjectName> groups = getGroupMembershipForComponent(conn, objectName4SysComponent);

                        for (ObjectName groupObjectName : groups)
                        {
                            System.out.println("---- groupMembership is :" + MasUtils.getUserVisibleName(conn, groupObjectName));

                        }

                    }
                }

            }
            ObjectName arrayOb[] = MasUtils.getGroups(conn);
            System.out.println("len is " + arrayOb.length);
        }
        catch (Throwable t)
        {
            Throwable cause = t;
            // The cause is computed but not reported, so failures in this driver are silent.
            if (t.getCause() != null)
                cause = t.getCause();
        }

    }

    /**
     * @param connection
     * @param name  name of the service to check
     * @return true if the name is valid ascii and not used by some one else
     */
    public static boolean checkTopologyNamingRules(MBeanServerConnection connection, String name)
    {
        Object params[] = { name };
        String sig[] = { String.class.getName() };
        ObjectName realizedTopologyServiceObjectName;

        // Java chars are never below 0, so only the > 0x7f test can reject; any non-ASCII char
        // returns false before the remote check is called.
        for (int i = 0; i < name.length(); i++)
        {
            if (name.charAt(i) > 0x7f || name.charAt(i) < 0x00)
                return false;
        }

        try
        {
            realizedTopologyServiceObjectName = new ObjectName("OracleAS_Topology_Models:name=realizedTopology");
        }
        catch (MalformedObjectNameException e)
        {

            String msg = "Error getting OracleAS_Topology_Models:name=realizedTopology MBeanObject";
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(msg), e);
        }
        // Unboxing throws NullPointerException if the operation returns null.
        boolean isNameGood = (Boolean) JMXUtil
                .invokeOperation(connection, realizedTopologyServiceObjectName, "checkTopologyNamingRules", params, sig);
        return isNameGood;

    }

}
