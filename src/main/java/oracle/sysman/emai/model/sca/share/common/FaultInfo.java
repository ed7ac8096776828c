/*
 * Holds one fault raised inside a composite instance: its DN, fault type, source member, name,
 * message, time, and composite and component instance DNs, all fixed by the constructor. Recovery
 * options and the facade Fault locator are set afterwards through setters. Display helpers derive
 * strings from these fields. The dialog target and component type name come from the source's
 * implementation type, the resource key from the fault type and recoverability, and the policy
 * details from the locator's properties.
 */
package oracle.sysman.emai.model.sca.share.common;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Fault;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.FaultDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public class FaultInfo implements SCAEntity
{
  private FaultDN                                 _dn;
  private FaultType                               _type;
  private AssemblyMemberInfo                      _source;
  private String                                  _message;
  private Date                                    _timeStamp   = null;
  private CompositeInstanceDN                     _compositeInstanceDN;
  private ComponentInstanceDN                     _componentInstanceDN;
  private boolean                                 _isReco      = false;
  /**
   * Stays null until setRecoveryActionTypes is called; the constructor does not set it.
   */
  private List<RecoveryActionType>                _recoveryActionTypes = null;
  /**
   * Set only through setFaultLocator; getPolicyDetails reads its properties for policy faults.
   */
  private Fault                                   _faultLocator;
  private String 				  _name;
  private String                                  _policyDetails;

  public FaultInfo(FaultDN dn, AssemblyMemberInfo source, FaultType type, String name, String message, Date timeStamp, CompositeInstanceDN compositeInstanceDN, ComponentInstanceDN componentInstanceDN, boolean isReco)
  {
    super();
    _dn = dn;
    _source = source;
    _type = type;
    _name = name;
    _message = message;
    _timeStamp = timeStamp;
    _compositeInstanceDN = compositeInstanceDN;
    _componentInstanceDN = componentInstanceDN;
    this._isReco = isReco;
  }

  public boolean isRecoverable()
  {
    return _isReco;
  }

  /**
   * Only BPEL and Mediator sources lead to a dialog; a missing source or any other implementation
   * type gives the empty string rather than null.
   */
  public String getTarget()
  {
    if (_source == null)
      return "";
    if (ComponentType.BPEL.equals(_source.getImplType()))
    {
      return "dialog:BPELInstanceDetailsDialog";
    } 
    else if (ComponentType.MEDIATOR.equals(_source.getImplType()))
    {
      return "dialog:goToMediatorAuditTrail";
    } 
    
    return "";
  }

  /**
   * Uses the same branching as getTarget and gives the locator names "bpel" or "mediator" that
   * ComponentType.getLocatorType uses, else the empty string.
   */
  public String getRecovCompType()
  {
    if (_source == null)
      return "";
    if (ComponentType.BPEL.equals(_source.getImplType()))
    {
      return "bpel";
    } 
    else if (ComponentType.MEDIATOR.equals(_source.getImplType()))
    {
      return "mediator";
    } 
    
    return "";
  }

  public String toString()
  {
    return "Fault {ID = " + _dn + "} " + "{Message = " + _message + "} { source = " + _source + "} { type = " + _type + "} { composite instance ";
  }

  public CompositeInstanceDN getCompositeInstanceDN()
  {
    return _compositeInstanceDN;
  }

  public ComponentInstanceDN getComponentInstanceDN()
  {
    return _componentInstanceDN;
  }

  public SCAEntityDN getDN() {
    return this._dn;
  }

  public String getMessage()
  {
    return _message;
  }

  public FaultType getType()
  {
    return _type;
  }
  
  public String getName()
  {
    return _name;
  }

  public Date getTimeStamp()
  {
    return _timeStamp;
  }

  public AssemblyMemberInfo getSource()
  {
    return _source;
  }

  /**
   * Returns the strings "yes" and "no" rather than a boolean.
   */
  public String getSourceAvailable()
  {
    if (_source != null)
      return "yes";

    return "no";
  }

  /**
   * Business and system faults get a tip key that also encodes recoverability; for example, a
   * non-recoverable system fault gives SOA_FAULT_TYPE_SYSTEM_UNRECOVERABLE_TIP. Policy and
   * rejection faults fall back to FaultType.getStringKey. The type must be non-null because equals
   * is called on it.
   */
  public String getStringKey()
  {
    String rscKey = null;

    if (this.getType().equals(FaultType.BUSINESS))
    {
      if (this.isRecoverable())
      {
        rscKey = "SOA_FAULT_TYPE_BUSINESS_RECOVERABLE_TIP";
      } 
      else
      {
        rscKey = "SOA_FAULT_TYPE_BUSINESS_UNRECOVERABLE_TIP";
      }
    } 
    else if (this.getType().equals(FaultType.SYSTEM))
    {
      if (this.isRecoverable())
      {
        rscKey = "SOA_FAULT_TYPE_SYSTEM_RECOVERABLE_TIP";
      } 
      else
      {
        rscKey = "SOA_FAULT_TYPE_SYSTEM_UNRECOVERABLE_TIP";
      }
    } 
    else
    {
      rscKey = this.getType().getStringKey();
    }

    return rscKey;
  }

  /**
   * The recovery actions that setRecoveryActionTypes may list for a fault.
   */
  public static enum RecoveryActionType { ACTION_RETRY, ACTION_CONTINUE, ACTION_ABORT, ACTION_RETHROW_FAULT, ACTION_REPLAY_SCOPE }

  public List<RecoveryActionType> getRecoveryActionTypes() {
  	return _recoveryActionTypes;
  }
	
  public void setRecoveryActionTypes(List<RecoveryActionType> recoveryActionTypes) {
  	this._recoveryActionTypes = recoveryActionTypes;
  }
	
	public Fault getFaultLocator() {
    return _faultLocator;
  }

  public void setFaultLocator(Fault faultLocator) {
    this._faultLocator = faultLocator;
  }
	
  /**
   * For a policy fault, setFaultLocator must have been called first, because the name and version
   * come from the locator's property map. With PolicyName "p1" and PolicyVersion "2", the result
   * is "p1(2)". Other fault types return null.
   */
  public String getPolicyDetails(){
    if (this.getType().equals(FaultType.POLICY)) {
      Map<String, String> _policyProps = _faultLocator.getProperties();
      return _policyProps.get("PolicyName") + "(" + _policyProps.get("PolicyVersion") + ")";
    }
    return null;
  }


}
