/*
 * Holds the SQL that DbHomepageBean uses to read analytics bridge setup from the repository. Each
 * statement joins sources to analytic types, bridge consumers or cloud setup details and returns
 * one column.
 */
package oracle.sysman.db.homepage.model.applicationModule;

public class DbHomepageSQLList
{
  /**
   * Looks up a source's em_id by analytic type name and target GUID.
   */
  public static final String GET_EM_ID = 
               "select s.em_id \n" + 
               "from GEF_SOURCES s, GEF_ANALYTIC_TYPE gat \n" + 
               "where \n" + 
               "s.ANALYTIC_ID = gat.ANALYTIC_ID \n" + 
               "and gat.ANALYTIC_TYPE_NAME = :analyticType \n" + 
               "and s.target_guid = :guid"; 
  
  /**
   * Finds the cloud setup base URL by following a source's analytic to its bridge consumer's
   * credential name.
   */
  public static final String GET_OBJECT_STORAGE_URL =  
            "select d.BASE_URL from GEF_CLOUD_SETUP_DETAILS d \n" + 
            "inner join GEF_BRIDGE_CONSUMERS c \n" + 
            "on c.gef_credential_name = d.gef_credential_name \n" + 
            "inner join GEF_SOURCES s \n" + 
            "on s.analytic_id = c.analytic_id \n" + 
            "where s.target_guid = :guid\n"  + 
            "and s.em_id = :emid";
          
  /**
   * Matches the source by target name and type rather than GUID, with those two placeholders
   * following analyticType in that order.
   */
  public static final String GET_OCI_CREDENTIALS_GUID = 
                 "select gcsd.OCI_CREDENTIAL_GUID \n" + 
                 "from GEF_ANALYTIC_TYPE gat, \n" + 
                 "GEF_SOURCES gs,\n" + 
                 "GEF_BRIDGE_CONSUMERS gbc,\n" + 
                 "GEF_CLOUD_SETUP_DETAILS gcsd \n" + 
                 "where gat.ANALYTIC_TYPE_NAME = :analyticType \n" + 
                 "and gat.ANALYTIC_ID = gs.ANALYTIC_ID \n" + 
                 "and gs.TARGET_NAME= :targetName \n" + 
                 "and gs.TARGET_TYPE= :targetType \n" + 
                 "and gbc.ANALYTIC_ID = gat.ANALYTIC_ID \n" + 
                 "and gcsd.GEF_CREDENTIAL_NAME = gbc.GEF_CREDENTIAL_NAME ";
  
  public DbHomepageSQLList()
  {
    super();
  }
}
