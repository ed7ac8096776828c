/*
 * Describes one argument of a user action: its name, position, type code, required and password
 * flags, display label, current value and list-of-values settings. The validate method checks a
 * candidate value against the required flag and the type, and returns a message from the SwbMsg
 * resource bundle, or null when the value passes. The LOV queries derive their answer from the
 * type code together with the static flag. Subclasses must supply runLov, which receives a
 * parameter map.
 */
package oracle.sysman.emSDK.swb;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.eml.swb.console.SwbMsg;
import oracle.sysman.eml.swb.console.SwbUtil;

public abstract class BaseUserActionArg implements IDiagUserActionArg
{

	/**
	 * Type codes are compared with == in validate and isLov; codes 5 through 7 are the
	 * list-of-values kinds.
	 */
	public static int TYPE_STRING = 1;
	public static int TYPE_TEXT = 2;
	public static int TYPE_INTEGER = 3;
	public static int TYPE_BOOLEAN = 4;
	public static int TYPE_CHOICE = 5;
	public static int TYPE_MULTICHOICE = 6;
	public static int TYPE_SUGGESTCHOICE = 7;

	public static final String BOOLEAN_VALUE_NONE = "none";
	public static final String BOOLEAN_VALUE_TRUE = "true";
	public static final String BOOLEAN_VALUE_FALSE = "false";

	private String m_parameterName; // argument name
	private int m_position; // argument position
	/**
	 * With the default TYPE_STRING, validate applies only the required check until setType changes
	 * the type.
	 */
	private int m_type = TYPE_STRING;
	private boolean m_isRequired = false;
	private String m_description; // argument description
	private String m_value; // maintain argument value from user input
	private String m_label = null;
	private boolean m_password = false;
	private boolean m_staticLov = false;
	private List<BaseLovItem> m_lovValues; // list of values for lov argument
	private List<String> m_lovParameters = null;

	/**
	 * Constructor
	 */
	protected BaseUserActionArg()
	{
		// do nothing
	}

	@Override
	public String getParameterName()
	{
		return m_parameterName;
	}

	public void setParameterName(String parameterName)
	{
		m_parameterName = parameterName;
	}

	@Override
	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	@Override
	public int getPosition()
	{
		return m_position;
	}

	public void setPosition(int position)
	{
		m_position = position;
	}

	@Override
	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	public boolean getIsRequired()
	{
		return m_isRequired;
	}

	public void setIsRequired(boolean isRequired)
	{
		m_isRequired = isRequired;
	}

	@Override
	public String getValue()
	{
		return m_value;
	}

	@Override
	public void setValue(String value)
	{
		m_value = value;
	}

	/**
	 * Falls back to the parameter name when no label was set, so validation messages always have a
	 * name to show.
	 */
	public String getLabel()
	{
		if (m_label == null)
			return m_parameterName;
		else
			return m_label;
	}

	public void setLabel(String label)
	{
		m_label = label;
	}

	public boolean isPassword()
	{
		return m_password;
	}

	public void setPassword(boolean password)
	{
		m_password = password;
	}

	/**
	 * The checks are chained with else-if, so at most one message is returned and the required
	 * check wins. For example, a required integer argument given "" yields the required message,
	 * not the number message.
	 */
	public String validate(String value)
	{

		StringBuilder errorMsg = new StringBuilder();

		// Messages follow the locale of the current execution context, not the default locale of
		// the JVM.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle resourceBundle = ResourceBundle
				.getBundle(SwbMsg.class.getName(), locale);

		if (getIsRequired() && SwbUtil.isEmpty(value))
		{
			String msg = resourceBundle.getString("REQUIRED_ARGUMENT");
			// MessageFormat puts the label into the {0} placeholder of the bundle text.
			msg = MessageFormat.format(msg, getLabel());
			errorMsg.append(msg);
		}
		else if (getType() == TYPE_INTEGER && !SwbUtil.isInteger(value))
		{
			String msg = resourceBundle
					.getString("NOT_A_VALID_NUMBER_ARGUMENT");
			msg = MessageFormat.format(msg, getLabel());
			errorMsg.append(msg);
		}
		else if (getType() == TYPE_BOOLEAN && !SwbUtil.isBoolean(value))
		{
			String msg = resourceBundle
					.getString("NOT_A_VALID_BOOLEAN_ARGUMENT");
			msg = MessageFormat.format(msg, getLabel());
			errorMsg.append(msg);
		}
		
		// An empty builder means no check failed, and null signals a valid value to callers.
		if (errorMsg.length() > 0)
			return errorMsg.toString();
		else
			return null;
	}

	/**
	 * Receives named parameter values and may fail with DiagException.
	 */
	public abstract void runLov(Map<String, String> parameters)
			throws DiagException;

	public void setLovValues(List<BaseLovItem> lovValues)
	{
		this.m_lovValues = lovValues;
	}

	public List<BaseLovItem> getLovValues()
	{
		return this.m_lovValues;
	}

	public void setLovParameters(List<String> m_lovParameters)
	{
		this.m_lovParameters = m_lovParameters;
	}

	public List<String> getLovParameters()
	{
		return m_lovParameters;
	}

	public void setStaticLov(boolean m_staticLov)
	{
		this.m_staticLov = m_staticLov;
	}

	public final boolean isLov()
	{
		boolean isLov = false;
		// TYPE_CHOICE, TYPE_MULTICHOICE and TYPE_SUGGESTCHOICE are the list-of-values kinds.
		if (m_type == TYPE_CHOICE || m_type == TYPE_MULTICHOICE
				|| m_type == TYPE_SUGGESTCHOICE)
			isLov = true;
		return isLov;
	}

	public final boolean isDynamicLov()
	{
		boolean isDynamicLov = false;
		// For a type that is not a list of values, both isDynamicLov and isStaticLov return false
		// whatever the static flag says. For example, type 3 with the static flag set gives false
		// from both.
		if (isLov() && !m_staticLov)
			isDynamicLov = true;
		return isDynamicLov;
	}

	public final boolean isStaticLov()
	{
		boolean isStaticLov = false;
		if (isLov() && m_staticLov)
			isStaticLov = true;
		return isStaticLov;
	}
}
