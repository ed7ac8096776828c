package oracle.sysman.emInternalSDK.core.job.emcli;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emdrep.jobs.convertor.Convertor;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

/**
 * Column headers for EMCLI job output. Declaration order is the column order.
 */
public enum ColumnHeader
{

    TARGET_NAME("HEADER_TARGET_NAME", 40),
    TARGET_TYPE("HEADER_TARGET_TYPE", 15),
    STATUS("HEADER_STATUS", 20),
    OUTPUT("HEADER_OUTPUT", 50),
    COUNT("HEADER_COUNT", 10),
    EXIT_CODE("HEADER_EXIT_CODE", 20);
    
    private String  m_nlsId;
    private int     m_colLength;
    /**
     * Assigned in the static block, which runs after all constants are built.
     */
    private static final String s_resBundleName;

    public static final List<ColumnHeader> s_colHeaderList;

    static
    {
        s_resBundleName = JobOMSSideMsg.class.getName();
        s_colHeaderList = new ArrayList<ColumnHeader>();
        for (ColumnHeader c : EnumSet.allOf(ColumnHeader.class)) 
        {
            // Adding at the ordinal index works because EnumSet.allOf iterates in ordinal order,
            // so each index equals the current list size.
            s_colHeaderList.add(c.ordinal(), c);
        }
    }
    /**
     * 
     * @param nlsId resource id of the header text
     * @param colLength width of the column
     */
    ColumnHeader (String nlsId, int colLength) 
    {
        m_nlsId = nlsId;
        m_colLength = colLength;
    }

    /**
     * Get the localized text for the given resource id
     *  
     * @param locale to get the BUNDLE in the right language
     * @param nlsid the resource id
     * @return the text form of the resource
     */
    private String getNLSMessage(Locale locale, String nlsid) 
    {
        // No arguments are substituted, so header texts must not expect any parameters.
        return Convertor.getNLSMessage(s_resBundleName,
                                       locale,
                                       nlsid,
                                       new Object[0]);

    }

    /**
     * Get the localized text
     *  
     * @param locale to get the BUNDLE in the right language
     * @return the text form of the resource
     */
    public String  getNLSMessage(Locale locale) 
    {
        return getNLSMessage(locale, m_nlsId);
    }

    public int getLength()
    {
        return m_colLength;
    }

}
