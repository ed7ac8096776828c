package oracle.sysman.db.listener.model.view;

import oracle.jbo.ViewObject;
import oracle.sysman.db.listener.model.view.common.ListenerAppModuleAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class ListenerAppModuleAMImpl extends EMApplicationModuleImpl implements
    ListenerAppModuleAM {
  private static Logger s_log =
    Logger.getLogger(ListenerAppModuleAMImpl.class.getName());

  public ListenerAppModuleAMImpl() {
    super();
  }

  /**
   * Binds the listener name and target type to the overview and service
   * database view objects and executes the service database query.
   * Failures are logged, not thrown.
   */
  @Override
  public String initializeLsnrAppModule(String lsnrName, String tgtType, String regionContext) {
    // Any exception from lookup, binding or the query is logged at severe level and swallowed, so
    // callers always get the same return value whether or not setup worked.
    try {
      ViewObject overview = this.getListenerOverviewInfo1();
      // Only the bind parameters are set here; the overview object is not queried, so its rows
      // stay stale until something else executes it.
      overview.setNamedWhereClauseParam("lsnr_name", lsnrName);
      overview.setNamedWhereClauseParam("tgt_type", tgtType);
      ViewObject srvcDatabase = this.getSrvcDatabase1();
      srvcDatabase.setNamedWhereClauseParam("lsnr_name", lsnrName);
      // The service database object names its type parameter lsnr_type, unlike tgt_type on the
      // overview, though both receive the same value.
      srvcDatabase.setNamedWhereClauseParam("lsnr_type", tgtType);
      srvcDatabase.executeQuery();
    } catch (Exception ex) {
      s_log.severe(ex.toString(), ex);
    }
    // The constant return value carries no status.
    return  "initializeLsnrAppModule";
  }

  /**
   * Container's getter for ListenerOverviewInfo1.
   * @return ListenerOverviewInfo1
   */
  public EMViewObjectImpl getListenerOverviewInfo1() {
    // The cast assumes the registered instance is an EMViewObjectImpl.
    return (EMViewObjectImpl)findViewObject("ListenerOverviewInfo1");
  }

  /**
   * Container's getter for ListenerPerfData1.
   * @return ListenerPerfData1
   */
  public EMViewObjectImpl getListenerPerfData1() {
    return (EMViewObjectImpl)findViewObject("ListenerPerfData1");
  }

  /**
   * Container's getter for SrvcDatabase1.
   * @return SrvcDatabase1
   */
  public EMViewObjectImpl getSrvcDatabase1() {
    return (EMViewObjectImpl)findViewObject("SrvcDatabase1");
  }

}
