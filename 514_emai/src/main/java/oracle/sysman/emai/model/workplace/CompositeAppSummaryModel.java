/*
 * Reads, for the current WebCenter application target, which OC4J and MDS targets it depends on
 * and what URL its Spaces site has, and keeps them in fields for the page to read through getters.
 * getWebcenterConfiguration walks the JMX topology tree up from the target's own node to the OC4J,
 * instance and farm nodes, then searches the farm's MDS repositories for the matching child. Each
 * step runs in its own try block, so a failed step is logged and the rest still run, although
 * later steps may then fail for lack of a node. Target instances are resolved only in
 * repositoryless mode, by matching a topology node ID against each target's properties.
 * navigateToDetailPage picks the next page outcome from the inter-page message bean.
 */
package oracle.sysman.emai.model.workplace;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.app.AppDiscUtils;
import oracle.sysman.emSDK.util.app.AppURLInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
* This class represents the summary model of Composite Application details.
*/
public class CompositeAppSummaryModel extends EMASObject {
    /*
     * Constants
     */

    public static final String BEAN_NAME =
        "viewScope.workplace_homepage_model_compositeAppSummary";

    /**
     * Severe entries are logged with message keys such as "EM-02023" plus an argument and the
     * exception.
     */
    private static final Logger s_log =
        Logger.getLogger(CompositeAppSummaryModel.class, WorkplaceMsg.class.getName());
    private static Locale locale = NLSUtil.getClientLocale();

    /*
     * Constants
     */

    // Some contants to scan target topology.
    public static final String TOPOLOGY_NODE_ID_PROPERTY = "topologyNodeID";

    /**
     * Appended to the first URL that the application reports, giving the Spaces URL.
     */
    public static final String WEBCENTER_SPACES_URL_TAIL =
        "/webcenter/spaces";

    /**
     * The MDS child looked up under a repository is named farm name, ".", instance name, then this
     * suffix.
     */
    public static final String MDS_NODE_NAME_TAIL =
        ".oc4j_spaces.webcenter";

    /**
     * Stays "Unavailable" when the URL lookup throws or the application reports no URLs.
     */
    private String mWebcenterURL = "Unavailable";

    /**
     * The three OC4J fields are set together, and only when a target is resolved from the OC4J
     * topology node ID; otherwise they keep their earlier values, null at first.
     */
    private String mOc4jDisplayName = null;

    private String mOc4jTargetName = null;

    private String mOc4jTargetType = null;

    /**
     * The MDS fields follow the same rule, using the ID of the repository node whose child
     * matched.
     */
    private String mMdsDisplayName = null;

    private String mMdsTargetName = null;

    private String mMdsTargetType = null;

    /*
     * Constructor
     */
    public CompositeAppSummaryModel() {
        super();
    }

    /**
     * Each call runs the full discovery again; fields that are not resolved on a later call are
     * not cleared.
     */
    public void initializeData() {

        getWebcenterConfiguration();
    }

    /*
     * Get the WebCenter Spaces URL.
     */
    public String getWebcenterUrl() {
        return mWebcenterURL;
    }

    public String getOc4jDisplayName() {
        return mOc4jDisplayName;
    }

    public String getOc4jTargetName() {
        return mOc4jTargetName;
    }

    public String getOc4jTargetType() {
        return mOc4jTargetType;
    }

    public String getMdsDisplayName() {
        return mMdsDisplayName;
    }

    public String getMdsTargetName() {
        return mMdsTargetName;
    }

    public String getMdsTargetType() {
        return mMdsTargetType;
    }

