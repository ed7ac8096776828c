package oracle.sysman.db.restfulapi.dbsec.dms.common.auth;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Credential Factory class to generate appropriate Credential instances from header strings
 * sent in as part of Restful requests.
 */
public class CredentialFactory {
  /**
   * Creates a Credential from a header value string without a target type. The provided string
   * must be a Named Credential header value. i.e. either of the form NAMED:CredName or
   * NAMED:CredName:Owner.
   *
   * @param headerValue the header value string to create an appropriate Credential from
   * @return an initialized Credential object
   */
  public static Credential createCredentialFromHeader(String headerValue) {
    return createCredentialFromHeader(headerValue, null);
  }

  /**
   * Creates a Credential from a targetType and header value string. The header value string can have one of the following
   * formats:
   *
   * NAMED:CredName   - creates a new NamedCredential instance using the same user as logged in with the Restful Services call.
   * NAMED:CredName:Owner  - creates a new NamedCredential instance using the specified Owner
   * PREFERRED  - creates a new PreferredCredential instance using the specified targetType and NORMAL credential set
   * PREFERRED:CredSet  - creates a new PreferredCredential instance using the specified targetType and the specified CredSet
   *
   * Values for CredSet depend on the target type specified. Valid types for a host target are NormalCredentials and PrivilegedCredentials.
   * Valid types for oracle_database and oracle_pdb targets are NormalCredentials, SYSDBACredentials and MonitoringCredentials.
   * See {@link PreferredCredential.CredentialSet} for a list of all possible credential sets.
   *
   * @param headerValue the header value string specifying the credentials to be used
   * @param targetType the target type.
   * @return an initialized Credential object
   */
  public static Credential createCredentialFromHeader(String headerValue, String targetType) {
    Credential retval = null;

    // The header is trimmed before any parsing, so surrounding whitespace is ignored and a blank
    // header is rejected the same as a missing one.
    if(headerValue == null || (headerValue = headerValue.trim()).isEmpty()) {
      throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }

    // A limit of -1 keeps trailing empty fields, so "NAMED:" yields two parts with an empty name
    // and "NAMED:a:" yields an empty owner that the checks below can reject.
    String[] credInfo = headerValue.split(":", -1);

    // split never returns an empty array for a non-empty string, so only the upper bound can fail
    // here; "NAMED:a:b:c" is rejected.
    if(credInfo.length < 1 || credInfo.length > 3) {
      throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }
    // Matching is case-insensitive, so "named" and "Preferred" are accepted; any other prefix
    // throws inside fromString instead of reaching the final else.
    CredentialType credentialType = CredentialType.fromString(credInfo[0]);
    if(credentialType == CredentialType.NAMED) {
      if(credInfo.length < 2) {
        throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
      }
      // An empty name, as in "NAMED:" or "NAMED::owner", is passed through unchecked, unlike an
      // empty owner.
      String credentialName = credInfo[1];
      if (credInfo.length == 3) {
        String credentialOwner = credInfo[2];
        if (credentialOwner.isEmpty()) {
          throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
        }
        retval = new NamedCredential(credentialOwner, credentialName);
      } else {
        // Two parts means no owner was given, so the owner comes from the logged-in EM user.
        retval = new NamedCredential(credentialName);
      }
    }
    else if(credentialType == CredentialType.PREFERRED) {
      // Preferred credentials are looked up by target type, so the single-argument overload always
      // fails here for PREFERRED headers.
      if(targetType == null) {
        throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("MISSING_TARGET_TYPE_FOR_AUTH"));
      }
      if(credInfo.length > 1) {
        // "PREFERRED:" has an empty second part, which is rejected here rather than falling back
        // to the NORMAL set.
        if(credInfo[1].isEmpty())
          throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
        retval = new PreferredCredential(targetType, credInfo[1]);
      } else {
        retval = new PreferredCredential(targetType);
      }
    }
    else {
      throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }
    return retval;
  }

  /**
   * Internal enumeration to handle credential types - NAMED or PREFERRED.
   */
  enum CredentialType {
    NAMED,
    PREFERRED;

    public static CredentialType fromString(String str) {
      for(CredentialType credentialType : CredentialType.values()) {
        if(credentialType.name().equalsIgnoreCase(str)) {
          return credentialType;
        }
      }
      throw new NotAuthenticatedException(DMSUtils.getStringFromDmsResourceBundle("INVALID_CREDENTIAL_HEADER"));
    }
  }
}
