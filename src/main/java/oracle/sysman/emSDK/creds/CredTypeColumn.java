/*
 * Describes one column of a credential type: its name, whether it is part of the key, an optional
 * reference name and referenced type column, optional display names, and the list of allowed
 * values.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Format for the definition of a credential type column.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredTypeColumn
{
    public String m_name;
    public boolean m_isKey;
    /**
     * Null unless a reference name is passed to a constructor; the same holds for m_refTypeColumn.
     */
    public String m_refName = null;
    public String m_refTypeColumn = null;

    public String m_displayName = null;     // Name for display purposes
    public String m_displayNLSID = null;    // Internationalized display name

    public CredTypeColumnValue m_values[];

    public CredTypeColumn(String name,
                          boolean isKey,
                          String refName,
                          String refTypeCol,
                          CredTypeColumnValue[] values)
    {
        m_name = name;
        m_isKey = isKey;
        m_refName = refName;
        m_refTypeColumn = refTypeCol;
        m_values = values;
    }

    /**
     * Delegates to the five-argument form, then sets the display name and its NLS id; the shorter
     * form leaves both null.
     */
    public CredTypeColumn(String name,
                          boolean isKey,
                          String refName,
                          String refTypeCol,
                          String displayName,
                          String displayNLSID,
                          CredTypeColumnValue[] values)
    {
        this(name, isKey, refName, refTypeCol, values);
        m_displayName = displayName;
        m_displayNLSID = displayNLSID;
    }



}
