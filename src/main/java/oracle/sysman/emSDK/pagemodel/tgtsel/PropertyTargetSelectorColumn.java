/*
 * Column that shows one target property, chosen by name.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;

public class PropertyTargetSelectorColumn extends AbstractTargetSelectorColumn
{
    private String m_propertyName;

    private final static String CMD_PREFIX = "PROP_";

    public PropertyTargetSelectorColumn(String columnName, String propertyName)
    {
        // The id comes from ColumnMetadata built on the property name with the PROP_ prefix, so
        // property X gives metadata name PROP_X.
        super(columnName, new ColumnMetadata(CMD_PREFIX + propertyName).getColumnId());
        m_propertyName = propertyName;
    }
    
    public String getPropertyName()
    {
        return m_propertyName;
    }
}
