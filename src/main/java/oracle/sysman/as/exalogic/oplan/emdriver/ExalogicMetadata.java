/*
 * Tables the Exalogic plan driver reads to build a system model by reflection, with no logic
 * beyond storing constructor arguments. Component ties each component to its repository type
 * string, while OSysModelEntityMetadata and OsysInstanceType are bare names. MethodMetadata names
 * a model method, its parameter types and an optional follow-on method called on its result, so
 * GetRacksOfSystem reads as getRackList(), then getRack() on that, then add(Object) on the list.
 * OSysModelHeirarchyMetadata pairs a holding class with the class it receives and the
 * MethodMetadata that links them, plus an optional wrapper list set on the holder first.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import java.util.Collection;

import model.common.AbstractBaseTarget;
import model.common.Host;
import model.exadata.IBSpineSwitch;
import model.exalogic.ComputeNode;
import model.exalogic.ComputeNodeILOM;
import model.exalogic.ExalogicControlPlaneService;
import model.exalogic.ExalogicControlVserverService;
import model.exalogic.ExalogicSystem;
import model.exalogic.IBGatewaySwitch;
import model.exalogic.Rack;
import model.exalogic.RackList;
import model.exalogic.StorageHead;
import model.exalogic.StorageHeadILOM;
import model.exalogic.VServer;
import model.exalogic.VirtualServerList;
import model.exalogic.ZFSAppliance;

/**
 * What the Exalogic plan driver knows of the system model: the components of an Exalogic system
 * (by their COMPONENT_TYPE in GP_EMAS_EXALOGIC_COMPONENTS), the model entities they map to, the
 * model methods that the populator calls by name, how many instances an entity has, and the
 * parent-child links between entities.
 */
public class ExalogicMetadata
{
  /** A component of an Exalogic system, by its component type in the repository. */
  public enum Component
  {
    /**
     * The repository string of each constant is the value of the populator constant it is given,
     * not the enum name, so rows are matched through getComponentType().
     */
    ZFS_APPLIANCE(ExalogicSystemInstancePopulatorConstants.COMPONENT_ZFS_APPLIANCE),
    COMPUTE_NODE(ExalogicSystemInstancePopulatorConstants.COMPONENT_CN),
    IB_GATEWAY_SWITCH(ExalogicSystemInstancePopulatorConstants.COMPONENT_IB_GATEWAY_SWITCH),
    IB_SPINE_SWITCH(ExalogicSystemInstancePopulatorConstants.COMPONENT_IB_SPINE_SWITCH),
    CONTROL_VM(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM),
    GUEST_VM(ExalogicSystemInstancePopulatorConstants.COMPONENT_GUEST_VM),
    CN_CONTROL_SERVICE(ExalogicSystemInstancePopulatorConstants.COMPONENT_CN_CONTROL_SERVICES),
    CONTROL_VM_SERVICE_PSM(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_PSM),
    CONTROL_VM_SERVICE_SDI(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_SDI),
    CONTROL_VM_SERVICE_TASDC(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_TASDC),
    CONTROL_VM_SERVICE_TASCENTRAL(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_TASCENTRAL),
    CONTROL_VM_SERVICE_CLOUDUI(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_CLOUDUI),
    CONTROL_VM_SERVICE_SIM(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_SIM),
    CONTROL_VM_SERVICE_OTD_INFRA(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_OTD_INFRA),
    CONTROL_VM_SERVICE_OTD_EXT(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_OTD_EXT),
    CONTROL_VM_SERVICE_OTD_PSM(ExalogicSystemInstancePopulatorConstants.COMPONENT_CONTROL_VM_SERVICE_OTD_PSM);

    private final String componentType;

    Component(String componentType)
    {
      this.componentType = componentType;
    }

    public String getComponentType()
    {
      return componentType;
    }
  }

  /** The entities of the system model that components are built of. */
  public enum OSysModelEntityMetadata
  {
    /**
     * Beyond the components, this adds EXALOGIC_SYSTEM, RACK, HOST, STORAGE_HEAD and the two ILOM
     * entities; the control VM services after CONTROL_VM_SERVICE_PSM use short names such as SDI,
     * so Enum.valueOf with a Component name fails for them.
     */
    EXALOGIC_SYSTEM, RACK, HOST, ZFS_APPLIANCE, STORAGE_HEAD, STORAGE_HEAD_ILOM, COMPUTE_NODE,
    COMPUTE_NODE_ILOM, IB_GATEWAY_SWITCH, IB_SPINE_SWITCH, CONTROL_VM, GUEST_VM, CN_CONTROL_SERVICE,
    CONTROL_VM_SERVICE_PSM, SDI, TASDC, TASCENTRAL, CLOUDUI, SIM, OTD_INFRA, OTD_EXT, OTD_PSM
  }

