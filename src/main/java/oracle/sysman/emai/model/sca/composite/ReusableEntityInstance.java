/*
 * Fetches the audit trail of a named EM object and, when that object is a BPEL instance, stores
 * its debug, audit and flow-trace XML in fields that the final getters read. The trace getters
 * return null until such a call has been made. Each BPEL lookup overwrites all three fields, while
 * a lookup of a non-BPEL object leaves the earlier values in place.
 */
package oracle.sysman.emai.model.sca.composite;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.audit.AuditTrailModel;
import oracle.sysman.emai.model.sca.share.blocks.AuditTrail;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;

public class ReusableEntityInstance extends SCAObject {
	/**
	 * Default name held until setEMObjectName replaces it; getAuditTrail does not read this field
	 * and uses its own parameter instead.
	 */
	private String eMObjectName="viewScope.bpel_ComponentInstance";
	private String debug;
	private String audit;
	  private String instance;

	@Override
	protected void initializeSCAData() {
	}
	  public String getEMObjectName()
	  {
	    return eMObjectName;
	  }


	  public void setEMObjectName(String emObjectName)
	  {
	    // Stores a new String copied from the argument, so a null argument throws
	    // NullPointerException here instead of being stored.
	    this.eMObjectName = new String(emObjectName);
	  }
  
	  
	  public AuditTrailModel getAuditTrail(String emObjectName){
		  Object obj = EMObjectUtil.getEMObject(emObjectName);
		  // The looked-up object must implement AuditTrail, or this cast throws ClassCastException
		  // before the BPEL check below is reached.
		  AuditTrail trail= (AuditTrail)obj;
		  AuditTrailModel ret =  (AuditTrailModel)trail.getAuditTrail();
		  // The trail is fetched first, and the trace fields are filled only when the same object
		  // is also a BPELInstance.
		  if(obj instanceof BPELInstance)
			  populateBPELXMLs((BPELInstance)obj);
		    return ret;
	  }

	 /**
	  * will populate the Bpel Instance Trace Strings
	  */
	  public void populateBPELXMLs(BPELInstance instance){
		  this.debug=instance.getDebugTraceXML();
		  this.audit=instance.getAuditTrailXML();
		  this.instance=instance.getFlowTraceXML();
	  }
	  
	  public final String getDebug(){
		  return debug;
	  }
	  
	  public final String getAudit(){
		  return audit;
	  }
	  
	  /**
	   * Returns the flow-trace XML, which is kept in the field named instance.
	   */
	  public final String getInstanceTrace(){
		  return instance;
	  }
}
