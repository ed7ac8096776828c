/*
 * Checked exception with a message and a numeric error id that stays 0 unless the two-argument
 * constructor or setError_id sets it.
 */
package oracle.sysman.connector.event.core;

public class EventConnectorException extends Exception
{
   private int error_id;

   public EventConnectorException()
   {
   }

   public EventConnectorException(String s)
   {
      super(s);
   }

   public EventConnectorException(int id, String s)
   {
      super(s);
      error_id = id;
   }

   public int getError_id()
   {
      return error_id;
   }

   public void setError_id(int error_id)
   {
      this.error_id = error_id;
   }
}
