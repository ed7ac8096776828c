package oracle.sysman.core.app.perf;

import java.util.HashSet;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.perf.ServletPerfLog;

/**
 * This class provides utility methods related to performance logging.
 */
public class PerfUtil {
	
	// Sets of request paths that have already been seen, used to tell
	// cold requests from warm ones.
	private static Set<String> consoleSet = new HashSet<String>();
	private static Set<String> facesSet = new HashSet<String>();
	private static Set<String> wrapperSet = new HashSet<String>();
	private static Set<String> dialogSet = new HashSet<String>();
	
	/**
	 * Writes a message to the log that indicates the begining of an interval.
	 * @param param A text description of the interval.
	 */
    public static void perfLogBegin(String param) {
	
    	String requestURL = null;
		String queryString = null;
		FacesContext context = FacesContext.getCurrentInstance();

		if (context != null) {
			ExternalContext exCtx = context.getExternalContext();

			HttpServletRequest httpReq = (HttpServletRequest) exCtx.getRequest();
			queryString = httpReq.getQueryString();
			requestURL = httpReq.getRequestURL().toString();
		}

		if (ServletPerfLog.isEnabled()) {
			if (queryString != null) {
				ServletPerfLog.begin("UIPerf: " + param + " : request: " + requestURL + "?" + queryString);
			}
			else {
				ServletPerfLog.begin("UIPerf: " + param + " : request: " + requestURL);
			}
		}
    }

	/**
	 * Writes a message to the log that indicates the end of an interval.
	 */
	public static void perfLogEnd() {
	
		if (ServletPerfLog.isEnabled()) {
			ServletPerfLog.end();
		}
	}

	/**
	 * Writes a message to the log that indicates the end of an interval without
	 * printing anything unless the time spent passes a certain threshold.
	 * @param printThreshold Threshold over which something
	 *   will be written to the log.
	 */
	public static void endWithThreshold(long printThreshold) {
		if (ServletPerfLog.isEnabled()) {
			ServletPerfLog.endWithThreshold(printThreshold);
		}
	}

	/**
	 * Verifies if a console request corresponds to a cold request or not. A request
	 * is considered cold if it has not been received yet.
	 * @param httpReq Request whose state will be verified.
	 * @return True if the request is cold. False otherwise.
	 */
	public static boolean isConsoleRequestCold(HttpServletRequest httpReq) {
		
		String requestURI = httpReq.getRequestURI();
		String svltPath = httpReq.getServletPath();
		String consoleSvltPath = "/console";

		if (consoleSvltPath.equals(svltPath)) {
			synchronized (consoleSet) {
			if (consoleSet.contains(requestURI)) {
				return false;
			}
			
			consoleSet.add(requestURI);
			return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Verifies if a faces request corresponds to a cold request or not. A request
	 * is considered cold if it has not been received yet.
	 * @param httpReq Request whose state will be verified.
	 * @return True if the request is cold. False otherwise.
	 */
	public static boolean isFacesRequestCold(HttpServletRequest httpReq) {
		
		String requestURI = httpReq.getRequestURI();
		String svltPath = httpReq.getServletPath();
		String facesSvltPath = "/faces";

		if (facesSvltPath.equals(svltPath)) {

			if (requestURI.indexOf("__ADFvDlg__") == -1) {

				synchronized (facesSet) {
				if (facesSet.contains(requestURI)) {
					return false;
				}
			
				facesSet.add(requestURI);
				return true;
				}
			}
			else {
				String dialog = httpReq.getParameter("_vir");
				if (dialog != null) {
					String dialogURI = null;

					int quesIndex = dialog.indexOf('?');
					if (quesIndex == -1) {
						dialogURI = dialog;
					}
					else {
						dialogURI = dialog.substring(0, quesIndex);
					}

					if (dialogURI != null) {
						synchronized (dialogSet) {
						if (dialogSet.contains(dialogURI)) {
							return false;
						}

						dialogSet.add(dialogURI);
						return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
}
