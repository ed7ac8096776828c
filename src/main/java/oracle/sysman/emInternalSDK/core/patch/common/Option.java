package oracle.sysman.emInternalSDK.core.patch.common;

import java.text.MessageFormat;

/**
 * Represents an option. An option consists of a name and a value.
 *
 */

public class Option implements Cloneable
{
	
	private String			name;

	private OptionValue		value;

	private Boolean			enabled;

	private Boolean			rendered;

	/**
	 * 
	 * This constructor creates an <code>Option</code> from the option name
	 * 
	 * @param optionName
	 *            : name of the option
	 */

	public Option(String optionName)
	{
		name = optionName;
		// An option created from just a name starts with an empty string value, enabled and
		// rendered.
		value = new OptionValue("");
		enabled = true;
		rendered = true;
	}

	/**
	 * This constructor creates an <code>Option</code> from the option name and option value
	 * 
	 * @param optionName
	 *            : name of the option
	 * @param optionValue
	 *            : value of the option
	 */
	public Option(String optionName, String optionValue)
	{
		name = optionName;
		value = new OptionValue(optionValue);
		enabled = true;
		rendered = true;
	}

	/**
	 * This constructor creates an <code>Option</code> from the option name and an instance of OptionValue
	 * 
	 * @param optionName
	 *            : name of the option
	 * @param optionValue
	 *            : value of the option
	 */
	public Option(String optionName, OptionValue optionValue)
	{
		name = optionName;
		value = optionValue;
		enabled = true;
		rendered = true;
	}

	/**
	 * This constructor creates an <code>Option</code> from the option name ,option value ,isEnabled(boolean) and isRendered (boolean)
	 * 
	 * @param optionName
	 *            : name of the option
	 * @param optionValue
	 *            : value of the option
	 * @param isEnabled
	 *            : Whether the option is Enabled or not
	 * @param isRendered
	 *            : Whether the option is Rendered or not
	 */
	public Option(String optionName, String optionValue, boolean isEnabled, boolean isRendered)
	{
		name = optionName;
		value = new OptionValue(optionValue);
		enabled = isEnabled;
		rendered = isRendered;
	}

	/**
	 * 
	 * @return name : the name of the option
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Utility method for displaying appropriate label for a specified option.
	 * 
	 * @return the display name for a given option.
	 */
	public String getDisplayName()
	{
		return PCHelper.getString(name);
	}

	/**
	 * 
	 * @param optionValue
	 *            : optionValue to be applied to an option
	 */
	public void setValue(String optionValue)
	{
		this.value = new OptionValue(optionValue);
	}

	/**
	 * 
	 * @return value of the option
	 */
	public String getValue()
	{
		return value.getValue();
	}

	/**
	 * @param optionValue
	 *            : the OptionValue to be applied to the option
	 */
	public void setOptionValue(OptionValue optionValue)
	{
		value = optionValue;
	}

	/**
	 * @return the OptionValue of the option
	 */
	public OptionValue getOptionValue()
	{
		return value;
	}

	/**
	 * @param isEnabled
	 *            Boolean value for isEnabled 
	 */
	public void setEnabled(Boolean isEnabled)
	{
		this.enabled = isEnabled;
	}

	/**
	 * @return A boolean value indicating whether the option is enabled or not
	 */
	public Boolean IsEnabled()
	{
		return enabled;
	}

	/**
	 * @param isRendered
	 *            Boolean value for isRendered
	 */
	public void setRendered(Boolean isRendered)
	{
		this.rendered = isRendered;
	}

	/**
	 * @return A boolean value indicating whether the option is rendered or not.
	 */
	public Boolean IsRendered()
	{
		return rendered;
	}

	/**
	 * @return the hashCode of the Option
	 */
	public int hashCode()
	{
		final int PRIME = 37;
		int result = 1;
		// Only name and value take part in hashing, matching equals; enabled and rendered are
		// ignored, so two options differing only in those flags are equal.
		result = (PRIME * result) + ((name == null) ? 0 : name.hashCode());
		// OptionValue is compared by its own hashCode and equals; if those are not overridden, two
		// options with equal value strings still differ unless they share one OptionValue object.
		result = (PRIME * result) + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	/**
	 * @return true or false based on option
	 */
	
	public boolean equals(Object object)
	{
		if (this == object) { return true; }
		// Any subclass of Option can compare equal to an Option with the same name and value.
		if ((object instanceof Option) == false) { return false; }
		final Option other = (Option) object;
		if (name == null ? other.name != null : !name.equals(other.name)) { return false; }
		if (value == null ? other.value != null : !value.equals(other.value)) { return false; }
		return true;
	}

	/**
	 * @return Cloned copy of Option
	 */
	public Option clone()
	{
		// The clone shares this option's OptionValue object, so a later OptionValue.setValue on
		// either one changes both.
		Option clonedOpt = new Option(this.name);
		clonedOpt.setEnabled(this.IsEnabled());
		clonedOpt.setRendered(this.IsRendered());
		clonedOpt.setOptionValue(this.value);
		return clonedOpt;
	}

	/**
	 * Convenient way to view the Option.
	 * 
	 * @return Readable representation of the Option.
	 */
	public String toString()
	{
		// Uses the same hash as equals, so equal options print the same text.
		return getClass().getName() + "@" + Integer.toHexString(hashCode());
	}

	 public String toXML()
	    {
	        // Name and value text are inserted as they are, without escaping, so quotes,
	        // ampersands or angle brackets in them end up in the markup unchanged.
	        MessageFormat OPTION_XML = new MessageFormat("<option name=\"{0}\" enabled=\"{1}\" rendered=\"{2}\">{3}</option>");
	        // enabled and rendered are Boolean objects, so a null passed to setEnabled or
	        // setRendered makes this throw a NullPointerException.
	        String xml = OPTION_XML.format(new String[]
	                                               {
	                                                name, enabled.toString(), rendered.toString(), value.toXML()
	                                               });
	        return xml;
	    }
}
