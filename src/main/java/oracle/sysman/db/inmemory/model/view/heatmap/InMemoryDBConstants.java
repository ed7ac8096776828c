/*
 * Holds only string constants. Interface fields are implicitly public, static and final, so any
 * implementing class can use them unqualified. Code that matches these strings depends on their
 * values, not their field names.
 */
package oracle.sysman.db.inmemory.model.view.heatmap;

public interface InMemoryDBConstants {
  /**
   * The camelCase values in this group are short keys; the values of some fields differ from their
   * names, for example FORMATTED_WRITE is "formatWrite".
   */
  static final String SCHEMA                    =  "schema";
  static final String NAME                      =  "name";
  static final String OBJ_NAME                  =  "objName";
  static final String PARTITION                 =  "partition";
  static final String SEG_COUNT                 =  "segCount";  
  static final String TYPE                      =  "type";  
  static final String SIZE                      =  "size";
  static final String TABLESPACE                =  "tablespace";
  static final String WRITE                     =  "write";
  static final String LOOKUP                    =  "lookup";
  static final String FULL                      =  "full";
  static final String ACCESS                    =  "access";
  static final String FORMATTED_WRITE           =  "formatWrite";
  static final String FORMATTED_LOOKUP          =  "formatLookup";
  static final String FORMATTED_FULL            =  "formatFull";
  static final String FORMATTED_ACCESS          =  "formatAccess";
  static final String POLICIES                  =  "policies";
  /**
   * SELECTED_ALL and ALL_ACCESS both hold "ALL", so code comparing values cannot tell the two
   * apart.
   */
  static final String SELECTED_ALL              =  "ALL";
  /**
   * Separator for joining two names, for example a schema and object name into "HR.EMPLOYEES".
   */
  static final String DOT                       =  ".";
  /**
   * From here the values are upper-case names such as OWNER and OBJECT_NAME, written exactly as
   * the field names.
   */
  static final String OWNER                     =  "OWNER";
  static final String OBJECT_NAME               =  "OBJECT_NAME";
  static final String OBJECT_TYPE               =  "OBJECT_TYPE";
  static final String TABLESPACE_NAME           =  "TABLESPACE_NAME";
  static final String SEGMENT_COUNT             =  "SEGMENT_COUNT";
  static final String OBJECT_SIZE               =  "OBJECT_SIZE";
  /**
   * Each activity (write, read, full scan, access, lookup) has a MIN, MAX and AVG name following
   * the same pattern.
   */
  static final String MIN_WRITETIME             =  "MIN_WRITETIME";
  static final String MAX_WRITETIME             =  "MAX_WRITETIME";
  static final String AVG_WRITETIME             =  "AVG_WRITETIME";
  static final String MIN_READTIME              =  "MIN_READTIME";
  static final String MAX_READTIME              =  "MAX_READTIME";
  static final String AVG_READTIME              =  "AVG_READTIME";
  static final String MIN_FTSTIME               =  "MIN_FTSTIME";
  static final String MAX_FTSTIME               =  "MAX_FTSTIME";
  static final String AVG_FTSTIME               =  "AVG_FTSTIME";
  static final String MIN_ACCTIME               =  "MIN_ACCTIME";
  static final String MAX_ACCTIME               =  "MAX_ACCTIME";
  static final String AVG_ACCTIME               =  "AVG_ACCTIME";
  static final String MIN_LOOKUPTIME            =  "MIN_LOOKUPTIME";
  static final String MAX_LOOKUPTIME            =  "MAX_LOOKUPTIME";
  static final String AVG_LOOKUPTIME            =  "AVG_LOOKUPTIME";
  static final String ALLOCATED_BYTES           =  "ALLOCATED_BYTES";
  static final String ALLOCATED_MBYTES          =  "ALLOCATED_MBYTES";    
  /**
   * One color name per access kind, paired with the four access selectors below.
   */
  static final String ACCESS_COLOR              =  "ACCESS_COLOR";
  static final String LOOKUPSCAN_COLOR          =  "LOOKUPSCAN_COLOR";
  static final String FULLSCAN_COLOR            =  "FULLSCAN_COLOR";
  static final String WRITE_COLOR               =  "WRITE_COLOR";     
  /**
   * Selector values for choosing which access kind to show.
   */
  static final String ALL_ACCESS                =  "ALL";
  static final String WRITE_ACCESS              =  "WRITE";
  static final String FULL_SCAN_ACCESS          =  "FULLSCAN";
  static final String LOOKUP_SCAN_ACCESS        =  "LOOKUPSCAN";
  /**
   * Lower-case snake_case values, unlike the camelCase and upper-case groups around them.
   */
  static final String SEGMENT_NAME              =  "segment_name";
  static final String PARTITION_NAME            =  "partition_name";
  static final String SEGMENT_TYPE              =  "segment_type";
  static final String SEGMENT_SIZE              =  "segment_size";
  /**
   * These fields break the upper-case naming convention. Two of them repeat existing values: size
   * equals SIZE and schema equals SCHEMA, both resolving to the same string.
   */
  static final String objectName 					  = "objectName";
  static final String size 								  = "size";
  static final String sizeInMemory 				    = "sizeInMemory";
  static final String sizeOnDisk 						= "sizeOnDisk";
  static final String inMemoryPercentage        = "inMemoryPercentage";
  static final String compression               = "compression";
  static final String priority                  = "priority";
  static final String distribution				= "distribution";
  static final String tablespaceName              = "tablespaceName";
  static final String schema               		  = "schema";
}
