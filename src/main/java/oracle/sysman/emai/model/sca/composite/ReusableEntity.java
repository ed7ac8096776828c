/*
 * Facade that resolves an EM object by name, casts it to SCADashboard and forwards each metrics
 * request to it. Each getter repeats the lookup on every call and caches nothing, so successive
 * calls may reach different objects if the registry changes.
 */
package oracle.sysman.emai.model.sca.composite;

import java.util.ArrayList;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.common.FaultInfo;
import oracle.sysman.emai.model.sca.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.composite.blocks.SCADashboard;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;

public class ReusableEntity extends SCAObject {

	/**
	 * Left empty because every value is fetched on demand from the named dashboard object.
	 */
	@Override
	protected void initializeSCAData() {
	}
  /**
   * The cast throws ClassCastException if the named object is not a SCADashboard; if the lookup
   * yields null the cast succeeds, and the forwarding methods below then fail with
   * NullPointerException.
   */
  public SCADashboard getModel(String emObjectName){
    return (SCADashboard)EMObjectUtil.getEMObject(emObjectName);
  }
  
  public ArrayList<Object[]> getProcessTimeMetrics(String emObjectName) {
	  return getModel(emObjectName).getProcessTimeMetrics();
  }
  public ArrayList<Object[]> getStatesMetrics(String emObjectName){
	  return getModel(emObjectName).getStatesMetrics();
  }
  public ArrayList<FaultInfo> getRecentFaultsAndErrors(String emObjectName){
	  return  getModel(emObjectName).getRecentFaultsAndErrors();
  }
  public ArrayList<ReferenceInfo> getReferences(String emObjectName){
	  return  getModel(emObjectName).getReferences();
  }
  public ArrayList<ActivityMetrics> getTimeDistributionMetrics(String emObjectName){
	  return getModel(emObjectName).getTimeDistributionMetrics();
  }
}
