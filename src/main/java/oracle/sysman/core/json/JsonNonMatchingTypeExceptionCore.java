/*
 * Carries a type-mismatch message plus the expected JSON type and the offending value. Both stay
 * null until setMismatch runs, which the element checks call just before throwing.
 */
package oracle.sysman.core.json;

import oracle.sysman.core.json.JsonElementCore.JsonType;

public class JsonNonMatchingTypeExceptionCore extends Exception
{
   private static final long serialVersionUID = 0L;
   private JsonType expected;
   private Object actual;

   public JsonNonMatchingTypeExceptionCore(String message)
   {
      super(message);
   }
   
   public void setMismatch(JsonType expected, Object actual)
   {
      this.expected = expected;
      this.actual = actual;
   }
   
   public JsonType getExpected()
   {
      return this.expected;
   }
   public Object getActualObject()
   {
      return this.actual;
   }
}
