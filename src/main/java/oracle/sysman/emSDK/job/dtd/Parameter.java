package oracle.sysman.emSDK.job.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents parameter for a given job step.
 * 
 *
 */

public class Parameter
    implements
        XmlPrintable,
        XmlParseable,
        Cloneable, Variable
{
	public static final String TAGNAME = "param";

	private static final String ATTR_PARAM_NAME = "name";
	private static final String ATTR_PARAM_ENCRYPT = "encrypted";
	private static final String ATTR_PARAM_VALUEOF = "valueOf";
	private static final String ATTR_PARAM_LARGEPARAMREF = "largeParamRef";
    
    // An enumeration of the types of values a parameter can contain:
	// a string value, a vector of "paramValues", a large parameter
	// or a credential.
	public static final int PARAM_TYPE_SCALAR = 1;
	/**
	 * VECTOR is 0, not the next value after SCALAR; stored values depend on these numbers, so they
	 * must not be renumbered.
	 */
	public static final int PARAM_TYPE_VECTOR = 0;
	public static final int PARAM_TYPE_LARGE = 2;
    /**
     * Cred parameters can only be built by subclasses through the protected constructor.
     */
    protected static final int PARAM_TYPE_CRED  = 3;

	//
	// Constants used to represent ability of parameter to be
	// included in SQL statements.
	// SAFE_PARAM implies possible to include in SQL statements
	// UNSAFE_PARAM implies not possible to include in SQL
	// statements
	//
	public static final int SAFE_PARAM = 1;
	public static final int UNSAFE_PARAM = 0;


	// For convenience, we encapsulate a parameter by a name/value
	// pair.  The name is represented by a String.  The value is
	// represented either by a String or by a Vector of "parameter
	// values", where each parameter value is a ParameterValue.

	private String  m_paramName = null;
	/**
	 * -1 means no value type yet, which is also the state after valueOf is set.
	 */
	private int     m_paramType = -1;
	private boolean m_encrypted = false;

	private String  m_scalarParamValue = null;
	private Vector  m_vectorParamValues = null;

	private String  m_valueOfParam = null;
	private boolean m_isLargeParamRef = false;
	/**
	 * Defaults to 0, which equals UNSAFE_PARAM.
	 */
	private int m_isSafe = 0;

	private boolean m_required;

	// ----------------------------------------------------------------
	// Public Methods
	// ----------------------------------------------------------------
	
	/** 
	 * Parameter constructor
	 * 
	 * 
	 */
	public Parameter()
	{
	}
	/** 
	 * Parameter constructor
	 * 
     * @param name name of the parameter
     * @param value value of the parameter 
	 * 
	 */
	public Parameter(String name,
					 String value)
	{
		m_paramName        = name;
		m_paramType        = PARAM_TYPE_SCALAR;
		m_encrypted        = false;
		m_scalarParamValue = value;
	}
	/** 
	 * Parameter constructor
	 * 
     * @param name name of the paramter
     * @param value value of the scalar parameter
     * @param encrypted Flag indicating wether the parameter is
     * encrypted or not. 
	 * 
	 */
	public Parameter(String  name,
					 String  value,
					 boolean encrypted)
	{
		m_paramName        = name;
		m_paramType        = PARAM_TYPE_SCALAR;
		m_encrypted        = encrypted;
		m_scalarParamValue = value;
	}
    /** 
     * Parameter constructor
     * 
     * @param name name of the parameter
     * @param values values of the parameter
     * 
     */
	public Parameter(String  name,
					 String[] values)
	{
		m_paramName        = name;
		m_paramType        = PARAM_TYPE_VECTOR;
		m_encrypted        = false;
		
		m_vectorParamValues = new Vector();
		// A null array throws NullPointerException; each string is wrapped in a ParameterValue.
		for (int i = 0; i < values.length; i++) 
        {
            m_vectorParamValues.addElement(new ParameterValue(values[i]));
		}
	}
    /** 
     * Parameter constructor
     * 
     * @param name name of the parameter
     * @param values the values of the parameter
     * @param encrypted Flag indicating wether parameter is encrypted
     * 
     */
	public Parameter(String   name,
					 String[] values,
					 boolean  encrypted)
	{
		m_paramName        = name;
		m_paramType        = PARAM_TYPE_VECTOR;
		m_encrypted        = encrypted;

		m_vectorParamValues = new Vector();
		for (int i = 0; i < values.length; i++) 
        {
            m_vectorParamValues.addElement(new ParameterValue(values[i]));
		}
	}
	
    /**
     * Parameter copy constructor
     * 
     * @param parameter Parameter to copy from.
     */
    public Parameter(Parameter parameter) 
    {
        initFrom( parameter );
    }


    public Parameter(Variable parameter) 
    {
        initFrom( parameter );
    }


    private void initFrom(Variable parameter) 
    {
        m_paramName = parameter.getName();
        // Copy the type and the scalar or vector values.
        m_paramType = parameter.getType().getReposType();
        m_encrypted = parameter.isSaveEncrypted();
        if(isScalar()) {
                m_scalarParamValue = parameter.getValue().getString();
        } else if (isVector()) {
            m_vectorParamValues = new Vector();
            // Elements are copied by reference, so the new vector shares them with the source.
            m_vectorParamValues.addAll(parameter.getValue().getElements());
        }
        if (parameter instanceof Parameter) {
            m_isSafe = ((Parameter) parameter).getIsSafe();
        } else {
            // A missing value counts as unsafe.
            m_isSafe = parameter.getValue() != null && parameter.getValue().isSafe() ? Parameter.SAFE_PARAM : Parameter.UNSAFE_PARAM;
        }
        setRequired( parameter.isRequired());
    }

	public Parameter(String name)
	{
		m_paramName = name;
		m_paramType = PARAM_TYPE_LARGE;
	}


    /**
     * Create a credentials "parameter".  These are paramaters with a set of 'special attributes'
     * that let jobengine know that they are credentials.
     * 
     * @param name
     * @param owner This attribute identifies the owner of this credential
     * @param credParams The entries that make up the credential.
     */
    protected Parameter(String name,
                        String owner,
                        String[] credParams)
    {
        m_paramName     = name;
        m_paramType     = PARAM_TYPE_CRED;

        // For cred parameters the scalar slot holds the owner and the vector holds raw Strings,
        // not ParameterValue objects.
        m_scalarParamValue = owner;

        if( credParams != null )
        {
            m_vectorParamValues = new Vector();
            for( String credParam : credParams )
            {
                m_vectorParamValues.add( credParam );
            }
        }

        m_encrypted = false;
    }
    
	public void setValueOfParam(String paramName)
	{
		// Resetting the type to -1 makes later scalar or vector setters reject values while
		// valueOf is set.
		m_paramType = -1;
		m_valueOfParam = paramName;
	}

	public boolean isLargeParamRef()
	{
		return m_isLargeParamRef;
	}
	public String getValueOfParam()
	{
		return m_valueOfParam;
	}
	public void setScalarValue(
			String value)
			throws SAXException
	{
		if (m_vectorParamValues != null) {
			throw new SAXException(
					"Parameter "
							+ m_paramName
							+ " cannot have both scalar and vector values");
		}

		if( m_valueOfParam != null )
		{
			throw new SAXException( "If valueOf is specified, scalar/vector values cannot be specified" );
		}
        
		if (m_paramType == PARAM_TYPE_LARGE) {
			throw new SAXException("Parameter " + m_paramName +
			" is a large parameter, cannot assign scalar value");
		}

		m_scalarParamValue = value;
		// With largeParamRef set, the scalar is the reference to a large parameter, so the type
		// becomes LARGE; a second call then fails the LARGE check above.
		m_paramType = m_isLargeParamRef ? PARAM_TYPE_LARGE : PARAM_TYPE_SCALAR;

	}


    public void addVectorValue(final ParameterValue value)
        throws SAXException
	{
		if (m_scalarParamValue != null) 
        {
			throw new SAXException( "Parameter " + m_paramName +
                " cannot have both scalar and vector values");
		}

		if( m_valueOfParam != null )
		{
			throw new SAXException( "If valueOf is specified, scalar/vector values cannot be specified" );
		}

		if (m_vectorParamValues == null) 
        {
			// The vector is created before the LARGE check, so a rejected call still leaves an
			// empty vector that later blocks scalar values.
			m_vectorParamValues = new Vector();
		}

		if (m_paramType == PARAM_TYPE_LARGE) 
        {
			throw new SAXException("Parameter " + m_paramName + 
                " is a large parameter, cannot assign scalar value");
		}

		m_vectorParamValues.addElement(value);

		m_paramType = PARAM_TYPE_VECTOR;
	}
    /** 
     * Adds the given values to the vector values of this parameter.
     * 
     * @param values
     */
    public void addVectorValue(Vector values)
        throws SAXException
    {
    if (m_scalarParamValue != null) {
            throw new SAXException("Parameter "
                            + m_paramName
                            + " cannot have both scalar and vector values");
    }

    if( m_valueOfParam != null )
    {
            throw new SAXException( "If valueOf is specified, scalar/vector values cannot be specified" );
    }
    
    if (m_paramType == PARAM_TYPE_LARGE) {
        throw new SAXException("Parameter " + m_paramName +
            " is a large parameter, cannot assign scalar value");
    }

    if (m_vectorParamValues == null) 
        {
        m_vectorParamValues = new Vector();
    }
        
    m_vectorParamValues.addAll(values);
    m_paramType = PARAM_TYPE_VECTOR;
    }

  // Returns true if parameter contains the value specified as String
	public boolean isScalar()
	{
	return m_paramType == PARAM_TYPE_SCALAR;
	}

	// Returns true if parameter contains the values specified as String (Array / vector)
	public boolean isVector()
	{
	return m_paramType == PARAM_TYPE_VECTOR;
	}

	// Returns true if the parameter is a large parameter.
	public boolean isLarge()
	{
	return m_paramType == PARAM_TYPE_LARGE;
	}
    
    /**
     * Returns the type of the parameter.
     * 
     * The returned value is one of PARAM_TYPE_LARGE, PARAM_TYPE_SCALAR,
     * PARAM_TYPE_VECTOR, PARAM_TYPE_CRED, or -1 if not yet set.
     * 
     * @return the type of the parameter.
     */
	public int getParamType()
	{
		return m_paramType;
	}

	// Returns true if the parameter's values are encrypted.
	public boolean isEncrypted()
	{
		return m_encrypted;
	}

	public void setEncrypted(String encrypted)
	{
		if( encrypted != null )
		{
			// Only the text "true", ignoring case, gives true; any other non-null text gives
			// false.
			m_encrypted = new Boolean( encrypted ).booleanValue();
		}
	}

	public void setEncrypted(boolean encrypted)
	{
		m_encrypted = encrypted;
	}

	public void setName(
			String name)
			throws SAXException
	{
		if (name == null || name.length() == 0) {
			throw new SAXException("Parameter name cannot be empty");
		}

		m_paramName = name;
	}
	
	// Return the name of the parameter.
	public String getName()
	{
		return m_paramName;
	}
	
    /**
     * Sets the parameter safety attribute.
     * 
     * The specified parameter value must be one of SAFE_PARAM
     * or UNSAFE_PARAM.
     * 
     * @param isSafe the parameter safety flag
     */
	public void setIsSafe(int isSafe)
	{
		m_isSafe = isSafe;
	}
	
	// Return the safety of the parameter.
	public int getIsSafe()
	{
		return m_isSafe;
	}
	
    /**
     * Returns wether this is a safe parameter.
     * 
     * @return true the parameter is safe.
     */
	public boolean isSafe()
	{
		return m_isSafe == SAFE_PARAM;
	}
	
	public String getScalarValue()
	{
		return m_scalarParamValue;
	}
    /** 
     * This method gets the vector parameter values as a String array.
     * @return String array of vector values, or null if this is not
     * a vector parameter
     */
	public String[] getVectorValues()
	{
        // Cred parameters also hold a vector but return null here, since their elements are
        // Strings, not ParameterValue.
        if (m_paramType != PARAM_TYPE_VECTOR)
        {
            return null;
        }

        int sz = m_vectorParamValues.size();
        String[] values = new String[sz];

        for (int i = 0; i < sz; i++) 
        {
            values[i] = ((ParameterValue) m_vectorParamValues.elementAt(i)).getValue();
        }
        return values;
	}
    /** 
     * 
     * This method gets the parameter values in a Vector
     * @return Vector of parameter values
     */
	public Vector getVector()
	{
		return m_vectorParamValues;
	}

	public void init(Attributes atts)
			throws SAXException
	{
		String name = atts.getValue(ATTR_PARAM_NAME);
		setName(name);

		String encrypted = atts.getValue(ATTR_PARAM_ENCRYPT);

		if (encrypted != null) {
			m_encrypted = new Boolean(encrypted).booleanValue();
		}

		String valueOf = atts.getValue(ATTR_PARAM_VALUEOF);

		if (valueOf != null) {
			// valueOf and largeParamRef are read after the name, so a missing or empty name throws
			// before either is applied.
			setValueOfParam(valueOf);
		}

		String largeParamRef = atts.getValue(ATTR_PARAM_LARGEPARAMREF);

		if (largeParamRef != null) {
			m_isLargeParamRef = new Boolean(largeParamRef).booleanValue();
		}
	}
    
    /**
     * Prints this parameter in XML format.
     * 
     * @param pw the stream to print to.
     */
	public void printXml(
			XmlPrintWriter pw)
	{
		pw.printIndent();
                pw.print('<');
                pw.print(TAGNAME);
                pw.printAttr(ATTR_PARAM_NAME, m_paramName);
                if (m_valueOfParam != null)
                {
                        pw.printAttr(ATTR_PARAM_VALUEOF, m_valueOfParam);
                }
                pw.println(">");
				// Large, cred and valueOf parameters print no body; the encrypted and
				// largeParamRef attributes are never written.
				if (m_paramType == PARAM_TYPE_SCALAR) {
			pw.printPCData(m_scalarParamValue);
                } else if (m_paramType == PARAM_TYPE_VECTOR) {
			int sz = m_vectorParamValues.size();

			for (int i = 0; i < sz; i++) {
				((ParameterValue) m_vectorParamValues.elementAt(i)).printXml(pw);
			}
        }
        pw.println("");

		pw.printIndent();
		pw.endTag(TAGNAME);
	}
    
	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		Parameter parameter = null;

		try
		{
			parameter = (Parameter) super.clone();
		}
		catch (CloneNotSupportedException e)
		{ /* can't happen */
		}

		// Only vector values get a deep copy; a cred parameter's vector is shared between the
		// clone and the original.
		if (m_paramType == PARAM_TYPE_VECTOR)
		{
			int sz = m_vectorParamValues.size();

			parameter.m_vectorParamValues = new Vector(sz);

			for (int i = 0; i < sz; i++)
			{
				parameter.m_vectorParamValues.add(new ParameterValue(((ParameterValue) 
					m_vectorParamValues.elementAt(i)).getValue()));
			}
		}
        parameter.setIsSafe(m_isSafe);

		return parameter;
	}
	public String getClassType()
	{
		JobEngineConstants.ValueType type = getType();
		return (type == null) ? null : type.toString();
	}
	public StructuredObject getValue()
	{
		switch( m_paramType )
		{
		case PARAM_TYPE_SCALAR:
			return m_scalarParamValue == null ? null : new ScalarObject( m_scalarParamValue, isSafe());
		case PARAM_TYPE_VECTOR:
			return new VectorObject( getVectorValues(), isSafe());
		default:
			return null;
		}
	}
    /**
     * @return true if this parameter is to be saved in an 
     * encrypted form and false otherwise.
     */
	public boolean isSaveEncrypted() 
	{
		return m_encrypted;
	}
    /**
     * Gives this parameter the value specified, with some restrictions
     * about types. If this is a scalar parameter then attempts to
     * replace it with a vector or large parameter will be silently ignored.
     * @param value
     */
	public void setValue(StructuredObject value)
	{
		try
		{
			// Non-scalar values are ignored, and a SAXException from setScalarValue is swallowed,
			// so a rejected value leaves the parameter unchanged.
			if (value.getType() == JobEngineConstants.ValueType.SCALAR)
			{
				setScalarValue(value.getString());
			}
		}
		catch (SAXException e)
		{
		}
	}
    /**
     * Returns the ValueType of this parameter
     * @return {@link JobEngineConstants.ValueType}
     */
	public JobEngineConstants.ValueType getType()
	{
		switch (m_paramType)
		{
		case PARAM_TYPE_SCALAR:
			return JobEngineConstants.ValueType.SCALAR;
		case PARAM_TYPE_VECTOR:
			return JobEngineConstants.ValueType.LIST;
		case PARAM_TYPE_LARGE:
			return JobEngineConstants.ValueType.LARGE;
        case PARAM_TYPE_CRED:
            return JobEngineConstants.ValueType.CRED;
		default:
			return null;
		}
	}




    /**
     * Returns the vector entry at the given position as a String,
     * or null if there are no vector entries.
     */
    protected String getVectorElementAt( int pos )
    {
        if( m_vectorParamValues != null && !m_vectorParamValues.isEmpty() )
        {
            // Only valid for cred parameters whose entries are Strings; an out-of-range pos throws
            // ArrayIndexOutOfBoundsException.
            return (String) m_vectorParamValues.elementAt( pos );
        }
        
        return null;
    }

    
    /**
     * @return true if parameter is required
     */
    public boolean isRequired() 
    {
    return m_required;
    }
    
    /**
     * Sets the required property.
     */
    public void setRequired(boolean isRequired) 
    {
    m_required = isRequired;
    }
}
