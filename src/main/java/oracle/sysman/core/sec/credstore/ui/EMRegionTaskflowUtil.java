/*
 * Builds a plain-text report of credential-store metadata and writes every section of it through
 * the log at warn level. generateRegionTaskflowData is the entry point. It reads auth target types
 * and credential types from EMCredTypeMetadataService, sorts them, and parses each credential
 * type's taskflow id into a taskflow name and file name. It files each credential type into two
 * nested-map indexes: one keyed by auth target type (updateAllRegionTaskflowMap) and one keyed by
 * taskflow name (updateTaskflowMap). It then renders the target-type index three times through
 * generateRegionTaskflowOutput, whose generic/non-generic filter is applied by
 * isOutputRegionTaskflow and whose banners come from the header and footer helpers, and renders
 * the taskflow index through generateTaskflowCentricOutput. All state lives in local maps passed
 * between the static methods, so nothing carries over from one run to the next.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// A collection of methods that write out, in a readable format, the auth target type
// identifier, credential type identifier, class name (if any), cred type handler,
// taskflow name, and taskflow file name.

// This includes the taskflow centric information found in the metadata.

public class EMRegionTaskflowUtil {
    /**
     * Every report section, including the normal output, is logged at warn level; only the caught
     * EMCredentialException goes out at error level.
     */
    private static final Logger s_log = LogManager.getLogger(EMRegionTaskflowUtil.class);
    /**
     * These string keys are shared by the nested maps built in updateAllRegionTaskflowMap and
     * updateTaskflowMap and read back by the two renderers. In both indexes, AUTH_TARGET_TYPE_MAP
     * holds the one-entry map from auth target type to its localized label.
     */
    private static final String AUTH_TARGET_TYPE_MAP       = "AUTH_TARGET_TYPE_MAP";
    private static final String CRED_TYPE_CONFIG           = "CRED_TYPE_CONFIG";
    private static final String CRED_TYPE_MAP              = "CRED_TYPE_MAP";
    /**
     * Used only in the taskflow-keyed index, where the list holds one-entry maps from credential
     * type to its localized label.
     */
    private static final String CRED_TYPE_MAP_LIST         = "CRED_TYPE_MAP_LIST";
    /**
     * Used only in the target-type-keyed index, where the list holds one map per credential type
     * with CRED_TYPE_CONFIG, CRED_TYPE_MAP and TASK_FLOW_MAP entries.
     */
    private static final String CRED_TYPE_ATTRIBUTES_MAP_LIST         = "CRED_TYPE_ATTRIBUTES_MAP_LIST";
    private static final String TASK_FLOW_MAP              = "TASK_FLOW_MAP";

    /**
     * Collects all metadata first, then logs sections in a fixed order: PAM-ready pairs, all
     * region/taskflow info, generic only, the summary counts, non-generic only, taskflow-centric
     * info, and an end banner, with separators between them. The summary is logged after the
     * Non-Generic Only separator and before that section's data. An EMCredentialException from the
     * metadata service or a renderer stops the run, but any sections already logged stay in the
     * log.
     */
    public static void generateRegionTaskflowData() {
        // Raw list of EMLabelValue items, one for each auth target type that is neither <system>
        // nor an AP type. It is copied to an array and sorted before any credential type is read.
        ArrayList targetTypeList = new ArrayList();
        try {

            // auth target type -> its cred types with config and region/taskflow
            Map<String, Map> allRegionTaskflowTargetTypesMap =  new LinkedHashMap<String, Map>();

            // taskflow -> auth target types / cred types that use it
            Map<String, Map> taskFlowTargetTypesMap =  new LinkedHashMap<String, Map>();
            // Maps taskflow name to file name for the taskflow-centric output. A later put under
            // the same name overwrites the earlier one, so if two ids share a name but have
            // different files, only the last file seen is printed.
            Map<String, String> taskFlowNameFlowFileNameMap = new LinkedHashMap<String, String>();

            // The first counter counts target types with at least one non-generic taskflow. The
            // second counts each target type/credential type pair with a non-generic taskflow.
            // Both are printed only in the summary section.
            int numAuthttAddedToAllNonGeneric = 0;
            int numAuthttCredTypePairsAddedToAllNonGeneric = 0;

            // These count entries that are skipped before sorting; they appear in the summary and
            // nowhere else.
            int numSystemTargetTypes = 0;
            int numAPTargetTypes = 0;

            // Each element is a raw two-element list [authTargetType, credType] whose config
            // handler matches an entry of convertedCredTypeHandlers. These pairs, in the sorted
            // order they were found, make up the PAM-ready section.
            List<List> candidateAuthTargetTypeCredTypePairs = new ArrayList<List>();
            List<String> convertedCredTypeHandlers = new ArrayList<String>();
            convertedCredTypeHandlers.add("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
            convertedCredTypeHandlers.add("oracle.sysman.targetauth.ui.DBCredsTypeHandler");


            // Object from which we get all the Metadata
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();

            // get auth target type list
            Vector authTargetTypesList = ms.getAuthTargetTypes();
            // This first pass only classifies and labels target types; credential types are read
            // later, in sorted target type order.
            Enumeration e = authTargetTypesList.elements();
            while (e.hasMoreElements()) {
                String authTargetType = (String) e.nextElement();

                // The literal <system> test runs first, so a <system> entry is counted there and
                // never reaches isAPTargetType.
                if (authTargetType.equals("<system>")) {
                    // ignore <system>, it is only counted
                    numSystemTargetTypes++;
                }
                else if (ms.isAPTargetType(authTargetType)) {
                    // skip over AP target types
                    numAPTargetTypes++;
                }
                else {

                    // Falls back to the raw type id when no localized label is found, so the label
                    // used for sorting and printing is never null or empty.
                    String authTargetTypeNLS = EMCredNLSUtils.getLocalizedTargetTypeLabel(authTargetType);
                    if (authTargetTypeNLS == null || authTargetTypeNLS.length() == 0) {
                        authTargetTypeNLS= authTargetType;
                    }
                            EMLabelValue item= new EMLabelValue(authTargetTypeNLS, authTargetType);
                            targetTypeList.add(item); // add it to the list
                }

            }
            // Arrays.sort on Object[] uses natural ordering, so EMLabelValue must be Comparable or
            // a ClassCastException is thrown. This sorted order decides the order in which target
            // types are first added to both index maps.
            Object [] targetTypesArray= targetTypeList.toArray();
            Arrays.sort(targetTypesArray);

            for (int i = 0; i < targetTypesArray.length; i++)
            {
                        // From here on, each target type is handled completely, with all of its
                        // credential types, before the next one starts.
                        EMLabelValue item2 =(EMLabelValue) targetTypesArray[i];

                        String authTargetTypeNLS = item2.getLabel() ;
                        String authTargetType = item2.getValue();


                        String authTargetTypeAll = "auth target type: " + authTargetTypeNLS + " (" + authTargetType + ")";
                        // This one-entry map from authTargetType to its label is a single instance
                        // shared by every credential type of this target type, in both indexes.
                        Map<String, String> authTargetTypeMap = new LinkedHashMap<String, String>();
                        authTargetTypeMap.put(authTargetType, authTargetTypeNLS);
                        // Reset for each target type, so numAuthttAddedToAllNonGeneric rises at
                        // most once per target type however many of its credential types use a
                        // non-generic taskflow.
                        boolean addedToAllNonGeneric = false;

                        //  get CredTypes
                        Vector credTypes = ms.getCredTypes(authTargetType);
                        ArrayList credTypeList= new ArrayList();
                        Enumeration e1 = credTypes.elements();
                        while (e1.hasMoreElements()) {
                            String credType = (String) e1.nextElement();
                            // The metadata supplies the display name and NLS id from which the
                            // localized credential type label is resolved. The raw credential type
                            // id stays as the EMLabelValue value.
                            EMCredTypeMetaData ctmd = ms.getCredTypeMetadata(authTargetType, credType);
                            String credTypeNLS = EMCredNLSUtils.getLocalizedDisplayLabel(authTargetType,
                                                                                     ctmd.getCredTypeDisplayName(),
                                                                                     ctmd.getCredTypeNLSId());

                            EMLabelValue item= new EMLabelValue(credTypeNLS, credType);
                            credTypeList.add(item); // add it to the list
                        }



                        // sort the credTypeList
                        Object [] credTypesArray= credTypeList.toArray();
                        // Same natural-order sort as for target types; the resulting order is the
                        // order of credential types under each target type in every section.
                        Arrays.sort(credTypesArray);

                        for (int j = 0; j < credTypesArray.length; j++)
                        {
                            EMLabelValue item3 =(EMLabelValue) credTypesArray[j];

                            String credType = item3.getValue();
                            String credTypeNLS = item3.getLabel() ;



                            String credTypeAll = "credential type: " + credTypeNLS + " (" + credType + ")";
                            Map<String, String> credTypeMap = new LinkedHashMap<String, String>();
                            // This one-entry map from credType to its label is the same instance
                            // stored in both indexes for this credential type.
                            credTypeMap.put(credType, credTypeNLS);

                            EMCredTypeConfig credTypeConfig = ms.getCredTypeConfig(authTargetType, credType);

                            // A pair is added once for each listed handler that matches. The two
                            // listed names differ, so a credential type adds at most one pair. A
                            // null handler matches nothing, because equalsIgnoreCase returns false
                            // for null.
                            for (String hndlr : convertedCredTypeHandlers) {
                                if (hndlr.equalsIgnoreCase(credTypeConfig.getCredTypeHandler())) {
                                    List ttCredTypePair = new ArrayList();
                                    ttCredTypePair.add(authTargetType);
                                    ttCredTypePair.add(credType);
                                    candidateAuthTargetTypeCredTypePairs.add(ttCredTypePair);
                                }
                            }



                            // Taskflow
                            String taskflowId = ms.getNewCredTaskflowName(authTargetType, credType);
                            // The id is split at its last '/' and last '#'. For "/a/f.xml#t",
                            // index is 2 and index2 is 8, giving name "t" and file "f.xml". With
                            // no '/', index is -1 and the file starts at position 0. The id must
                            // contain a '#' after its last '/'; with no '#', index2 is -1 and
                            // substring(index+1, -1) throws StringIndexOutOfBoundsException, which
                            // the EMCredentialException catch does not take.
                            int index = taskflowId.lastIndexOf("/");
                            int index2 = taskflowId.lastIndexOf("#");
                            String taskFlowName = taskflowId.substring(index2+1);
                            String taskFlowFileName = taskflowId.substring(index+1, index2);


                            // save off the taskFlow/fileName relationship
                            Map<String, String> taskflowMap =  new LinkedHashMap<String, String>();
                            taskflowMap.put(taskFlowName, taskFlowFileName);
                            taskFlowNameFlowFileNameMap.put(taskFlowName, taskFlowFileName);


                            // collect up the data handling both all region/taskflow output and taskflow centric output
                            updateAllRegionTaskflowMap(allRegionTaskflowTargetTypesMap, authTargetType, authTargetTypeMap,
                                                       credTypeConfig, credTypeMap, taskflowMap);
                            // The two updates write to separate maps and share only the small
                            // label maps, so their relative order does not matter.
                            updateTaskflowMap(authTargetTypeMap,taskFlowTargetTypesMap, taskFlowName, credTypeMap);


                            // A taskflow counts as generic when its name contains
                            // newcred-genericcredtype. The same substring test drives
                            // isOutputRegionTaskflow and the class-name wording in
                            // generateRegionTaskflowOutput, so changing it here alone would make
                            // the summary counts disagree with the filtered sections.
                            if (!taskFlowName.contains("newcred-genericcredtype")) {
                                if (!addedToAllNonGeneric) {
                                    addedToAllNonGeneric = true;
                                    numAuthttAddedToAllNonGeneric++;
                                }
                                numAuthttCredTypePairsAddedToAllNonGeneric++;
                            }


                        }
            }



            // Now we have a populated List of  auth target type / cred type pairs that are pam ready
            // format and output first.
            StringBuffer sbPamReadyTargetTypeCredTypeData = new StringBuffer();
            // If no pair matched a listed handler, this section holds only its banner lines.
            sbPamReadyTargetTypeCredTypeData.append("\n");
            sbPamReadyTargetTypeCredTypeData.append("\n--------------------------------------------------------------");
            sbPamReadyTargetTypeCredTypeData.append("\nAuth Target Type / Credential Type pairs that are PAM ready");
            sbPamReadyTargetTypeCredTypeData.append("\n    - ie. only additional steps are to add a PAM Provider and");
            sbPamReadyTargetTypeCredTypeData.append("\n          PAM Mapper via the appropriate emcli verbs");
            sbPamReadyTargetTypeCredTypeData.append("\n--------------------------------------------------------------");
            sbPamReadyTargetTypeCredTypeData.append("\n");

            // Each stored pair has exactly two elements, so get(0) is the target type and get(1)
            // is the credential type.
            for (List candidateAuthTargetTypeCredTypePair : candidateAuthTargetTypeCredTypePairs) {
                sbPamReadyTargetTypeCredTypeData.append("\n    auth target type: " + candidateAuthTargetTypeCredTypePair.get(0));
                sbPamReadyTargetTypeCredTypeData.append("\n        credential type: " + candidateAuthTargetTypeCredTypePair.get(1));
                sbPamReadyTargetTypeCredTypeData.append("\n------------------------------------");
                sbPamReadyTargetTypeCredTypeData.append("\n");
            }
            // Logged at warn level, like every other section, so the report appears when warn
            // logging is enabled.
            s_log.warn(sbPamReadyTargetTypeCredTypeData.toString());

            // Separators are logged as their own messages, so each section shows up as a separate
            // log entry.
            StringBuffer sbSeparator = new StringBuffer();
            sbSeparator.append("\n\n\n");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n------- New Generated Output --------");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n\n\n");
            s_log.warn(sbSeparator.toString());

            // Does call to print All Region/Taskflow output
            StringBuffer sbRegionTaskflowOutputAll = new StringBuffer();

            // With both flags true, isOutputRegionTaskflow passes every credential type, giving
            // the complete "All" section.
            boolean includeGenericAssignedRegionTaskflow = true;
            boolean includeNonGenericAssignedRegionTaskflow = true;
            sbRegionTaskflowOutputAll =
                    generateRegionTaskflowOutput(allRegionTaskflowTargetTypesMap, includeGenericAssignedRegionTaskflow,
                                                 includeNonGenericAssignedRegionTaskflow);
            s_log.warn(sbRegionTaskflowOutputAll.toString());
            sbSeparator = new StringBuffer();
            sbSeparator.append("\n\n\n");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n------- Generic Only Output ---------");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n\n\n");
            s_log.warn(sbSeparator.toString());


            // Does call to print Generic Only output
            StringBuffer sbRegionTaskflowOutputGeneric = new StringBuffer();
            // Generic only: only credential types whose taskflow name contains
            // newcred-genericcredtype are kept.
            includeGenericAssignedRegionTaskflow = true;
            includeNonGenericAssignedRegionTaskflow = false;
            sbRegionTaskflowOutputGeneric =
                    generateRegionTaskflowOutput(allRegionTaskflowTargetTypesMap, includeGenericAssignedRegionTaskflow,
                                                 includeNonGenericAssignedRegionTaskflow);
            s_log.warn(sbRegionTaskflowOutputGeneric.toString());
            sbSeparator = new StringBuffer();
            sbSeparator.append("\n\n\n");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n------ Non-Generic Only Output ------");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n\n\n");
            s_log.warn(sbSeparator.toString());


            // These counts come from the collection loop, not from the filtered renderings, so
            // they use the same generic test but are computed separately.
            StringBuffer sbNonGenericSummaryData = new StringBuffer();
            sbNonGenericSummaryData.append("\n");
            sbNonGenericSummaryData.append("\n--------------------------------------------------------------");
            sbNonGenericSummaryData.append("\n\nNumber of Authenticating Target Types that have at least");
            sbNonGenericSummaryData.append("\n     one Credential Type with a non-generic region/taskflow: " + numAuthttAddedToAllNonGeneric);
            sbNonGenericSummaryData.append("\n--------------------------------------------------------------");
            sbNonGenericSummaryData.append("\nNumber of Authenticating Target Type/Credential Type");
            sbNonGenericSummaryData.append("\n     combinations that have a non-generic region/taskflow: " + numAuthttCredTypePairsAddedToAllNonGeneric);
            sbNonGenericSummaryData.append("\n--------------------------------------------------------------");
            sbNonGenericSummaryData.append("\nNumber of <system> Target Type entries: " + numSystemTargetTypes);
            sbNonGenericSummaryData.append("\n--------------------------------------------------------------");
            sbNonGenericSummaryData.append("\nNumber of AP Target Types entries: " + numAPTargetTypes);
            sbNonGenericSummaryData.append("\n--------------------------------------------------------------");
            sbNonGenericSummaryData.append("\n");
            s_log.warn(sbNonGenericSummaryData.toString());

            // Does call to print Non-Generic Only
            StringBuffer sbRegionTaskflowOutputNonGeneric = new StringBuffer();
            // Non-generic only: keeps the credential types excluded by the previous call, and
            // these are the entries the summary counts describe.
            includeGenericAssignedRegionTaskflow = false;
            includeNonGenericAssignedRegionTaskflow = true;
            sbRegionTaskflowOutputNonGeneric =
                    generateRegionTaskflowOutput(allRegionTaskflowTargetTypesMap, includeGenericAssignedRegionTaskflow,
                                                 includeNonGenericAssignedRegionTaskflow);
            s_log.warn(sbRegionTaskflowOutputNonGeneric.toString());

            sbSeparator = new StringBuffer();
            sbSeparator.append("\n\n\n");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n------ Taskflow Centric Output ------");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n\n\n");
            s_log.warn(sbSeparator.toString());

            // Does call to print Taskflow Centric Output
            StringBuffer sbRegionTaskflowCentricOutput = new StringBuffer();
            // Renders the taskflow-keyed index; the name-to-file map supplies each taskflow's file
            // name.
            sbRegionTaskflowCentricOutput =
                    generateTaskflowCentricOutput(taskFlowTargetTypesMap,taskFlowNameFlowFileNameMap);
            s_log.warn(sbRegionTaskflowCentricOutput.toString());

            sbSeparator = new StringBuffer();
            sbSeparator.append("\n\n\n");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n----- End New Generated Output ------");
            sbSeparator.append("\n-------------------------------------");
            sbSeparator.append("\n\n\n");
            s_log.warn(sbSeparator.toString());
        }
        catch (EMCredentialException e) {
            // Logs the exception with its stack trace and returns normally; callers get no sign of
            // failure apart from the log.
            s_log.error("Error", e);
        }
    }


    /**
     * Renders the index built by updateTaskflowMap. Taskflows appear in the order they were first
     * seen, each with its file name and then every target type that uses it, with their credential
     * types. The inner target-type maps are HashMaps, so target types under one taskflow appear in
     * hash order rather than sorted order; credential types under one target type keep the order
     * in which they were added.
     */
    private static StringBuffer generateTaskflowCentricOutput(Map<String, Map> taskFlowTargetTypesMap,
                                                           Map<String, String> taskFlowNameFlowFileNameMap) throws
            EMCredentialException {

        StringBuffer sbTaskflowOut = new StringBuffer();
        sbTaskflowOut.append("\n------------------------------------");
        sbTaskflowOut.append("\n--------Task Flow Centric Info------");
        sbTaskflowOut.append("\n------------------------------------");
        sbTaskflowOut.append("\n");


        // iterate over each key-value pair in map
        for (Map.Entry<String, Map> entry : taskFlowTargetTypesMap.entrySet()) {

            String taskFlowName =  entry.getKey();

            // Both maps are filled together in generateRegionTaskflowData, so every taskflow name
            // here has a file entry. If that pairing broke, get would return null and the text
            // would read null.
            String taskFlowFileName = taskFlowNameFlowFileNameMap.get(taskFlowName);


            sbTaskflowOut.append("\n---------------------------------------------------------------");
            sbTaskflowOut.append("\ntask flow name: " + taskFlowName);
            sbTaskflowOut.append("\n    task flow file name: " + taskFlowFileName);
            sbTaskflowOut.append("\n");
            sbTaskflowOut.append("\n    target type/cred type combinations using task flow");
            sbTaskflowOut.append("\n    --------------------------------------------------");


            //key  = auth target type
            //value:  targetTypeAttributesMap
            //           key   = AUTH_TARGET_TYPE_MAP
            //           value: authTargetTypeMap
            //                   key    = authTargetType
            //                   value  = authTargetTypeNLS
            //          key    = CRED_TYPE_MAP_LIST
            //          value:  credTypeMapList
            //                     entry:
            //                           key  = credType
            //                           value = credTypeNLS
            //                    entry ...



            // now how we will do the output for our taskflow
            Map<String, Map> targetTypesMap = entry.getValue();


            // iterate over each key-value pair in map
            for (Map.Entry<String, Map> entry2 : targetTypesMap.entrySet()) {
                String authTargetType = entry2.getKey();

                Map<String, Object> targetTypeAttributesMap = entry2.getValue();
                // The string literal equals the AUTH_TARGET_TYPE_MAP constant's value, so this
                // reads the label map stored by updateTaskflowMap.
                Map<String, String> authTargetTypeMap = (Map<String, String>)targetTypeAttributesMap.get("AUTH_TARGET_TYPE_MAP");
                List credTypeMapList = (List)targetTypeAttributesMap.get("CRED_TYPE_MAP_LIST");
                String authTargetTypeNLS = authTargetTypeMap.get(authTargetType);
                sbTaskflowOut.append("\n    auth target type: " + authTargetTypeNLS + " (" + authTargetType + ")");

                for (Object o : credTypeMapList) {
                    Map credTypeMap = (Map)o;
                    // Each credTypeMap holds exactly one entry, so its first key is the credential
                    // type.
                    String credType = (String)credTypeMap.keySet().iterator().next();
                    String credTypeNLS = (String)credTypeMap.get(credType);
                    String credTypeAll = "\n        credential type: " + credTypeNLS + " (" + credType + ")";
                    sbTaskflowOut.append(credTypeAll);
                    sbTaskflowOut.append("\n");
                }


            } // for  (Map.Entry<String, Map> entry2 : targetTypesMap.entrySet())
            // Closes the taskflow block with no leading newline, because each credential type line
            // already ends with one.
            sbTaskflowOut.append("---------------------------------------------------------------");
            sbTaskflowOut.append("\n");


        }

        sbTaskflowOut.append("\n------------------------------------");
        sbTaskflowOut.append("\n---- End Task Flow Centric Info ----");
        sbTaskflowOut.append("\n------------------------------------");


        return sbTaskflowOut;
    }



    /**
     * Renders the target-type index built by updateAllRegionTaskflowMap, keeping only credential
     * types whose taskflow passes isOutputRegionTaskflow for the two flags. Returns header, data
     * and footer joined in that order. Both flags false is rejected with InvalidInput before any
     * work is done.
     */
    private static StringBuffer generateRegionTaskflowOutput(Map<String, Map> allRegionTaskflowTargetTypesMap,
                                                             boolean includeGenericAssignedRegionTaskflow,
                                                             boolean includeNonGenericAssignedRegionTaskflow) throws
            EMCredentialException {

        String invalidInputMsg = "input parameter \"includeGenericAssignedRegionTaskflow\" and input parameter \"includeNonGenericAssignedRegionTaskflow\" are both false.  " +
        "This is not a valid combination.  One or both must be true";

        // The header, footer and filter helpers each repeat this check, but failing here first
        // avoids building anything for an invalid request.
        if (!includeGenericAssignedRegionTaskflow &&!includeNonGenericAssignedRegionTaskflow) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, invalidInputMsg);
        }

        StringBuffer sbRegionTaskflowHeader = null;
        // The header and footer depend only on the flags, so they are built once before the loop
        // and wrapped around the data at the end.
        sbRegionTaskflowHeader =  generateRegionTaskflowHeader(includeGenericAssignedRegionTaskflow,
                                                                                    includeNonGenericAssignedRegionTaskflow);
        StringBuffer sbRegionTaskflowFooter = null;
        sbRegionTaskflowFooter = generateRegionTaskflowFooter(includeGenericAssignedRegionTaskflow,
                                                                                    includeNonGenericAssignedRegionTaskflow);
        StringBuffer sbRegionTaskflowData = new StringBuffer();




        // These hold the text for the current credential type. Each one is reassigned before it is
        // appended, so no value carries over from one credential type to the next.
        String authTargetTypeAllOutput   = null;
        String credTypeAllOutput         = null;
        String classNameOutput           = null;
        String credTypeHandlerOutput     = null;
        String taskFlowNameOutput        = null;
        String taskFlowFileNameOutput    = null;




        // loop through and copy over the relevant parts of the map
        // key = auth target type
        for (Map.Entry<String, Map> entry : allRegionTaskflowTargetTypesMap.entrySet())
        {
            // Set on the first credential type that passes the filter, so the target type heading
            // is written once. A target type with no passing credential type is left out entirely,
            // separator included.
            boolean authTargetTypeWritten = false;
            String authTargetType = entry.getKey();
            // The same map that entry.getValue() returns, fetched again by key.
            Map targetTypeAttributesMap = allRegionTaskflowTargetTypesMap.get(authTargetType);
            Map<String, String> authTargetTypeMap = (Map<String, String>)targetTypeAttributesMap.get(AUTH_TARGET_TYPE_MAP);

            String authTargetTypeNLS = authTargetTypeMap.get(authTargetType);
            authTargetTypeAllOutput = "auth target type: " + authTargetTypeNLS + " (" + authTargetType + ")";



            // cred type Attributes map is a list of map entries that we iterate over
            List credTypeAttributesMapList = (List)targetTypeAttributesMap.get(CRED_TYPE_ATTRIBUTES_MAP_LIST);
            for (Object o : credTypeAttributesMapList) {
                Map credTypeAttributesMap = (Map)o;
                Map<String, String> taskflowMap = (Map<String, String>)credTypeAttributesMap.get(TASK_FLOW_MAP);
                // taskflowMap has a single entry from taskflow name to file name, so its first key
                // is the name; the filter is decided from this name alone.
                String taskFlowName = taskflowMap.keySet().iterator().next();


                // from the taskflow name, determine if we output or not
                boolean writeRegionTaskflow = isOutputRegionTaskflow(taskFlowName, includeGenericAssignedRegionTaskflow,
                                                                     includeNonGenericAssignedRegionTaskflow);
                if (writeRegionTaskflow) {
                    // The config stored at collection time supplies both the class name and the
                    // handler, so nothing is read from the metadata service here.
                    EMCredTypeConfig credTypeConfig = (EMCredTypeConfig)credTypeAttributesMap.get(CRED_TYPE_CONFIG);
                    String className = credTypeConfig.getClassname();
                    String credTypeHandler = credTypeConfig.getCredTypeHandler();

                    Map<String, String> credTypeMap = (Map<String, String>)credTypeAttributesMap.get(CRED_TYPE_MAP);

                    // there can be only one entry in this map
                    String credType = credTypeMap.keySet().iterator().next();


                    String credTypeNLS = credTypeMap.get(credType);

                    String taskFlowFileName = taskflowMap.get(taskFlowName);


                    credTypeAllOutput = "\n    credential type: " + credTypeNLS + " (" + credType + ")";


                    // For generic taskflows, a non-null class name is printed with a note that it
                    // is the exception, and a null one is reported as not assigned. Non-generic
                    // entries print the class name as it is, which string concatenation shows as
                    // null when absent, and mark the taskflow line with an arrow so they stand out
                    // in the All section.
                    if (taskFlowName.contains("newcred-genericcredtype")) {

                        if (className != null) {
                            classNameOutput = "\n        class name: " + credTypeConfig.getClassname() + "    <---- assignment of a class is the exception when using the generic region/taskflow";
                        }
                        else {
                            classNameOutput = "\n        class name: Not assigned - using the generic region/taskflow";
                        }
                        taskFlowNameOutput = "\n        taskFlow: " + taskFlowName;
                    }
                    else {
                        classNameOutput     = "\n        class name: " + className;
                        taskFlowNameOutput = "\n--->    taskFlow: " + taskFlowName;
                    }
                    credTypeHandlerOutput = "\n        handler: " + credTypeHandler;
                    taskFlowFileNameOutput = "\n        taskFlowFileName: " + taskFlowFileName;

                    // The heading is emitted lazily, here rather than at the top of the outer
                    // loop, which is what lets fully filtered target types disappear.
                    if (!authTargetTypeWritten) {
                        authTargetTypeWritten = true;
                        sbRegionTaskflowData.append("\n------------------------------------");
                        sbRegionTaskflowData.append("\n");
                        sbRegionTaskflowData.append(authTargetTypeAllOutput);
                    }
                    sbRegionTaskflowData.append(credTypeAllOutput);
                    sbRegionTaskflowData.append(classNameOutput);
                    sbRegionTaskflowData.append(credTypeHandlerOutput);
                    sbRegionTaskflowData.append(taskFlowNameOutput);
                    sbRegionTaskflowData.append(taskFlowFileNameOutput);
                }



            } // for

        } // for

        // The header and footer are joined around the data even when no credential type passed,
        // giving a section with banners only.
        StringBuffer sbRegionTaskflowOutput = new StringBuffer();
        sbRegionTaskflowOutput.append(sbRegionTaskflowHeader.toString());
        sbRegionTaskflowOutput.append(sbRegionTaskflowData.toString());
        sbRegionTaskflowOutput.append(sbRegionTaskflowFooter.toString());

        return sbRegionTaskflowOutput;
    }


    /**
     * Encodes the flags as 1 for generic plus 2 for non-generic and switches on the sum. With
     * generic false and non-generic true the sum is 2, so a name containing
     * newcred-genericcredtype returns false and any other name returns true. Both true gives 3,
     * which returns true for every name.
     */
    private static boolean isOutputRegionTaskflow(String taskFlowName, boolean includeGenericAssignedRegionTaskflow,
                                                 boolean includeNonGenericAssignedRegionTaskflow) throws
            EMCredentialException {

        String invalidInputMsg = "input parameter \"includeGenericAssignedRegionTaskflow\" and input parameter \"includeNonGenericAssignedRegionTaskflow\" are both false.  " +
        "This is not a valid combination.  One or both must be true";


        int outputNiether       = 0;
        int outputGeneric    = 1;
        int outputNonGeneric = 2;
        int outputBoth          = 3;
        int outputRequested = 0;
        if (includeGenericAssignedRegionTaskflow) {
            outputRequested ++;
        }
        if (includeNonGenericAssignedRegionTaskflow) {
            outputRequested = outputRequested + 2;
        }

        boolean writeRegionTaskflow = false;

        switch (outputRequested) {

        // Neither flag set is rejected with InvalidInput; callers pass at least one true flag, so
        // this guards direct misuse.
        case 0:      // neither requested for output
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, invalidInputMsg);

        case 1:        // only generic requested for output
                if (taskFlowName.contains("newcred-genericcredtype")) {
                    writeRegionTaskflow = true;
                }
                break;

        case 2:        // only non-generic requested for output
                if (!taskFlowName.contains("newcred-genericcredtype")) {
                    writeRegionTaskflow = true;
                }
                break;

        case 3:         // both requested for output
                writeRegionTaskflow = true;
                break;

        // Two booleans can only give sums 0 to 3, so this branch cannot be reached with the
        // current encoding.
        default:  // programming error
                throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Progamming error");
        }




        return writeRegionTaskflow;
    }

    /**
     * Uses the same 1-plus-2 flag encoding as isOutputRegionTaskflow to choose the banner for the
     * generic-only (1), non-generic-only (2) or all (3) section, and throws the same InvalidInput
     * exception for 0.
     */
    private static StringBuffer generateRegionTaskflowHeader(boolean includeGenericAssignedRegionTaskflow,
                                                             boolean includeNonGenericAssignedRegionTaskflow) throws
            EMCredentialException {

        String invalidInputMsg = "input parameter \"includeGenericAssignedRegionTaskflow\" and input parameter \"includeNonGenericAssignedRegionTaskflow\" are both false.  " +
        "This is not a valid combination.  One or both must be true";


        int outputNiether       = 0;
        int outputGeneric    = 1;
        int outputNonGeneric = 2;
        int outputBoth          = 3;
        int outputRequested = 0;
        if (includeGenericAssignedRegionTaskflow) {
            outputRequested ++;
        }
        if (includeNonGenericAssignedRegionTaskflow) {
            outputRequested = outputRequested + 2;
        }



        StringBuffer sbRegionTaskflowHeader = new StringBuffer();

        switch (outputRequested) {

        case 0:      // neither requested for output
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, invalidInputMsg);

        case 1:        // only generic requested for output
                sbRegionTaskflowHeader.append("\n---------------------------------------------------");
                sbRegionTaskflowHeader.append("\n---------- Generic Region/Task Flow Info ----------");
                sbRegionTaskflowHeader.append("\n---------------------------------------------------");
                sbRegionTaskflowHeader.append("\n");
                break;

        case 2:        // only non-generic requested for output
                sbRegionTaskflowHeader.append("\n-------------------------------------------------------");
                sbRegionTaskflowHeader.append("\n---------- Non-Generic Region/Task Flow Info ----------");
                sbRegionTaskflowHeader.append("\n-------------------------------------------------------");
                sbRegionTaskflowHeader.append("\n");
                break;

        case 3:         // both requested for output
            sbRegionTaskflowHeader.append("\n-----------------------------------------------");
            sbRegionTaskflowHeader.append("\n---------- All Region/Task Flow Info ----------");
            sbRegionTaskflowHeader.append("\n-----------------------------------------------");
            sbRegionTaskflowHeader.append("\n");
            break;

        default:  // programming error
                throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Progamming error");
        }




        return sbRegionTaskflowHeader;
    }

    /**
     * Mirrors generateRegionTaskflowHeader for the closing banner. The same flags must be passed
     * to both so the start and end banners match.
     */
    private static StringBuffer generateRegionTaskflowFooter(boolean includeGenericAssignedRegionTaskflow,
                                                             boolean includeNonGenericAssignedRegionTaskflow) throws
            EMCredentialException {

        String invalidInputMsg = "input parameter \"includeGenericAssignedRegionTaskflow\" and input parameter \"includeNonGenericAssignedRegionTaskflow\" are both false.  " +
        "This is not a valid combination.  One or both must be true";


        int outputNiether       = 0;
        int outputGeneric    = 1;
        int outputNonGeneric = 2;
        int outputBoth          = 3;
        int outputRequested = 0;
        if (includeGenericAssignedRegionTaskflow) {
            outputRequested ++;
        }
        if (includeNonGenericAssignedRegionTaskflow) {
            outputRequested = outputRequested + 2;
        }



        StringBuffer sbRegionTaskflowFooter = new StringBuffer();

        switch (outputRequested) {

        case 0:      // neither requested for output
                throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, invalidInputMsg);

        case 1:        // only generic requested for output
                sbRegionTaskflowFooter.append("\n---------------------------------------------------");
                sbRegionTaskflowFooter.append("\n-------- End Generic Region/Task Flow Info --------");
                sbRegionTaskflowFooter.append("\n---------------------------------------------------");
                sbRegionTaskflowFooter.append("\n");
                break;

        case 2:        // only non-generic requested for output
                sbRegionTaskflowFooter.append("\n-------------------------------------------------------");
                sbRegionTaskflowFooter.append("\n-------- End Non-Generic Region/Task Flow Info --------");
                sbRegionTaskflowFooter.append("\n-------------------------------------------------------");
                sbRegionTaskflowFooter.append("\n");
                break;

        case 3:         // both requested for output
            sbRegionTaskflowFooter.append("\n-----------------------------------------------");
            sbRegionTaskflowFooter.append("\n--------- End All Region/Task Flow Info--------");
            sbRegionTaskflowFooter.append("\n-----------------------------------------------");
            sbRegionTaskflowFooter.append("\n");
            break;

        default:  // programming error
                throw new EMCredentialException(EMCredentialException.ErrorCode.ActivityNotFound, "Progamming error");
        }




        return sbRegionTaskflowFooter;
    }


    /**
     * Adds one credential type's attribute map to its target type's list in the target-type index,
     * creating the target type's entry on its first call. Because entries are appended, credential
     * types keep the sorted order in which the caller passes them.
     */
    private static void updateAllRegionTaskflowMap(Map<String, Map> allRegionTaskflowTargetTypesMap, String authTargetType,
                                                   Map<String, String> authTargetTypeMap, EMCredTypeConfig credTypeConfig,
                                                   Map<String, String> credTypeMap, Map<String, String> taskflowMap) {


                    /*
         all-region-taskflow-target-types-map structure:
         |map
         |   key  = authTargetType
         |   targetTypeAttributesMap:
         |            key   = AUTH_TARGET_TYPE_MAP
         |            value: authTargetTypeMap
         |                   key = authTargetType
         |                   value = authTargetTypeNLS
         |           key    =  CRED_TYPE_ATTRIBUTES_MAP_LIST
         |            value:  credTypeAttributesMapList
         |                   attribute:
         |                           key =  CRED_TYPE_CONFIG
         |                           value = credTypeConfig
         |                   attribute:
         |                           key  = CRED_TYPE_MAP
         |                           value = credTypeMap
         |                   attribute:
         |                           key  = TASK_FLOW_MAP
         |                           value = taskflowMap (taskFlowName -> taskFlowFileName)
         |            attribute ...
         |    .entry ...

         */



        if (allRegionTaskflowTargetTypesMap.containsKey(authTargetType)) {

            // The authTargetTypeMap stored on the first call for this target type is kept, and the
            // one passed now is not used on this branch. The caller passes the same instance for
            // every credential type of a target type.
            Map targetTypeAttributesMap = allRegionTaskflowTargetTypesMap.get(authTargetType);
            //authTargetTypeMap is already there


            List credTypeAttributesMapList = (List)targetTypeAttributesMap.get(CRED_TYPE_ATTRIBUTES_MAP_LIST);

            // The attribute map is read only by key, so a HashMap is enough here; order matters
            // only in the enclosing list.
            Map<String, Object> credTypeAttributesMap = new HashMap<String, Object>();
            credTypeAttributesMap.put(CRED_TYPE_CONFIG, credTypeConfig);
            credTypeAttributesMap.put(CRED_TYPE_MAP, credTypeMap);
            credTypeAttributesMap.put(TASK_FLOW_MAP,taskflowMap);
            credTypeAttributesMapList.add(credTypeAttributesMap);
        }
        else {  // need to initialize
            Map<String, Object> credTypeAttributesMap = new HashMap<String, Object>();
            credTypeAttributesMap.put(CRED_TYPE_CONFIG, credTypeConfig);
            credTypeAttributesMap.put(CRED_TYPE_MAP, credTypeMap);
            credTypeAttributesMap.put(TASK_FLOW_MAP,taskflowMap);

            List<Map<String, Object>> credTypeAttributesMapList = new ArrayList<Map<String, Object>>();
            credTypeAttributesMapList.add(credTypeAttributesMap);

            // The first credential type of a target type creates both the label entry and the
            // list, which later calls find through containsKey.
            Map<String, Object> targetTypeAttributesMap = new HashMap<String, Object>();
            targetTypeAttributesMap.put(AUTH_TARGET_TYPE_MAP, authTargetTypeMap);
            targetTypeAttributesMap.put(CRED_TYPE_ATTRIBUTES_MAP_LIST, credTypeAttributesMapList);

            // The caller's outer map is a LinkedHashMap, so target types come out in the order of
            // their first call, which is sorted order.
            allRegionTaskflowTargetTypesMap.put(authTargetType, targetTypeAttributesMap);
        }


    }


    /**
     * Files a credential type under its taskflow and target type in the taskflow-keyed index.
     * There are three cases: a new taskflow, a known taskflow with a new target type, or a known
     * pair to which the credential type is appended. Raw Map parameters are used, so the nested
     * structure is kept only by the key constants and casts.
     */
    private static void updateTaskflowMap(Map authTargetTypeMap, Map taskFlowTargetTypesMap, String taskFlowName,
                                          Map credTypeMap) {

            /*
        taskFlow-target-types-map structure:
        |map
        |   key  = taskflow
        |   targetTypesMap:
        |            key   = authTargetType
        |            targetTypeAttributesMap:
        |               key   = AUTH_TARGET_TYPE_MAP
        |               value: authTargetTypeMap
        |                      key = authTargetType
        |                      value = authTargetTypeNLS
        |               key    =  CRED_TYPE_MAP_LIST
        |               value:  credTypeMapList
        |                      entry:
        |                             key = credType
        |                             value = credTypeNLS
        |               entry ...
        |            attribute ...
        |    .entry ...

        */



            // There can only be one entry in this map
            String targetTypesMapKey = (String)authTargetTypeMap.keySet().iterator().next();


            // Taskflows are keyed by name only, so credential types whose ids share a name but
            // differ in file are grouped under one taskflow entry.
            if (taskFlowTargetTypesMap.containsKey(taskFlowName)) {

                // are we adding a new authTargetType or tacking on a another cred type to an existing authTargetType

                Map targetTypesMap = (Map)taskFlowTargetTypesMap.get(taskFlowName);

                // A known target type under this taskflow just gets another credential type
                // appended, in the caller's sorted order.
                if (targetTypesMap.containsKey(targetTypesMapKey)) {  // already have authTargetType, tack on another credType
                    Map targetTypeAttributesMap = (Map)targetTypesMap.get(targetTypesMapKey);
                    List credTypeMapList = (List)targetTypeAttributesMap.get(CRED_TYPE_MAP_LIST);
                    credTypeMapList.add(credTypeMap);
                }
                else {   // new authTargetType
                    List<Map<String, String>> credTypeMapList  = new ArrayList<Map<String, String>>();
                    credTypeMapList.add(credTypeMap);
                    Map<String, Object> targetTypeAttributesMap = new HashMap<String, Object>();
                    targetTypeAttributesMap.put(AUTH_TARGET_TYPE_MAP, authTargetTypeMap);
                    targetTypeAttributesMap.put(CRED_TYPE_MAP_LIST, credTypeMapList);
                    targetTypesMap.put(targetTypesMapKey, targetTypeAttributesMap);

                    // Re-putting the same map under a key that is already present leaves a
                    // LinkedHashMap's insertion order unchanged.
                    taskFlowTargetTypesMap.put(taskFlowName, targetTypesMap);

                }
            }
            else {  // need to initialize
                List<Map<String, String>> credTypeMapList  = new ArrayList<Map<String, String>>();
                credTypeMapList.add(credTypeMap);

                Map<String, Object> targetTypeAttributesMap = new HashMap<String, Object>();
                targetTypeAttributesMap.put(AUTH_TARGET_TYPE_MAP, authTargetTypeMap);
                targetTypeAttributesMap.put(CRED_TYPE_MAP_LIST, credTypeMapList);

                // A HashMap, so target types under one taskflow are iterated in hash order, not in
                // the order they were added.
                Map<String, Map> targetTypesMap = new HashMap<String, Map>();
                targetTypesMap.put(targetTypesMapKey, targetTypeAttributesMap);

                taskFlowTargetTypesMap.put(taskFlowName, targetTypesMap);
            }


        }


}
