/*
 * Holds a metric source whose dependencies are member targets of a system, and keeps for each
 * dependency target a set of key values. createSystemMetricSourceFromStruct fills it from a
 * database STRUCT by matching each stored metric instance to a system member by name and type.
 * getDBStructObj turns it back into a STRUCT, giving one metric instance per key value of each
 * dependency. validate enforces the key value rules before saving. populateMetricColumns calls a
 * stored procedure whose two result cursors fill the caller's lists, grouping rows into
 * MetricEntry objects that collect the targets sharing a metric key.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.Metric;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcDBUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.util.KeySelectorUIIntgUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Metric source for system where the dependency targets are member targets
 * directly within the system.
 */
public class SystemMetricSource extends MetricSource implements DBStructable
{
	/**
	 * Converts between composite key strings and their separate parts using a database connection;
	 * populateCompositeKeyParts and getCompositeKey both delegate to it.
	 */
	private CompositeKeyConverter	m_converter = new CompositeKeyConverter();
  /**
   * Mapping between target and set of key values.
   */
  private HashMap tgt2KeyValues;

  /**
   * Indicates whether the key value parts are required or not.
   */
  private boolean keyValueRequired = true;

  /**
   * Set from a STRUCT only when at least one metric instance was read; otherwise it stays null.
   */
  private String targetType;

  /**
   * Joins key values in getKeyValues, and splits them again in validate, getCompositeKeyValues and
   * populateCompositeKeyParts, so a single key value that itself holds a comma is read back as
   * several values.
   */
  public final static String SEP = ",";  // Separator string for keyValues
  /**
   * Joins the metric name, column and, for transposed metrics, the key value into a MetricEntry
   * key, for example "m|c" or "m|c|k".
   */
  public final static String METRIC_SEP = "|";  // Separator string for MetricSource object key
  /**
   * Joins the parts of a composite key; a metric key column that contains it gives a MetricEntry
   * the type "C".
   */
  public final static String KEY_SEP = ";";  // Separator string for key columns

  /**
   * Only read by the getter and by getDirectSystemMemberTargetTypes; it may be null.
   */
  private List<TargetData> directSystemMembers;
  /**
   * get the metric source target's type
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Set the target type of the metric source
   */
  public void setTargetType(String type)
  {
    targetType = type;
  }

  /**
   * Set whether the metric source requires having key values or not.
   */
  public void setIsKeyValueRequired(boolean value)
  {
    this.keyValueRequired = value;
  }


  /**
   * Get whether the metric source requires having key values or not.
   */
  public boolean getIsKeyValueRequired()
  {
    return this.keyValueRequired;
  }


  /**
   * Add key values for a target
   */
  public void addKeyValue(TargetData target, String keyValue)
  {
    // A null target or value is ignored without any error.
    if (target == null || keyValue == null)
      return;
    // The map is created lazily, so null means no key value has been added since construction.
    if (tgt2KeyValues == null)
    {
      tgt2KeyValues = new HashMap();
    }
    Set keyValues = (Set) tgt2KeyValues.get(target);
    if (keyValues == null)
    {
      keyValues = new HashSet();
      tgt2KeyValues.put(target, keyValues);
    }
    // The Set drops duplicates: adding "a" twice for one target stores it once.
    keyValues.add(keyValue);
  }


  /**
   * Remove all the key values associated with a dependency target.
   */
  public void removeKeyValues(TargetData target)
  {
    if (target == null)
      return;

    if (tgt2KeyValues != null)
    {
      // Only the key values are dropped; the target stays among the inherited dependencies.
      tgt2KeyValues.remove(target);
    }
  }


  /**
   * Remove all the key values.
   */
  public void removeAllKeyValues()
  {
    if (tgt2KeyValues != null)
    {
      tgt2KeyValues.clear();
    }
  }


