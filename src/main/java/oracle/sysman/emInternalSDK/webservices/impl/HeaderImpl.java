package oracle.sysman.emInternalSDK.webservices.impl;

import oracle.sysman.emInternalSDK.webservices.api.Header;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.HeaderPrototype;

// Wrapper class to provide MDDS implementation of header
class HeaderImpl extends ComplexArgTypeImpl implements Header
{
    HeaderPrototype m_prot = null;
    
    /**
     * The prototype is passed as the parent's complex prototype with no argument name, and is also
     * kept here typed as a header so the style, encoding and use getters can reach it.
     */
    public HeaderImpl(HeaderPrototype prototype) throws SoapTestException
    {
        super(prototype, null);
        m_prot = prototype;
    } // end constructor

    /**
     * Return integer representation of the style value.
     */
    @Override
    public int getStyle() throws SoapTestException
    {
        // Any failure from the prototype is rethrown as SoapTestException, so callers handle a
        // single checked type.
        try
        {
            return m_prot.getStyle();
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    } // end getStyle

    /**
     * Return the string representation of the encoding style.
     */
    @Override
    public String getEncodingStyle() throws SoapTestException
    {
        try
        {
            return m_prot.getEncodingStyle();
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    } // end getEncodingStyle()

    /**
     * Return the integer representation of the use value for the
     * arguments to this header.
     */
    @Override
    public int getUse() throws SoapTestException
    {
        try
        {
            return m_prot.getUse();
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    } // end getUse()
}
