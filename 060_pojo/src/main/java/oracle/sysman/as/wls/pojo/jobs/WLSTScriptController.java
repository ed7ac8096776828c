/*
 * Carries a WLST script that is stored as a CLOB, outside the ordinary job parameter values. When
 * an existing job is opened, the script is read from the source job's CLOB into a
 * ParametersContext attribute. Each UI round trip copies the text between the display parameter
 * and that attribute. After submit, the attribute is written into the new job's CLOB. The actual
 * parameter map holds only a marker Parameter carrying the name, and postSubmit writes the CLOB
 * only when that marker is present.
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

public class WLSTScriptController extends ParametersController {
	/**
	 * Key of the marker entry in the actual parameter map.
	 */
	private static final String ACTUALLARGE_PARAM_NAME = "large_wlst_script";
	/**
	 * Key of both the display parameter and the ParametersContext attribute that holds the script
	 * text; it has the same string as the actual key.
	 */
	private static final String LARGE_PARAM_UI_NAME = "large_wlst_script";

	public WLSTScriptController() {
	}


	@Override
	public void initializeActualParameters(Connection conn, HttpServletRequest request, Map actualParameters, ParametersContext parametersContext) throws SQLException, IOException {
		super.initializeActualParameters(conn, request, actualParameters, parametersContext);
		// Every UI action except "createNew" copies the script stored under the source job id.
		if (!"createNew".equals(parametersContext.getUIAction())) {
			String scriptLargeValue = getLargeParameter(conn, parametersContext, LARGE_PARAM_UI_NAME);
			if (scriptLargeValue != null) {
				parametersContext.setAttribute(LARGE_PARAM_UI_NAME, scriptLargeValue);
				// The key literal equals ACTUALLARGE_PARAM_NAME, so this is the marker that later
				// makes postSubmit save the CLOB.
				actualParameters.put("large_wlst_script", new Parameter(ACTUALLARGE_PARAM_NAME));
			}
		}
	}

	@Override
	public void setActualParameters(PageSegmentContext psc, Map displayParams, Map actualParams, List errorList, ParametersContext parametersContext) throws SAXException {

		DisplayParameter displayParameter = (DisplayParameter) displayParams.get(LARGE_PARAM_UI_NAME);
		String value = displayParameter.getValue();
		// A null or empty value removes the marker, so postSubmit writes no CLOB for this job.
		if (value != null && !value.equals("")) {
			actualParams.put(ACTUALLARGE_PARAM_NAME, new Parameter(ACTUALLARGE_PARAM_NAME));
		} else {
			actualParams.remove(ACTUALLARGE_PARAM_NAME);
		}
		// Stored even when empty, so the next setDisplayParameters shows exactly what was
		// submitted.
		parametersContext.setAttribute(LARGE_PARAM_UI_NAME, value);
		super.setActualParameters(psc, displayParams, actualParams, errorList, parametersContext);
	}

	@Override
	public void setDisplayParameters(PageSegmentContext psc, Map displayParams, Map actualParams, ParametersContext parametersContext) {
		DisplayParameter displayParameter = (DisplayParameter) displayParams.get(LARGE_PARAM_UI_NAME);
		String value = (String) parametersContext.getAttribute(LARGE_PARAM_UI_NAME);

		// Creates the display parameter when the map lacks one, seeded from the attribute;
		// setValue then syncs an existing one.
		if (displayParameter == null) {
			displayParameter = new DisplayParameter(LARGE_PARAM_UI_NAME, value);
			displayParams.put(LARGE_PARAM_UI_NAME, displayParameter);
		}
		displayParameter.setValue(value);
		super.setDisplayParameters(psc, displayParams, actualParams, parametersContext);
	}


	@Override
	public void postSubmit(HttpServletRequest request, Connection conn, ParametersContext parametersContext, String jobId, Map actualParams) throws SQLException {
		super.postSubmit(request, conn, parametersContext, jobId, actualParams);
		// Runs after super.postSubmit, using the new jobId to fetch a CLOB with the flag set to
		// true, unlike the read path.
		saveLargeParameter(conn, parametersContext, actualParams, jobId, ACTUALLARGE_PARAM_NAME, LARGE_PARAM_UI_NAME);
	}


	public String[] getCustomRequiredParameters(HttpServletRequest request, ParametersContext parametersContext) {
		// Names the script parameter as required.
		return new String[]{"large_wlst_script"};
	}


	private String getLargeParameter(Connection conn, ParametersContext parametersContext, String paramName) throws SQLException, IOException {
		CLOB clob = null;
		clob = parametersContext.getLargeParameter(conn, parametersContext.getSourceJobId(), paramName, false);
		StringBuffer finalStr = null;
		if (clob != null) {
			Reader reader = clob.getCharacterStream();
			BufferedReader br = new BufferedReader(reader);
			try {
				String line = null;
				finalStr = new StringBuffer("");
				// readLine drops line terminators and '\n' is appended after each line, so
				// "a\r\nb" becomes "a\nb\n".
				while ((line = br.readLine()) != null) {
					finalStr.append(line).append('\n');
				}
			} finally {
				// Closing in finally releases the CLOB stream even when a read fails.
				br.close();
			}
		}
		String ret = null;
		// An empty CLOB gives null, the same as a missing one, so no attribute or marker is set.
		if (finalStr != null && finalStr.length() > 0) {
			ret = finalStr.toString();
		}
		return ret;
	}


	private void saveLargeParameter(Connection conn, ParametersContext parametersContext, Map actualParams, String jobId, String actualParamName, String uIParamName) throws SQLException {
		String largeValue = (String) parametersContext.getAttribute(uIParamName);
		if (null == largeValue) {
			// A missing attribute is saved as an empty string.
			largeValue = "";
		}
		if (!(actualParams.get(actualParamName) == null)) {
			CLOB clob = parametersContext.getLargeParameter(conn, jobId, actualParamName, true);
			// CLOB offsets start at 1, and the truncate cuts off leftover text: an old
			// 10-character script overwritten with 4 characters is truncated to 4.
			clob.putString(1L, largeValue);
			clob.truncate(largeValue.length());
		}
	}

}
