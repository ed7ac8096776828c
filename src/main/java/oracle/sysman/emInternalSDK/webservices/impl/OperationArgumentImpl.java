package oracle.sysman.emInternalSDK.webservices.impl;

import oracle.sysman.emInternalSDK.webservices.api.ArgType;
import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.ArrayPrototype;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.ComplexPrototype;
import oracle.webservices.mdds.EnumerationPrototype;
import oracle.webservices.mdds.Prototype;
import oracle.webservices.mdds.UnionPrototype;

/**
 * Wrapper class to provide MDDS implementation of Operation
 * arguments
 */
class OperationArgumentImpl implements OperationArgument
{
    private Prototype m_prototype   = null;
    private String    m_argName     = null;
    private ArgType   m_embeddedArgType = null;

    /**
     * m_argName stays null when the single-argument constructor is used, and that null is passed
     * on to the built ArgType.
     */
    public OperationArgumentImpl(Prototype arg, String argName)
    {
        m_prototype = arg;
        m_argName = argName;
    } // end constructor

    public OperationArgumentImpl(Prototype arg)
    {
        m_prototype = arg;
    } // end constructor
    

    /**
     * Returns the name of the argument
     *
     * @return the name of the argument
     */
    @Override
    public String getArgumentName()
    {
        return this.m_argName;
    } // end getArgumentName()

    /**
     * @return ArgType indicating the type of the argument
     */
    @Override
    public ArgType getArgumentType() throws SoapTestException
    {
        // The ArgType is built once and cached. A value given through setArgumentValue replaces
        // the cache, so after that call this returns the caller's instance.
        if (m_embeddedArgType == null)
        {
            try
            {
                if(m_prototype instanceof ComplexPrototype)
                {
                    m_embeddedArgType = new ComplexArgTypeImpl((ComplexPrototype)m_prototype, m_argName);
                }
                else
                    if(m_prototype instanceof ArrayPrototype)
                    {
                        m_embeddedArgType = new ArrayArgTypeImpl((ArrayPrototype)m_prototype, m_argName);
                    }
                    else
                        if(m_prototype instanceof AtomicPrototype)
                        {
                            // could be either an enumeration or union PROTOTYPE
                            if(m_prototype instanceof EnumerationPrototype)
                            {
                                m_embeddedArgType =
                                    new EnumerationArgTypeImpl((EnumerationPrototype)m_prototype,
                                                               m_argName);
                            }
                            else
                                if(m_prototype instanceof UnionPrototype)
                                {
                                    m_embeddedArgType =
                                        new UnionArgTypeImpl((UnionPrototype)m_prototype,
                                                             m_argName);
                                }     
                                else
                                {
                                    m_embeddedArgType =
                                        new SimpleArgTypeImpl((AtomicPrototype)m_prototype, m_argName);
                                }
                        }                                
            }
            catch(Exception ex)
            {
                throw new SoapTestException(ex);
            }
        }   
        // Null if the prototype is none of the handled kinds.
        return m_embeddedArgType;
    } // end getArgumentType()


    /**
     * Sets the argument instance
     *
     * @param filledInArg an instance of ArgType representing the argument value.
     *        This instance will be used by the operation execution.
     */
    @Override
    public void setArgumentValue(ArgType filledInArg)
    {
        m_embeddedArgType = filledInArg;
    } // end setArgumentValue()

    /**
     * Assumes the stored ArgType is an ArgTypeImpl; anything else fails the cast. Throws
     * NullPointerException if no type has been built or set yet.
     */
    protected Object getArgumentValue()
    {
        return ((ArgTypeImpl)m_embeddedArgType).getValue();
    }
    
} // end class
