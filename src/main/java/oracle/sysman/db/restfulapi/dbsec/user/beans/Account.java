/*
 * Holds the properties of one database account as plain strings, each starting as an empty string,
 * along with a map of named Link objects. The full constructor passes every argument through the
 * matching setter, so an object built that way has the same state as one built empty and then
 * filled by hand. Getters return the stored values as they are, with no checks or conversion.
 */
package oracle.sysman.db.restfulapi.dbsec.user.beans;

import java.util.HashMap;

public class Account
{
    private String accountNameId = "";
    private String accountName = "";
    private String accountStatus = "";
    private String lockDate = "";
    private String expiryDate = "";
    private String tablespaceName = "";
    private String tempTablespaceName = "";
    private String profile = "";

    /**
     * Unlike the string fields, this has no initializer, so it stays null after the no-argument
     * constructor until setLinks is called.
     */
    private HashMap<String, Link> links;
    
    public Account() {        
    }
    
    /**
     * The userName argument fills accountName. A null argument replaces the empty-string default
     * with null, since the setters do no checks.
     */
    public Account(String accountNameId, String userName, String accountStatus, String lockDate, String expiryDate, String tablespaceName, String tempTablespaceName, String profile, HashMap<String, Link> links)
    {        
        this.setAccountNameId(accountNameId);
        this.setAccountName(userName);
        this.setAccountStatus(accountStatus);
        this.setLockDate(lockDate);
        this.setExpiryDate(expiryDate);
        this.setTablespaceName(tablespaceName);
        this.setTempTablespaceName(tempTablespaceName);
        this.setProfile(profile);
        this.setLinks(links);
    }
    
    public void setAccountName(String userName) {
        this.accountName = userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }


    public void setTablespaceName(String tablespaceName) {
        this.tablespaceName = tablespaceName;
    }

    public String getTablespaceName() {
        return tablespaceName;
    }

    public void setTempTablespaceName(String tempTablespaceName) {
        this.tempTablespaceName = tempTablespaceName;
    }

    public String getTempTablespaceName() {
        return tempTablespaceName;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfile() {
        return profile;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes to that map show through
     * getLinks.
     */
    public void setLinks(HashMap<String, Link> links) {
        this.links = links;
    }

    public HashMap<String, Link> getLinks() {
        return links;
    }

    public void setAccountNameId(String accountNameId) {
        this.accountNameId = accountNameId;
    }

    public String getAccountNameId() {
        return accountNameId;
    }

    public void setLockDate(String lockDate) {
        this.lockDate = lockDate;
    }

    public String getLockDate() {
        return lockDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
