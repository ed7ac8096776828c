/*
 * Software component built with an empty name and "oracle_big_data_sql_server".
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDABigDataSqlServer extends BDASoftwareComponent {

  public BDABigDataSqlServer() {
    super("", "oracle_big_data_sql_server");
  }

}
