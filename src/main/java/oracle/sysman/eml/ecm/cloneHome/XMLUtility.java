package oracle.sysman.eml.ecm.cloneHome;

/**
 * What cloning knows of the products in a home: the home type that each product family clones as,
 * the type that the clone settings name a product's home by.
 */
public class XMLUtility
{
  private static final XMLUtility s_instance = new XMLUtility();

  public static XMLUtility getInstance()
  {
    return s_instance;
  }

  /**
   * The home type of a product, such as "Oracle Database": "db" for databases and clients, "ias"
   * for application servers and business intelligence, "crs" for clusterware; "" for others.
   */
  public String getHomeType(String productName)
  {
    if (productName.indexOf("Database") != -1 || productName.indexOf("Client") != -1)
      return CentralClonerStage.DB_HOME_TYPE;
    if (productName.indexOf("Application Server") != -1 || productName.indexOf("Business Intelligence") != -1)
      return CentralClonerStage.IAS_HOME_TYPE;
    if (productName.indexOf("Clusterware") != -1 || productName.indexOf("Grid Infrastructure") != -1)
      return "crs";
    return "";
  }
}
