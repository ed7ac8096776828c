/*
 * Client-side proxy for the source-parameter service. Each method forwards its method name,
 * parameter type names and arguments through riInvokeExportedMethod to the server-side
 * implementation, and casts any result back.
 */
package oracle.sysman.cat.common.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.common.model.applicationModule.common.SourceParamAM;

public class SourceParamAMClient extends ApplicationModuleImpl implements SourceParamAM
{
    /**This is the default constructor (do not remove)
     */
    public SourceParamAMClient()
    {
    }

    public void saveSourceTypeParamValue(String parameter, String parameterValue) {
        // The type-name array must match the server method's parameter types for the exported
        // method to be found.
        riInvokeExportedMethod(this, "saveSourceTypeParamValue", new String[] { "java.lang.String","java.lang.String" }, new Object[] { parameter, parameterValue });
    }

    public String getSourceTypeParamValue(String parameter) {
        Object _ret = riInvokeExportedMethod(this, "getSourceTypeParamValue", new String[] { "java.lang.String" }, new Object[] { parameter });
        return (String) _ret;
    }

 
}
