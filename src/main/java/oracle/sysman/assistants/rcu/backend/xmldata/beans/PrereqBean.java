package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import java.util.HashMap;

import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.common.util.RCUFormatter;
import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.RCURegistrationManager;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

/* 
 * Class to store a database prerequisite.
 */

public class PrereqBean 
{
	public final static String  PREREQUISITE = "DBPrerequisite";
	public final static String  PREREQUISITE_TYPE = "PREREQ_TYPE";
	public final static String  PREREQUISITE_DATA_TYPE = "DATA_TYPE";
	public final static String  PREREQUISITE_COMPARE_OPER = "COMPARE_OPERATOR";		
	public final static String  DATA_TYPE_STRING = "STRING";
	public final static String  DATA_TYPE_NUMBER = "NUMBER";
	public final static String  DATA_TYPE_VERSION = "VERSION";
		
	public final static String  SOFT = "SOFT";
	public final static String  PREREQUISITE_IDENTIFIER  = "PrereqIdentifier";
	public final static String  PREREQUISITE_VALUE  = "PrereqValue";
	public final static String  PREREQUISITE_ERRMSG  = "PrereqErrorMsg";		
	public final static String  NLS_ID = "nls_id";
	public final static String  UNIT  = "unit";
	
	/**
	 * Defaults apply when the XML leaves an attribute out: an init-parameter check, equality,
	 * string comparison, hard rather than soft.
	 */
	protected PrereqType 	m_prereqType = PrereqType.INITPARAM; 	// PREREQ_TYPE	
	protected Operator  	m_oper = Operator.EQ; 						// COMPARE_OPERATOR
	protected boolean		m_softPrereqType = false;						// PREREQ_TYPE = SOFT
	protected String		m_dataType = PrereqBean.DATA_TYPE_STRING;		// DATA_TYPE 
	protected String		m_identifier = null;							// PREREQUISITE_IDENTIFIER
	protected String 		m_value = null;									// PREREQUISITE_VALUE
	protected String		m_customErrMsg = null;						// PREREQUISITE_ERRMSG
	protected String		m_nlsId;										// nls_id
	protected String 		m_unit;											// unit
	protected ValidIfSetBean m_validIfSetBean = null;	
	private String compId;
	//Constructor
	public PrereqBean()
	{
	}

	//Constructor
	public PrereqBean(PrereqBean bean)
	{
		// With no variables the identifier is copied unchanged.
		initialize(bean, null);
		
	}
	
	public PrereqBean(PrereqBean bean, HashMap<String, String> variables)
	{
		initialize(bean, variables);
	}	
	
	
	/**
	 * Copies every field of the source; only the identifier is run through variable substitution,
	 * and the valid-if set is rebuilt with the same variables. A null source leaves the defaults
	 * in place.
	 */
	public void initialize(PrereqBean bean, HashMap<String, String> variables)
	{
		if (bean != null)
		{
			m_prereqType = bean.getPrereqType();	 	
			m_oper = bean.getOperator();
			m_dataType = bean.getDataType();
			String prereqIdentifier = bean.getIdentifier();

	
			if (variables != null)
			{		
				try
				{
					// If substitution fails, the unsubstituted identifier is kept so the copy is
					// still usable.
					prereqIdentifier = VariableSubstUtil.substituteVariables(prereqIdentifier, variables);				
				}
				catch(VariableSubstException ex)
				{
					//Keep the original identifier
				}
			}
			
			compId = bean.getComponentId();
			m_identifier = prereqIdentifier;
			// The value is copied as is, never substituted.
			m_value = bean.getValue();		
			m_customErrMsg = bean.getCustomErrorMsg();
			m_nlsId = bean.getNlsId();
			m_unit = bean.getUnit();		
			m_softPrereqType = bean.isSoftPrereqType();
			if (bean.getValidIfSetBean() != null)
			{
				m_validIfSetBean = new ValidIfSetBean(bean.getValidIfSetBean(), variables);
			}
		}	
	}
	
	
	
