package oracle.sysman.core.pbs.gcloader;

/**
 * A further row of an uploaded ROWSET: a ROWCSV element whose text holds the row's values as
 * comma-separated values, in the order of the first row's columns.
 */
public class Rowcsv
{
    private String m_opcode;
    private String m_alertColumns;
    private String m_value;

    public Rowcsv(String opcode, String alertColumns, String value)
    {
        m_opcode = opcode;
        m_alertColumns = alertColumns;
        m_value = value;
    }

    public String getOpcode()
    {
        return m_opcode;
    }

    public String getAlertColumns()
    {
        return m_alertColumns;
    }

    public String getValue()
    {
        return m_value;
    }
}
