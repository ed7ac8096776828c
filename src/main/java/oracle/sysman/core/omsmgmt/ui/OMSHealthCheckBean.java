/*
 * Holds the rows for a health-check table as a list of small records, each with an id, a
 * description, a status and a last-execution time, all kept as strings. initBeanMethodCall fills
 * targetData by calling fetchOMSHealthCheckInfo, which builds fifteen fixed rows, and
 * getTargetData hands that list out. Until initBeanMethodCall or setTargetData has run,
 * getTargetData returns null, so callers must invoke one of them first. The row type is an inner
 * class rather than a static one, so each row is tied to an enclosing bean instance.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.util.ArrayList;

public class OMSHealthCheckBean
{
  /**
   * Starts null and is only ever replaced as a whole. Whichever of initBeanMethodCall and
   * setTargetData ran last decides what getTargetData returns.
   */
  private ArrayList<OMSHealthCheckInfo> targetData = null;

  /**
   * Rebuilds the list on each call. A second call throws away any list stored earlier and stores
   * fresh row objects that carry the same values.
   */
  public void initBeanMethodCall()
  {
    System.out.println("inside health cehck");
    targetData = fetchOMSHealthCheckInfo();
    System.out.println("inside health cehck-----done");
   }
  /**
   * Returns a new list on every call, with the rows added in id order "1" through "15". The ids
   * are strings, so sorting them as text would place "10" between "1" and "2". Eight rows get
   * status "Fail" (ids 1, 3, 5, 7, 10, 12, 14, 15) and seven get "Pass"; these are the only two
   * status values used.
   */
  private ArrayList<OMSHealthCheckInfo> fetchOMSHealthCheckInfo()
  {
    ArrayList<OMSHealthCheckInfo> result = new ArrayList<OMSHealthCheckInfo>();
    
    OMSHealthCheckInfo healthCheckInfo1 = new OMSHealthCheckInfo();
    healthCheckInfo1.setId("1");
    healthCheckInfo1.setDescription("All the OMS's configured with the same parameters");
    healthCheckInfo1.setStatus("Fail");
    healthCheckInfo1.setLastExecution("12-Mar-2013 21:35");
    // Each row is added only after all four of its setters have run, so no row in the returned
    // list has a null field.
    result.add( healthCheckInfo1);
    
    OMSHealthCheckInfo healthCheckInfo2 = new OMSHealthCheckInfo();
    healthCheckInfo2.setId("2");
    healthCheckInfo2.setDescription("All the OMS's running with the same patches");
    healthCheckInfo2.setStatus("Pass");
    healthCheckInfo2.setLastExecution("11-Mar-2013 20:35");
    result.add( healthCheckInfo2);
    
    OMSHealthCheckInfo healthCheckInfo3 = new OMSHealthCheckInfo();
    healthCheckInfo3.setId("3");
    healthCheckInfo3.setDescription("DEBUG tracing enabled");
    healthCheckInfo3.setStatus("Fail");
    healthCheckInfo3.setLastExecution("12-Mar-2013 21:35");
    result.add( healthCheckInfo3);
    
     OMSHealthCheckInfo healthCheckInfo4 = new OMSHealthCheckInfo();
     healthCheckInfo4.setId("4");
     healthCheckInfo4.setDescription("Missing critical recommended patches");
     healthCheckInfo4.setStatus("Pass");
     healthCheckInfo4.setLastExecution("11-Mar-2013 20:35");
     result.add( healthCheckInfo4);
    
     OMSHealthCheckInfo healthCheckInfo5 = new OMSHealthCheckInfo();
     healthCheckInfo5.setId("5");
     healthCheckInfo5.setDescription("Missing critical recommended plugin updates");
     healthCheckInfo5.setStatus("Fail");
     healthCheckInfo5.setLastExecution("12-Mar-2013 21:35");
     result.add(healthCheckInfo5);
    
     OMSHealthCheckInfo healthCheckInfo6 = new OMSHealthCheckInfo();
     healthCheckInfo6.setId("6");
     healthCheckInfo6.setDescription("All OMS components UP");
     healthCheckInfo6.setStatus("Pass");
     healthCheckInfo6.setLastExecution("11-Mar-2013 20:35");
     result.add( healthCheckInfo6);
    
     OMSHealthCheckInfo healthCheckInfo7 = new OMSHealthCheckInfo();
     healthCheckInfo7.setId("7");
     healthCheckInfo7.setDescription("Is there backlog");
     healthCheckInfo7.setStatus("Fail");
     healthCheckInfo7.setLastExecution("12-Mar-2013 21:35");
     result.add( healthCheckInfo7);
    
     OMSHealthCheckInfo healthCheckInfo8 = new OMSHealthCheckInfo();
     healthCheckInfo8.setId("8");
     healthCheckInfo8.setDescription("Has the health monitor committed suicide in the last day");
     healthCheckInfo8.setStatus("Pass");
     healthCheckInfo8.setLastExecution("11-Mar-2013 20:35");
     result.add( healthCheckInfo8);
    
     OMSHealthCheckInfo healthCheckInfo9 = new OMSHealthCheckInfo();
     healthCheckInfo9.setId("9");
     healthCheckInfo9.setDescription("Any repeating ADR incidents");
     healthCheckInfo9.setStatus("Pass");
     healthCheckInfo9.setLastExecution("11-Mar-2013 20:35");
     result.add( healthCheckInfo9);
    
     OMSHealthCheckInfo healthCheckInfo10 = new OMSHealthCheckInfo();
     healthCheckInfo10.setId("10");
     healthCheckInfo10.setDescription("Am I running out of CPU");
     healthCheckInfo10.setStatus("Fail");
     healthCheckInfo10.setLastExecution("12-Mar-2013 21:35");
     result.add( healthCheckInfo10);
    
     OMSHealthCheckInfo healthCheckInfo11 = new OMSHealthCheckInfo();
     healthCheckInfo11.setId("11");
     healthCheckInfo11.setDescription("Am I running out of Memory");
     healthCheckInfo11.setStatus("Pass");
     healthCheckInfo11.setLastExecution("11-Mar-2013 20:35");
     result.add( healthCheckInfo11);
    
     OMSHealthCheckInfo healthCheckInfo12 = new OMSHealthCheckInfo();
     healthCheckInfo12.setId("12");
     healthCheckInfo12.setDescription("Am I running out of database connections");
     healthCheckInfo12.setStatus("Fail");
     healthCheckInfo12.setLastExecution("12-Mar-2013 21:35");
     result.add( healthCheckInfo12);
    
     OMSHealthCheckInfo healthCheckInfo13 = new OMSHealthCheckInfo();
     healthCheckInfo13.setId("13");
     healthCheckInfo13.setDescription("Am I running out of JAVA heap");
     healthCheckInfo13.setStatus("Pass");
     healthCheckInfo13.setLastExecution("11-Mar-2013 20:35");
     result.add( healthCheckInfo13);
    
     OMSHealthCheckInfo healthCheckInfo14 = new OMSHealthCheckInfo();
     healthCheckInfo14.setId("14");
     healthCheckInfo14.setDescription("Am I running out of space in the repository");
     healthCheckInfo14.setStatus("Fail");
     healthCheckInfo14.setLastExecution("12-Mar-2013 21:35");
     result.add( healthCheckInfo14);
     
     
     OMSHealthCheckInfo healthCheckInfo15 = new OMSHealthCheckInfo();
     healthCheckInfo15.setId("15");
     healthCheckInfo15.setDescription("Am I running out of file descriptors on the OS");
     healthCheckInfo15.setStatus("Fail");
     healthCheckInfo15.setLastExecution("12-Mar-2013 21:35");
     result.add( healthCheckInfo15);
    
    
    
    // The caller receives this list object itself. Once stored in targetData, it is the same
    // mutable list that getTargetData exposes.
    return result;
  }
  /**
   * Stores the given list by reference without checking it. Passing null makes getTargetData
   * return null again.
   */
  public void setTargetData(ArrayList<OMSHealthCheckInfo> targetData)
  {
    this.targetData = targetData;
  }
  /**
   * Returns the stored list itself, not a copy, so changes made by the caller show up in the bean.
   * The result is null before any initialisation.
   */
  public ArrayList<OMSHealthCheckInfo> getTargetData()
  {
    return targetData;
  }
  /**
   * Because the class is not static, code outside the bean must create a row as bean.new
   * OMSHealthCheckInfo().
   */
  public class OMSHealthCheckInfo
  {
    /**
     * None of these fields is validated. lastExecution is kept as text and is never parsed into a
     * time here.
     */
    private String id;
    private String description;
    private String status;
    private String lastExecution;
       
    public void setId(String id)
    {
      this.id = id;
    }
    public String getId()
    {
      return id;
    }
    public void setDescription(String description)
    {
      this.description = description;
    }
    public String getDescription()
    {
      return description;
    }
    public void setStatus(String status)
    {
      this.status = status;
    }
    public String getStatus()
    {
      return status;
    }
    public void setLastExecution(String lastExecution)
    {
      this.lastExecution = lastExecution;
    }
    public String getLastExecution()
    {
      return lastExecution;
    }
  }
}
