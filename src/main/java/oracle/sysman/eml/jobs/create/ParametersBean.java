package oracle.sysman.eml.jobs.create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Bean that captures creation specific data
 * 
 */
public class ParametersBean {
	// These strings specify the %-icated properties (including a unique display
	// string id).
	private static String[] s_agentProperty = { "%emd_root%",
			"%perlbin%", "%TargetName%",
			"%TargetType%" };
	private static String[] s_agentPropertyID = { "PROP_EMD_ROOT_DESC", "PROP_PERLBIN_DESC", "PROP_NAME_DESC",
			"PROP_TYPE_DESC" };

	/** This bean's ParametersContext instance */
	ParametersContext m_parametersContext;

	/** target type */
	private String m_targetType;

	/** names of the parameters that are required in the view */
	String[] m_Custom_Required_Parameter_Names;

	TargetProperty[] m_targetProperty;

	Object m_viewObject;

	HashMap m_actualParams;

	ParametersMetadata m_parameterMetadata;

	private String m_jobType;

	private FlagsBean m_flagsBean;

	private boolean m_isTask;

	/**
	 * Constructor
	 */
	public ParametersBean(FlagsBean flagsBean) {
		m_parametersContext = new ParametersContext();
		m_actualParams = new HashMap();
		m_flagsBean = flagsBean;
		m_isTask = false;
	}

	public void setIsTask(boolean isTask) {
		m_isTask = isTask;
		m_parametersContext.setIsTask(isTask);
	}

	public boolean isTask() {
		return m_isTask;
	}

	/**
	 * @return ParametersContext
	 */
	public ParametersContext getParametersContext() {
		return m_parametersContext;
	}

	/**
	 * @return array of property names that are required in the view
	 */
	public String[] getCustomRequiredParameterNames() {
		return m_Custom_Required_Parameter_Names;
	}

	/**
	 * Set the the names of the ParameterDisplayInfo objects that we want to make required in the parametersContext.
	 * Callers beware! Calling this method more than once is confusing to the service (once set the names are never
	 * unset!)
	 * 
	 * @param array
	 *            of property names that are required in the view
	 */
	public void setCustomRequiredParameterNames(String[] custom_Parameters) {
		// Marking only adds; names passed earlier stay required even when left out of a later
		// call.
		m_Custom_Required_Parameter_Names = custom_Parameters;

		Map pdm = m_parametersContext.getDisplayInfoMap();

		if (pdm != null && custom_Parameters != null && custom_Parameters.length >= 1) {

			for (int i = 0; i < custom_Parameters.length; i++) {
				ParameterDisplayInfo pdi = (ParameterDisplayInfo) pdm.get(custom_Parameters[i]);
				if (pdi != null) {
					pdi.setParameterRequired(true);
				}
			}
		}
	}

	/**
	 * Set the the names of the ParameterDisplayInfo objects that we want to make required in the parametersContext.
	 * Reset required to false if canReset is true
	 * 
	 * @param array
	 *            of property names that are required in the view
	 */
	public void resetCustomRequiredParameterNames(String[] custom_Parameters) {
		m_Custom_Required_Parameter_Names = custom_Parameters;

		Map pdm = m_parametersContext.getDisplayInfoMap();

		if (pdm != null && custom_Parameters != null && custom_Parameters.length >= 1) {

			//reset
			Iterator pdmItr = pdm.values().iterator();
			while (pdmItr.hasNext()) {
				ParameterDisplayInfo pdi = (ParameterDisplayInfo) pdmItr.next();
				if (pdi != null) {
					if (pdi.canReset())
						pdi.setParameterRequired(false);
				}
			}
			//set
			for (int i = 0; i < custom_Parameters.length; i++) {
				ParameterDisplayInfo pdi = (ParameterDisplayInfo) pdm.get(custom_Parameters[i]);
				if (pdi != null) {
					pdi.setParameterRequired(true);
				}
			}
		}
	}

	/**
	 * Set the parametersMeta data for the job
	 * 
	 * @param parametersMetadata
	 */
	public void setParametersMetadata(ParametersMetadata parameterMetadata) {
		m_parameterMetadata = parameterMetadata;
	}

	/**
	 * Get the parametersMetadata for the job
	 * 
	 * @return ParametersMetadata
	 */
	public ParametersMetadata getParametersMetadata() {
		return m_parameterMetadata;
	}

