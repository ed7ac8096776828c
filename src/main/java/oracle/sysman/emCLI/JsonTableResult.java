package oracle.sysman.emCLI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class holds the data of a result table as a list of maps.
 */
public class JsonTableResult
{
   // The columnNames instance variable will point the array of the column headers
   private String m_columnNames[] = null;
     
   // data is an ArrayList of HashMaps, one per row of the table.
   ArrayList<HashMap> m_data = null;

 public JsonTableResult()
   { 
  
   }

  /**
   * Stores the caller's list as is; later changes to it are seen by getData.
   */
  public void setData(ArrayList<HashMap> inputArrayList )
   {
      m_data = inputArrayList;
   } 
   
  public ArrayList<HashMap> getData( )
   {
      return m_data;
   } 

}
