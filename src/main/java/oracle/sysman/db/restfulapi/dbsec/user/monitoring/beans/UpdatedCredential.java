/*
 * Extends the monitoring account with the account id from the request path; the grant endpoints
 * fill it from the target's user properties plus Integer.toString of the path id, e.g. 42 becomes
 * "42", before serializing it.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans;

import java.util.HashMap;
import java.util.HashSet;

import oracle.sysman.db.restfulapi.dbsec.user.beans.Link;

/**
 * A monitoring account after a change, with the id of the account.
 */
public class UpdatedCredential extends Credential
{
    private String accountNameId = "";

    public UpdatedCredential(String monitoringUserName, String tablespaceName, String tempTablespaceName,
                             String profile, HashSet<String> entitlements, HashMap<String, Link> links,
                             String accountNameId)
    {
        super(monitoringUserName, tablespaceName, tempTablespaceName, profile, entitlements, links);
        this.accountNameId = accountNameId;
    }

    public String getAccountNameId() {
        return accountNameId;
    }
}
