package oracle.sysman.emSDK.core.job.defn;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.job.model.JobEngineConstants;

/**
 * Contains global properties for a job variable
 */
public interface VariableDef
{

    /**
     * Returns the name of the variable definition
     */
    public String getName();


    /**
     * Each constant wraps a JobEngineConstants.ValueType; its name and repository code are both
     * taken from that value type.
     */
    public static enum Type
    {
        VECTOR(JobEngineConstants.ValueType.LIST), SCALAR(JobEngineConstants.ValueType.SCALAR), LARGE(JobEngineConstants.ValueType.LARGE);

        private static Map<Integer, VariableDef.Type> s_codeMapping = null;

        private final JobEngineConstants.ValueType m_valueType;

        /**
         * A mapping for retrieving the actual enumeration based on its code
         */
        static
        {
            // Codes are keyed by the repository type, so two value types sharing one repository
            // code would leave only the last one put.
            s_codeMapping = new HashMap<Integer, VariableDef.Type>();

            // A new constant must be added here too, or getVariableType cannot rebuild it from its
            // repository code.
            s_codeMapping.put(VECTOR.getCode(), VECTOR);
            s_codeMapping.put(SCALAR.getCode(), SCALAR);
            s_codeMapping.put(LARGE.getCode(), LARGE);
        }


        Type(JobEngineConstants.ValueType valueType)
        {
            m_valueType = valueType;
        }


        /**
         * Retrieves the variable type based on the corresponding code
         *
         * @param code Corresponding code for the data type to lookup
         * @return Enum that associates with the provided code
         */
        public static VariableDef.Type getVariableType(final int code)
        {
            // An unregistered code gives null; the int is boxed to Integer for the lookup.
            return s_codeMapping.get(code);
        }


        /**
         * Retrieves the readable name fo the variable type
         *
         * @return Name of the variable type
         */
        public final String getName()
        {
            return m_valueType.getName();
        }


        /**
         * Retrieves the JobEngine value type associated with the current variable type
         *
         * @return JobEngine value type associated to the current variable type
         */
        public final JobEngineConstants.ValueType getValueType()
        {
            return m_valueType;
        }


        /**
         * Retrieves the repository code associated to this variable type
         *
         * @return Repository-specific code to this data type. This is used to re-construct the data type from the repos
         */
        public final int getCode()
        {
            return m_valueType.getReposType();
        }
    }


    /**
     * Returns the variable type
     */
    public Type getType();


    /**
     * Returns the default value listed
     */
    public String getDefaultValue();


    /**
     * Returns if this variable definition is considered to be secret
     */
    public boolean isSecret();


    /**
     * Returns if this variable definition is required
     */
    public boolean isRequired();


    /**
     * Returns the description of this variable definition
     */
    public String getDescription(final Locale locale);


    /**
     * get NLSed fallback default description for this variable
     *
     * @return
     */
    public String getDefaultDescription();
}
