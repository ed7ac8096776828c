package oracle.sysman.core.model.tgtctls.common.repos;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.model.tgtctls.common.dataprovider.DataProvider;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * RelationUtil Utilities
 * 
 * Contains utility methods for operations on the EM Repository.
 *
 */
public class RelationUtil
{
  /**
   * Reads target properties from the repository through the mgmt_tgtnav package and converts GUID
   * strings to RAW arrays.
   */
  private static Log4jLogger m_log = Log4jLogger.getLogger(RelationUtil.class);
  
  public static final String NAVIGATOR_WINDOW_PREFS_COMPONENT_GN = "GN";
  public static final String NAVIGATOR_WINDOW_PREFS_COMPONENT_CP = "CP";
 
  public static final String GN_WINDOW_POS_X = "GN_WINDOW_POS_X";
  /**
   * The stored value differs from the constant name (WINDW). Changing it would lose positions
   * already saved under the old key.
   */
  public static final String GN_WINDOW_POS_Y = "GN_WINDW_POS_Y";
  public static final String GNCP_WINDOW_WIDTH = "GN_WINDOW_WIDTH";
  public static final String GNCP_WINDOW_HEIGHT = "GN_WINDOW_HEIGHT";

  public static final String CP_WINDOW_ORIENTATION_LEFT = "CP_WINDOW_ORIENTATION_LEFT";
  public static final String CP_WINDOW_ORIENTATION_TOP = "CP_WINDOW_ORIENTATION_TOP";
  // When getting data:
  // Column type.
  private static final int IDX_COLUMN_TYPE = 0; // Type of data.
  // Property.
  private static final int IDX_METRIC_GUID = 1; // Metric colun GUID
  private static final int IDX_PROPERTY_ID = 2; // of property or metric.

  // Property columns.
  private static final int IDX_CMDB_START_CLASS = 3; // Start class of (CMDB) property (if cmdb property).
  private static final int IDX_CMDB_ROLE_PATH = 4; // Role path of (CMDB) property (if cmdb property).
  private static final int IDX_CMDB_PROPERTY_NAME = 5; // Name of (CMDB) property (if cmdb property).
  private static final int IDX_CMDB_DATA_TYPE = 6; // Data type of (CMDB) property (if cmdb property).

  // Header columns
  private static final int IDX_LABEL = 7; // Column label.
  private static final int IDX_ABBREVIATION = 8; // Column abbreviation.
  /**
   * The top bit of the width value is a flag, so the width must be masked before use.
   */
  private static final int IDX_WIDTH = 9; // Column width; top bit indicates drop dwon controls enabled.
  private static final int IDX_VISIBLE = 10; // 0 if not visible, 1 if visible.
  private static final int IDX_DISPLAY_INDEX = 11; // Display index.
  private static final int IDX_SORTED = 12; // 0 if not sorted, 1 if sorted.
  private static final int IDX_SORT_TIER = 13; // Sort tier number.
  private static final int IDX_ASCENDING = 14; //  Sort order: 1 if ascending order; 0 if descending order.
  private static final int IDX_IS_SORTABLE = 15; // 0 if sorting is disabled for this column, 1 if enabled
  private static final int IDX_EXPECTED_CLASS = 16; //expected object type

