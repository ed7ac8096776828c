/*
 * Gives BaseComponentBuilder fixed answers that tie the OTD_PSM entity to the
 * ExalogicControlVserverServiceOTDPsm model class. isComponentOSysEntity selects this builder for
 * OTD_PSM. The remaining methods then supply the model class, the setter-to-column map, the
 * instance type, the hierarchy link and the username column. They ignore their entity argument, so
 * their results do not vary with it.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.exalogic.ExalogicControlVserverServiceOTDPsm;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ControlVMServiceOTDPSMBuilder extends BaseComponentBuilder {

	/**
	 * Loggers for logging
	 */
	private static final Logger LOGGER = Logger
			.getLogger(ControlVMServiceOTDPSMBuilder.class);

	/**
	 * Method to lists the OSysModels applicable for the component
	 */
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels() {
		// One-entry list from Arrays.asList; its size is fixed, so callers must copy it before
		// adding entries.
		return Arrays.asList(OSysModelEntityMetadata.OTD_PSM);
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
		// No per-entity choice is made here because the builder lists only OTD_PSM.
		return ExalogicControlVserverServiceOTDPsm.class;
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
		// Built anew on each call, starting from the base mapping, so callers may change the
		// result without affecting later calls.
		Map<MethodMetadata, String> methodToPropertyMap = new HashMap<MethodMetadata, String>();
		methodToPropertyMap
				.putAll(super.getComponentMethodToPropertyMap(osysEntity));
		// These overwrite any base entries for the same two setters, because put runs after
		// putAll; all other base entries pass through unchanged.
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
		// Fixed single hierarchy link; the list cannot grow.
		return Arrays.asList(OSysModelHeirarchyMetadata.EXALOGIC_SYS_TO_CONTROL_VM_SERVICES);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#getComponentUsernameColumn(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public String getComponentUsernameColumn(OSysModelEntityMetadata osysEntity) {
		// The username column name is the same for every entity passed in.
		return "NORMAL_USER_NAME";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#isComponentOSysEntity(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity) {
		// Null-safe comparison: equals is invoked on the constant, so null simply returns false.
		return (OSysModelEntityMetadata.OTD_PSM.equals(osysEntity));
	}
	
	@Override
	public boolean isPatchableComponent(OSysModelEntityMetadata osysEntity) {
		// Unconditionally true; the entity argument is unused.
		return true;
	}

}
