/*
 * Holds one binding's MBean name, URI, type, policies, properties and locale as given to the
 * constructor, and serves them through the Binding interface. The display name is not stored: it
 * is looked up from the type's string key in the saved locale on each call.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.net.URI;
import java.util.List;
import java.util.Locale;

import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.composite.core.AssemblyMemberPropertyInfo;
import oracle.sysman.emai.model.sca.composite.core.Binding;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.composite.owsm.Policy;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BindingInfo implements Binding
{
  //////////////////////////////////////////////////////////////////////////////
  // Ctors
  //////////////////////////////////////////////////////////////////////////////  
  public BindingInfo(ObjectName mbeanName,
                     URI uri,
                     BindingType type,
                     List<Policy> policies,
                     List<AssemblyMemberPropertyInfo> properties,
                     Locale locale)
  {
    // Fields are assigned directly from the arguments, so the lists returned by the getters are
    // the same objects the caller passed in.
    _mbeanName = mbeanName;
    _uri        = uri;
    _type       = type;
    _policies   = policies;
    _properties = properties;
    _locale     = locale;
  }
  
  public ObjectName getMBean()
  {
    return _mbeanName; 
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // Implementation of {@link Binding}
  //////////////////////////////////////////////////////////////////////////////  
  @Override
  public String getName()
  {
    // Resolves the localized label from the type's string key with the locale captured at
    // construction, so two BindingInfo objects of the same type can yield different names.
    return ResourceUtils.getAppMessage(_type.getStringKey(), _locale);
  }

  @Override
  public URI getURI()
  {
    return _uri;
  }

  @Override
  public List<Policy> getPolicies()
  {
    return _policies;
  }

  @Override
  public BindingType getType()
  {
    return _type;
  }

  @Override
  public List<AssemblyMemberPropertyInfo> getProperties()
  {
    return _properties; 
  }
  
  @Override
  public String getMbeanName() {
    // The string form of the MBean's ObjectName.
    return _mbeanName.toString();
  }

  @Override
  public String toString() {
    return "{Mbean = + " + _mbeanName + "}, " + "{Type = " + _type + "}, " + "{ImplType = " + "}";
  }
  
  private Locale _locale;
  private URI    _uri;
  private BindingType  _type;
  private List<Policy> _policies;
  private List<AssemblyMemberPropertyInfo> _properties;
  private ObjectName _mbeanName;
}
