/*
 * Defines the fixed strings used to build and read bdacli commands for in-place cluster
 * reconfiguration: action verbs, getinfo and getparams subcommands, component names paired with
 * their command tokens, patch and reimage actions, agent-side script paths, the cluster target
 * type and marker texts. The class holds only public static final String constants and has no
 * behavior, so editing one value changes every command or comparison built from it.
 */
package oracle.sysman.bda.target.ui;

/**
 * Helper class for feature InPlace Reconfiguration which defines various
 * constants required by this feature
 */
public class BdaClusterReconfigConstants
{
    // Constants related to bdacli reconfig.
    public static final String BDACLI_CMD_PREFIX                = "bdacli";
    
    /**
     * Single lowercase action words; the two-word forms further down, such as "add patch", already
     * carry their object.
     */
    public final static String BDACLI_ADD                       = "add";
    
    public final static String BDACLI_REMOVE                    = "remove";
    
    public final static String BDACLI_MODIFY                    = "modify";                                            
    public final static String BDACLI_ENABLE                    = "enable";
    
    public final static String BDACLI_DISABLE                   = "disable";
    
    // Argument for getparams command, if the component
    // is installed. e.g. "Kerberos: Installed"
    public final static String BDACLI_INSTALLED                 = "Installed";
    
    // Argument for getparams command, if the component
    // is not installed. e.g. "Auditvault: Not Installed"
    public final static String BDACLI_NOT_INSTALLED             = "Not Installed";
    
    public static final String BDACLI_GETINFO_CLUSTER_RECONFIG_CMD = "getinfo cluster_reconfig_options";
    
    /**
     * Keeps a trailing space, so appending an argument directly yields a complete subcommand with
     * no extra separator.
     */
    public static final String BDACLI_GETPARAMS_CMD            = "getparams ";
    
    /**
     * Components come in pairs: a display name with spaces and capitals, like "Automatic Service
     * Requests", and a lowercase command token, like "asr". When adding or renaming a component,
     * keep both members of the pair in step.
     */
    public static final String BDACLI_COMP_ASR                  = "Automatic Service Requests";
    
    public static final String BDACLI_COMP_ASR_CMD              = "asr";
    
    public static final String BDACLI_COMP_KERBEROS             = "Kerberos";
    
    public static final String BDACLI_COMP_KERBEROS_CMD         = "kerberos";
    
    public static final String BDACLI_COMP_BDC                  = "Big Data Connectors";

    public static final String BDACLI_COMP_BDC_CMD              = "bdc";
    
    public static final String BDACLI_COMP_DISK_ENCRPTN         = "Disk Encryption";
    
    public static final String BDACLI_COMP_DISK_ENCRPTN_CMD     = "disk_encryption";
    
    public static final String BDACLI_COMP_NET_ENCRPTN          = "Network Encryption";
    
    public static final String BDACLI_COMP_NET_ENCRPTN_CMD      = "network_encryption";
    
    
    public static final String BDACLI_COMP_AUDITVAULT               = "Audit Vault";
    
    public static final String BDACLI_COMP_AUDITVAULT_CMD           = "auditvault";
    
    public static final String BDACLI_COMP_SENTRY                   = "Sentry";
    
    public static final String BDACLI_COMP_SENTRY_CMD               = "sentry";
    
    public static final String BDACLI_SCRIPT_ARG                = "--script";
    
    public static final String BDACLI_GETINFO_INST_PATCHES      = "getinfo installed_patches";
    
    public static final String BDACLI_GETINFO_AVAIL_PATCHES     = "getinfo available_patches";
    
    public static final String BDACLI_GETINFO_CLUSTER_PRIMARY_HOST = "getinfo cluster_primary_host"; 
    
    public static final String BDACLI_GETINFO_RACK_DOMAIN_NAME  = "getinfo rack_domain_name"; 
    
    /**
     * Lowercase phrases, unlike the capitalized Installed markers above, so any comparison against
     * them must match this exact case.
     */
    public static final String BDACLI_NO_INST_PATCHES           = "no installed patches";
    
    public static final String BDACLI_NO_AVAIL_PATCHES          = "no available patches";
    
    public static final String BDACLI_ADD_PATCH                 = "add patch";
    
    public static final String BDACLI_REMOVE_PATCH              = "remove patch";
    
    public static final String BDACLI_REIMAGE_RACK              = "reimage rack";
    
    public static final String BDACLI_REIMAGE_CLUSTER           = "reimage cluster";
    
    /**
     * Starts with an underscore, so appending it to a name gives a form such as NAME_PWD.
     */
    public static final String BDACLI_PASSWORD_ARGS_SUFFIX      = "_PWD"; 
        
    // Paths to scripts residing in agent deployment.
    public static final String MODIFY_CLUSTER_PERL_SCRIPT       = "/scripts/bda/reconfig/bda_modify_cluster.pl";

    public static final String MODIFY_CLUSTER_PARAMS_PERL_SCRIPT = "/scripts/bda/reconfig/bda_modify_cluster_params.pl";

    public static final String MANAGE_PATCHES_PERL_SCRIPT       = "/scripts/bda/reconfig/bda_manage_patches.pl";

    public static final String REIMAGE_CLUSTER_PERL_SCRIPT      = "/scripts/bda/reconfig/bda_reimage_cluster.pl";
    
    /**
     * The same value appears as a string literal in the queries of BdaClusterSecurityBean, which
     * do not reference this constant.
     */
    public static final String HADOOP_CLUSTER_TYPE              = "oracle_hadoop_cluster";

    public static final String RECONFIG_SUCCESS                 = "Successfully reconfigured service";
    
    public static final String ERROR                            = "ERROR";
    
    /**
     * Six asterisks, whatever the length of the value it stands for.
     */
    public static final String PASSWORD_MASK                    = "******";
}
