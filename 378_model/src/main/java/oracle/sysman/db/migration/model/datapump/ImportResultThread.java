/*
 * Gathers parsed Data Pump import results into one JSON object and attaches it to the analysis
 * JSON given at construction. Each constructor passes "import" and its other arguments to the
 * superclass, whose getters supply the sections. run() logs failures rather than throwing them.
 */
package oracle.sysman.db.migration.model.datapump;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ImportResultThread extends ReadParsedDatapumpResult implements Runnable {
  
  private final static Logger s_logger = Logger.getLogger(ImportResultThread.class);
  /**
   * The caller's own object, which run() mutates in place.
   */
  private JSONObject analyzeInfoJson = null;
  
  public ImportResultThread(JSONObject  analyzeInfoJson, String execGuid) {
    super("import", execGuid);
    this.analyzeInfoJson = analyzeInfoJson;
  }
  
  public ImportResultThread(JSONObject  analyzeInfoJson, String execGuid, Map<String, Object> dataMap) {
    super("import", execGuid, dataMap);
    this.analyzeInfoJson = analyzeInfoJson;
  }
  
  public ImportResultThread(JSONObject  analyzeInfoJson, String execGuid, String type) {
    super("import", execGuid, type);
    this.analyzeInfoJson = analyzeInfoJson;
  }
  
  public void run() {
    try {
      JSONObject importResults = new JSONObject();
      this.accumulate(importResults, "summary", this.getSummary());
      this.accumulate(importResults, "commandParametersUsed", this.getCommandParams());
      this.accumulate(importResults, "dumpFiles", this.getDumpFiles());
      this.accumulate(importResults, "objectErrors", this.getErrors());
      // Reads back the summary just added. If it is not a JSONObject, getJSONObject throws and
      // nothing is attached.
      this.addErrorCountFromParsed(importResults.getJSONObject("summary"));
      // Attached last, so analyzeInfoJson is only touched after every section was built.
      this.accumulate(this.analyzeInfoJson, "importResults", importResults);
    } catch (JSONException ex) {
      s_logger.severe("Failed to get import results", ex);
    } catch (Exception ex) {
      s_logger.severe("Failed to get import results", ex);
    }
  }
}
