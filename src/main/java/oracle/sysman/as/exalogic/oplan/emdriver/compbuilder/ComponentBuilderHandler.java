package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SystemInstance;
import model.common.Host;
import model.exalogic.ExalogicSystem;
import model.exalogic.Rack;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;

/**
 * Maps one Exalogic component to the oSys model entities it needs, answering for the shared
 * entities (system, rack, host) itself and delegating component-specific entities to the builder
 * chosen at construction.
 */
public class ComponentBuilderHandler {
	
	private Component compType;
	private BaseComponentBuilder componentBuilder;
	private List<ExalogicMetadata.Component> hwComponents;
    private Set<String> commaSeparaedColumns;

    public ComponentBuilderHandler( Component compType ){
        // Only these hardware components get a RACK level in the hierarchy; any other component
        // hangs directly off the Exalogic system and host.
        this.hwComponents = Arrays.asList( new ExalogicMetadata.Component[]{ Component.ZFS_APPLIANCE,
                                                                            Component.COMPUTE_NODE,
                                                                            Component.IB_GATEWAY_SWITCH,
                                                                            Component.IB_SPINE_SWITCH} );
        // Columns whose metadata values hold comma separated lists; only ROLES is treated that
        // way.
        this.commaSeparaedColumns = new HashSet<String>( Arrays.asList( new String[]{"ROLES"} ) );
		this.compType = compType;
		// The builder is fixed for the life of this handler, so every later query answers for this
		// one component type.
		componentBuilder = new ComponentBuilderFactory().getComponentBuilder(compType);
	}
	
	/**
	 * 
	 * @return List of model entities of the heirarchy associated with the component. 
	 * 
	 * Returns the exalogic system, the rack (for hardware components), the host and all the component specific models. 
	 */
	public List<OSysModelEntityMetadata> getOsysModelsForHeirarchy(){
		// Order matters: parents come before children, so callers walking the list create the
		// system, then the rack, then the host, before any component model.
		List<ExalogicMetadata.OSysModelEntityMetadata> osysHeirarchy = new LinkedList<ExalogicMetadata.OSysModelEntityMetadata>();
		osysHeirarchy.add( ExalogicMetadata.OSysModelEntityMetadata.EXALOGIC_SYSTEM );
		if( hwComponents.contains( compType ) ) osysHeirarchy.add(ExalogicMetadata.OSysModelEntityMetadata.RACK);
		osysHeirarchy.add( ExalogicMetadata.OSysModelEntityMetadata.HOST );
		osysHeirarchy.addAll( componentBuilder.geComponentOsysModels() );
		return osysHeirarchy;
	}
	
	/**
	 * Returns the oSys model class for the given entity. 
	 * @param osysEntity - Osys Entity for which the operations is performed.
	 * @return osys model class
	 */
	public Class getOsysClass(ExalogicMetadata.OSysModelEntityMetadata osysEntity){
		Class osysClass = null;
		// Component entities are checked first, so a builder that claims a shared entity overrides
		// the defaults below.
		if( componentBuilder.isComponentOSysEntity( osysEntity ) ){
			osysClass = componentBuilder.getComponentOsysClass(osysEntity);
		}
		else{
			switch( osysEntity ){
				case EXALOGIC_SYSTEM:
					osysClass = ExalogicSystem.class;
					break;
				case RACK:
					osysClass = Rack.class;
					break;
				case HOST:
					osysClass = Host.class;
					break;
				default:
					// Entities neither claimed by the builder nor shared return null, and callers
					// must handle that.
					break;
			}
		}
		
		return osysClass;
	}
	
