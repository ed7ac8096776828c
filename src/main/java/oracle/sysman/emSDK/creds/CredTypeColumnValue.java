/*
 * One allowed value of a credential type column, with a flag marking whether it is the default
 * value.
 */
package oracle.sysman.emSDK.creds;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Legal value for a credential type column.
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class CredTypeColumnValue
{
    public String m_value;
    public boolean m_isDefault;

    public CredTypeColumnValue(String value, boolean isDefault)
    {
        m_value = value;
        m_isDefault = isDefault;
    }
}
