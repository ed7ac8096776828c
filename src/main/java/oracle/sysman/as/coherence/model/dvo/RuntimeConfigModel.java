package oracle.sysman.as.coherence.model.dvo;

import java.util.HashMap;
import java.util.Map;

/**
 * Class containing attributes of the Node MBeans Holder
 *
 *
 */
public class RuntimeConfigModel extends BaseConfigModel implements Cloneable {
    
     /**
      * Key of the "-D" argument whose value setInputArgument stores in oracleCohMachineName. It is
      * separate from MACHINE_ARG, so the two names can differ.
      */
     public static final String ORACLE_COH_MACHINE                = "-Doracle.coherence.machine";

     //Keys for java arguments to look up the node attributes
     public static final String COHERENCE_HOME_ARG                 = "-Doracle.coherence.home";
     /**
      * The argument keys below keep their "-D" prefix. setInputArgument compares the text before
      * "=" with these constants exactly, case included.
      */
     public static final String START_SCRIPT_ARG                   = "-Doracle.coherence.startscript";
     public static final String MEMBER_ARG                         = "-Dtangosol.coherence.member";
     public static final String CLUSTER_NAME_ARG                   = "-Dtangosol.coherence.cluster";
     public static final String SITE_ARG                           = "-Dtangosol.coherence.site";
     public static final String RACK_ARG                           = "-Dtangosol.coherence.rack";
     public static final String MACHINE_ARG                        = "-Dtangosol.coherence.machine";
     public static final String ROLE_ARG                           = "-Dtangosol.coherence.role";
     public static final String PROCESS_ARG                        = "-Dtangosol.coherence.process";
     public static final String JMX_REMOTE_PORT_ARG                = "-Dcom.sun.management.jmxremote.port";
     public static final String CLUSTER_ADDRESS_ARG                = "-Dtangosol.coherence.clusteraddress";
     public static final String CLUSTER_PORT_ARG                   = "-Dtangosol.coherence.clusterport";
     public static final String MANAGEMENT_NODE_ARG                = "-Dtangosol.coherence.management";
     public static final String JAM_JVM_NAME_PROP                  = "-Doracle.coherence.jamjvmid";
     public static final String COHERENCE_WLS_SERVER_PROP          = "-Doracle.coherence.wlsserver";
     public static final String COHERENCE_LOG_FILENAME             = "-Dtangosol.coherence.log";
     public static final String COHERENCE_LOG_LEVEL                = "-Dtangosol.coherence.log.level";
     
     //Keys to the Node Map Properties
     public static final String MAP_PROP_KEY_NODEID                = "NodeID";
     /**
      * Keys used by toMap for the VM attributes. The key for nodeId is not put into the map by
      * toMap.
      */
     public static final String MAP_PROP_KEY_VMNAME                = "VmName";
     public static final String MAP_PROP_KEY_VMVENDOR              = "VmVendor";
     public static final String MAP_PROP_KEY_VMVERSION             = "VmVersion";
     /**
      * Key under which toMap stores the accumulated input arguments.
      */
     public static final String MAP_PROP_KEY_INPUTARGS             = "InputArgsString";
     
    private String nodeId;
     
    private String vmName;
    
    private String vmVendor;
     
    private String vmVersion;

    private String coherenceHome;
    
    private String startScript;

    private String memberName;

    private String clusterName;

    private String siteName;

    private String rackName;

    private String machineName;
    
    private String oracleCohMachineName;

    private String roleName;

    private String processName;

    private String javaHome;

    private String appHome;

    private String oracleHome;

    private String jmxRemotePort;

    private String clusterAddress;

    private String clusterPort;

    private String jamJvmId;

    private String jamConsoleHost;

    private String jamConsolePort;

    private String wlsServer;

    private String logFileName;

    private String logLevel;   

    /**
     * Holds every argument passed to setInputArgument, in call order, joined with ",". It stays
     * null until the first non-null argument arrives.
     */
    private StringBuilder origInputArgs;

   
    public RuntimeConfigModel() {
    }
    
    /**
     * Return a copy of this model
     * @return  RuntimeConfigModel model
     * @throws CloneNotSupportedException 
     */
    public Object clone() throws CloneNotSupportedException {
    
        // Uses Object.clone through Cloneable. The copy gets the same field references as this
        // model, except for its own copy of the argument history.
        RuntimeConfigModel copy = (RuntimeConfigModel) super.clone();
        if (origInputArgs != null) {
            copy.origInputArgs = new StringBuilder(origInputArgs);
        }
        return copy;
    }
    /**
     * @return the comma separated input arguments, or null if none were set
     */
    public String getOrigInputArgs(){
        
        // Returns the joined text, for example "-Da=1,-Db=2" after two calls. Returns null when no
        // non-null argument was ever set.
        if(origInputArgs != null) {
            return origInputArgs.toString();
        }
        
        return null;
    }