	/**
	 * Get the ViewObject for the page
	 * 
	 * @return
	 */
	public Object getViewObject() {
		return m_viewObject;
	}

	/**
	 * Set the ViewObject for the page
	 * 
	 * @param viewObject
	 */
	public void setViewObject(Object viewObject) {
		m_viewObject = viewObject;
	}

	public String getJobType() {
		return m_jobType;
	}

	/**
	 * Get the Actual Parameters
	 * 
	 * @return Parameter[], or null if there are none
	 */
	public Parameter[] getParameters() {
		// Order follows HashMap iteration, not the order the parameters were set.
		Set actualkeys = m_actualParams.keySet();
		Vector parametersVector = new Vector();
		Iterator actIterator = actualkeys.iterator();

		while (actIterator.hasNext()) {
			String str = (String) actIterator.next();
			Parameter parameter = (Parameter) m_actualParams.get(str);
			parametersVector.add(parameter);
		}

		Parameter[] parameterarr = null;
		// Returns null rather than an empty array when no parameters are held.
		if (parametersVector.size() > 0) {
			parameterarr = new Parameter[parametersVector.size()];
			for (int parameterCounter = 0; parameterCounter < parametersVector.size(); parameterCounter++) {
				parameterarr[parameterCounter] = (Parameter) parametersVector.get(parameterCounter);
			}
		}

		return parameterarr;

	}

	/**
	 * Set the Actual Parameters
	 * 
	 * @param Variable
	 *            [] parameters
	 */
	public void setParameters(Variable[] parameter) {
		int paramCounter;
		// Each call replaces all previous parameters; a later duplicate name overwrites an earlier
		// one.
		m_actualParams.clear();
		if (parameter != null) {
			for (paramCounter = 0; paramCounter < parameter.length; paramCounter++) {
				m_actualParams.put(parameter[paramCounter].getName(), parameter[paramCounter]);
			}
		}
	}

