/*
 * Describes the CLOUDUI service entity for ComponentBuilderHandler: its model class
 * ExalogicControlVserverServiceCloudUI, one instance per Exalogic system, and its link from the
 * system through EXALOGIC_SYS_TO_CONTROL_VM_SERVICES. Its setter map extends the base mapping with
 * the service home and Oracle home columns. It reads the normal user name rather than a privileged
 * one.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.exalogic.ExalogicControlVserverServiceCloudUI;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ControlVMServiceCloudUIBuilder extends BaseComponentBuilder {

	private static final Logger LOGGER = Logger.getLogger( ControlVMServiceCloudUIBuilder.class );
	
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels(){
		return Arrays.asList( new OSysModelEntityMetadata[]{OSysModelEntityMetadata.CLOUDUI} );
	}
	
	@Override
	public Class getComponentOsysClass( OSysModelEntityMetadata osysEntity ){
		// Returned for any argument. The handler calls this only after isComponentOSysEntity
		// confirms CLOUDUI.
		return ExalogicControlVserverServiceCloudUI.class;
	}
	
	@Override
	public Map<MethodMetadata, String> getComponentMethodToPropertyMap(OSysModelEntityMetadata osysEntity){
		Map<MethodMetadata, String> methodToPropertyMap = new HashMap<MethodMetadata, String>();
		// Base entries are copied into a new map first. The two home mappings then go on top and
		// replace any base entries with the same keys.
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
	public List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(OSysModelEntityMetadata osysEntity){
		return Arrays.asList( new OSysModelHeirarchyMetadata[]{OSysModelHeirarchyMetadata.EXALOGIC_SYS_TO_CONTROL_VM_SERVICES} );
	}

    @Override
    public String getComponentUsernameColumn( OSysModelEntityMetadata osysEntity ) {
        // Normal-user column, unlike the privileged column used by the control VM builder itself.
        return "NORMAL_USER_NAME";
    }

    @Override
    public boolean isComponentOSysEntity( OSysModelEntityMetadata osysEntity ) {
        return OSysModelEntityMetadata.CLOUDUI.equals(osysEntity);
    }

    @Override
    public boolean isPatchableComponent( OSysModelEntityMetadata osysEntity ){
        // Always true. The handler asks only for CLOUDUI, since its isPatchableEntity checks
        // isComponentOSysEntity first.
        return true;
    }
}
