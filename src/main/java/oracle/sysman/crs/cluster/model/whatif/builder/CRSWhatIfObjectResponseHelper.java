/*
 * Turns an unmarshalled Result into a CRSWhatIfObject in two passes. The first pass files each
 * ACTION under its GROUP_NUMBER and STAGE_NUMBER attribute values in nested maps. The second pass
 * converts each stage's actions into Action objects through ActionUtilFactory and wraps them in
 * StageObject and StageGroupObject instances, all marked mandatory. It then keys the groups by
 * integer number in a TreeMap. The sample-path method builds a file path under the SRCHOME
 * environment variable for the test builders.
 */
package oracle.sysman.crs.cluster.model.whatif.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import oracle.sysman.crs.cluster.model.whatif.Action;
import oracle.sysman.crs.cluster.model.whatif.ActionUtilFactory;
import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;
import oracle.sysman.crs.cluster.model.whatif.StageGroupObject;
import oracle.sysman.crs.cluster.model.whatif.StageObject;
import oracle.sysman.crs.cluster.model.whatif.xml.jaxb.Result;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * CRSWhatIfObjectResponseHelper - Class to build a CRSWhatIfObject instance
 * from an unmarshalled JAXB Result.
 * This class groups actions by stage group number and stage number, builds
 * the stage and stage group objects and finally the CRSWhatIfObject instance.
 */
public class CRSWhatIfObjectResponseHelper {

    private static Logger m_logger = Logger.getLogger(CRSWhatIfObjectResponseHelper.class.getName());
    private static final String m_sourceClassName = CRSWhatIfObjectResponseHelper.class.getName();

    /**
     * This is the only response type that selects the whyif sample file; any other value,
     * including null, gets the whatif sample.
     */
    private final static String WHYIF_RESPONSE_TYPE = "whyif_response";

    /**
     * Attributes come as parallel NAME and VALUE lists, so the position of one of these names in
     * NAME is the position of its value in VALUE.
     */
    private final static String ATTR_NAME_GROUP_NUM = "GROUP_NUMBER";
    private final static String ATTR_NAME_STAGE_NUM = "STAGE_NUMBER";


    /**
     * Builds a CRSWhatIfObject from the actions in the given result.
     * @param result - unmarshalled CRS EVAL output
     * @return the built object, or null if the result holds no actions
     */

