/*
 * Carries an audit trail XML string and an instance trace XML string, each starting as an empty
 * string, on top of the shared audit trail value object.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import oracle.sysman.emai.model.sca.share.audit.AuditTrailValueObject;

/**
 * Holds the options for the audit trail service
 */
public class BPELAuditTrailValueObject extends AuditTrailValueObject
{
  // Contains the auditTrailXML
  private String _auditTrailXML = "";
  // contains the instanceTraceXML
  private String _instanceTraceXML = "";

  public BPELAuditTrailValueObject()
  {
  }

  /**
   * The reference is stored as given, so passing null replaces the empty-string default and the
   * getter then returns null.
   */
  public void setAuditTrailXML (String auditTrailXML){
     _auditTrailXML = auditTrailXML;
  }

  public String getAuditTrailXML (){
    return _auditTrailXML;
  }
  
  public void setInstanceTraceXML (String instanceTraceXML){
     _instanceTraceXML = instanceTraceXML;
  }

  public String getInstanceTraceXML (){
    return _instanceTraceXML;
  }


}
