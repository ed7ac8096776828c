/*
 * Supplies English display text for an Oracle Virtual Directory... no, for an Oracle Internet
 * Directory group: its name, its response and status metrics, the columns of its per-component
 * resource usage table, its property labels and its down and cleared alerts. Java's ResourceBundle
 * lookup calls getContents and builds a key-to-text map from the rows, and the matching ID class
 * names each key as a constant.
 */
package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

public class oracle_ldap_mas_groupMsg extends ListResourceBundle 
{
   /**
    * Returns the shared static array itself rather than a copy, so writing into a returned row
    * would change the text every later load of this bundle sees.
    */
   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * Rows are key then text; a null in either makes ListResourceBundle throw NullPointerException,
    * and a repeated key lets the later row win. Texts with {0}, {1} and {2} are MessageFormat
    * patterns filled by position, so EMAGENT_DEFAULT_MESSAGE with CPU Usage (%) and 40 gives The
    * value of CPU Usage (%) is 40.
    */
   static final Object[][] contents = 
   { 
    
     {"EMAGENT_DEFAULT_MESSAGE","The value of {0} is {1}"},
     {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY","The value of {0} for {1} is {2}"},
     {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE","Alert for {0} is cleared"},
     {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY","Alert for {0} for {1} is cleared"},
     {"oracle_ldap_mas_group","Oracle Internet Directory Group"},
     {"group_response","Response"},
     {"group_status","Status"},
     {"component_ru","Resource Usage by Component"},
     {"component_ru_component","Name of the Component"},
     {"component_ru_status","Status"},
     {"component_ru_cpu_component","CPU Usage (%)"},
     {"component_ru_memory","Memory Usage (MB)"},
     {"component_ru_memory_percent","Memory Usage (%)"},
     {"component_ru_heap","Heap Usage (MB)"},
     {"component_ru_start_time","Start Time"},
     {"MAS_OracleInstanceLabel","MAS Oracle Instance Home"},
     {"group_topo_Label","Topology Node ID"},
     {"group_version_iprop","Version of the mas"},
     {"version_cat_iprop","Version Category"},
     {"group_Status_down","The Oracle Internet Directory group is down"},
     {"group_Status_down_clear","CLEARED - The Oracle Internet Directory group is up"},
   };
     

}
