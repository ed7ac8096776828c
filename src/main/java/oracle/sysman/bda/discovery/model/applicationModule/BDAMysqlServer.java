package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * Mysql Server as part of MysqlService
 * Model class for BDA Mysql Service
 */

public class BDAMysqlServer extends BDASoftwareComponent
{
    // flag to mark Master MySQL server vs Failover Mysql server
    private boolean isMaster = false;
    
    // sets whether mysql server is master or failover
    public void setIsMaster(boolean isMaster)
    {
        // The flag defaults to false, so a server is treated as failover unless it is marked as
        // master.
        this.isMaster = isMaster;
    }
    
    // method to retrieve whether Given MySQL server is Master or Failover
    public boolean isIsMaster()
    {
        return isMaster;
    }

    /**
     * The name starts empty, and the parent names are set when the server is added to the MySQL
     * service.
     */
    public BDAMysqlServer()
    {
        super("","oracle_hadoop_mysql_server");
    }
}
