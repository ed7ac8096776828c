/*
 * Describes the SDI entity as an ExalogicControlVserverServiceSDI target and, unlike the other
 * control-VM builders in this set, also supplies a key-value metadata map and a
 * customizeSystemInstance step. Fixed overrides give the model class, setter-to-column map,
 * instance type, hierarchy link and username column. customizeSystemInstance walks the given
 * target GUIDs and reads each one's target name and XML snippet from the property map. It extracts
 * sdi_domain from the snippet and attaches it as a key-value pair to the SDI service of that name.
 * It relies on the system instance already holding its SDI service targets; with none, nothing is
 * attached.
 */
package oracle.sysman.as.exalogic.oplan.emdriver.compbuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SystemInstance;
import model.exalogic.ExalogicControlVserverServiceSDI;
import model.exalogic.KeyValuePair;

import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicEMDriverUtil;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ControlVMServiceSDIBuilder extends BaseComponentBuilder {

	/**
	 * Loggers for logging
	 */
	private static final Logger LOGGER = Logger
			.getLogger(ControlVMServiceSDIBuilder.class);

	/**
	 * Method to lists the OSysModels applicable for the component
	 */
	@Override
	public List<OSysModelEntityMetadata> geComponentOsysModels() {
		return Arrays.asList(OSysModelEntityMetadata.SDI);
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
		return ExalogicControlVserverServiceSDI.class;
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
		Map<MethodMetadata, String> methodToPropertyMap = new HashMap<MethodMetadata, String>();
		methodToPropertyMap
				.putAll(super.getComponentMethodToPropertyMap(osysEntity));
		// Put after putAll, so these two column names override any base entries for the same
		// setters.
		methodToPropertyMap.put(MethodMetadata.SetHome, "SERVICE_HOME");
		methodToPropertyMap.put(MethodMetadata.SetOracleHome, "ORACLE_HOME");
		return methodToPropertyMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.
	 * ComponentBuilder #getKeyValueMetadata
	 * (oracle.sysman.as.exalogic.oplan
	 * .emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public Map<String, String> getKeyValueMetadata(
			OSysModelEntityMetadata osysMetadata) {
		// LinkedHashMap keeps the five entries in insertion order, so callers iterating it see
		// middleware_home first and dbclient_home last.
		Map<String, String> keyValueMap = new LinkedHashMap<String, String>();

		// Each key is a lower-case name, each value the upper-case property column paired with it.
		keyValueMap.put("middleware_home", "MW_HOME");
		keyValueMap.put("sdi_home", "SERVICE_HOME");
		keyValueMap.put("java_home", "JAVA_HOME");
		keyValueMap.put("sdi_server_url", "URI");
		keyValueMap.put("dbclient_home", "ORACLE_HOME");

		return keyValueMap;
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
		return Arrays.asList(OSysModelHeirarchyMetadata.EXALOGIC_SYS_TO_CONTROL_VM_SERVICES);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#getComponentUsernameColumn(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public String getComponentUsernameColumn(OSysModelEntityMetadata osysEntity) {
		return "NORMAL_USER_NAME";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilder#isComponentOSysEntity(oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata)
	 */
	@Override
	public boolean isComponentOSysEntity(OSysModelEntityMetadata osysEntity) {
		// equals on the enum constant makes a null entity return false.
		return (OSysModelEntityMetadata.SDI.equals(osysEntity));
	}

	@Override
	public void customizeSystemInstance(SystemInstance p_systemInstance,
			Set<String> p_targetGUIDs,
			Map<String, Map<String, String>> p_propertyMap) throws Exception {

		// A null GUID set leaves the system instance unchanged; an empty set likewise adds
		// nothing.
		if (p_targetGUIDs != null) {

			Iterator l_iter = p_targetGUIDs.iterator();
			// Fetched once before the loop, so every GUID is matched against the same list of SDI
			// services.
			List<ExalogicControlVserverServiceSDI> l_sdi_services = p_systemInstance
					.getTargetsOfType(ExalogicControlVserverServiceSDI.class);

			// let's iterate over each provisioned target instance for EL system
			while (l_iter.hasNext()) {

				// IMPORTANT... this is target guid (or deployment instance
				// guid)
				// NOT system instance GUID
				String l_target_guid = (String) l_iter.next();

				// Looked up by target GUID; if TARGET_NAME is absent, no service name equals it,
				// so nothing is attached for that GUID.
				Map<String, String> l_deployment_inst_to_value_map = p_propertyMap
						.get(l_target_guid);

				String l_el_sys_zone_vservice_target_name = l_deployment_inst_to_value_map
						.get("TARGET_NAME");
				String l_el_sys_zone_content = l_deployment_inst_to_value_map
						.get("XML_CONTENT");

				// The domain is taken from the XML snippet before the service search, even if no
				// service later matches.
				String l_sdi_domain = ExalogicEMDriverUtil
						.getPropertyFromComponentXMLSnippet(
								l_el_sys_zone_content,
								"sdi_domain");

				// for such SDI service, let's find out the one
				// passed through p_propertyMap
				for (ExalogicControlVserverServiceSDI l_sdi_service : l_sdi_services) {

					// Name match against the target name from the property map; for example, GUID
					// g1 with TARGET_NAME svcA attaches the pair only to the service named svcA.
					if (l_sdi_service.getName().equals(
							l_el_sys_zone_vservice_target_name)) {

						// A new pair per match, so two GUIDs naming the same service each append
						// their own sdi_domain entry.
						KeyValuePair l_keyValuePair = new KeyValuePair();

						l_keyValuePair
								.setKey("sdi_domain");
						// The value is whatever the snippet lookup returned, without further
						// checks.
						l_keyValuePair.setValue(l_sdi_domain);

						// add the KVP to the service
						l_sdi_service.getKeyValuePairs().add(l_keyValuePair);

						// we are done with this service, we can exit this loop
						// for this instance
						break;
					}
				}
			}
		}
	}

	/**
	 * Reported patchable for every entity.
	 */
	@Override
	public boolean isPatchableComponent(OSysModelEntityMetadata osysEntity) {
		return true;
	}

}