	/**
	 * Returns the Method to property map. 
	 * @param osysEntity - OSys entity for which the operation is performed
	 * @return Method to property map.
	 */
	public Map<ExalogicMetadata.MethodMetadata, String> getMethodToPropertyMap(ExalogicMetadata.OSysModelEntityMetadata osysEntity){
		Map<ExalogicMetadata.MethodMetadata,String> methodToPropertyMap = null;
		if( componentBuilder.isComponentOSysEntity( osysEntity ) ){
			methodToPropertyMap = componentBuilder.getComponentMethodToPropertyMap(osysEntity);
		}
		else{
			// For unclaimed entities that are not shared, the result is an empty map, never null.
			methodToPropertyMap = new HashMap<ExalogicMetadata.MethodMetadata,String>();
			switch( osysEntity ){
				case EXALOGIC_SYSTEM:
					methodToPropertyMap.put( MethodMetadata.SetName , "EXALOGIC_SYSTEM_GUID" );
					// The system display name is taken from the rack name column, not from a
					// system-specific column.
					methodToPropertyMap.put( MethodMetadata.SetDisplayName, "RACK_NAME" );
					break;
				case RACK:
					methodToPropertyMap.put( MethodMetadata.SetName, "RACK_NAME"  );
					// Name and ID of a rack both come from RACK_NAME, so two racks with the same
					// name get the same ID.
					methodToPropertyMap.put( MethodMetadata.SetID, "RACK_NAME"  );
					break;
				case HOST:
					methodToPropertyMap.put( MethodMetadata.SetName, "AGENT_HOST_TARGET_NAME" );
					methodToPropertyMap.put( MethodMetadata.SetHostName, "AGENT_HOST_TARGET_NAME" );
					methodToPropertyMap.put( MethodMetadata.SetDisplayName, "AGENT_HOST_TARGET_NAME"  );
					break;
				default:
					break;
			}
		}
		return methodToPropertyMap;
	}
	
	/**
	 * Returns the OSys Instance Type when creating an instance. 
	 * @param osysEntity - OSysEntity for which the operation is performed. 
	 * @return instance type
	 */
	public OsysInstanceType getInstanceType(ExalogicMetadata.OSysModelEntityMetadata osysEntity){
		OsysInstanceType osysInstanceType = null;
		if( componentBuilder.isComponentOSysEntity(osysEntity) ){
			osysInstanceType = componentBuilder.getComponentInstanceType(osysEntity);
		}
		else{
			switch( osysEntity ){
				case EXALOGIC_SYSTEM:
					osysInstanceType = OsysInstanceType.SINGLETON_PER_EXALOGIC_SYSTEM;
					break;
				case RACK:
					osysInstanceType = OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE;
					break;
				case HOST:
					// Hosts are created once per rack instance.
					osysInstanceType = OsysInstanceType.RACK_INSTANCE;
					break;
				default:
					break;
			}
		}
		return osysInstanceType;
	}
	
	/**
	 * Returns the heirarchy relationships metadata for the given OSys model entity. 
	 * 
	 * @param osysEntity - OSys Model entity for which the metadata is returned.
	 * @return List of OSysModelHeirarchyMetadata between the given OSys model and the other heirarchy OSys model 
	 */
	public List<ExalogicMetadata.OSysModelHeirarchyMetadata> getHeirarchyMetaDataList(OSysModelEntityMetadata osysEntity){
		List<ExalogicMetadata.OSysModelHeirarchyMetadata> oSysModelHeirarchyMetadataList  = null;
		if( componentBuilder.isComponentOSysEntity( osysEntity ) ){
			oSysModelHeirarchyMetadataList = componentBuilder.getComponentHeirarchyMetaDataList(osysEntity);
		}
		else{
			// EXALOGIC_SYSTEM gets an empty list because it is the root and has no parent link.
			oSysModelHeirarchyMetadataList = new ArrayList<ExalogicMetadata.OSysModelHeirarchyMetadata>();
			switch( osysEntity ){
				case RACK:
					oSysModelHeirarchyMetadataList.add(ExalogicMetadata.OSysModelHeirarchyMetadata.EXALOGIC_SYSTEM_TO_RACK_LIST); 
					break;
				case HOST:
					oSysModelHeirarchyMetadataList.add(ExalogicMetadata.OSysModelHeirarchyMetadata.HOST);
					break;
				default:
					break;
			}
		}
		return oSysModelHeirarchyMetadataList;
	}

