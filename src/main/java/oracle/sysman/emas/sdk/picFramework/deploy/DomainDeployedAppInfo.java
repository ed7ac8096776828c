/*
 * Merges the per-target entries of one application into a single domain-level entry. Identity
 * fields are copied from the first entry. The status combines all entries with a fixed precedence
 * and is computed once and cached. Detail loading goes to every entry, while context roots come
 * from the first entry that has any. When not targeted, the target lists and module IDs come back
 * empty.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DomainDeployedAppInfo extends DeployedAppInfo
{

	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DomainDeployedAppInfo.class);
	private DeployedAppInfo[] _appInfosOnTarget;
	private String _aggregatedState;
	private boolean _isLibrary =false;

	/**
	 * The array must be non-null and non-empty, since element 0 supplies id, name, type, paths and
	 * flags; the array is stored, not copied.
	 */
	public DomainDeployedAppInfo(DeployedAppInfo [] appInfosOnTarget) {
		super(appInfosOnTarget[0]._deployedTarget, appInfosOnTarget[0].getAppTargetModuleID());
		_id = appInfosOnTarget[0].getModuleID();
		_name = appInfosOnTarget[0].getName();
		_version = appInfosOnTarget[0].getVersion();
		_appType = appInfosOnTarget[0].getAppType();
		_appTypeDisplayStr = appInfosOnTarget[0].getDisplayAppType();
		_displayName = appInfosOnTarget[0].getDisplayName();
    	setText(_displayName);
    	_appInfosOnTarget = appInfosOnTarget;
    	_isLibrary = appInfosOnTarget[0].isLibrary();
    	_notTargeted = appInfosOnTarget[0].isNotTargeted();
    	_appDeployedExistingArchivePath = appInfosOnTarget[0]._appDeployedExistingArchivePath;
    	_appDeployedExistingPlanPath = appInfosOnTarget[0]._appDeployedExistingPlanPath;
	}


	/**
	 * Computed on the first call and cached, so later status changes in the per-target entries are
	 * not reflected.
	 */
	public String getStatus() {
		if (_aggregatedState != null) {
			return _aggregatedState;
		}
		_aggregatedState = _getAggregatedState();
		return _aggregatedState;
	}

	/**
	 * The first ACTIVE or RETIRED entry in array order wins at once. Otherwise the order is ADMIN,
	 * PREPARED, FAILED, then any other string (which returns element 0's status), then NEW, and
	 * finally UNKNOWN. Example: [NEW, FAILED, PREPARED] returns PREPARED. An array of only null
	 * statuses gives UNKNOWN.
	 */
	private String _getAggregatedState() {
		if (_appInfosOnTarget == null || _appInfosOnTarget.length == 0) {
			return "STATE_UNKNOWN";
		}
		int adminCount = 0; int preparedCount = 0; int newCount = 0; int failedCount =0 ; int otherCount = 0;
		for (int i = 0; i < _appInfosOnTarget.length; i++) {
			String state = _appInfosOnTarget[i].getStatus();
			if (state == null) {
				continue;
			} else if (state.equals("STATE_ACTIVE")) {
				return state; //any one active, the domain state should be active
			} else if (state.equals("STATE_RETIRED")) {
				return state; //any one policy is retired the domain app should be retired.
			} else if (state.equals("STATE_ADMIN")) {
				adminCount++;
			} else if (state.equals("STATE_PREPARED")) {
				preparedCount++;
			} else if (state.equals("STATE_NEW")) {
				newCount++;
			} else if (state.equals("STATE_FAILED")) {
				failedCount++;
			} else {
				otherCount++;
			}
		}
		if (adminCount > 0) {
			return "STATE_ADMIN";
		} else if (preparedCount > 0) {
			return "STATE_PREPARED";
		} else if (failedCount > 0) {
			return "STATE_FAILED";
		} else if (otherCount > 0) {
			return  _appInfosOnTarget[0].getStatus();
		} else if (newCount > 0) {
				return "STATE_NEW";
			} else {
				return "STATE_UNKNOWN";
			}

	}


	/**
	 * Localizes the aggregated state, not the inherited _status field, and caches the text.
	 */
	public String getDisplayStatus() {
		if (_statusDisplayStr == null) {
			_statusDisplayStr = DeployUtil.getLocalizedAppStateString(getStatus());
		}
		return _statusDisplayStr;
	}

	/**
	 * Target names are joined with ", " in array order; the result is empty when the application
	 * is not targeted.
	 */
	public String getTargetsString() {
		if (isNotTargeted()) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < _appInfosOnTarget.length; i++) {
			if (i > 0) {
				buf.append(", ");
			}
			buf.append(_appInfosOnTarget[i].getTargetName());
		}
		return buf.toString();
	}

	/**
	 * Each per-target entry loads its own details.
	 */
	@Override
	public void loadAppDetails(MBeanServerConnection masConn) {
		for (int i = 0; i < _appInfosOnTarget.length; i++) {
			_appInfosOnTarget[i].loadAppDetails(masConn);
		}
		return;
	}

	/**
	 * Returns the first non-empty map in array order, or null when no entry has any context roots.
	 */
	@Override
	public Map<String, List<String>> getContextRoots(MBeanServerConnection masConn) {
		for (int i = 0; i < _appInfosOnTarget.length; i++) {
			Map <String, List<String>> contextRoots = _appInfosOnTarget[i].getContextRoots(masConn);
			if (contextRoots != null && contextRoots.size() > 0) {
				return contextRoots;
			}
		}
		return null;
	}



	/**
	 * Get the target module IDs of this app on each of its targets.
	 * @return
	 */
	public TargetModuleID[] getTargetModuleIDs() {
		// One ID per entry, in the same order as the array.
		if (isNotTargeted()) {
			return new TargetModuleID[0];  //empty array
		}
		TargetModuleID[] result = new TargetModuleID[_appInfosOnTarget.length];
		for (int i = 0;  i < _appInfosOnTarget.length; i++) {
			result[i] = _appInfosOnTarget[i].getTargetModuleID();
		}
		return result;
	}

	/**
	 * Holds the target nodes in array order, or is an empty list when not targeted.
	 */
	public List <DeployTargetInfo> getAssociatedDeployTargets() {
		List <DeployTargetInfo> result = new  ArrayList ();
		if (isNotTargeted()) {
			return result;
		}
		for (int i = 0;  i < _appInfosOnTarget.length; i++) {
			result.add(_appInfosOnTarget[i].getAssociatedTargetNode());
		}
		return result;
	}


	/**
	 * Set from the first entry in the constructor.
	 */
	public boolean isLibrary() {
		return _isLibrary;
	}

}