	/**
	 * Validate if all the Required name-values for the Job is set
	 * 
	 */
	public boolean validateRequiredParameters() {

		ParameterDisplayInfo[] pdInfo = null;
		int counter;
		String name = null;
		Parameter param = null;
		boolean val;

		if (m_parameterMetadata != null && m_parameterMetadata.getParameterDisplayInfo() != null) {
			pdInfo = m_parameterMetadata.getParameterDisplayInfo();
			for (counter = 0; counter < pdInfo.length; counter++) {
				// Both the metadata's required flags and the custom names are checked; the first
				// incomplete parameter returns false.
				if (pdInfo[counter].getParameterRequired()) {
					name = pdInfo[counter].getParameterName();
					param = (Parameter) m_actualParams.get(name);
					val = ParamUtil.isCompleteParameter(param);
					if (!val) {
						return false;
					}
				}
			}
		}

		if (m_Custom_Required_Parameter_Names != null && m_Custom_Required_Parameter_Names.length > 0) {
			for (counter = 0; counter < m_Custom_Required_Parameter_Names.length; counter++) {
				name = m_Custom_Required_Parameter_Names[counter];
				param = (Parameter) m_actualParams.get(name);
				val = ParamUtil.isCompleteParameter(param);
				if (!val) {
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * @return targetType
	 */
	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * @param targetType
	 */
	public void getTargetType(String targetType) {
		m_targetType = targetType;
	}

	/**
	 * Gets the setup data from the ParameterMetadata
	 */
	public void populateData(ParametersMetadata parametersMetadata, String jobType, String targetType) {

		m_jobType = jobType;
		m_targetType = targetType;
		m_parameterMetadata = parametersMetadata;

		m_parametersContext.setParametersMetadata(m_parameterMetadata);
		m_parametersContext.setJobType(jobType);

		String uiAction = m_flagsBean.getAction();
		// Every create-like action is mapped to the single "createLike" action the context
		// expects.
		if (JobUtil.isCreateLikeAction(uiAction)) {
			uiAction = "createLike"; // set correct action
			// mapping
		}
		m_parametersContext.setUIAction(uiAction);

	}

	/**
	 * Adds the fixed set of % agent property names (with localized descriptions and no values) in front of the given
	 * target properties, plus the corrective action properties for corrective action contexts.
	 * 
	 * @param eventClasses
	 * @param locale
	 * @param numKeyColumns
	 * @param keyColumns
	 * @param msPolicyType
	 * @param msViolCtxtColumns
	 */
	public void setTargetProperties(TargetProperty[] targetProperty, String[] eventClasses, Locale locale,
			int numKeyColumns, String[] keyColumns, int msPolicyType, String[] msViolCtxtColumns) {

		// A null array is stored as is, with none of the fixed or corrective action properties
		// added.
		if (targetProperty != null) {

			List propList = new ArrayList();

			// Add the existing properties from the target metadata and the
			// additional props
			for (int i = 0; i < targetProperty.length; i++) {
				propList.add(targetProperty[i]);
			}

			// Get the localized value of the properties
			ResourceBundle jobsRB = ResourceBundle.getBundle(JobsResource.class.getName(), locale);
			// Add the fixed properties from above
			for (int i = 0; i < s_agentProperty.length; i++) {
				TargetProperty prop = new TargetProperty(s_agentProperty[i], jobsRB.getString(s_agentPropertyID[i]),
						null);
				// Inserting at index i puts the four agent properties first, in their array order,
				// ahead of the target properties.
				propList.add(i, prop);
			}

			boolean hasMetricAlert = false;
			/* Check if we are processing a metric alert */
			hasMetricAlert = JobUtil.contains(eventClasses, "metric_alert");

			/*
			 * The corrective action properties are only added for corrective action contexts. For userCA they are
			 * only added if it is a Metric-Alert Job.
			 */
			String ctxType = m_flagsBean.getCtxType();

			// userCA gets corrective action properties only for metric alerts; the other three
			// context types always get them.
			if (("userCA".equals(ctxType) && hasMetricAlert)
					|| "msTargetCA".equals(ctxType)
					|| "msTemplateCA".equals(ctxType)
					|| "targetCA".equals(ctxType)) {
				TargetProperty prop;

				// policy violations get a %policy% property instead of the
				// metric properties
				if (msPolicyType == 2) {
					prop = new TargetProperty("%policy%", jobsRB.getString("PROP_POLICY_NAME_DESC"), null);
					propList.add(prop);
				} else {
					// metric
					prop = new TargetProperty("%metric%", jobsRB.getString("PROP_METRIC_DESC"), null);
					propList.add(prop);

					// metric value
					prop = new TargetProperty("%metric_value%", jobsRB.getString("PROP_METRIC_VALUE_DESC"), null);
					propList.add(prop);
				}

				// timestamp
				prop = new TargetProperty("%timestamp%", jobsRB.getString("PROP_TIMESTAMP_DESC"), null);
				propList.add(prop);

				// severity
				prop = new TargetProperty("%severity%", jobsRB.getString("PROP_SEVERITY_DESC"), null);
				propList.add(prop);

				// loop to add key column values (key_value_)
				for (int i = 0; i < numKeyColumns; i++) {
					String propName = "%key_value_" + keyColumns[i] + "%";
					prop = new TargetProperty(propName, jobsRB.getString("PROP_KEY_VALUE_DESC"), null);
					propList.add(prop);
				}

				// for msg_template context values (context_value)
				if (msViolCtxtColumns != null) {
					for (int i = 0; i < msViolCtxtColumns.length; i++) {
						String propName = "%context_value_" + msViolCtxtColumns[i] + "%";
						prop = new TargetProperty(propName, jobsRB.getString("PROP_CONTEXT_VALUE_DESC"), null);
						propList.add(prop);
					}
				}

				// metric name and metric column name
				if (msPolicyType == 1) {
					// metric internal name
					prop = new TargetProperty("%metric_internal_name%", jobsRB.getString("PROP_METRIC_NAME_DESC"), null);
					propList.add(prop);

					// metric_column name
					prop = new TargetProperty("%metric_column_internal_name%",
							jobsRB.getString("PROP_COLUMN_NAME_DESC"), null);
					propList.add(prop);
				}
			}

			targetProperty = new TargetProperty[propList.size()];
			targetProperty = (TargetProperty[]) propList.toArray(targetProperty);
		}

		m_targetProperty = targetProperty;
		m_parametersContext.setTargetProperties(m_targetProperty);

	}

	/**
	 * @return Returns the targetProperty.
	 */
	public TargetProperty[] getTargetProperties() {
		return m_targetProperty;
	}

	/**
	 * 
	 * @return Map
	 */
	public HashMap getActualParams() {
		return m_actualParams;
	}

	/**
	 * @return Returns the s_agentProperty.
	 */
	public static String[] getDiscountedPropertiesList() {
		return s_agentProperty;
	}
}
