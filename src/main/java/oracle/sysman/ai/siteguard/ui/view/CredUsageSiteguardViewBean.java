/*
 * Backs two tables on the credential usage page: the credential associations and the scripts that
 * reference one credential, identified by the usage context's reference GUID. Setting the usage
 * context loads both lists from the database. Each search event fetches its list again and keeps
 * only the rows whose getter values equal every non-empty filter value in the matching query
 * descriptor. Each fetch opens a connection chosen by whether the context reports an owner, closes
 * it after the query and releases the application module. Failures are logged and surfaced as JSF
 * error messages instead of being thrown.
 */
package oracle.sysman.ai.siteguard.ui.view;

import java.beans.Expression;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredUsageContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This bean backs the credential usage user interface for Site Guard credentials and scripts.
 */
public class CredUsageSiteguardViewBean {

    private static Logger logger = Logger.getLogger(CredUsageSiteguardViewBean.class);

    /**
     * Set by setUsageContext; both fetch methods call isOwner on it, so it must be set before any
     * search runs.
     */
    private EMCredUsageContext usageContext = null;
    /**
     * Reference GUID copied from the usage context; both fetches query by it.
     */
    private String credentialGuid = null;
    /**
     * Separate descriptors keep the credential filter values and the script filter values apart.
     */
    private CredentialSearchQueryDescriptor searchQueryDescriptor = null;
    private CredentialSearchQueryDescriptor scriptSearchQueryDescriptor = null;
    /**
     * Sortable models that the tables display; their wrapped lists are replaced on each load or
     * search.
     */
    private SortableModel credentials = new SortableModel();
    private SortableModel scriptCredentials = new SortableModel();

    /**
     * Both descriptors start with empty filter maps, which let every non-null record through.
     */
    public CredUsageSiteguardViewBean() {
        searchQueryDescriptor = new CredentialSearchQueryDescriptor();
        scriptSearchQueryDescriptor = new CredentialSearchQueryDescriptor();
    }

    /**
     * Gets the usage context.
     * @return Credential usage context.
     */
    public EMCredUsageContext getUsageContext() {
        return usageContext;
    }

    /**
     * Sets the usage context.
     * @param usageContext - Credential usage context.
     */
    public void setUsageContext(EMCredUsageContext usageContext) {
        this.usageContext = usageContext;
        // The GUID must be copied before the two fetches, since they read this field, not the
        // context.
        credentialGuid = usageContext.getReferenceGuid();
        credentials.setWrappedData(fetchCredentials());
        scriptCredentials.setWrappedData(fetchScriptCredentials());
    }

    /**
     * Set the Credentials model.
     * @param credentials - Credential model to set.
     */
    public void setCredentials(SortableModel credentials) {
        // Replacing the model means later loads and searches wrap their results into the new
        // object.
        this.credentials = credentials;
    }

    /**
     * Gets the credentials model.
     * @return The credential model.
     */
    public SortableModel getCredentials() {
        return credentials;
    }

    /**
     * Sets the query descriptor for the table.
     * @param searchQueryDescriptor - Query descriptor.
     */
    public void setSearchQueryDescriptor(CredentialSearchQueryDescriptor searchQueryDescriptor) {
        this.searchQueryDescriptor = searchQueryDescriptor;
    }

    /**
     * Gets the query descriptor attached to the table.
     * @return - Query descriptor.
     */
    public CredentialSearchQueryDescriptor getSearchQueryDescriptor() {
        return searchQueryDescriptor;
    }

    /**
     * Search query handler.
     * @param queryEvent - Query event.
     */
    public void handleSearchQuery(QueryEvent queryEvent) {
        // A search ignores the event's contents and reads the filter map from the descriptor, then
        // filters a freshly fetched list, so each search reflects the current database rows.
        Map<String, Object> criteria = searchQueryDescriptor.getFilterCriteria();
        List<Object> allCredentials = fetchCredentials();
        credentials.setWrappedData(filter(allCredentials, criteria));
    }
    
    /**
     * Search query handler.
     * @param queryEvent - Query event.
     */
    public void handleScriptSearchQuery(QueryEvent queryEvent) {
        // Same as the credential search, but uses the script descriptor, script list and script
        // model.
        Map<String, Object> criteria = scriptSearchQueryDescriptor.getFilterCriteria();
        List<Object> scripts = fetchScriptCredentials();
        scriptCredentials.setWrappedData(filter(scripts, criteria));
    }

