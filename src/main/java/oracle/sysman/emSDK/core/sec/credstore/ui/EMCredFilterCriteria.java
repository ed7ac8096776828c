/*
 * Declares one call that sets which credentials of a type to include or exclude by the values of a
 * named property.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

import java.util.List;

public interface EMCredFilterCriteria
{

    public enum FilterOption
    {
        /**
         * getValue returns 1 for INCLUDE_CRED and 2 for EXCLUDE_CRED.
         */
        INCLUDE_CRED(1), EXCLUDE_CRED(2);
        private final int m_value;

        private FilterOption(int binary)
        {
            this.m_value = binary;
        }

        public int getValue()
        {
            return this.m_value;
        }
    }

    public void setCriteria(String credType, String propertyName, List<String> propertyValues, FilterOption exclude);
}
