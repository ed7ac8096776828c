/*
 * SQL text for reading, saving, updating and deleting sub-patch rows in a parent/child hierarchy
 * and their name/value properties; the reads use GC_PC_HIERARCHICAL_PATCH while the writes use
 * em_pc_hierarchical_patch and em_pc_hier_patch_props, and the column-name constants let callers
 * read results by label.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

/**
 * SQL statements used in sub-patch management.
 */
public class PCSubPatchSQL
{ 
    /**
     * Returns the CHANNEL rows of one plan; the plan GUID is bound as a hex string that hextoraw
     * turns into raw bytes.
     */
    public static final String GET_SUBPATCH_INFO 
      = "SELECT hp.hierarchical_patch_id, hp.system_patch_id, hp.name, hp.property_name_1, "
        + "hp.property_value_1, hp.property_name_2, hp.property_value_2, hp.property_name_3, hp.property_value_3 "
        + "FROM GC_PC_HIERARCHICAL_PATCH hp WHERE hp.type = 'CHANNEL' AND hp.plan_guid = hextoraw(?)";


    /**
     * Reads ADVISORY children of one parent id; this query has no system_patch_id column, so that
     * label cannot be read from its result.
     */
    public static final String GET_SUBPATCH_INFO_NO_PLANID =
    "SELECT hp.hierarchical_patch_id, hp.name, hp.property_name_1, hp.property_value_1, hp.property_name_2,"
        + " hp.property_value_2, hp.property_name_3, property_value_3 FROM GC_PC_HIERARCHICAL_PATCH hp WHERE hp.TYPE = 'ADVISORY' "
        + "AND hp.parent_patch_id = ?";

    /**
     * DISTINCT merges PACKAGE children whose name and three property pairs are equal, and no id
     * column is returned.
     */
    public static final String GET_SUBPATCH_INFO_NO_PLANID_PKG = "SELECT DISTINCT hp.name, hp.property_name_1, "
                    + "hp.property_value_1, hp.property_name_2, hp.property_value_2, hp.property_name_3, property_value_3 "
                    + "FROM GC_PC_HIERARCHICAL_PATCH hp WHERE hp.TYPE = 'PACKAGE' "
                    + " AND hp.parent_patch_id = ?";

    /**
     * Bind index of the single placeholder in each of the three queries above.
     */
    public static final int GET_SUBPATCH_INFO_PARAM_1 = 1;
    
    /**
     * Column labels match the unaliased select columns, so each one names a column of the queries
     * that selects it.
     */
    public static final String GET_SUBPATCH_INFO_SUBPATCH_ID = "HIERARCHICAL_PATCH_ID";
    public static final String GET_SUBPATCH_INFO_SYSTEM_PATCH_ID = "SYSTEM_PATCH_ID";
    public static final String GET_SUBPATCH_INFO_NAME = "NAME";
    public static final String GET_SUBPATCH_INFO_PROPNAME_1 = "PROPERTY_NAME_1";
    public static final String GET_SUBPATCH_INFO_PROPVAL_1 = "PROPERTY_VALUE_1";
    public static final String GET_SUBPATCH_INFO_PROPNAME_2 = "PROPERTY_NAME_2";
    public static final String GET_SUBPATCH_INFO_PROPVAL_2 = "PROPERTY_VALUE_2";
    public static final String GET_SUBPATCH_INFO_PROPNAME_3 = "PROPERTY_NAME_3";
    public static final String GET_SUBPATCH_INFO_PROPVAL_3 = "PROPERTY_VALUE_3";
  
    
  /**
   * Adds the bound count plus one to the stored counter and returns the new value; for example,
   * with a counter of 100 and a bound 4, it stores and returns 105.
   */
  public static final String GET_HIERARCHICAL_PATCH_ID_COUNTER ="begin "
  + "update mgmt_patching_properties set property_value = to_char(to_number(property_value) + ? + 1) "
  +  "where property_name = 'hierarchical_patch_id_counter' returning (to_number(property_value)) "
  + "into ? ; end;";

  /**
   * Deletes grandchildren, meaning rows whose parent is a child of the bound id; the next two
   * constants delete the children and then the row itself.
   */
  public static final String REMOVE_HIERARCHICAL_PATCH = 
	    "DELETE FROM em_pc_hierarchical_patch WHERE parent_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?)";
  	public static final String REMOVE_HIERARCHICAL_PATCH2 = 
  	    "DELETE FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?";
  	public static final String REMOVE_HIERARCHICAL_PATCH3 = 
  	    "DELETE FROM em_pc_hierarchical_patch WHERE hierarchical_patch_id = ?";
  	
  	
  	/**
  	 * The same id is bound to all three placeholders; because the subqueries look up hierarchy
  	 * rows, this must run before those rows are deleted, or their properties are not matched.
  	 */
  	public static final String REMOVE_HIERARCHICAL_PATCH_PROPERTIES = 
  	        "DELETE FROM em_pc_hier_patch_props WHERE hierarchical_patch_id = ?" +
  	        		" OR hierarchical_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?) " +
  	        		"OR hierarchical_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch " +
  	        		"WHERE parent_patch_id IN (SELECT hierarchical_patch_id FROM em_pc_hierarchical_patch WHERE parent_patch_id = ?))";
  	
  	
  /**
   * Binds property_value_2, then property_value_3, then the row id.
   */
  public static final String UPDATE_HIERARCHICAL_PATCH = "update em_pc_hierarchical_patch " +
  		                 "set property_value_2 = ?, property_value_3 = ? where hierarchical_patch_id = ?";
  
  /**
   * Thirteen placeholders in column order; the plan and target GUIDs are bound as hex strings.
   */
  public static final String SAVE_HIERARCHICAL_PATCH =
    "insert into em_pc_hierarchical_patch(hierarchical_patch_id, plan_guid, target_guid, system_patch_id, " +
      "name, type, parent_patch_id, property_name_1, property_value_1, property_name_2, property_value_2, " +
      "property_name_3, property_value_3) values (?,hextoraw(?),hextoraw(?),?,?,?,?,?,?,?,?,?,?)";

  /**
   * Inserts one row per property of a sub-patch.
   */
  public static final String SAVE_HIERARCHICAL_PATCH_PROPERTIES =
    "insert into em_pc_hier_patch_props(hierarchical_patch_id, property_name, property_value) values (?,?,?)";
  
}