    /**
     * This function filters data for the desired criteria.
     * @param allCredentialList - Full list of Credentials.
     * @param filterCriteria - Filter Criteria.
     * @return All valid Credentials,matching filter criteria.
     */
    private List<Object> filter(List<Object> allCredentialList, Map<String, Object> filterCriteria) {
        // Matches go into a new list; the input list is left unchanged.
        List<Object> credentialList = new ArrayList<Object>();
        try {
            //loop to check each individual record for the filter criteria
            for (Object cred : allCredentialList) {
                if (cred == null)
                    continue;
                // Worked case: with criteria {name: "X", type: ""}, noOfKeys is 2. The empty type
                // value counts at once, and name counts only if getName() returns a value equal to
                // "X", so the record is kept when keyCounter reaches 2.
                Set<String> filterKeys = filterCriteria.keySet();
                int noOfKeys = filterKeys.size();
                int keyCounter = 0;
                //loop until all filter criterias are checked
                for (String filterKey : filterKeys) {
                    if (filterKey == null)
                        continue;
                    Object filterValue = filterCriteria.get(filterKey);

                    // An empty filter value means the attribute is not being filtered, so it
                    // counts as satisfied without calling the getter.
                    if (StringUtil.isEmpty(filterValue)) {
                        keyCounter++;
                        continue;
                    }
                    //generate getter method for attribute
                    String methodName =
                        "get" + filterKey.substring(0, 1).toUpperCase(Locale.US) + filterKey.substring(1);
                    //execute the expression to get the value, java reflect
                    Expression exp = new Expression(null, cred, methodName, null);
                    // The key becomes a getter name by upper-casing its first letter, e.g.
                    // "userName" gives "getUserName", which is invoked on the record by
                    // reflection; a key with no such getter throws and ends the filtering.
                    exp.execute();
                    Object objValue = exp.getValue();

                    // Matching is exact equals on the filter value, with no substring,
                    // case-insensitive or type-converting match; a String "1" does not equal an
                    // Integer 1.
                    if (filterValue.equals(objValue)) {
                        keyCounter++;
                    }
                }
                //check if all criterias are satisfied
                if (keyCounter == noOfKeys) {
                    credentialList.add(cred);
                }
            }
        } catch (Exception e) {
            // Because the try wraps the whole loop, one failure returns only the records matched
            // before it, along with an error message on the page.
            logger.severe("Error", e);
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        }
        return credentialList;
    }

    /**
     * Fetch all credentials.
     * @return Full list of credential.
     */
    private List<Object> fetchCredentials() {
      try {
        if (logger.isFinerEnabled()) {
            logger.entering("CredUsageSiteguardViewBean", "fetchCredentials", new Object[] { credentialGuid });
        }

        // An empty GUID is only logged; the query still runs with it.
        if (StringUtil.isEmpty(credentialGuid)) {
            logger.warning("Credential Guid is null or empty.");
        }

        Connection connection = null;
        List<Object> credentialList = new ArrayList<Object>();

        try {
            EMSecurityContext.getSecurityContext();
            ConnectionService connectionService = ConnectionService.getInstance();

            // When the context reports an owner, a private connection comes from the connection
            // service; otherwise the security context's connection is used.
            if (usageContext.isOwner()) {
                connection = connectionService.getPrivateConnection();
            } else {
                connection = EMSecurityContext.getConnection();
            }

            List<CredentialAssociation> credentialListTemp = null;
            credentialListTemp =
                    new CredentialManager(connection).getCredentialAssociation(credentialGuid);
            // A null or empty result leaves the list empty, so the table shows no rows.
            if (credentialListTemp != null && !credentialListTemp.isEmpty()) {
                for (CredentialAssociation credentialTemp : credentialListTemp) {
                    credentialList.add(credentialTemp);
                }
            }
            logger.info("Total no. of Site Guard credentials found : " +
                        ((credentialList != null) ? String.valueOf(credentialList.size()) : 0));
        } catch (Exception e) {
            // On failure the error is queued as a page message and the list gathered so far is
            // returned, which is empty when the query itself failed.
            logger.severe("Error", e);
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        } finally {
            // The connection is closed in finally whether the query succeeded or failed.
            JDBCUtil.close(connection);
        }
        
        if (logger.isFinerEnabled()) {
            logger.exiting("CredUsageSiteguardViewBean", "fetchCredentials");
        }
        return credentialList;
      } finally {
        // The outer finally releases the application module after the connection is closed, on
        // both the normal return and a thrown error.
        DatabaseTransactionHandler.releaseApplicationModule();
      }
    }
    
