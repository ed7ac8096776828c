package oracle.sysman.emai.model.sca.share.common;

import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.share.blocks.Reference;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;

/**
 * Reference member; binding types are optional and may be null when the three-argument constructor
 * is used.
 */
public class ReferenceInfo extends AssemblyMemberInfo implements Reference
{

  private ReferenceInterfaceType _iType;
  private ObjectName[]           _portConfigONs;
  private List<BindingType>      _bindingTypes;

  public ReferenceInfo(ReferenceDN dn, String name, ReferenceInterfaceType iType, List<BindingType> bindingTypes)
  {
      super(dn,name);
      this._iType = iType;
      this._bindingTypes = bindingTypes;
  }

  public ReferenceInfo(ReferenceDN dn, String name, ReferenceInterfaceType iType)
  {
	  super(dn,name);
	  this._iType = iType;
  }

  public AssemblyMemberType getType()
  {
    return AssemblyMemberType.REFERENCE;
  }

  /**
   * Returns a BindingType when one exists, otherwise AssemblyMemberType.REFERENCE, so callers
   * cannot assume either type.
   */
  public SCAEntityType getImplType()
  {
    // the first binding type, if any, is used as the implementation type
	  if (_bindingTypes != null && _bindingTypes.size() > 0)
		  return _bindingTypes.get(0);
	  else // no binding type available: fall back to the reference type
	      return getType();

  }

  public ReferenceInterfaceType getInterfaceType()
  {
      return _iType;
  }

  /**
   * Sets the port MBean's ObjectNames for the reference
   * 
   * @param portConfigONs
   */
  public void setPortObjectNames(ObjectName[] portConfigONs)
  {
    this._portConfigONs = portConfigONs;
  }

  /**
   * Gets the first port MBean's ObjectName for the reference
   * 
   * @return ObjectName
   */
  public ObjectName getPortObjectName()
  {
    if (_portConfigONs != null && _portConfigONs.length >= 1)
      return _portConfigONs[0];

    return null;
  }

  public List<BindingType> getBindingTypes(){
        return this._bindingTypes;
  }

  public void setBindingTypes(List<BindingType> bindingTypes){
	  this._bindingTypes = bindingTypes;
  }
}
