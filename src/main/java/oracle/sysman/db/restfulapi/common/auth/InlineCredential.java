/*
 * Holds a username, password and optional role sent with a request. When asked for a reference, it
 * wraps them in a new host or database credential for one target instead of reading a stored one.
 * Whether the target type equals "host", ignoring case, decides both the default role and which
 * kind of credential is built.
 */
package oracle.sysman.db.restfulapi.common.auth;

import java.util.HashMap;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthenticatedException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;

import org.apache.commons.lang.StringUtils;

/**
 * An Enterprise Manager Credential object from a set of inline username/password pair(s).
 *
 * Note: These credentials do not originate from the owner's Credential Store.
 *
 * @see CredentialFactory#createCredentialFromHeader(String)
 * @see Credential
 */
public class InlineCredential implements Credential
{

    private final String targetType;
    private final String targetName;
    private final String username;
    private final String password;
    private final String role;

    /**
     * Role given to non-host targets when the caller supplies none.
     */
    private static final String DEFAULT_DB_ROLE = "Normal";

    public InlineCredential(String targetType, String targetName, String username, String password)
    {
        // Host credentials carry no role, so the default is null for host and "Normal" for any
        // other type. targetType must be non-null here, or equalsIgnoreCase throws before
        // delegation.
        this(targetType, targetName, username, password, targetType.equalsIgnoreCase("host")?null:DEFAULT_DB_ROLE);
    }

    public InlineCredential(String targetType, String targetName, String username, String password, String role)
    {
        // A host target with a non-blank role is refused, because the host credential built later
        // takes no role; a blank or null role passes.
        if(targetType.equalsIgnoreCase("host") && StringUtils.isNotBlank(role))
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

        this.targetType = targetType;
        this.targetName = targetName;
        this.username = username;
        this.password = password;
        this.role = role;
    }

    public EMCredentialReference getCredentialReference() throws EMCredentialException
    {
        EMCredentialReference credentialReference;
        EMCredentialInfo credentialInfo;
        EMCredential newCredential;
        EMCredsExtraInfo credsExtraInfo;
        EMActivity defaultActivity;

        // Extra info starts from an empty map and the activity is the factory default, the same
        // pattern the named and preferred credentials follow.
        credsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
        defaultActivity = EMCredentialObjectFactory.createDefaultActivity();

        if(this.targetType.equalsIgnoreCase("host"))
        {
            newCredential = HostCreds.createHostCreds(this.username, this.password);
        }
        else
        {
            newCredential = DBCreds.createDBCreds(this.username, this.password, this.role);
        }

        // The target type and name tie the new credential to the single target it is meant for.
        credentialInfo = EMCredentialObjectFactory.createCredentialInfo();
        credentialInfo.setTargetType(this.targetType);
        credentialInfo.setTargetName(this.targetName);

        credentialReference = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(newCredential, credentialInfo,
                credsExtraInfo, defaultActivity);

        return credentialReference;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getRole()
    {
        return role;
    }
}
