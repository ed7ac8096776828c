/*
 * Maps rule importance between the enum and integer database codes: Low is 1, Normal 2 and High 3.
 * Decoding falls back to Normal for any other code, so fromDbConstantValue(0) or
 * fromDbConstantValue(7) gives Normal. getDBConstantValue never yields a value outside 1 to 3.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

public enum Importance
   {
   Low, Normal, High;

   public static Importance fromDbConstantValue(int db_value)
      {
      Importance imp;

      if (db_value == 1)
         imp = Low;
      else if (db_value == 2)
         imp = Normal;
      else if (db_value == 3)
         imp = High;
      else
         imp = Normal;

      return imp;
      }

   public int getDBConstantValue()
      {
      int value;

      switch (this)
         {
         case Low:
            value = 1;
            break;
         case Normal:
            value = 2;
            break;
         case High:
            value = 3;
            break;
         default:
            value = 2;
            break;
         }//end of switch(this)

      return value;
      }///end of method getDbConstantValue()
   }
