/*
 * Column for one of the fixed TABLE_COLUMN values.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.core.pagemodel.tgtctls.tgtsel.TargetSelectorPageModel;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;

public class TargetSelectorColumn extends AbstractTargetSelectorColumn
{
    private TABLE_COLUMN m_column;
    
    public TargetSelectorColumn(String columnName, TABLE_COLUMN column)
    {
        // The id is found by mapping the enum value to its property through
        // TargetSelectorPageModel's table column map, then wrapping that property in a
        // TargetPropertyCMD.
        super(columnName, new TargetPropertyCMD(TargetSelectorPageModel.getTableColumnPropertyMap().get(column)).getColumnId());
        m_column = column;
    }
    
    public TABLE_COLUMN getColumn()
    {
        return m_column;
    }
}
