/*
 * Points to a credential saved under a name in the credential store. Its owner is either a given
 * user or the user of the current security context. The owner and name are fixed at construction
 * and passed unchanged to the credential factory each time a reference is requested.
 */
package oracle.sysman.db.restfulapi.common.auth;

import java.util.HashMap;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthenticatedException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * An Enterprise Manager Credential object from a named Credential in the caller's Credential Store.
 *
 * @see CredentialFactory#createCredentialFromHeader(String)
 * @see Credential
 */
public class NamedCredential implements Credential
{
    private final String owner;
    private final String name;
    public NamedCredential(String owner, String name)
    {
        this.owner = owner;
        this.name = name;
    }

    /**
     * Reads the owner from the current security context at construction time. A
     * NullPointerException raised while reading it becomes a not-authenticated error instead of
     * escaping.
     */
    public NamedCredential(String name)
    {
        try
        {
            this.owner = EMSecurityContext.getSecurityContext().getEMUser();
            this.name = name;
        }
        catch(NullPointerException npe)
        {
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
        }
    }

    public String getOwner()
    {
        return owner;
    }

    public String getName()
    {
        return name;
    }

    public EMCredentialReference getCredentialReference() throws EMCredentialException
    {
        EMCredentialReference credentialReference;
        EMCredsExtraInfo credsExtraInfo;
        EMActivity defaultActivity;

        // Empty extra info and the default activity match the other credential kinds.
        credsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
        defaultActivity = EMCredentialObjectFactory.createDefaultActivity();

        credentialReference = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(getOwner(), getName(),
                credsExtraInfo, defaultActivity);

        return credentialReference;
    }
}
