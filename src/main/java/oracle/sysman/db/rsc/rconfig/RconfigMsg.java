package oracle.sysman.db.rsc.rconfig;

import java.util.ListResourceBundle;

/**
 * Messages of the conversion of a database to a cluster database (rconfig) and of its targets and services.
 */
public class RconfigMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "ADD_RAC_DB_TARGET", "Adding the cluster database target {0}." },
    { "DATABASE_SERVICE_STOP_SUC", "The database service of {0} was stopped." },
    { "DATABASE_SERVICE_START_SUC", "The database service of {0} was started." },
    { "DATABASE_SERVICE_STOP_UNSUC", "The database service of {0} could not be stopped." },
    { "DATABASE_SERVICE_START_UNSUC", "The database service of {0} could not be started." },
  };
}
