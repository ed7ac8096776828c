package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/** 
 * Thrown when the specified entity is not found, or is not the expected 
 * entity type. When this exception is thrown, messages like the following
 * will be returned : <br><br>
 * 
 * ERROR : Position :  <br>
 * MGMT_TARGET.GET_ASSOC_CHILDREN_TYPES1: Type <br>
 * 'oracle_ccr' is not a valid or supported Type Name. <br><br>
 * 
 * These are internal messages that might be available in the server logs
 * and are not exposed to the user. These exceptions are thrown to the user 
 * with a localized text corresponding to the same.  
 */
public class EntityTypeException extends EMException
{
   /**
    * Set explicitly so the serialized form stays stable, since the exception extends EMException.
    */
   private static final long serialVersionUID = 1L;

   public EntityTypeException() 
   {
      super();
   }

   public EntityTypeException(String msg)
   {
      super(msg);
   }
   
   public EntityTypeException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
   
   /**
    * Builds the message from an ErrorID and arguments, for the localized text described above.
    */
   public EntityTypeException(ErrorID errorID, Object ... arguments)
   {
      super(errorID, arguments);
   }
   
   /**
    * The same as the ErrorID form, but it also keeps the underlying cause.
    */
   public EntityTypeException(ErrorID errorID, Throwable cause, Object ... arguments)
   {
      super(errorID, cause, arguments);
   }
}
