/*
 * Carries one files-processed point: the minute it falls in and the summed file count, set by
 * fetchData and read by createFilesProcessedData.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.util.Date;

public class LoaderFilesProcessedBean {
  private String oms_name;
  private Date processed_time;
  /**
   * Stays 0 until setCount is called.
   */
  private Integer count = 0; 
      
  public LoaderFilesProcessedBean()
  {
   
  }

  
   public void setOms_name(String oms_name)
   {
       this.oms_name = oms_name;
   }

   public String getOms_name()
   {
       return oms_name;
   }

   public void setProcessed_time(Date processed_time)
   {
       this.processed_time = processed_time;
   }

   public Date getProcessed_time()
   {
       return processed_time;
   }

   public void setCount(Integer count)
   {
       this.count = count;
   }

   public Integer getCount()
   {
       return count;
   }
}
