/*
 * A credential type handler that changes the default handler only in its error text, which says
 * that new credentials of its target type and credential type cannot be created from this region.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;

public class EMMissingCredTypeHandler extends EMDefaultCredTypeHandler
{
    
    public EMMissingCredTypeHandler()
    {
        super();
    }

    @Override
    public void init(String instanceName,String targetType,String credType,HashMap configOptions)
    {
        super.init(instanceName,targetType,credType,configOptions);
    }

    @Override
    public String getError()
    {
                        return "New credentials cannot be created for " 
                        + "target type:" + this.getTargetType() +" credential type:" + this.getCredType() 
                        + " from here";
    }

}
