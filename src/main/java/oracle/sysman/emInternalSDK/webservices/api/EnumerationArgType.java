package oracle.sysman.emInternalSDK.webservices.api;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * A simple argument whose value is one of an enumeration's members.
 */
public interface EnumerationArgType extends SimpleArgType
{
    int getNumEnumMembers() throws SoapTestException;

    Object getEnumMemberValue(int position) throws SoapTestException;
}
