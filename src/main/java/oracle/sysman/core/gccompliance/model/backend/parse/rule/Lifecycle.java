/*
 * Maps rule lifecycle between integer codes and the enum, with 1 for Development and 2 for
 * Production in both directions. fromXmlValue takes an int and reads any other code as
 * Development, so 0 and 3 both decode to Development, which is also the default code
 * getDBConstantValue gives.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

public enum Lifecycle
   {
   Development, Production;

   public static Lifecycle fromXmlValue(int xml_value)
      {
      Lifecycle lc;

      switch (xml_value)
         {
         case 1:
            lc = Development;
            break;
         case 2:
            lc = Production;
            break;
         default:
            lc = Development;
            break;
         }

      return lc;
      }

   public int getDBConstantValue()
      {
      int value;

      switch (this)
         {
         case Development:
            value = 1;
            break;
         case Production:
            value = 2;
            break;
         default:
            value = 1;
            break;
         }//end of switch(this)

      return value;
      }///end of method getDbConstantValue()
   }
