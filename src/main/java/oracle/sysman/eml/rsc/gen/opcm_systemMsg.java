/*
 * Maps string keys to English labels and descriptions for system inventory columns, discovery
 * inputs and several credential definitions, served through the standard ListResourceBundle
 * lookup. On the first lookup the JDK calls getContents, builds a key-to-text map from the
 * returned rows, and answers every later getString or getObject call from that map. The class
 * computes nothing; the whole bundle is the single static table below. Row order and the ragged
 * indentation in the initializer have no effect: only the braces and commas decide where each
 * two-element {key, text} row begins and ends.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means getContents is the only member this class must supply. Parent
 * chaining, caching and locale fallback come from ResourceBundle, and a key found in no bundle of
 * the chain makes getString throw MissingResourceException.
 */
public class opcm_systemMsg extends ListResourceBundle
  {
                    /**
                     * Returns the shared static array itself, not a copy. The superclass reads it
                     * once, on first lookup, so every row must be complete by then. A row with a
                     * null key or null text makes that load throw NullPointerException, and a key
                     * listed twice would keep the later row's text in the built map.
                     */
                    public Object[][] getContents()
                    {
                      // contents is package-visible, so code in this package that writes into the
                      // array before the first lookup changes what the bundle serves.
                      return contents;
                    }


                    /**
                     * Keys are case-sensitive exact strings. deployment_type and deploymenttype
                     * are separate entries with the same text, and ADR_BASE, ADR_HOME,
                     * OIC_LOCATION, CREDS_SNMPV1_V2 and COMMUNITY must be requested in upper case.
                     * ExalogicId maps to System Identifier here, as in opcm_controlMsg, but each
                     * bundle holds its own row, so editing one label leaves the other unchanged.
                     * opcm_system_short_desc sits far from opcm_system_name and opcm_system_desc
                     * yet has the same text. Each Cisco IOS field label is followed by a
                     * cisco_creds_ios_*_desc row describing it. Rows whose keys mention passwords
                     * or passphrases hold only display text.
                     */
                    static final Object[][] contents =
                    {
                {   
                "opcm_system_name" ,  "Oracle Public Cloud Machine" },
                                    { 
                                    "opcm_system_desc",  "Oracle Public Cloud Machine" },
                {
                "exa_sys_inv",   "System Inventory"},
                {

                "record_key",    "Record Key"},
                {
                    "component_type",   "Component Type"},{

                    "component_sub_type", "Component Sub Type"},
                {
                    "rack_name",  "Rack Name"},
                {
                    "ip_address",   "IP Address"},
                {
                    "host_name",  "Host Name"},
                {
                                                            "exa_name",  "Name"},
                {
                    "unique_identifier" ,   "Unique Identifier"},{  "version" ,  "Version"},
                {
                                          "comp_version_desc" ,"Version of the Component" },
                {
                     "parent_record_key" ,"Parent Record Key" },
                {
                    
                    "parent_record_key_desc" ,"Key of the containing component" },
                {
                                                                     "exalogic_components_info" ,"System Components Information" },
                {
                                              "component_name" , "Component Name" },
                {
                	  "vm_id" , "VM ID"},
                {
                                                      	    "roles" , "Roles"},
                 {
                                                       	    "eth_ip_address" , "Eth0 IP Address" },               
                {
                                                          	    "ilom_host_name" , "ILOM Host Name" },
                {
                                                        	    "ilom_ipaddress" , "ILOM IP Address" },              
                {
                                                        	    "ilom_priv_username" , "ILOM Privileged Username"},
                {
                                                        	    "ilom_normal_username" ,  "ILOM Normal Username"},
                {
                                                          "deployment_type" , "Deployment Type"},
                                    {
                                                         "service_url" , "Service URL"},
  {
   "uri" , "URI"},{
   "privileged_user_name" , "Privileged User Name"},
                                                    {
                                                         "normal_user_name" ,  "Normal User Name"},
                                                    {    "service_home" ,  "Service Home"},
                                                    {   "middleware_home" , "Middleware Home"},
                                                    {      "java_home" , "Java Home" },
                                                  {        "oracle_home" , "Oracle Home"},
                                                    {
                                                           "query_mechanism",   "Query Mechanism"},
                                                    {
                                                           "query_arg1",   "Query Argument 1"},
{
  "query_arg2" , "Query Argument 2"},{
"xml_content", "XML Content"},   
{
                  "SSHCredentials" , "SSH Credentials" 
                },
                {
                    "ssh_username" , "SSH Username" 
                    
                },
                {
                                    "ssh_passphrase" ,"Agent User SSH Key Passphrase" 
                                  },
                                  {
                                                   "ExalogicId" ,  "System Identifier" 
                                                 },
                                                 {
                                                 "discoverytype" , "Nature of Discovery" },
                                                 {   
                                                                                                     "discovery_category" ,  "Discovery Category" 
                                                                                                    },
                                                                                                                    {

                                                                                                                    "comm_str" , "SNMP Community Name"
                                                                                                                    },
                                                                                                                    {
                                                                                                                                                        "sshKey_fileloc" , "SSH Key File Location"},
                                                                                                                                               
                         {
                                                                                                                    "cisco_username" , "Ethernet Switch Login Username"},
                                                                                                                 {"cisco_pwd" , "Ethernet Switch User Password"},
                                                                           {
                                                                                                               "cisco_priv_pwd" , "Ethernet Switch Privileged EXEC Password"},{
                                                                                                              "cn_host" , "Compute Node Host Name"},    
                                                                                                              {
                      "ADR_BASE"       , "ADR Base"},{
                    "ADR_HOME"    ,  "ADR Home" } ,   
                             {
               "OIC_LOCATION",        "OIC Location"},{
                       "opcm_system_short_desc", "Oracle Public Cloud Machine"},
                               {
                           "deploymenttype", "Deployment Type"},{
                           "ciscoIosCreds", "Cisco Switch IOS Credentials"},
                         {
                        "cisco_creds_ios_desc", "Cisco IOS credentials definition"},
                     {
                   "cisco_ios_username", "Login User Name"}, {
                      "cisco_creds_ios_user_desc", "The name of the user to log on to the Cisco IOS CLI"},
                 {
                    "cisco_ios_password", "User Password"},{
                    "cisco_creds_ios_pass_desc", "The password associated with the user to log on to the Cisco IOS CLI" },{
                    "cisco_privileged_exec_password", "Privileged EXEC Password" },
         {
    "cisco_creds_ios_execpass_desc",    "The password associated with the privileged execution user in the Cisco IOS CLI"},
                            {
               "CREDS_SNMPV1_V2",     "SNMP V1/V2 Credentials"} , {
      "COMMUNITY",  "Community String"},{     
      "ciscoIosAdminCreds", "Cisco Switch IOS Administration Credentials"},
                              {
               "credential_set_snmp_v1v2_v3", "SNMP V1/V2 Monitoring Credentials"},{
            "access_str", "Access String"}
                                                                           };
}
