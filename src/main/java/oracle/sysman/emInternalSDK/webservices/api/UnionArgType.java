package oracle.sysman.emInternalSDK.webservices.api;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * A simple argument of a union of simple types.
 */
public interface UnionArgType extends SimpleArgType
{
    int getNumUnionMembers() throws SoapTestException;

    SimpleArgType getUnionMemberType(int position) throws SoapTestException;
}