    /**
     * Fetch all scripts that use the credential guid.
     * @return Full list of scripts.
     */
    private List<Object> fetchScriptCredentials() {
      // Follows the same steps as fetchCredentials, but asks the script manager for scripts linked
      // to the credential GUID.
      try {
        if (logger.isFinerEnabled()) {
            logger.entering("CredUsageSiteguardViewBean", "fetchScriptCredentials", new Object[] { credentialGuid });
        }

        if (StringUtil.isEmpty(credentialGuid)) {
            logger.warning("Credential Guid is null or empty.");
        }

        Connection connection = null;
        List<Object> scripts = new ArrayList<Object>();

        try {
            EMSecurityContext.getSecurityContext();
            ConnectionService connectionService = ConnectionService.getInstance();

            if (usageContext.isOwner()) {
                connection = connectionService.getPrivateConnection();
            } else {
                connection = EMSecurityContext.getConnection();
            }

            List<Script> scriptsTemp = null;
            // Each returned script is copied into an Object list so the shared filter method can
            // handle it like the credential records.
            scriptsTemp = new ScriptManager(connection).getScriptsByCredentialGuid(credentialGuid);
            if (scriptsTemp != null && !scriptsTemp.isEmpty()) {
                for (Script script : scriptsTemp) {
                    scripts.add(script);
                }
            }
            logger.info("Total no. of Site Guard credentials found : " +
                        ((scripts != null) ? String.valueOf(scripts.size()) : 0));
        } catch (Exception e) {
            logger.severe("Error", e);
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
        } finally {
            // Closed in finally so the connection does not outlive this fetch, even when the query
            // throws.
            JDBCUtil.close(connection);
        }
        
        if (logger.isFinerEnabled()) {
            logger.exiting("CredUsageSiteguardViewBean", "fetchCredentials");
        }
        return scripts;
      } finally {
        // Releases the application module after every script fetch, successful or not.
        DatabaseTransactionHandler.releaseApplicationModule();
      }
    }

    public void setScriptCredentials(SortableModel scriptCredentials) {
        this.scriptCredentials = scriptCredentials;
    }

    public SortableModel getScriptCredentials() {
        return scriptCredentials;
    }

    public void setScriptSearchQueryDescriptor(CredentialSearchQueryDescriptor scriptSearchQueryDescriptor) {
        this.scriptSearchQueryDescriptor = scriptSearchQueryDescriptor;
    }

    public CredentialSearchQueryDescriptor getScriptSearchQueryDescriptor() {
        return scriptSearchQueryDescriptor;
    }

    /**
     * Minimal query descriptor that only keeps a filter map and a current criterion; the search
     * handlers read the map, and the remaining query operations do nothing or return fixed values.
     * As a non-static inner class, each instance belongs to the enclosing bean.
     */
    public class CredentialSearchQueryDescriptor extends FilterableQueryDescriptor {
        /**
         * Starts empty and is replaced wholesale by setFilterCriteria; the filter method reads
         * whichever map is current at search time.
         */
        Map<String, Object> m_filterCriteria = new HashMap<String, Object>();
        AttributeCriterion m_attributeCriteria;

        public CredentialSearchQueryDescriptor() {
        }

        public void setFilterCriteria(Map<String, Object> filterCriteria) {
           m_filterCriteria = filterCriteria;
        }

        public Map<String, Object> getFilterCriteria() {
           return m_filterCriteria;
        }
        /**
         * Only stores the criterion; nothing in this bean reads it for filtering.
         */
        public void setCurrentCriterion(AttributeCriterion attrCriterion) {
           m_attributeCriteria=attrCriterion;
        }

        public AttributeCriterion getCurrentCriterion() {
           return m_attributeCriteria;
        }
                
        //Not supported
        public void removeCriterion(Criterion object) {
        }

        /**
         * A new empty map is returned on each call, so no UI hints are kept.
         */
        public Map<String, Object> getUIHints() {
            return new HashMap();
        }

        /**
         * Fixed name returned for every descriptor instance, so the credential and script
         * descriptors report the same name.
         */
        public String getName() {
            return "me";
        }

        /**
         * No conjunction criterion is kept, so callers get null.
         */
        public ConjunctionCriterion getConjunctionCriterion() {
            return null;
        }
        
        public void changeMode(QueryDescriptor.QueryMode mode) {
        }
        public void addCriterion(String name){
        }

    }
}
