/*
 * Holds two RestValueDescriptor values, a restricted flag and its restriction value, which are set
 * and read through plain accessors with no checks; both stay null until their setter runs.
 */
package oracle.sysman.cfw.cloudapi.pojo.settings;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;

public class RequestPolicyEntity
{

    private RestValueDescriptor restricted;
    
    private RestValueDescriptor restrictionValue;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public RequestPolicyEntity()
    {

    }

    public void setRestricted(RestValueDescriptor restricted)
    {
        this.restricted = restricted;
    }

    public RestValueDescriptor getRestricted()
    {
        return restricted;
    }

    public void setRestrictionValue(RestValueDescriptor restrictionValue)
    {
        this.restrictionValue = restrictionValue;
    }

    public RestValueDescriptor getRestrictionValue()
    {
        return restrictionValue;
    }
}
