/*
 * Reads and writes script records through the Script1 view object of the application module that
 * BaseDAO supplies. Each method gets the module and finds Script1. Methods that work on an
 * existing record then narrow Script1 with a ScriptId criterion, and each method reads the rows or
 * changes them. The writing methods commit the module's transaction after their changes, and the
 * reading methods turn any exception into a DataAccessException. Script type ids are resolved to
 * ScriptType values through ScriptTypeDAO.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;

/**
 * DAO wrapper over SiteGuard Repository Tables. Contains Methods to fetch and
 * save Script details through the "Script1" view object.
 */
public class ScriptDAO extends BaseDAO  {
    

    /**
     * Saves Script in the SiteGuard repository
     * 
     * @param scriptTypeId
     * @param operationTypeId
     * @param path
     * @param componentPath
     * @param anyHost
     * @param runtimeScript
     * @param credTypeId
     * @param credentialGuid
     * @param siteTypeId
     * @return id of the saved script, or 0 if the view object is not found
     * @throws DataAccessException
     */
    public long saveScript(long scriptTypeId, long operationTypeId, String path,
                           String componentPath, boolean anyHost, boolean runtimeScript, long credTypeId,
                           String credentialGuid, long siteTypeId) throws  DataAccessException {

        // Stays 0 when Script1 is not found. The transaction is still committed in that case, so
        // callers get 0 rather than an exception.
        long scriptId = 0;
        ApplicationModule am = null;
        
        am = getApplicationModule();

        Transaction txn = getTransaction(am);

        // The path is cleaned with removeExtraSpaces and then trimmed before storing. updateScript
        // and the readers also apply removeExtraSpaces, so stored and returned paths get the same
        // cleanup.
        path = StringUtil.removeExtraSpaces(path);
        
        NameValuePairs nm = new NameValuePairs();
        // Numeric ids are passed as decimal strings, so scriptTypeId 4 becomes "4". CredTypeId
        // below is passed as the long itself.
        nm.setAttribute("ScriptTypeId", String.valueOf(scriptTypeId));
        nm.setAttribute("OperationTypeId", String.valueOf(operationTypeId));
        nm.setAttribute("Path", path.trim());
        nm.setAttribute("ComponentPath", componentPath);
        nm.setAttribute("SiteTypeId", String.valueOf(siteTypeId));
        // New scripts are always stored with AllHost "N". ifAllHostsSet reads this flag, so rows
        // created here report false there.
        nm.setAttribute("AllHost", "N");

        // Boolean flags are stored as the single letters "Y" or "N". The readers below compare
        // them case-insensitively with "Y".
        if(anyHost) {
           nm.setAttribute("AnyHost", "Y"); 
        } else {
            nm.setAttribute("AnyHost", "N");
        }
        
        if(runtimeScript) {
           nm.setAttribute("RuntimeScript", "Y"); 
        } else {
            nm.setAttribute("RuntimeScript", "N");
        }

        nm.setAttribute("CredTypeId", credTypeId);
        // credentialGuid is stored as given, including null.
        nm.setAttribute("CredentialGuid", credentialGuid);

        ViewObject vo = findViewObject(am,"Script1");
        if (vo != null) {
            // createAndInitRow builds the row from the pairs above, and insertRow adds it to the
            // view object before the commit.
            Row row = vo.createAndInitRow(nm);
            vo.insertRow(row);
            // The new id is read back from the inserted row's ScriptId attribute through its
            // string form and parsed, so a value 1021 yields 1021L.
            scriptId = Long.parseLong(row.getAttribute("ScriptId").toString());
        }

        txn.commit();

        return scriptId;
    }

    /**
     * Method to update script table
     * @param scriptId
     * @param path
     * @param componentPath
     * @param anyHost
     * @param runtimeScript
     * @param credTypeId
     * @param credentialGuid
     * @throws DataAccessException
     */
    public void updateScript(long scriptId, String path, String componentPath, Boolean anyHost, Boolean runtimeScript, 
                             long credTypeId, String credentialGuid) throws DataAccessException {
        
        // This is a partial update: each null argument, and a credTypeId of 0, leaves its column
        // unchanged. For example, updateScript(5, null, null, true, null, 0, null) only sets
        // AnyHost to "Y" on the row whose ScriptId is 5.
        ApplicationModule am = null;
        am = getApplicationModule();
        
        Transaction txn = getTransaction(am);
        
        String[] param = {"ScriptId"};
        String[] value = {String.valueOf(scriptId)};
        
        ViewObject vo = findViewObject(am, "Script1");
        
        if(null != vo) {
            // The name and value arrays are paired by index, and the query then yields the rows to
            // update.
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            // Every returned row gets the same changes. If none match, nothing changes but the
            // commit below still runs.
            while(vo.hasNext()) {
                Row row = (Row) vo.next();
                if(null != path) {
                    // The path is cleaned the same way as in saveScript before it is stored.
                    path = StringUtil.removeExtraSpaces(path);
                    row.setAttribute("Path", path.trim());
                }
                if(null != componentPath) {
                    row.setAttribute("ComponentPath", componentPath);    
                }
                if(null != anyHost) {
                    row.setAttribute("AnyHost", (anyHost ? "Y" :"N"));    
                }
                if(null != runtimeScript) {
                    row.setAttribute("RuntimeScript", (runtimeScript ? "Y" :"N"));    
                }
                // CredTypeId and CredentialGuid change together. With a non-zero credTypeId the
                // guid is written even when null, and with 0 neither column changes.
                if(credTypeId != 0) {
                    row.setAttribute("CredTypeId", credTypeId);
                    row.setAttribute("CredentialGuid", credentialGuid);
                }
            }
            // The commit happens only when Script1 was found; otherwise the method returns without
            // using the transaction.
            txn.commit();
        }
    }