    /*
     * Get the dependent OC4J and MDS targets and the Spaces URL for the webcenter target.
     */
    public void getWebcenterConfiguration() {

        String oc4jWebcenterNodeId = null;

        ObjectName oc4jWebcenterNodeName = null;

        ObjectName instanceNode = null;

        ObjectName farmNode = null;

        String mdsWebCenterNodeName = null;

        String mdsWebcenterNodeId = null;

        TargetInstance mdsWebcenterTarget = null;

        TargetInstance oc4jWebcenterTarget = null;

        ObjectName defaultAppName = null;

        ObjectName mdsChild = null;

        // One connection from the base class serves every JMX operation below, and the target name
        // and type identify the starting node.
        MBeanServerConnection serverConn = this.getMasConn();

        String targetName = getTargetName();

        String targetType = getTargetType();

        // Get the OC4J node for WebCenter, two levels up from the application node.
        s_log.info("WEBCENTER : Get the MDS node from topology");
        try {
            // The target's MBean is its application node; two "getParent" calls climb to the
            // default application node and then to the OC4J node.
            ObjectName webcenterNodeName =
                getObjectName(targetName, targetType);
            defaultAppName =
                    (ObjectName)JMXUtil.invokeOperation(serverConn, webcenterNodeName,
                                                        "getParent",
                                                        new Object[] { },
                                                        new String[] { });
            oc4jWebcenterNodeName =
                    (ObjectName)JMXUtil.invokeOperation(serverConn, defaultAppName,
                                                        "getParent",
                                                        new Object[] { },
                                                        new String[] { });

            // This internal ID is what getTargetInstance compares with each target's
            // topologyNodeID property.
            oc4jWebcenterNodeId =
                    (String)JMXUtil.invokeOperation(serverConn, oc4jWebcenterNodeName,
                                                    "getInternalID",
                                                    new String[] { },
                                                    new String[] { });
        } catch (Exception ex) {
            // We got an exception while trying to get the oc4j node.
            // Log the error and continue.
            s_log.severe("EM-02023", targetName, ex);
            ex.printStackTrace();
        }

        s_log.info("WEBCENTER : Get the OC4J target instance");
        try {
            // Outside repositoryless mode no lookup happens, the instance stays null and the OC4J
            // fields are left as they were.
            if (EMServletUtil.isEMRepositoryless()) {
                oc4jWebcenterTarget = getTargetInstance(oc4jWebcenterNodeId);
            }

            // Check that we got a valid oc4j target instance.
            if (oc4jWebcenterTarget != null) {
                mOc4jDisplayName = oc4jWebcenterTarget.getDisplayName();
                mOc4jTargetName = oc4jWebcenterTarget.getName();
                mOc4jTargetType = oc4jWebcenterTarget.getType();
            }

        } catch (Exception ex) {
            // We got an exception while trying to get the oc4j target type.
            // Log the error and continue.
            s_log.severe("EM-02022", oc4jWebcenterNodeId, ex);
            ex.printStackTrace();
        }


        // Get the MDS node for WebCenter from the farm's children.
        s_log.info("WEBCENTER : Get the MDS node from topology");
        try {
            // Continues two more levels up, from the OC4J node to the instance node and then the
            // farm. If the first block failed, the OC4J node is null and this block fails and
            // logs.
            instanceNode =
                    (ObjectName)JMXUtil.invokeOperation(serverConn, oc4jWebcenterNodeName,
                                                        "getParent",
                                                        new Object[] { },
                                                        new String[] { });
            farmNode =
                    (ObjectName)JMXUtil.invokeOperation(serverConn, instanceNode, "getParent",
                                                        new Object[] { },
                                                        new String[] { });
            String instanceNodeName =
                (String)JMXUtil.invokeOperation(serverConn, instanceNode, "getUserVisibleName",
                                                new String[] { }, new String[] { });
            String farmNodeName =
                (String)JMXUtil.invokeOperation(serverConn, farmNode, "getUserVisibleName",
                                                new String[] { }, new String[] { });
            // For example, a farm named "F" and an instance named "I" give
            // "F.I.oc4j_spaces.webcenter".
            mdsWebCenterNodeName =
                    farmNodeName + "." + instanceNodeName + MDS_NODE_NAME_TAIL;
            // Get all of the children
            ObjectName[] farmChildren =
                (ObjectName[])(ObjectName[])JMXUtil.invokeOperation(serverConn, farmNode,
                                                                    "children",
                                                                    new Object[] { },
                                                                    new String[] { });
            // Only farm children that report themselves as MDSRepository instances are searched
            // for the composed name.
            for (ObjectName obj: farmChildren) {
                boolean isMds =
                    (Boolean)JMXUtil.invokeOperation(serverConn, obj, "isInstanceOf",
                                                     new Object[] { "oracle.mds.lcm.topology.MDSRepository" },
                                                     new String[] { String.class.getName() });
                if (isMds) {
                    // Find the MDS object that matches the instance name.
                    mdsChild =
                            (ObjectName)JMXUtil.invokeOperation(serverConn, obj, "getChild",
                                                                new String[] { mdsWebCenterNodeName },
                                                                new String[] { "java.lang.String" });
                    if (mdsChild != null) {
                        // The ID is taken from the repository node obj, not from mdsChild, and the
                        // break keeps the first repository that holds a match.
                        mdsWebcenterNodeId =
                                (String)JMXUtil.invokeOperation(serverConn, obj, "getInternalID",
                                                                new String[] { },
                                                                new String[] { });
                        break;
                    }
                } // is MDS
            } // foreach farm child
        } catch (Exception ex) {
            // We got an exception while trying to get the mds node.
            // Log the error and continue.
            s_log.severe("EM-02021", mdsWebCenterNodeName, ex);
            ex.printStackTrace();
        }

        s_log.info("WEBCENTER : Get the MDS target instance ");
        try {
            if (EMServletUtil.isEMRepositoryless()) {
                // If no MDS match was found the ID is null, and the lookup compares each property
                // against null, so it ends with no target.
                mdsWebcenterTarget = getTargetInstance(mdsWebcenterNodeId);
            }
            // Check that we got a valid mds target instance.
            if (mdsWebcenterTarget != null) {
                mMdsDisplayName = mdsWebcenterTarget.getDisplayName();
                mMdsTargetName = mdsWebcenterTarget.getName();
                mMdsTargetType = mdsWebcenterTarget.getType();
            }

        } catch (Exception ex) {
            // We got an exception while trying to get the mds target type.
            // Log the error and continue.
            s_log.severe("EM-02020", mdsWebcenterNodeId, ex);
            ex.printStackTrace();
        }


        s_log.info("WEBCENTER : Get the WebCenter Spaces App URL ");
        try {
            // Resolves the same application node as the first block, so this step works even when
            // the topology walk failed.
            ObjectName appNode = getObjectName(targetName, targetType);
            List<AppURLInfo> appUrlList =
                AppDiscUtils.getDeployedAppURLs(serverConn, appNode);
            // Only the first URL of the first entry is used. For example, a URL u becomes u +
            // "/webcenter/spaces".
            if (appUrlList.size() >= 1) {
                List<String> wcURLs =
                    appUrlList.get(0).getURLs();
                if (wcURLs.size() >= 1) {
                    mWebcenterURL = wcURLs.get(0) + WEBCENTER_SPACES_URL_TAIL;
                }
            }
        } catch (Exception ex) {
            // We got an exception while trying to get the Spaces URL.
            // Log the error and keep the default URL.
            s_log.severe("EM-02019", ex);
            ex.printStackTrace();
        }
    }