	/**
	 * This method returns the error message text to display 
	 * for the prerequisite. The methods returns in following
	 * order.
	 * 
	 * 1.  The text for the NLS id from the component's resource
	 *     bundle or the default resource bundle of the repository
	 *     configuration.
	 * 
	 * 2.  The error string registered for the custom error message.
	 *     
	 * 3.  Otherwise the custom error message itself.
	 * 
	 * @return   String containing the error message to display for the prerequisite
	 */
	public String getNLSErrorMsg()
	{
		// Lookup order: NLS id in the component or default bundle, then the registered error
		// string for the custom message, then the custom message text.
		String returnString = null;
	
		RCUModel model = SingletonRCUModel.getModel();
		RepositoryConfigManager repConfigMgr = null;
		
		if (model != null)
		{
			repConfigMgr  = model.getRepConfigManager();
		}

		if (repConfigMgr != null)
		{		

			String defaultRscBundle = null;
			if (repConfigMgr.getResourceBundlePackage() != null)
			{
				defaultRscBundle = repConfigMgr.getResourceBundlePackage();
			}			

			// The component's own bundle is tried before the repository default bundle.
			String rscBndl = RCURegistrationManager.getInstance().getResourceBundleClassName(getComponentId());
			returnString = Resource.getMessageWithCustomResource(rscBndl, defaultRscBundle, m_nlsId);
		}

		
		if (returnString == null)
		{
			String msgId = null;
			String errMsg = null;
			String customErrMsg = getCustomErrorMsg();
			if (customErrMsg != null && model != null)
			{ 
				// The registered error string is looked up only when a model is present;
				// otherwise the custom message text is returned.
				msgId = model.getCustomErrorMsgID(customErrMsg);
				errMsg = RCUResource.getErrorString(msgId);
			}			

			if (errMsg != null) 
			{
				returnString = errMsg;
			}
			else 
			{
				returnString = getCustomErrorMsg();
			}
		}

		
		return returnString;	
	}
	
	
	/**
	 * Returns a deep copy of this object
	 * 
	 * @return PrereqBean containing a deep copy of the calling object
	 */
	public PrereqBean deepClone()
	{
		// Goes through the copy constructor without variables, so the identifier is not
		// substituted.
		PrereqBean cloneBean = new PrereqBean(this);
				
		return cloneBean;
	}

	/**
	 * Returns the m_prereqType.  
	 * @return m_prereqType
	 */
	public PrereqType getPrereqType()
	{
		return m_prereqType;
	}

	/**
	 * Sets the m_prereqType.  
	 * @param type
	 */
	public void setPrereqType(PrereqType type)
	{
		m_prereqType = type;
	}

	/**
	 * Returns the m_dataType.  
	 * @return m_dataType
	 */
	public String getDataType()
	{
		return m_dataType;
	}

	/**
	 * Sets the m_dataType.  
	 * @param type
	 */
	public void setDataType(String type)
	{
		m_dataType = type;
	}

	/**
	 * Returns the m_oper.  
	 * @return m_oper
	 */
	public Operator getOperator()
	{
		return m_oper;
	}

	/**
	 * Sets the m_oper.  
	 * @param op
	 */
	public void setOperator(Operator op)
	{
		m_oper = op;
	}


	/**
	 * Sets the m_prereqType = SOFT status.  
	 * @param type
	 */
	public void setSoftPrereqType(boolean type)
	{
		m_softPrereqType = type;
	}


	/**
	 * Returns the value of the if m_prereqType = SOFT status.  
	 * @return m_softPrereqType
	 */
	public boolean isSoftPrereqType()
	{
		return m_softPrereqType;
	}
	
	/**
	 * Returns the m_identifier.  
	 * @return m_identifier
	 */
	public String getIdentifier()
	{
		return m_identifier;
	}

	/**
	 * Sets the m_identifier.  
	 * @param ident
	 */
	public void setIdentifier(String ident)
	{
		m_identifier = ident;
	}

