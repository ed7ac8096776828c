/*
 * Supplies the English display names and descriptions that the Solaris SPARC adapter's UI and
 * deployment procedures look up by string key. The keys cover the adapter itself, its connection
 * and credential parameters, network and storage choices, the executables and actions it
 * registers, and the phases of its create, delete and data-collection procedures. Callers obtain
 * the bundle through ResourceBundle.getBundle with this class's fully qualified name and then call
 * getString with a key. ListResourceBundle reads the pair table from getContents once, on the
 * first lookup, and builds a map from it.
 */
package oracle.sysman.cfw.solarissparcadapter.model.rb;

import java.util.ListResourceBundle;

/**
 * Lookups use the exact key text, so a caller must spell a key exactly as it appears in the table,
 * including its case and underscores. For example, getString("ACTION_QUERY_NAME") returns "Collect
 * Data". A key that is absent here and in any parent bundle makes getString throw
 * MissingResourceException.
 */
public class SolarisSparcMsg extends ListResourceBundle
{
    /**
     * Each row is a two-element pair of String key and String value. ListResourceBundle rejects a
     * null key or value with a NullPointerException when it loads the table. When it loads the
     * pairs into its map, a later row with the same key replaces an earlier one. Most entries come
     * in NAME and DESC pairs, but callers reach each string by its own key, so a key can exist
     * without its partner. The same static array is shared by every instance.
     */
    private static Object[][] contents = {
            { "SOLARIS_SPARC_ADAPTER_NAME", "Solaris SPARC Adapter"},
            { "SOLARIS_SPARC_ADAPTER_DESC", "Solaris SPARC Adapter"},
            { "SOLARIS_SPARC_CONNECT_URL_NAME", "Ops Center web service URL"},
            { "SOLARIS_SPARC_CONNECT_URL_DESC", "URL used to connect to the Ops Center Server. Example: https://OPS_CENTER_HOST_NAME"},
            { "SOLARIS_SPARC_USERNAME_NAME","Ops Center Admin User" },
            { "SOLARIS_SPARC_USERNAME_DESC","User name to be used for authenticating the Ops Center" },
            { "SOLARIS_SPARC_PASSWORD_NAME","Password" },
            { "SOLARIS_SPARC_PASSWORD_DESC","Password to be used for authenticating the Ops Center" },
            { "SOLARIS_SPARC_ACCOUNTNAME_NAME","Account Name" },
            { "SOLARIS_SPARC_ACCOUNTNAME_DESC","Account Name associated with the user name" },
            { "SOLARIS_SPARC_HOME_LOC_NAME", "Solaris SPARC Server Home Location"},
            { "SOLARIS_SPARC_HOME_LOC_DESC", "Solaris SPARC Server Home Location where the client kit is present"},
            { "SOLARIS_SPARC_STAGE_LOC_NAME", "Stage Location"},
            { "SOLARIS_SPARC_STAGE_LOC_DESC", "Solaris SPARC server Stage Location"},
            { "SOLARIS_SPARC_SERVER_HOST_NAME", "Host target"},
            { "SOLARIS_SPARC_SERVER_HOST_DESC", "Solaris SPARC Server Host target"},
            { "SOLARIS_SPARC_SERVER_HOST_CRED_NAME", "Host credentials"},
            { "SOLARIS_SPARC_SERVER_HOST_CRED_DESC", "Host Credentials required to perform operations on the Solaris SPARC server host."},
            { "SOLARIS_SPARC_PRIV_NET_NAME", "Private Network Details"},
            { "SOLARIS_SPARC_PRIV_NET_DESC", "Private Network interface for the virtual machine to be created"},
            { "SOLARIS_SPARC_PUB_NET_NAME", "Public Network Details"},
            { "SOLARIS_SPARC_PUB_NET_DESC", "Public Network interface for the virtual machine to be created"},
            { "SOLARIS_SPARC_SERVER_TEMPLATE_NAME", "Server Template"},
            { "SOLARIS_SPARC_SERVER_TEMPLATE_DESC", "Server Template used for deploying the virtual machine"},
            { "SOLARIS_SPARC_VSERVER_TYPES_NAME", "Virtual Server Type"},
            { "SOLARIS_SPARC_VSERVER_TYPES_DESC", "Virtual Server Instance Size"},
            { "SOLARIS_SPARC_LOCAL_STORAGE_NAME", "Local Storage"},
            { "SOLARIS_SPARC_LOCAL_STORAGE_DESC", "Local Storage for Virtual Machine"},
            { "SOLARIS_SPARC_SHARED_STORAGE_NAME", "Shared Storage"},
            { "SOLARIS_SPARC_SHARED_STORAGE_DESC", "Shared storage for cluster virtual machines"},
            { "SOLARIS_SPARC_SETUP_EXEC_NAME","Setup Solaris SPARC Adapter"},
            { "SOLARIS_SPARC_SETUP_EXEC_DESC","DP executable for setting up Solaris SPARC server."},
            { "SOLARIS_SPARC_DATA_COLLECTION_EXEC_NAME", "Solaris SPARC Adapter Data collection"},
            { "SOLARIS_SPARC_DATA_COLLECTION_EXEC_DESC", "DP executable for collecting Solaris SPARC adapter data."},
            { "SOLARIS_SPARC_CREATE_HARDWARE_EXEC_NAME", "Request Virtual Machine"},
            { "SOLARIS_SPARC_CREATE_HARDWARE_EXEC_DESC", "DP executable to request Virtual Machine."},
            { "SOLARIS_SPARC_DELETE_HARDWARE_EXEC_NAME", "Delete Virtual Machine"},
            { "SOLARIS_SPARC_DELETE_HARDWARE_EXEC_DESC", "DP executable to delete Virtual Machine."},
            { "ACTION_SETUP_NAME", "Setup" },
            { "ACTION_SETUP_DESC", "Action for post adapter registration" },
            { "ACTION_QUERY_NAME", "Collect Data" },
            { "ACTION_QUERY_DESC", "Collects data from the Solaris SPARC Server" },
            { "ACTION_PROVISION_VM_NAME", "Provision Virtual Machine" },
            { "ACTION_PROVISION_VM_DESC", "Provision Virtual Machine" },
            { "ACTION_DEPROVISION_VM_NAME", "Delete Virtual Machine" },
            { "ACTION_DEPROVISION_VM_DESC", "Delete Virtual Machine" },
            { "SOLARIS_SPARC_CREATE_HARDWARE_DP_NAME", "Solaris SPARC Create Hardware" },
            { "SOLARIS_SPARC_CREATE_HARDWARE_DP_DESC", "This deployment procedure creates a new virtual machine on the given Solaris SPARC server."},
            { "HOST_CREDS_NAME", "Host Credentials" },
            { "HOST_CREDS_DESC", "Generic credentials for hosts" },
            //Common phase names start from below
            { "COMPUTE_INIT_DP_NAME", "Initialize Deployment Procedure"},
            { "COMPUTE_INIT_DP_DESC", "Initialize the DP and creates host target list."},
            { "DATA_COLLECT_BASE_PHASE_NAME", "Fetch configuration data"},
            { "DATA_COLLECT_BASE_PHASE_DESC", "Fetch configuration data from Solaris SPARC Server host"},
            { "COMPUTE_STAGE_BOOTSTRAP_DP_NAME", "Stage Bootstrap XML"},
            { "COMPUTE_STAGE_BOOTSTRAP_DP_DESC", "Creates the bootstrap xml and stage it on the Solaris SPARC Server host."},
            { "COMPUTE_STAGE_HARDWARE_DP_NAME", "Stage Hardware XML"},
            { "COMPUTE_STAGE_HARDWARE_DP_DESC", "Creates the hardware xml and stage it on the Solaris SPARC Server host."},
            { "DIR_SOLARIS_SPARC_CREATE_HARDWARE_NAME", "Create Hardware"},
            { "DIR_SOLARIS_SPARC_CREATE_HARDWARE_DESC", "Creates a new virtual machine on the Solaris SPARC hardware"},
            { "COMPUTE_POST_PROCESSING_DP_NAME", "Post processing"},
            { "COMPUTE_POST_PROCESSING_CREATE_HARDWARE_DP_DESC", "Register the newly created hardware."},
            { "DIR_SOLARIS_SPARC_DELETE_HARDWARE_NAME", "Deletes a virtual machine on the given Solaris SPARC server"},
            { "DIR_SOLARIS_SPARC_DELETE_HARDWARE_DESC", "Deletes Virtual Machine on Solaris SPARC Server"},
            { "DELETE_HARDWARE_BASE_PHASE_NAME","Delete Virtual Machine" },
            { "DELETE_HARDWARE_BASE_PHASE_DESC","Delete Virtual Machine on Solaris SPARC Server" },
            { "DIR_DELETE_HARDWARE_NAME", "Delete virtual Hardware"},       
            { "DIR_DELETE_HARDWARE_DESC", "Deletes a virtual machine on the Solaris SPARC hardware"},
            { "SOLARIS_SPARC_DATA_CLOLLECTION_DP_NAME", "Solaris SPARC Data Collection"},
            { "SOLARIS_SPARC_DATA_CLOLLECTION_DP_DESC", "This deployment procedure collects data from the Solaris SPARC server and store it in the repository."},
            {"CREATE_HARDWARE__BASE_PHASE_NAME", "Provision Virtual Machine"},
            {"CREATE_HARDWARE_T_BASE_PHASE_DESC", "Provision Virtual Machine"},
            {"COMPUTE_POST_PROCESSING_CONFIG_DP_DESC", "Saves the configuration data collected."},
            {"DIR_QUERY_SOLARIS_SPARC_CONFIG_DATA_NAME", "Query Solaris SPARC server Configuration Data"},
            {"DIR_QUERY_SOLARIS_SPARC_CONFIG_DATA_DESC", "Query the Solaris SPARC server and fetch the configuration Data"}
        };

    /**
     * ResourceBundle.getBundle creates the bundle by reflection, so this constructor must stay
     * public and take no arguments. Translations would live in sibling classes named with a locale
     * suffix, such as SolarisSparcMsg_fr, each extending ListResourceBundle. Any key a translation
     * leaves out falls back to the strings in this base class.
     */
    public SolarisSparcMsg()
    {
        super();
    }

    /**
     * Returns the shared array itself rather than a copy. Because the bundle builds its lookup map
     * from this array only once, editing the array after the first lookup has no effect on what
     * getString returns.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
