package oracle.sysman.emas.intg.as;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreeFactories;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.sdkImpl.sdkas.general.pojo.model.tree.ChainsawRegistry;
import oracle.sysman.sdkImpl.sdkas.general.pojo.model.tree.FarmRegistry;
import oracle.sysman.sdkImpl.sdkas.general.pojo.model.tree.FolderContent_J2EEApp;
import oracle.sysman.sdkImpl.sdkas.general.pojo.model.tree.NameChangeRegistry;
import oracle.sysman.sdkImpl.sdkas.general.pojo.model.tree.SetOnNodeRegistry;
import oracle.sysman.sdkImpl.sdkas.general.pojo.model.tree.StaticFolderRegistry;

/**
 * Java class to initialize tree configuration.
 * 
 * This file is used to configure folder and node ordering and naming for the tree plan.
 *
 */
public class TreeIntegration extends Integration {

    /** 
     * The default constructor
     */
    public TreeIntegration() {
        super();
    }

	/**
	 * Target type names used for tree folders, hiding and pruning.
	 */
	private static final String GLASSFISH_CLUSTER_TYPE    = "glassfish_cluster";
	private static final String GLASSFISH_DOMAIN_TYPE = "glassfish_domain";
	private static final String GLASSFISH_J2EESERVER_TYPE    = "glassfish_j2eeserver";
	private static final String ORACLE_COHERENCE_CLUSTER = "oracle_coherence";
	private static final String ORACLE_COH_CACHE_PARTITION = "oracle_coherence_cache_partition";

