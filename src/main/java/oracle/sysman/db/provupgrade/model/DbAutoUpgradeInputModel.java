/*
 * Holds the inputs for a database upgrade as plain string properties, filled and read through
 * getter and setter pairs, and reports which required inputs are absent. Whether an input is
 * required depends only on its field name: validateMandatoryFields uses reflection to find fields
 * starting with "m_" and collects those whose value is null. Setters do no checks, so callers fill
 * the model first and validate afterwards.
 */
package oracle.sysman.db.provupgrade.model;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The DbAutoUpgradeInputModel is the model object containing the oracle database upgrade
 * input variables. Fields prefixed with "m_" are treated as mandatory.
 *
 */
public class DbAutoUpgradeInputModel {

    /**
     * The "m_" prefix makes this field mandatory for validateMandatoryFields, so renaming it or
     * adding or removing the prefix changes validation without any other edit.
     */
    private String m_TargetName;

    private String m_TargetType;

    private String m_DestinationHome;

    private String m_HostCredentials;

    private String m_SysdbaCredentials;

    private String m_LogLocation;

    private String m_Mode;

    /**
     * This field has no "m_" prefix, so it stays optional; the same holds for workingDir,
     * destWalletRoot and srcKeystorePwd.
     */
    private String targetGuid;

    private String m_SID;

    private String m_SourceOracleHome;

    private String m_Host;

    private String m_DBName;

    private String workingDir;

    private String destWalletRoot;

    private String srcKeystorePwd;




    public void setTargetName(String targetName) {
        this.m_TargetName = targetName;
    }

    public String getTargetName() {
        return this.m_TargetName;
    }

    public void setTargetType(String targetType) {
        this.m_TargetType = targetType;
    }

    public String getTargetType() {
        return this.m_TargetType;
    }

    public void setDestinationHome(String destinationHome) {
        this.m_DestinationHome = destinationHome;
    }

    public String getDestinationHome() {
        return this.m_DestinationHome;
    }

    public void setHostCredentials(String hostCreds) {
        this.m_HostCredentials = hostCreds;
    }

    public String getHostCredentials() {
        return this.m_HostCredentials;
    }

    public void setSysdbaCredentials(String sysDbaCreds) {
        this.m_SysdbaCredentials = sysDbaCreds;
    }

    public String getSysdbaCredentials() {
        return this.m_SysdbaCredentials;
    }

    public void setLogLocation(String logLocation) {
        this.m_LogLocation = logLocation;
    }

    public String getLogLocation() {
        return this.m_LogLocation;
    }

    public void setMode(String mode) {
        this.m_Mode = mode;
    }

    public String getMode() {
        return this.m_Mode;
    }

    public void setTargetGuid(String guid) {
        this.targetGuid = guid;
    }

    public String getTargetGuid() {
        return this.targetGuid;
    }

    public void setSID(String sid) {
        this.m_SID = sid;
    }

    public String getSID() {
        return this.m_SID;
    }

    public void setSourceOracleHome(String oracleHome) {
        this.m_SourceOracleHome = oracleHome;
    }

    public String getSourceOracleHome() {
        return this.m_SourceOracleHome;
    }

    public void setHost(String hostname) {
        this.m_Host = hostname;
    }

    public String getHost() {
        return this.m_Host;
    }

    public void setWorkingDir(String wd)
    {
        this.workingDir = wd;
    }

    public String getWorkingDir()
    {
        return this.workingDir;
    }

    public void setDBName(String dbName)
    {
        this.m_DBName = dbName;
    }

    public String getDBName()
    {
        return this.m_DBName;
    }

    public void setDestWalletRoot(String destWRoot)
    {
        this.destWalletRoot = destWRoot;
    }

    public String getDestWalletRoot()
    {
        return this.destWalletRoot;
    }

    public void setSrcKeystorePwd(String srcKeystorePasswd)
    {
        this.srcKeystorePwd = srcKeystorePasswd;
    }

    public String getSrcKeystorePwd()
    {
        return this.srcKeystorePwd;
    }

    /**
     * Reads the fields of the argument rather than this instance, so a model can check another
     * object. Because it uses getClass(), a subclass instance would have its own declared fields
     * scanned instead of these.
     */
    public Set<String> validateMandatoryFields
            (DbAutoUpgradeInputModel referenceObject) throws IllegalAccessException {

        String mandatoryFieldPrefix = "m_";
        // A HashSet holds the result, so the order of the missing names is not defined. An empty
        // set means every prefixed field is non-null.
        Set<String> missedValue = new HashSet<>();

        // collect the names of all mandatory fields that are not set
        Field[] fields = referenceObject.getClass().getDeclaredFields();
        for (Field field : fields) {
            if(field.getName().startsWith(mandatoryFieldPrefix)) {
                System.out.println(field.getName());
                Object verifyObj = field.get(referenceObject);
                // Only null counts as missing, so an empty string passes. The field name is stored
                // with its prefix, for example "m_SID".
                if(verifyObj==null)
                    missedValue.add(field.getName());
            }
        }

        return missedValue;
    }

}