  /*
   * Get the key values of a dependency target
   *
   * @return comma seperated string of key values
   */
  public String getKeyValues(TargetData target)
  {
    // Returns null when the target is null, when no key value was ever added, or when this target
    // has none.
    if (target == null)
      return null;

    if (tgt2KeyValues != null)
    {
      Set keyValues = (Set) tgt2KeyValues.get(target);
      if (keyValues != null)
      {
        StringBuffer output = new StringBuffer();
        // The separator starts empty so the first value gets no leading comma; {"a","b"} gives
        // "a,b" or "b,a", because HashSet iteration order is unspecified.
        String sep = "";
        for (Iterator itr = keyValues.iterator(); itr.hasNext(); )
        {
          String keyValue = (String) itr.next();
          output.append(sep); output.append(keyValue);

          if (sep.length() == 0)
          {
            sep = SystemMetricSource.SEP;
          }
        }

        return output.toString();
      }
    }
    return null;
  }


  /**
   * Builds a new instance field by field instead of calling Object.clone; keyValueRequired and
   * directSystemMembers are not copied, so the copy keeps keyValueRequired at true and has no
   * direct members.
   */
  public Object clone()
  {
    SystemMetricSource source = new SystemMetricSource();

    source.setAggFunction(getAggFunction());
    source.setMetricName(getMetricName());
    source.setMetricColumn(getMetricColumn());
    source.setMetricColumnLabel(getMetricColumnLabel());
    source.setMetricColumnNLSId(getMetricColumnNLSId());
    source.setTargetType(targetType);

    if (tgt2KeyValues != null)
    {
      // Each per-target Set is copied, so key value changes on one object do not affect the other.
      source.tgt2KeyValues = new HashMap();
      for (Iterator itr = tgt2KeyValues.entrySet().iterator(); itr.hasNext(); )
      {
        Map.Entry entry = (Map.Entry) itr.next();
        source.tgt2KeyValues.put(entry.getKey(), new HashSet((Set) entry.getValue()));
      }
    }

    for (Iterator itr = deps.iterator(); itr.hasNext(); )
    {
      TargetData member = (TargetData) itr.next();
      // The dependency TargetData objects are shared with the copy, not duplicated.
      source.addDep(member);
    }

    source.setIsSingleSelected(getIsSingleSelected());

    return source;
  }


  public static SystemMetricSource createSystemMetricSourceFromStruct(STRUCT source, SystemServiceAssoc system)
    throws SQLException
    {
	  // Reads attribute 1 as an array of metric instance structs and attribute 4 as the evaluation
	  // function name; other attributes are not read. Each instance holds target name, target
	  // type, metric name, metric column and key value, in that order.
	  SystemMetricSource ms = new SystemMetricSource();
	  Object[] attributes = source.getAttributes();

	  // selected components and key columns
	  String targetType = null;
	  // These keep the values of the last instance in the loop, so the target type, metric name
	  // and column set below come from the final array element.
	  String targetName = null;
	  String metricName = null;
	  String metricColumn = null;
	  String keyValue = null;
	  if(attributes[1]  != null )
	  {
		  ARRAY compArray = (ARRAY)attributes[1];
		  Object[] selectedComponents = (Object[]) compArray.getArray();

		  if (selectedComponents != null)
		  {
			  // An instance whose name and type match no system member is dropped, so neither its
			  // key value nor its target is kept.
			  ArrayList memberTgts = system.getMemberTargets();
			  for (int i = 0; i < selectedComponents.length; i++)
			  {
				  STRUCT metricInstance = (STRUCT)selectedComponents[i];
				  Object[] attr = metricInstance.getAttributes();

				  targetName = (String)attr[0];
				  targetType = (String)attr[1];
				  metricName = (String)attr[2];
				  metricColumn = (String)attr[3];
				  keyValue = (String)attr[4];

				  // populate MetricSource object
				  for (int j = 0; j < memberTgts.size(); j++)
				  {
					  SystemMemberTargetData member = (SystemMemberTargetData)memberTgts.get(j);
					  String memberName = member.getTargetName();
					  String memberType = member.getTargetType();
					  if (memberName != null && memberName.equals(targetName) &&
							  memberType != null && memberType.equals(targetType))
					  {
						  // both the name and type of the member match with the targetName and targetType in metricInstance.
						  ms.addKeyValue(member, keyValue);
						  ms.addDep(member);
						  // The first member that matches wins; the search stops there.
						  break;
					  }
				  }
			  }
		  }
	  }
	  // targetType
	  if (targetName != null)
	  {
		  // The guard tests targetName, not targetType, so the type is set whenever any instance
		  // was read, even if its type was null.
		  ms.setTargetType(targetType);
	  }

	  // metric name
	  if (metricName != null)
	  {
		  ms.setMetricName(metricName);
	  }

	  // metric column name.
	  if (metricColumn != null)
	  {
		  ms.setMetricColumn(metricColumn);
	  }

	  // evaluation function
	  String evalFunc = (String)attributes[4];
	  // Attribute 4 holds the aggregate function by name; when it is null the default from
	  // construction is kept.
	  if (evalFunc != null)
	  {
		  ms.setAggFunctionByValue(evalFunc);
	  }

	  return ms;
    }

