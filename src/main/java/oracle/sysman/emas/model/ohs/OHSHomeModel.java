/*
 * Holds no state or logic beyond its EMASObject base; it only defines its lookup key string and
 * logs a finest-level message when created.
 */
package oracle.sysman.emas.model.ohs;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class OHSHomeModel extends EMASObject
{    
    private static Logger s_log = Logger.getLogger(OHSHomeModel.class);
    
    public static final String BEAN_NAME = "viewScope.emas_model_ohs_OHSHomeModel";

    public OHSHomeModel()
    {
        s_log.finest("OHSHomeModel instantiated");      
    }    
            
}//cls
