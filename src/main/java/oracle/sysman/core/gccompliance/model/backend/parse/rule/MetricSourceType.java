/*
 * Converts metric source kinds between integer codes and the enum. On input, 2 is PLSQL, 3 is SQL
 * and 4 is BATCHPLSQL, and any other code, including 1, is read as SQL.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

public enum MetricSourceType
   {
   SQL, PLSQL, BATCHPLSQL;

   public static MetricSourceType fromXmlValue(int xml_value)
      {
      MetricSourceType ms;

      switch (xml_value)
         {

         case 2:
            ms = PLSQL;
            break;
         case 3:
            ms = SQL;
            break;
         case 4:
            ms = BATCHPLSQL;
            break;

         default:
            ms = SQL;
            break;
         }

      return ms;
      }

   public int getDBConstantValue()
      {
      int value;

      switch (this)
         {

         case SQL:
            value = 3;
            break;
         case PLSQL:
            value = 2;
            break;
         case BATCHPLSQL:
            // BATCHPLSQL shares code 2 with PLSQL, so its stored code read back through
            // fromXmlValue gives PLSQL; only an input of 4 produces BATCHPLSQL.
            value = 2;
            break;
         default:
            value = 3;
            break;
         }//end of switch(this)

      return value;
      }//end of method getDbConstantValue()
   }
