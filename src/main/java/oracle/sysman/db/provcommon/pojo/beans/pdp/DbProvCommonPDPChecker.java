package oracle.sysman.db.provcommon.pojo.beans.pdp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class DbProvCommonPDPChecker has the methods to check whether PDP has been set for the target hosts specified.
 *
 */
public class DbProvCommonPDPChecker {

    /** Logger Implementation for Database Provision. */
    private Logger logger = Logger.getLogger(DbProvCommonPDPChecker.class);

    /**
     * Validates list of hosts if Privilege Delegation Setting have been set.
     * 
     * @param conn the JDBC Connection for the Repository
     * @param hosts the hosts for which the PDP settings must be checked.
     * @param emCreds the em Credential Set
     * @return true, if the PDP settings are valid for the hosts
     * @throws DbProvCommonPDPNotFoundException the exception if PDP Details is not found
     */
    public boolean validatePDPSettings(Connection conn, List<String> hosts, List<EMCredentialReference> emCreds) throws DbProvCommonPDPNotFoundException {
        
        /* Check is PDP Settings exists*/
        if(null != emCreds && emCreds.size() > 0){
            // Only the first credential with a PDP type other than NONE decides the result; later
            // credentials are not examined once one triggers the host check.
            for(EMCredentialReference emCred : emCreds){
                try {
                    // The attribute comes back as a char array; null means the credential has no
                    // PDP type.
                    char[] val = emCred.getCredential().getAttributeValue("PDPTYPE");  
                    String pdpType  = null;
                    if(val !=null){
                        pdpType = new String(val);
                    }
                    // Comparison to NONE is case sensitive, so a lowercase value would count as a
                    // PDP type and trigger the host check.
                    if(!DbProvCommonUtil.isNullOrEmpty(pdpType)  && !pdpType.equals("NONE")){
                        logger.info("The Credential requires a PDP data set so we go ahead and check the PDP settings for the hosts. The pdp type is set as "+ pdpType);
                        return validatePDPSettingsForHosts(conn, hosts);
                    }
                } catch (EMCredentialException e) {
                    logger.severe(e.getMessage(), e);
                    DbProvCommonPDPNotFoundException exception = new DbProvCommonPDPNotFoundException(e.getMessage());
                    // On a credential read failure every host given is reported as lacking PDP,
                    // since no host was checked.
                    exception.setHostWithoutPDP(hosts);
                    throw exception;
                } 
            }
        }
        // Reached when there are no credentials or none names a PDP type: no host lookup is done
        // and the check passes.
        return true;
    }

    /**
     * Validate PDP Settings for given hosts.
     * 
     * @param conn the JDBC  Connection
     * @param hosts the List of hosts for which PDP Settings have to be checked
     * @return true, if the Hosts have PDP Settings set.
     * @throws DbProvCommonPDPNotFoundException the PDP not found exception
     */
    public boolean validatePDPSettingsForHosts(Connection conn, List<String> hosts) throws DbProvCommonPDPNotFoundException {
        
        boolean retVal = true;
        logger.info("Method entry validatePDPSettingsForHosts ");
        
        // A null or empty host list passes without any lookup.
        if((null != hosts) && (hosts.size() > 0)){
            
            List<String> errorList = new ArrayList<String>();
            
            try{
            
                // All hosts are checked before failing, so the exception lists every host without
                // PDP, not only the first.
                for(String host : hosts){
                    logger.info("Checking if PDP is set for " + host);
                    boolean isPdpSet =  TestHostCredential.isPdpUsed(conn, host, "host");
                    logger.info("Checking if PDP is set for " + host + " :" + isPdpSet);
                    if(!isPdpSet){
                        errorList.add(host);
                    }
                }
            } catch (SQLException e) {
                logger.fine(e.getMessage());
                logger.info("Exception occured  :" +e.getMessage());
                // A database error stops the loop; the thrown exception carries the cause but an
                // empty host list.
                throw new DbProvCommonPDPNotFoundException(e);
            }
            
            // Returns true only when every host has PDP; otherwise it throws, so the method never
            // returns false.
            if(null != errorList && (errorList.size() > 0)){
                logger.info("Some hosts do not have the PDP settings updated. Throwing the exception");
                DbProvCommonPDPNotFoundException exception = new DbProvCommonPDPNotFoundException();
                exception.setHostWithoutPDP(errorList);
                throw exception;
            }
        }
        logger.info("Method exit validatePDPSettingsForHosts ");
        return retVal;
    }
}