  /**
   * Get database struct object for MGMT_SVC_AGG_METRIC_DEP. It will compute the key values
   * using the properties in this object.
   *
   * @return Database struct object.
   */
  public STRUCT getDBStructObj(String  structType, OracleConnection conn)
    throws SQLException
  {
    // Currently the only supported type is MGMT_SVC_AGG_METRIC_DEP
    if ("MGMT_SVC_AGG_METRIC_DEP".equals(structType))
    {
      // Create an instance of the oracle.sql.STRUCT object for type
      StructDescriptor  structDesc = StructDescriptor.createDescriptor(structType, conn);
      // Attributes in order: 0 the constant 1, 1 the metric instance array, 2 null component deps,
      // 3 refresh interval -1, 4 aggregate function name.
      Object[]          structObj = new Object[5];
   	  ArrayList selectedDeps = new ArrayList();
   	  // Each dependency becomes one Metric with a null key when it has no key values, or one
   	  // Metric per key value; a dependency with {"a","b"} adds two entries.
   	  for(Iterator iterator = deps.iterator();iterator.hasNext();)
   	  {
   		  TargetData member = (TargetData)iterator.next();
   		  Set keyValues = null;
   		  if (tgt2KeyValues != null)
   		  {
   			  keyValues = (Set)tgt2KeyValues.get(member);
   		  }

   		  if (keyValues == null || keyValues.size() == 0)
   		  {
   			  // no key columns
   			  Metric metric = new Metric(member,metricName,metricColumn,null,null);
   			  selectedDeps.add(metric);
   		  }
   		  else
   		  {
   			  for(Iterator keyItr = keyValues.iterator();keyItr.hasNext();)
   			  {
   				  String key = (String)keyItr.next();

   				  // for each key value, add a selected component.
   				  Metric metric = new Metric(member,metricName,metricColumn,key,null);
   				  selectedDeps.add(metric);
   			  }
   		  }
   	  }

      structObj[0] = new Integer(1);
      structObj[1] = GenSvcDBUtil.getDBArray("MGMT_METRIC_INSTANCE_ARRAY","MGMT_METRIC_INSTANCE",selectedDeps,conn);
      structObj[2] = null; // component deps
      structObj[3] = new Integer(-1); // aggregate refresh interval
      // aggFunction is used as an index into the inherited name table, so it must be a valid
      // position in that table.
      structObj[4] = aggFunctionNames[aggFunction];

      STRUCT metricSourceStruct = new STRUCT(structDesc, conn, structObj);
      return metricSourceStruct;
    }

    // Any other struct type yields null instead of an error.
    return null;
  }


  /**
   * Validate whether the object on complete or not.
   */
  public void validate()
    throws GenSvcException
  {
    // The base checks run first, and any failure there ends validation before the key value rules.
    super.validate();

    if (getIsKeyValueRequired())
    {
      // in this case users must pick key values for each dependency target.
      if (getIsSingleSelected() && deps.size() != 1)
      {
        // Error 39 is raised when a single selection is set but the dependency count is not
        // exactly one, zero included.
        throw new GenSvcException(39);
      }
      for (Iterator itr = deps.iterator(); itr.hasNext(); )
      {
        TargetData depTarget = (TargetData) itr.next();
        // Trimming means a joined value made only of whitespace is treated as missing and raises
        // error 40.
        String keyValues = getKeyValues(depTarget);
        if (keyValues != null)
          keyValues = keyValues.trim();
        if (keyValues == null || keyValues.length() == 0)
        {
          throw new GenSvcException(40);
        }
        // A comma in the joined string means more than one key value, which a single selection
        // forbids (error 41).
        if (keyValues.indexOf(SEP) != -1 && getIsSingleSelected())
        {
          throw new GenSvcException(41);
        }
      }
    }
  }

