/*
 * Creates a component typed Scheduler; host and name are not set here.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class SchedulerComponentImpl extends ComponentImpl {
  public SchedulerComponentImpl() {
    super();
    setType(ComponentType.Scheduler);
  }
}
