package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The first row of an uploaded ROWSET: a ROW element with OPCODE and ALERT_COLUMNS attributes,
 * whose COLUMN children give the column names (NAME attribute) and values (text) of the rowset.
 */
public class Row
{
    private String m_opcode;
    private String m_alertColumns;
    private List<String> m_nameList = new ArrayList<String>();
    private List<String> m_valueList = new ArrayList<String>();

    public Row(String opcode, String alertColumns)
    {
        m_opcode = opcode;
        m_alertColumns = alertColumns;
    }

    public String getOpcode()
    {
        return m_opcode;
    }

    /** @return the ALERT_COLUMNS attribute, null when the row raises no alert */
    public String getAlertColumns()
    {
        return m_alertColumns;
    }

    public List<String> getNameList()
    {
        return m_nameList;
    }

    public List<String> getValueList()
    {
        return m_valueList;
    }

    void addColumn(String name, String value)
    {
        m_nameList.add(name);
        m_valueList.add(value);
    }
}
