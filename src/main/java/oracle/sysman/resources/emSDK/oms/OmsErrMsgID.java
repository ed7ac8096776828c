/*
 * Declares a fixed set of error identifiers in the EMS6001 to EMS6060 range. Each is built once,
 * when the class initializes, by wrapping its number in an EMSErrorID, and is exposed as a public
 * static final ErrorID. Code using them depends only on the ErrorID type and does not need to know
 * the concrete EMSErrorID class. The class holds no other state and has no methods.
 */
package oracle.sysman.resources.emSDK.oms;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 *
 *  Oracle Enterprise Manager SDK Error message
 *
 */

public class OmsErrMsgID
{
   /**
    * Each field's numeric suffix equals the number passed to its constructor, so EMS6001 wraps
    * 6001. A new identifier should keep that match so the field name still tells which code it
    * carries.
    */
   public static final ErrorID EMS6001 = new EMSErrorID( 6001 );
   public static final ErrorID EMS6002 = new EMSErrorID( 6002 );
   public static final ErrorID EMS6003 = new EMSErrorID( 6003 );
   public static final ErrorID EMS6004 = new EMSErrorID( 6004 );
   public static final ErrorID EMS6005 = new EMSErrorID( 6005 );
   public static final ErrorID EMS6006 = new EMSErrorID( 6006 );
   public static final ErrorID EMS6007 = new EMSErrorID( 6007 );
   public static final ErrorID EMS6008 = new EMSErrorID( 6008 );
   public static final ErrorID EMS6009 = new EMSErrorID( 6009 );
   public static final ErrorID EMS6010 = new EMSErrorID( 6010 );
   public static final ErrorID EMS6011 = new EMSErrorID( 6011 );
   public static final ErrorID EMS6012 = new EMSErrorID( 6012 );
   public static final ErrorID EMS6013 = new EMSErrorID( 6013 );
   public static final ErrorID EMS6014 = new EMSErrorID( 6014 );
   public static final ErrorID EMS6015 = new EMSErrorID( 6015 );
   /**
    * The numbers run consecutively, with no gaps or repeats, from 6001 above through 6060 below:
    * sixty identifiers in all, one per field.
    */
   public static final ErrorID EMS6016 = new EMSErrorID( 6016 );
   public static final ErrorID EMS6017 = new EMSErrorID( 6017 );
   public static final ErrorID EMS6018 = new EMSErrorID( 6018 );
   public static final ErrorID EMS6019 = new EMSErrorID( 6019 );
   public static final ErrorID EMS6020 = new EMSErrorID( 6020 );
   public static final ErrorID EMS6021 = new EMSErrorID( 6021 );
   public static final ErrorID EMS6022 = new EMSErrorID( 6022 );
   public static final ErrorID EMS6023 = new EMSErrorID( 6023 );
   public static final ErrorID EMS6024 = new EMSErrorID( 6024 );
   public static final ErrorID EMS6025 = new EMSErrorID( 6025 );
   public static final ErrorID EMS6026 = new EMSErrorID( 6026 );
   public static final ErrorID EMS6027 = new EMSErrorID( 6027 );
   public static final ErrorID EMS6028 = new EMSErrorID( 6028 );
   public static final ErrorID EMS6029 = new EMSErrorID( 6029 );
   public static final ErrorID EMS6030 = new EMSErrorID( 6030 );
   /**
    * Because these fields are static and final, each is assigned once during class initialization
    * and cannot be rebound, so every caller reading a given field sees the same object.
    */
   public static final ErrorID EMS6031 = new EMSErrorID( 6031 );
   public static final ErrorID EMS6032 = new EMSErrorID( 6032 );
   public static final ErrorID EMS6033 = new EMSErrorID( 6033 );
   public static final ErrorID EMS6034 = new EMSErrorID( 6034 );
   public static final ErrorID EMS6035 = new EMSErrorID( 6035 );
   public static final ErrorID EMS6036 = new EMSErrorID( 6036 );
   public static final ErrorID EMS6037 = new EMSErrorID( 6037 );
   public static final ErrorID EMS6038 = new EMSErrorID( 6038 );
   public static final ErrorID EMS6039 = new EMSErrorID( 6039 );
   public static final ErrorID EMS6040 = new EMSErrorID( 6040 );
   public static final ErrorID EMS6041 = new EMSErrorID( 6041 );
   public static final ErrorID EMS6042 = new EMSErrorID( 6042 );
   public static final ErrorID EMS6043 = new EMSErrorID( 6043 );
   public static final ErrorID EMS6044 = new EMSErrorID( 6044 );
   public static final ErrorID EMS6045 = new EMSErrorID( 6045 );
   public static final ErrorID EMS6046 = new EMSErrorID( 6046 );
   public static final ErrorID EMS6047 = new EMSErrorID( 6047 );
   public static final ErrorID EMS6048 = new EMSErrorID( 6048 );
   public static final ErrorID EMS6049 = new EMSErrorID( 6049 );
   public static final ErrorID EMS6050 = new EMSErrorID( 6050 );
   public static final ErrorID EMS6051 = new EMSErrorID( 6051 );
   public static final ErrorID EMS6052 = new EMSErrorID( 6052 );
   public static final ErrorID EMS6053 = new EMSErrorID( 6053 );
   public static final ErrorID EMS6054 = new EMSErrorID( 6054 );
   public static final ErrorID EMS6055 = new EMSErrorID( 6055 );
   public static final ErrorID EMS6056 = new EMSErrorID( 6056 );
   public static final ErrorID EMS6057 = new EMSErrorID( 6057 );
   public static final ErrorID EMS6058 = new EMSErrorID( 6058 );
   public static final ErrorID EMS6059 = new EMSErrorID( 6059 );
   /**
    * EMS6060 is the highest number declared. A code past it needs a new field here, built the same
    * way with the next number.
    */
   public static final ErrorID EMS6060 = new EMSErrorID( 6060 );
   ;
}