    /**
     * Setup method called by the framework to configure the target tree.
     */
    @Override
    public void init(ServletContext servletContext) {

        /**
         * When the chainsaw registry is needed, register it.
         */
        if(ChainsawRegistry.isNeeded()){
            /**
             * Get instance of the chainsaw registry and register it.
             */
            ChainsawRegistry chainsawRegistry = ChainsawRegistry.getInstance();
            // Registered only when the registry reports it is needed.
            chainsawRegistry.register();
        }

        /**
         * Get instance of the farm registry
         */
        FarmRegistry farmRegistry = FarmRegistry.getInstance();

        /**
         * Hide WebLogic domains at the root.
         */
        farmRegistry.addHiddenRootType("weblogic_domain");
        
        // Domain, cell and Coherence types are hidden at the root, so they appear only inside
        // their folders added below.
        farmRegistry.addHiddenRootType(GLASSFISH_DOMAIN_TYPE);

        /**
         * Hide WebSphere Cells at the root.
         */
        farmRegistry.addHiddenRootType("websphere_cell");
        
        // Hide Coherence cache partitions and clusters at the root
        farmRegistry.addHiddenRootType(ORACLE_COH_CACHE_PARTITION);
        farmRegistry.addHiddenRootType(ORACLE_COHERENCE_CLUSTER);
        // The farm type stays visible even under a hidden root type.
        farmRegistry.addShownUnderHiddenRootType("oracle_ias_farm");
        /**
         * Register the Java EE application folder content with the farm registry.
         */
        FolderContent_J2EEApp.registerInstances(farmRegistry);
        
        // Each folder collects the targets of one type. Hidden root types rely on these folders to
        // stay reachable in the tree.
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_WEBLOGICDOMAIN, "weblogic_domain"));
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_GLASSFISHDOMAIN, GLASSFISH_DOMAIN_TYPE));
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_WEBSPHERE, "websphere_cell"));
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_OHS, "oracle_apache"));
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_WEBTIER, "oracle_webcache"));
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_PARTITION, "weblogic_domain_partition"));
        
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_PARTITION_CACHE, ORACLE_COH_CACHE_PARTITION));
        TreePlan.addFolderContent(TreeFactories.folderContentByTargetType(SFolder.SF_COHERENCE_CLUSTER, ORACLE_COHERENCE_CLUSTER));
        


        /**
         * Register this farm registry. 
         */
        farmRegistry.register();

        /**
         * Register this set on node registry.
         */
        SetOnNodeRegistry setOnNodeRegistry = SetOnNodeRegistry.getInstance();
        setOnNodeRegistry.register();

        /**
         * Get instance of this Static folder registry.
         */
        StaticFolderRegistry staticFolderRegistry = StaticFolderRegistry.getInstance();

        /**
         * Register this static folder registry.
         */
        staticFolderRegistry.register();

        /**
         * Get an instance of the name change registry.
         */
        NameChangeRegistry nameChangeRegistry = NameChangeRegistry.getInstance();

        /**
         * Register this name change registry.
         */
        nameChangeRegistry.register();

        /**
         * Adjust tree presentation rather than always displaying child facets:
         */
        /**
         * Java EE Applications:
         */
        Set<String> possible_J2EE_app_parents = new HashSet<String>();
        possible_J2EE_app_parents.add("weblogic_j2eeserver");
        possible_J2EE_app_parents.add("glassfish_j2eeserver");
        possible_J2EE_app_parents.add("websphere_j2eeserver");
        possible_J2EE_app_parents.add("jboss_j2eeserver");
        // Applications under any of these server types get the child/parent name change. Cluster
        // and partition applications are handled the same way with their own parents.
        TreePlan.nameChangeChildParent("j2ee_application", possible_J2EE_app_parents);
        Set<String> j2ee_application_cluster_parents = new HashSet<String>();
        j2ee_application_cluster_parents.add("weblogic_cluster");
        TreePlan.nameChangeChildParent("j2ee_application_cluster", j2ee_application_cluster_parents);
        TreePlan.nameChangeChildParent("j2ee_application_partition", "weblogic_domain_partition");
        /**
         * WebLogic Domains:
         */
        // WebLogic Domains are allowed to have WebLogic Clusters and J2EE Servers as children
        Set<String> allowed_domain_kids = new HashSet<String>();
        allowed_domain_kids.add("weblogic_cluster");
        allowed_domain_kids.add("weblogic_j2eeserver");
        
        // Domain children are pruned to clusters and servers. Any other type is removed from under
        // a domain.
        TreePlan.pruneOnlyAllowedChildTypes("weblogic_domain", allowed_domain_kids);
        
        /**
         * WebLogic Clusters:
         */
        Set<String> allowed_cluster_kids = new HashSet<String>();
        allowed_cluster_kids.add("weblogic_j2eeserver");
        // Clusters keep only servers as children.
        TreePlan.pruneOnlyAllowedChildTypes("weblogic_cluster", allowed_cluster_kids);
        /**
         * WebLogic Servers (non-Coherence)
         *  WebLogic J2EE Servers are not allowed to have children
         */
        TreePlan.pruneNoChildren("weblogic_j2eeserver");
        /**
         * Java EE Applications (domain-level)
         */
        Set<String> forbidden_domainApp_kids = new HashSet<String>();
        forbidden_domainApp_kids.add("oracle_soainfra");
        forbidden_domainApp_kids.add("oracle_soainfra_cluster");
        forbidden_domainApp_kids.add("scheduler_service_group");
        forbidden_domainApp_kids.add("scheduler_service");
        forbidden_domainApp_kids.add("oracle_portal");
        forbidden_domainApp_kids.add("oracle_repapp");
        forbidden_domainApp_kids.add("oracle_sdpmessagingserver");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver_email");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver_smpp");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver_voicexml");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver_proxy");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver_xmpp");
        forbidden_domainApp_kids.add("oracle_sdpmessagingdriver_worklist");
        forbidden_domainApp_kids.add("oracle_ucm");
        forbidden_domainApp_kids.add("oracle_webcenter");
        forbidden_domainApp_kids.add("oracle_apm");
        forbidden_domainApp_kids.add("oracle_oaam_cluster");
        forbidden_domainApp_kids.add("oracle_oaam");
        forbidden_domainApp_kids.add("oracle_oam_cluster");
        forbidden_domainApp_kids.add("oracle_oam");
        forbidden_domainApp_kids.add("oracle_federation");
        forbidden_domainApp_kids.add("oracle_oim_cluster");
        forbidden_domainApp_kids.add("oracle_oim");
        forbidden_domainApp_kids.add("oracle_eps_server");
        forbidden_domainApp_kids.add("oracle_ipm");
        forbidden_domainApp_kids.add("oracle_ibr");
        forbidden_domainApp_kids.add("oracle_odi_j2eeagent");
        forbidden_domainApp_kids.add("oracle_mftinfra");
        forbidden_domainApp_kids.add("oracle_beam");
        forbidden_domainApp_kids.add("bea_alsb");
        // Despite the name, the set lists child types kept under domain and partition
        // applications. The same set is shared by both, so editing it changes both trees.
        TreePlan.pruneAllButForbiddenChildTypes("j2ee_application_domain", forbidden_domainApp_kids);
        TreePlan.pruneAllButForbiddenChildTypes("j2ee_application_partition", forbidden_domainApp_kids);
        // Partition nodes show no children.
        TreePlan.pruneNoChildren("weblogic_domain_partition");
        
        /**
         *  GlassFish Domain
         */
        Set<String> allowed_gf_domain_kids = new HashSet<String>();
        allowed_gf_domain_kids.add(GLASSFISH_CLUSTER_TYPE);
        allowed_gf_domain_kids.add(GLASSFISH_J2EESERVER_TYPE);
        // GlassFish follows the WebLogic pattern: domain keeps clusters and servers, cluster keeps
        // servers, servers are leaves.
        TreePlan.pruneOnlyAllowedChildTypes(GLASSFISH_DOMAIN_TYPE, allowed_gf_domain_kids);
       
        /** 
         * GlassFish cluster:
         */
        Set<String> allowed_gf_cluster_kids = new HashSet<String>();
        allowed_gf_cluster_kids.add(GLASSFISH_J2EESERVER_TYPE);
        TreePlan.pruneOnlyAllowedChildTypes(GLASSFISH_CLUSTER_TYPE, allowed_gf_cluster_kids);
       
        /**
         *  GlassFish Servers
         */
        TreePlan.pruneNoChildren(GLASSFISH_J2EESERVER_TYPE);
        
        /**
         * WebSphere Cell:
         */
        Set<String> allowed_websphere_cell_kids = new HashSet<String>();
        allowed_websphere_cell_kids.add("websphere_cluster");
        allowed_websphere_cell_kids.add("websphere_j2eeserver");
        // The WebSphere pattern is cell, then cluster, then server, with servers as leaves.
        TreePlan.pruneOnlyAllowedChildTypes("websphere_cell", allowed_websphere_cell_kids);
        /**
         * WebSphere Clusters:
         */
        Set<String> allowed_websphere_cluster_kids = new HashSet<String>();
        allowed_websphere_cluster_kids.add("websphere_j2eeserver");
        TreePlan.pruneOnlyAllowedChildTypes("websphere_cluster", allowed_websphere_cluster_kids);
        /**
         * WebSphere Servers
         *  WebSphere J2EE Servers are not allowed to have children
         */
        TreePlan.pruneNoChildren("websphere_j2eeserver");

        /**
         * Jboss Domain:
         */
        Set<String> allowed_jboss_domain_kids = new HashSet<String>();
        allowed_jboss_domain_kids.add("jboss_j2eeserver");
        // JBoss domains keep only servers, and servers are leaves.
        TreePlan.pruneOnlyAllowedChildTypes("jboss_domain", allowed_jboss_domain_kids);
        TreePlan.pruneNoChildren("jboss_j2eeserver");

    }
    
    /**
     * Whether the WebLogic domain node is shown; always true outside repository-less mode.
     * @param dataKey
     * @return true unless running in repository-less mode as a partition administrator
     */
    private static boolean showWeblogicDomainNode(String dataKey)
    {
        // With a repository the domain node is always shown.
        if (!EMServletUtil.isEMRepositoryless())
        {
            return true;
        }

        /**
         * On a run as partition admin, the domain node is a child of the partition,
         * and the partition node should not be expandable.
         */
        return !isPartitionAdmin();
    }

    /**
     * Determine if the current user context is a partition administrator, based on the
     * extra map of the connection factory. Currently always returns false.
     * @return false
     */
    private static boolean isPartitionAdmin()
    {
        // Both branches return false, so a null extra map and a present one give the same result.
        EMASConnectionFactory factory = AppServerLogin.getEMASConnectionFactory();
        Map<String, Object> extraMap = factory.getExtraMap();
        if (extraMap == null)
        {
            return false;
        }

        return false;
    }
}