  // Size of each metric group column metadata array entry.
  private static final int CMD_ARRAY_SIZE = 17;

  
  /**
   * Gets the retrieved data.
   * 
   * Retrieves data for a provided list of Target Guids (parameter "targetGuids"), and specified properties
   * (parameter cmdList), and then stores the data into a returned HashMap in the following format:
   * 
   * RETURNED MAP                                     
   *     TARGET ID -> [key: property value]           
   *                                                  
   * TARGET ID              =  see specification
   * [key: property value]  =  hashmap of key-value pairs corresponding to the values
   *                           of the specified properties, retrieved using that property
   *                           as the key
   *                           
   * cmdList is a list of property column metadata objects containing the properties
   * of the targets corresponding to the provided targetGuids.
   * 
   * @param conn an open repository connection
   * @param targetGuids the list of target GUIDs
   * @param cmdList the list of column metadata to retrieve
   * 
   * @return the retrieved data
   */
  public static Map<String, Map<String,Object>> getData(Connection conn,
                                                             List<String> targetGuids,
                                                             List<ColumnMetadata> cmdList)
  {
    // Return early if any null parameter.
    if ((conn == null) || (cmdList == null) || (targetGuids == null)) return null;

    // Return early if any empty parameters.
    if ((cmdList.isEmpty()) || (targetGuids.isEmpty())) return null;

    RAW[] tgtListRaw = getRAWArray(targetGuids);
    Map<String, Map<String, Object>> retTargetData = new HashMap<String, Map<String,Object>>();
    Map<String, String> guidToDataKey = new HashMap<String, String>();

    List<String> namedTargetProps = new ArrayList<String>();
    
    //By default only get target name and target types, which is what's required for
    //consistent IDs
    boolean isNameTypePropsOnly = true;
	
    // Get info on columns to retrieve
    for(ColumnMetadata cmd : cmdList)
    {
    	if(cmd instanceof NamedTargetPropertyCMD)
    	{
    		NamedTargetPropertyCMD ntpcmd = (NamedTargetPropertyCMD)cmd;
    		namedTargetProps.add(ntpcmd.getName());
    	}
    	else if(cmd instanceof TargetPropertyCMD)
    	{
    		TargetPropertyCMD tpcmd = (TargetPropertyCMD)cmd;
    		if(tpcmd.getProperty()!=TargetPropertyCMD.Property.TARGET_NAME && tpcmd.getProperty()!=TargetPropertyCMD.Property.TARGET_TYPE)
    		{
    			isNameTypePropsOnly = false;
    		}
    	}
    }

    OracleCallableStatement stmt = null;
    OracleResultSet propCur = null;
    OracleResultSet namedCur = null; 
    OracleResultSet eventCur = null;
    
    if(PerfLog.isEnabled())
    {
    	PerfLog.begin("tgtctls:Getting props/events");
    }

    try
    {
      // Example: 50 targets gives a fetch size of 50, and 500 targets caps it at 200.
      int propCurFetchSize = (tgtListRaw.length > CURSOR_FETCH_SIZE) ? CURSOR_FETCH_SIZE : tgtListRaw.length;
      // Expected named-property rows are properties times targets. For example, 3 properties with
      // 50 targets gives 150, capped at 200. With no named properties the result is 0, and
      // setFetchSize is then skipped.
      int namedCurFetchSize = (namedTargetProps.size()*propCurFetchSize > CURSOR_FETCH_SIZE) ? CURSOR_FETCH_SIZE : namedTargetProps.size()*propCurFetchSize;  
      
		String getTargetPropertyInfo = "begin mgmt_tgtnav.get_target_properties(?,?,?,?,?); end;";
		stmt = (OracleCallableStatement)conn.prepareCall(getTargetPropertyInfo);
		stmt.clearParameters();
		// Enqueue input parameters.
		ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
		ARRAY tgtArray  = new ARRAY( tgtDesc , conn, tgtListRaw);
		ArrayDescriptor namedPropDesc = ArrayDescriptor.createDescriptor("VARCHAR2_TABLE", conn);
		ARRAY namedPropArray  = new ARRAY( namedPropDesc, conn, namedTargetProps.toArray());
		// Bind positions 1 to 5 must match the procedure signature: GUIDs in, properties cursor
		// out, name/type-only flag, named properties in, named cursor out.
		int inidx = 0;
		inidx++; stmt.setARRAY(inidx, tgtArray);
		inidx++; stmt.registerOutParameter(inidx, OracleTypes.CURSOR);
		inidx++; stmt.setInt(inidx, isNameTypePropsOnly ? 1:0 );
		inidx++; stmt.setARRAY(inidx, namedPropArray);
		inidx++; stmt.registerOutParameter(inidx, OracleTypes.CURSOR);
		
		stmt.execute();

		try
		{
			//Assume fixed order
			propCur = (OracleResultSet)stmt.getCursor(2);
		}
		catch(SQLException sqle)
		{
			m_log.error("No target properties retrieved, NULL cursor", sqle);
		}

		 
		try
		{
			//Assume fixed order
			namedCur = (OracleResultSet)stmt.getCursor(5);
		}
		catch(SQLException sqle)
		{
			m_log.debug("No NAMED target properties retrieved, NULL or closed cursor");
		}
		
      // Read the returned targetGUID | targetName | targetType | displayName in sequence.
      if(propCur!=null)
      {
    	//Optmized cursor fetching
	    propCur.setFetchDirection(ResultSet.FETCH_FORWARD);
	    
	    if(propCurFetchSize>0)
	    {
	    	propCur.setFetchSize(propCurFetchSize);
	    }
	    
	    while (propCur.next()) {
	        int outidx = 0;
	        outidx++; String targetGUID = propCur.getRAW(outidx).stringValue();
	        outidx++; String targetName = propCur.getString(outidx);
	        outidx++; String targetType = propCur.getString(outidx);
	        outidx++; String displayName = propCur.getString(outidx);
	         
			String hostName = null;
			String currentStatus = null;
			String emdUrl = null;
			String timezoneRegion = null;
	
	        // The four extra columns exist only when the flag sent was 0. The read order must
	        // match the procedure's select list.
	        if(!isNameTypePropsOnly)
	        {
	          outidx++; hostName = propCur.getString(outidx);
	          outidx++; currentStatus = propCur.getString(outidx);
	          outidx++; emdUrl = propCur.getString(outidx);
	          outidx++; timezoneRegion = propCur.getString(outidx);
	        }
	                              
	        //Now make the information available to the GUID/dataKey map
	        String targetID = TargetControlsStandards.generateTargetID(targetType,targetName);
	        Map<String, Object> targetEntry = retTargetData.get(targetID);
	        // Rows are keyed by type/name target ID. Only the first GUID seen for an ID is mapped,
	        // so named rows for a later duplicate GUID are dropped.
	        if(targetEntry == null)
	        {
	          targetEntry = new HashMap<String, Object>();
	          retTargetData.put(targetID, targetEntry);
	          guidToDataKey.put(targetGUID, targetID);
	        }
	        targetEntry.put(TargetControlsStandards.TARGET_GUID_KEY,  targetGUID);
	        targetEntry.put(TargetControlsStandards.TARGET_NAME_KEY, targetName);
	        targetEntry.put(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY, displayName);
	        targetEntry.put(TargetControlsStandards.TARGET_TYPE_KEY, targetType);
	                              
	        // Each TargetPropertyCMD column is stored under its own column id. GUID and EVENTS
	        // have no branch here and get no value.
	        for(ColumnMetadata cmd : cmdList)
	        {
	          if(!(cmd instanceof TargetPropertyCMD))
	          {
	            continue;
	          }
	          TargetPropertyCMD tpcmd = (TargetPropertyCMD)cmd;
	                    
	          if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_NAME)
	          {
	            targetEntry.put(tpcmd.getColumnId(), targetName);
	          }
	          else if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_TYPE)
	          {
	            targetEntry.put(tpcmd.getColumnId(), targetType);
	          }
	          else if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_STATUS)
	          {
	            targetEntry.put(tpcmd.getColumnId(), currentStatus);
	          }
	          else if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_DISPLAY_NAME)
	          {
	            targetEntry.put(tpcmd.getColumnId(), displayName);
	          }
	          else if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_EMD_URL)
	          {
	            targetEntry.put(tpcmd.getColumnId(), emdUrl);
	          }
	          else if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_HOST_NAME)
	          {
	            targetEntry.put(tpcmd.getColumnId(), hostName);
	          }                
	
	          else if(tpcmd.getProperty()==TargetPropertyCMD.Property.TARGET_TIMEZONE)
	          {
	            targetEntry.put(tpcmd.getColumnId(), timezoneRegion);
	          }
	        }
	      }             
      }
      
      if(namedCur!=null)
      {
    	  //Optmized cursor fetching
    	  namedCur.setFetchDirection(ResultSet.FETCH_FORWARD);
    	    
    	  if(namedCurFetchSize>0)
    	  {
    		  namedCur.setFetchSize(namedCurFetchSize);
    	  }
    	    
        while(namedCur.next())
        {
          // The named cursor returns the GUID as a string that must match the RAW stringValue form
          // used as the map key, or the row is skipped.
          String targetGUID = namedCur.getString(1);
          String property = namedCur.getString(2);
          String value = namedCur.getString(3);
          
          String targetID = guidToDataKey.get(targetGUID);
          
          Map<String, Object> targetEntry = retTargetData.get(targetID);
          if(targetEntry!=null)
          {
        	  // The key matches NamedTargetPropertyCMD's column id, so cached data lines up with
        	  // that column.
        	  targetEntry.put(NamedTargetPropertyCMD.NAMED_PROP_ID_PREFIX + property, value);
          }
        }
      }
    } catch(SQLException e) {
      m_log.error("SQL Error getting target property values :" + e.getMessage(),e);
      retTargetData = null;
    } catch(Exception e) {
      m_log.error("Unknown Error getting target property values:" + e.getMessage(),e);
      retTargetData = null;
    } finally {
      // Dispose of any active cursor.
      JDBCUtil.close(propCur);
      JDBCUtil.close(namedCur);
      JDBCUtil.close(stmt);
    }
    
    if(PerfLog.isEnabled())
    {
    	PerfLog.end();
    }
    
    return retTargetData;
  }
  
  /**
   * conn is not used. The lookup goes through the DataProvider, and the result is null when
   * nothing resolves.
   */
  public static String getTargetGuidFromId(Connection conn, String id)
	{
		List<String> ids = Collections.singletonList(id);
		List<String> guids = DataProvider.getDataProvider().getTargetGuidsFromIds(ids);
		return (guids!=null && guids.size()>0) ? guids.get(0) : null;
	}

  /**
   * Gets the rAW array.
   * 
   * @param guids the guids in display string format
   * 
   * @return the rAW array
   */
  public static RAW[] getRAWArray (Collection<String> guids)
  {
    if(guids==null)
    {
      return null;
    }
    RAW[] guidsRaw = new RAW[0];
    if (guids != null && guids.size() > 0) {
        guidsRaw = new RAW[guids.size()];
        int i=0;
        for( String guid : guids ){
        	guidsRaw[i]= new RAW(StringUtil.asciiStringToByteArray(guid));
          i++;
        }
      }
    return guidsRaw;
  }
 

   // Constants:

   private static final Integer ZERO = new Integer(0);
   private static final Integer ONE = new Integer(1);

   // Cursor fetch size.
   private static final int CURSOR_FETCH_SIZE = 200;
}
