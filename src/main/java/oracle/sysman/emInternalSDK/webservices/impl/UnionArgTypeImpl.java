/*
 * Extends the simple-type wrapper with access to the member types of a union. The count comes
 * straight from the union prototype. Each member at a given position is wrapped by its kind as an
 * enumeration, a nested union or a plain atomic type, and it carries the union's own argument
 * name. Prototype exceptions are wrapped in SoapTestException.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import oracle.sysman.emInternalSDK.webservices.api.SimpleArgType;
import oracle.sysman.emInternalSDK.webservices.api.UnionArgType;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.mdds.AtomicPrototype;
import oracle.webservices.mdds.EnumerationPrototype;
import oracle.webservices.mdds.UnionPrototype;

class UnionArgTypeImpl extends SimpleArgTypeImpl implements UnionArgType
{
    /**
     * Hides the superclass field of the same name and keeps the narrower union type, so the member
     * methods can be called without a cast.
     */
    private UnionPrototype m_prototype = null;
    private String         m_argName = null;
    
    public UnionArgTypeImpl(UnionPrototype prot, String name)
    {
        super(prot, name);
        m_prototype = prot;
        m_argName = name;
    } // end constructor

    /**
     * Reads the count from the prototype on every call; nothing is stored.
     */
    @Override
    public int getNumUnionMembers() throws SoapTestException
    {
        int numMembers = 0;
        try
        {
            numMembers = m_prototype.getNumMemberTypes();
            return numMembers;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    } // end getNumUnionMembers()

    @Override
    public SimpleArgType getUnionMemberType(int position) throws SoapTestException
    {
        SimpleArgType unionArg = null;
        try
        {
            AtomicPrototype prot = m_prototype.getMemberType(position);
            // The enumeration and union subtypes are tested before falling back to the plain
            // atomic wrapper. A nested union becomes another UnionArgTypeImpl, so walking a union
            // may recurse. Each call builds a new wrapper.
            if(prot instanceof EnumerationPrototype)
            {
                unionArg = new EnumerationArgTypeImpl((EnumerationPrototype)prot, m_argName);
            }
            else
                if(prot instanceof UnionPrototype)
                {
                    unionArg = new UnionArgTypeImpl((UnionPrototype)prot, m_argName);
                }
                else
                {
                    unionArg = new SimpleArgTypeImpl(prot, m_argName);
                }
            return unionArg;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    } // end getUnionMemberType()
}
