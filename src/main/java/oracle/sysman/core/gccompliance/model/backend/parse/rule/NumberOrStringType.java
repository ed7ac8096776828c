/*
 * Translates a value's number-or-string kind between three forms: the JAXB NumberOrString
 * constant, an integer database code (0 for Number, 1 for String) and this enum. Every decoder
 * falls back to String, and so do the default branches of both encoders, so unknown or missing
 * input always ends up as String.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;

public enum NumberOrStringType
   {
   Number, String;

   public static NumberOrStringType fromXmlValue(NumberOrString xml_value)
      {
      NumberOrStringType t;

      // equals is called on the constant, so a null xml_value fails both tests and gives String
      // rather than an exception.
      if (NumberOrString.NUMBER.equals(xml_value))
         t = Number;
      else if (NumberOrString.STRING.equals(xml_value))
         t = String;
      else
         t = String;

      return t;
      }

   public static NumberOrStringType fromDbConstantValue(int db_value)
      {
      // Every branch of the switch below overwrites this initial String; fromDbConstantValue(5)
      // reaches default and also yields String.
      NumberOrStringType t = String;

      switch (db_value)
         {
         case 0:
            t = Number;
            break;
         case 1:
            t = String;
            break;
         default:
            t = String;
            break;
         }//end of switch(db_value)

      return t;
      }

   public int getDBConstantValue()
      {
      int value;

      switch (this)
         {
         case Number:
            value = 0;
            break;
         case String:
            value = 1;
            break;
         default:
            value = 1;
            break;
         }//end of switch(this)

      return value;
      }///end of method getDbConstantValue()

   public NumberOrString getXmlValue()
      {
      NumberOrString xml_value;

      switch (this)
         {
         case Number:
            xml_value = NumberOrString.NUMBER;
            break;
         case String:
            xml_value = NumberOrString.STRING;
            break;
         default:
            xml_value = NumberOrString.STRING;
            break;
         }//end of switch(this)

      return xml_value;
      }
   }
