package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

/**
 * 
 *  BDA Model Class representing.Mysql Service as a target for the Application Module 
 */

public class BDAMysql extends BDASoftwareComponent
{
   // a list of MySql servers constitute MySQL Sevice as part of BDA
   private ArrayList<BDAMysqlServer> mysqlServers;
   
    /**
     * The server list starts empty, so a service without servers yields an empty list rather than
     * null.
     */
    public BDAMysql(String name)
    {
        super(name, "oracle_hadoop_mysql");
        mysqlServers = new ArrayList<BDAMysqlServer>();
    }
    
    // method to add MySQL server
    public void addMysqlServer(BDAMysqlServer mysqlServer)
    {
        // Parent names are taken from this service at the time of adding, so set the service's
        // names first.
        mysqlServer.setCmParentClusterName(getCmParentClusterName());
        mysqlServer.setCmParentServiceName(getCmTargetName());
        mysqlServers.add(mysqlServer);
    }
    
    // method to get list of Mysql servers for MySQL service
    public ArrayList<BDAMysqlServer> getMysqlServers()
    {
        // Callers get the internal list, and any edits they make change this service's servers.
        return mysqlServers;
    }
}
