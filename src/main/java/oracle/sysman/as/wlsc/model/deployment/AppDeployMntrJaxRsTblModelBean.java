package oracle.sysman.as.wlsc.model.deployment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.deploy.shared.ModuleType;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorJaxRsApplicationBean;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.JaxRsUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * The modelBean for the monitor jax-rs table
 */
@SuppressWarnings("serial")
public class AppDeployMntrJaxRsTblModelBean extends BaseTableModelBean
{

	/**
	 * Messages logged here are resolved from the deployment message bundle.
	 */
	private static final Logger LOG = Logger.getLogger(AppDeployMntrJaxRsTblModelBean.class,
	        "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_AppDeployMntrJaxRsTblModelBean";
	private List<MonitorJaxRsApplicationBean> _rows = null;

	/**
	 * Override initializeData and query the JaxRs data again.
	 */
	@Override
	@PostConstruct
	public void initializeData()
	{
		// Failures are logged, not rethrown, so the page still builds; _rows may stay null and
		// getCollection will retry the fetch.
		try
		{
			super.initializeData();
			_fetchJaxTsData();

		}
		catch (Exception e)
		{
			LOG.severe(e.getMessage(), e);
		}
	}

	/**
	 * Returns the table data collection.
	 * <p/>
	 * This returns a new list so that when the _rows are re-arranged the data table will simply get a new list.
	 * <p/>
	 * If the _rows are not yet queried, they are fetched first.
	 *
	 * @return the List of MonitorJaxRsApplicationBean
	 */
	@Override
	public List<ConsoleValueObject> getCollection() throws Exception
	{
		if (_rows == null)
		{
			_fetchJaxTsData();
		}
		// A fresh copy each call, so a table that reorders its list never reorders _rows.
		return new ArrayList<ConsoleValueObject>(_rows);
	}

	/**
	 * retrieve MonitorJaxRsApplicationBean instances with data for this JaxRsTbl
	 */
	private void _fetchJaxTsData() throws Exception
	{

		Handle parentHandle = getJMXHandle();


		// Wrap the runtime mbean server connection in our bulk connection handler
		BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

		// Wrap the edit mbean server connection in our bulk connection handler
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());


		// set our bulk connection wrapper into the context and retrieve the handle
		// of the parent application. That handle is needed to obtain all the jaxRs
		// data for this application.
		WLSModelContext context = getWLSModelContext();
		// Both wrapped connections must be set on the context before the JaxRs lookup, because
		// that lookup and the handle lookups below read their connections from the context.
		context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		// _aggregateRows mutates the beans in this list in place: the first row of each group
		// accumulates the counts of later rows with the same key.
		_rows = _aggregateRows(JaxRsUtils.getMonitorJaxRsApplicationBeans(context, parentHandle));

		for (MonitorJaxRsApplicationBean row : _rows)
		{
			// Runs after aggregation, so every row ends with a JMXHandle built from its own MBean
			// object name.
			row.setHandle(new JMXHandle(MBeanUtils.getObjectName(context, row.getMBeanObjectName())));
		}

	}

    /**
     * Aggregate rows that have the same application name, context root and servlet name.
     * @param cvos the rows to aggregate
     * @return the aggregated rows
     * @throws Exception
     */
    private List<MonitorJaxRsApplicationBean> _aggregateRows(final List<MonitorJaxRsApplicationBean> cvos)
            throws Exception
    {
        // Rows are grouped by "application/contextRoot/servlet", for example
        // "shop//api/rest/Jersey"; a null part appears as the text "null" in the key.
        final Map<String, MonitorJaxRsApplicationBean> rowMap = new HashMap<String, MonitorJaxRsApplicationBean>();
        MonitorJaxRsApplicationBean toCvo;
        for (MonitorJaxRsApplicationBean fromCvo : cvos)
        {
            final StringBuilder key = new StringBuilder();
            key.append(fromCvo.getApplicationName()).append("/").append(fromCvo.getContextRoot()).append("/")
                    .append(fromCvo.getServletName());
            toCvo = rowMap.get(key.toString());
            if (toCvo == null)
            {
                // The first row seen for a key becomes the accumulator; its handle is resolved
                // once here, not for the rows merged into it.
                toCvo = fromCvo;
                toCvo.setHandle(getHandle(toCvo));
                rowMap.put(key.toString(), toCvo);
            }
            else
            {
                aggregateRow(fromCvo, toCvo);
            }
        }
        // HashMap order is unspecified, so the returned rows come in no particular order.
        final List<MonitorJaxRsApplicationBean> rows = new ArrayList<MonitorJaxRsApplicationBean>();
        rows.addAll(rowMap.values());
        return rows;
    }

