/*
 * Holds the inputs for setting up FPP on a target as mutable fields with getters and setters, and
 * reports which required values are missing. Whether a field is required comes only from its name
 * prefix. validateMandatoryFields reads every declared field by reflection, always requiring the
 * m_ fields and adding the s_ or c_ group according to m_FPP_CONFIGURATION_TYPE. toString uses the
 * same type to choose between a server listing and a listing used for every other value. Set the
 * configuration type before validating or printing, since it changes both results.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class FPPSetupInputs {
    // Field prefixes mark mandatory values: m_ always, s_ for 'server', c_ for 'client'
    private String  m_TARGET_NAME                  = null;
    /**
     * Starts as "cluster", so it passes the mandatory check unless a caller sets it to null or an
     * empty string.
     */
    private String  m_TARGET_TYPE                  = "cluster";
    private String  m_FPP_CONFIGURATION_TYPE      = null;
    // only relevant if FPP_CONFIGURATION_TYPE equals 'server'
    private String  s_FPP_DISK_GROUP               = null;
    private String  s_FPP_IMAGES_MOUNTPOINT        = null;
    /**
     * The Boolean flags start as false and carry no prefix, so validateMandatoryFields never
     * checks them, even when a setter stores null.
     */
    private Boolean CONFIGURE_GIMR                 = false;
    private String  GIMR_DISK_GROUP                = null;
    private Boolean CONFIGURE_GNS                  = false;
    private String  GNS_VIP_ADDRESS                = null;
    private String  m_NORMAL_USER                  = null;
    private String  m_ROOT_USER                    = null;
    private String  REFERENCE_HOST                 = null;
    private String  GRID_HOME                      = null;
    private String  MODE                           = null;
    private Boolean PREREQS_ONLY                   = false;
    private String  MIN_HEAP_SIZE                  = null;
    private String  MAX_HEAP_SIZE                  = null;
    private String  s_REST_USER_NAME               = null;
    /**
     * Held as a char array rather than a String; the mandatory check counts a zero-length array as
     * missing, and neither toString listing prints this field.
     */
    private char[]  s_REST_USER_PASSWORD           = null;
    private String  s_REST_USER_EMAIL              = null;

    // only relevant if FPP_CONFIGURATION_TYPE equals 'client'
    private String  c_FPP_SERVER_TARGET_NAME       = null;
    private String  c_FPP_SERVER_HOST_USER         = null;

    private String  WORKING_DIRECTORY              = null;
    private String  SERVER_WORKING_DIRECTORY       = null;

    private Boolean isProvisioningFlow             = false;

    /**
     * Has no prefix, so it is never required, and neither toString listing prints it.
     */
    private String  clientClusterName              = null;


    public FPPSetupInputs() {
    }

    public void setTargetName(String m_TARGET_NAME) {
        this.m_TARGET_NAME = m_TARGET_NAME;
    }

    public String getTargetName() {
        return this.m_TARGET_NAME;
    }

    public void setTargetType(String m_TARGET_TYPE) {
        this.m_TARGET_TYPE = m_TARGET_TYPE;
    }

    public String getTargetType() {
        return this.m_TARGET_TYPE;
    }

    /**
     * The value set here picks the extra mandatory group and the toString layout; only the exact
     * strings "server" and "client" change validation.
     */
    public void setFPPConfigurationType(String m_FPP_CONFIGURATION_TYPE) {
        this.m_FPP_CONFIGURATION_TYPE = m_FPP_CONFIGURATION_TYPE;
    }

    public String getFPPConfigurationType() {
        return this.m_FPP_CONFIGURATION_TYPE;
    }

    public void setFPPDiskGroup(String FPP_DISK_GROUP) {
        this.s_FPP_DISK_GROUP = FPP_DISK_GROUP;
    }

    public String getFPPDiskGroup() {
        return this.s_FPP_DISK_GROUP;
    }

    public void setFPPImagesMountPoint(String FPP_IMAGES_MOUNTPOINT) {
        this.s_FPP_IMAGES_MOUNTPOINT = FPP_IMAGES_MOUNTPOINT;
    }

    public String getFPPImagesMountPoint() {
        return this.s_FPP_IMAGES_MOUNTPOINT;
    }

    public void setConfigureGIMR(Boolean CONFIGURE_GIMR) {
        this.CONFIGURE_GIMR = CONFIGURE_GIMR;
    }

    public Boolean getConfigureGIMR() {
        return this.CONFIGURE_GIMR;
    }

    public void setGIMRDiskGroup(String GIMR_DISK_GROUP) {
        this.GIMR_DISK_GROUP = GIMR_DISK_GROUP;
    }

    public String getGIMRDiskGroup() {
        return this.GIMR_DISK_GROUP;
    }

    public void setConfigureGNS(Boolean CONFIGURE_GNS) {
        this.CONFIGURE_GNS = CONFIGURE_GNS;
    }

    public Boolean getConfigureGNS() {
        return this.CONFIGURE_GNS;
    }

    public void setGns_vip_address(String GNS_VIP_ADDRESS) {
        this.GNS_VIP_ADDRESS = GNS_VIP_ADDRESS;
    }

    public String getGns_vip_address() {
        return this.GNS_VIP_ADDRESS;
    }

    /**
     * Returns the names of required fields that are null, empty strings or zero-length char
     * arrays, with the two-character prefix removed; an empty set means nothing is missing.
     * Example: with type "server", a null s_FPP_DISK_GROUP and every other required field filled,
     * the result is {"FPP_DISK_GROUP"}.
     */
    public Set<String> validateMandatoryFields() throws IllegalAccessException {
        String             mandatoryFieldPrefix           = "m_";
        String             additionalMandatoryFieldPrefix = null;
        Set<String>        missedValue                    = new HashSet<>();
        // getDeclaredFields returns only fields declared in this class, not inherited ones, in no
        // fixed order; the result is a Set, so order does not matter. Field.get runs inside the
        // declaring class, so private fields are readable without setAccessible.
        Field[]            fields                         = this.getClass().getDeclaredFields();

        // FPP_CONFIGURATION_TYPE has an additional set of mandatory parameters
        if("server".equals(this.m_FPP_CONFIGURATION_TYPE)) {
            additionalMandatoryFieldPrefix = "s_";
        }
        else if("client".equals(this.m_FPP_CONFIGURATION_TYPE)) {
            additionalMandatoryFieldPrefix = "c_";
        }

        for(Field field : fields) {
            // The prefix alone decides what is required: renaming a field, or adding a new m_, s_
            // or c_ field, changes both the check and the reported name.
            if(field.getName().startsWith(mandatoryFieldPrefix)
                    || (additionalMandatoryFieldPrefix != null && field.getName().startsWith(additionalMandatoryFieldPrefix))) {
                // Writes each checked field's name to standard output, once per required field, on
                // every call.
                System.out.println(field.getName());
                Object verifyObj = field.get(this);
                // Only null lands here. The branch below covers empty strings and empty
                // character arrays.
                if(verifyObj == null) {
                    // Cutting by the m_ length also works for s_ and c_ names because all three
                    // prefixes are two characters long, e.g. "c_FPP_SERVER_HOST_USER" becomes
                    // "FPP_SERVER_HOST_USER".
                    missedValue.add(field.getName().substring(mandatoryFieldPrefix.length()));
                }
                else {
                    // Whitespace-only strings are not empty, so "  " passes; every prefixed field
                    // is a String or char[], so these two tests cover all of them.
                    if ((verifyObj instanceof String && ((String)verifyObj).isEmpty())
                            || (verifyObj instanceof char[] && ((char[])verifyObj).length == 0)) {
                       missedValue.add(field.getName().substring(mandatoryFieldPrefix.length()));
                    }
                }
            }
        }
        return missedValue;
    }

    public void setNormalUser(String m_NORMAL_USER) {
        this.m_NORMAL_USER = m_NORMAL_USER;
    }

    public String getNormalUser() {
        return this.m_NORMAL_USER;
    }

    public void setRootUser(String m_ROOT_USER) {
        this.m_ROOT_USER = m_ROOT_USER;
    }

    public String getRootUser() {
        return this.m_ROOT_USER;
    }

    public void setReferenceHost(String REFERENCE_HOST) {
        this.REFERENCE_HOST = REFERENCE_HOST;
    }

    public String getReferenceHost() {
        return this.REFERENCE_HOST;
    }

    @Override
    public String toString() {
        // The server listing adds disk group, mount point, GIMR, GNS, heap size and REST user
        // fields; the REST password is left out.
        if("server".equals(this.m_FPP_CONFIGURATION_TYPE)) {
            return "\nTARGET_NAME=" + this.m_TARGET_NAME +
                   "\nTARGET_TYPE=" + this.m_TARGET_TYPE +
                   "\nFPP_CONFIGURATION_TYPE=" + this.m_FPP_CONFIGURATION_TYPE +
                   "\nFPP_DISK_GROUP=" + this.s_FPP_DISK_GROUP +
                   "\nFPP_IMAGES_MOUNTPOINT=" + this.s_FPP_IMAGES_MOUNTPOINT +

                   "\nCONFIGURE_GIMR=" + String.valueOf(this.CONFIGURE_GIMR) +
                   "\nGIMR_DISK_GROUP=" + this.GIMR_DISK_GROUP +

                   "\nCONFIGURE_GNS=" + String.valueOf(this.CONFIGURE_GNS) +
                   "\nGNS_VIP_ADDRESS=" + this.GNS_VIP_ADDRESS +

                   "\nNORMAL_USER=" + this.m_NORMAL_USER +
                   "\nROOT_USER=" + this.m_ROOT_USER +
                   "\nREFERENCE_HOST=" + this.REFERENCE_HOST +

                   "\nMIN_HEAP_SIZE=" + this.MIN_HEAP_SIZE +
                   "\nMAX_HEAP_SIZE=" + this.MAX_HEAP_SIZE +

                   "\nREST_USER_NAME=" + this.s_REST_USER_NAME +
                   "\nREST_USER_EMAIL=" + this.s_REST_USER_EMAIL +

                   "\nMODE=" + this.MODE +

                   "\nWORKING_DIRECTORY=" + this.WORKING_DIRECTORY + "\n";
        }
        else {
            // Used for "client" and for any other value, including null, so an unset type still
            // prints the client-side fields; each value is concatenated directly, so a null field
            // prints as "null".
            return  "\nTARGET_NAME=" + this.m_TARGET_NAME +
                    "\nTARGET_TYPE=" + this.m_TARGET_TYPE +
                    "\nFPP_CONFIGURATION_TYPE=" + this.m_FPP_CONFIGURATION_TYPE +

                    "\nNORMAL_USER=" + this.m_NORMAL_USER +
                    "\nROOT_USER=" + this.m_ROOT_USER +
                    "\nREFERENCE_HOST=" + this.REFERENCE_HOST +

                    "\nFPP_SERVER_TARGET_NAME=" + this.c_FPP_SERVER_TARGET_NAME +
                    "\nFPP_SERVER_HOST_USER=" + this.c_FPP_SERVER_HOST_USER +

                    "\nMODE=" + this.MODE +

                    "\nWORKING_DIRECTORY=" + this.WORKING_DIRECTORY +
                    "\nSERVER_WORKING_DIRECTORY=" + this.SERVER_WORKING_DIRECTORY + "\n";
        }
    }

    /**
     * GRID_HOME has no prefix, so it is never required, and neither toString listing includes it.
     */
    public void setGridHome(String GRID_HOME) {
        this.GRID_HOME = GRID_HOME;
    }

    public String getGridHome() {
        return this.GRID_HOME;
    }

    public void setMode(String MODE) {
        this.MODE = MODE;
    }

    public String getMode() {
        return this.MODE;
    }

    public void setMinHeapSize(String MIN_HEAP_SIZE) {
        this.MIN_HEAP_SIZE = MIN_HEAP_SIZE;
    }

    public String getMinHeapSize() {
        return this.MIN_HEAP_SIZE;
    }

    public void setMaxHeapSize(String MAX_HEAP_SIZE) {
        this.MAX_HEAP_SIZE = MAX_HEAP_SIZE;
    }

    public String getMaxHeapSize() {
        return this.MAX_HEAP_SIZE;
    }

    public void setRestUserName(String REST_USER_NAME) {
        this.s_REST_USER_NAME = REST_USER_NAME;
    }

    public String getRestUserName() {
        return this.s_REST_USER_NAME;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show
     * through getRestUserPassword and the mandatory check.
     */
    public void setRestUserPassword(char[] REST_USER_PASSWORD) {
        this.s_REST_USER_PASSWORD = REST_USER_PASSWORD;
    }

    /**
     * Returns the stored array itself, so writes by the caller change this object's value.
     */
    public char[] getRestUserPassword() {
        return this.s_REST_USER_PASSWORD;
    }

    public void setRestUserEmail(String REST_USER_EMAIL) {
        this.s_REST_USER_EMAIL = REST_USER_EMAIL;
    }

    public String getRestUserEmail() {
        return this.s_REST_USER_EMAIL;
    }

    public void setFPPServerTargetName(String FPP_SERVER_TARGET_NAME) {
        this.c_FPP_SERVER_TARGET_NAME = FPP_SERVER_TARGET_NAME;
    }

    public String getFPPServerTargetName() {
        return this.c_FPP_SERVER_TARGET_NAME;
    }

    public void setFPPServerHostUser(String FPP_SERVER_HOST_USER) {
        this.c_FPP_SERVER_HOST_USER = FPP_SERVER_HOST_USER;
    }

    public String getFPPServerHostUser() {
        return this.c_FPP_SERVER_HOST_USER;
    }
    
    public void setWorkingDirectory(String WORKING_DIRECTORY) {
        this.WORKING_DIRECTORY = WORKING_DIRECTORY;
    }

    public String getWorkingDirectory() {
        return this.WORKING_DIRECTORY;
    }

    /**
     * PREREQS_ONLY is neither checked by validateMandatoryFields nor printed by toString.
     */
    public void setPrereqsOnly(Boolean PREREQS_ONLY) {
        this.PREREQS_ONLY = PREREQS_ONLY;
    }

    public Boolean getPrereqsOnly() {
        return this.PREREQS_ONLY;
    }

    /**
     * isProvisioningFlow starts as false and, like PREREQS_ONLY, is neither validated nor printed.
     */
    public void setIsProvisioningFlow(Boolean isProvisioningFlow) {
        this.isProvisioningFlow = isProvisioningFlow;
    }

    public Boolean getIsProvisioningFlow() {
        return this.isProvisioningFlow;
    }

    /**
     * SERVER_WORKING_DIRECTORY appears only in the non-server toString listing.
     */
    public void setServerWorkingDirectory(String SERVER_WORKING_DIRECTORY) {
        this.SERVER_WORKING_DIRECTORY = SERVER_WORKING_DIRECTORY;
    }

    public String getServerWorkingDirectory() {
        return this.SERVER_WORKING_DIRECTORY;
    }

    public void setClientClusterName(String clientClusterName) {
        this.clientClusterName = clientClusterName;
    }

    public String getClientClusterName() {
        return this.clientClusterName;
    }

}
