/*
 * Big Data SQL component that keeps a list of its server components and, as each one is added,
 * copies this component's cluster and CM target names onto it as its parents.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

public class BDABigDataSql extends BDASoftwareComponent {

  private ArrayList<BDABigDataSqlServer> bdaSqlServers =
    new ArrayList<BDABigDataSqlServer>();

  public BDABigDataSql( String name ) {
    super(name, "oracle_big_data_sql");

  }

  public void addBDABigDataSqlServer( BDABigDataSqlServer bdaBigDataSqlServer) {
    // Parent values are read at add time, so set this component's names before adding servers.
    bdaBigDataSqlServer.setCmParentClusterName(getCmParentClusterName());
    bdaBigDataSqlServer.setCmParentServiceName(getCmTargetName());
    bdaSqlServers.add(bdaBigDataSqlServer);
  }

  public ArrayList<BDABigDataSqlServer> getBigDataSqlServers() {
    return bdaSqlServers;
  }
}
