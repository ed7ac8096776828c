package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.Map;

/**
 * Holds the results-table settings: a column descriptor map that stays null until set, and a
 * multi-select flag that starts true. The map is kept by reference, so later changes the caller
 * makes to it show here.
 */
public class ResultsParam
{
	Map<ColumnDescriptor, ColumnDescriptor> m_columnDescriptors = null;
	boolean m_multiSelect = true;

    public void setColumnDescriptors(
            Map<ColumnDescriptor, ColumnDescriptor> m_columnDescriptors) {
        this.m_columnDescriptors = m_columnDescriptors;
    }
	
    public Map<ColumnDescriptor, ColumnDescriptor> getColumnDescriptors()
    {
        return m_columnDescriptors;
    }

    public void setMultiSelect(boolean m_multiSelect) {
        this.m_multiSelect = m_multiSelect;
    }

    public boolean isMultiSelect()
    {
        return m_multiSelect;
    }
}
