/*
 * Builds the system instance model for a patching run by asking an Exalytics product driver for
 * the configuration graph of one target. The target is the first key of the map given at
 * construction, and each call creates a new driver on a PCHelper connection.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import model.SystemInstance;

import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceBuilder;
import oracle.sysman.emai.model.exalytics.patching.driver.ExalyticsBaseEMProductDriver;

public class ExalyticsSystemInstanceBuilder implements SystemInstanceBuilder 
{
	private Map<Target, List<Patch>> targetToPatchMap;

	public ExalyticsSystemInstanceBuilder(Map<Target, List<Patch>> targetToPatch) 
	{
		this.targetToPatchMap = targetToPatch;
	}

	public SystemInstance buildSystemInstance() throws SQLException, Exception	
	{
		SystemInstance sysInst = null;

		ExalyticsBaseEMProductDriver elProdDriver = new ExalyticsBaseEMProductDriver(
				PCHelper.getConnection());

		// Only the GUID of the first target in the map's iteration order is used. An empty map
		// throws NoSuchElementException.
		sysInst = elProdDriver.buildConfigGraph(targetToPatchMap.keySet().iterator().next().getGUID());

		return sysInst;
	}
}
