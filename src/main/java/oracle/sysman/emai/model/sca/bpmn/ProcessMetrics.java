/*
 * Carries one BPMN process's figures for display: composite identity, deployment date, status,
 * instance counts, processing times, target name and type, and composite state. Apart from the
 * formatted date, the status icon and the DNs, every getter returns exactly what its setter
 * stored. getDN reports the composite DN, while the component DN is derived from that DN and the
 * process name when setCompositeDN runs.
 */
package oracle.sysman.emai.model.sca.bpmn;

import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

public class ProcessMetrics implements SCAEntity
{

  public ProcessMetrics()
  {
  }

  private String compositeName;
  private String processName;
  private String domainName;
  private String compositeVersion;
  private Date deployedDate;
  private String status;
  private int count;
  private int actInstanceCnt;
  /**
   * Read and written through getCompositeState and setCompositeState.
   */
  private CompositeState _state;
  private double minProcessingTime;
  private double maxProcessingTime;
  private double avgProcessingTime;
  private int newInstanceCnt;
  private int completedInstanceCnt;
  private int faultedInstanceCnt;

  /**
   * Both stay null until setCompositeDN runs, so getDN and getComponentDN return null before then.
   */
  private CompositeDN compositeDN = null;
  private ComponentDN componentDN = null;
  /**
   * Kept as the raw string; setting it does not change compositeDN.
   */
  private String compositeDNFromFacade = null;
  private String targetName;
  private String targetType;


  public void setCompositeName(String compositeName) {
    this.compositeName = compositeName;
  }
  public String getCompositeName() {
    return compositeName;
  }
  public void setProcessName(String processName) {
    this.processName = processName;
  }
  public String getProcessName() {
    return processName;
  }
  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }
  public String getDomainName() {
    return domainName;
  }
  public void setCompositeVersion(String compositeVersion) {
    this.compositeVersion = compositeVersion;
  }
  public String getCompositeVersion() {
    return compositeVersion;
  }
  public void setStatus(String status) {
    this.status = status;
  }
  public String getStatus() {
    return status;
  }

  public void setCount(int count) {
    this.count = count;
  }
  public int getCount() {
    return count;
  }

  public void setActInstanceCnt(int actInstanceCnt) {
    this.actInstanceCnt = actInstanceCnt;
  }

  public int getActInstanceCnt() {
    return actInstanceCnt;
  }

  public void setDeployedDate(Date deployedDate) {
    this.deployedDate = deployedDate;
  }
  public Date getDeployedDate() {
    return deployedDate;
  }
  public String getDeployedDateStr() {
    if (deployedDate!=null){
      // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe; the
      // date is rendered in the default time zone as year-month-day digits.
      SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      return _dateFormat.format(deployedDate);
    }else{
      // Null, not an empty string, when no date is set.
      return null;
    }
  }

  public String getStatusIcon() {
    // Only the exact string 0 maps to the active icon; null or any other status gets the passive
    // one. Both paths are relative, two directories up.
    return ("0".equals(status))? "../../images/active.gif":"../../images/passive.gif";
  }

  public double getMinProcessingTime()
  {
    return minProcessingTime;
  }

  public void setMinProcessingTime(double minProcessingTime)
  {
    this.minProcessingTime = minProcessingTime;
  }

  public double getMaxProcessingTime()
  {
    return maxProcessingTime;
  }

  public void setMaxProcessingTime(double maxProcessingTime)
  {
    this.maxProcessingTime = maxProcessingTime;
  }

  public double getAvgProcessingTime()
  {
    return avgProcessingTime;
  }

  public void setAvgProcessingTime(double avgProcessingTime)
  {
    this.avgProcessingTime = avgProcessingTime;
  }

  public int getNewInstanceCnt()
  {
    return newInstanceCnt;
  }

  public void setNewInstanceCnt(int newInstanceCnt)
  {
    this.newInstanceCnt = newInstanceCnt;
  }

  public int getCompletedInstanceCnt()
  {
    return completedInstanceCnt;
  }

  public void setCompletedInstanceCnt(int completedInstanceCnt)
  {
    this.completedInstanceCnt = completedInstanceCnt;
  }

  public int getFaultedInstanceCnt()
  {
    return faultedInstanceCnt;
  }

  public void setFaultedInstanceCnt(int faultedInstanceCnt)
  {
    this.faultedInstanceCnt = faultedInstanceCnt;
  }

  @Override
  public SCAEntityDN getDN()
  {
    // The entity's DN is the composite's, not the component's.
    return compositeDN;
  }
  
  public SCAEntityDN getComponentDN()
  {
    return componentDN;
  }
  
  public void setCompositeDN(CompositeDN compositeDN)
  {
    this.compositeDN = compositeDN;
    // Uses processName as it stands at this moment, so call setProcessName first; a later name
    // change does not rebuild componentDN.
    componentDN = new ComponentDN(compositeDN,processName);
  }
  
  public void setCompositeDNFromFacade(String dn)
  {
    this.compositeDNFromFacade = dn;
  }
  public String getCompositeDNFromFacade()
  {
    return compositeDNFromFacade;
  }
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }
  
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public CompositeState getCompositeState() {
    return _state;
  }
  public void setCompositeState(CompositeState state){
    _state = state;
  }
}