	/**
	 * Replaces each comma-separated token that maps to CompositeKeyParts with the string those
	 * parts build using ";", and keeps other tokens unchanged. With "g1,x", where g1 maps to
	 * parts, the result is that parts string followed by ",x". StringTokenizer skips empty tokens,
	 * so "a,,b" becomes "a,b"; a null input is returned as it is.
	 */
	public static String getCompositeKeyValues(String keyValues, Map compositeGuidsToParts)
	{
		if (keyValues == null || compositeGuidsToParts == null) return keyValues;

		StringBuffer buf = new StringBuffer();
		boolean appendDelim = false;
	    StringTokenizer st = new StringTokenizer(keyValues, SEP);
	    while (st.hasMoreTokens())
	    {
	    	if (appendDelim)
	    	{
	    		buf.append(SEP);
	    	}
	    	String displayValue = st.nextToken();
	    	Object obj = compositeGuidsToParts.get(displayValue);
	    	if (obj instanceof CompositeKeyParts)
	    	{
	    		displayValue = ((CompositeKeyParts)obj).getKeyPartsAsString(SystemMetricSource.KEY_SEP);
	    	}

	    	buf.append(displayValue);
	    	appendDelim = true;
	    }
	    return buf.toString();
	}

	/**
	 * Only members that are in both collections and have key values are sent to the converter, one
	 * call per member. The results go into a single map, and a later member overwrites an earlier
	 * entry with the same key. allMemberDeps must not be null.
	 */
	public Map populateCompositeKeyParts(ArrayList allMemberDeps, Set allPossibleDeps, Connection conn) throws SQLException
	{
		Set<CompositeKey> compositeKeys = null;

		// 1) loop all member targets, find if they belong to deps.
	    // 2) if it belongs to deps, fetch all the key columns and find the differences.
	    // 3) collect all the key columns which have semicolon .

		// any key columns with semicolon needs to be changed to actual values.
		Map<String, CompositeKeyParts> compKeyMap = new HashMap<String, CompositeKeyParts>();
		for (int i = 0; i < allMemberDeps.size(); i++)
	    {
	    	TargetData member = (TargetData)allMemberDeps.get(i);

	    	if (allPossibleDeps.contains(member))
	    	{
	    		// present among previously selected dependencies.
	    		String keyValues = getKeyValues(member);
	    		if (keyValues != null && keyValues.length() > 0)
	    		{
	    			// all the keyvalues of this dependency.
	    			compositeKeys = new HashSet<CompositeKey>();
				    StringTokenizer st = new StringTokenizer(keyValues, SystemMetricSource.SEP);
				    while (st.hasMoreTokens())
				    {
				    	String compositeKey = st.nextToken();
				    	compositeKeys.add(new CompositeKey(member, compositeKey));
				    }

				    compKeyMap.putAll(m_converter.getCompositePartsForTarget(compositeKeys, member, conn));
	    		}
	    	}
	    }

		return compKeyMap;
	}

	public String getCompositeKey(TargetData member, String keyValue, Connection conn) throws SQLException
	{
    	// Goes the other way from populateCompositeKeyParts: it builds parts from one key value
    	// split by ";" and asks the converter for the composite key.
    	CompositeKeyParts kps = new CompositeKeyParts(member, keyValue, KEY_SEP);
    	return m_converter.getCompositeKey(kps, conn);
	}

