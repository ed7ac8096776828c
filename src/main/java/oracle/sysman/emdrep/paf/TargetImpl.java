/*
 * Wraps a repository target as a Target and inherits key/value access from SimpleMapImpl. Name and
 * type go straight to the delegate. The job credential accessors map onto the delegate's normal
 * credential and turn any exception into a RuntimeException, after logging at finest level when
 * that level is enabled. The credential set, container location and column accessors store nothing
 * and return empty strings or null.
 */
package oracle.sysman.emdrep.paf;

import java.util.List;

import oracle.sysman.emSDK.core.paf.Target;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Target implementaion
 * 
 */
public class TargetImpl extends SimpleMapImpl implements Target{

  /**
   * Shared by both credential accessors; messages are written only when finest logging is enabled.
   */
  private static final Logger s_log=Logger.getLogger(TargetImpl.class);

  public TargetImpl(oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl delegate)
  {
    super(delegate);
  }
  
  /**
   * Public, unlike the private delegate accessors of the sibling wrappers; it only casts the
   * delegate handed to the constructor.
   */
  public oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl)m_delegate;
  }
  

  @Override
  public String getName() {
    return delegate().getName();
  }

  @Override
  public void setName(String n) {
    delegate().setName(n);
  }

  @Override
  public String getType() {
    return delegate().getType();
  }

  @Override
  public void setType(String n) {
    delegate().setType(n);
  }

  @Override
  public JobCredRecord getJobCredRecord() {
    try
    {
      return delegate().getNormalJobCredential();
    }
    catch(Exception e)
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Exception caught while getting JobCredRecord for the Target. "+e.getMessage(), e);
      }
      // The caught exception is kept as the cause, so callers receive it whether or not logging
      // ran.
      throw new RuntimeException(e);
    }
  }

  @Override
  public void setJobCredRecord(JobCredRecord rec) {
    try
    {
      // Stores the record as the delegate's normal credential, which getJobCredRecord reads back
      // through getNormalJobCredential.
      delegate().addNormalCredential(rec);
    }
    catch(Exception e)
    {
      if(s_log.isFinestEnabled())
      {
        s_log.finest("Exception caught while setting JobCredRecord for the Target. "+e.getMessage(), e);
      }
      throw new RuntimeException(e);
    }
  }

  @Override
  public void setCredSetName(String name) {
    
  }

  @Override
  public String getCredSetName() {
    return "";
  }

  @Override
  public void setCredContainerLoc(String loc) {
    
  }

  @Override
  public String getCredContainerLoc() {
    return "";
  }

  @Override
  public void setCredColumns(List cols) {
    
  }

  @Override
  public List getCredColumns() {
    return null;
  }
}
