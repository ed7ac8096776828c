/*
 * Maps the URL kind stored in the database, 0 for JSP and 1 for UIX, to and from the enum. Any
 * other stored code decodes to JSP, and JSP's code 0 is also the encoder's default.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

public enum UrlType
   {

   JSP, UIX;

   public static UrlType fromDBConstantValue(int db_value)
      {
      UrlType ut = JSP;

      switch (db_value)
         {
         case 0:
            ut = JSP;
            break;
         case 1:
            ut = UIX;
            break;
         default:
            ut = JSP;
            break;
         }

      return ut;
      }

   public int getDBConstantValue()
      {
      int value;

      switch (this)
         {
         case JSP:
            value = 0;
            break;
         case UIX:
            value = 1;
            break;
         default:
            value = 0;
            break;
         }//end of switch(this)

      return value;
      }///end of method getDbConstantValue()
   }
