/*
 * Base runtime model that exposes a SOA context, deployment connection details and a metric fetch
 * mode to SOA management code. initializeSCAData asks the subclass for the context and arms a
 * one-shot taskflow refresh flag.
 */
package oracle.sysman.emai.model.sca;

import javax.management.MBeanServerConnection;

import oracle.soa.mgmt.base.model.DeployDetails;
import oracle.soa.mgmt.base.model.SOAContext;
import oracle.soa.mgmt.base.model.SOAServerContext;
import oracle.soa.mgmt.base.model.util.SOAMetricFetchMode;
import oracle.sysman.emai.model.sca.deploy.SOADeployConnectionInfo;
import oracle.sysman.emai.model.sca.util.SCAInfraConnectionHelper;

public abstract class SOARuntimeModel extends SCAObject implements SOAServerContext
{  
  private SOAContext _context;
  private boolean _refreshTaskflow;
  
  public MBeanServerConnection getMBeanConnection()
  {
    return getConfigMBeanConn();    
  }
    
  public SOAContext getContext()
  {
    return _context;    
  }
  
  @Override
  protected void initializeSCAData()
  {
    _context = _retrieveSOAContext();
    _refreshTaskflow = true;        
  }
  
  /**
   * Built fresh on each call from the connection helper's HTTP port and credentials.
   */
  public DeployDetails getDeployDetails()
  {
    SCAInfraConnectionHelper connHelper = getHelper().getConnHelper();
    SOADeployConnectionInfo serverConnInfo = new SOADeployConnectionInfo(connHelper.getHttpPort(),
                                                                         connHelper.getCredentials());
    return serverConnInfo;
  }
  
  /**
   * Returns true on the first call after each initialization and false after that, until
   * initializeSCAData runs again.
   */
  public boolean isTaskflowRefreshRequired()
  {
    boolean refreshTaskflow = _refreshTaskflow;
    if(_refreshTaskflow)
    {
      _refreshTaskflow = false;
    }
    return refreshTaskflow;   
  }
  
  /**
   * LAZY when the disable-counts property is "true", otherwise IMMEDIATE.
   */
  public SOAMetricFetchMode getMetricFetchMode()
  {
    if(getDisableCounts())
    {
      return SOAMetricFetchMode.LAZY;
    }
    return SOAMetricFetchMode.IMMEDIATE;
  }
  
  protected abstract SOAContext _retrieveSOAContext();
}