	/**
	 * Populate the metrics.
	 */
	public void populateMetricColumns(Connection conn, SystemServiceAssoc system, String targetType,
			String metricCategory,ArrayList metricEntries, ArrayList metricsInfo, ArrayList targets) throws SQLException
	{
		// If any argument is null, nothing is done and the caller's lists are left untouched.
		if (conn == null || system == null || targetType == null || metricEntries == null || metricsInfo == null || targets == null)
			return;
		// targets is an output list: names of members of the requested type are appended to it and
		// it is never cleared, so it should be passed in empty.
		ArrayList allPossibleDeps = system.getMemberTargets();
    	Map targetName2TargetData = new HashMap();
    	for (int i = 0; i < allPossibleDeps.size(); i++)
    	{
    		TargetData entry = (TargetData)allPossibleDeps.get(i);
    		String targetName = entry.getTargetName();
    		if (targetType.equals(entry.getTargetType()))
    		{
    			targets.add(targetName);
    			// If two members share a name, the map keeps the later one while targets lists the
    			// name twice.
    			targetName2TargetData.put(targetName, entry);
    		}
    	}

    	// With no member of the requested type, the stored procedure is not called and the other
    	// output lists stay unchanged.
    	if (targets.size() == 0)
    	{
    		// There are no targets. No point in calling the stored proc.
    		return;
    	}

		ResultSet metricColumnCursor = null;
		ResultSet metricKeyColumnCursor = null;
		OracleCallableStatement stmt = null;
		try {
    		// Seven binds: five inputs (target array, target type, metric column, metric name,
    		// category), then two output cursors; note that the column is bound before the name.
    		String procedure = "BEGIN GENSVC.GET_INFO_FOR_SYS_METRIC_PROM(?,?,?,?,?,?,?); END;";

    		stmt = (OracleCallableStatement)conn.prepareCall(procedure);
    		stmt.clearParameters();

    		// input arguments
    		int iBind = 1;
    		Object[] targetsArray = targets.toArray();
    		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
    		stmt.setARRAY(iBind ++, new ARRAY(arrayDesc, conn, targetsArray));    // Target list
    		stmt.setString(iBind++, targetType);
    		String dataMetricName = getMetricName();
    		String dataMetricColumn = getMetricColumn();
    		if (dataMetricColumn == null)
    		{
    		    stmt.setNull(iBind++, Types.VARCHAR);    // Metric Column
    		}
    		else
    		{
    		    stmt.setString(iBind++, dataMetricColumn);    // Metric Column
    		}
    		if (dataMetricName == null)
    		{
    		    stmt.setNull(iBind++, Types.VARCHAR);    // Metric
    		}
    		else
    		{
    		    stmt.setString(iBind++, dataMetricName);    // Metric
    		}
    		// metricCategory is bound with setString even when it is null.
    		stmt.setString(iBind++, metricCategory);

    		// Keeps the index of the first output parameter (6) so the cursors can be read back in
    		// registration order.
    		int iFirstOut = iBind;

    		// output arguments
    		stmt.registerOutParameter(iBind ++, OracleTypes.CURSOR);
    		stmt.registerOutParameter(iBind ++, OracleTypes.CURSOR);

    		long before = System.currentTimeMillis();
    		stmt.execute();
    		Utils.logQueryInfo(
    			m_log,
    			"populateMetricColumns",
    			before);

    		// handle results
    		metricColumnCursor = (ResultSet)stmt.getCursor(iFirstOut++);
    		metricKeyColumnCursor = (ResultSet)stmt.getCursor(iFirstOut++);

    		if (metricColumnCursor != null)
    		{
    			// Rows with the same MetricEntry key merge into one entry, which gathers the
    			// targets of all of those rows.
    			Map metricDropDownKeys2Entries = new HashMap();
    			while(metricColumnCursor.next())
    		    {
    				// The first cursor returns eleven columns in this fixed order; the last one,
    				// isRenderable, is read as an int.
    				int i = 1;
    				String metricName = metricColumnCursor.getString(i++);
    				String metricColumn = metricColumnCursor.getString(i++);
    				String metricLabel = metricColumnCursor.getString(i++);
    				String metricNLSId = metricColumnCursor.getString(i++);
    				String metricColumnLabel = metricColumnCursor.getString(i++);
    				String metricColumnNLSId  = metricColumnCursor.getString(i++);
    				String metricKeyColumn = metricColumnCursor.getString(i++);
    				String isTransposed = metricColumnCursor.getString(i++);
    				String keyValue = metricColumnCursor.getString(i++);
    				String targetName = metricColumnCursor.getString(i++);
    				int isRenderable = metricColumnCursor.getInt(i++);

    				MetricEntry metricEntry = MetricEntry.createInstance(metricName, metricColumn,
    						metricLabel, metricNLSId, metricColumnLabel,metricColumnNLSId,metricKeyColumn,isTransposed, keyValue,targetName, isRenderable);
    				// A null entry means createInstance rejected the row, which is then skipped
    				// entirely.
    				if (metricEntry != null)
    				{
    					String key = metricEntry.getKey();
    					MetricEntry existingEntry = (MetricEntry)metricDropDownKeys2Entries.get(key);
    					if(existingEntry == null)
    					{
    						metricDropDownKeys2Entries.put(key, metricEntry);
    						existingEntry = metricEntry ;
    						// Transposed metrics add only a MetricEntry; metric info is recorded
    						// just for non-transposed ones, once per key.
    						if (!"1".equals(isTransposed))
    						{
    							// fill in metricsInfo object for non-transposed metrics
    							KeySelectorUIIntgUtil.MetricInfo metricInfo = new KeySelectorUIIntgUtil.MetricInfo(metricName, metricColumn, metricColumnNLSId, metricColumnLabel, metricKeyColumn, isRenderable);
    							metricsInfo.add(metricInfo);
    						}

    						// init metric entries.
    						metricEntries.add(metricEntry);
    					}
    					// The row's target is added to both new and existing entries; a target
    					// name not found in the map adds null.
    					existingEntry.addTarget((TargetData)targetName2TargetData.get(targetName));
    				}
    		    }
    		}

	  		// handle keyColumns.
    		if (metricKeyColumnCursor != null)
    		{
    			// Each key column row becomes a MetricInfo whose column also serves as its key
    			// column.
    			while(metricKeyColumnCursor.next())
    			{
    				int i = 1;
    				String metricName = metricKeyColumnCursor.getString(i++);
    				String metricColumn = metricKeyColumnCursor.getString(i++);
    				String metricColumnLabel = metricKeyColumnCursor.getString(i++);
    				String metricColumnNLSId = metricKeyColumnCursor.getString(i++);
    				int isRenderable = metricKeyColumnCursor.getInt(i++);
    				KeySelectorUIIntgUtil.MetricInfo metricInfo = new KeySelectorUIIntgUtil.MetricInfo(metricName, metricColumn, metricColumnNLSId, metricColumnLabel, metricColumn, isRenderable);
    				metricsInfo.add(metricInfo);
    			}
    		}
		} finally {
			// Both cursors and the statement are closed in finally, so they are released even when
			// execution or reading throws.
			JDBCUtil.close(metricColumnCursor);
			JDBCUtil.close(metricKeyColumnCursor);
			JDBCUtil.close(stmt);
		}
	}
	/**
	 *  Some inner class needed to build metric menus.
	 */
    public static class MetricEntry
    {
		protected String m_metricName;
		protected String m_metricColumn;
		protected String m_metricLabel;
		protected String m_metricNLSId;
		protected String m_metricColumnLabel;
		protected String m_metricColumnNLSId;
		protected String m_metricKeyColumn;
		protected String m_isTransposed;
		protected String m_keyValue;
		protected String m_targetName;
		protected int    m_isRenderable;

