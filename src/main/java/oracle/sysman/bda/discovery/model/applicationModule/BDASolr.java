/*
 * Solr service component that holds one Solr server, stamped with the service's cluster and target
 * name when set.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASolr extends BDASoftwareComponent {
  private BDASolrServer bdaSolrServer;

  public BDASolr(String name) {
    super(name, "oracle_hadoop_solr");
  }

  /**
   * A later call replaces the earlier server.
   */
  public void setBdaSolrServer(BDASolrServer bdaSolrServer) {
    bdaSolrServer.setCmParentClusterName(getCmParentClusterName());
    bdaSolrServer.setCmParentServiceName(getCmTargetName());
    this.bdaSolrServer = bdaSolrServer;
  }

  public BDASolrServer getBdaSolrServer() {
    return bdaSolrServer;
  }

}
