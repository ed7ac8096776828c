/*
 * Holds the settings shared by several operation requests: a target name and type, an admin
 * credential kept as an EMCredentialReference, a user credential kept as a plain string, a
 * database name and type, and an admin GUID. Each subclass in this package adds its own fields on
 * top. Every member is a plain setter or getter with no checks, so each getter returns exactly the
 * last value set, or null before any set.
 */
package oracle.sysman.am.br.pojo.procedure.vo;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class AMOperationVO {
    private String             raTargetName;
    /**
     * Unlike raUserCred below, this is a credential reference object rather than a string, and the
     * setter keeps the given reference as it is.
     */
    private EMCredentialReference raAdminCred;
    private String             raUserCred;
    private String             raTargetType;        

    private String             zdlraDBName;
    private String             zdlraDBType;
    private String             raAdminGuid;
        
    public void setRaTargetName(String raTargetName) {
        this.raTargetName = raTargetName;
    }

    public String getRaTargetName() {
        return raTargetName;
    }

    public void setRaAdminCred(EMCredentialReference raAdminCred) {
        this.raAdminCred = raAdminCred;
    }

    public EMCredentialReference getRaAdminCred() {
        return raAdminCred;
    }

    public void setRaUserCred(String raUserCred) {
        this.raUserCred = raUserCred;
    }

    public String getRaUserCred() {
        return raUserCred;
    }

    public void setRaTargetType(String raTargetType) {
        this.raTargetType = raTargetType;
    }

    public String getRaTargetType() {
        return raTargetType;
    }

    public void setZdlraDBName(String zdlraDBName) {
        this.zdlraDBName = zdlraDBName;
    }

    public String getZdlraDBName() {
        return zdlraDBName;
    }

    public void setZdlraDBType(String zdlraDBType) {
        this.zdlraDBType = zdlraDBType;
    }

    public String getZdlraDBType() {
        return zdlraDBType;
    }

    public void setRaAdminGuid(String raAdminGuid) {
        this.raAdminGuid = raAdminGuid;
    }

    public String getRaAdminGuid() {
        return raAdminGuid;
    }
}
