/*
 * Client proxy that forwards initializeCISelectorPopUp by name to the server-side module through
 * its base class.
 */
package oracle.sysman.core.ecm.uimodel.propertyselector.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.ecm.uimodel.propertyselector.applicationModule.common.PropertySelectorAM;

public class PropertySelectorAMClient extends ApplicationModuleImpl implements PropertySelectorAM
{

    public void initializeCISelectorPopUp(String targetType)
    {
        // Argument types are passed as class names so the matching method signature can be found.
        riInvokeExportedMethod(this,"initializeCISelectorPopUp",new String[]{"java.lang.String"},new Object[]{targetType});
    }    
}
