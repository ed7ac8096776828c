/*
 * Supplies the compute-node part of the model hierarchy to ComponentBuilderHandler. It claims two
 * entities, COMPUTE_NODE and COMPUTE_NODE_ILOM, and answers the handler's per-entity questions:
 * model class, setter-to-column map, instance type, hierarchy links, username column and
 * patchability. Only COMPUTE_NODE is listed as a hierarchy model. The ILOM entity comes in through
 * getAssociatedOsysmodelEntity, so the handler's getPropertyColumns also collects the ILOM
 * columns. Several answers ignore the entity argument and are the same for both entities.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.exalogic.ComputeNode;
import model.exalogic.ComputeNodeILOM;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;

public class ComputeNodeBuilder extends BaseComponentBuilder {
	
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels(){
		// ILOM is left out here on purpose; it is reached only as the associated entity.
		return Arrays.asList( new OSysModelEntityMetadata[]{OSysModelEntityMetadata.COMPUTE_NODE} );
	}
	
	@Override
	public Class getComponentOsysClass( OSysModelEntityMetadata osysEntity ){
		Class oSysClass = null;
		switch ( osysEntity ) {
			
			case COMPUTE_NODE:
				oSysClass = ComputeNode.class;
				break;
	
			case COMPUTE_NODE_ILOM:
				oSysClass = ComputeNodeILOM.class;
				break;
				
			default:
				break;
		}
		
		return oSysClass;
	}
	
	@Override
	public Map<ExalogicMetadata.MethodMetadata, String> getComponentMethodToPropertyMap(ExalogicMetadata.OSysModelEntityMetadata osysEntity){
		Map<ExalogicMetadata.MethodMetadata, String> methodToPropertyMap = new HashMap<ExalogicMetadata.MethodMetadata, String>();
		// Builds on a fresh copy of the base mapping, so the edits below never touch the base's
		// map. A put below replaces any base entry with the same key.
		methodToPropertyMap.putAll( super.getComponentMethodToPropertyMap( osysEntity ) );
		switch( osysEntity ){
			
			case COMPUTE_NODE:
				methodToPropertyMap.put(MethodMetadata.SetType, "DEPLOYMENT_TYPE");
				break;
			
			case COMPUTE_NODE_ILOM:
				methodToPropertyMap.put(MethodMetadata.SetIP, "ILOM_IP_ADDRESS");
				// Drops any getRoleList entry inherited from the base map, so the ILOM's setter
				// map yields no role property.
				methodToPropertyMap.remove( MethodMetadata.getRoleList );
				break;
				
			default:
				break;
		}
		return methodToPropertyMap;
	}
	
	@Override
	public OsysInstanceType getComponentInstanceType( OSysModelEntityMetadata osysEntity ){
		// Both entities are created once per rack, whichever entity is passed.
		return OsysInstanceType.RACK_INSTANCE;
	}
	
	@Override
	public List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(OSysModelEntityMetadata osysEntity){
		List<OSysModelHeirarchyMetadata> oSysModelHeirarchyMetadataList = new ArrayList<OSysModelHeirarchyMetadata>();
		// The same three links are returned for either entity: rack to nodes, and both directions
		// between a node and its ILOM.
		oSysModelHeirarchyMetadataList.add( OSysModelHeirarchyMetadata.RACK_TO_COMPUTE_NODES );
		oSysModelHeirarchyMetadataList.add( OSysModelHeirarchyMetadata.COMPUTE_NODE_TO_COMPUTE_NODE_ILOM );
		oSysModelHeirarchyMetadataList.add( OSysModelHeirarchyMetadata.COMPUTE_NODE_ILOM_TO_COMPUTE_NODE );
		return oSysModelHeirarchyMetadataList;
	}

    @Override
    public String getComponentUsernameColumn( OSysModelEntityMetadata osysEntity ) {
        // Both entities share the ILOM privileged username column. The handler adds it to its
        // property columns for COMPUTE_NODE.
        return "ILOM_PRIV_USERNAME";
    }

    @Override
    public boolean isComponentOSysEntity( OSysModelEntityMetadata osysEntity ) {
        return OSysModelEntityMetadata.COMPUTE_NODE.equals( osysEntity ) ||
               OSysModelEntityMetadata.COMPUTE_NODE_ILOM.equals( osysEntity );
    }

    @Override
    public OSysModelEntityMetadata getAssociatedOsysmodelEntity(OSysModelEntityMetadata osysEntity) {
        // Returned for every argument, including EXALOGIC_SYSTEM, RACK and HOST. The handler's
        // getPropertyColumns calls this for each hierarchy entry without a membership check, and
        // the repeated ILOM columns collapse in its LinkedHashSet.
        return ExalogicMetadata.OSysModelEntityMetadata.COMPUTE_NODE_ILOM;
    }

    @Override
    public boolean isPatchableComponent( OSysModelEntityMetadata osysEntity ){
        boolean isPatchableComponent = false;
        // Only COMPUTE_NODE is patchable; ILOM and any other entity end up false.
        switch ( osysEntity ) {

            case COMPUTE_NODE:
                isPatchableComponent = true;
                break;

            case COMPUTE_NODE_ILOM:
                isPatchableComponent = false;
                break;

            default:
                break;
        }

        return isPatchableComponent;
    }
}
