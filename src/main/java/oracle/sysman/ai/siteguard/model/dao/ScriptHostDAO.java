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
 * DAO wrapper over SiteGuard Repository Tables. This
 * class maps a Script with the Hosts targeted to run this
 * script
 */
public class ScriptHostDAO extends BaseDAO {
    /**
     * Shared by all instances of this DAO.
     */
    private static Logger LOGGER    =
        Logger.getLogger(ScriptHostDAO.class);
    
    public ScriptHostDAO() {
        super();
    }
    
    /**
     * Returns the guids of the hosts mapped to the given script
     * @param scriptId must be positive
     * @return list of host guids
     * @throws DataAccessException
     */
    public List<String> getHostGuids(Long scriptId) throws DataAccessException {
        String hostGuid = null;
        List<String> scriptHosts = new ArrayList<String>();
        ApplicationModule am = null;
        am = getApplicationModule();
                
        ViewObject vo = findViewObject(am,"ScriptHost1");
        
        // Zero and negative ids are rejected before any query, so "0" from a failed save never
        // reaches the criteria.
        if (scriptId > 0) {
            String[] param = {"ScriptId"};
            String[] value = {Long.toString(scriptId)};
            
            // Unlike the other methods, the view object is not null-checked, so a missing
            // "ScriptHost1" fails here.
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            while(vo.hasNext()) {
                Row row = (Row) vo.next();
                // A null HostGuid throws NullPointerException; the exception is not wrapped in
                // DataAccessException.
                hostGuid = row.getAttribute("HostGuid").toString();
                LOGGER.info(" hostGuid: " + hostGuid);
                scriptHosts.add(hostGuid);
            }
        }
        else {
            throw new DataAccessException("ScriptId: " + 
                                          scriptId +
                                          " should be positive integer value");
        }
        
        return scriptHosts;
    }
    
    /**
     * Method to save script host relationship
     * @param scriptId
     * @param hostGuid
     * @throws Exception
     */
    public void saveScriptHost(long scriptId, String hostGuid)
        throws Exception {
        ApplicationModule am = null;
        
        am = getApplicationModule();

        Transaction txn = getTransaction(am);

        NameValuePairs nm = new NameValuePairs();
        // No duplicate check; callers use ifScriptHostExist first to avoid a second identical
        // mapping.
        nm.setAttribute("ScriptId", String.valueOf(scriptId));

        ViewObject vo = findViewObject(am,"ScriptHost1");
        if (vo != null) {
            Row row = vo.createAndInitRow(nm);
            row.setAttribute("HostGuid", hostGuid);
            vo.insertRow(row);
        }
        // Commits even when the view object is missing, so a missing view saves nothing and
        // reports no error.
        txn.commit();
    }

    /**
     * Method to remove host relationship based on script id
     * @param scriptId
     * @throws Exception
     */
    public void removeScriptHost(long scriptId)
        throws Exception {
        ApplicationModule am = null;
        
        am = getApplicationModule();

        Transaction txn = getTransaction(am);

        String[] param = {"ScriptId"};
        String[] value = {String.valueOf(scriptId)};
        
        ViewObject vo = findViewObject(am, "ScriptHost1");
        
        if(null != vo) {
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            // Removes every host mapping of the script; no matches is not an error.
            while(vo.hasNext()) {
                Row row = (Row) vo.next();
                row.remove();
            }
        }    
        txn.commit();
    }


    /**
     * Method to remove host relationship based on script id and host guid
     * @param scriptId
     * @param hostGuid
     * @throws Exception
     */
    public void removeScriptHost(long scriptId, String hostGuid)
        throws Exception {
        ApplicationModule am = null;

        am = getApplicationModule();

        Transaction txn = getTransaction(am);

        String[] param = {"ScriptId", "HostGuid"};
        String[] value = {String.valueOf(scriptId), hostGuid};
        
        ViewObject vo = findViewObject(am, "ScriptHost1");
        
        if(null != vo) {
            // Matches only rows with both the script id and the host guid.
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            while(vo.hasNext()) {
                Row row = (Row) vo.next();
                row.remove();
            }
        }    
        txn.commit();
    }

   
    /**
     * Method to check whether the given script and
     * host relation exist
     * @param scriptId
     * @param hostGuid
     * @return true if the relation exists
     * @throws Exception
     */
    public boolean ifScriptHostExist(long scriptId, String hostGuid)
        throws Exception {
        boolean exist = false;
        
        // Read-only check; no transaction is taken or committed.
        String[] param = {"ScriptId", "HostGuid"};
        String[] value = {String.valueOf(scriptId), hostGuid};
        
        ApplicationModule am = null;

        am = getApplicationModule();

        ViewObject vo = 
            findViewObject(am, "ScriptHost1");
        if (vo != null) {
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            if(vo.hasNext()) {
                exist = true;
            }
        }
        return exist;
    }
}
