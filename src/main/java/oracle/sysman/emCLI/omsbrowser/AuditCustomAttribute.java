/*
 * Holds one audit custom attribute: its name, display name, value, and a mandatory flag stored as
 * a string. The setter writes the flag as "1" or "0". The public constants name a count key and
 * per-attribute key prefixes, and set a maximum of three attributes.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.PrintStream;

public class AuditCustomAttribute
{
	public static final int MAX_CA_ATTRIBUTES = 3;
	public static final String NUM_CA_ATTRIBUTES = "num_ca_attribs";
	public static final String CA_NAME_PREFIX = "ca_name_";
	public static final String CA_DISP_NAME_PREFIX = "ca_disp_name_";
	public static final String CA_MANDATORY_PREFIX = "ca_mandatory_";
	public static final String CA_VALUE_PREFIX = "ca_value_";	
	
	private String m_name = null;
	private String m_disp_name = null;
	private String m_mandatory = "0";
	private String m_value = null;
	
	public AuditCustomAttribute(String name, String disp_name, String mandatory, String value)
	{
		m_name = name;
		m_disp_name = disp_name;
		// mandatory must be non-null; trimming lets " 0 " read as not mandatory.
		m_mandatory = mandatory.trim();
		m_value = value;
	}

	public String getName()
	{
		return m_name;
	}

	public String getDisplayName()
	{
		return m_disp_name;
	}

	public String getMandatoryString()
	{
		return m_mandatory;
	}

	public boolean isCAMandatory()
	{
		// Any text other than exactly "0", for example "1" or "yes", counts as mandatory.
		return "0".equals(m_mandatory)?false:true;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public void setDisplayName(String dispName)
	{
		m_disp_name = dispName;
	}

	public void setMandatory(boolean isMandatory)
	{
		if(isMandatory){
			m_mandatory = "1";
		} else {
			m_mandatory = "0";
		}
	}

	public void setValue(String value)
	{
		m_value = value;
	}
	public void print(PrintStream out)
	{
		out.print("Name = " + m_name + " Display Name = " + m_disp_name
				+ " Mandatory = " + m_mandatory + " Value = " + m_value);
	}
}
