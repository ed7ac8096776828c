/*
 * Connects the TASCENTRAL entity to the ExalogicControlVserverServiceTASCentral model class
 * through fixed overrides of BaseComponentBuilder. Its overrides match those of the neighbouring
 * control-VM builders, with one addition: getDependantComponentMetadata returns the
 * CONTROL_VM_SERVICE_TASDC component. None of the overrides other than isComponentOSysEntity reads
 * its entity argument, so the model class, column maps and hierarchy link are the same whatever
 * entity is asked about.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.exalogic.ExalogicControlVserverServiceTASCentral;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ControlVMServiceTASCentralBuilder extends BaseComponentBuilder {

	/**
	 * Loggers for logging
	 */
	private static final Logger LOGGER = Logger
			.getLogger(ControlVMServiceTASCentralBuilder.class);

	/**
	 * Method to lists the OSysModels applicable for the component
	 */
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels() {
		// One-entry list of fixed size from Arrays.asList.
		return Arrays.asList(OSysModelEntityMetadata.TASCENTRAL);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder
	 * .getComponentOsysClass
	 * (oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata
	 * .OSysModelEntityMetadata)
	 */
	@Override
	public Class getComponentOsysClass(
			OSysModelEntityMetadata osysEntity) {
		// The entity argument is ignored; TASCENTRAL is the only entity listed.
		return ExalogicControlVserverServiceTASCentral.class;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder
	 * .getComponentMethodToPropertyMap
	 * (oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata
	 * .OSysModelEntityMetadata)
	 */
	@Override
	public Map<MethodMetadata, String> getComponentMethodToPropertyMap(
			OSysModelEntityMetadata osysEntity) {
		// New map per call, seeded from the base mapping, so results from separate calls are
		// independent.
		Map<MethodMetadata, String> methodToPropertyMap = new HashMap<MethodMetadata, String>();
		methodToPropertyMap
				.putAll(super.getComponentMethodToPropertyMap(osysEntity));
		// Placed after putAll, these two entries replace any base values for SetHome and
		// SetOracleHome.
		methodToPropertyMap.put(MethodMetadata.SetHome, "SERVICE_HOME");
		methodToPropertyMap.put(MethodMetadata.SetOracleHome, "ORACLE_HOME");
		return methodToPropertyMap;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#getComponentInstanceType(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public OsysInstanceType getComponentInstanceType(
			OSysModelEntityMetadata osysEntity) {
		// Constant instance type, independent of the entity.
		return OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder
	 * .getComponentHeirarchyMetaDataList
	 * (oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata
	 * .OSysModelEntityMetadata)
	 */
	@Override
	public List<OSysModelHeirarchyMetadata> getComponentHeirarchyMetaDataList(
			OSysModelEntityMetadata osysEntity) {
		// Shared hierarchy link with the other control-VM builders; fixed-size list.
		return Arrays.asList(OSysModelHeirarchyMetadata.EXALOGIC_SYS_TO_CONTROL_VM_SERVICES);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#getComponentUsernameColumn(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public String getComponentUsernameColumn(OSysModelEntityMetadata osysEntity) {
		// Same username column for every entity.
		return "NORMAL_USER_NAME";
	}

	@Override
	public Component getDependantComponentMetadata() {
		// The only builder in this set that overrides this hook; it returns the same constant on
		// every call.
		return Component.CONTROL_VM_SERVICE_TASDC;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#isComponentOSysEntity(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity) {
		// Calling equals on the constant returns false for a null entity instead of throwing.
		return (OSysModelEntityMetadata.TASCENTRAL.equals(osysEntity));
	}
	
	@Override
	public boolean isPatchableComponent(OSysModelEntityMetadata osysEntity) {
		// Patchable whatever entity is passed.
		return true;
	}

}
