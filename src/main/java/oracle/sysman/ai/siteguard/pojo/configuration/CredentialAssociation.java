/*
 * Links a target, named by targetName and targetType, to a credential given by name, guid, owner,
 * system and CredentialType, plus a preferred-credentials flag. The flag is kept as a boolean but
 * can also be read and written as "Y"/"N" text through the Str accessors. Every field starts null
 * or false and is filled only through setters.
 */
package oracle.sysman.ai.siteguard.pojo.configuration;

import oracle.sysman.ai.siteguard.pojo.db.CredentialType;

public class CredentialAssociation {

    /**
     * targetName to be used in SiteGuard (i.e. Database1, PRMAN...)
     */
    private String targetName=null;    
    /**
     * credentialName input string (i.e. CredDBaseLocal)
     */
    private String credentialName=null;
    /**
     * credentialType (i.e.- NAMED etc)
     */
    private CredentialType credentialType=null;
  
    /**
     * preferred Credentials flag (set from Y/N)
     */
    private boolean preferredCredentials;
  
    /**
     * credential guid
     */
    private String credentialGuid=null;

    /**
     * credential owner
     */
    private String owner=null;

    /**
     * credential system 
     */
    private String system=null;

    /**
     * credential targetType
     */
    private String targetType=null;


    /**
     * Leaves preferredCredentials false and every String and CredentialType field null until the
     * setters run.
     */
    public CredentialAssociation()
    {
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
    }

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public void setPreferredCredentials(boolean preferredCredentials) {
        this.preferredCredentials = preferredCredentials;
    }

    public boolean isPreferredCredentials() {
        return preferredCredentials;
    }

    /**
     * A null string leaves the current flag unchanged; any non-null value other than "Y" or "y"
     * clears it, so "N", "yes" and "" all give false.
     */
    public void setPreferredCredentialsStr(String preferredCredentialsStr) {
        if(preferredCredentialsStr!=null)
            this.preferredCredentials = preferredCredentialsStr.equalsIgnoreCase("Y");
    }

    /**
     * Returns only "Y" or "N", never null, so passing the result back to
     * setPreferredCredentialsStr restores the same flag: true gives "Y", which matches "Y" again.
     */
    public String getPreferredCredentialsStr() {
        return this.preferredCredentials? "Y" : "N";
    }

    public void setCredentialGuid(String credentialGuid) {
        this.credentialGuid = credentialGuid;
    }

    public String getCredentialGuid() {
        return credentialGuid;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystem() {
        return system;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }
}