  /** How many instances of an entity a system has, and so where one is looked for before it is made. */
  public enum OsysInstanceType
  {
    /**
     * Two scopes, the Exalogic system and the rack, each with a singleton form and a per-instance
     * form.
     */
    SINGLETON_PER_EXALOGIC_SYSTEM, EXALOGIC_SYSTEM_INSTANCE, SINGLETON_PER_RACK, RACK_INSTANCE
  }

  /**
   * A model method that is called by name: its parameter types (null: it takes none), and the
   * method then called on its result with the same argument (a getter of a list, then its add).
   */
  public enum MethodMetadata
  {
    /**
     * The two list-adding links end every chain: AddObject takes one element, AddAll a Collection,
     * and neither names a follow-on.
     */
    AddObject("add", new Class[] { Object.class }, null),
    AddAll("addAll", new Class[] { Collection.class }, null),
    /**
     * Setters from here to SetOracleHome take one String and chain nothing, through the
     * two-argument constructor.
     */
    SetName("setName", String.class),
    SetDisplayName("setDisplayName", String.class),
    SetHostName("setHostName", String.class),
    SetIP("setIP", String.class),
    SetID("setID", String.class),
    SetType("setType", String.class),
    SetURI("setURI", String.class),
    SetHome("setHome", String.class),
    SetOracleHome("setOracleHome", String.class),
    /**
     * A null parameter array means a no-argument getter, since ExalogicEMDriverUtil.getMethod
     * looks it up with an empty type list; the role list then gets one role through add, while
     * GetKeyValuePairs below adds a collection through addAll.
     */
    getRoleList("getRoleList", null, AddObject),
    GetKeyValuePairs("getKeyValuePairs", null, AddAll),
    SetHost("setHost", Host.class),
    SetRackList("setRackList", RackList.class),
    /**
     * GetRackList and GetRacksOfSystem call the same getRackList method; only the second goes on
     * to getRack and then add, while the first returns the list holder itself.
     */
    GetRackList("getRackList", null, null),
    GetRack("getRack", null, AddObject),
    GetRacksOfSystem("getRackList", null, GetRack),
    SetVirtualServerList("setVirtualServerList", VirtualServerList.class),
    GetVirtualServer("getVirtualServer", null, AddObject),
    /**
     * Chain of three: getVirtualServerList(), then getVirtualServer() on it, then add(Object) with
     * the vServer.
     */
    GetVirtualServersOfSystem("getVirtualServerList", null, GetVirtualServer),
    GetControlPlaneServices("getControlPlaneServices", null, AddObject),
    GetControlVserverServices("getControlVserverServices", null, AddObject),
    GetComputeNode("getComputeNode", null, AddObject),
    GetIBGatewaySwitch("getIBGatewaySwitch", null, AddObject),
    GetIBSpineSwitch("getIBSpineSwitch", null, AddObject),
    /**
     * From here the setters take model classes rather than String, and Class.getMethod matches
     * parameter types exactly, so these classes must be the declared ones.
     */
    SetZFSAppliance("setZFSAppliance", ZFSAppliance.class),
    GetStorageHead("getStorageHead", null, AddObject),
    SetStorageHeadILOM("setStorageHeadILOM", StorageHeadILOM.class),
    SetStorageHead("setStorageHead", StorageHead.class),
    SetComputeNodeILOM("setComputeNodeILOM", ComputeNodeILOM.class),
    SetComputeNode("setComputeNode", ComputeNode.class);

    private final String methodName;
    private final Class[] parameters;
    private final MethodMetadata invokeOnResultMethod;

    /**
     * Wraps the one parameter type in an array and leaves the follow-on null.
     */
    MethodMetadata(String methodName, Class parameter)
    {
      this(methodName, new Class[] { parameter }, null);
    }

    MethodMetadata(String methodName, Class[] parameters, MethodMetadata invokeOnResultMethod)
    {
      this.methodName = methodName;
      this.parameters = parameters;
      this.invokeOnResultMethod = invokeOnResultMethod;
    }

    public String getMethodName()
    {
      return methodName;
    }

    public Class[] getParameters()
    {
      return parameters;
    }

    /**
     * Null ends a chain; walking it from GetVirtualServersOfSystem gives GetVirtualServer, then
     * AddObject, then null.
     */
    public MethodMetadata getInovkeOnResultMethod()
    {
      return invokeOnResultMethod;
    }
  }

