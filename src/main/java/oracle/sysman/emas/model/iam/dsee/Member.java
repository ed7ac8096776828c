/*
 * Holds the display values for one directory server in a group members region.
 * GroupMembersRegionModel creates one Member for each oracle_dsee member target and fills in its
 * name, host and version, then its status, metric strings, CPU cigar and configuration change
 * count. Any field that is never set keeps the default from the constructor.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.util.List;
import java.util.Objects;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * 
 * This class stores the data for Group members that is displayed in the group members region.
 * 
 *
 */
public class Member 
{
  //Member name
  private String m_name;
  //current status of the target.
  private int m_status;
  private String  m_host;
  private String m_version;
  private String m_totalOperations;
  private String m_totalETime;
  private String m_totalConnections;
  private String m_allErrors;
  private String m_serverCPU;
  /**
   * Bar graph of server CPU use; when CPU data exists it gets two elements, the used percentage
   * and the rest up to 100.
   */
  private StackedCigar m_serverCPUSC;
  private int m_configChanges;
  private String m_hostIO;
  private List<Member> m_members;

  
  /**
   * Defaults stand in until real values arrive: status starts at 6 and is replaced only when a
   * response metric is found, and metric strings start as "0".
   */
  public Member()
  {
    m_name = "";
    m_status = 6;
    m_host = "";
    m_version = "0.0";
    m_totalOperations = "0";
    m_totalETime = "0";
    m_totalConnections = "0";
    m_allErrors = "0";
    m_serverCPU = "0";
    // The cigar is built and sized here, 80 pixels wide and 10 high with a border, so a caller can
    // add elements to getServerCPUSC() straight away; the region model replaces it with null when
    // no CPU rows come back.
    m_serverCPUSC = new StackedCigar();
    m_serverCPUSC.setWidthInPixel(80); 
    m_serverCPUSC.setHeight(10);
    m_serverCPUSC.setUseBorder(true);
    
    m_configChanges = 0;
    m_hostIO = "0";
    // Stays null unless setMembers is called.
    m_members = null;
  }

  
  public void setName(String name)
  {
    m_name = name;
  }
  
  public String getName()
  {
    return m_name;
  }
  
  public void setStatus(int status)
  {
    m_status = status;
  }
  
  public int getStatus()
  {
    return m_status;
  }


  public void setHost(String host)
  {
    m_host = host;
  }


  public String getHost()
  {
    return m_host;
  }


  public void setVersion(String version)
  {
    m_version = version;
  }


  public String getVersion()
  {
    return m_version;
  }


  public void setTotalOperations(String totalOpsCompleted)
  {
    m_totalOperations = totalOpsCompleted;
  }


  public String getTotalOperations()
  {
    return m_totalOperations;
  }


  public void setTotalETime(String totalETime)
  {
    m_totalETime = totalETime;
  }


  public String getTotalETime()
  {
    return m_totalETime;
  }


  public void setTotalConnections(String totalConnections)
  {
    m_totalConnections = totalConnections;
  }


  public String getTotalConnections()
  {
    return m_totalConnections;
  }
  
  public void setAllErrors(String ae)
  {
    m_allErrors = ae;
  }
  
  public String getAllErrors()
  {
    return m_allErrors;
  }

  public void setServerCPU(String serverCPU)
  {
    m_serverCPU = serverCPU;
  }

  public String getServerCPU()
  {
    return m_serverCPU;
  }

  /**
   * May be given null, which equals allows for.
   */
  public void setServerCPUSC(StackedCigar serverCPUSC)
  {
    this.m_serverCPUSC = serverCPUSC;
  }

  public StackedCigar getServerCPUSC()
  {
    return m_serverCPUSC;
  }


  public void setConfigChanges(int configChanges)
  {
    m_configChanges = configChanges;
  }


  public int getConfigChanges()
  {
    return m_configChanges;
  }


  public void setHostIO(String hostIO)
  {
    m_hostIO = hostIO;
  }


  public String getHostIO()
  {
    return m_hostIO;
  }


  public void setMembers(List<Member> members)
  {
    m_members = members;
  }


  public List<Member> getMembers()
  {
    return m_members;
  }


  @Override
  public boolean equals(Object obj)
  {
    // Also returns false for a null argument, because instanceof is false for null.
    if(!(obj instanceof Member))
      return false;
    final Member target = (Member)obj;
    // cigar and member list may be null
    return target.getName().equals(this.getName()) &&
           target.getStatus() == this.getStatus() &&
           target.getHost().equals(this.getHost()) &&
           target.getVersion().equals(this.getVersion()) &&
           target.getTotalOperations().equals(this.getTotalOperations()) &&
           target.getTotalETime().equals(this.getTotalETime()) &&
           target.getTotalConnections().equals(this.getTotalConnections()) &&
           target.getAllErrors().equals(this.getAllErrors()) &&
           target.getServerCPU().equals(this.getServerCPU()) &&
           Objects.equals(target.getServerCPUSC(), this.getServerCPUSC()) &&
           target.getConfigChanges() == this.getConfigChanges() &&
           target.getHostIO().equals(this.getHostIO()) &&
           Objects.equals(target.getMembers(), this.getMembers());
  }

}
