/*
 * Declares the string keys for the RDSMsg bundle, one public static final String per label or
 * message, each value equal to its constant's name. RDSMsg builds its table from these same
 * constants, so each key is spelled in one place only.
 */
package oracle.sysman.emas.rsc.rds;

public class RDSMsgID
{
  
    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it. If
     * a value changes and those classes are not recompiled, they keep looking up the old key.
     */
    public static final String OK                                       =  "OK";
    public static final String CANCEL                                   =  "CANCEL";
    public static final String GO                                       =  "GO";
    public static final String PORTS_SEARCH                             =  "PORTS_SEARCH";
    public static final String PORTS_SEARCH_DESCRIPTION                 =  "PORTS_SEARCH_DESCRIPTION";
    public static final String VIRTUAL_SERVER                           =  "VIRTUAL_SERVER";
    public static final String HOST                                     =  "HOST";
    public static final String COMPONENT                                =  "COMPONENT";
    public static final String PORT_DETAILS                             =  "PORT_DETAILS";
    public static final String PORTS_USAGE                              =  "PORTS_USAGE";
    public static final String PORTS_IN_USE                             =  "PORTS_IN_USE";
    public static final String PORTS_RANGE                              =  "PORTS_RANGE";
    public static final String PROTOCOL                                 =  "PROTOCOL";
    public static final String ENDPOINT_NAME                            =  "ENDPOINT_NAME";
    public static final String VIRTUAL_SERVERS                          =  "VIRTUAL_SERVERS";
    public static final String STATE                                    =  "STATE";
    public static final String ALL                                      =  "ALL";
    public static final String PORTS_USAGE_DESCRIPTION                  =  "PORTS_USAGE_DESCRIPTION";
    public static final String COMPONENT_PORTS_USAGE                    =  "COMPONENT_PORTS_USAGE";
    public static final String GLOBAL_PORTS_RANGE                       =  "GLOBAL_PORTS_RANGE";
    public static final String ENDPOINT_CONFIGURATION                   =  "ENDPOINT_CONFIGURATION";
    public static final String IP_ADDRESS                               =  "IP_ADDRESS";
    public static final String DISCOVERY_HOST_NAME                      =  "DISCOVERY_HOST_NAME";
    public static final String WALLET_NAME                              =  "WALLET_NAME";
    public static final String AS_INSTANCE                              =  "AS_INSTANCE";
    public static final String NO_DATA_FOUND                            =  "NO_DATA_FOUND";
    public static final String INSTANCE_NAME                            =  "INSTANCE_NAME";
    public static final String ENDPOINT                                 =  "ENDPOINT";
    public static final String SHOW                                     =  "SHOW";
    public static final String INHERITED                                =  "INHERITED";
    public static final String ENDPOINTS_PAGE_LINK_TEXT                 =  "ENDPOINTS_PAGE_LINK_TEXT";
    public static final String PORT_TYPE                                =  "PORT_TYPE";
    /**
     * The text for ERROR_GETTING_PORTS_SUMM_MSG takes one argument and the text for
     * ERROR_GETTING_PORTS_DET_MSG takes two. Formatting code must therefore pass that many values,
     * and for the second key the cause comes first and the target second.
     */
    public static final String ERROR_GETTING_PORTS_SUMM_MSG	        =  "ERROR_GETTING_PORTS_SUMM_MSG";
    public static final String ERROR_GETTING_PORTS_DET_MSG	        =  "ERROR_GETTING_PORTS_DET_MSG";
    /**
     * The text behind this key is a fixed sentence with no placeholders, so any arguments passed
     * to MessageFormat with it are ignored.
     */
    public static final String ADMINSERVER_NAME_EXCEPTION	            =  "ADMINSERVER_NAME_EXCEPTION";

}