  /**
   * A link between two entities: the entity that holds the link (associated target class), the
   * entity it is given (target class to be associated), the method that gives it, and the holder
   * of a list that the holding entity is given first, with its setter.
   */
  public enum OSysModelHeirarchyMetadata
  {
    /**
     * Only the two system-level list rows carry a wrapper: a RackList or VirtualServerList is set
     * on the ExalogicSystem through its setter before racks or vServers are added to it.
     */
    EXALOGIC_SYSTEM_TO_RACK_LIST(ExalogicSystem.class, Rack.class, MethodMetadata.GetRacksOfSystem, RackList.class, MethodMetadata.SetRackList),
    EXALOGIC_SYSTEM_TO_VSERVERS(ExalogicSystem.class, VServer.class, MethodMetadata.GetVirtualServersOfSystem, VirtualServerList.class, MethodMetadata.SetVirtualServerList),
    /**
     * Control plane and control vServer services are added straight to lists on the system, with
     * no wrapper.
     */
    EXALOGIC_SYS_TO_CN_CONTROL_SERVICES(ExalogicSystem.class, ExalogicControlPlaneService.class, MethodMetadata.GetControlPlaneServices, null, null),
    EXALOGIC_SYS_TO_CONTROL_VM_SERVICES(ExalogicSystem.class, ExalogicControlVserverService.class, MethodMetadata.GetControlVserverServices, null, null),
    /**
     * Holding class AbstractBaseTarget lets this row give a Host to a target of any subclass.
     */
    HOST(AbstractBaseTarget.class, Host.class, MethodMetadata.SetHost, null, null),
    RACK_TO_COMPUTE_NODES(Rack.class, ComputeNode.class, MethodMetadata.GetComputeNode, null, null),
    RACK_TO_IB_GATEWAY_SWITCHES(Rack.class, IBGatewaySwitch.class, MethodMetadata.GetIBGatewaySwitch, null, null),
    RACK_TO_IB_SPINE_SWITCHES(Rack.class, IBSpineSwitch.class, MethodMetadata.GetIBSpineSwitch, null, null),
    /**
     * Unlike the rack's compute nodes and switches, which are added to lists, the appliance is
     * given through a setter.
     */
    RACK_TO_ZFS_APPLIANCE(Rack.class, ZFSAppliance.class, MethodMetadata.SetZFSAppliance, null, null),
    ZFS_APPLIANCE_TO_STORAGE_HEADS(ZFSAppliance.class, StorageHead.class, MethodMetadata.GetStorageHead, null, null),
    /**
     * Storage heads and their ILOMs, like compute nodes and theirs below, are linked both ways,
     * one row per direction.
     */
    STORAGE_HEAD_TO_STORAGE_HEAD_ILOM(StorageHead.class, StorageHeadILOM.class, MethodMetadata.SetStorageHeadILOM, null, null),
    STORAGE_HEAD_ILOM_TO_STORAGE_HEAD(StorageHeadILOM.class, StorageHead.class, MethodMetadata.SetStorageHead, null, null),
    COMPUTE_NODE_TO_COMPUTE_NODE_ILOM(ComputeNode.class, ComputeNodeILOM.class, MethodMetadata.SetComputeNodeILOM, null, null),
    COMPUTE_NODE_ILOM_TO_COMPUTE_NODE(ComputeNodeILOM.class, ComputeNode.class, MethodMetadata.SetComputeNode, null, null);

    private final Class associatedTargetClass;
    private final Class targetClassTobeAssociated;
    private final MethodMetadata associatedMethod;
    /**
     * Null, with its setter, in every row but the first two.
     */
    private final Class wrapperClass;
    private final MethodMetadata wrapperSetterMethod;

    OSysModelHeirarchyMetadata(Class associatedTargetClass, Class targetClassTobeAssociated, MethodMetadata associatedMethod,
                               Class wrapperClass, MethodMetadata wrapperSetterMethod)
    {
      this.associatedTargetClass = associatedTargetClass;
      this.targetClassTobeAssociated = targetClassTobeAssociated;
      this.associatedMethod = associatedMethod;
      this.wrapperClass = wrapperClass;
      this.wrapperSetterMethod = wrapperSetterMethod;
    }

    public Class getAssociatedTargetClass()
    {
      return associatedTargetClass;
    }

    public Class getTargetClassTobeAssoicated()
    {
      return targetClassTobeAssociated;
    }

    public MethodMetadata getAssociatedMethod()
    {
      return associatedMethod;
    }

    public Class getWrapperClass()
    {
      return wrapperClass;
    }

    public MethodMetadata getWrapperSetterMethod()
    {
      return wrapperSetterMethod;
    }
  }
}
