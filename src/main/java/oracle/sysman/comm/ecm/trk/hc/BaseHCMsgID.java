/*
 * Holds the resource bundle keys for the hardware, operating system and vendor software component
 * names and descriptions. Each key string equals its constant name, and BaseHCResourceBundle maps
 * the keys to English text.
 */
package oracle.sysman.comm.ecm.trk.hc;

public final class BaseHCMsgID 
{ 
   public static final String HW_SNAPSHOT_COMPONENT_NAME = "HW_SNAPSHOT_COMPONENT_NAME";
   public static final String HW_SNAPSHOT_COMPONENT_DESCRIPTION = "HW_SNAPSHOT_COMPONENT_DESCRIPTION";
   public static final String OS_SNAPSHOT_COMPONENT_NAME = "OS_SNAPSHOT_COMPONENT_NAME";
   public static final String OS_SNAPSHOT_COMPONENT_DESCRIPTION = "OS_SNAPSHOT_COMPONENT_DESCRIPTION";
   public static final String VENDOR_SNAPSHOT_COMPONENT_NAME = "VENDOR_SNAPSHOT_COMPONENT_NAME";
   public static final String VENDOR_SNAPSHOT_COMPONENT_DESCRIPTION = "VENDOR_SNAPSHOT_COMPONENT_DESCRIPTION";
      
   /**
    * Disallow constructing an instance of this class 
    */
   private BaseHCMsgID()
   {
   	
   }
}