    /**
     * To remove script from repository
     * @param scriptId
     * @throws DataAccessException
     */
    public void deleteScript(long scriptId) throws DataAccessException {
        
        ApplicationModule am = null;
        am = getApplicationModule();
        
        Transaction txn = getTransaction(am);     
        
        String[] param = {"ScriptId"};
        String[] value = {String.valueOf(scriptId)};
        
        ViewObject vo = findViewObject(am, "Script1");
        
        if(null != vo) {
            vo = createViewCriteria(vo, param, value);
            vo.executeQuery();
            // Removes each row matching the ScriptId, then commits once. An unknown id removes
            // nothing.
            while(vo.hasNext()) {
                Row row = (Row) vo.next();
                row.remove();
            }    
            txn.commit();
        }     
    }


    /**
     * Checks if a Script exists
     * @param scriptId
     * @return true if a script with the given id exists
     * @throws DataAccessException
     */
    public boolean doesScriptExist(long scriptId)
        throws DataAccessException {
        // Stays false when Script1 is missing or no row matches.
        boolean exist = false;
        ApplicationModule am = null;
        try {
            String[] param = { "ScriptId" };
            String[] value = { String.valueOf(scriptId) };
            
            am = getApplicationModule();
            
            ViewObject vo = findViewObject(am, "Script1");
            
            if (null != vo) {
                vo = createViewCriteria(vo, param, value);
                vo.executeQuery();
                if (vo.hasNext()) {
                    exist = true;
                }
            }
        } catch (Exception e) {
            // Any failure in the try block, including in getApplicationModule, is replaced by this
            // single message; the original exception is not attached.
            throw new DataAccessException("Cannot find script with ID " +
                                          scriptId); 
        }
        return exist;
    }

    /**
     * This method checks whether all hosts property is set
     * for the script.
     * @param scriptId
     * @throws DataAccessException
     */
    public boolean ifAllHostsSet(long scriptId) throws DataAccessException {
        boolean allHosts = false;
        ApplicationModule am = null;
        try {
            String[] param = { "ScriptId" };
            String[] value = { String.valueOf(scriptId) };
            
            am = getApplicationModule();
            
            ViewObject vo = findViewObject(am, "Script1");
            
            if (null != vo) {
                vo = createViewCriteria(vo, param, value);
                vo.executeQuery();
                // Only the first matching row is examined.
                if (vo.hasNext()) {
                    Row row = (Row) vo.next();
                    // A null AllHost makes toString throw, which the catch reports as
                    // DataAccessException. Otherwise "Y" in any letter case gives true.
                    String allHostsStr = row.getAttribute("AllHost").toString();
                    if(allHostsStr.equalsIgnoreCase("Y")) {
                        allHosts = true;
                    }
                }
            }
        } catch (Exception e) {
            throw new DataAccessException("Cannot find script with ID " +
                                          scriptId); 
        }
        return allHosts;
    }

    /**
     * Method to get script type
     * @param scriptId
     * @return scriptType
     * @throws DataAccessException
     */
    public ScriptType getScriptTypeByPrimaryKey(long scriptId) throws DataAccessException {
        // Remains null when Script1 is missing or no script has this id.
        ScriptType scriptType = null;
        ApplicationModule am = null;
        
        try {
            
            String viewName = "Script1";
            
            String[] param = {"ScriptId"};
            String[] value = {String.valueOf(scriptId)};
        
            am = getApplicationModule();
            
            ViewObject vo = findViewObject(am, viewName);
            
            if(null != vo) {
                vo = createViewCriteria(vo, param, value);
                vo.executeQuery();
                ScriptTypeDAO scriptTypeDao = new ScriptTypeDAO();
                if(vo.hasNext()) {
                    Row row = (Row) vo.next();
                    // This is a two-step lookup: the row's ScriptTypeId is parsed to a long and
                    // resolved by ScriptTypeDAO, which reloads its cache on a miss. An unknown
                    // type id shows up here as the same "Cannot find script" DataAccessException.
                    String scriptTypeStr = row.getAttribute("ScriptTypeId").toString();
                    long tmpScriptId = Long.parseLong(scriptTypeStr);
                    scriptType = scriptTypeDao.getScriptTypePrimaryKey(tmpScriptId);
                }
            }    
        } catch (Exception e) {
            throw new DataAccessException("Cannot find script with ID " + scriptId);
        }             
        return scriptType;
    }


