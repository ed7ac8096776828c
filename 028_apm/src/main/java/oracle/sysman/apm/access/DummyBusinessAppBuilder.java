/*
 * Business-app builder that does no linking and builds no suites: createLinks has an empty body
 * and _createSuites returns null instead of a set of suite names.
 */
package oracle.sysman.apm.access;

import java.sql.Connection;
import java.util.Set;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

class DummyBusinessAppBuilder extends AbstractBusinessAppBuilder {
	private static final Logger s_log = Logger.getLogger(
			DummyBusinessAppBuilder.class);

	private static final String LOG_TAG = "DummyBusinessAppBuilder";

	DummyBusinessAppBuilder(
			Connection conn,
			String businessAppName,
			TargetInstance target
	) {
		super(conn, businessAppName, target);
	}

	@Override
	public void createLinks () {}

	@Override
	protected Set<String> _createSuites() {
		return null;
	}

}
