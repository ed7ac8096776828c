/*
 * Maps the single CONTROL_VM entity to the ExalogicControlVserver model class for
 * ComponentBuilderHandler. The instance is created once per Exalogic system and is linked to it
 * through EXALOGIC_SYSTEM_TO_VSERVERS. No setter-to-column map is overridden, so the base
 * builder's mapping applies unchanged.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.List;

import model.exalogic.ExalogicControlVserver;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;

/**
 * Component builder for ControlVMs.
 */
public class ControlVMBuilder extends BaseComponentBuilder {
	
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels() {
		return Arrays.asList( new OSysModelEntityMetadata[]{OSysModelEntityMetadata.CONTROL_VM} );
	}
	
	@Override
	public Class getComponentOsysClass( OSysModelEntityMetadata osysEntity ) {
		// Returned without checking the argument. The handler only asks after
		// isComponentOSysEntity confirms CONTROL_VM.
		return ExalogicControlVserver.class;
	}
	
	@Override
	public OsysInstanceType getComponentInstanceType( OSysModelEntityMetadata osysEntity ) {
		return OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE;
	}
	
	@Override
	public List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList( OSysModelEntityMetadata osysEntity ) {
		return Arrays.asList( new OSysModelHeirarchyMetadata[]{OSysModelHeirarchyMetadata.EXALOGIC_SYSTEM_TO_VSERVERS} );
	}

    @Override
    public String getComponentUsernameColumn( OSysModelEntityMetadata osysEntity ) {
        // A privileged user column, unlike the normal-user column read by the control VM service
        // builders.
        return "PRIV_USER_NAME";
    }

    @Override
    public boolean isComponentOSysEntity( OSysModelEntityMetadata osysEntity ) {
        return ExalogicMetadata.OSysModelEntityMetadata.CONTROL_VM.equals( osysEntity );
    }

    @Override
    public boolean isPatchableComponent( OSysModelEntityMetadata osysEntity ){
        // True for any entity passed. The handler gates the call on isComponentOSysEntity.
        return true;
    }
}
