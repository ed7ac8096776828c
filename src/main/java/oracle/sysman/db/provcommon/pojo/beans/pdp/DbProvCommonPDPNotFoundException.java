package oracle.sysman.db.provcommon.pojo.beans.pdp;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class DbProvCommonPDPNotFoundException represents the exception scenario when PDP Settings are not found.
 * 
 */
public class DbProvCommonPDPNotFoundException extends Exception {
    
    /** The host without pdp. */
    private List<String> hostWithoutPDP = new ArrayList<String>();
    
    /**
     * The Constructor.
     *
     * @param throwable the throwable
     */
    public DbProvCommonPDPNotFoundException(Throwable throwable){
        // The host list starts empty, so getHostWithoutPDP never returns null unless
        // setHostWithoutPDP is given null.
        super(throwable);        
    }
    
    /**
     * The Constructor.
     *
     * @param string the string
     * @param throwable the throwable
     */
    public DbProvCommonPDPNotFoundException(String string, Throwable throwable)
    {
        super(string, throwable);
    }

    /**
     * Instantiates a new db prov common pdp not found exception.
     *
     * @param string the string
     */
    public DbProvCommonPDPNotFoundException(String string){
        super(string);    
    }
    
    /**
     * Instantiates a new db prov common pdp not found exception.
     */
    public DbProvCommonPDPNotFoundException() { 
    }
    
    /**
     * Method to SetHostWithoutPDP in the exception list.
     *
     * @param hostWithoutPDP the HostWithoutPDP to set in the exception list.
     */
    public void setHostWithoutPDP(List<String> hostWithoutPDP) {
        // Stores the caller's list by reference; changes to it afterwards show through the
        // exception.
        this.hostWithoutPDP = hostWithoutPDP;
    }
    
    /**
     * Method to GetHostWithoutPDP in the exception list.
     *
     * @return List<String>hostWithoutPDP
     */
    public List<String> getHostWithoutPDP() {
        return hostWithoutPDP;
    }

}
