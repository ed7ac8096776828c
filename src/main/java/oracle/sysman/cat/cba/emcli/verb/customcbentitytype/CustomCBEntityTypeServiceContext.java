/*
 * Carries the JDBC connection from the verb to CustomCBEntityTypeService; with the no-argument
 * constructor it stays null until setConn is called.
 */
package oracle.sysman.cat.cba.emcli.verb.customcbentitytype;

import java.sql.Connection;

public class CustomCBEntityTypeServiceContext 
{
	private Connection m_conn;
    
    public CustomCBEntityTypeServiceContext()
    {
    	
    }
    
    public CustomCBEntityTypeServiceContext(Connection conn)
    {
    	m_conn = conn;
    }
    
    //setters
    public void setConn(Connection conn) 
    {
    	m_conn = conn;
    }    
    
    //getters   
    public Connection getConn() 
    {
    	return m_conn;
    }    

}
