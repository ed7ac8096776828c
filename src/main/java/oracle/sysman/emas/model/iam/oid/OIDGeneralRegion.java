/*
 * Builds the name/value rows for an LDAP target's general region: a non-SSL port, an SSL port and
 * a repository host:port:sid. The ports come from one of three sources: an OIDServerParamModel
 * when there is no repository, an agent metric for versions starting "10.", or target properties
 * otherwise. The repository row is assembled by running the target's ConnectDescriptor through
 * parseTNSStr and getSid. Any exception inside the try is logged, and the rows gathered up to that
 * point are returned.
 */
package oracle.sysman.emas.model.iam.oid;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class supplies the target specific General Region properties of an LDAP target:
 * non-SSL port, SSL port and repository.
 */
public class OIDGeneralRegion extends GeneralRegionIntegratorBase
{

	/**
	 * A single logger shared by all instances and by the static parseTNSStr.
	 */
	private static final LoggerWrapper s_log =
        LoggerWrapper.getLogger(OIDGeneralRegion.class);


	/**
	 * Get target specific data source.
	 *
	 * @return target specific data source.
	 */
	public String getDataSource()
	{
		return ("emas");
	}


	/**
	 * Get NameValuePairBeans for a particular target.
	 *
	 * @param connection JDBC connection
	 * @param targetName Target Name
	 * @param targetType Target Type
	 * @param locale User's locale information
	 *
	 * @return List of NameValuePairBeans to be displayed.
	 */
	public List<NameValuePairBean> getNVBeans(Connection connection,
	                                 String targetName,
	                                 String targetType,
	                                 Locale locale)
	{

		// The list that ultimately contains all the beans we want to display in the region
		List<NameValuePairBean> extraInfo = new ArrayList<>();

		// This lookup runs outside the try, so if the bundle is missing the exception goes to the
		// caller rather than being logged here.
		ResourceBundle bundle =
			ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg",
			                         locale);
		try
		{
			TargetInstance appInstance =
				TargetManager.getInstance().getTargetInstance(targetName,
				                                              targetType);

			appInstance.getEmdUrl();

			// get connect string
			String connectDesc =
				appInstance.getProperty("ConnectDescriptor");

			// Despite its name, this bean holds the non-SSL port label and value.
			NameValuePairBean appVersionNvBean = new NameValuePairBean();
			appVersionNvBean.setName(bundle.getString("CONFIG_NON_SSL_PORT"));

			NameValuePairBean SSLPort = new NameValuePairBean();
			SSLPort.setName(bundle.getString("CONFIG_SSL_PORT"));


			if (EMServletUtil.isEMRepositoryless())
			{
				// The target type and name have to be set before initializeData, because the port
				// getters read the data it loads.
				OIDServerParamModel oidM = new OIDServerParamModel();
				oidM.setTargetType(targetType);
				oidM.setTargetName(targetName);
				oidM.initializeData();

				String nosslport = oidM.getOrclNonSSLPort();
				String sslport = oidM.getOrclSSLPort();

				appVersionNvBean.setValue(nosslport);
				extraInfo.add(appVersionNvBean);

				SSLPort.setValue(sslport);
				extraInfo.add(SSLPort);

			}
			else
			{
				// A null version property throws here and is caught below, which leaves no rows at
				// all. The prefix test is textual: "10.1.4" matches, while "100.0" does not.
				if (appInstance.getProperty("version").startsWith("10."))
				{
					String metricId = "LDAPserverRunningInstances";
					String emd = null;
					emd = appInstance.getEmdUrl();
					TMClient tmClient = TMClientFactory.getTMClient(emd);
					MetricID metric_id =
							MetricID.generateID(TargetID.generateID(targetType,
					                                                targetName),
					                            "LDAPserverRunningInstances");
					MetricQuery query =
							new MetricQuery(targetType, targetName, metricId);
					TMMetricInput input = query.toTMMetricInput();
					MetricResult result = null;
					try
					{
						java.lang.Object data =
								tmClient.getMetricCollectionResult(metric_id,
						                                           input, false);
						result = new MetricResult((oracle.sysman.emSDK.agent.client.TMCollectionResult) data);
					}
					catch (Exception e)
					{
						throw e;
					}


					// runData stays null if no result was produced, and the guard below then skips
					// adding the port rows.
					Vector runData = null;
					if (result != null)
					{
						runData = result.getValueRows();
					}
					int runRows = 0;


					if (runData != null && runData.size() > 0)
					{
						runRows = runData.size();
						ValueRow data = null;
						// Each pass overwrites data, so only the last row counts; with three rows,
						// the values come from row index 2.
						for (int i = 0; i < runRows; i++)
						{
							data = (ValueRow)runData.elementAt(i);
						}
						// Column 2 of the row is read as the non-SSL port and column 6 as the SSL
						// port.
						String nosslPortNum = data.getValue(2);

						appVersionNvBean.setValue(nosslPortNum);
						extraInfo.add(appVersionNvBean);

						String sslPortNum = data.getValue(6);
						SSLPort.setValue(sslPortNum);
						extraInfo.add(SSLPort);

					}
				}
				else
				{
					String nosslport = appInstance.getProperty("LDAPNonSSLPort");
					String sslport = appInstance.getProperty("LDAPSSLPort");

					appVersionNvBean.setValue(nosslport);
					extraInfo.add(appVersionNvBean);

					SSLPort.setValue(sslport);
					extraInfo.add(SSLPort);
				}
			}

			NameValuePairBean repos = new NameValuePairBean();
			repos.setName(bundle.getString("REPOSITORY"));
			// For example, "(HOST=dbhost)(PORT=1521)(SERVICE_NAME=orcl.dom)" yields
			// "dbhost:1521:orcl". A null descriptor makes every part "" so the value is "::".
			repos.setValue(parseTNSStr(connectDesc,
			                           "HOST")
						   + ":"
						   + parseTNSStr(connectDesc,
			                             "PORT")
						   + ":"
						   + getSid(parseTNSStr(connectDesc,
						                        "SERVICE_NAME")));
			extraInfo.add(repos);

		}
		catch (Exception e)
		{
			s_log.error("Error getting general region extra fields for LDAP Target: " +
			            targetName,
			            e);
		}

		return (extraInfo);
	}

	// Keeps the part of a service name before the first dot
	private String getSid(String sid)
	{

		// Null and empty input come back unchanged. Requiring n > 0 means a leading dot keeps the
		// whole string, while "orcl.dom" becomes "orcl".
		if (sid != null && sid.length() > 0)
		{
			int n = sid.indexOf(".");
			if (n > 0)
			{
				sid = sid.substring(0,
				                    n);

			}
		}
		return sid;
	}


	// Parsing
	public static String parseTNSStr(String str,
	                                 String key)
	{
		try
		{
			// The key matches at its first occurrence, with case-sensitive search. For
			// "(HOST=dbhost)(PORT=1521)" and key HOST, the text after "=" is "dbhost)(PORT=1521)",
			// and cutting at ")" gives "dbhost". If the key is missing, substring(-1) throws and
			// "" is returned.
			int ind = str.indexOf(key);
			str = str.substring(ind);
			ind = str.indexOf("=");
			str = str.substring(ind + 1);
			ind = str.indexOf(")");
			return (str.substring(0,
			                      ind).trim());
		}
		catch (Exception e)
		{
			// Any failure, including null input or a missing ")", is logged and gives "".
			s_log.error("parseTNSStr err",
			            e);
			return ("");
		}
	}// End: parseTNSStr

}
