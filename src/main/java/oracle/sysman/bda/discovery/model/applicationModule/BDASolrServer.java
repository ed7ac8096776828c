/*
 * Solr server component; its name starts empty and is set later.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDASolrServer extends BDASoftwareComponent {

  public BDASolrServer() {
    super("", "oracle_hadoop_solr_server");
  }

}
