/*
 * Translates alert severity among the enum, its XML string form and the integer database codes 18
 * for MinorWarning, 20 for Warning and 25 for Critical. Both decoders fall back to MinorWarning,
 * so an unknown string, null, or a code such as 19 is read as MinorWarning.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

public enum Severity
   {
   MinorWarning, Warning, Critical;

   public static Severity fromXmlValue(String xml_value)
      {
      Severity sev;

      if ("MinorWarning".equals(xml_value))
         sev = MinorWarning;
      else if ("Warning".equals(xml_value))
         sev = Warning;
      else if ("Critical".equals(xml_value))
         sev = Critical;
      else
         sev = MinorWarning;

      return sev;
      }

   public static Severity fromDbConstantValue(int db_value)
      {
      Severity sev;

      if (db_value == 18)
         sev = MinorWarning;
      else if (db_value == 20)
         sev = Warning;
      else if (db_value == 25)
         sev = Critical;
      else
         sev = MinorWarning;

      return sev;
      }

   public int getDBConstantValue()
      {
      int value;

      switch (this)
         {
         case MinorWarning:
            value = 18;
            break;
         case Warning:
            value = 20;
            break;
         case Critical:
            value = 25;
            break;
         default:
            value = 18;
            break;
         }//end of switch(this)

      return value;
      }///end of method getDbConstantValue()

   /**
    * Each branch yields the same text as name(), so the result equals the constant's name for all
    * three severities.
    */
   public String getXmlConstantValue()
      {
         String s = this.name();

         if (this.equals(MinorWarning))
            s = "MinorWarning";
         else if (this.equals(Warning))
            s = "Warning";
         else if (this.equals(Critical))
            s = "Critical";

         return s;
      }
   }
