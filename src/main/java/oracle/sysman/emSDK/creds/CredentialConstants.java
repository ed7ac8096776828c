/*
 * Holds the shared constant HOST_CREDS, whose value is the string HostCreds.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Credential constants.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredentialConstants
{
    public static final String HOST_CREDS = "HostCreds";
}
