package oracle.sysman.core.sec.credstore.ui;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;

/**
 * Filter Criteria for credentials This can be used to filter out a credential type on a column
 */
public class EMCredFilterCriteriaImpl implements EMCredFilterCriteria
{
    /**
     * Holds at most one record, because setCriteria clears the list before it adds.
     */
    private Vector<FilterRecord> m_list = new Vector<FilterRecord>();

    /**
     * Mirrors the single entry of m_list and stays null until setCriteria is first called.
     */
    private FilterRecord m_record       = null;

    @Override
    public void setCriteria(String credType, String credColumn, List<String> allowedValues,
            FilterOption option)
    {
        // The allowed-values list is stored as it is passed, so later changes to the caller's list
        // change this filter.
        m_record = new FilterRecord(credType, credColumn, allowedValues, option);
        /* Remove all elements and reset to unique element */
        m_list.clear();
        m_list.add(m_record);
    }

    public FilterRecord getFilterRecord()
    {
        return m_record;
    }

    public int size()
    {
        return m_list.size();
    }

    public boolean credMatchesCriteria(EMCredential cred)
    {
        // With no criteria set, every credential passes.
        if(m_list.size() == 0)
        {
            return true; // empty filter record matches all credentials
        }

        Enumeration e = m_list.elements();
        while(e.hasMoreElements())
        {
            FilterRecord rec = (FilterRecord) e.nextElement();
            if(rec.credMatchesCriteria(cred))
            {
                return true; // the moment a credential matches one criteria the search terminates as success.
            }
        } /* end of while loop */

        return false; // no criteria matches. So the cred does not match the filter
    }

    /** Contains a single row of operation */
    public class FilterRecord
    {
        private String           m_credType;

        private String           m_credColumn;

        private List<String>     m_allowedValues;

        private FilterOption m_option;

        FilterRecord(String credType, String credColumn, List<String> allowedValues,
                FilterOption option)
        {
            m_credType = credType;
            m_credColumn = credColumn;
            m_allowedValues = allowedValues;
            m_option = option;
        }

        /**
         * Get the credential type to which this filter applies to.
         * 
         * @return the credential type name
         */
        public String getCredType()
        {
            return m_credType;
        }

        /**
         * Get the column to which this filter applies to
         * 
         * @return the name of the column to use for filter
         */
        public String getCredColumn()
        {
            return m_credColumn;
        }

        /**
         * Get the list of values that can map to this filter
         * 
         * @return a list of string values that are allowed for this filter
         */
        public List<String> getAllowedValues()
        {
            return m_allowedValues;
        }

        /**
         * Returns a value indicating include/exclude
         * 
         * @return the value of the filter option
         */
        public int getIncludeExcludeOption()
        {
            return m_option.getValue();
        }

        /** Check if a given credential matches only this criteria */
        boolean credMatchesCriteria(EMCredential cred)
        {
            boolean retval = doesCredMatchEqualsCriteria(cred);
            // An option that is neither include nor exclude rejects every credential.
            if(m_option == FilterOption.INCLUDE_CRED)
            {
                return retval; // as is for include criteria
            }
            else if(m_option == FilterOption.EXCLUDE_CRED)
            {
                // Under exclude, a credential of another type has a false type match, so it
                // passes.
                return !retval; // inverse match for exclude criteria
            }
            else
            {
                return false;
            }

        }

        /** Checks if the given credential matches this criteria */
        private boolean doesCredMatchEqualsCriteria(EMCredential cred)
        {
            if(!cred.getCredTypeName().equals(m_credType))
            {
                return false; // type does not match. Hence no need to check anything else
            }

            char[] chval = null;
            try
            {
                chval = cred.getAttributeValue(m_credColumn);
                String val = "";
                // A null or empty attribute becomes "", so an allowed-values list holding ""
                // matches credentials without a value.
                if((chval != null) && (chval.length != 0))
                {
                    val = new String(chval);
                }
                // The comparison is exact and case-sensitive, unlike the role check in
                // validateCredentialForSet, so "SYSDBA" does not match an allowed value of
                // "sysdba".
                if(!m_allowedValues.contains(val))
                {
                    return false; // the value does not match the filter criteria
                }
                else
                {
                    return true;
                }
            }
            catch(EMCredentialException e)
            {
                // an attribute that cannot be read is treated as no match
                return false;
            }

        }
    } /* end of class FilterRecord */
}
