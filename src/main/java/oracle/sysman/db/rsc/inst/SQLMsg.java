package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Base resource bundle of the SQL workload screens: the names of the fields and operators of a
 * workload capture's filters (see CaptureFilter).
 */
public class SQLMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
      {"FILTER_FIELD_PARSING_SCHEMA_NAME", "Parsing Schema Name"},
      {"FILTER_FIELD_MODULE", "Module"},
      {"FILTER_FIELD_ACTION", "Action"},
      {"FILTER_FIELD_SQL_ID", "SQL ID"},
      {"FILTER_FIELD_SQL_TEXT", "SQL Text"},
      {"FILTER_OPERATOR_EQUALS", "Equals"},
      {"FILTER_OPERATOR_NOT_EQUALS", "Does Not Equal"},
      {"FILTER_OPERATOR_LIKE", "Like"},
      {"FILTER_OPERATOR_NOT_LIKE", "Not Like"},
  };
}
