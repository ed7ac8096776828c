/*
 * Collects JSON rows for one analytic and regroups them into a tree of nested "attr"/"children"
 * objects. add_children wraps each row as {"attr": row} and appends it to a shared array.
 * getChildren(key) keeps rows with an empty value for that key at top level and buckets the rest
 * by that value into group nodes with a status-count summary. It then places all group nodes under
 * one synthetic "Group" node. getLatestUpldChildren buckets the same way but puts its group nodes
 * directly at top level. rowCount is only updated by getChildren.
 */
package oracle.sysman.db.gefcore.pojo.uibean;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JsonTreeConverter
{
  /**
   * Identity of the converter: equals and hashCode use only this value, and the no-argument
   * constructor leaves it null.
   */
  private String       analytic_id;
  private String       analytic_name;
  private JSONObject   Jsonobj;
  /**
   * Holds every row passed to add_children, in insertion order; both grouping methods read it but
   * never change it.
   */
  private JSONArray    jarr       = new JSONArray();
  private int          totalElemt = 0;
  /**
   * Grows with each getChildren call and is never reset here, so repeated calls keep adding to it.
   */
  private int          rowCount;
  private static final Logger s_log    = Logger.getLogger( JsonTreeConverter.class);



  private final static String EM_REPO_EXT = "EM Repository Extractor(s)";

  public JsonTreeConverter()
  {
  }

  public JsonTreeConverter(String analytic_id, String analytic_name, JSONObject Jsonobj)
  {

    this.analytic_id = analytic_id;
    this.analytic_name = analytic_name;
    this.Jsonobj = Jsonobj;

  }

  /**
   * Two converters are equal when their analytic_id strings match, which agrees with hashCode;
   * both need a non-null analytic_id on this instance.
   */
  @Override
  public boolean equals(Object obj)
  {
    JsonTreeConverter emp = (JsonTreeConverter) obj;
    return this.analytic_id.equals(emp.analytic_id);

  }

  @Override
  public int hashCode()
  {
    return this.analytic_id.hashCode();
  }

  /**
   * The "attr" wrapper is the shape the grouping methods and getGrpSummary expect when they read
   * fields back.
   */
  public void add_children(JSONObject obj)
  {
    JSONObject jobj = new JSONObject();
    
    try
    {
      jobj.put("attr",obj);
      jarr.put(jobj);
      totalElemt++;
    }
    catch (JSONException je)
    {
      
      s_log.severe("JSONException occured while adding json to group ", je);
    }
  }

  /**
   * Returns the internal array itself, not a copy, so changes the caller makes show up in later
   * grouping calls.
   */
  public JSONArray getChildren()
  {
    return jarr;
  }

  /**
   * Rows are bucketed by the string stored under targetGrpName, and HashMap iteration fixes the
   * group order, so that order is not the insertion order.
   */
  public JSONArray getChildren(String targetGrpName)
  {

    HashMap<String, JSONArray> grpdata = new HashMap<String, JSONArray>();
    JSONArray normaltarget = new JSONArray();
    JSONArray othrtarget = new JSONArray();

    try
    {
      for (int chl = 0; chl < jarr.length(); chl++)
      {
        JSONObject chld = jarr.getJSONObject(chl);
        // Any row missing target_type or the group key makes getString throw, which ends the loop
        // and returns only the rows collected so far.
        String childTgtType = chld.getJSONObject("attr").getString("target_type");
        String groupName = chld.getJSONObject("attr").getString(targetGrpName);
        // The empty-group check comes first, so a virtual_source row with an empty group value
        // stays at top level.
        if (groupName.isEmpty())
        {
          normaltarget.put(chld);
        }
        else if (null != childTgtType && childTgtType.equals("virtual_source"))
        {
          // A virtual_source row with a non-empty group value is held apart here and is not part
          // of the returned array.
          othrtarget.put(chld);
        }
        else if (null != grpdata.get(groupName))
        {
          JSONArray maparr = new JSONArray();
          maparr = grpdata.get(groupName);
          maparr.put(chld);
          grpdata.put(groupName, maparr);
        }
        else
        {
          JSONArray tmparr = new JSONArray();
          tmparr.put(chld);
          grpdata.put(groupName, tmparr);
        }
      }

      // Placeholder root that is appended once, after all ungrouped rows, and holds every group
      // node as its children.
      JSONObject grpjson = new JSONObject();

      grpjson.put("target_guid", "");
      grpjson.put("target_name", "N/A");
      grpjson.put("target_type", "N/A");
      grpjson.put("version", "");
      grpjson.put("source_id", "");
      grpjson.put("status", "");
      grpjson.put("status_display_name", "");
      grpjson.put("etl_sts_name", "N/A");
      grpjson.put("analytic_id", "");
      grpjson.put("analytic_type_name", "Group");
      grpjson.put("target_group_name", "");
      
      JSONArray grpArray = new JSONArray();
      for (Map.Entry<String, JSONArray> entry : grpdata.entrySet())
      {

        JSONArray grpval = entry.getValue();
        // Counts the group's rows, its group node and the root. For groups of 2 and 3 rows,
        // rowCount rises by 2+1 + 3+1 + 1 = 8; ungrouped rows are not counted.
        rowCount = rowCount + grpval.length();

        // The group's first row supplies the group node's analytic_id and target_group_id, so
        // every grouped row needs analytic_id and member_of_guid.
        JSONObject jdata = grpval.getJSONObject(0);

        StringBuilder str = getGrpSummary(grpval);

        JSONObject childjson = new JSONObject();
        childjson.put("target_guid", "");
        childjson.put("target_name", "N/A");
        childjson.put("target_type", "N/A");
        childjson.put("version", "");
        childjson.put("source_id", "");
        childjson.put("status", "");
        childjson.put("status_display_name", "");
        childjson.put("etl_sts_name", str.toString());
        childjson.put("analytic_id", jdata.getJSONObject("attr").getString("analytic_id"));
        childjson.put("analytic_type_name", entry.getKey());
        childjson.put("target_group_id", jdata.getJSONObject("attr").getString("member_of_guid"));
        childjson.put("target_group_name", "");

        JSONObject retchobj = new JSONObject();
        retchobj.put("attr", childjson);
        retchobj.put("children", grpval);
        rowCount++;

        grpArray.put(retchobj);
      }
      
      // With no grouped rows no root is added, so an empty converter returns an empty array.
      if(grpdata.size()>0){
        JSONObject retchobj = new JSONObject();
        retchobj.put("attr", grpjson);
        retchobj.put("children", grpArray);
        rowCount++;

        normaltarget.put(retchobj);
      }
    }
    catch (JSONException e)
    {
     
      s_log.severe("ETLDashboardService : Error while creating group in getChildren method: "+ e.getMessage(), e);
    }

    return normaltarget;
  }

  /**
   * Buckets rows by the value under the given key, like getChildren, but adds each group node
   * straight after the ungrouped rows, with no root and no status summary, and leaves rowCount
   * unchanged.
   */
  public JSONArray getLatestUpldChildren(String module)
  {

    HashMap<String, JSONArray> grpdata = new HashMap<String, JSONArray>();
    JSONArray normaltarget = new JSONArray();

    try
    {
      for (int chl = 0; chl < jarr.length(); chl++)
      {
        JSONObject chld = jarr.getJSONObject(chl);
        // An empty value keeps the row at top level; every other value, including virtual_source
        // rows, goes into a group.
        String groupName = chld.getJSONObject("attr").getString(module);
        if (groupName.isEmpty())
        {
          normaltarget.put(chld);
        }

        else if (null != grpdata.get(groupName))
        {
          JSONArray maparr = new JSONArray();
          maparr = grpdata.get(groupName);
          maparr.put(chld);
          grpdata.put(groupName, maparr);
        }
        else
        {
          JSONArray tmparr = new JSONArray();
          tmparr.put(chld);
          grpdata.put(groupName, tmparr);
        }
      }

      JSONArray grpArray = new JSONArray();
      for (Map.Entry<String, JSONArray> entry : grpdata.entrySet())
      {

        JSONArray grpval = entry.getValue();

        JSONObject jdata = jarr.getJSONObject(0);
        HashMap<String, Integer> grpstatusMap = new HashMap<String, Integer>();
        JSONObject childjson = new JSONObject();
        childjson.put("module", "");
        childjson.put("analytic_type_desc", entry.getKey());
        childjson.put("filename", "");
        childjson.put("location", "");
        childjson.put("dateandtime", "");
        childjson.put("analytic_id", jdata.getJSONObject("attr").getString("analytic_id"));

        JSONObject retchobj = new JSONObject();

        retchobj.put("attr", childjson);
        retchobj.put("children", grpval);

        normaltarget.put(retchobj);

      }

    }
    catch (JSONException e)
    {
    
      s_log.severe("JsonTreeConverter : Error while creating group in getLatestUpldChildren method: "+ e.getMessage(), e);
    }

    return normaltarget;
  }

  public JSONObject getjsonobj()
  {
    return this.Jsonobj;
  }

  // Builds a summary such as "Succeeded (2) , Failed (1) " counting the ETL status names in the group
  private StringBuilder getGrpSummary(JSONArray grpval) throws JSONException
  {
    // First pass counts each distinct etl_sts_name; a row without that field throws JSONException
    // to the caller.
    HashMap<String, Integer> grpstatusMap = new HashMap<String, Integer>();
    for (int grprec = 0; grprec < grpval.length(); grprec++)
    {
      String gpstatus = grpval.getJSONObject(grprec).getJSONObject("attr").getString("etl_sts_name");
      if (null != grpstatusMap.get(gpstatus))
      {
        int stcount = grpstatusMap.get(gpstatus);
        stcount++;
        grpstatusMap.put(gpstatus, stcount);
      }
      else
      {
        grpstatusMap.put(gpstatus, 1);
      }
    }
    StringBuilder str = new StringBuilder();
    int stcount = 0;
    for (Map.Entry<String, Integer> gpentry : grpstatusMap.entrySet())
    {
      // Separator only before the second and later entries; with one status the result is just
      // "Failed (3) ", with its trailing space.
      if(stcount>0){
        str.append(", ");
      }
      stcount++;
      str.append(gpentry.getKey());
      str.append(" ("+gpentry.getValue()+") ");
    }
    return str;
  }
  
  /**
   * Reflects all getChildren calls made on this instance so far, not only the latest one.
   */
  public int getRowCount(){
    return this.rowCount;
  }

}