    /**
     * Construct a list of InputArguments Strings
     * @param inputArgs
     */
    public void setInputArgument(String inputArgs){
        
        // A null argument is ignored. It neither adds to the history nor changes any field.
        if(inputArgs == null) {
            return;
        }
        
        // The builder is created lazily, so getOrigInputArgs can return null when nothing was set.
        if(origInputArgs == null) {
            origInputArgs = new StringBuilder();            
        }
            // A separator is added only between entries, so there is never a leading comma.
            if(origInputArgs.length()>0)
                origInputArgs.append(",");
            // Every non-null argument is recorded, whether or not it has the key=value form. This
            // includes flags with no "=".
            origInputArgs.append(inputArgs);

            // Splits on every "=". "-Dtangosol.coherence.rack=r1" gives two parts. "-Dx=a=b" gives
            // three parts, so it is recorded but no field is set.
            String[] keyValue = inputArgs.split("=");
            
            // An empty value ("-Dx=") splits to a single part and is skipped here as well.
            if (keyValue == null || keyValue.length != 2) {
                // We are interested only in arguments of the form key=value
                return;
            }
            
            // Exact match on the whole key. An argument given again overwrites the field, so the
            // last occurrence wins.
            if (keyValue[0].equals(JMX_REMOTE_PORT_ARG)) {
                this.jmxRemotePort = keyValue[1];
            } else if (keyValue[0].equals(RACK_ARG)) {
                this.rackName = keyValue[1];
            } else if (keyValue[0].equals(MEMBER_ARG)) {
                this.memberName = keyValue[1];
            } else if (keyValue[0].equals(ROLE_ARG)) {
                this.roleName = keyValue[1];
            } else if (keyValue[0].equals(SITE_ARG)) {
                this.siteName = keyValue[1];
            } else if (keyValue[0].equals(COHERENCE_HOME_ARG)) {
                this.coherenceHome = keyValue[1];
            } else if (keyValue[0].equals(START_SCRIPT_ARG)) {
                this.startScript = keyValue[1];
            } else if (keyValue[0].equals(CLUSTER_NAME_ARG)) {
                this.clusterName = keyValue[1];
            } else if (keyValue[0].equals(MACHINE_ARG)) {
                // MACHINE_ARG and ORACLE_COH_MACHINE set different fields. Both may be present.
                this.machineName = keyValue[1];
            } else     
                 if (keyValue[0].equals(ORACLE_COH_MACHINE)) {
                this.oracleCohMachineName = keyValue[1];
            } else     
                if (keyValue[0].equals(PROCESS_ARG)) {
                   this.processName = keyValue[1];
            } else if (keyValue[0].equals(CLUSTER_ADDRESS_ARG)) {
                 this.clusterAddress = keyValue[1];
            } else if (keyValue[0].equals(CLUSTER_PORT_ARG)) {
                this.clusterPort = keyValue[1]; 
            } else if (keyValue[0].equals(JAM_JVM_NAME_PROP)) {
                this.jamJvmId = keyValue[1]; 
            } else if (keyValue[0].equals(COHERENCE_WLS_SERVER_PROP)) {
                this.wlsServer = keyValue[1]; 
            } else if (keyValue[0].equals(COHERENCE_LOG_FILENAME)) {
                this.logFileName = keyValue[1]; 
            } else if (keyValue[0].equals(COHERENCE_LOG_LEVEL)) {
                this.logLevel = keyValue[1]; 
            }

    }

    /**
     * Method to convert this object to its corresponding Map representation
     * @return java.util.Map   
     *
     */
    public Map toMap(){
        // A raw HashMap holding String keys and mixed values.
        Map map = new HashMap();
        
        map.put(MAP_PROP_KEY_VMNAME, getVmName());
        map.put(MAP_PROP_KEY_VMVENDOR,getVmVendor());
        map.put(MAP_PROP_KEY_VMVERSION, getVmVersion());
        // Stores the text of the joined arguments. Null when no argument was set.
        map.put(MAP_PROP_KEY_INPUTARGS, getOrigInputArgs());

        // With no arguments, the map holds only the VM entries and a null input-args entry.
        if(origInputArgs == null)
            return map;

        String allInputArgs = origInputArgs.toString();

        // Rebuilds the individual arguments by splitting the joined text on ",". This means a
        // value that itself contains a comma is cut into pieces here.
        String[] args1 = allInputArgs.split(",");
        if (args1 == null) {
            return map;
        }
                
        for (int i = 0;i<args1.length;i++){               
            // Same two-part rule as setInputArgument. "-Dtangosol.coherence.role=r" becomes key
            // "-Dtangosol.coherence.role" with value "r".
            String[] inputArg = args1[i].split("=");
              if (inputArg != null && inputArg.length == 2) {
                   // Argument entries are put after the VM entries. A later argument with the same
                   // key replaces an earlier one.
                   map.put(inputArg[0], inputArg[1]);
              }
        }
        return map;
    }

    /**
     * @param nodeId the nodeId to set
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return the nodeId
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * @param vmName the vmName to set
     */
    public void setVmName(String vmName) {
        this.vmName = vmName;
    }

    /**
     * @return the vmName
     */
    public String getVmName() {
        return vmName;
    }

    /**
     * @param vmVendor the vmVendor to set
     */
    public void setVmVendor(String vmVendor) {
        this.vmVendor = vmVendor;
    }

