package oracle.sysman.emas.sdk.wsm;

/**
 * A thrown exception when the WsmHelper fails to obtain a handle for its contracted services. 
 */
public class WsmServiceAccessException extends Exception
{
   /**
    * Fixed version id; change it only if the serialized form should become incompatible.
    */
   static final long serialVersionUID = 1L;   // included because exception is Serializable

   public WsmServiceAccessException(String msg)
   {
      super(msg);
   }

   /**
    * Keeps the underlying cause so stack traces show the original failure.
    */
   public WsmServiceAccessException(String msg, Throwable t)
   {
      super(msg, t);
   }
}
