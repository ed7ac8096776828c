package oracle.sysman.emSDK.core.job.defn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.validation.JobValidator;

/**
 * Contains basic metadata with regards to a job type.
 */
public interface JobTypeSignature
{

    /**
     * Retrieves the unique Name of the job
     * @return Name of the job
     */
    String getName();


    /**
     * Retrieves the description of the job
     * @return Description of the job
     */
    String getDescription();


    /**
     * Retrieves the target types supported by this job
     * @return Target types supported by this job
     */
    List<String> getSupportedTargetTypes();


    /**
     * Retrieves if this job supports only one target type
     * @return True if the job supports only one target type
     */
    boolean isSingleTargetType();


    /**
     * Retrieves the default target type supported by this job.
     * @return One of the target types formatted as a String. Null will be returned if no default target type
     *         is specified.
     */
    String getDefaultTargetType();


    /**
     * Retrieves whether all the target types are supported. This is the basic reference to a wildcard item
     * @return True if this job (type) supports all target types
     */
    boolean areAllTargetTypesSupported();


    /**
     * Returns a list of the different credential definitions for this job type. It's supposed to contain a list
     * of credential usage type
     * @return a list of the credentialDefs as defined in the credential metadata of the job
     */
    List<CredentialUsageDef> getCredentialUsageDefs();


    /**
     * Returns a list of variable definitions for this job (type).
     * @return A list of variable definitions that form the signature of this job type
     */
    List<VariableDef> getVariableDefs();


    /**
     * Returns the different API enumerations (supported interfaces) this job exposes
     * @return
     * @deprecated Don't use it
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    List<SupportedInterface> getSupportedInterfaces();


    /**
     * Returns the Java class that is responsible for validating the given configuration using a
     * {@link JobValidator} instance (or derived classes)
     *
     * @return The class name as String, referring to a {@link JobValidator} instance
     */
    String getJobValidatorClassName();


    /**
     * Returns the job validator that validates the given job configuration
     *
     * @return An instance of the job validator
     */
    JobValidator getJobValidator();

    /**
     * Enumeration for the supported (external) interfaces that can be explicitly configured for
     * exposure to.
     * @deprecated Don't use it
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    public static enum SupportedInterface
    {

        /**
         * Each constant carries a lookup name and a human-readable description; the name is the
         * key in s_nameMapping.
         */
        EMCLI("EMCLI", "Enterprise Manager Command Line Interface"), WS("WS", "Enterprise Manager Job Control Web Service"), PAF(
                "PAF", "Provisioning Advisory Framework");

        /**
         * A mapping for retrieving the actual enumeration based on its name
         */
        private static Map<String, SupportedInterface> s_nameMapping = null;

        private final String m_interfaceName;

        private final String m_description;


        /**
         * The static block runs after all constants are constructed, so getName() already returns
         * the interface names here.
         */
        static
        {
            s_nameMapping = new HashMap<String, JobTypeSignature.SupportedInterface>();

            // Every new constant must also be registered here, or getInterfaceFromName returns
            // null for its name.
            s_nameMapping.put(EMCLI.getName(), EMCLI);
            s_nameMapping.put(WS.getName(), WS);
            s_nameMapping.put(PAF.getName(), PAF);
        }


        private SupportedInterface(String name, String desc)
        {
            m_interfaceName = name;
            m_description = desc;
        }


        /**
         * Retrieves the name of the supported interface
         *
         * @return Name of the supported interface
         */
        public final String getName()
        {
            return m_interfaceName;
        }


        /**
         * Returns the description of the supported interface
         *
         * @return Description of the supported interface
         */
        public final String getDescription()
        {
            return m_description;
        }


        /**
         * Retrieves the supported interface from its name
         *
         * @param name Name of the supported interface
         * @return An instance representing the interface or null if not known by the enumeration
         */
        public static SupportedInterface getInterfaceFromName(final String name)
        {
            // Exact, case-sensitive lookup; an unknown name or null gives null rather than an
            // exception.
            return s_nameMapping.get(name);
        }
    }
}
