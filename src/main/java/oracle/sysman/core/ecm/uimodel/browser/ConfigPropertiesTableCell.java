package oracle.sysman.core.ecm.uimodel.browser;

import java.io.Serializable;

/**
 * One instance of this class provides details of one cell in the table
 * 
 */

public class ConfigPropertiesTableCell implements Comparable<ConfigPropertiesTableCell>, Serializable
{

    /**
     * Compares cells by value, placing null values first.
     */
    public int compareTo (ConfigPropertiesTableCell o1)
    {
        // A cell with a null value sorts before a cell with a non-null value; two null cells
        // compare as equal.
        if (m_value == null)
        {
            return (o1.getValue() == null) ? 0 : -1;
        }
        else if (o1.getValue() == null)
        {
            return 1;
        }
        else
            return m_value.compareTo(o1.getValue());
    }

    private String                     m_columnName;    // column name

    private String                     m_columnNameID;

    private String                 m_value;             // value

    private char                    m_type;

    private String                 m_columnDisplayName; // column
                                                            // display name



    // Constructors
    public ConfigPropertiesTableCell()
    {
    }

    /**
     * Builds a header-style cell; the value stays null until setValue is called.
     */
    public ConfigPropertiesTableCell(String columnName, char type, String columnDisplayName)
    {
        this.m_columnName = columnName;
        this.m_type = type;
        this.m_columnDisplayName = columnDisplayName;
    }

    public ConfigPropertiesTableCell(String columnName, String value)
    {
        this.m_columnName = columnName;
        this.m_value = value;
    }

    /**
     * Set column name
     * 
     * @param columnName
     */
    public void setColumnName(String columnName)
    {
        this.m_columnName = columnName;
    }

    /**
     * Get column name
     * 
     * @return columnName
     */

    public String getColumnName()
    {
        return m_columnName;
    }

    /**
     * Set column data value
     * 
     * @param value
     */
    public void setValue(String value)
    {
        this.m_value = value;
    }

    /**
     * Get Column data value
     * 
     * @return value
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * Set type for the column
     * 
     * @param type
     */
    public void setType(char type)
    {
        this.m_type = type;
    }

    /**
     * Get type for the column
     * 
     * @return type
     */
    public char getType()
    {
        return m_type;
    }

    /**
     * Set column display name
     * 
     * @param columnDisplayName
     */
    public void setColumnDisplayName(String columnDisplayName)
    {
        this.m_columnDisplayName = columnDisplayName;
    }

    /**
     * Get column display name
     * 
     * @return columnDisplayName
     */
    public String getColumnDisplayName()
    {
        return m_columnDisplayName;
    }
}
