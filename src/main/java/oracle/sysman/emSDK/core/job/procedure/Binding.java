package oracle.sysman.emSDK.core.job.procedure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The binding information for a step. A binding can be mapped to a) a property of one of the components
 * or b) a credential usage.
 */
public interface Binding
{
    /**
     * Retrieves the parameter name (first arg of binding)
     *
     * @return
     */
    String getName();


    /**
     * Returns the NLSed display name of this Binding
     *
     * @return
     */
    String getDisplayName();


    /**
     * Returns the value of this binding, either as a //reference, or just the value
     *
     * @return
     */
    String getValue();


    /**
     * Returns the description of this binding
     *
     * @return
     */
    String getDescription();


    /**
     * Returns whether or not the binding is a secret value (i.e. new value should not be readable)
     *
     * @return
     */
    boolean isSecret();


    /**
     * Returns the actual mapping that would execute for the current binding
     *
     * @return
     */
    List<ParameterMapping> getParameterMappings();


    /**
     * This is an embedded element that can map to the target property or credential (reference).
     */
    public interface ParameterMapping
    {
        /**
         * Returns the name of the mapping (first arg of the mapping)
         *
         * @return
         */
        String getName();


        /**
         * Returns the actual reference (second arg of the mapping)
         *
         * @return
         */
        String getReference();


        /**
         * Returns the type of mapping (i.e. if it refers to a property, or credentials
         *
         * @return
         */
        ParameterMappingType getMapType();
    }


    /**
     * This enumeration implements the different allowable component parameters types with which
     * a {@link Binding.ParameterMapping} can be initialized
     */
    public enum ParameterMappingType
    {
        /**
         * The string given to each constant is both its toString() output and its key in m_map.
         */
        PROPERTY("property"), CRED_USAGE("credUsage");

        // Human-readable type
        private String m_type;

        /**
         * Filled from values() at class initialisation, so each new constant is registered without
         * further edits.
         */
        private static Map<String, ParameterMappingType> m_map = new HashMap<String, ParameterMappingType>();

        static
        {
            for (ParameterMappingType t : ParameterMappingType.values())
            {
                // Keyed by toString(), i.e. "property" or "credUsage", not by the constant name,
                // so "PROPERTY" is not found.
                m_map.put(t.toString(), t);
            }
        }


        private ParameterMappingType(String type)
        {
            m_type = type;
        }


        /**
         * {@inheritDoc}
         *
         * @return The type of the parameter mapping, being the human-readable codename
         */
        @Override
        public String toString()
        {
            return m_type;
        }


        /**
         * Retrieves the parameter mapping based on the codename of the parameter mapping
         *
         * @param internalName The human-readable codename of the parameter mapping (e.g. property, credUsage)
         * @return Parameter mapping enum refering to the provided parameter mapping
         */
        public static ParameterMappingType getParameterMappingType(final String internalName)
        {
            // Case-sensitive; unknown text or null yields null.
            return m_map.get(internalName);
        }

    }
}