    // module handle for EAR deployments, application handle for WAR deployments, otherwise null
    private Handle getHandle(MonitorJaxRsApplicationBean cvo) throws Exception
    {
        // The object name is cast to an AppDeploymentMBean; a different bean type there causes a
        // ClassCastException.
        final AppDeploymentMBean app = (AppDeploymentMBean) MBeanUtils.getMBean(getWLSModelContext(), cvo.getMBeanObjectName());

        if (DeploymentUtils.isModuleType(app, ModuleType.EAR))
        {
            return new ModuleHandle(app.getObjectName(), cvo.getModuleUri(), cvo.getContextRoot(), "WEBAPP");
        }
        else if (DeploymentUtils.isModuleType(app, ModuleType.WAR))
        {
            return new AppDeploymentHandle(app);
        }

        return null;
    }

	/**
	 * Merges the statistics of one row into another: counts and totals are summed, low and high
	 * keep the extremes, and "last" values keep the newest.
	 */
	private void aggregateRow(final MonitorJaxRsApplicationBean from, final MonitorJaxRsApplicationBean to)
	{

		// aggregate error counts
		if (from.getErrorCount() > 0)
		{
			to.setErrorCount(to.getErrorCount() + from.getErrorCount());
			// Time, date, details and mapper are copied together so all describe the same newest
			// error.
			if (from.getLastErrorTime() > to.getLastErrorTime())
			{
				to.setLastErrorTime(from.getLastErrorTime());
				to.setLastErrorTimeAsDate(from.getLastErrorTimeAsDate());
				to.setLastErrorDetails(from.getLastErrorDetails());
                to.setLastErrorMapper(from.getLastErrorMapper());
			}
		}

		// aggregate invocation counts
		if (from.getInvocationCount() > 0)
		{

			// While the target has no invocations its low, high and last times are not real
			// values, so they are taken from the source instead of compared.
			if (to.getInvocationCount() == 0)
			{
				// reset if the to invocation count is still zero...
				// just catching the corner case where we have not invoked.
				to.setExecutionTimeLow(from.getExecutionTimeLow());
				to.setExecutionTimeHigh(from.getExecutionTimeHigh());
				to.setLastInvocationTime(from.getLastInvocationTime());
				to.setLastInvocationTimeAsDate(from.getLastInvocationTimeAsDate());
			}
			else
			{

				if (from.getExecutionTimeLow() < to.getExecutionTimeLow())
				{
					to.setExecutionTimeLow(from.getExecutionTimeLow());
				}

				if (from.getExecutionTimeHigh() > to.getExecutionTimeHigh())
				{
					to.setExecutionTimeHigh(from.getExecutionTimeHigh());
				}

				if (from.getLastInvocationTime() > to.getLastInvocationTime())
				{
					to.setLastInvocationTime(from.getLastInvocationTime());
					to.setLastInvocationTimeAsDate(from.getLastInvocationTimeAsDate());
				}

			}

			to.setInvocationCount(to.getInvocationCount() + from.getInvocationCount());
			to.setExecutionTimeTotal(to.getExecutionTimeTotal() + from.getExecutionTimeTotal());
            // Recomputed from the summed totals, not averaged from the averages; e.g. total 300
            // over 4 calls gives 75. The count is above zero here because from's positive count
            // was just added.
            to.setExecutionTimeAverage(Math.round((double) to.getExecutionTimeTotal() / to.getInvocationCount()));

		}

	}

}
