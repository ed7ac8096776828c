/*
 * Bean for one workflow component instance. The constructor builds a ComponentInstanceDN from the
 * component DN and the instance id and passes it to SCAEntityInfo, which supplies getDN().
 * TaskInstancesModel fills the remaining fields from facade data: dates, the fault list and fault
 * count, the status, and a combined state string.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.util.Date;
import java.util.List;

import oracle.soa.management.facade.Fault;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.common.SCAEntityInfo;

/**
 * Bean for holding the task instance properties.
 */
public class TaskInstanceInfo extends SCAEntityInfo implements Instance{

  private String m_id = null;
  private Date m_creationDate = null;
  private Date m_lastModifiedDate = null;
  private List<Fault> m_faults = null;
  private String m_status = null;
  /**
   * TaskInstancesModel stores this as "<state name>-<status>", not as the raw state code.
   */
  private String m_state = null;
  /**
   * Set separately from m_faults, and nothing here keeps the two consistent.
   */
  private int m_noOfFaults = 0;

  public TaskInstanceInfo(String instanceID, ComponentDN compDN) {
      super(new ComponentInstanceDN(compDN, instanceID));
      // The id is also kept here, so a later setId changes only this field and not the DN built
      // above.
      m_id = instanceID;
      System.out.println("Creating TaskInstanceInfo,  DN = " + getDN());
      System.out.println("Creating TaskInstanceInfo :" + getDN().getCommonFormat());
  }

  public void setId(String a_id) {
    m_id = a_id;
  }

  @Override
  public String getId() {
    return m_id;
  }

  public void setCreationDate(Date date) {
    m_creationDate = date;
  }

  public Date getCreationDate() {
    return m_creationDate;
  }

  public void setFaults(List<Fault> faults) {
    m_faults = faults;
  }

  public List<Fault> getFaults() {
    return m_faults;
  }

  public void setStatus(String status) {
      m_status = status;
  }

  public String getStatus() {
      return m_status;
  }

  public void setState(String state) {
      m_state = state;
  }

  public String getState() {
      return m_state;
  }

  public void setNoOfFaults(int a_noOfFaults){
    m_noOfFaults = a_noOfFaults;
  }

  public int getNoOfFaults(){
    return m_noOfFaults;
  }

  public void setLastModifiedDate(Date a_lastModifiedDate){
    m_lastModifiedDate = a_lastModifiedDate;
  }

  public Date getLastModifiedDate(){
    return m_lastModifiedDate;
  }

}
