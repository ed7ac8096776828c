package oracle.sysman.as.wlsc.model.cvo.env.partition;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * This class is used for holding the values that are set on the partition work manager summary page.
 */
public class PartitionWMBean extends ConsoleValueObject {

  /**
   * The Fair Share constraint for the Work Manager
   */
  private Integer m_fairShare;

  /**
   * The Min Threads constraint for the Work Manager
   */
  private Integer m_minThreadConstraint;

  /**
   * The Shared Capacity constraint for the Work Manager
   */
  private Integer m_sharedCapConstraint;


  /**
   * The Max Threads constraint for the Work Manager
   */
  private Integer m_maxThreadConstraint;


  /**
   * All four constraints are boxed Integers, so an unset constraint stays null rather than 0.
   * Callers must tell these two apart before unboxing.
   */
  public void setFairShare(Integer fairShare) {
    m_fairShare = fairShare;
  }

  public Integer getFairShare() {
    return m_fairShare;
  }

  /**
   * The parameter is named minThreads but stores into m_minThreadConstraint. The same holds for
   * the max setter.
   */
  public void setMinThreadConstraint(Integer m_minThreadsConstraint) {
    this.m_minThreadConstraint = m_minThreadsConstraint;
  }


  public Integer getMinThreadConstraint() {
    return m_minThreadConstraint;
  }


  public void setSharedCapConstraint(Integer m_sharedCapConstraint) {
    this.m_sharedCapConstraint = m_sharedCapConstraint;
  }

  public Integer getSharedCapConstraint() {
    return m_sharedCapConstraint;
  }

  public void setMaxThreadConstraint(Integer m_maxThreadsConstraint) {
    this.m_maxThreadConstraint = m_maxThreadsConstraint;
  }

  public Integer getMaxThreadConstraint() {
    return m_maxThreadConstraint;
  }
}
