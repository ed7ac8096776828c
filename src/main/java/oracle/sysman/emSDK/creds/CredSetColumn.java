package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Format for a credential set column.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredSetColumn
{
    /**
     * The two-argument constructor leaves both display fields null.
     */
    public String m_setColumnName;      // Column name
    public String m_typeColumnName;     // Underlying type column name

    public String m_displayName = null;    // Display name of column
    public String m_displayNLSID = null;   // Internationalized display name of column

    public CredSetColumn(String setColumnName,
                         String typeColumnName)
    {
        m_setColumnName = setColumnName;
        m_typeColumnName = typeColumnName;
    }

    public CredSetColumn(String setColumnName,
                         String typeColumnName,
                         String displayName,
                         String displayNLSID)
    {
        // Delegates to the two-argument constructor first, so the display fields are set after the
        // column names.
        this(setColumnName, typeColumnName);
        m_displayName = displayName;
        m_displayNLSID = displayNLSID;
    }

}
