/*
 * Describes the OTD_EXT service entity for ComponentBuilderHandler. Its model class is
 * ExalogicControlVserverServiceOTDExt, created once per Exalogic system. Its answers match the
 * Cloud UI service builder except for the entity and class: the same hierarchy link, the same two
 * extra home columns on top of the base setter map, and the same normal-user column. The handler
 * consults it only for OTD_EXT, because each of its per-entity calls first checks
 * isComponentOSysEntity.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.exalogic.ExalogicControlVserverServiceOTDExt;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * Component builder for the external OTD service.
 */
public class ControlVMServiceOTDExtBuilder extends BaseComponentBuilder {

	private static final Logger LOGGER = Logger.getLogger(ControlVMServiceOTDExtBuilder.class);
	
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels(){
		return Arrays.asList( new OSysModelEntityMetadata[]{OSysModelEntityMetadata.OTD_EXT} );
	}
	
	@Override
	public Class getComponentOsysClass( OSysModelEntityMetadata osysEntity ){
		// Returned for any argument; only OTD_EXT reaches here through the handler.
		return ExalogicControlVserverServiceOTDExt.class;
	}
	
	@Override
	public Map<MethodMetadata, String> getComponentMethodToPropertyMap(ExalogicMetadata.OSysModelEntityMetadata osysEntity){
		Map<MethodMetadata, String> methodToPropertyMap = new HashMap<MethodMetadata, String>();
		// Copies the base mapping into a fresh map so the home columns can be added without
		// touching the base's map. Same-key base entries are replaced.
		methodToPropertyMap.putAll( super.getComponentMethodToPropertyMap( osysEntity ) );
		methodToPropertyMap.put( MethodMetadata.SetHome, "SERVICE_HOME" );
		methodToPropertyMap.put( MethodMetadata.SetOracleHome, "ORACLE_HOME" );
		return methodToPropertyMap;
	}
	
	@Override
	public OsysInstanceType getComponentInstanceType( OSysModelEntityMetadata osysEntity ){
		return OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE;
	}
	
	@Override
	public List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList( OSysModelEntityMetadata osysEntity ){
		// Uses the same link as the Cloud UI service, so both services hang under the Exalogic
		// system through one relationship.
		return Arrays.asList( new OSysModelHeirarchyMetadata[]{OSysModelHeirarchyMetadata.EXALOGIC_SYS_TO_CONTROL_VM_SERVICES} );
	}

    @Override
    public String getComponentUsernameColumn( OSysModelEntityMetadata osysEntity ) {
        // The handler adds this column to its property set when it visits OTD_EXT.
        return "NORMAL_USER_NAME";
    }

    @Override
    public boolean isComponentOSysEntity( OSysModelEntityMetadata osysEntity ) {
        return OSysModelEntityMetadata.OTD_EXT.equals(osysEntity);
    }

    @Override
    public boolean isPatchableComponent( OSysModelEntityMetadata osysEntity ){
        // True regardless of the argument. The handler's isPatchableEntity returns false for
        // entities this builder does not claim.
        return true;
    }
}
