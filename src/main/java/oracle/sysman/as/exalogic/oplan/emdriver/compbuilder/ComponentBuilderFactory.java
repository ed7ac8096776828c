/*
 * Maps a component type to a new builder instance for that component.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;

public class ComponentBuilderFactory
{
  public ComponentBuilderFactory()
  {
    super();
  }
  
  /**
   * Creates a new builder on every call, so no builder state is shared between callers. A null
   * componentType throws NullPointerException at the enum switch.
   */
  public BaseComponentBuilder getComponentBuilder(final Component componentType){
    BaseComponentBuilder compBuilder = null;
    switch (componentType)
     {
      
      // Each case maps exactly one component type to its own builder class.
      case ZFS_APPLIANCE:
        compBuilder = new ZFSApplianceBuilder();
        break;

      case COMPUTE_NODE:
        compBuilder = new ComputeNodeBuilder();
        break;

      case IB_GATEWAY_SWITCH:
        compBuilder = new IBGatewaySwitchBuilder();
        break;

      case IB_SPINE_SWITCH:
        compBuilder = new IBSpineSwitchBuilder();
        break;
          
      case CONTROL_VM:
        compBuilder = new ControlVMBuilder();
        break;
          
      case GUEST_VM:
        compBuilder = new GuestVMBuilder();
        break;
        
      case CN_CONTROL_SERVICE:
        compBuilder = new CNControlServiceNimbulaBuilder();
        break;
        
      case CONTROL_VM_SERVICE_PSM:
        compBuilder = new ControlVMServicePSMBuilder();
        break;

      case CONTROL_VM_SERVICE_SDI:
        compBuilder = new ControlVMServiceSDIBuilder();
        break;

      case CONTROL_VM_SERVICE_TASDC:
          compBuilder = new ControlVMServiceTASDCBuilder();
        break;
        
      case CONTROL_VM_SERVICE_TASCENTRAL:
          compBuilder = new ControlVMServiceTASCentralBuilder();
        break;
        
      case CONTROL_VM_SERVICE_CLOUDUI:
          compBuilder = new ControlVMServiceCloudUIBuilder();
        break;
        
      case CONTROL_VM_SERVICE_SIM:
          compBuilder = new ControlVMServiceSIMBuilder();
        break;
        
      case CONTROL_VM_SERVICE_OTD_INFRA:
          compBuilder = new ControlVMServiceOTDInfraBuilder();
        break;

      case CONTROL_VM_SERVICE_OTD_EXT:
          compBuilder = new ControlVMServiceOTDExtBuilder();
        break;

      case CONTROL_VM_SERVICE_OTD_PSM:
          compBuilder = new ControlVMServiceOTDPSMBuilder();
        break;
        
      // Any component type without a case falls through here, and the method returns null.
      default:
       break;
     }
     return compBuilder;
  }
  
}
