/*
 * Definition class for the AddRemHost view object, adding nothing beyond its two constructors.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class AddRemHostVODefImpl extends EMViewDefImpl
{
    public AddRemHostVODefImpl(java.lang.String name)
    {
        super(name);
    }

    public AddRemHostVODefImpl()
    {
    }
}