		/**
		 * m_type is "T" (transposed), "C" (composite key column) or "N" (plain key column); m_key
		 * groups rows in populateMetricColumns; m_targets is created on the first addTarget.
		 */
		private String m_type;
		private String m_key;
		private Set m_targets;

		/**
		 * Returns null for a transposed row whose key value is null or blank, and for a regular
		 * row whose column label is null or blank. The value it checks is stored trimmed.
		 */
		public static MetricEntry createInstance(String metricName, String metricColumn, String metricLabel,
				String metricNLSId, String metricColumnLabel, String metricColumnNLSId, String metricKeyColumn, String isTransposed,
				String keyValue, String targetName, int isRenderable)
		{
			// determine if metric is transposed
			if ("1".equals(isTransposed))
			{
				// a transposed key value must exist
				if (keyValue == null) return null;
				keyValue = keyValue.trim();
				if (keyValue.length() == 0) return null;
			}
			else
			{
				// a regular metric does not require key value
				if (metricColumnLabel == null) return null;
				metricColumnLabel = metricColumnLabel.trim();
				if (metricColumnLabel.length() == 0) return null;
			}

			return new MetricEntry(
					metricName, metricColumn, metricLabel, metricNLSId, metricColumnLabel, metricColumnNLSId, metricKeyColumn,
					isTransposed, keyValue, isRenderable);
		}

