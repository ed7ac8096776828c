/*
 * Loads the stored results of one Data Pump run for an execution and turns them into JSON: a job
 * summary, command parameters, dump files with sizes, per-schema object counts and per-object
 * errors. Every constructor calls execute, which fetches five encoded metadata texts and decodes
 * them into fields; the protected getters later parse those texts on demand. Each text holds a
 * section between BEGIN/END markers whose fields are split by "#####" and read as key=/value=
 * style lines. getErrors sets totalErrorCount, which addErrorCountFromParsed reads, so getErrors
 * must run first for that method to change anything.
 */
package oracle.sysman.db.migration.model.datapump;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ReadParsedDatapumpResult {

    private static final Logger s_logger = Logger.getLogger(ReadParsedDatapumpResult.class);
    /**
     * Only the exact value "import" changes how getDumpFiles builds its list.
     */
    private String action;
    /**
     * "ONLINE_TTS", in any case, selects the IMP_-prefixed property keys; null or any other value
     * selects the plain keys.
     */
    private String type;
    /**
     * Passed to String.split as a regex; '#' has no special meaning there, so the split is on the
     * literal five characters.
     */
    private String lineSeparator = "#####";

    private String jobSummaryText;
    /**
     * Concatenation of the marker-bounded content of every decoded chunk, or "" when the stored
     * property is null or empty.
     */
    private String parsedOutputText;
    private String dumpFilesText;
    private String commandParamsText;
    private String objectCountText;
    private String execGuid;
    /**
     * Stays 0 until getErrors runs; it counts error records, not distinct objects.
     */
    protected int totalErrorCount;

    /**
     * Read only by getDumpFiles for DEST_DUMP_DIR_PATH; it is null for the two constructors that
     * do not take it, and then no directory is added to plain file names.
     */
    private Map<String, Object> dataMap;
    /**
     * Shared by getSummary and addErrorCountFromParsed so the latter's put replaces the summary's
     * values under the same keys.
     */
    protected final String ERROR_COUNT_KEY = "errorCount";
    protected final String OBJECTS_PROCESSED_KEY = "objectsProcessed";

    /**
     * Loads all texts at once, so the getters need no further database access for them.
     */
    public ReadParsedDatapumpResult(String action, String execGuid) {
        this.action = action;
        this.execGuid = execGuid;
        execute();
    }

    public ReadParsedDatapumpResult(String action, String execGuid, Map<String, Object> dataMap) {
        // execute runs inside this() before dataMap is assigned; that order works because loading
        // never reads dataMap.
        this(action, execGuid);
        this.dataMap = dataMap;
    }

    public ReadParsedDatapumpResult(String action, String execGuid, String type) {
        this.action = action;
        this.execGuid = execGuid;
        this.type = type;
        execute();
    }

    /**
     * Any failure is logged and swallowed, leaving the text fields null; getSummary,
     * getCommandParams, getObjectCountMap and getErrors then give empty results because their text
     * is null.
     */
    private void execute() {
        try {
            getDMMetadata();
        } catch (Exception ex) {
            s_logger.severe("Unable to load data from dm metadata tables " + ex.getMessage(), ex);
        }
    }

    /**
     * Both key lists must keep the same order, because the indexes 0 to 4 below pick the summary,
     * dump files, command params, object count and parsed output.
     */
    private void getDMMetadata() throws Exception {
        List<String> propertyKeyList = null;
        if (type != null && type.equalsIgnoreCase("ONLINE_TTS")) {
            propertyKeyList =
                    Arrays.asList("IMP_JOB_SUMMARY", "IMP_DUMPFILES", "IMP_COMMAND_PARAMS", "IMP_OBJECT_COUNT", "IMP_PARSED_DATAPUMP_OUTPUT");
        } else {
            propertyKeyList = Arrays.asList("JOB_SUMMARY", "DUMPFILES", "COMMAND_PARAMS", "OBJECT_COUNT", "PARSED_DATAPUMP_OUTPUT");
        }
        Map<String, String> dmMap = MetadataUtil.getAnalyzeDMProperties(execGuid, propertyKeyList);
        jobSummaryText = MetadataUtil.decode(dmMap.get(propertyKeyList.get(0)));
        // The parsed output is the only property decoded chunk by chunk; the other four are
        // decoded as one value.
        parsedOutputText = getParsedOutputText(dmMap.get(propertyKeyList.get(4)));
        dumpFilesText = MetadataUtil.decode(dmMap.get(propertyKeyList.get(1)));
        commandParamsText = MetadataUtil.decode(dmMap.get(propertyKeyList.get(2)));
        objectCountText = MetadataUtil.decode(dmMap.get(propertyKeyList.get(3)));

    }

    // uses ==XLINES_SEP== to separate multiple chunks of parsed o/p
    private String getParsedOutputText(String encodedJoined) throws Exception {
        // Returning "" rather than null lets later empty checks and substringBetween calls see an
        // empty text.
        if (ConfigDataUtil.isNullOrEmpty(encodedJoined)) {
            return "";
        }
        // Each chunk is decoded on its own and only the text between its parse markers is kept; a
        // chunk without both markers contributes nothing to the buffer.
        String[] strArray = encodedJoined.split("==XLINES_SEP==");
        StringBuffer decodedText = new StringBuffer();
        for (String str : strArray) {
            String oneIterUploadText = MetadataUtil.decode(str);
            oneIterUploadText = StringUtils.substringBetween(oneIterUploadText,
                    "BEGIN PARSE OUTPUT", "END PARSE OUTPUT");
            decodedText.append(StringUtils.defaultString(oneIterUploadText));
        }
        // Chunks are appended with nothing between them.
        return decodedText.toString();

    }

    protected JSONObject getSummary() throws Exception {
        JSONObject summary = new JSONObject();
        Map<String, String> summaryMap = new HashMap<String, String>();

        // A null text or missing markers gives null here, so the whole parse is skipped and
        // addErrorIfFailed finds no status and returns.
        String parsedContent = StringUtils.substringBetween(jobSummaryText, "BEGIN JOB SUMMARY", "END JOB SUMMARY");

        if (!ConfigDataUtil.isNullOrEmpty(parsedContent)) {
            String[] lines = parsedContent.split(lineSeparator);
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                String key = "";
                String value = "";
                // A key line is paired with the line after it; i++ consumes that next line even
                // when it lacks the "value=" prefix, in which case the value stays "". Example:
                // "key=state#####value=COMPLETED" gives state to COMPLETED.
                if (line.startsWith("key=")) {
                    String[] splitstr = line.split("=", 2);
                    if (splitstr.length >= 2) {
                        key = splitstr[1].trim();
                    }
                    i++;
                    if (lines[i].startsWith("value=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            value = splitstr[1];
                            // Tabs are removed from values only; keys are just trimmed.
                            value = value.replace("\t", "");
                            value = value.trim();
                        }
                    }
                    // A repeated key keeps the last value, so each summary field below is emitted
                    // at most once.
                    summaryMap.put(key, value);
                }
            }
            int errorCount = 0;
            // HashMap order is unspecified; the status case reads error_count straight from the
            // map so it does not depend on which entry comes first.
            for (Entry<String, String> entry : summaryMap.entrySet()) {
                switch (entry.getKey()) {
                    case "state":
                        if ("COMPLETED".equalsIgnoreCase(entry.getValue())) {
                            // A missing or empty "error_count" counts as no errors; a non-numeric
                            // value throws here and the caller of getSummary gets the exception,
                            // since only the later error_count case guards against bad numbers.
                            if (StringUtils.isEmpty(summaryMap.get("error_count"))
                                    || Integer.valueOf(summaryMap.get("error_count")) == 0) {
                                summary.put("status", "Succeeded");
                            } else {
                                summary.put("status", "Completed with errors");
                            }
                        } else {
                            // Any other state is copied as is, e.g. "FAILED", which
                            // addErrorIfFailed matches case-insensitively.
                            summary.put("status", entry.getValue());
                        }

                        break;
                    case "total_bytes":
                        // Integer division by 1024: 2047 bytes gives "1 KB". This value is
                        // replaced later if the dump files report sizes.
                        Long totalBytesL = Long.valueOf(entry.getValue().trim());
                        summary.accumulate("dumpSize", (totalBytesL / 1024) + " KB");
                        break;
                    case "name":
                        summary.accumulate("jobName", entry.getValue());
                        break;
                    case "user_name":
                        summary.accumulate("user", entry.getValue());
                        break;
                    case "job_mode":
                        summary.accumulate("type", entry.getValue());
                        break;
                    case "db_version":
                        summary.accumulate("dbVersion", entry.getValue());
                        break;
                    // completion_time is consumed without adding anything to the summary.
                    case "completion_time":
                        break;
                    case "start_time":
                        summary.accumulate("startTime", entry.getValue());
                        break;
                    case "error_count":
                        try {
                            errorCount = Integer.valueOf(entry.getValue());
                        } catch (NumberFormatException e) {
                            s_logger.info("unable to parse error count", e);
                        }
                        // On a non-numeric value errorCount keeps its initial 0, and that 0 is
                        // both emitted and later used for objectsProcessed.
                        summary.accumulate(ERROR_COUNT_KEY, errorCount);
                        break;
                    case "object_type_path":
                        // The last space-separated token is read as H:M:S; e.g. "... 00:01:05"
                        // gives "1 minute 5 seconds", "02:00:01" gives "2 hours 1 second", and all
                        // zeros or a token without three parts give "".
                        String[] splitstr = entry.getValue().split(" ");
                        String[] durSplit = splitstr[splitstr.length - 1].split(":");
                        String duration = "";
                        if (durSplit.length == 3) {
                            int hours = Integer.valueOf(durSplit[0]);
                            int minutes = Integer.valueOf(durSplit[1]);
                            int seconds = Integer.valueOf(durSplit[2]);

                            if (hours != 0) {
                                if (hours == 1) {
                                    duration = duration + hours + " hour ";
                                } else {
                                    duration = duration + hours + " hours ";
                                }
                            }
                            if (minutes != 0) {
                                if (minutes == 1) {
                                    duration = duration + minutes + " minute ";
                                } else {
                                    duration = duration + minutes + " minutes ";
                                }
                            }
                            if (seconds != 0) {
                                if (seconds == 1) {
                                    duration = duration + seconds + " second";
                                } else {
                                    duration = duration + seconds + " seconds";
                                }
                            }
                        }
                        summary.accumulate("duration", duration);
                        break;

                }
            }
            // Errors plus the total of all object counts; e.g. error_count 2 with counts 10 and 5
            // gives 17.
            summary.accumulate(OBJECTS_PROCESSED_KEY, errorCount + getTotalSucceededObjectCount());
            JSONArray dumpFiles = getDumpFiles();
            long dumpSize = 0;
            String storageLocation = "";

            // Sizes of the form "number unit" are summed with the unit token ignored and the total
            // labelled KB; e.g. "100 KB" and "50 KB" give "150 KB", which replaces the total_bytes
            // figure.
            for (int i = 0; i < dumpFiles.length(); i++) {
                JSONObject dumpFile = dumpFiles.getJSONObject(i);

                String sizeStr = "";
                if (dumpFile.has("size")) {
                    sizeStr = dumpFile.getString("size");
                }
                if (!ConfigDataUtil.isNullOrEmpty(sizeStr)) {
                    String[] splitStr = sizeStr.split(" ");
                    if (splitStr.length == 2) {
                        dumpSize += Long.valueOf(splitStr[0]);
                    }
                }
                String fileName = dumpFile.getString("fileName");
                // The prefix up to and including the last "/", taken from the last file in array
                // order; a name without "/" gives "" because lastIndexOf returns -1 and the
                // substring ends at 0.
                storageLocation = fileName.substring(0, fileName.lastIndexOf("/") + 1);
            }
            if (dumpSize > 0) {
                summary.put("dumpSize", dumpSize + " KB");
            }

            // Add storageLocation to summary
            if (!ConfigDataUtil.isNullOrEmpty(storageLocation)) {
                summary.put("storageLocation", storageLocation);
            }
        }

        // Runs even when no summary section was parsed; it returns at once when there is no
        // status.
        addErrorIfFailed(summary);
        return summary;
    }

    /**
     * Upper-cases the first character and lower-cases the rest, e.g. "FAILED" becomes "Failed";
     * null and one-character strings come back unchanged.
     */
    private static String toCamelCase(String s) {
        if (s != null && s.length() > 1) {
            return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        }
        return s;
    }

    private String getString(Object obj) {
        if (obj != null) {
            return obj.toString();
        } else {
            return null;
        }
    }

    /**
     * Adds an "error" text only for status "failed" in any case, taken from the Data Pump output
     * between the executing and executed-successfully markers.
     */
    private void addErrorIfFailed(JSONObject summary) throws JSONException {
        if (summary != null && summary.has("status")) {
            String status = getString(summary.get("status"));
            if (ConfigDataUtil.isNullOrEmpty(status)) {
                return;
            }
            s_logger.info("status is " + status);

            s_logger.info("commandBlockOutput is " + parsedOutputText);
            if ("failed".equalsIgnoreCase(status)) {
                // A null or empty parsedOutputText, or either marker missing, gives null and the
                // method returns without an error entry.
                String datapumpOutput = StringUtils.substringBetween(parsedOutputText, "Executing Datapump command", "Executed Datapump command successfully");
                s_logger.info("datapumpOutput is " + datapumpOutput);
                if (ConfigDataUtil.isNullOrEmpty(datapumpOutput)) {
                    return;
                }
                StringBuilder errorBuilder = new StringBuilder(datapumpOutput);
                s_logger.info("errorBuilder is " + errorBuilder.toString());
                // Real newlines are tried first; with fewer than two pieces the text is split on
                // the literal four characters backslash, n, backslash, n instead.
                String[] lines = datapumpOutput.split("\n");

                if (lines.length < 2) {
                    // fall back to escaped double newlines as the delimiter
                    lines = datapumpOutput.split("\\\\n\\\\n");
                }
                s_logger.info("Number of split lines: " + lines.length);
                // Longer output is trimmed to its last 20 pieces with "[INFO]:" removed and blank
                // ones dropped; e.g. 25 pieces keep indexes 5 to 24, each followed by " \n". With
                // 20 or fewer the whole marker text is kept.
                if (lines.length > 20) {
                    errorBuilder = new StringBuilder("");
                    for (int i = lines.length - 20; i < lines.length; i++) {
                        String eachLine = lines[i].replaceAll("\\[INFO\\]:", "");
                        if (eachLine != null && !eachLine.trim().isEmpty()) {
                            errorBuilder.append(eachLine).append(" \n");
                        }
                    }
                }
                // keep the error explicitly as a String
                summary.put("error", errorBuilder.toString().replaceAll("\\[INFO\\]:", "").replaceAll("\\\\n\\\\n", "\n"));
            }
        }
    }

    /**
     * Sums every count over all schemas and object types, re-parsing objectCountText on each call;
     * no counts give 0.
     */
    private int getTotalSucceededObjectCount() {
        int total = 0;
        Map<String, Map<String, Integer>> objectCountMap = getObjectCountMap();
        for (Entry<String, Map<String, Integer>> entryOuter : objectCountMap.entrySet()) {
            for (Entry<String, Integer> entryInner : entryOuter.getValue().entrySet()) {
                total = total + entryInner.getValue();
            }
        }
        return total;
    }

    /**
     * Compared against upper-cased keys, so these options are dropped from getCommandParams in any
     * letter case.
     */
    private static List<String> EXCLUDE_DATAMPUMP_OPTIONS = Arrays.asList("DUMPFILE", "ENCRYPTION_PASSWORD");

    /**
     * Reads the same key=/value= line pairs as getSummary, but keys are not trimmed and are
     * lower-cased; e.g. "key=SCHEMAS#####value=HR" gives schemas to HR. Through accumulate, a
     * repeated key turns its value into a JSON array of all values.
     */
    protected JSONObject getCommandParams() throws JSONException {
        JSONObject commandParams = new JSONObject();

        String parsedContent = StringUtils.substringBetween(commandParamsText, "BEGIN DATAPUMP OPTIONS", "END DATAPUMP OPTIONS");
        if (ConfigDataUtil.isNullOrEmpty(parsedContent)) {
            return commandParams;
        }
        String[] lines = parsedContent.split(lineSeparator);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String key = "";
            String value = "";
            if (line.startsWith("key=")) {
                String[] splitstr = line.split("=", 2);
                if (splitstr.length >= 2) {
                    key = splitstr[1];
                }
                i++;
                if (lines[i].startsWith("value=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2) {
                        value = splitstr[1];
                    }
                }
                // An empty key skips the exclusion check and is accumulated under the key "".
                if (!ConfigDataUtil.isNullOrEmpty(key)) {
                    if (EXCLUDE_DATAMPUMP_OPTIONS.contains(key.toUpperCase())) {
                        continue;
                    } else {
                        key = key.toLowerCase();
                    }
                }
                commandParams.accumulate(key, value);
            }
        }
        return commandParams;
    }

    /**
     * Returns the dump files with their sizes.
     * 
     * @return
     */
    protected JSONArray getDumpFiles() throws JSONException, Exception {
        JSONArray dumpFiles = new JSONArray();
        // Maps each dump file name to its size string; an empty result gives an empty array.
        Map<String, String> dumpFilesSize = MetadataUtil.getDumpFilesAndSizeFromMetadataText(dumpFilesText, true);

        if (ConfigDataUtil.isNullOrEmpty(dumpFilesSize)) {
            return dumpFiles;
        }

        // If action==import, then lets separate Cloud/non-cloud dumpfiles
        // Else just keep it the way it is
        if (action.equals("import")) {
            // cloud name and map to dump file
            List<String> fileNamesForRemoval = new ArrayList<String>();
            // key: the cloud URL
            // value: size
            for (Entry<String, String> entry : dumpFilesSize.entrySet()) {
                String fileName = entry.getKey();
                String size = entry.getValue();

                if (fileName.startsWith("https://") && ConfigDataUtil.isNullOrEmpty(size)) {
                    String fileNameWithoutPath = fileName.substring(fileName.lastIndexOf("/") + 1);
                    String dumpfileSize = "";
                    // key is non-cloud dump name
                    // value is size after parsing
                    // Look the size up by the plain name, else by the upper-case name.
                    if (dumpFilesSize.containsKey(fileNameWithoutPath)) {
                        dumpfileSize = dumpFilesSize.get(fileNameWithoutPath);
                    } else {
                        dumpfileSize = dumpFilesSize.get(fileNameWithoutPath.toUpperCase());
                    }

                    // overwrite cloud entry(temp) with non-cloud entry as per above logic
                    dumpFilesSize.put(fileName, dumpfileSize);
                    // remove non-cloud dump name entry
                    fileNamesForRemoval.add(fileNameWithoutPath);
                }
            }

            // remove the entries of plain file names
            for (String file : fileNamesForRemoval) {
                // Removals wait until the loop ends because removing from the map while iterating
                // its entry set would throw ConcurrentModificationException; replacing the value
                // of an existing key above does not change the map's structure. Both spellings are
                // removed because the lookup may have used either.
                dumpFilesSize.remove(file);
                dumpFilesSize.remove(file.toUpperCase());
            }

            // add the dump file path - ex: my_dir/User_objects_base_0.dmp
            // non-cloud dump import
            Map<String, String> newDumpFilesSize = new HashMap<String, String>();
            // Names without "/" get DEST_DUMP_DIR_PATH in front, with a slash ensured: "/u01/dump"
            // and "exp.dmp" give "/u01/dump/exp.dmp". A new map is built rather than renaming keys
            // during iteration; with no directory value the name stays as it is.
            Set<String> set = dumpFilesSize.keySet();
            for (String fileName : set) {
                String oldFileName = fileName;
                String fileNameWithoutPath = fileName.substring(fileName.lastIndexOf("/") + 1);
                if (fileName.equals(fileNameWithoutPath)) {
                    String dumpDirPath = getScalarValue(dataMap, "DEST_DUMP_DIR_PATH");
                    if (!ConfigDataUtil.isNullOrEmpty(dumpDirPath)) {
                        // Indexing length - 1 cannot fail here because the empty check above has
                        // already passed.
                        if (dumpDirPath.charAt(dumpDirPath.length() - 1) != '/') {// Safe check
                            dumpDirPath += "/";
                        }
                        fileName = dumpDirPath + fileName;
                    }
                }

                newDumpFilesSize.put(fileName, dumpFilesSize.get(oldFileName));
            }

            dumpFilesSize = newDumpFilesSize;
        }

        // Each map entry becomes one {fileName, size} object, in the map's iteration order.
        for (Entry<String, String> entry : dumpFilesSize.entrySet()) {
            JSONObject file = new JSONObject();
            file.accumulate("fileName", entry.getKey());
            file.accumulate("size", entry.getValue());
            dumpFiles.put(file);
        }
        return dumpFiles;
    }

    /**
     * Returns the actual value of the scalar
     * 
     * @param map
     *            Map containing the key, value elements
     * @param key
     *            The key whose value is to be returned
     * @return The scalar actual value on success else null. If the value is not a ScalarValue, null will be returned
     */
    private String getScalarValue(Map<String, Object> map, String key) {
        if (null != map) {
            if (map.containsKey(key)) {
                Object o = map.get(key);
                String val = null;
                if (null != o) {
                    if (o instanceof ScalarValue) {
                        ScalarValue sv = (ScalarValue) o;
                        val = sv.getActualValue();
                        return val;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return [schema[objecttype[#objectCount]]]
     *         schemaName, objecttype, Integer
     */
    protected Map<String, Map<String, Integer>> getObjectCountMap() {

        // Reads triples of object_schema=, object_type= and count= lines; missing or empty fields
        // default to "NA" and 0. Example: "object_schema=HR#####object_type=TABLE#####count=7"
        // gives HR to {TABLE: 7}.
        Map<String, Map<String, Integer>> countMap = new HashMap<String, Map<String, Integer>>();
        if (ConfigDataUtil.isNullOrEmpty(objectCountText)) {
            return countMap;
        }

        String parsedContent = StringUtils.substringBetween(objectCountText, "BEGIN OBJECT COUNT", "END OBJECT COUNT");
        if (ConfigDataUtil.isNullOrEmpty(parsedContent)) {
            return countMap;
        }
        String[] lines = parsedContent.split(lineSeparator);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String schema = "NA";
            String objectType = "NA";
            int count = 0;
            if (line.startsWith("object_schema=")) {
                String[] splitstr = line.split("=", 2);
                if (splitstr.length >= 2) {
                    if (!ConfigDataUtil.isNullOrEmpty(splitstr[1])) {
                        schema = splitstr[1];
                    }
                }
                // Both following lines are consumed by position even when their prefix does not
                // match, so the triple must be complete and in order.
                i++;
                if (lines[i].startsWith("object_type=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2) {
                        if (!ConfigDataUtil.isNullOrEmpty(splitstr[1])) {
                            objectType = splitstr[1];
                        }
                    }
                }
                i++;
                if (lines[i].startsWith("count=")) {
                    splitstr = lines[i].split("=", 2);
                    if (splitstr.length >= 2) {
                        String countStr = splitstr[1];
                        if (!ConfigDataUtil.isNullOrEmpty(countStr)) {
                            // A non-numeric count raises NumberFormatException to the caller.
                            count = Integer.valueOf(countStr.trim());
                        }
                    }
                }
                // A repeated schema and type pair keeps the last count.
                if (countMap.containsKey(schema)) {
                    countMap.get(schema).put(objectType, count);
                } else {
                    Map<String, Integer> objectTypeCount = new HashMap<String, Integer>();
                    objectTypeCount.put(objectType, count);
                    countMap.put(schema, objectTypeCount);
                }
            }
        }
        return countMap;
    }

    /**
     * @return [schema[objecttype[objects[errorStr],[object]]]],[#objectsProcessed]]]
     *         schemaName, objecttype, objectname, errorstring, #objectsProcessed
     */
    protected JSONArray getErrors() {
        // Parses error records from the parsed output and groups them by schema and then object
        // type in TreeMaps, so the output is sorted by name. An exception anywhere is logged, and
        // the array holds whatever schemas were finished before it.
        JSONArray errorsArray = new JSONArray();
        if (ConfigDataUtil.isNullOrEmpty(parsedOutputText)) {
            return errorsArray;
        }

        try {
            String parsedContent = parsedOutputText;
            if (ConfigDataUtil.isNullOrEmpty(parsedContent)) {
                return errorsArray;
            }

            // Parsed once here so each schema's success counts can be added to its error totals
            // below.
            Map<String, Map<String, Integer>> objectCountMap = getObjectCountMap();

            String[] lines = parsedContent.split(lineSeparator);

            // Map<schemaName[objecttype[objects[errorStr],[object]]]
            // [ object1[error1,error2], object2[error3,error4] ]
            Map<String, Map<String, List<Map>>> errorsMap = new TreeMap();
            // A record is schema=, possibly some other lines, then objectType=, object= and
            // content=, each read by position.
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                String schema = "";
                String objectType = "";
                if (line.startsWith("schema=")) {
                    String[] splitstr = line.split("=", 2);
                    if (splitstr.length >= 2) {// schema
                        schema = splitstr[1];
                    }

                    // if multiple errors are reported on the same schema, then the line1 needs to be read until we get to the objectType=
                    while (!lines[i + 1].startsWith("objectType=")) {
                        i++;
                    }
                    // If no objectType= line follows, the scan above runs past the end of the
                    // array and the outer catch logs it, leaving the result empty.
                    i++;
                    if (lines[i].startsWith("objectType=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            objectType = splitstr[1];
                        }
                    }
                    i++;
                    // i is now the error object
                    Map<String, String> objectError = new TreeMap();
                    if (lines[i].startsWith("object=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            objectError.put("object", splitstr[1]);
                        }
                    }
                    i++;
                    // i is now the error string
                    if (lines[i].startsWith("content=")) {
                        splitstr = lines[i].split("=", 2);
                        if (splitstr.length >= 2) {
                            objectError.put("errorStr", splitstr[1]);
                        }

                        // if the object type contents are multi line, lets consolidate it
                        while (i + 1 < lines.length && !lines[i + 1].startsWith("schema=") && !lines[i + 1].contains("[INFO]")) {
                            // Continuation lines join the error text with "\n" until the next
                            // schema= line or a line containing "[INFO]"; e.g. "content=ORA-1"
                            // then "detail" gives "ORA-1\ndetail".
                            i++;
                            objectError.put("errorStr", objectError.get("errorStr") + "\n" + lines[i]);
                        }
                    }

                    // errors
                    Map<String, List<Map>> objectTypeErrorsMap = new TreeMap<String, List<Map>>();
                    // An empty schema is kept under "" here and shown as "NA" when the JSON is
                    // built.
                    if (!errorsMap.containsKey(schema)) {
                        errorsMap.put(schema, objectTypeErrorsMap);
                    } else {
                        objectTypeErrorsMap = errorsMap.get(schema);
                    }

                    // Each record is its own entry, so the same object reported twice is listed,
                    // and counted, twice.
                    List<Map> objectErrorList = new ArrayList<Map>();
                    objectErrorList.add(objectError);
                    if (!objectTypeErrorsMap.containsKey(objectType)) {
                        objectTypeErrorsMap.put(objectType, objectErrorList);
                    } else {
                        List<Map> existingList = objectTypeErrorsMap.get(objectType);
                        if (existingList != null) {
                            existingList.addAll(objectErrorList);
                        } else {
                            objectTypeErrorsMap.put(objectType, objectErrorList);
                        }
                    }
                }
            }
            // Reset before counting so a repeated call does not add to an earlier total.
            totalErrorCount = 0;
            for (Entry<String, Map<String, List<Map>>> entry : errorsMap.entrySet()) {
                JSONObject schemaLevelErrors = new JSONObject();
                String schema = entry.getKey();
                if (ConfigDataUtil.isNullOrEmpty(schema)) {
                    schema = "NA";
                }
                schemaLevelErrors.put("schema", schema);

                // The lookup uses the name after the "NA" substitution, which matches the default
                // getObjectCountMap uses for missing schemas and types.
                Map<String, Integer> objectCountinSchema = objectCountMap.get(schema);

                Map<String, List<Map>> objectTypeLevelErrorsMap = entry.getValue();
                JSONArray objectTypeErrorsArray = new JSONArray();
                for (Entry<String, List<Map>> otEntry : objectTypeLevelErrorsMap.entrySet()) {
                    JSONObject objectTypeLevelErrorsJson = new JSONObject();
                    String objectType = otEntry.getKey();
                    if (ConfigDataUtil.isNullOrEmpty(objectType)) {
                        objectType = "NA";
                    }
                    objectTypeLevelErrorsJson.put("objectType", objectType);
                    List<Map> otErrorsList = otEntry.getValue();
                    objectTypeLevelErrorsJson.put("objectsProcessed", otErrorsList.size());

                    // based on objectCount map and error map, populate "objectsProcessed"
                    int objectsProcessedObjectTypeLevel = otErrorsList.size();
                    if (objectCountinSchema != null) {
                        if (objectCountinSchema.get(objectType) != null) {
                            // Errors plus successes for this schema and type: 2 errors and a count
                            // of 10 for HR/TABLE give 12.
                            objectsProcessedObjectTypeLevel = objectsProcessedObjectTypeLevel + objectCountinSchema.get(objectType);
                        }
                    }
                    objectTypeLevelErrorsJson.put("objectsProcessed", objectsProcessedObjectTypeLevel);

                    JSONArray objectLevelErrorsJson = new JSONArray();

                    totalErrorCount += otErrorsList.size();
                    for (Map objectError : otErrorsList) {
                        JSONObject objectErrorJson = new JSONObject();
                        objectErrorJson.accumulate("object", objectError.get("object"));
                        objectErrorJson.accumulate("errorStr", objectError.get("errorStr"));
                        objectLevelErrorsJson.put(objectErrorJson);
                    }

                    objectTypeLevelErrorsJson.accumulate("errors", objectLevelErrorsJson);
                    objectTypeErrorsArray.put(objectTypeLevelErrorsJson);
                }
                schemaLevelErrors.accumulate("objectTypeErrors", objectTypeErrorsArray);
                errorsArray.put(schemaLevelErrors);
            }

        } catch (Exception e) {
            s_logger.severe("Unable to parse for errors", e);
        }

        return errorsArray;
    }

    /**
     * Null or empty values are skipped so the key is left out instead of holding an empty object.
     */
    protected void accumulate(JSONObject obj, String key, JSONObject value) throws JSONException {

        if (value != null && value.length() > 0) {
            obj.accumulate(key, value);
        }
    }

    /**
     * The same rule for arrays: null or empty arrays add no key.
     */
    protected void accumulate(JSONObject obj, String key, JSONArray value) throws JSONException {

        if (value != null && value.length() > 0) {
            obj.accumulate(key, value);
        }
    }

    /**
     * Does nothing unless getErrors found at least one error; then it replaces the summary's
     * values, e.g. 3 errors and 15 successes give errorCount 3 and objectsProcessed 18.
     */
    protected void addErrorCountFromParsed(JSONObject obj) throws JSONException {
        if (totalErrorCount > 0) {
            obj.put(ERROR_COUNT_KEY, totalErrorCount);
            obj.put(OBJECTS_PROCESSED_KEY, totalErrorCount + getTotalSucceededObjectCount());
        }
    }
}