	/**
	 * Certain metadata columns hold comma separated values. Used for processing those columns. 
	 * @param column - Column to be checked for comma separated content.
	 * @return true/false
	 */
    public boolean isCommaSeparatedColumn( String column ){
        return commaSeparaedColumns.contains( column );
    }

    /**
     * @return Set of all properties to be fetched from the metadata for the given model heirarchy. 
     */
    public Set<String> getPropertyColumns(){
        // A LinkedHashSet keeps first-seen order and drops duplicates, since several entities read
        // the same column, e.g. HOST maps three setters to AGENT_HOST_TARGET_NAME.
        Set<String> propertiesSet = new LinkedHashSet<String>();
        List<OSysModelEntityMetadata> osysHeirarchy = getOsysModelsForHeirarchy();
        for( OSysModelEntityMetadata osysMetadata : osysHeirarchy ){
            Set<String> properties = new HashSet<String>( getMethodToPropertyMap( osysMetadata ).values() );
            propertiesSet.addAll( properties );

            // The associated entity is asked for every level, including shared ones; its columns
            // are added even when it is not in the hierarchy itself.
            OSysModelEntityMetadata associatedMetadata = componentBuilder.getAssociatedOsysmodelEntity(osysMetadata);
            if( null != associatedMetadata ) {
                Set<String> associatedProperties = new HashSet<String>( getMethodToPropertyMap( associatedMetadata ).values() );
                propertiesSet.addAll( associatedProperties );
            }
            Map<String,String> keyvalueMap = componentBuilder.getKeyValueMetadata( osysMetadata );
            // The builder must return a non-null map here for every entity, or this throws.
            if( ! keyvalueMap.isEmpty() ){
                Set<String> keyValueProperties = new HashSet<String>( keyvalueMap.values() );
                propertiesSet.addAll( keyValueProperties );
            }

            // Username columns are only collected for component entities, matching
            // getUsernameColumn.
            if( componentBuilder.isComponentOSysEntity(osysMetadata) ){
                String  usernameCol = componentBuilder.getComponentUsernameColumn(osysMetadata);
                if( null != usernameCol ){
                    propertiesSet.add( usernameCol );
                }
            }
        }

        return propertiesSet;
    }

    public Map<String,String> getKeyValueMetadata( OSysModelEntityMetadata osysMetadata ){
        // Returns null, not an empty map, for entities the builder does not claim.
        return componentBuilder.isComponentOSysEntity(osysMetadata) ? componentBuilder.getKeyValueMetadata( osysMetadata ) : null;
    }

    /**
     * Post processing the systemInstance, delegated to the component builder.
     *
     */
    public void customizeSystemInstance(SystemInstance sysInst, Set<String> targetGUIDs, Map<String, Map<String, String>> propertyMap ) throws Exception{
        componentBuilder.customizeSystemInstance( sysInst, targetGUIDs, propertyMap );
    }

    /**
     * Used for getting the columns headed by username.
     *
     * @param osysEntity - Osys Entity under operation
     * @return String - Column name for that Osys Entity
     */
    public String getUsernameColumn( OSysModelEntityMetadata osysEntity){
        return componentBuilder.isComponentOSysEntity(osysEntity) ? componentBuilder.getComponentUsernameColumn(osysEntity) : null;
    }

    public Component getDependantComponentMetadata(){
        return componentBuilder.getDependantComponentMetadata();
    }

    public OSysModelEntityMetadata getAssociatedOsysModel( OSysModelEntityMetadata osysEntity ){
        return componentBuilder.isComponentOSysEntity(osysEntity) ? componentBuilder.getAssociatedOsysmodelEntity(osysEntity) : null;
    }

    public boolean isPatchableEntity( OSysModelEntityMetadata osysEntity ) {
        // Shared entities (system, rack, host) are never patchable.
        return  componentBuilder.isComponentOSysEntity( osysEntity ) ? componentBuilder.isPatchableComponent( osysEntity ) : false;
    }

    public List<Class> getTargetsToBeSkippedAsDepComponent(){
        return componentBuilder.getTargetsToBeSkippedAsDepComponent();
    }
}
