/*
 * Holds one parameter as three strings (type, name and value) and does no conversion of the value.
 * Each is method compares m_parameterType with one constant, ignoring case. The eleven tested
 * constants all differ even ignoring case, so a bean answers true to at most one is method.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * Class to store a parameter with its type, name and value.
 * 
 */
public class ParameterBean implements Cloneable {
	
	/**
	 * No is method tests PARAMETER, PARAMETER_TYPE, PARAMETER_NAME or PARAMETERS; each of the
	 * remaining eleven constants is matched by exactly one is method.
	 */
	public final static String PARAMETER= "Parameter";
	public final static String PARAMETER_TYPE= "TYPE";
	public final static String PARAMETER_NAME= "NAME";
	public final static String PARAMETERS= "Parameters";
	public final static String BIND_VAR= "BindVar";
	public final static String ENV_VAR= "EnvVar";
	public final static String CMDLINE= "CmdLine";
	public final static String PROCESS_INPUT= "ProcessInput";
	public final static String CONNECTION= "Connection";
	public final static String INTEGER= "int";
	public final static String STRING= "String";
	public final static String STRINGARRAY= "StringArray";
	public final static String BOOLEAN= "boolean";
	public final static String SCHEMA_METADATA= "Metadata";
	public final static String PROPERTIES= "Properties";
	
	/**
	 * All three fields start null, and every is method calls equalsIgnoreCase on m_parameterType,
	 * so setParameterType must be called before any of them.
	 */
	private String m_parameterType=null;
	private String m_parameterValue=null;
	private String m_parameterName=null;
	
	
	/**
	 * Construtor
	 *
	 */
	public ParameterBean() {
		
	}
	
	
	public void setParameterType(String parameterType) {
		m_parameterType = parameterType;
	}
	
	
	public String getParameterType() {
		return m_parameterType;
	}
	
	
	/**
	 * The value is kept as text whatever the type; an int parameter holds "5" as a string, and
	 * nothing here converts it.
	 */
	public void setParameterValue(String parameterValue) {
		m_parameterValue = parameterValue;
	}
	
	
	public String getParameterValue() {
		return m_parameterValue;
	}
	
	
	public void setParameterName(String parameterName) {
		m_parameterName = parameterName;
	}
	
	
	public String getParameterName() {
		return m_parameterName;
	}
	
	
	
	public boolean isConnection() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.CONNECTION)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Each comparison is whole-string, not a prefix match, so a type of "StringArray" makes this
	 * method true and isString false.
	 */
	public boolean isStringArray() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.STRINGARRAY)) {
			return true;
		}
		return false;
	}
	
	public boolean isString() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.STRING)) {
			return true;
		}
		return false;
	}
	
	
	public boolean isBoolean() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.BOOLEAN)) {
			return true;
		}
		return false;
	}
	
	
	public boolean isInteger() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.INTEGER)) {
			return true;
		}
		return false;		
	}
	
	
	
	public boolean isBindVar() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.BIND_VAR)) {
			return true;
		}
		return false;		
	}
	
	
	public boolean isEnvVar() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.ENV_VAR)) {
			return true;
		}
		return false;		
	}
	
	
	public boolean isCmdLine() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.CMDLINE)) {
			return true;
		}
		return false;		
	}
	
	
	public boolean isProcessInput() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.PROCESS_INPUT)) {
			return true;
		}
		return false;		
	}
	
	
	public boolean isMetadata() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.SCHEMA_METADATA)) {
			return true;
		}
		return false;		
	}
	
	
	
	public boolean isProperties() {
		if (m_parameterType.equalsIgnoreCase(ParameterBean.PROPERTIES)) {
			return true;
		}
		return false;		
	}
	
	
	
	/** 
	 * This method formats the contents of the bean for output.
	 * @return string for output
	 */
	public String toString() {
		
		StringBuffer buff = new StringBuffer();
		
		// The name is not printed; only the type and value follow the header.
		buff.append("\n=====Parameter=====");
		buff.append("\nParameter Type         = " + m_parameterType);
		buff.append("\nParameter Value        = " + m_parameterValue);
				
		return buff.toString();
	}
	
	
	
	/**
	 * Performs a clone
	 * 
	 * Shallow clone;
	 */
	public Object clone() throws CloneNotSupportedException {
		
		 // Object.clone copies the three String references, and because String is immutable, later
		 // setter calls on either copy leave the other unchanged.
		 return super.clone();		
		 
	}
	
	
}
