/*
 * Presents a jobs-side job step as a PAF JobStep, passing the description and type strings
 * straight from the delegate and converting its unbound variable definitions into wrappers of this
 * package.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.JobStep;

public class JobStepImpl
  extends StepImpl
  implements JobStep
{
  public JobStepImpl( oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl delegate )
  {
    super(delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl )m_delegate;
  }

  public Iterator getUnboundVariableDefs()
  {
    // A null delegate list yields an empty iterator.
    List l =
      MappingUtility.convertList(delegate().getUnboundVariableDefs());
    
    return l.iterator();
  }

  public String getJobDescription()
  {
    return delegate().getJobDescription();
  }

  public String getJobType()
  {
    return delegate().getJobType();
  }
}
