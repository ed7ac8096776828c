/*
 * Binds one servlet request so that job type, target type and step names, and resource bundles,
 * are resolved for that request through the platform's localization helpers.
 */
package oracle.sysman.core.jobs.monitoring.service;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.jobs.JobUtil;

public class NLSUtils  {
	private HttpServletRequest request;
	
	public NLSUtils(HttpServletRequest request) {
		this.request = request;
	}
	
	
	public String getJobTypeUserFriendlyName(String jobType) {
		return JobUIUtil.getLocalizedJobTypeLabel(request, jobType);
	}
	
	public String getTargetTypeUserFriendlyName(String targetType) {
		return JobUtil.getLocalizedTargetTypeLabel(request, targetType);
	}
	
	public String getStepUserFriendlyName(String jobType, String nlsId, String defaultName, String stepName)  {
		return JobUtil.getNLSDisplayName(request,  jobType,  nlsId,  defaultName,  stepName);
	}
	
	/**
	 * Uses the request's locale. A null bundle name or a MissingResourceException both give null,
	 * so callers must handle a missing bundle.
	 */
	public ResourceBundle getResourceBundle(String bundle) {
		if (bundle != null) {
			try {
				return NLSUtil.getBundle(request.getLocale(), bundle);
			} catch (MissingResourceException ex) {
				// ignore
			}
		}
		return null;
	}
}
