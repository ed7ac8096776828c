/*
 * Runtime view of a GridLink data source, built from a runtime MBean or from a target name. It
 * reports DS_INSTANCE_TYPE_GRIDLINK and its localized label as the instance type, and its
 * _initializeRuntimeMBeans does nothing.
 */
package oracle.sysman.emas.model.jdbc;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.Logger;

public class GridLinkDSRuntimeInfo extends DSRuntimeInfo {

	public GridLinkDSRuntimeInfo(ObjectName jdbcDatasourceRuntime,
			MBeanServerConnection runtimeConn) throws Exception {
		super(jdbcDatasourceRuntime, null, runtimeConn);
	}
	public GridLinkDSRuntimeInfo(String targetName ){
		super(targetName);
	}

	@Override
	public String getInstanceType() {
		return "DS_INSTANCE_TYPE_GRIDLINK";
	}

	@Override
	public String getInstanceTypeDisplayString() {

		return _getLocalizedMessage("DS_INSTANCE_TYPE_GRIDLINK");
	}

	@Override
	protected void _initializeRuntimeMBeans(){
	}
	
	private static final Logger s_log = Logger.getLogger(GridLinkDSRuntimeInfo.class);

}
