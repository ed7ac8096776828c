/*
 * Fetches the thread stack dump of one server's JVM and turns it into a small HTML document with
 * one paragraph per dump line. initializeData calls getThreadStack once after injection, and each
 * later call fetches the dump again. Before reading the dump, the method wraps both MBean
 * connections, puts them on the model context and prefetches domain, server, server runtime and
 * service attributes. It then resolves the server from the last segment of _targetName.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.JVMRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerMonThreadDumpStModelBean extends BaseModelBean {
	private static final oracle.sysman.emSDK.util.logging.Logger s_log = oracle.sysman.emSDK.util.logging.Logger
			.getLogger(ServerMonThreadDumpStModelBean.class,
					"oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public static final String VIEW_KEY_TABLE_MODEL = "view_key_ServerMonThreadDumpStModelBean_table_model";
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerMonThreadDumpStModelBean";

	@Override
	@PostConstruct
	public void initializeData() {
		try {
			super.initializeData();
			getThreadStack();

		} catch (Exception e) {
			if (s_log.isLoggable(oracle.sysman.emSDK.util.logging.Level.WARNING)) {
				s_log.warning(e.getMessage(), e);
			}
		}
	}

	/**
	 * Returns "<html>", then one "<p>…</p>" per line, then "</html>". The closing tag is appended
	 * after the try block, so if the runtime or the dump is missing, or any step fails, the result
	 * is just "</html>".
	 */
	public String getThreadStack() {
		List<LabelValueBean> stackDump = new ArrayList<LabelValueBean>();
		StringBuilder sb = new StringBuilder();
		try {
			long start = System.currentTimeMillis();
			BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
			BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
			WLSModelContext modelContext = getWLSModelContext();
			modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
			modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

			// DOMAIN
			String[] attrDomain = { "AdminServerName" };
			bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

			// Servers
			String[] attrServer = { "Name" };
			bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

			// EditServiceMbean
			String[] attrEditServiceMbean = { "DomainConfiguration" };
			bulkEditConn.prefetch(
					new ObjectName(
							"com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"),
					attrEditServiceMbean);

			String[] attrServerRuntime = { "JVMRuntime", "Name" };
			bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Name=*,Location=*"),
					attrServerRuntime);

			// RuntimeService
			String[] attrRuntime = { "DomainConfiguration" };
			bulkRuntimeConn
					.prefetch(
							new ObjectName(
									"com.bea:Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,*"),
							attrRuntime);

			Handle handle = null;
			ServerMBean serverMBean = null;
			String targetName = null;

			// Keeps only the last '/'-separated token; for "mydomain/ms1" the server looked up is
			// "ms1".
			StringTokenizer st = new StringTokenizer(_targetName, "/");
			while (st.hasMoreTokens()) {
				targetName = st.nextToken();
			}
			serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(targetName);
			handle = new JMXHandle(serverMBean);

			JVMRuntimeMBean jvmRuntimeMBean = null;
			ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext,
					serverMBean.getName());
			if (serverRuntimeMBean != null) {
				jvmRuntimeMBean = serverRuntimeMBean.getJVMRuntime();
			}
			if (jvmRuntimeMBean != null) {
				String stackDumpStr = jvmRuntimeMBean.getThreadStackDump();
				if (stackDumpStr != null) {
					// Splits on newlines without returning the delimiters; StringTokenizer yields
					// no empty tokens, so blank dump lines produce no paragraph.
					StringTokenizer st1 = new StringTokenizer(stackDumpStr, "\n", false);
					String token = null;
					sb.append("<html>");
					while (st1.hasMoreTokens()) {
						token = st1.nextToken();
						// Puts non-breaking-space entities in place of double spaces, so the
						// dump's indentation is not collapsed when rendered as HTML.
						token = StringUtils.replaceGlobal(token, "  ", "&nbsp;&nbsp;");
						LabelValueBean rowBean = new LabelValueBean("", token);
						sb.append("<p>" + rowBean.getValue() + "</p>");

					}
				}
			}
			s_log.fine("Fetching the Environment Monitoring for Perform GC took: "
					+ (System.currentTimeMillis() - start));
		} catch (Exception e) {
			// Only the message is logged, without the stack trace, and whatever HTML was built
			// before the failure is still returned with its closing tag.
			s_log.warning("" + e.getMessage());
		}
		sb.append("</html>");
		return sb.toString();
	}

}
