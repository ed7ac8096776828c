package oracle.sysman.emSDK.core.job.cred;

/**
 * Contains the binding between a credential usage and its reference.
 */
public interface CredentialBindingDef
{
    /**
     * Retrieves the credential usage. E.g. ssh, driver, ltf, ddr
     * @return One of the usages (can be unknown though)
     */
    String getUsage();


    /**
     * Retrieves the runtime reference string, which would have to be used at a later stage when the credentials
     * need to be retrieved
     * @return A runtime reference
     */
    String getReference();
}