	/**
	 * Returns the m_value.  
	 * @return m_value set
	 */
	public String getValue()
	{
		return m_value;
	}
	
	/**
	 * Returns the m_value plus unit.  
	 * @return m_value set
	 */
	public String getValueWithUnit()
	{
		// With a missing value or unit the raw value comes back; a unit other than MB or KB adds
		// nothing, e.g. "512" with "mb" gives "512 MB".
		if (m_unit == null || m_value == null)
			return m_value;
		
		String value = m_value;
		if (m_unit.equalsIgnoreCase("MB"))
		{
			value = value + " MB";
		}		  
		else if (m_unit.equalsIgnoreCase("KB"))
		{
			value = value + " KB";
		}		  
		return value;
	}

	/**
	 * Sets the m_value.  
	 * @param val
	 */
	public void setValue(String val)
	{
		m_value = val;
	}

	/**
	 * Returns the m_customErrMsg.  
	 * @return m_customErrMsg
	 */
	public String getCustomErrorMsg() 
	{
		//Adjust file separators contained in the message
		m_customErrMsg = RCUFormatter.updateFileSeparator(m_customErrMsg);
		return m_customErrMsg;
	}

	/**
	 * Sets the m_customErrMsg.  
	 * @param errMsg
	 */
	public void setCustomErrorMsg(String errMsg) 
	{
		m_customErrMsg = errMsg;
	}

	/**
	 * Sets the m_nlsId
	 * @param id
	 */
	public void setNlsId(String id)
	{
		m_nlsId = id;
	}
	
	/**
	 * Returns the m_nlsId
	 * @return m_nlsId
	 */
	public String getNlsId()
	{
		return m_nlsId;
	}	
	

	/**
	 * Sets the m_unit
	 * @param unit
	 */
	public void setUnit(String unit)
	{
		m_unit = unit;
	}
	
	/**
	 * Returns the m_unit
	 * @return m_unit
	 */
	public String getUnit()
	{
		return m_unit;
	}	
	
	
	/**
	 * Returns the m_validIfSetBean.  
	 * @return m_validIfSetBean
	 */
	public ValidIfSetBean getValidIfSetBean() {
		return m_validIfSetBean;
	}
	
	/**
	 * Sets the m_validIfSetBean.  
	 * @param query
	 */
	public void setValidIfSetBean(ValidIfSetBean query) {
		m_validIfSetBean = query;
	}
	
	
	
	/**
	 * @return Returns the compId.
	 */
	public String getComponentId() {
		return compId;
	}
	/**
	 * @param compId The compId to set.
	 */
	public void setComponentId(String compId) {
		this.compId = compId;
	}
	
	/**
	 * Boolean method to check if this prerequisite bean has any valid-if queries
	 * 
	 * @return boolean, true if this prerequisite bean has non-empty valid-if query
	 */
	public boolean hasValidIfQuerries() {
		// A valid-if set counts only if at least one entry carries a query.
		if (m_validIfSetBean != null && m_validIfSetBean.getNumValidIfListWithQuery() > 0) {
			return true;
		}
		return false;
	}
	
	/** 
	 * This method formats the contents of the bean for output.
	 *
	 * @return string for output
	 */
	public String toString() 
	{		
		StringBuffer buff = new StringBuffer();		
		
		buff.append("\n===PrerequisiteBean===");
		// Throws NullPointerException if the prereq type was set to null.
		buff.append("\nPrereqType = " ).append(m_prereqType.toString());
		buff.append("\nDataType = ").append(m_dataType);		
		buff.append("\nOperator = ").append(m_oper);		
		buff.append("\nIdentifier = ").append(m_identifier);
		buff.append("\nValue = ").append(m_value);			
		buff.append("\nError Msg = ").append(m_customErrMsg);		
		buff.append("\nNLS_ID = ").append(m_nlsId);		
		buff.append("\nUnit = ").append(m_unit);			
		
		return buff.toString();	
	}		
}