    /**
     * @return the vmVendor
     */
    public String getVmVendor() {
        return vmVendor;
    }

    /**
     * @param vmVersion the vmVersion to set
     */
    public void setVmVersion(String vmVersion) {
        this.vmVersion = vmVersion;
    }

    /**
     * @return the vmVersion
     */
    public String getVmVersion() {
        return vmVersion;
    }


    /**
     * @param coherenceHome the coherenceHome to set
     */
    public void setCoherenceHome(String coherenceHome) {
        this.coherenceHome = coherenceHome;
    }

    /**
     * @return the coherenceHome
     */
    public String getCoherenceHome() {
        return coherenceHome;
    }

    /**
     * @param startScript the startScript to set
     */
    public void setStartScript(String startScript) {
        this.startScript = startScript;
    }

    /**
     * @return the startScript
     */
    public String getStartScript() {
        return startScript;
    }

    /**
     * @param memberName the memberName to set
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * @return the memberName
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     * @param clusterName the clusterName to set
     */
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * @return the clusterName
     */
    public String getClusterName() {
        return clusterName;
    }

    /**
     * @param siteName the siteName to set
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * @return the siteName
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * @param rackName the rackName to set
     */
    public void setRackName(String rackName) {
        this.rackName = rackName;
    }

    /**
     * @return the rackName
     */
    public String getRackName() {
        return rackName;
    }

    /**
     * @param machineName the machineName to set
     */
    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    /**
     * @return the machineName
     */
    public String getMachineName() {
        return machineName;
    }

    /**
     * @param oracleCohMachineName the oracleCohMachineName to set
     */
    public void setOracleCohMachineName(String oracleCohMachineName) {
        this.oracleCohMachineName = oracleCohMachineName;
    }

    /**
     * @return the oracleCohMachineName
     */
    public String getOracleCohMachineName() {
        return oracleCohMachineName;
    }


    /**
     * @param roleName the roleName to set
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * @return the roleName
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * @param processName the processName to set
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * @return the processName
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * @param javaHome the javaHome to set
     */
    public void setJavaHome(String javaHome) {
        this.javaHome = javaHome;
    }

    /**
     * @return the javaHome
     */
    public String getJavaHome() {
        return javaHome;
    }

    /**
     * @param appHome the appHome to set
     */
    public void setAppHome(String appHome) {
        this.appHome = appHome;
    }

    /**
     * @return the appHome
     */
    public String getAppHome() {
        return appHome;
    }

    /**
     * @param oracleHome the oracleHome to set
     */
    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    /**
     * @return the oracleHome
     */
    public String getOracleHome() {
        return oracleHome;
    }

    /**
     * @param jmxRemotePort the jmxRemotePort to set
     */
    public void setJmxRemotePort(String jmxRemotePort) {
        this.jmxRemotePort = jmxRemotePort;
    }

    /**
     * @return the jmxRemotePort
     */
    public String getJmxRemotePort() {
        return jmxRemotePort;
    }


    /**
     * @param clusterAddress the clusterAddress to set
     */
    public void setClusterAddress(String clusterAddress) {
        this.clusterAddress = clusterAddress;
    }

    /**
     * @return the clusterAddress
     */
    public String getClusterAddress() {
        return clusterAddress;
    }

    /**
     * @param clusterPort the clusterPort to set
     */
    public void setClusterPort(String clusterPort) {
        this.clusterPort = clusterPort;
    }

    /**
     * @return the clusterPort
     */
    public String getClusterPort() {
        return clusterPort;
    }

    /**
     * @param jamJvmId the jamJvmId to set
     */
    public void setJamJvmId(String jamJvmId) {
        this.jamJvmId = jamJvmId;
    }

    /**
     * @return the jamJvmId
     */
    public String getJamJvmId() {
        return jamJvmId;
    }

    /**
     * @param wlsServer the wlsServer to set
     */
    public void setWlsServer(String wlsServer) {
        this.wlsServer = wlsServer;
    }

    /**
     * @return the wlsServer
     */
    public String getWlsServer() {
        return wlsServer;
    }

    /**
     * @param jamConsoleHost the jamConsoleHost to set
     */
    public void setJamConsoleHost(String jamConsoleHost) {
        this.jamConsoleHost = jamConsoleHost;
    }

    /**
     * @return the jamConsoleHost
     */
    public String getJamConsoleHost() {
        return jamConsoleHost;
    }

    /**
     * @param jamConsolePort the jamConsolePort to set
     */
    public void setJamConsolePort(String jamConsolePort) {
        this.jamConsolePort = jamConsolePort;
    }

    /**
     * @return the jamConsolePort
     */
    public String getJamConsolePort() {
        return jamConsolePort;
    }


    /**
     * @param logFileName the logFileName to set
     */
    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    /**
     * @return the logFileName
     */
    public String getLogFileName() {
        return logFileName;
    }

    /**
     * @param logLevel the logLevel to set
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * @return the logLevel
     */
    public String getLogLevel() {
        return logLevel;
    }
}
