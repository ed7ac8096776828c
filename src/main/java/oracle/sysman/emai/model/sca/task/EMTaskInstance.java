/*
 * Enterprise Manager entity model for a task instance that supplies TaskInstance as its shared
 * entity model. It builds ComponentInstanceDN values from DN strings and gives the SOA HTTP port
 * to TaskInstance through the ITaskInstance callback.
 */
package oracle.sysman.emai.model.sca.task;

import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.task.TaskInstance;
import oracle.sysman.emai.model.sca.util.Port;

import org.apache.log4j.Logger;

/**
 * Extended Common Taskflow Instance Model for Enterprise Manager (EM).
 *
 * @see TaskInstance
 *
 */
public final class EMTaskInstance
    extends EMEntityModel
      implements TaskInstance.ITaskInstance {

  /**
   * Constructor.
   */
  public EMTaskInstance() {

    super();
    return;
  }



  @Override
  protected TaskInstance _createSharedEntityModel() {
    TaskInstance ti = new TaskInstance(this);

    return ti;
  }



  @Override
  public Port getSOAHttpPort( boolean isSecure){

    Port port = null;

    // Any failure to read the port is only logged at debug level and null is returned, so callers
    // have to handle a missing port.
    try {
      port = this.getHttpPort(isSecure);
    }
    catch (Exception e) {
      _sLog.debug(e);
    }

    return port;
  }


  @Override
  public SCAEntityDN _createDN( String dnString ) {

    return new ComponentInstanceDN(dnString);
  }



  private static final Logger _sLog = Logger.getLogger(EMTaskInstance.class);

}