		protected MetricEntry(String metricName, String metricColumn, String metricLabel, String metricNLSId,
				String metricColumnLabel, String metricColumnNLSId, String metricKeyColumn, String isTransposed,
				String keyValue, int isRenderable)
		{

			m_metricName = metricName;
			m_metricColumn = metricColumn;
			m_metricLabel = metricLabel;
			m_metricNLSId = metricNLSId;
			m_metricColumnLabel = metricColumnLabel;
			m_metricColumnNLSId = metricColumnNLSId;
			m_metricKeyColumn = metricKeyColumn;
			m_isTransposed = isTransposed;
			m_keyValue = keyValue;
			m_isRenderable = isRenderable;

			// Transposed metrics add the key value to the key ("m|c|k"), so each key value gets
			// its own entry; regular ones key on "m|c" only.
			if ("1".equals(isTransposed))
			{
				// a transposed metric.
				m_key = m_metricName + SystemMetricSource.METRIC_SEP + m_metricColumn + SystemMetricSource.METRIC_SEP + keyValue;
				m_type = "T" ;
			}
			else
			{
				// a regular metric
				m_key = m_metricName + SystemMetricSource.METRIC_SEP + m_metricColumn ;

				// does this metric have composite keys ?
				if (metricKeyColumn != null && metricKeyColumn.indexOf(SystemMetricSource.KEY_SEP) != -1)
				{
					// key column with composite key
					m_type = "C";
				}
				else
				{
					// key column without composite key
					m_type = "N";
				}
			}
		}

		public String getType() { return m_type; }
		public String getKey() { return m_key; }

		public String getKeyValue() { return m_keyValue; }

		public String getMetricName() { return m_metricName; }
		public String getMetricLabel() { return m_metricLabel; }
	  	public String getMetricLabelNLSId() { return m_metricNLSId; }
	  	public String getMetricColumn() { return m_metricColumn; }
	  	public String getMetricColumnLabel() { return m_metricColumnLabel; }
	  	public String getMetricColumnNLSId() { return m_metricColumnNLSId; }
	  	public String getMetricKeyColumn() { return m_metricKeyColumn; }

	  	public void addTarget(TargetData target)
	  	{
	  		if (m_targets == null)
	  		{
	  			m_targets = new HashSet();
	  		}
	  		m_targets.add(target);
	  	}

	  	/**
	  	 * Returns a new set, so changing it does not affect this entry; it is empty when no target
	  	 * was added.
	  	 */
	  	public Set getTargets()
	  	{
	  		Set result = new HashSet();
	  		if (m_targets == null) return result;
	  		result.addAll(m_targets);
	  		return result;
	  	}
    }

	public void setDirectSystemMembers(List<TargetData> directSystemMembers) {
		this.directSystemMembers = directSystemMembers;
	}

	public List<TargetData> getDirectSystemMembers() {
		return directSystemMembers;
	}

	/**
	 * Gives the distinct target types of the direct members, or an empty set when the list is null
	 * or empty.
	 */
	public Set<String> getDirectSystemMemberTargetTypes() {
		Set<String> allMemberTargetTypes =  new HashSet<String>();
		if (directSystemMembers != null && directSystemMembers.size() > 0) {
			for (TargetData memberTarget : directSystemMembers) {
				allMemberTargetTypes.add(memberTarget.getTargetType());
			}
		}
		return allMemberTargetTypes;
	}
    /**
     * Used by populateMetricColumns to log how long the stored procedure call took.
     */
    private static final Category	m_log = Category.getInstance(SystemMetricSource.class);
}
