/*
 * Definition class for the application module; it adds nothing to its framework base class.
 */
package oracle.sysman.core.agentha.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class AppagentHAModuleAMDefImpl extends EMApplicationModuleDefImpl
{

    /**This is the default constructor
     */
    public AppagentHAModuleAMDefImpl()
    {
    }


}
