package oracle.sysman.core.proxy.uimodel.sql;

public interface ProxySQL
{
    //parameter name for mos timeout option
    static final String MOS_TIMEOUT_PARA_NAME = "HTTP_METALINK_CONN_TIMEOUT";
    
    /*
     *  Check if the MOS proxy is direct or not
     */  
    static final String IS_MOS_DIRECT = "select 1 from MGMT_URL_PROXY WHERE FOR_METALINK= 'YES' AND PROTOCOL = 'HTTPS'";


    //Get MOS Timeout parameter
    static final String GET_MOS_TIMEOUT = "SELECT PARAMETER_VALUE FROM " 
                                          + "  MGMT_PARAMETERS " + "WHERE " 
                                          +" PARAMETER_NAME = '" + MOS_TIMEOUT_PARA_NAME + "'";


      /* Insert and Update MOS Proxy to following tables:
         MGMT_URL_PROXY
         MGMT_PARAMETERS
      */
    
    //Insert MOS proxy into MGMT_URL_PROXY table
    static final String MOS_PROXY_INSERT =  
        "INSERT INTO MGMT_URL_PROXY " 
        + "(PROTOCOL, HOST_NAME, PORT_NUMBER, LOCAL_HOST, IS_DEFAULT, " 
        + "DONT_PROXY_FOR, PROXY_REALM, PROXY_USER, PROXY_PASSWORD," 
        + "FOR_METALINK) " 
        + "VALUES " 
        + "('HTTPS',?,?,?,'YES',?,?,em_crypto.encrypt(?),em_crypto.encrypt(?),'YES')"; 
    
    //delete MOS proxy from MGMT_URL_PROXY table
    static final String MOS_PROXY_DELETE = "DELETE FROM MGMT_URL_PROXY WHERE " 
                                            + "FOR_METALINK='YES' AND " 
                                            + "PROTOCOL='HTTPS'";

    
    //Insert MOS timeout into MGMT_PARAMETERS table
    static final String MOS_TIMEOUT_INSERT = "INSERT INTO MGMT_PARAMETERS " 
                                            + "(PARAMETER_NAME,PARAMETER_VALUE) " 
                                            + "VALUES(?,?)";
    
    //Delete the MOS timeout parameter from MGMT_PARAMETERS table
    static final String MOS_TIMEOUT_DELETE = "DELETE FROM MGMT_PARAMETERS WHERE " 
                                            + "PARAMETER_NAME = '" + MOS_TIMEOUT_PARA_NAME + "'";


}
