package oracle.sysman.emSDK.core.dataservice;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Result returned when a {@code list-resource} fetches data.
 */
public class ListResourceResult
{

   /**
    * This is fixed filler text returned by getFiller. It is never changed by this class.
    */
   private String filler = "\n\n\n";

   private String[] m_columnHeaders = null;
   private String[] m_columnNames = null;
   private int[]    m_columnLength = null;
   
   /**
    * Each row maps a column name to its string value. The list stays null until setData is called.
    */
   ArrayList<HashMap<String,String>> m_data = null;
   /**
    * This is set when the source held more rows than the requested maximum, meaning the data is
    * truncated.
    */
   boolean                           m_exceedsMaxRows = false;

  /**
   * Filler text
   *
   * @return Filler data
   */
  public String getFiller()
  {
    return filler;
  }

    /**
     * Setter
     * @param columnHeaders
     */
    public void setColumnHeaders(String[] columnHeaders)
    {
        m_columnHeaders = columnHeaders;
    }

  /**
   * The array of column headers displayable to end-user
   *
   * @return The array of column headers
   */
   @XmlTransient
  public String[] getColumnHeaders()
  {
    return m_columnHeaders;
  }

    /**
     * Setter
     * @param data
     */
    public void setData(ArrayList<HashMap<String, String>> data)
    {
        m_data = data;
    }

  /**
   * Accessor
   * @return  Query data
   */
  public ArrayList<HashMap<String, String>> getData()
  {
    return m_data;
  }

    /**
     * Setter
     * @param exceedsMaxRows
     */
    public void setExceedsMaxRows(boolean exceedsMaxRows)
    {
        m_exceedsMaxRows = exceedsMaxRows;
    }

    /**
     * If exceeds ,max rows
     * @return  true if query exceeds max rows
     */
    public boolean isExceedsMaxRows()
    {
        return m_exceedsMaxRows;
    }

    /**
     * Setter
     * @param columnLength
     */
    public void setColumnLength(int[] columnLength)
    {
        m_columnLength = columnLength;
    }

    /**
     * accessor
     * @return  Max column length
     */
    @XmlTransient
    public int[] getColumnLength()
    {
        return m_columnLength;
    }
    
    /**
     * Setter
     * @param columnNames
     */
    public void setColumnNames(String[] columnNames)
    {
        m_columnNames = columnNames;
    }
    
    /**
     * Accessor
     * @return  Column names
     */
    @XmlTransient

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

}
