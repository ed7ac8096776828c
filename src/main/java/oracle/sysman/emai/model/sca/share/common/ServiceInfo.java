/*
 * Holds the details of one service: its DN, name, WSDL URL, optional test URI, binding types and
 * port configuration object names. The constructor derives an endpoint URL from the WSDL URL. The
 * binding types decide the reported implementation type and whether the service can be tested. A
 * name combining partition, composite and service is built from the DN's parent chain.
 */
package oracle.sysman.emai.model.sca.share.common;

import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.Service;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class ServiceInfo extends AssemblyMemberInfo implements Service
{

  public ServiceInfo(ServiceDN dn, String name, String  wsdlURL, List<BindingType> bindingTypes)
  {
     // Services built this way start with no test URI until setTestURI is called.
     this(dn, name, wsdlURL, null, bindingTypes);
  }

  public ServiceInfo(ServiceDN dn, String name, String  wsdlURL,String testURI, List<BindingType> bindingTypes)
  {
    super(dn, name);

     _wsdlURL = wsdlURL;
	 
	 if(wsdlURL != null && wsdlURL.endsWith("?WSDL")) {
	 	_endpointURL = wsdlURL.substring(0, wsdlURL.lastIndexOf("?WSDL"));
	 }
	  
     _bindingTypes = bindingTypes;

    _testURI = testURI;
  }

  public AssemblyMemberType getType()
  {
    return AssemblyMemberType.SERVICE;
  }

  public SCAEntityType getImplType()
  {
    // The first binding type is shown as the implementation type. Without bindings, SERVICE is
    // used instead.
    if (_bindingTypes != null && _bindingTypes.size() > 0)
      return _bindingTypes.get(0);

    return getType();
  }

  public String getWSDLURL()
  {
    return _wsdlURL;
  }

  public String getEndpointURL(){
	  return _endpointURL;
  }
  
  
  public List<BindingType> getBindingTypes()
  {
    return _bindingTypes;
  }

  public boolean getTestSupport()
  {
    // if there is support for web service test
    if (_bindingTypes == null)
      return false;
    // A null list returns false above, and an empty list reaches the final false.
    for(BindingType type: _bindingTypes)
    {
      if(type.equals(BindingType.WEBSERVICE_TYPE))
      {
        return true;
      }
    }
    return false;
  }

  public String getHeaderText()
  {
    // The service name fills the message's placeholder, and the text uses the client locale.
    return (ResourceUtils.getAppMessage("COMPOSITE_WSDL_DETAILS_SERVICE_HEADER",
                                            new Object[]{getName()}, NLSUtil.getClientLocale()));
  }

  public String getTestURI()
  {
    return _testURI;
  }
  public void setTestURI(String testURI)
  {
    _testURI = testURI;
  }

  /**
   * The array reference is stored directly, and only its first element is read later.
   */
  public void setPortObjectNames(ObjectName[] portConfigONs){
    _portConfigONs = portConfigONs;
  }
  public ObjectName getPortObjectName(){
    // Only the first port configuration is exposed.
    if(_portConfigONs == null || _portConfigONs.length < 1){
      return null;
    }
    return _portConfigONs[0];
  }

    public String getUDDIName()
    {
        // The DN is expected to follow the service, composite, partition hierarchy. For partition
        // "p", composite "c" and service "s", the result is "p_c_s".
        PartitionDN partition = (PartitionDN)(((CompositeDN)(((ServiceDN)getDN()).getParent())).getParent());
        // Each cast throws a ClassCastException if the DN or one of its parents has a different
        // type.
        CompositeDN composite = (CompositeDN)(((ServiceDN)getDN()).getParent());
        ServiceDN service = (ServiceDN)getDN();

        return partition.getName() + "_" +
               composite.getDisplayName() + "_" +
               service.getName();
    }
  
  private String _wsdlURL;
  private String _endpointURL;
  private List<BindingType> _bindingTypes;
  private String _testURI = null;
  private ObjectName[] _portConfigONs;

}
