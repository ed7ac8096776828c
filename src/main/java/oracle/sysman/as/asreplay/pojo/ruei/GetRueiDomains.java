/*
 * Job command that asks a RUEI server for each listed application's domains over the window from
 * startTime to startTime + duration. It builds one XML document from the results with
 * RUEIAppDomain and stores it on the named workload as a CLOB through setAppDomain. Inputs are
 * parsed before any module is created. The module's transaction is committed after the XML is set
 * and rolled back on any caught failure. Bad input, an unsupported protocol or malformed RUEI data
 * return { 3, 2 }, other I/O errors { 3, 6 } and XML errors { 3, 3 }.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.jbo.domain.ClobDomain;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayAppModule;
import oracle.sysman.as.asreplay.pojo.AsreplayCommandUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GetRueiDomains  implements CommandExecutor {
	private static Logger m_log = Logger.getLogger(GetRueiDomains.class);

	// If true the SSL certificate from RUEI server will be validated.
	private boolean SSL_cert_validate = true;

	// Results are { status, reason code }.
	@SuppressWarnings("unchecked")
	public int[] executeCommand(String jobType,
			@SuppressWarnings("rawtypes") HashMap params,
			CommandManager commandManager) {

		// Local names for the reason codes only; the status part of each result stays a literal.
		final int REASON_CODE_0 = 0;
		final int REASON_CODE_2 = 2;
		final int REASON_CODE_3 = 3;
		final int REASON_CODE_6 = 6;

		String rueiUrlStr = (String) params.get("rueiUrl");
		String rueiUser = (String) params.get("rueiUser");
		String rueiPassword = (String) params.get("rueiPassword");
		String applicationNamesStr = (String) params.get("applicationNames");
		String rueiCharset = (String) params.get("rueiCharset");
		String workloadName = (String) params.get("workloadName");

		long startTime;
		long duration;
		URL rueiUrl;

		try {
			// Long.parseLong also throws NumberFormatException for null, so a missing startTime or
			// duration returns { 3, 2 }.
			startTime = Long.parseLong((String) params.get("startTime"));
			duration = Long.parseLong((String) params.get("duration"));
			rueiUrl = null;
		} catch (NumberFormatException e) {
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_2 };
		}

		try {
			rueiUrl = new URL(rueiUrlStr);
		} catch (MalformedURLException e) {
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_2};
		}

		// Escaped pipe split; each resulting name becomes one key of the domain map.
		String[] appNames = applicationNamesStr.split("\\|");

		AsReplayApp am = null;
		try {
			am = AsreplayAppModule.create();

			ASReplayWorkloadVORow workload = am.findWorkloadByName(workloadName);
			// Returning here skips commit and rollback, but the finally block still releases the
			// module.
			if (workload == null) {
				AsreplayCommandUtil.writeErrorMsg(commandManager, "Cannot find workload " + workloadName);
				return new int[] { 3, REASON_CODE_2};
			}

			RUEIGateway rueiGateway = new RUEIGateway(rueiUrl, rueiUser,
					rueiPassword);
			if (!SSL_cert_validate) {
				rueiGateway.setNonValidating();
			}

			// setAppDomain is reached only after every application's query and the XML build
			// succeed, so a failure part way never stores a partial document.
			getAppDomain(rueiGateway, appNames, startTime, duration, rueiCharset,
					workload);

			am.getTransaction().commit();
		} catch (ProtocolNotSuppException e) {
			am.getTransaction().rollback();
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_2};
		} catch (IOException e) {
			am.getTransaction().rollback();
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_6};
		} catch (RUEIExceptions.RUEIMalformedDataException e) {
			am.getTransaction().rollback();
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_2};
		} catch (TransformerException e) {
			am.getTransaction().rollback();
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_3};
		} catch (ParserConfigurationException e) {
			am.getTransaction().rollback();
			m_log.warning(m_log.getName(), e);
			AsreplayCommandUtil.writeErrorMsg(commandManager, e.getMessage());
			return new int[] { 3, REASON_CODE_3};
		} finally {
			AsreplayAppModule.release(am);
		}
		

		
		return new int[] { 5, REASON_CODE_0 };
	}

	/**
	 * Queries RUEI once per application with end time startTime + duration, so 1000 and 600 give
	 * 1600. Each domain list is keyed by application name, so a name listed twice keeps only its
	 * last answer.
	 */
	private void getAppDomain(RUEIGateway rueiGateway, String[] appNames,
			long startTime, long duration, String rueiCharset,
			ASReplayWorkloadVORow workload) throws IOException, RUEIExceptions.RUEIMalformedDataException, TransformerConfigurationException, TransformerException, ParserConfigurationException {
			HashMap<String, List<String>> appDomainsMap = new HashMap<String, List<String>>();
		
			for (String app : appNames) {
				ArrayList<String> appDomains = rueiGateway.getAppDomain(app, startTime, startTime+duration,
																		rueiCharset);
				appDomainsMap.put(app, appDomains);
			}
			
			// The whole map is handed over at once, after all queries have returned.
			RUEIAppDomain rueiAppDomain = RUEIAppDomain.parseRUEIGetAppDomainData(appDomainsMap);

			String appDomainXml = rueiAppDomain.toXMLDocString();
			
			// The XML string becomes the workload's app-domain CLOB, and the caller commits it
			// right after this method returns.
			workload.setAppDomain(new ClobDomain(appDomainXml.toCharArray()));
	}

}
