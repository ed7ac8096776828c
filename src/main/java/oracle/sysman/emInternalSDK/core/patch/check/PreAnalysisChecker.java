/*
 * Base for checkers that run during patch pre-analysis. After the superclass pre-check, doPreCheck
 * gives subclasses the database connection, a map from each target to its patches, and the
 * deployment object, all read from the check context. Message text for these checkers comes from
 * the info getter registered under the core check message name.
 */
package oracle.sysman.emInternalSDK.core.patch.check;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;

public abstract class PreAnalysisChecker extends Checker
{
    protected Connection conn;
    protected Map<Target, List<Patch>> targetToPatchMap;
    protected Deploy deployObj;
    
    /**
     * Names and expected types of the context parameters that doPreCheck reads.
     */
    protected static final String[][] defaultParamSources = {
        {"targetToPatchMap", "java.util.Map"},
        {"deployObj", "oracle.sysman.emInternalSDK.core.patch.common.Deploy"}};
        
    public String[][] getParamSources() {
        return defaultParamSources;
    }
    
    protected CheckerInfoGetter getCheckerInfoGetter() {
        return CheckManager.getCheckerInfoGetter("oracle.sysman.core.patch.check.CoreCheckMsg");
    }
    
    protected void doPreCheck(CheckContext checkCtx) throws CheckException {
        super.doPreCheck(checkCtx);  
        if(LOGGER.isFineEnabled())
            LOGGER.fine("Doing more Pre-Check in PreAnalysisChecker ..."); 
        
        conn = checkCtx.getConnection();
        // The raw cast is unchecked, so the map's key and value types are not verified here.
        targetToPatchMap = (Map)(checkCtx.getParam("targetToPatchMap"));
        deployObj = (Deploy)checkCtx.getParam("deployObj");
    }
}
