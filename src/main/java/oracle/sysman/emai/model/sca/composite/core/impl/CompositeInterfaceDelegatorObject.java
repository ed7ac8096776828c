/*
 * Presents an assembly interface, either a service or a reference, to the view layer. Each method
 * casts getSource() to AssemblyInterfaceObject and forwards the call, so the source must be of
 * that type and all property state lives there. getSourceID picks the view-scope expression from
 * the current view id, and BEAN_NAME names the scope entry under which this delegate is
 * registered.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.composite.core.AssemblyMemberPropertyInfo;
import oracle.sysman.emai.model.sca.composite.core.Binding;

public class CompositeInterfaceDelegatorObject extends SCADelegatorObject
{
  public List<Binding> getBindings()
  {
    // The cast throws ClassCastException if the delegate is bound to any other kind of source.
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    return assemblyInterface.getBindings();
  }
  
  public List<AssemblyMemberPropertyInfo> getProperties() 
  {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    return assemblyInterface.getProperties(); 
  }
  
  public List<AssemblyMemberPropertyInfo> getAuxProperties() {
    
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    return assemblyInterface.getAuxProperties();    
  }
  
  public void saveProperty(AssemblyMemberPropertyInfo prop) {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    assemblyInterface.saveProperty(prop);
  }

  public void createNewProperty()
  {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    assemblyInterface.createNewProperty();
  }

  public void doCancel()
  {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    // Cancel is carried out by asking the source to restore its properties.
    assemblyInterface.restoreProperties();
  }

  public void setProperty(AssemblyMemberPropertyInfo prop)
  {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    assemblyInterface.setProperty(prop);
  }

  public void deleteProperty(AssemblyMemberPropertyInfo prop) {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    assemblyInterface.deleteProperty(prop);    
  }
  
  public int saveProperties() {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    // Returns whatever int the source's saveAllProperties produces, unchanged.
    return assemblyInterface.saveAllProperties();    
  }
  
  public void setNewPropertyName(String propName)
  {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    assemblyInterface.setNewPropertyName(propName);
  }
  
  @Override
  public Locale getLocale() {
    AssemblyInterfaceObject assemblyInterface = (AssemblyInterfaceObject) getSource();
    
    return assemblyInterface.getLocale();    
  }
  
  @Override
  public String getSourceID() {

    // Chooses the scoped model bean according to the page being shown: the service view maps to
    // the service model and the reference view to the reference model.
    String viewId = EMObjectUtil.getViewId();
    
    if (viewId.equals("/ai/soa/service")) {
      return "viewScope.emas_sca_model_service";
    }
    
    if (viewId.equals("/ai/soa/reference")) {
      return "viewScope.emas_sca_model_reference";
    }
    
    // Any other view id yields null.
    return null;
  }
  
  /**
   * View-scope expression for this delegate object itself.
   */
  public static final String BEAN_NAME =
    "viewScope.emas_sca_model_composite_interface_delegate"; 
}