    public static CRSWhatIfObject buildObject(Result result) {
        if (m_logger.isFinerEnabled()) {
            m_logger.entering(m_sourceClassName, "buildObject", new Object[0]);
        }
        HashMap<String, HashMap<String,List<Result.Body.ACTION>>> stageGroupActionMap = new HashMap<String, HashMap<String,List<Result.Body.ACTION>>>();
        List<Result.Body.ACTION> actions = result.getBody().getACTION();
        for (Result.Body.ACTION action:actions) {
            // Every action must carry both GROUP_NUMBER and STAGE_NUMBER. A missing name makes
            // indexOf return -1, and get(-1) throws IndexOutOfBoundsException out of this method.
            // Example: NAME [GROUP_NUMBER, STAGE_NUMBER] with VALUE ["2", "1"] files the action
            // under group "2", stage "1".
            int indexOfGrpNum = action.getAttributes().getNAME().indexOf(ATTR_NAME_GROUP_NUM);
            String stageGroupNumber = action.getAttributes().getVALUE().get(indexOfGrpNum);
            if (stageGroupActionMap.get(stageGroupNumber) == null) {
                stageGroupActionMap.put(stageGroupNumber, new HashMap<String, List<Result.Body.ACTION>>());
            }
            HashMap<String, List<Result.Body.ACTION>> stageActionMap = stageGroupActionMap.get(stageGroupNumber);
            int indexOfStageNum = action.getAttributes().getNAME().indexOf(ATTR_NAME_STAGE_NUM);
            String stageNumber = action.getAttributes().getVALUE().get(indexOfStageNum);
            if (stageActionMap.get(stageNumber) == null) {
                stageActionMap.put(stageNumber, new ArrayList<Result.Body.ACTION>());
            }
            List<Result.Body.ACTION> actionList = stageActionMap.get(stageNumber);
            actionList.add(action);
        }
        // An empty action list leaves the map empty, so null is returned and callers end up
        // holding a null object.
        if (stageGroupActionMap.size() == 0) {
            return null;
        }

        // Integer keys in a TreeMap order groups numerically, giving 1, 2, 10 rather than the
        // string order "1", "10", "2".
        TreeMap<Integer,StageGroupObject> stageGroupMap = new TreeMap<Integer,StageGroupObject>();
        for (String stageGroupNumber:stageGroupActionMap.keySet()) {
            HashMap<String,List<Result.Body.ACTION>> stageActionMap=stageGroupActionMap.get(stageGroupNumber);
            List<StageObject> stages = new ArrayList<StageObject>();
            // Stages are added in HashMap order here; StageGroupObject.getStages sorts them by
            // stage number when they are read.
            for (String stageNumber:stageActionMap.keySet()) {
                List<Result.Body.ACTION> actionList = stageActionMap.get(stageNumber);
                List<Action> stageActions = new ArrayList<Action>();
                for (Result.Body.ACTION action:actionList) {
                    HashMap<String, String> attributeMap = new HashMap<String, String>();
                    // Reset for each attribute, so a missing attribute is stored as "".
                    String attrValue = "";
                    // The numeric TYPE selects the ActionType, and the ActionType decides which
                    // attribute names are looked up next. A non-numeric TYPE throws
                    // NumberFormatException.
                    int type = Integer.parseInt(action.getTYPE().toString());
                    Action.ActionType actType = Action.ActionType.get(type);
                    for (String attrName:ActionUtilFactory.getInstance().getAttributes(actType)) {
                        attrValue = "";
                        // An attribute the type expects but the action lacks is still put in the
                        // map, with the value "".
                        int index = action.getAttributes().getNAME().indexOf(attrName);
                        if (index > -1) {
                            attrValue = action.getAttributes().getVALUE().get(index);
                        }
                        attributeMap.put(attrName, attrValue);
                    }
                    Action act = ActionUtilFactory.getInstance().getAction(attributeMap, actType, true);
                    stageActions.add(act);
                }
                int stgNum = Integer.parseInt(stageNumber);
                // Each stage and stage group built here is flagged mandatory, whatever the input
                // says.
                StageObject stage = new StageObject(stageActions,stgNum, true);
                stages.add(stage);
            }
            int stgGrpNum = Integer.parseInt(stageGroupNumber);
            StageGroupObject stgrp = new StageGroupObject(stages, stgGrpNum, true);
            stageGroupMap.put(stgGrpNum, stgrp);
        }

        if (stageGroupMap.size() == 0) {
            return null;
        }

        CRSWhatIfObject wif = new CRSWhatIfObject(stageGroupMap);

        if (m_logger.isFinerEnabled()) {
            m_logger.exiting(m_sourceClassName, "buildObject");
        }
        return wif;
    }

    /**
     * Returns the path of the sample XML file for the given response type.
     * @param responseType - response type
     * @return sample file path under SRCHOME, or an empty string if SRCHOME is not set
     */

    public static String getSampleXMLFileName(String responseType) {
        // Without SRCHOME the method returns an empty path, and opening that path fails in the
        // callers.
        String srcHomeProperty = System.getenv("SRCHOME");
        if (srcHomeProperty == null)
            return "";
        String fileName = srcHomeProperty+"/emdb/jsrc/crs/CrsClusterModel/src/oracle/sysman/crs/cluster/model/whatif/xml/sample/sample_whatif_delete_server.xml";
        if (WHYIF_RESPONSE_TYPE.equals(responseType))
            fileName = srcHomeProperty +"/emdb/jsrc/crs/CrsClusterModel/src/oracle/sysman/crs/cluster/model/whatif/xml/sample/sample_whyif_delete_server.xml";
        return fileName;
    }
}
