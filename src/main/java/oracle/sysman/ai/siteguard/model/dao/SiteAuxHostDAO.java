package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DAO wrapper over the "SiteAuxHost1" view object, which maps a system guid to its auxiliary hosts
 * by name and guid.
 */
public class SiteAuxHostDAO extends BaseDAO {
    private static Logger LOGGER = Logger.getLogger(SiteAuxHostDAO.class);
    
    public SiteAuxHostDAO() {
        super();
    }

    /**save Aux host
     * @param systemGuid
     * @param hostName
     * @param hostGuid
     * @throws DataAccessException
     */
    public void saveAuxHost(String systemGuid, String hostName, String hostGuid) throws DataAccessException {
        ApplicationModule am = null;
        am = getApplicationModule();

        Transaction txn = getTransaction(am);

        NameValuePairs nm = new NameValuePairs();
        // A null systemGuid is stored as the text "null".
        nm.setAttribute("SystemGuid", String.valueOf(systemGuid));
        nm.setAttribute("HostName", hostName);
        nm.setAttribute("HostGuid", hostGuid);
        
        ViewObject vo = findViewObject(am,"SiteAuxHost1");
        if (vo != null) {
            Row row = vo.createAndInitRow(nm);
            vo.insertRow(row);
        }
        txn.commit();
    }
    
    /** Remove auxilary hosts for a given system. If hostName or hostGuid
     * properties are set, then remove the records corresponding to those
     * properties otherwise remove all hosts for a given system. 
     * @param systemGuid
     * @param hostName
     * @param hostGuid
     * @throws DataAccessException
     */
    public void removeAuxHost(String systemGuid, String hostName, String hostGuid) throws DataAccessException {
        // With no system guid nothing is removed, so a null can never widen the delete to every
        // system.
        if(null == systemGuid) {
            return;
        }
        
        // One slot for SystemGuid, plus one per non-null filter; for example, name only gives 2,
        // both give 3.
        int size = 1;
        
        if(null != hostName) {
            size = size + 1;
        }
        
        if(null != hostGuid) {
            size = size + 1;    
        }
            
        String[] param = new String[size];
        String[] value = new String[size];     
            
        param[0] = "SystemGuid";
        value[0] = systemGuid;
        
        // Next free slot; HostGuid goes to 1 or 2 depending on whether HostName was set.
        int index = 1;
        
        if(null != hostName) {
            param[index] = "HostName";
            value[index] = hostName; 
            index = index + 1;
        }
        
        if(null != hostGuid) {
            param[index] = "HostGuid";
            value[index] = String.valueOf(hostGuid);
        }
       
       
        ApplicationModule am = null;

        am = getApplicationModule();

        Transaction txn = getTransaction(am);
        
        ViewObject vo = findViewObject(am, "SiteAuxHost1");
        // No null check on the view object; a missing "SiteAuxHost1" fails here.
        vo = createViewCriteria(vo, param, value);
        
        // With only SystemGuid set, every auxiliary host of the system is removed.
        vo.executeQuery();
        while(vo.hasNext()) {
            Row row = (Row) vo.next();
            row.remove();
        }
        
        txn.commit();
    }

    /**
     * Get list of auxilary hosts for a given system guid
     * @param systemGuid
     * @return list of auxilary hosts
     * @throws DataAccessException
     */
    public List<String> getAuxHosts(String systemGuid) throws DataAccessException {
        List<String> hostNames = new ArrayList<String>();
            
        String[] param = new String[1];
        String[] value = new String[1];     
            
        param[0] = "SystemGuid";
        // A null systemGuid is passed straight to the criteria, unlike the guarded methods.
        value[0] = systemGuid;
        
        ApplicationModule am = null;
        am = getApplicationModule();
        
        ViewObject vo = findViewObject(am, "SiteAuxHost1");
        
        vo = createViewCriteria(vo, param, value);
        vo.executeQuery();
        while(vo.hasNext()) {
            Row row = (Row) vo.next();
            // A null HostName throws NullPointerException.
            String hostName = row.getAttribute("HostName").toString();
            hostNames.add(hostName);
        }    
        return hostNames;
    }
    
    /**
     * This method checks that for a given systemGuid,
     * whether there is any entry for a hostName or
     * hostGuid.
     * @param systemGuid
     * @param hostName
     * @param hostGuid
     * @return host name of the first matching entry, or null if none
     * @throws DataAccessException
     */
    public String getAuxHost(String systemGuid, String hostName, String hostGuid) throws DataAccessException {
        if(null == systemGuid) {
            return null;
        }
        
        // Same sizing as in removeAuxHost: 1 for SystemGuid, plus one per non-null filter.
        int size = 1;
        if(null != hostName) {
            size = size + 1;
        }
        if(null != hostGuid) {
            size = size + 1;
        }
            
        String[] param = new String[size];
        String[] value = new String[size];     
            
        param[0] = "SystemGuid";
        value[0] = systemGuid;
        
        int index = 1;
        
        if(null != hostName) {
            param[index] = "HostName";
            value[index] = hostName; 
            index = index + 1;
        }
        
        if(null != hostGuid) {
            param[index] = "HostGuid";
            value[index] = String.valueOf(hostGuid);
        }
        
        ApplicationModule am = null;
        am = getApplicationModule();
        
        ViewObject vo = findViewObject(am, "SiteAuxHost1");
        
        vo = createViewCriteria(vo, param, value);
        vo.executeQuery();
        // Only the first match is used; further matches are ignored.
        if(vo.hasNext()) {
            Row row = (Row) vo.next();
            String hostNameVal = row.getAttribute("HostName").toString();
            return hostNameVal;
        }    
        return null;
    }
    
}