    /**
     * Method to get script path
     * @param scriptId
     * @return scriptPath
     * @throws DataAccessException
     */
    public String getScriptPathByPrimaryKey(long scriptId) throws DataAccessException {
        
        // Defaults to the empty string, so a missing script yields "" after cleanup rather than
        // null.
        String scriptPath = "";
        ApplicationModule am = null;
        
        try {
            String[] param = {"ScriptId"};
            String[] value = {String.valueOf(scriptId)};
        
            am = getApplicationModule();
            
            ViewObject vo = findViewObject(am, "Script1");
            
            if(null != vo) {
                vo = createViewCriteria(vo, param, value);
                vo.executeQuery();
                if(vo.hasNext()) {
                    Row row = (Row) vo.next();
                    scriptPath = row.getAttribute("Path").toString();
                }
            }    
        } catch (Exception e) {
            throw new DataAccessException("Cannot find script with ID " + scriptId);
        }  
        
        // The cleanup runs outside the try, so it applies to the default "" as well as to a found
        // path.
        scriptPath = StringUtil.removeExtraSpaces(scriptPath);
        
        return scriptPath;
    }


    /**
     * Method to get Script object
     * @param scriptId
     * @return script
     * @throws DataAccessException
     */
    public Script getScriptByPrimaryKey(long scriptId) throws DataAccessException {
        // Created up front, so a missing script returns an empty Script instead of null. Only
        // path, component path, the two flags and the script type are copied, not the id or the
        // credential columns.
        Script script = new Script();
        ApplicationModule am = null;
        
        try {
            String[] param = {"ScriptId"};
            String[] value = {String.valueOf(scriptId)};
        
            am = getApplicationModule();
            
            ViewObject vo = findViewObject(am, "Script1");
            
            if(null != vo) {
                vo = createViewCriteria(vo, param, value);
                vo.executeQuery();
                if(vo.hasNext()) {
                    Row row = (Row) vo.next();
                    
                    // Path must be non-null, because toString would throw and the catch reports
                    // that as DataAccessException. The columns below are checked for null instead.
                    String scriptPath = row.getAttribute("Path").toString();
                    String componentPath = null;
                    Object componentPathObj = row.getAttribute("ComponentPath");
                    if(componentPathObj != null) {
                        componentPath = componentPathObj.toString();    
                    }

                    
                    // A null flag column counts as false, the same as "N".
                    boolean anyHost = false;
                    Object anyHostObj = row.getAttribute("AnyHost");
                    if(anyHostObj != null) {
                        String anyHostStr = anyHostObj.toString();
                        anyHost = anyHostStr.equalsIgnoreCase("Y");    
                    }
                    
                    ScriptType scriptType = null;
                    Object scriptTypeObj = row.getAttribute("ScriptTypeId");
                    if(scriptTypeObj != null) {
                        String scriptTypeStr = scriptTypeObj.toString();
                        ScriptTypeDAO scriptTypeDao = new ScriptTypeDAO();
                        // Resolved the same way as in getScriptTypeByPrimaryKey.
                        long tmpScriptId = Long.parseLong(scriptTypeStr);
                        scriptType = scriptTypeDao.getScriptTypePrimaryKey(tmpScriptId); 
                    }
                    
                    boolean runtimeScript = false;
                    Object runtimeScriptObj = row.getAttribute("RuntimeScript");
                    if(runtimeScriptObj != null) {
                        String runtimeScriptStr = runtimeScriptObj.toString();
                        runtimeScript = runtimeScriptStr.equalsIgnoreCase("Y");
                    }
                    
                    scriptPath = StringUtil.removeExtraSpaces(scriptPath);
                    
                    script.setPath(scriptPath);
                    script.setComponentPath(componentPath);
                    script.setAnyHost(anyHost);
                    script.setScriptType(scriptType);
                    script.setRuntimeScript(runtimeScript);
                }
            }    
        } catch (Exception e) {
            throw new DataAccessException("Cannot find script with ID " + scriptId);
        }     
        return script;
    }

}
