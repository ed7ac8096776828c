package oracle.sysman.emSDK.core.job.cred;

import java.util.List;
import java.util.Locale;

/**
 * Contains the definition of a credential usage.
 */
public interface CredentialUsageDef
{
    /**
     * Retrieves the credential usage. E.g. ssh, driver, ltf, ddr
     * @return One of the usages (can be unknown though)
     */
    String getUsage();

    /**
     * Retrieves the auth target type this credit definition is referring to
     * @return
     */
    String getAuthTargetType();

    /**
     * Retrieves an NLS-ed name of the credential
     * @param locale
     * @return
     */
    String getDisplayName(final Locale locale);

    /**
     * Retrieves an NLS-ed description of the credential
     * @param locale
     * @return
     */
    String getDescription(final Locale locale);

    /**
     * Retrieves the credential types supported by this credential usage
     * @return
     */
    List<String> getCredentialTypes();

    /**
     * Retrieves the credential set thatbis supposed to be used as the default one (if any is applicable)
     * @return
     */
    String getDefaultCredentialSet();

    /**
     * Retrieves whether or not this definiton is flagged as the default one
     * @return
     */
    boolean isDefault();


}
