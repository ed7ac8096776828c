/*
 * Extends the DP executable handler so that, after the base class builds the user configuration
 * map, the entries keyed release, edition and shape get a fixed menu of selectable values. Each
 * menu is a set of caption, stored value and description triples placed on the entry's
 * ValueDescriptor, replacing the choices it held. Instances come only through the package-private
 * constructor, which the factory handler in this package calls for DP executables.
 */
package oracle.sysman.cfw.core.model.cloud.handler.executable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.DPExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public class DBCSDPExecutableHandler extends DPExecutableHandler {
	/**
	 * Matched exactly and case-sensitively against the map keys; a key spelled any other way keeps
	 * its original choices.
	 */
	static final String VAR_RELEASE = "release";
	static final String VAR_EDITION = "edition";
	static final String VAR_SHAPE = "shape";

	private Executable executable = null;

	DBCSDPExecutableHandler(Executable executable) {
		super(executable);
	}

	/**
	 * Delegates to the base class first, then edits the returned map's descriptors in place and
	 * returns that same map. A null map comes back as null, and keys other than the three are left
	 * untouched.
	 */
	@Override
	public Map<String, ValueHolder> fetchUserConfiguration(
			Map<String, ValueHolder> payLoads, CfwConfigData configxmlData,
			ProcedureConfiguration procConfig, CfwExecutableOperationInfo opInfo)
			throws CfwException {
		Map<String, ValueHolder> userConfig = super.fetchUserConfiguration(
				payLoads, configxmlData, procConfig, opInfo);
		if (userConfig != null) {
			// A key equals at most one of the three names, so at most one block runs per entry;
			// the map is only read here, never resized, so walking its key set is not disturbed.
			for (String cfgName : userConfig.keySet()) {
				if (VAR_RELEASE.equals(cfgName)) {
					ValueHolder vh = userConfig.get(cfgName);
					// An entry with a null holder, or a holder without a descriptor, is skipped
					// without error and keeps whatever choices it had.
					if (vh != null) {
						ValueDescriptor vd = vh.getValueDescriptor();
						if (vd != null) {
							// A HashSet keeps no insertion order, so the choices are not
							// guaranteed to come out in the order they are added.
							Set<ValueDescriptor.SelectableValue<String>> possibleValues = new HashSet<ValueDescriptor.SelectableValue<String>>();
							String caption = "Oracle Database 11g Release 2";
							String value = "11.2.0.4";
							String description = "Oracle Database Version 11.2.0.4 Installed on Oracle Linux 6.4";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "Oracle Database 12c Release 1";
							value = "12.1.0.2";
							description = "Oracle Database Version 12.1.0.2 Installed on Oracle Linux 6.4";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							vd.setPossibleValues(possibleValues);
						}
					}
				}
				if (VAR_EDITION.equals(cfgName)) {
					ValueHolder vh = userConfig.get(cfgName);
					if (vh != null) {
						ValueDescriptor vd = vh.getValueDescriptor();
						if (vd != null) {
							Set<ValueDescriptor.SelectableValue<String>> possibleValues = new HashSet<ValueDescriptor.SelectableValue<String>>();
							String caption = "Standard Edition";
							// The stored values SE, EE, EE_HP and EE_EP are what the configuration
							// holds once one is chosen; the caption and description travel
							// alongside each.
							String value = "SE";
							String description = "Oracle Database Version 11.2.0.4 Installed on Oracle Linux 6.4";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "Enterprise Edition";
							value = "EE";
							description = "Enterprise Edition delivers unprecedented ease of use, "
									+ "power, and performance for workgroup, department-level, "
									+ "and Web applications. Oracle Database Standard Edition"
									+ " includes all the facilities necessary to build business-critical applications.";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "Enterprise Edition- High Performance";
							value = "EE_HP";
							description = "Provides the performance, availability, "
									+ "scalability, and security required for mission-critical applications "
									+ "such as high-volume online transaction processing "
									+ "(OLTP) applications, query-intensive data warehouses, "
									+ "and demanding Internet applications.";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "Enterprise Edition- Extreme Performance";
							value = "EE_EP";
							description = "Provides all the features of Enterprise Edition,"
									+ " plus all the database enterprise management packs";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							vd.setPossibleValues(possibleValues);
						}
					}
				}
				if (VAR_SHAPE.equals(cfgName)) {
					ValueHolder vh = userConfig.get(cfgName);
					if (vh != null) {
						ValueDescriptor vd = vh.getValueDescriptor();
						if (vd != null) {
							Set<ValueDescriptor.SelectableValue<String>> possibleValues = new HashSet<ValueDescriptor.SelectableValue<String>>();
							String caption = "OC3 - 1 OCPU, 7.5 GB RAM";
							// Shape values are the lower-case codes oc3 to oc6, and CPU count and
							// RAM double at each step, for example oc5 has 4 OCPU and 30 GB.
							String value = "oc3";
							String description = "OC3 - 1 OCPU, 7.5 GB RAM";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "OC4 - 2 OCPU, 15 GB RAM";
							value = "oc4";
							description = "OC4 - 2 OCPU, 15 GB RAM";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "OC5 - 4 OCPU, 30 GB RAM";
							value = "oc5";
							description = "OC5 - 4 OCPU, 30 GB RAM";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							caption = "OC6 - 8 OCPU, 60 GB RAM";
							value = "oc6";
							description = "OC6 - 8 OCPU, 60 GB RAM";
							possibleValues.add(new ValueDescriptor.SelectableValue<String>(
									caption, value, description));
							vd.setPossibleValues(possibleValues);
						}
					}
				}
			}
		}
		return userConfig;
	}
}
