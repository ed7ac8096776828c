/*
 * Carries one large WLST script value between the job UI, the page context and CLOB storage. When
 * an existing job is loaded, it reads the source job's stored CLOB into a string, caches it as a
 * context attribute and registers the actual parameter. On submit it copies the display value into
 * that attribute and adds or removes the actual parameter, and on redisplay it pushes the
 * attribute back into the display parameter. After submit it writes the attribute into the job's
 * CLOB, so the context attribute is the state that links every step.
 */
package oracle.sysman.as.wls.pojo.jobs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sql.CLOB;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

import org.xml.sax.SAXException;

public class WLSTScriptController extends ParametersController
{
	private static final String ACTUALLARGE_PARAM_NAME = "large_wlst_script";

	/**
	 * Same text as the actual parameter name, so the display map, the actual map and the context
	 * attribute all use one key.
	 */
	private static final String LARGE_PARAM_UI_NAME = "large_wlst_script";

	public WLSTScriptController()
	{
	}

	// Get call
	public void initializeActualParameters(Connection conn, HttpServletRequest request, Map actualParameters,
			ParametersContext parametersContext) throws SQLException, IOException
	{
		// Prepare the actualParameters in super
		super.initializeActualParameters(conn, request, actualParameters, parametersContext);

		// Only a job that is not being created has a source job whose stored script can be read.
		if (!"createNew".equals(parametersContext.getUIAction())) {

			// Get the large parameter
			String scriptLargeValue = getLargeParameter(conn, parametersContext, ACTUALLARGE_PARAM_NAME);

			// Null means there was no CLOB or it was empty, so the actual parameter stays
			// unregistered.
			if (scriptLargeValue != null) {
				parametersContext.setAttribute(LARGE_PARAM_UI_NAME, scriptLargeValue);

				// Add the parameter in the actualParameters structure
				actualParameters.put(ACTUALLARGE_PARAM_NAME, new Parameter(ACTUALLARGE_PARAM_NAME));
			}
		}
	}// End initializeActualParameters

	// Submit call
	public void setActualParameters(PageSegmentContext psc, Map displayParams, Map actualParams, List errorList,
			ParametersContext parametersContext) throws SAXException
	{
		// Take value of the ui large prameter
		DisplayParameter displayParameter = (DisplayParameter) displayParams.get(LARGE_PARAM_UI_NAME);
		String s = displayParameter.getValue();
		// An empty string counts as no value: the actual parameter is removed, and postSubmit then
		// skips writing the CLOB.
		if (s != null && !s.equals("")) {
			actualParams.put(ACTUALLARGE_PARAM_NAME, new Parameter(ACTUALLARGE_PARAM_NAME));
		}
		else {
			actualParams.remove(ACTUALLARGE_PARAM_NAME);
		}

		// The raw entry, even null or empty, is cached so setDisplayParameters and postSubmit read
		// the same value.
		parametersContext.setAttribute(LARGE_PARAM_UI_NAME, s);

		// Call super to process othe ui parameters
		super.setActualParameters(psc, displayParams, actualParams, errorList, parametersContext);
	}

	// Submit again in case of errors
	public void setDisplayParameters(PageSegmentContext psc, Map displayParams, Map actualParams,
			ParametersContext parametersContext)
	{
		// Get the large value
		DisplayParameter displayParameter = (DisplayParameter) displayParams.get(LARGE_PARAM_UI_NAME);
		String s = (String) parametersContext.getAttribute(LARGE_PARAM_UI_NAME);
		// If the display map has no entry yet, one is built from the cached attribute.
		if (displayParameter == null) {
			// First time for large parameter
			displayParameter = new DisplayParameter(LARGE_PARAM_UI_NAME, s);
			displayParams.put(LARGE_PARAM_UI_NAME, displayParameter);
		}

		// Set the UI large value
		displayParameter.setValue(s);

		// Set the other ui parameter
		super.setDisplayParameters(psc, displayParams, actualParams, parametersContext);
	}

	/*
	 * Save the large parameter stored in the parametersContext
	 * @see oracle.sysman.emSDK.job.ui.ParametersController#postSubmit(javax.servlet.http.HttpServletRequest, java.sql.Connection,
	 * oracle.sysman.emSDK.job.ui.ParametersContext, java.lang.String, java.util.Map)
	 */
	public void postSubmit(HttpServletRequest request, Connection conn, ParametersContext parametersContext,
			String jobId, Map actualParams) throws SQLException
	{
		super.postSubmit(request, conn, parametersContext, jobId, actualParams);

		// Runs after the superclass submit, using the jobId passed in rather than the source job
		// id used when loading.
		saveLargeParameter(conn, parametersContext, actualParams, jobId, ACTUALLARGE_PARAM_NAME,
				LARGE_PARAM_UI_NAME);

	}

	public String[] getCustomRequiredParameters(HttpServletRequest request, ParametersContext parametersContext)
	{
		return new String[] { ACTUALLARGE_PARAM_NAME };
	}

	private String getLargeParameter(Connection conn, ParametersContext parametersContext, String paramName)
			throws SQLException, IOException
	{
		CLOB clob = null;
		String ret = null;
		try {
			// Reads the CLOB stored under the source job id.
			clob = parametersContext.getLargeParameter(conn, parametersContext.getSourceJobId(), paramName, false);
			StringBuffer finalStr = null;
			if (clob != null) {
				Reader reader = clob.getCharacterStream();
				BufferedReader br = new BufferedReader(reader);
				try {
					String s = null;
					finalStr = new StringBuffer();
					while ((s = br.readLine()) != null) {
						// readLine strips terminators, so stored "a\r\nb" comes back as "a\nb\n":
						// endings become "\n" and a trailing newline is always added.
						finalStr.append(s).append("\n");
					}
				} finally {
					br.close();
				}
			}
			// A CLOB with no lines leaves the buffer empty, so null is returned as if no CLOB
			// existed.
			if (finalStr != null && finalStr.length() > 0) {
				ret = finalStr.toString();
			}
		}
		finally {
			try {
				// Any exception from freeing or closing, including one from a null clob, is
				// swallowed.
				clob.free();
				clob.close();
			}
			catch (Exception e) {
			}
		}

		return ret;
	}

	private void saveLargeParameter(Connection conn, ParametersContext parametersContext, Map actualParams,
			String jobId, String actualParamName, String uIParamName) throws SQLException
	{

		String largeValue = (String) parametersContext.getAttribute(uIParamName);
		// A missing attribute is written as an empty string.
		if (null == largeValue) {
			largeValue = "";
		}

		// The large parameter gets set only if the uivalue is set
		if (actualParams.get(actualParamName) != null) {
			CLOB clob = null;

			// Get a CLOB to fill with the string
			try {
				clob = parametersContext.getLargeParameter(conn, jobId, actualParamName, true);
				// CLOB offsets start at 1, so the value is written from the first character.
				clob.putString(1l, largeValue);
				// Drop any content left beyond the new value
				clob.truncate(largeValue.length());
			}
			finally {
				try {
					clob.free();
					clob.close();
				}
				catch (Exception e) {
				}
			}

		}

	}

}
