/*
 * Collects credentials as name/value descriptors: addCredential wraps each pair in a new
 * descriptor and appends it, while the getter returns the held list itself.
 */
package oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

public class ScriptAdapterSecureParameters {
  List<RestValueDescriptor> credentials = new LinkedList<RestValueDescriptor>();
    
  public void setCredentials(List<RestValueDescriptor> credentials) {
    // Later addCredential calls append to this supplied list; a null list makes them throw.
    this.credentials = credentials;
  }

  public List<RestValueDescriptor> getCredentials() {
    return credentials;
  }
  
  public void addCredential(String name, String value)
  {
    RestValueDescriptor scriptAdapterCredentials = new RestValueDescriptor();
    
    scriptAdapterCredentials.setName(name);
    scriptAdapterCredentials.setValue(value);
    credentials.add(scriptAdapterCredentials);
    
  }
}
