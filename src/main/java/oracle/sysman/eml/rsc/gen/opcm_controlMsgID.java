/*
 * Constants whose text equals their names, one per key in the opcm_controlMsg table, declared in a
 * different order, which does not affect lookups.
 */
package oracle.sysman.eml.rsc.gen;

public class opcm_controlMsgID {

  
  public static final String ExalogicId = "ExalogicId";
  
  public static final String IsFoxtrotPlus = "IsFoxtrotPlus";
  
  public static final String ExalogicCategory = "ExalogicCategory";
  
  public static final String opcm_control_name = "opcm_control_name";
  
  public static final String opcm_control_short_desc = "opcm_control_short_desc";
  
  public static final String opcm_control_desc = "opcm_control_desc";
  
}
