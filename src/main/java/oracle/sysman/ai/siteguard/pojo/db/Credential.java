/*
 * Carries one stored credential: its name, guid, owner and CredentialType, a user name and
 * password held as char arrays, and a preferred-credentials flag. The setters store and the
 * getters return the very arrays passed in, so a caller that overwrites an array it handed over
 * also changes what this object holds. The Str getters turn those arrays into Strings for callers
 * that need text.
 */
package oracle.sysman.ai.siteguard.pojo.db;

public class Credential {

    private String credentialName = null;
    private String credentialGuid = null;
    private String credentialOwner = null;
    private CredentialType credentialType = null;
    /**
     * User Name
     */
    private char[] userName = null;
    /**
     * Password
     */
    private char[] password = null;

    /**
     * Pref Creds
     */
    private boolean prefCreds = false;
    
    /**
     * Default constructor
     */
    public Credential() {
    }


    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getCredentialName() {
        return credentialName;
    }

    public void setCredentialGuid(String credentialGuid) {
        this.credentialGuid = credentialGuid;
    }

    public String getCredentialGuid() {
        return credentialGuid;
    }

    public void setCredentialOwner(String credentialOwner) {
        this.credentialOwner = credentialOwner;
    }

    public String getCredentialOwner() {
        return credentialOwner;
    }

    public void setCredentialType(CredentialType credentialType) {
        this.credentialType = credentialType;
    }

    public CredentialType getCredentialType() {
        return credentialType;
    }

    public void setUserName(char[] userName) {
        this.userName = userName;
    }

    /**
     * Builds a new String from the array's current characters on each call; later edits to the
     * array do not reach a String already returned.
     */
    public String getUserNameStr() {
        return String.valueOf(this.userName);
    }

    public char[] getUserName() {
        return this.userName;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

    public String getPasswordStr() {
        return String.valueOf(password);
    }

    public char[] getPassword() {
        return password;
    }


    public void setPrefCreds(boolean prefCreds) {
        this.prefCreds = prefCreds;
    }

    public boolean isPrefCreds() {
        return prefCreds;
    }
}
