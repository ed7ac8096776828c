/*
 * Turns the text of an authorization header into one of three Credential kinds. The header is
 * trimmed and split on colons into at most three fields. The first field picks the kind through
 * CredentialType, ignoring case, and the remaining fields are checked for that kind before a
 * NamedCredential, PreferredCredential or InlineCredential is built. Every malformed input ends in
 * a NotAuthenticatedException with a message from the common resource bundle. The overloads differ
 * only in where the target type and name come from: none, a target looked up by id, or values
 * given directly.
 */
package oracle.sysman.db.restfulapi.common.auth;

import java.util.Base64;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthenticatedException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.target.Target;

import org.apache.commons.lang.StringUtils;

public class CredentialFactory
{

    /**
     * Passes no target type or name, so only a named header can succeed here; preferred and inline
     * headers fail the target-type check.
     */
    public static Credential createCredentialFromHeader(String authHeaderValue) throws EMCredentialException
    {
        return createCredentialFromHeader(authHeaderValue, null, null);
    }

    public static Credential createCredentialFromHeader(String authHeaderValue, String targetId) throws EMCredentialException
    {
        // Resolves the id to a Target so that its type and name can feed the three-argument
        // overload.
        Target target = CommonUtils.getTargetFromId(targetId);
        return createCredentialFromHeader(authHeaderValue, target.getTargetType(), target.getTargetName());
    }

    public static Credential createCredentialFromHeader(String authHeaderValue, String targetType, String targetName) throws EMCredentialException
    {
        // The trimmed value is assigned back, so every later step sees the header without
        // surrounding whitespace, and an all-blank header is rejected like a null one.
        if(authHeaderValue == null || (authHeaderValue = authHeaderValue.trim()).isEmpty())
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

        // The limit of -1 keeps trailing empty fields, so a header such as "named:" yields two
        // fields with an empty second one, which the checks below then reject.
        String[] credentialInfo = authHeaderValue.split(":", -1);
        if(credentialInfo.length<1 || credentialInfo.length>3)
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

        // An unknown first field never reaches the final else, because fromString throws first.
        CredentialType credentialType = CredentialType.fromString(credentialInfo[0]);
        if(credentialType == CredentialType.NAMED)
        {
            if(credentialInfo.length<2 || credentialInfo[1].isEmpty())
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

            String credentialName = credentialInfo[1];
            // For example, "named:MyCred:alice" gives three fields and sets the owner to alice,
            // while "named:MyCred" leaves the owner to the current user.
            if(credentialInfo.length==3)
            {
                String owner = credentialInfo[2];
                if(StringUtils.isBlank(owner))
                    throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

                return new NamedCredential(owner, credentialName);
            }
            else
                return new NamedCredential(credentialName);
        }
        else if(credentialType == CredentialType.PREFERRED)
        {
            if(targetType == null)
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("MISSING_TARGET_TYPE_FOR_AUTH"));

            // The optional second field is a set value such as "SYSDBACredentials", which
            // PreferredCredential matches exactly; without it the set defaults to NORMAL.
            if(credentialInfo.length>1)
            {
                if(credentialInfo[1].isEmpty())
                    throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

                return new PreferredCredential(targetType, credentialInfo[1]);
            }
            else
                return new PreferredCredential(targetType);
        }
        else if(credentialType == CredentialType.INLINE)
        {
            if(targetType == null)
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("MISSING_TARGET_TYPE_FOR_AUTH"));

            if(targetName == null)
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("MISSING_TARGET_NAME_FOR_AUTH"));

            if(credentialInfo.length<2 || StringUtils.isBlank(credentialInfo[1]))
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

            //Decode base64(username:password[:role])
            String decodedCredentials;
            String username;
            String password;
            try
            {
                // The decoder rejects malformed base64 with IllegalArgumentException, which is
                // turned into the same not-authenticated error.
                decodedCredentials = new String(Base64.getDecoder().decode(credentialInfo[1]));
            }
            catch(IllegalArgumentException iae)
            {
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
            }
            // The decoded text must hold two or three colon-separated fields: username, password
            // and an optional role. A password containing a colon therefore either spills into the
            // role field or produces too many fields and is rejected.
            String[] decodedCredentialsInfo = decodedCredentials.split(":", -1);
            if(decodedCredentialsInfo.length<2 || decodedCredentialsInfo.length>3)
                throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

            username = decodedCredentialsInfo[0];
            password = decodedCredentialsInfo[1];
            if(decodedCredentialsInfo.length == 3)
            {
                if(StringUtils.isBlank(decodedCredentialsInfo[2]))
                    throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));

                return new InlineCredential(targetType, targetName, username, password, decodedCredentialsInfo[2]);
            }
            else
                return new InlineCredential(targetType, targetName, username, password);
        }
        else
        {
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
        }
    }

    enum CredentialType
    {
        NAMED, PREFERRED, INLINE;

        /**
         * Matches the constant name ignoring case, so "Inline" and "INLINE" both select INLINE;
         * any other value, null included, throws.
         */
        public static CredentialType fromString(String name)
        {
            for(CredentialType b : CredentialType.values())
            {
                if(b.name().equalsIgnoreCase(name))
                {
                    return b;
                }
            }
            throw new NotAuthenticatedException(CommonUtils.getStringFromCommonResourceBundle("INVALID_CREDENTIAL_HEADER"));
        }
    }
}