    /**
     * Looks the target up by name and type, reads its "ObjectName" property and parses it into a
     * JMX ObjectName; any failure is thrown to the caller.
     */
    private static ObjectName getObjectName(String targetName,
                                            String targetType) throws Exception {
        TargetManager targetManager = TargetManager.getInstance();
        TargetInstance targetInstance =
            targetManager.getTargetInstance(targetName, targetType);
        TargetProperties targetProps = targetInstance.getProperties();
        // Get the MBean ON
        String objectNameStr =
            targetProps.getValue("ObjectName");
        return new ObjectName(objectNameStr);
    }

    /*
     *Find target property TOPOLOGY_NODE_ID_PROPERTY, using full path as topoNodeID.
     *Return target instance if found, otherwise, return null.
     */
    private static TargetInstance getTargetInstance(String topoNodeID) {
        // This is the repositoryless TargetManager, a different class from the imported one used
        // in getObjectName.
        oracle.sysman.emSDK.repoless.TargetManager tm =
            oracle.sysman.emSDK.repoless.TargetManager.getInstance();
        Collection<TargetInstance> c = tm.getTargets();
        Iterator<TargetInstance> i = c.iterator();
        while (i.hasNext()) {
            TargetInstance ti = i.next();
            try {
                // Any exception while reading or comparing a target's property is logged, and the
                // scan goes on to the next target.
                if (!ti.getProperty(TOPOLOGY_NODE_ID_PROPERTY).equals(topoNodeID))
                    continue;
                return ti;
            } catch (Exception e) {
                s_log.severe("EM-02012", topoNodeID, e);
            }
        }
        // Reached when no target has a matching topology node ID, including when topoNodeID is
        // null.
        return null;
    }

    /**
     * Returns the fixed service-metrics outcome unless the current inter-page bean carries a
     * non-null "wpNavigationRule" parameter.
     */
    public String navigateToDetailPage() {
        String navigateTo = "goto_ai/cat1/webcenter/serviceMetrics";
        InterPageMessageBean ipmBean =
            InterPageMessageBean.getCurrentInstance();
        if (ipmBean == null)
            return navigateTo;
        Map params = ipmBean.getParams();
        if (params == null)
            return navigateTo;
        String currentSelection =
            (String)params.get("wpNavigationRule");
        // A missing bean, missing params or a missing key all leave the default outcome in place.
        if (currentSelection != null)
            navigateTo = currentSelection;
        return navigateTo;
    }
    
}
