/*
 * Looks up WebLogic diagnostics (WLDF) runtime objects. getDataAccessor walks from a named
 * server's runtime to its WLDF runtime, then its access runtime, then the data accessor for a
 * logical name. Any failure along that chain reaches the caller as a ManagementException.
 * getWLDFResource fetches the wrapped MBean for a handle and returns its WLDFResource attribute.
 */
package oracle.sysman.as.wlsc.model.utils;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.WLDFAccessRuntimeMBean;
import weblogic.management.runtime.WLDFDataAccessRuntimeMBean;
import weblogic.management.runtime.WLDFRuntimeMBean;

/**
 * WLDF utility methods
 * 
 */
public class WLDFUtils {
	private static final Log LOG = LogFactory.getLog(WLDFUtils.class);

	public static WLDFDataAccessRuntimeMBean getDataAccessor(
			WLSModelContext context, String serverName, String logicalName)
			throws ManagementException {

		try {

			// Catching Exception means a null returned at any step, which raises
			// NullPointerException on the next call, also ends up wrapped.
			ServerRuntimeMBean srtMBean = MBeanUtils.getServerRuntimeMBean(
					context, serverName);

			WLDFRuntimeMBean wlrtMBean = srtMBean.getWLDFRuntime();

			WLDFAccessRuntimeMBean aMBean = wlrtMBean.getWLDFAccessRuntime();

			WLDFDataAccessRuntimeMBean dataRTMBean = aMBean
					.lookupWLDFDataAccessRuntime(logicalName);

			return dataRTMBean;

		} catch (Exception e) {
			throw new ManagementException(e);
		}

	}

	public static WLSMBeanWrapper getWLDFResource(WLSModelContext context,
			JMXHandle handle) throws Exception {
		// Unlike getDataAccessor, exceptions from here propagate unwrapped.
		WLSMBeanWrapper wldfSR = JMXMBeanUtils.getMBean(context, handle);
		WLSMBeanWrapper wldfResource = wldfSR
				.getAttributeMBean("WLDFResource");
		return wldfResource;
	}
}
