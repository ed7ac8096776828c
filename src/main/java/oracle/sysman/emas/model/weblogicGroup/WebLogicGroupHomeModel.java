/*
 * Defines the view-scoped home-page model bean, whose initializeData only adds a debug log line
 * before deferring to EMASObject for the real initialisation.
 */
package oracle.sysman.emas.model.weblogicGroup;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WebLogicGroupHomeModel extends EMASObject{
    private static LoggerWrapper s_log =
               LoggerWrapper.getLogger(
                       WebLogicGroupHomeModel.class);
    
    /**
     * The Bean name
     */
    public static final String BEAN_NAME =
       "viewScope.emas_model_weblogicGroup_WebLogicGroupHomeModel";

    @Override
    public void initializeData(){
        // The check skips the log call entirely when debug output is off.
        if(s_log.isDebugEnabled()){
            s_log.debug("WebLogicGroupHomeModel initialized");
        }
        super.initializeData ();
    }
}
