package oracle.sysman.e2e.ad4j.uimodel.AM;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

/**
 * The Application Module Definition.
 **/
public class AppModuleAMDefImpl extends EMApplicationModuleDefImpl 
{    
}
