package oracle.sysman.emInternalSDK.webservices.impl;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.api.SimpleArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.UnionPrototype;

// impl of an atomic data type (ie: not complex)
class SimpleArgTypeImpl extends ArgTypeImpl implements SimpleArgType
{
    protected AtomicPrototype m_prototype = null;
    protected String             m_argName   = null;
    protected Object m_dataVal = null;

    public SimpleArgTypeImpl(AtomicPrototype prototype, String argName)
    {
        m_prototype = prototype;
        m_argName = argName;
    } // end constructor

    /**
     * Get the argument name.
     */
    @Override
    public String getName()
    {
        return m_argName;
    } // end getName()

    @Override
    public void setValue(Object value) throws SoapTestException
    {
        // A null value for a type whose name contains "string" (or "String") is stored as an empty
        // string, so it goes out as empty content rather than as absent.
        m_dataVal = value;
      // a missing string value defaults to an empty string
      if((m_dataVal == null) && getType() != null && 
         (getType().equalsIgnoreCase("string") || 
          getType().indexOf("string") > -1 ||
                  getType().indexOf("String") > -1))
      {
        m_dataVal = new String();
      }

        // Re-applies the current parent, presumably so the parent sees the new value.
        setParent(m_parentArg);
    } // end setValue()

    @Override
    public Object getValue()
    {
        // a missing string value defaults to an empty string
        try
        {
      // Exceptions from getType are swallowed here, so the value is returned as it is, possibly
      // null.
      if((m_dataVal == null) && getType() != null && 
         (getType().equalsIgnoreCase("string") || 
          getType().indexOf("string") > -1 ||
                  getType().indexOf("String") > -1))
      {
        m_dataVal = new String();
      }
        }
        catch(Exception e){}
        return m_dataVal;
    } // end getValue()

    @Override
    public boolean isUnion()
    {
        if(m_prototype instanceof UnionPrototype)
        {
            return true;
        }
        return false;
    }// end isUnion()

    @Override
    public void setIsAttribute(boolean att)
    {
        m_isAttr = att;
    } // end setIsAttribute()
    
    /**
     * Returns the data type of this argument. This information is useful
     * when displaying arguments.  If this information is known, a string
     * will be returned that will be set by an implementation dependant
     * constant.
     * @return the Data type of this argument
     */
    @Override
    public String getType() throws SoapTestException
    {
        String basicType = null;
        try
        {
            basicType = m_prototype.getType();
            return basicType;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    } // end getType()

    /**
     * Returns the qualified type name of this argument's type.
     */
    @Override
    public QName getQName() throws SoapTestException
    {
        QName name = null;
        try
        {
            name = m_prototype.getQName();
            return name;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }                
    } // end getQName()

    //the remaining return the restriction facets of the type,
    //ie: ranges or patterns etc...
    @Override
    public Object getMinInclusive()
    {
        return m_prototype.getMinInclusive();
    } // end getMinInclusive()

    @Override
    public Object getMaxInclusive()
    {
        return m_prototype.getMaxInclusive();
    } // end getMaxInclusive()

    @Override
    public Object getMinExclusive()
    {
        return m_prototype.getMinExclusive();
    } // end getMinExclusive()

    @Override
    public Object getMaxExclusive()
    {
        return m_prototype.getMaxExclusive();
    } // end getMaxExclusive()

    @Override
    public int getTotalDigits()
    {
        return m_prototype.getTotalDigits();
    } // end getTotalDigits()

    @Override
    public int getFractionDigits()
    {
        return m_prototype.getFractionDigits();
    } // end getFractionDigits()

    @Override
    public int getLength()
    {
        // A length of -1 from the prototype means no length facet. In that case the length of the
        // current value's text is reported, for example 5 for "hello".
        if((m_prototype.getLength() == -1) &&
           (m_dataVal != null))
        {
            return m_dataVal.toString().length();
        }
        return m_prototype.getLength();
    } // end getLength()

    @Override
    public int getMaxLength()
    {
        return m_prototype.getMaxLength();
    } // end getMaxLength()

    @Override
    public int getMinLength()
    {
        return m_prototype.getMinLength();
    } // end getMinLength()

    @Override
    public String getPattern()
    {
        return m_prototype.getPattern();
    } // end getPattern();

    
} // end class
