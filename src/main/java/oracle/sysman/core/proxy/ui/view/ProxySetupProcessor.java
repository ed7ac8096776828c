/*
 * Reports to the initial setup console whether the proxy step is complete. Both
 * queryStatusCompletion variants and the public proxySetupFinished pass into the private check.
 * That check treats a direct setup or a stored Proxy as configured and, unless the call is for the
 * first page load, also runs the proxy test.
 */
package oracle.sysman.core.proxy.ui.view;

import java.sql.Connection;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.core.proxy.uimodel.exception.ProxyException;
import oracle.sysman.core.proxy.uimodel.service.ProxyService;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProxySetupProcessor extends AbstractSetupProcessor
{
	private static final Logger logger = Logger.getLogger(ProxySetupProcessor.class);

	@Override
	public boolean queryStatusCompletion() throws InitialSetupException
	{
		boolean result = false;

		printInfo("inside queryStatusCompletion");

		// The no-argument query passes true, so it skips the proxy test.
		result = proxySetupFinished(true);

		return result;
	}

	@Override
    public boolean queryStatusCompletion(Boolean initialPageLoading) throws InitialSetupException
	{
		boolean result = false;

		printInfo("inside queryStatusCompletion(initialPageLoading)");

		result = proxySetupFinished(initialPageLoading);

		return result;
	}

	private boolean proxySetupFinished(Boolean initialPageLoading)
	{
		boolean status = false;

		Connection conn = null;

		Proxy proxy = null;

		try
		{
			conn = ProxyService.instance().getConn();

			boolean isDirect = ProxyService.instance().isDirect(conn);

			if (!isDirect)
			{
				proxy = ProxyService.instance().fetchMOSProxy(conn);

				if (proxy != null) {
					status = true;
				}
			}
			else
			{
				status = true;
			}

			// If this test throws, the catch block below replaces the status computed above.
			if (!initialPageLoading)
				ProxyService.instance().testMOSProxy(conn, proxy);
		}
		catch (ProxyException e)
		{
			// Outside the first page load, MOS_CREDS_NOT_SET still counts as finished, while every
			// other error is logged and reported as false.
			if (!initialPageLoading) {
				if ("MOS_CREDS_NOT_SET".equals(e.getMsgId()))
				{
					status = true;
				}
				else
				{
					status = false;
					logger.severe("Error while checking proxy setup from initial setup console", e);
				}
			}
			else
			{
				logger.severe("Error while checking proxy setup from initial setup console", e);
				status = false;
			}
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return status;
	}

	/**
	 * Public entry point that passes false, so it includes the proxy test.
	 */
	public boolean proxySetupFinished()
	{
		return proxySetupFinished(false);
	}

	private final static void printMsg(String msg)
	{
		if (logger.isFineEnabled())
			logger.fine("ProxySetupProcessor ..." + msg);
	}

	private final static void printInfo(String msg)
    {
		logger.info("ProxySetupProcessor ..." + msg);
    }
}
