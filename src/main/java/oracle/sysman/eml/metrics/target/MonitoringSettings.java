/*
 * Loads, edits, serializes and compares the monitoring settings of one target or template, all
 * held in memory in hash maps. The settings are policies, collection configurations, corrective
 * actions and metric-extension versions. init runs one stored procedure and reads its cursors in a
 * fixed order: corrective actions first, then policies, violation context columns, collections and
 * triggered collections, so later steps can look up what earlier steps stored. The editing methods
 * merge selected policies from another instance or drop selected ones. Each edit then clears the
 * sorted-list flag and removes collection configs that no remaining policy uses. toArray turns the
 * state into database array structures, and compareTo and equals build a MonitoringSettingsDiff
 * against another instance.
 */
package oracle.sysman.eml.metrics.target;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.mext.model.util.MextTemplateAssoc;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Policies and collection configs are both keyed by a guid joined directly to a collection name,
 * with an empty name for non-transposed entries. Corrective actions have their own maps: loaded
 * ones keyed by job id, and created, modified, removed and imported ones keyed by CA name. The
 * list of policies is sorted lazily and cached, and every change to the policy map must clear the
 * sortedPolicyList flag so the next getPolicyList call sorts again.
 */
public class MonitoringSettings implements Cloneable {

    /**
     * Every map and the attached-extension list start empty. The logged-in user id starts as a
     * single space until init replaces it. policyList and m_jobTypes stay null until sortPolicyMap
     * and initJobTypes first fill them.
     */
    public MonitoringSettings() {
        m_policyMap = new HashMap();
        m_collectionMap = new HashMap();
        m_triggeredCollections = new HashMap();
        m_correctiveActionMap = new HashMap();
        m_createdCAs = new HashMap();
        m_modifiedCAs = new HashMap();
        m_removedCAs = new HashMap();
        m_importedCAs = new HashMap();
        m_loggedInUserID = " ";
        m_attachedMexts = new ArrayList();
    }
    
    /**
     * Only updates an entry that setMEVersion has already made; an unknown group name is ignored.
     * initPolicy therefore calls setMEVersion before it calls this method.
     */
    public void setMarkedForDelete(String meGroupName,boolean markedForDelete){
        if(meVersionsList.containsKey(meGroupName)){
             meVersionsList.get(meGroupName).setMarkedForDelete(markedForDelete);
        }
    }
    
    /**
     * Returns false for a group name that has no recorded entry, so an unknown group and an
     * unmarked group look the same.
     */
    public boolean isMarkedForDelete(String meGroupName){
        boolean isMarkedForDelete =false;
        if(meVersionsList.containsKey(meGroupName)){
             isMarkedForDelete = meVersionsList.get(meGroupName).isMarkedForDelete();
        }
        return isMarkedForDelete;
    }
    
    /**
     * Keeps only the highest version seen for each metric group. An equal or lower version is
     * ignored even if its status differs. Example: the stored entry is version 3, status 2; a call
     * with (3, 1) changes nothing, and a call with (4, 1) replaces the entry. A replacement is a
     * new MetricExtDetails object, so its delete mark goes back to false.
     */
    public void setMEVersion(String meGroupName,int version,int status){
        int oldVersion = 0;
        if(meVersionsList.containsKey(meGroupName)){
            oldVersion = meVersionsList.get(meGroupName).getVersion();
            if(version > oldVersion){
                meVersionsList.put(meGroupName, new MetricExtDetails(meGroupName,version,status));
            }
        }else{
            meVersionsList.put(meGroupName, new MetricExtDetails(meGroupName,version,status));
        }
    }
    
    /**
     * Returns 0 when the group has no entry, which callers cannot tell apart from a recorded
     * version 0.
     */
    public int getMEVersion(String meGroupName){
        int version = 0;
        if(meVersionsList.containsKey(meGroupName)){
            version = meVersionsList.get(meGroupName).getVersion();
        }
        return version;
    }
    
    /**
     * Like getMEVersion, returns 0 for an unknown group; status 0 matches neither
     * ME_IN_DRAFT_STATUS nor ME_IN_PUBLISH_STATUS.
     */
    public int getMEStatus(String meGroupName){
        int status = 0;
        if(meVersionsList.containsKey(meGroupName)){
             status = meVersionsList.get(meGroupName).getStatus();
        }
        return status;
    }
    
    /**
     * Returns true as soon as any recorded metric extension has ME_IN_DRAFT_STATUS, and false when
     * no extension entries exist.
     */
    public boolean hasMEWithDeployableDraft() {
        int status = 0;
        if (meVersionsList != null) {
            for ( MetricExtDetails metricExtDetails : meVersionsList.values()) {
                if(metricExtDetails.getStatus() == MonitoringSettings.ME_IN_DRAFT_STATUS){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Read by initPolicy. If the flag is set before init, rows for extensions in draft status are
     * skipped and hasMEInDraftMode is turned on instead.
     */
    public boolean isIgnoreMEInDraftMode() {
        return ignoreMEInDraftMode;
    }

    public void setIgnoreMEInDraftMode(boolean _ignoreMEInDraftMode) {
        this.ignoreMEInDraftMode = _ignoreMEInDraftMode;
    }

    /**
     * Set only by initPolicy when it skips a draft extension row; nothing in this class resets it
     * to false.
     */
    public boolean hasMEInDraftMode() {
        return hasMEInDraftMode;
    }

    public void setHasMEInDraftMode(boolean _hasMEInDraftMode) {
        this.hasMEInDraftMode = _hasMEInDraftMode;
    }

    /**
     * The one-argument overloads use an empty collection name, so they address the same entry as a
     * non-transposed policy with that guid.
     */
    public Policy getPolicy(String policyGuid)
    {
        return getPolicy(policyGuid, "");
    }

    public void setPolicy(String policyGuid, Policy policy)
    {
        setPolicy(policyGuid, "", policy);
    }

    public void removePolicy(String policyGuid)
    {
        removePolicy(policyGuid, "");
    }

    /**
     * A null collection name is treated as empty. The map key is the plain joined string with no
     * separator, so getPolicy("AB", "") and getPolicy("A", "B") read the same entry.
     */
    public Policy getPolicy(String policyGuid, String collName)
    {
        if(collName == null)
            collName = "";
        return (Policy)m_policyMap.get(policyGuid + collName);
    }

    /**
     * Stores the given Policy object itself, so later changes made through the caller's reference
     * show up in this map.
     */
    public void setPolicy(String policyGuid, String collName, Policy policy)
    {
        if(collName == null)
            collName = "";
        m_policyMap.put(policyGuid + collName, policy);
    }

    /**
     * A policy must already be stored under guid plus collection name, because it is dereferenced
     * at once. For every config, the critical and warning corrective actions lose one reference
     * count before the entry is removed; the info action's count is left alone. The collection
     * config is not touched here: removePolicies and cleanUpCollections handle collections.
     */
    public void removePolicy(String policyGuid, String collName)
    {
        if(collName == null)
            collName = "";
        Policy policy = (Policy)m_policyMap.get(policyGuid + collName);
        policy.getPolicyConfigMap();
        if(policy.getPolicyConfigMap() != null)
        {
            PolicyConfig policyConfig;
            CorrectiveAction critCA;
            CorrectiveAction warnCA;
            String key;
            int caReferenceCount;
            for(Iterator iter = policy.getPolicyConfigMap().entrySet().iterator(); iter.hasNext(); policyConfig = null)
            {
                java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
                key = (String)entry.getKey();
                if(m_log.isDebugEnabled())
                {
                    Category category = m_log;
                    StringBuilder stringbuilder = (new StringBuilder()).append(" policy config key:");
                    stringbuilder.append(key);
                    category.debug(stringbuilder.toString());
                }
                policyConfig = (PolicyConfig)entry.getValue();
                critCA = policyConfig.getCritCA();
                warnCA = policyConfig.getWarnCA();
                if(critCA != null)
                {
                    caReferenceCount = critCA.getCaReferenceCount();
                    if(m_log.isDebugEnabled())
                    {
                        Category category1 = m_log;
                        StringBuilder stringbuilder1 = (new StringBuilder()).append(" critical CA Name (policy) :");
                        stringbuilder1.append(critCA.getName());
                        category1.debug(stringbuilder1.toString());
                        Category category2 = m_log;
                        StringBuilder stringbuilder2 = (new StringBuilder()).append(" Crit CA reference count :");
                        stringbuilder2.append(caReferenceCount);
                        category2.debug(stringbuilder2.toString());
                    }
                    // The count lives on the CorrectiveAction object, which may be shared with
                    // other policies' configs, so they all see the lower value. saveCAs copies
                    // only CAs with a count above 0, and getNoRefRemovedCAs picks CAs whose count
                    // has dropped to 0 or below.
                    caReferenceCount--;
                    critCA.setCaReferenceCount(caReferenceCount);
                }
                if(warnCA != null)
                {
                    caReferenceCount = warnCA.getCaReferenceCount();
                    if(m_log.isDebugEnabled())
                    {
                        Category category3 = m_log;
                        StringBuilder stringbuilder3 = (new StringBuilder()).append(" warning  CA Name (policy) :");
                        stringbuilder3.append(warnCA.getName());
                        category3.debug(stringbuilder3.toString());
                        Category category4 = m_log;
                        StringBuilder stringbuilder4 = (new StringBuilder()).append(" warning CA reference count :");
                        stringbuilder4.append(caReferenceCount);
                        category4.debug(stringbuilder4.toString());
                    }
                    caReferenceCount--;
                    warnCA.setCaReferenceCount(caReferenceCount);
                }
            }

        }
        if(m_log.isDebugEnabled())
        {
            Category category5 = m_log;
            StringBuilder stringbuilder5 = (new StringBuilder()).append(" policy :");
            stringbuilder5.append(policyGuid);
            stringbuilder5.append(collName);
            category5.debug(stringbuilder5.toString());
        }
        // The entry is removed only after the loop, so the policy's configs can still be read
        // while their CAs are decremented.
        m_policyMap.remove(policyGuid + collName);
    }

    /**
     * Returns the backing map, not a copy. Editing it directly skips setSortedPolicyList(false),
     * so a cached policyList would become stale.
     */
    public Map getPolicyMap()
    {
        return m_policyMap;
    }

    public CollectionConfig getCollectionConfig(String metricGuid)
    {
        return getCollectionConfig(metricGuid, "");
    }

    public void setCollectionConfig(String metricGuid, CollectionConfig collectionConfig)
    {
        setCollectionConfig(metricGuid, "", collectionConfig);
    }

    public void removeCollectionConfig(String metricGuid)
    {
        removeCollectionConfig(metricGuid, "");
    }

    /**
     * Uses the same guid-plus-collection-name key as the policy map, with a null collection name
     * treated as empty.
     */
    public CollectionConfig getCollectionConfig(String metricGuid, String collName)
    {
        if(collName == null)
            collName = "";
        return (CollectionConfig)m_collectionMap.get(metricGuid + collName);
    }

    public void setCollectionConfig(String metricGuid, String collName, CollectionConfig collectionConfig)
    {
        if(collName == null)
            collName = "";
        m_collectionMap.put(metricGuid + collName, collectionConfig);
    }

    /**
     * Removing a key that isn't present does nothing; no reference counts are kept for
     * collections.
     */
    public void removeCollectionConfig(String metricGuid, String collName)
    {
        if(collName == null)
            collName = "";
        m_collectionMap.remove(metricGuid + collName);
    }

    public Map getCollectionMap()
    {
        return m_collectionMap;
    }

    /**
     * Keys are metric guids, with no collection name appended. initCollection fills the map with
     * tentative entries, and initTriggeredCollInfo narrows it down to the confirmed ones.
     */
    public Map getTriggeredCollections()
    {
        return m_triggeredCollections;
    }

    public CorrectiveAction getCorrectiveAction(String jobid)
    {
        return (CorrectiveAction)m_correctiveActionMap.get(jobid);
    }

    public void setCorrectiveAction(String jobid, CorrectiveAction correctiveAction)
    {
        m_correctiveActionMap.put(jobid, correctiveAction);
    }

    /**
     * Gives new actions that have no job id yet a key of their own from a counter: the first call
     * stores under "new0", the next under "new1". clone copies the counter, so a clone goes on
     * with the same numbering.
     */
    public void addNewCorrectiveAction(CorrectiveAction correctiveAction)
    {
        String alternativeKey = "new" + m_alternativeKeyIndex++;
        m_correctiveActionMap.put(alternativeKey, correctiveAction);
    }

    public void removeCorrectiveAction(String jobid)
    {
        m_correctiveActionMap.remove(jobid);
    }

    public Map getCorrectiveActionMap()
    {
        return m_correctiveActionMap;
    }

    /**
     * Uses putAll, so an entry already stored under the same CA name is overwritten by the
     * incoming one.
     */
    public void updateCorrectiveActionMaps(Map created, Map modified)
    {
        m_createdCAs.putAll(created);
        m_modifiedCAs.putAll(modified);
    }

    /**
     * Like updateCorrectiveActionMaps: the incoming entries overwrite stored ones with the same
     * name, and getNoRefRemovedCAs later reads this map.
     */
    public void updateRemovedCAs(Map<String, CorrectiveAction> removedCAs)
    {
        m_removedCAs.putAll(removedCAs);
    }

    public CorrectiveAction getCreatedCA(String name)
    {
        return (CorrectiveAction)m_createdCAs.get(name);
    }

    public Map getCreatedCAs()
    {
        return m_createdCAs;
    }

    public CorrectiveAction getModifiedCA(String name)
    {
        return (CorrectiveAction)m_modifiedCAs.get(name);
    }

    public Map getModifiedCAs()
    {
        return m_modifiedCAs;
    }

    public CorrectiveAction getRemovedCA(String name)
    {
        return m_removedCAs.get(name);
    }

    public Map<String, CorrectiveAction> getRemovedCAs()
    {
        return m_removedCAs;
    }

    public CorrectiveAction getImportedCA(String name)
    {
        return (CorrectiveAction)m_importedCAs.get(name);
    }

    public Map getImportedCAs()
    {
        return m_importedCAs;
    }

    public List getAttachedMexts()
    {
        return m_attachedMexts;
    }

    public List<String> getJobTypeList()
    {
        return m_jobTypes;
    }

    /**
     * Looks only at policies of type 1: returns true if any of them has a non-zero isTransposed
     * value, and false for an empty map.
     */
    public boolean getHasTransposed()
    {
        Map.Entry entry;
        for(Iterator iter = m_policyMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            if(policy.getPolicyType() == 1 && policy.getIsTransposed() != 0)
                return true;
        }

        return false;
    }

    public boolean getHasRemote()
    {
        return m_hasRemote;
    }

    public String getDisplayLabel()
    {
        return m_displayLabel;
    }

    public void setDisplayLabel(String displayLabel)
    {
        m_displayLabel = displayLabel;
    }

    public String getDescriptionLabel()
    {
        return m_descriptionLabel;
    }

    public void setDescriptionLabel(String descriptionLabel)
    {
        m_descriptionLabel = descriptionLabel;
    }

    /**
     * Turns the numeric out value from the stored procedure into a boolean: any non-zero value
     * means true.
     */
    public void setHasRemote(int hasRemote)
    {
        if(hasRemote == 0)
            m_hasRemote = false;
        else
            m_hasRemote = true;
    }

    /**
     * Checks every config of every type-1 policy and returns true on the first key operator above
     * 0. Policies of other types are never looked at.
     */
    public boolean getHasWildcard()
    {
        Map.Entry entry;
        for(Iterator iter = m_policyMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            if(policy.getPolicyType() == 1)
            {
                Map.Entry e;
                for(Iterator i = policy.getPolicyConfigMap().entrySet().iterator(); i.hasNext();)
                {
                    e = (java.util.Map.Entry)i.next();
                    PolicyConfig policyConfig = (PolicyConfig)e.getValue();
                    if(policyConfig.getKeyOperator() > 0)
                        return true;
                }

            }
        }

        return false;
    }

    /**
     * Returns true when any collection config has isEnabled equal to 0. Keys with a collection
     * name are checked the same way as plain ones.
     */
    public boolean getHasDisabledCollection()
    {
        Map.Entry entry;
        for(Iterator iter = m_collectionMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            CollectionConfig collectionConfig = (CollectionConfig)entry.getValue();
            if(collectionConfig.getIsEnabled() == 0)
                return true;
        }

        return false;
    }

    public void addPolicies(MonitoringSettings MSBean)
    {
        addPolicies(MSBean, true);
    }

    /**
     * Keeps the connection in a field before merging; the merge itself takes no connection.
     */
    public void addPolicies(MonitoringSettings MSBean, OracleConnection conn)
    {
        this.conn = conn;
        addPolicies(MSBean, true);
    }

    /**
     * Merges the policies that the source bean marks with selection type 1 or 3. Each merged
     * policy's warning and critical actions are recorded as imported, keyed by CA name. If this
     * instance has no policy under that key, the incoming one is stored. If it has one and the
     * metric has no key columns, the incoming one replaces it. If the metric has key columns,
     * configs that exist only in the stored policy are copied into the incoming one before it
     * replaces the stored one. Stored Policy objects are the source bean's own instances.
     */
    public void addPolicies(MonitoringSettings MSBean, boolean addCollections)
    {
        for(Iterator iter = MSBean.getPolicyMap().entrySet().iterator(); iter.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            int selectionType = policy.getSelectionType();
            if(selectionType == 1 || selectionType == 3)
            {
                String policyGuid = policy.getPolicyGuid();
                // Transposed policies are keyed with their collection name and others with an
                // empty one, matching how initPolicy stored them.
                String collName = policy.getIsTransposed() == 0 ? "" : policy.getCollName();
                Map pConfigMap = policy.getPolicyConfigMap();
                Map tmpPConfigMap = new HashMap(pConfigMap);
                java.util.Map.Entry mapEntry;
                CorrectiveAction warnCA;
                CorrectiveAction critCA;
                Iterator i;
                for(i = tmpPConfigMap.entrySet().iterator(); i.hasNext();)
                {
                    mapEntry = (java.util.Map.Entry)i.next();
                    PolicyConfig pConfig = (PolicyConfig)mapEntry.getValue();
                    warnCA = pConfig.getWarnCA();
                    critCA = pConfig.getCritCA();
                    if(warnCA != null)
                        m_importedCAs.put(warnCA.getName(), warnCA);
                    if(critCA != null)
                        m_importedCAs.put(critCA.getName(), critCA);
                }

                // Only type-1 policies go through key-value merging; other types replace the
                // stored policy outright.
                if(policy.getPolicyType() == 1)
                {
                    // With selection type 3, only configs whose own selection type is 1 are kept.
                    // The copy is iterated while the cleared original is refilled through
                    // setPolicyConfig, and numKeyValues is counted again from zero.
                    if(selectionType == 3)
                    {
                        Map policyConfigMap = policy.getPolicyConfigMap();
                        Map tmpPolicyConfigMap = new HashMap(policyConfigMap);
                        policyConfigMap.clear();
                        policy.setNumKeyValues(0);
                        Map.Entry e;
                        for(Iterator i1 = tmpPolicyConfigMap.entrySet().iterator(); i1.hasNext();)
                        {
                            e = (java.util.Map.Entry)i1.next();
                            PolicyConfig policyConfig = (PolicyConfig)e.getValue();
                            if(policyConfig.getSelectionType() == 1)
                            {
                                String keyVaule = policyConfig.getKeyValue();
                                // The kept config's selection type goes back to 0, so a later add
                                // or remove pass doesn't treat it as still selected.
                                policyConfig.setSelectionType(0);
                                policy.setPolicyConfig(keyVaule, policyConfig);
                                // A single space is the placeholder key for a blank key value and
                                // is never counted. Example: keeping configs "db1" and " " gives
                                // numKeyValues 1.
                                if(!keyVaule.equals(" "))
                                    policy.setNumKeyValues(policy.getNumKeyValues() + 1);
                            }
                        }

                        // If no config was selected, the policy is dropped from the source bean,
                        // which also lowers that bean's CA reference counts. The continue skips
                        // storing the policy, the CA map updates and the collection copy.
                        if(policyConfigMap.isEmpty())
                        {
                            MSBean.removePolicy(policyGuid, collName);
                            continue;
                        }
                    }
                    Policy thePolicy = getPolicy(policyGuid, collName);
                    if(thePolicy == null)
                    {
                        setPolicy(policyGuid, collName, policy);
                        if(policy.isMetricExtension()){
                                setMEVersion(policy.getMetricName(), policy.getMEVersion(), policy.getMEStatus());
                        }
                    } else
                    {
                        // When the metric has no key columns, the incoming policy simply replaces
                        // the stored one.
                        if(policy.getNumKeyColumns() == 0)
                        {
                            setPolicy(policyGuid, collName, policy);
                        } else
                        {
                            Map thePolicyConfigMap = thePolicy.getPolicyConfigMap();
                            Map.Entry e;
                            for(Iterator i1 = thePolicyConfigMap.entrySet().iterator(); i1.hasNext();)
                            {
                                e = (java.util.Map.Entry)i1.next();
                                String theKeyValue = (String)e.getKey();
                                PolicyConfig thePolicyConfig = (PolicyConfig)e.getValue();
                                // The incoming policy wins on keys present in both. Example:
                                // stored keys {"a", "b"} and incoming {"b", "c"} give {"a", "b",
                                // "c"}, where "b" is the incoming config, "a" comes from the
                                // stored policy, and numKeyValues grows by 1.
                                PolicyConfig policyConfig = policy.getPolicyConfig(theKeyValue);
                                if(policyConfig == null)
                                {
                                    policy.setPolicyConfig(theKeyValue, thePolicyConfig);
                                    if(!theKeyValue.equals(" "))
                                        policy.setNumKeyValues(policy.getNumKeyValues() + 1);
                                }
                            }

                            setPolicy(policyGuid, collName, policy);
                        }
                        if(policy.isMetricExtension()){
                                setMEVersion(policy.getMetricName(), policy.getMEVersion(), policy.getMEStatus());
                        }
                    }
                } else
                {
                    setPolicy(policyGuid, collName, policy);
                }
                // Clears the policy-level selection so the stored policy isn't picked up again by
                // a later add or remove pass.
                policy.setSelectionType(0);
                updateCorrectiveActionMaps(policy.getCreatedCAs(), policy.getModifiedCAs());
                updateRemovedCAs(policy.getRemovedCAs());
                // The source's collection config is copied only when this instance has none for
                // the same metric guid and collection name, so an existing schedule is never
                // overwritten.
                if(addCollections)
                {
                    String metricGuid = policy.getMetricGuid();
                    CollectionConfig theCollectionConfig = getCollectionConfig(metricGuid, collName);
                    if(theCollectionConfig == null)
                    {
                        CollectionConfig collectionConfig = MSBean.getCollectionConfig(metricGuid, collName);
                        if(collectionConfig != null)
                            setCollectionConfig(metricGuid, collName, collectionConfig);
                    }
                }
            }
        }

        // The policy map changed, so the cached sorted list must be rebuilt on the next
        // getPolicyList call.
        setSortedPolicyList(false);
    }

    public void addNMMPolicies(MonitoringSettings MSBean)
    {
        addNMMPolicies(MSBean, true);
    }

    public void addNMMPolicies(MonitoringSettings MSBean, OracleConnection conn)
    {
        this.conn = conn;
        addNMMPolicies(MSBean, true);
    }

    /**
     * Walks the source bean's sorted policy list and considers only policies with metric type 3,
     * or whose metric name is in the source's otherCollItems list. Such a policy is taken if its
     * selection type is 1, or if its metric group label equals the label of the last policy taken.
     * For example, in the order X(label L, selected), Z(label M, not selected), Y(label L, not
     * selected), X and Y are taken and Z is not. Taken policies are stored without any key-value
     * merging.
     */
    public void addNMMPolicies(MonitoringSettings MSBean, boolean addCollections)
    {
        // The label starts as a single space, so an unselected policy whose label is exactly one
        // space also matches.
        String addMetricGroupLabel = " ";
        List<Policy> policyList = MSBean.getPolicyList();
        List<String> otherCollItems = MSBean.getOtherCollItems();
        List<String> thisOtherCollItems = this.getOtherCollItems();
        if(thisOtherCollItems == null)
            thisOtherCollItems = new ArrayList<String>();
        for (Policy p : policyList) {
            Policy policy = p;
            int metricType = policy.getMetricType();
            String metricName = policy.getMetricName();
            if(metricType==3 || (null!=otherCollItems && otherCollItems.size()>0 && otherCollItems.contains(metricName))){
                thisOtherCollItems.add(metricName);
                int selectionType = policy.getSelectionType();
                String metricGroupLabel = policy.getMetricNameLabel();
                String policyGuid = policy.getPolicyGuid();
                String collName = policy.getIsTransposed() == 0 ? "" : policy.getCollName();
                if(selectionType == 1 || addMetricGroupLabel.equals(metricGroupLabel))
                {
                    addMetricGroupLabel = metricGroupLabel;
                    setPolicy(policyGuid, collName, policy);
                    if(policy.isMetricExtension()){
                            setMEVersion(policy.getMetricName(), policy.getMEVersion(), policy.getMEStatus());
                    }
                    // Clears the selection on the taken policy, which is the source bean's own
                    // object, so the source sees the change too.
                    policy.setSelectionType(0);
                    if(addCollections)
                    {
                        String metricGuid = policy.getMetricGuid();
                        CollectionConfig theCollectionConfig = getCollectionConfig(metricGuid, collName);
                        if(theCollectionConfig == null)
                        {
                            CollectionConfig collectionConfig = MSBean.getCollectionConfig(metricGuid, collName);
                            if(collectionConfig != null)
                                setCollectionConfig(metricGuid, collName, collectionConfig);
                        }
                    }
                }
            }
        }
        setSortedPolicyList(false);
    }

    public void removePolicies()
    {
        removePolicies(true);
    }

    /**
     * Handles policies marked with selection type 2 or 4. A type-1 policy with selection type 4
     * loses only the configs whose selection type is 2, and is removed only when none are left;
     * every other case removes the whole policy. A transposed collection is removed at once. A
     * non-transposed collection only becomes a candidate, because other policies of the same
     * metric group may share its key. Afterwards, metric-extension entries that no remaining
     * policy names are dropped.
     */
    public void removePolicies(boolean removeCollections)
    {
        Map collectionMap = new HashMap();
        Map policyMap = getPolicyMap();
        // The loop walks a copy because removePolicy deletes from m_policyMap while it runs.
        Map tmpPolicyMap = new HashMap(policyMap);
        for(Iterator iter = tmpPolicyMap.entrySet().iterator(); iter.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            int selectionType = policy.getSelectionType();
            if(selectionType == 2 || selectionType == 4)
            {
                String policyGuid = policy.getPolicyGuid();
                String collName = policy.getIsTransposed() == 0 ? "" : policy.getCollName();
                boolean policyRemoved = true;
                if(policy.getPolicyType() == 1)
                {
                    if(selectionType == 4)
                    {
                        Map policyConfigMap = policy.getPolicyConfigMap();
                        Map tmpPolicyConfigMap = new HashMap(policyConfigMap);
                        Map.Entry e;
                        for(Iterator i = tmpPolicyConfigMap.entrySet().iterator(); i.hasNext();)
                        {
                            e = (java.util.Map.Entry)i.next();
                            PolicyConfig policyConfig = (PolicyConfig)e.getValue();
                            if(policyConfig.getSelectionType() == 2)
                            {
                                String keyVaule = policyConfig.getKeyValue();
                                // Once the config is out of its policy, removePolicy will never
                                // see it, so its CA counts are lowered here instead. The same
                                // removal is why removePolicy, when it later drops an emptied
                                // policy, doesn't lower them a second time.
                                policy.removePolicyConfig(keyVaule);

                                if(policyConfig.getWarnCA() != null)
                                {
                                    CorrectiveAction warnCA = policyConfig.getWarnCA();
                                    String caName = warnCA.getName();
                                    int caReferenceCount = warnCA.getCaReferenceCount();
                                    if(m_log.isDebugEnabled())
                                    {
                                        Category category = m_log;
                                        StringBuilder stringbuilder = (new StringBuilder()).append(" Warn CA name :");
                                        stringbuilder.append(caName);
                                        category.debug(stringbuilder.toString());
                                        Category category1 = m_log;
                                        StringBuilder stringbuilder1 = (new StringBuilder()).append(" Warn CA reference count :");
                                        stringbuilder1.append(caReferenceCount);
                                        category1.debug(stringbuilder1.toString());
                                    }
                                    caReferenceCount--;
                                    warnCA.setCaReferenceCount(caReferenceCount);
                                }
                                if(policyConfig.getCritCA() != null)
                                {
                                    CorrectiveAction critCA = policyConfig.getCritCA();
                                    String caName = critCA.getName();
                                    int caReferenceCount = critCA.getCaReferenceCount();
                                    if(m_log.isDebugEnabled())
                                    {
                                        Category category2 = m_log;
                                        StringBuilder stringbuilder2 = (new StringBuilder()).append(" Crit CA name :");
                                        stringbuilder2.append(caName);
                                        category2.debug(stringbuilder2.toString());
                                        Category category3 = m_log;
                                        StringBuilder stringbuilder3 = (new StringBuilder()).append(" Crit CA reference count :");
                                        stringbuilder3.append(caReferenceCount);
                                        category3.debug(stringbuilder3.toString());
                                    }
                                    caReferenceCount--;
                                    critCA.setCaReferenceCount(caReferenceCount);
                                }
                                // The placeholder " " key was never counted in numKeyValues, so
                                // removing it leaves the count unchanged.
                                if(!keyVaule.equals(" "))
                                    policy.setNumKeyValues(policy.getNumKeyValues() - 1);
                            }
                        }

                        if(policyConfigMap.isEmpty())
                        {
                            removePolicy(policyGuid, collName);
                        } else
                        {
                            // The trimmed policy stays, with its selection cleared, and
                            // policyRemoved turns false so its collection config is kept.
                            policy.setSelectionType(0);
                            policyRemoved = false;
                        }
                    } else
                    {
                        removePolicy(policyGuid, collName);
                    }
                } else
                {
                    removePolicy(policyGuid, collName);
                }
                if(removeCollections && policyRemoved)
                {
                    String metricGuid = policy.getMetricGuid();
                    CollectionConfig collectionConfig = getCollectionConfig(metricGuid, collName);
                    // A transposed key includes the collection name, so it belongs to this policy
                    // alone and can go at once. A non-transposed key is the bare metric guid, so
                    // it is held for cleanUpCollections to check against the policies that remain.
                    if(collectionConfig != null)
                        if(policy.getIsTransposed() != 0)
                            removeCollectionConfig(metricGuid, collName);
                        else
                            collectionMap.put(metricGuid + collName, collectionConfig);
                }
            }
        }

        // For each recorded extension name, the remaining policies are scanned for that metric
        // name. Names with no match are removed, and the loop iterates a copy so it can remove
        // while iterating.
        if(meVersionsList != null ){
            Map tmpMEVersionsList = new HashMap(meVersionsList);
            for(Iterator iter1 = tmpMEVersionsList.keySet().iterator(); iter1.hasNext();)
            {
                String meName = (String)iter1.next();
                boolean entryFound = false;
                for(Iterator iter2 = policyMap.entrySet().iterator(); iter2.hasNext();)
                {
                    java.util.Map.Entry entry2 = (java.util.Map.Entry)iter2.next();
                    Policy policy = (Policy)entry2.getValue();
                    if(meName.equals(policy.getMetricName()))
                    {
                        entryFound = true;
                        break;
                    }
                }
                if(!entryFound)
                    meVersionsList.remove(meName);
            }
        }
        setSortedPolicyList(false);
        // skipTransposed is true because transposed collections were already handled above. Only
        // non-transposed candidates need checking against the remaining non-transposed policies.
        cleanUpCollections(collectionMap, true);
    }

    public void removeNMPolicies()
    {
        removeNMPolicies(true);
    }

    /**
     * Walks the cached policyList field as it stands; it is not sorted again first. It considers
     * only policies with metric type 3 or whose metric name is in otherCollItems. A policy is
     * removed if its selection type is 2, or if its metric name equals the name of the last policy
     * removed. Unlike addNMMPolicies, it matches on metric name rather than label, and there is no
     * per-key trimming.
     */
    public void removeNMPolicies(boolean removeCollections)
    {
        Map collectionMap = new HashMap();
        // Starts as a single space, so a policy whose metric name is exactly one space also
        // matches without being selected.
        String removeMetricGroup = " ";
        for (Policy p : policyList) {
            Policy policy = p;
            int metricType = policy.getMetricType();
            if(metricType==3 || (null!=otherCollItems && otherCollItems.size()>0 && otherCollItems.contains(policy.getMetricName()))){
                boolean policyRemoved = false;
                int selectionType = policy.getSelectionType();
                String metricGroup = policy.getMetricName();
                String policyGuid = policy.getPolicyGuid();
                String collName = policy.getIsTransposed() == 0 ? "" : policy.getCollName();
                if(selectionType == 2 || removeMetricGroup.equals(metricGroup))
                {
                    removeMetricGroup = metricGroup;
                    removePolicy(policyGuid, collName);
                    policyRemoved = true;
                }
                // Uses the same collection rule as removePolicies: a transposed key is removed at
                // once, and a non-transposed one becomes a candidate for cleanUpCollections.
                if(removeCollections && policyRemoved)
                {
                    String metricGuid = policy.getMetricGuid();
                    CollectionConfig collectionConfig = getCollectionConfig(metricGuid, collName);
                    if(collectionConfig != null)
                        if(policy.getIsTransposed() != 0)
                            removeCollectionConfig(metricGuid, collName);
                        else
                            collectionMap.put(metricGuid + collName, collectionConfig);
                }
            }
        }

        setSortedPolicyList(false);
        cleanUpCollections(collectionMap, true);
    }

    /**
     * Treats every stored collection as a candidate, and also counts transposed policies as users.
     * The effect is to drop every collection config that no policy at all refers to.
     */
    public void cleanUpCollections()
    {
        Map collectionMap = new HashMap(getCollectionMap());
        cleanUpCollections(collectionMap, false);
    }

    /**
     * An empty candidate map returns at once. Otherwise the keys of collections still used by
     * policies are built (transposed policies are left out when skipTransposed is true) and struck
     * from the candidates. Whatever remains is removed from m_collectionMap, using each config's
     * own guid and collection name. Example: the candidates are {"M1"} and a non-transposed policy
     * with metric guid M1 remains, so "M1" is struck and its collection is kept.
     */
    private void cleanUpCollections(Map collectionMap, boolean skipTransposed)
    {
        if(collectionMap.isEmpty())
            return;
        Map policyMap = getPolicyMap();
        List<String> removeCollections = new ArrayList<String>();
        java.util.Map.Entry entry;
        for(Iterator iter = policyMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            int isTransposed = policy.getIsTransposed();
            if(skipTransposed && isTransposed != 0)
                continue;
            String collName = isTransposed == 0 ? "" : policy.getCollName();
            String metricGuid = policy.getMetricGuid();
            removeCollections.add(metricGuid + collName);
        }

        String collKey;
        // The update clause of the for loop does the removal, after the body has read the next
        // key.
        for(Iterator iter = removeCollections.iterator(); iter.hasNext(); collectionMap.remove(collKey))
            collKey = (String)iter.next();

        for(Iterator iter = collectionMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            CollectionConfig collectionConfig = (CollectionConfig)entry.getValue();
            String collName = collectionConfig.getIsTransposed() == 0 ? "" : collectionConfig.getCollName();
            removeCollectionConfig(collectionConfig.getMetricGuid(), collName);
        }

    }

    /**
     * Gets a connection for the request from ConnectionService, derives the language and country
     * from the client locale, and runs the full load. The connection is closed in finally. Errors
     * come back as the returned Exception instead of being thrown, and null means the load
     * succeeded.
     */
    public Exception init(ServletContext context, HttpServletRequest request, String name, String type, int theContext)
    {
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
        OracleConnection conn = null;
        Exception ex = null;
        Locale locale = NLSUtil.getClientLocale(request, 1);
        try
        {
            conn = (OracleConnection)connSrv.getConnection(request);
            ex = init(((Connection) (conn)), name, type, theContext, locale.getLanguage(), TemplateUtil.getCountry(locale));
        }
        catch(SQLException e)
        {
            ex = e;
        }
        finally{
            oracle.sysman.util.jdbc.JDBCUtil.close(((Connection) (conn)));
        }

        return ex;
    }

    /**
     * Loads with no destination target guid, no metric or collection name filters, and
     * fetch-only-modifiable set to 0.
     */
    public Exception init(Connection conn, String name, String type, int theContext, String language, String country)
    {
        return init(conn, name, type, theContext, language, country, null);
    }

    /**
     * Loads with no metric or collection name filters and fetch-only-modifiable set to 0.
     */
    public Exception init(Connection conn, String name, String type, int theContext, String language, String country, String destTargetGuid)
    {
        return init(conn, name, type, theContext, language, country, destTargetGuid, null, null, 0);
    }

    /**
     * Runs the stored procedure chosen by theContext and reads its cursors in dependency order.
     * SQL and credential errors are caught and returned, so a failed call can leave the maps
     * partly filled. Existing map contents are not cleared first, so calling this twice on one
     * instance adds to what the first call loaded.
     */
    public Exception init(Connection conn, String name, String type, int theContext, String language, String country, String destTargetGuid, 
    				      Set<String> metricNames, Set<String> collNames, int fetchOnlyModifiableInfo)
    {
        String targetName;
        String query;
        long t0 = System.currentTimeMillis();
        OracleCallableStatement stmt = null;
        Exception ex = null;
        ResultSet caMultitaskCur = null;
        OracleResultSet caParamCur = null;
        ResultSet caCredCur = null;
        ResultSet credDataCur = null;
        ResultSet jobTypeCur = null;
        ResultSet policyCtxtCur = null;
        ResultSet policyCur = null;
        OracleResultSet collCur = null;
        OracleResultSet repCollCur = null;
        ResultSet keyRenderCur = null;
        targetName = null;
        // Set before anything can fail, because addApplicableSystemMEPolcies (reached through
        // initPolicy) and the MextTargetID built later both read this field.
        targetType = type;
        try
        {
            try
            {
                query = null;
                // Context 0 uses named binding with 19 parameters, and it is the only context that
                // sets targetName. Every other context therefore passes a null target name into
                // initPolicy. Contexts 1 and 3 take 16 positional parameters, and context 7 takes
                // 17.
                switch(theContext)
                {
                case 0:
                	query = "begin emd_mntr.get_target_mntr_settings( target_name_in          => ?,  target_type_in            => ?,  language_code_in          => ?,  country_code_in           => ?,  has_remote_out            => ?,  policy_cur_out            => ?,  collection_cur_out        => ?,  key_render_cur_out        => ?,  policy_ctxt_cur_out       => ?,  ca_multitask_cur_out      => ?,  ca_param_cur_out          => ?,  ca_cred_cur_out           => ?,  ca_ng_cred_cur_out        => ?,  job_types_cur_out         => ?,  display_label_out         => ?,  description_label_out     => ?,  metric_groups_in          => ?,  coll_names_in             => ?,  fetch_only_modifiable_in  => ?); end;";
                    targetName = name;
                    break;

                case 1:
                    query = "begin emd_mntr.get_template_mntr_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
                    break;

                case 3:
                    query = "begin emd_mntr.get_mntr_settings_copy(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
                    break;

                case 7:
                    query = "begin emd_mntr.get_template_crt_mntr_settings(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
                    break;


                }
                // Every context binds the same first 16 slots: inputs 1 to 4 are name, type,
                // language and country. Out value 5 is later read with getInt, 6 to 14 with
                // getCursor, and 15 and 16 with getString.
                stmt = (OracleCallableStatement)conn.prepareCall(query);
                stmt.clearParameters();
                stmt.setString(1, name);
                stmt.setString(2, type);
                stmt.setString(3, language);
                stmt.setString(4, country);
                stmt.registerOutParameter(5, 2);
                stmt.registerOutParameter(6, -10);
                stmt.registerOutParameter(7, -10);
                stmt.registerOutParameter(8, -10);
                stmt.registerOutParameter(9, -10);
                stmt.registerOutParameter(10, -10);
                stmt.registerOutParameter(11, -10);
                stmt.registerOutParameter(12, -10);
                stmt.registerOutParameter(13, -10);
                stmt.registerOutParameter(14, -10);
                stmt.registerOutParameter(15, 12);
                stmt.registerOutParameter(16, 12);
                // Extra bindings depend on the context: context 6 binds destTargetGuid as an input
                // in slot 14, contexts 4 and 5 register slot 14 again as an out value, and context
                // 7 adds a 17th out string.
                if(theContext == 6)
                    stmt.setString(14, destTargetGuid);
                else
				if(theContext == 4 || theContext == 5)
                    stmt.registerOutParameter(14, -10);
				else
				if(theContext == 7)
                    stmt.registerOutParameter(17, 12);
                
                // Context 0 always gets non-null filter arrays: empty SMP_EMD_STRING_ARRAY values
                // are built first and replaced only when the matching set has entries.
                if (theContext == 0) {
                	ARRAY metricNamesArr = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY",new ArrayList().toArray());
                    ARRAY collNamesArr = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY",new ArrayList().toArray());
                    if(metricNames !=null && metricNames.size()>0)
                        metricNamesArr = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY",metricNames.toArray());
                    
                    if(collNames !=null && collNames.size()>0)
                        collNamesArr = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY",collNames.toArray());
                    
                    stmt.setArray(17, metricNamesArr);
                    stmt.setArray(18, collNamesArr);
                    stmt.setInt(19, fetchOnlyModifiableInfo);
                }
                // A fetch size of 150 rows is hinted before running, to cut round trips on the
                // large policy cursor.
                stmt.setFetchSize(150);
                stmt.execute();
                // The corrective actions are loaded first, because initPolicy resolves each row's
                // critical, warning and info job ids through getCorrectiveAction. Any action not
                // yet loaded would be logged as unknown and left null on the config.
                setHasRemote(stmt.getInt(5));
                caMultitaskCur = stmt.getCursor(10);
                caParamCur = (OracleResultSet)stmt.getCursor(11);
                caCredCur = stmt.getCursor(12);
                credDataCur = stmt.getCursor(13);
                jobTypeCur = stmt.getCursor(14);
                initCA(conn, caMultitaskCur, caParamCur, caCredCur, credDataCur, jobTypeCur, type);
                policyCur = stmt.getCursor(6);
                keyRenderCur = stmt.getCursor(8);
                long policyTime = System.currentTimeMillis();
                // initPolicy must run before initPolicyViolationCtxt, which only adds columns to
                // policies already in the map.
                initPolicy(policyCur, keyRenderCur, targetName, type, conn, theContext);
                policyCtxtCur = stmt.getCursor(9);

                policyTime = System.currentTimeMillis();
                initPolicyViolationCtxt(policyCtxtCur);
                // For contexts 4 and 5, the repository collections from slot 14 are read before
                // the normal collection cursor. Because initCollection keeps the first config
                // stored for a key, the repository row's settings win and later rows can only
                // raise hasPush and add properties or credentials.
                if(theContext == 4 || theContext == 5)
                {
                    repCollCur = (OracleResultSet)stmt.getCursor(14);
                    initCollection(repCollCur);
                }
                policyTime = System.currentTimeMillis();
                collCur = (OracleResultSet)stmt.getCursor(7);
                initCollection(collCur);
                // Object type 2 is used for context 0 and 3 for every other context; the value is
                // passed straight on to getTriggeredCollections.
                int objectType = 3;
                if(theContext == 0)
                    objectType = 2;
                
                policyTime = System.currentTimeMillis();
                // Must follow initCollection, which puts the tentative metric guids into
                // m_triggeredCollections that this step then filters.
                initTriggeredCollInfo(name, type, objectType);
                String displayLabel = stmt.getString(15);
                // A null or blank display label falls back to the name argument.
                if(displayLabel == null || "".equals(displayLabel.trim()))
                    displayLabel = name;
                setDisplayLabel(displayLabel);
                setDescriptionLabel(stmt.getString(16));
                setLoggedInUserID(MonitoringSettingsUtil.getCurrentUserID(conn));
            }
            catch(SQLException e)
            {
                ex = e;
                m_log.error("Error Init MonitoringSetting ", e);
            }
            catch(CredentialException e)
            {
                ex = e;
            }
        }
        finally{
            // Every cursor and the statement are closed whether or not the load failed, before the
            // attached extensions are queried.
            oracle.sysman.util.jdbc.JDBCUtil.close(policyCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(collCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(keyRenderCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(policyCtxtCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(caMultitaskCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(caParamCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(caCredCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(credDataCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(jobTypeCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(repCollCur);
            oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
        }

        // Attached metric extensions are looked up only after a successful load. Context 0 looks
        // them up by target type and name, and context 3 by the template guid. The results are
        // appended to m_attachedMexts, which is never cleared here.
        if(ex == null)
        {
            try
            {
                List mextAssocs = getAttachedMexts();
                switch(theContext)
                {
                case 0:
                    MextTargetID targetID = new MextTargetID(targetType, targetName);
                    mextAssocs.addAll(MonitoringSettingsUtil.getMextsForTarget(conn, targetID));
                    break;

                case 3:
                    Raw templateGuid = null;
                    try
                    {
                        // name is parsed as a Raw value; if that fails the exception is swallowed
                        // and templateGuid stays null for the lookup.
                        templateGuid = new Raw(name);
                    }
                    catch(SQLException e) { }
                    mextAssocs.addAll(MonitoringSettingsUtil.getMextsForTemplate(conn, MextTemplateAssoc.TemplateType.TEMPLATE_COPY, templateGuid));
                    break;
                }
            }
            catch(SQLException se)
            {
                ex = se;
            }
        }
        return ex;
    }

    /**
     * The order matters: multitask rows and parameter rows create the CorrectiveAction entries,
     * and credential rows then attach to them by job id. initCACred requires that an action
     * already exists for every job id it reads.
     */
    public void initCA(Connection conn, ResultSet caMultitaskCur, OracleResultSet caParamCur, ResultSet caCredCur, ResultSet credDataCur, ResultSet jobTypeCur, 
                       String targetType)
        throws SQLException, CredentialException
    {
        initCAMultitask(conn, caMultitaskCur);
        initCAParam(caParamCur);
        initCACred(caCredCur, targetType);
        initCACredData(credDataCur);
        initJobTypes(jobTypeCur);
    }

    /**
     * findColumn runs before the null check in the loop, so the cursor must not be null. Each row
     * loads the multitask job through JobManager, wraps it with the row's reference count, and
     * stores it under its job id.
     */
    public void initCAMultitask(Connection conn, ResultSet caMultitaskCur)
        throws SQLException
    {
        JobManager jobManager = JobManager.instance();
        int jobIdIdx = caMultitaskCur.findColumn("job_id");
        int caReferenceCountIdx = caMultitaskCur.findColumn("ca_reference_count");
        while(caMultitaskCur != null && caMultitaskCur.next()) 
        {
            String jobId = caMultitaskCur.getString(jobIdIdx);
            int caReferenceCount = caMultitaskCur.getInt(caReferenceCountIdx);
            MultiTaskJob mtJob = jobManager.getMultiTaskJob(conn, jobId);
            CorrectiveAction ca = new CorrectiveAction(mtJob, jobId, null);
            ca.setCaReferenceCount(caReferenceCount);
            setCorrectiveAction(jobId, ca);
            if(m_log.isDebugEnabled())
            {
                Category category = m_log;
                StringBuilder stringbuilder = (new StringBuilder()).append("new multitask corrective action ");
                stringbuilder.append(mtJob.getName()).append("  ").append(jobId);
                category.debug(stringbuilder.toString());
            }
        }
    }

    /**
     * One row per parameter; rows that share a job id build up one action. If the multitask step
     * didn't create the action, the first row creates it with no parameters and no credentials.
     * Parameter type 1 is a scalar, type 0 is a vector read from an ARRAY of strings, and type 2
     * is a name only. Any other type is logged as an error.
     */
    public void initCAParam(OracleResultSet caParamCur)
        throws SQLException
    {
        int jobIdIdx = caParamCur.findColumn("job_id");
        int jobNameIdx = caParamCur.findColumn("job_name");
        int jobDescriptionIdx = caParamCur.findColumn("job_description");
        int jobTypeIdx = caParamCur.findColumn("job_type");
        int jobOwnerIdx = caParamCur.findColumn("job_owner");
        int parameterNameIdx = caParamCur.findColumn("parameter_name");
        int parameterTypeIdx = caParamCur.findColumn("parameter_type");
        int scalarValueIdx = caParamCur.findColumn("scalar_value");
        int vectorValueIdx = caParamCur.findColumn("vector_value");
        int caReferenceCountIdx = caParamCur.findColumn("ca_reference_count");
        while(caParamCur != null && caParamCur.next()) 
        {
            String jobId = caParamCur.getString(jobIdIdx);
            String jobName = caParamCur.getString(jobNameIdx);
            String jobDescription = caParamCur.getString(jobDescriptionIdx);
            String jobType = caParamCur.getString(jobTypeIdx);
            String jobOwner = caParamCur.getString(jobOwnerIdx);
            String parameterName = caParamCur.getString(parameterNameIdx);
            int parameterType = caParamCur.getInt(parameterTypeIdx);
            String scalarValue = caParamCur.getString(scalarValueIdx);
            ARRAY vectorValue = caParamCur.getARRAY(vectorValueIdx);
            int caReferenceCount = caParamCur.getInt(caReferenceCountIdx);
            CorrectiveAction ca = getCorrectiveAction(jobId);
            if(ca == null)
            {
                // The reference count comes from the first row for that job; later rows for the
                // same job don't change it.
                ca = new CorrectiveAction(jobName, jobDescription, jobType, jobOwner, new Parameter[0], new JobCredRecord[0], jobId, null);
                ca.setCaReferenceCount(caReferenceCount);
                setCorrectiveAction(jobId, ca);
            }
            // A row with a null parameter name only makes sure the action exists, which covers
            // jobs that have no parameters.
            if(parameterName != null)
            {
                Parameter parameter = null;
                if(parameterType == 1)
                {
                    parameter = new Parameter(parameterName, scalarValue);
                } else
                if(parameterType == 0)
                {
                    // Each element of the vector is cast to String, so the database array must
                    // hold only strings.
                    Object vectorParamObjs[] = (Object[])vectorValue.getArray();
                    String vectorParams[] = new String[vectorParamObjs.length];
                    for(int j = 0; j < vectorParamObjs.length; j++)
                        vectorParams[j] = (String)vectorParamObjs[j];

                    parameter = new Parameter(parameterName, vectorParams);
                } else
                if(parameterType == 2)
                {
                    parameter = new Parameter(parameterName);
                } else
                {
                    Category category = m_log;
                    StringBuilder stringbuilder = (new StringBuilder()).append("unknown parameter type ");
                    stringbuilder.append(parameterType).append(" for CA ").append(jobName);
                    category.error(stringbuilder.toString());
                }
                ca.addParameter(parameter);
            }
        }
    }

    /**
     * Rows are grouped by credential guid, and each unbroken run of rows with the same guid
     * becomes one JobCredRecord with one CredRowRecord per row. Example: rows (J1, G1, c1), (J1,
     * G1, c2), (J2, G2, c3) give J1 one credential with columns c1 and c2, and J2 one with c3. The
     * cursor must return rows with the same guid next to each other; a guid that shows up again
     * later yields a second record. The targetType argument is used for every record instead of a
     * value from the row.
     */
    public void initCACred(ResultSet caCredCur, String targetType)
        throws SQLException
    {
        int jobIdIdx = caCredCur.findColumn("job_id");
        int credentialGuidIdx = caCredCur.findColumn("credential_guid");
        int containerLocationIdx = caCredCur.findColumn("container_location");
        int credentialSetNameIdx = caCredCur.findColumn("credential_set_name");
        int userNameIdx = caCredCur.findColumn("user_name");
        int credentialSetColumnIdx = caCredCur.findColumn("credential_set_column");
        int credentialValueIdx = caCredCur.findColumn("credential_value");
        int pdpDataIdx = caCredCur.findColumn("pdp_data");
        String prevJobId = null;
        String prevCredentialGuid = null;
        String prevTargetType = null;
        String prevContainerLocation = null;
        String prevUserName = null;
        String prevCredentialSetName = null;
        String prevPdpData = null;
        ArrayList rowRecords = new ArrayList();
        while(caCredCur != null && caCredCur.next()) 
        {
            String jobId = caCredCur.getString(jobIdIdx);
            String credentialGuid = caCredCur.getString(credentialGuidIdx);
            String containerLocation = caCredCur.getString(containerLocationIdx);
            String credentialSetName = caCredCur.getString(credentialSetNameIdx);
            String userName = caCredCur.getString(userNameIdx);
            String credentialSetColumn = caCredCur.getString(credentialSetColumnIdx);
            String credentialValue = caCredCur.getString(credentialValueIdx);
            String pdpData = caCredCur.getString(pdpDataIdx);
            // A change of guid flushes the run just finished to the action of its job id. That
            // action must exist, because the result is dereferenced.
            if(prevCredentialGuid != null)
                if(!prevCredentialGuid.equals(credentialGuid))
                {
                    CredRowRecord credRowArr[] = new CredRowRecord[rowRecords.size()];
                    JobCredRecord cred = new JobCredRecord(null, prevTargetType, prevContainerLocation, prevUserName, prevCredentialSetName, (CredRowRecord[])rowRecords.toArray(credRowArr), CredentialManager.getInstance().getPdpValues(prevPdpData));
                    CorrectiveAction ca = getCorrectiveAction(prevJobId);
                    ca.addOverriddenCred(cred);
                }
            // The first row and every change of guid start a new run: the header fields are
            // captured from that row and the column list is cleared.
            if(prevCredentialGuid == null || !prevCredentialGuid.equals(credentialGuid))
            {
                prevJobId = jobId;
                prevCredentialGuid = credentialGuid;
                prevTargetType = targetType;
                prevContainerLocation = containerLocation;
                prevUserName = userName;
                prevCredentialSetName = credentialSetName;
                prevPdpData = pdpData;
                rowRecords.clear();
            }
            rowRecords.add(new CredRowRecord(credentialSetColumn, credentialValue));
        }
        // Flushes the last run, which the loop never flushes. The list is empty only when the
        // cursor returned no rows.
        if(rowRecords.size() > 0)
        {
            CredRowRecord credRowArr[] = new CredRowRecord[rowRecords.size()];
            JobCredRecord cred = new JobCredRecord(null, prevTargetType, prevContainerLocation, prevUserName, prevCredentialSetName, (CredRowRecord[])rowRecords.toArray(credRowArr), CredentialManager.getInstance().getPdpValues(prevPdpData));
            CorrectiveAction ca = getCorrectiveAction(prevJobId);
            ca.addOverriddenCred(cred);
        }
    }

    /**
     * A null cursor is a no-op here. Rows for job ids with no loaded action are ignored rather
     * than raising an error.
     */
    public void initCACredData(ResultSet caCredentialCur)
        throws SQLException, CredentialException
    {
        if(caCredentialCur == null)
            return;
        String jobId;
        while(caCredentialCur.next())
        {
            jobId = caCredentialCur.getString("job_id");
            String targetName = caCredentialCur.getString("target_name");
            String targetType = caCredentialCur.getString("target_type");
            String usage = caCredentialCur.getString("usage");
            String credGuid = caCredentialCur.getString("credential_ref");
            CorrectiveAction ca = getCorrectiveAction(jobId);
            if(null != ca)
                ca.addRawCredential(targetName, targetType, usage, credGuid);
        }

    }

    /**
     * Replaces m_jobTypes with a new list on every call, so job types from an earlier load don't
     * pile up.
     */
    public void initJobTypes(ResultSet jobTypeCur)
        throws SQLException
    {
        int jobTypeIdx = jobTypeCur.findColumn("job_type");
        m_jobTypes = new ArrayList<String>();
        while(jobTypeCur != null && jobTypeCur.next()) 
        {
            String jobType = jobTypeCur.getString(jobTypeIdx);
            m_jobTypes.add(jobType);
        }
    }

    /**
     * Context -1 skips the adaptive and static threshold lookup and leaves target name and type
     * null on the new policies.
     */
    public void initPolicy(ResultSet policyCur, ResultSet keyRenderCur, Connection conn)
        throws SQLException
    {
        initPolicy(policyCur, keyRenderCur, null, null, conn, -1);
    }

    /**
     * Each cursor row is one combination of policy, key value and threshold parameter. A Policy is
     * built once per guid-plus-collection key, a PolicyConfig once per key value, and a
     * PolicyConfigParam once per parameter name. Later rows for the same policy or key only add
     * what is missing. Adaptive and static threshold strings are fetched only for contexts 0 and
     * 1. Extension policies of system type are held aside and stored only if CCSUtil reports them
     * as applicable.
     */
    public void initPolicy(ResultSet policyCur, ResultSet keyRenderCur, String contextTarget, String contextType, Connection conn, int context)
        throws SQLException
    {
        // Filled by getAdaptiveStaticMap and keyed by metric name, column name and key value
        // joined with underscores; in other contexts both maps stay empty.
        Map adp = new HashMap(1);
        Map sta = new HashMap(1);
        if(context == 0 || context == 1)
            MonitoringSettingsUtil.getAdaptiveStaticMap(conn, contextTarget, contextType, context, adp, sta);
        HashMap keyRenderMap = createKeyRenderMap(keyRenderCur);
        int metricNameIdx = policyCur.findColumn("metric_group_name");
        int metricNameLabelIdx = policyCur.findColumn("metric_group_label");
        int metricGroupNlsidIdx = policyCur.findColumn("metric_group_label_nlsid");
        int metricColumnIdx = policyCur.findColumn("metric_column_name");
        int columnLabelIdx = policyCur.findColumn("metric_column_label");
        int columnLabelNLSIDIdx = policyCur.findColumn("metric_column_label_nlsid");
        int metricTypeIdx = policyCur.findColumn("metric_type");
        int columnTypeIdx = policyCur.findColumn("column_type");
        int dataColumnTypeIdx = policyCur.findColumn("data_column_type");
        int numKeysIdx = policyCur.findColumn("num_keys");
        int keyColumnIdx = policyCur.findColumn("key_column_names");
        int isRepositoryIdx = policyCur.findColumn("is_repository");
        int isTransposedIdx = policyCur.findColumn("is_transposed");
        int hasPushIdx = policyCur.findColumn("has_push");
        int hasPullIdx = policyCur.findColumn("has_pull");
        int remoteIdx = policyCur.findColumn("is_remote");
        int nonThresholdedAlertsIdx = policyCur.findColumn("non_thresholded_alerts");
        int keyonlyThresholdsIdx = policyCur.findColumn("keyonly_thresholds");
        int policyGuidIdx = policyCur.findColumn("policy_guid");
        int policyNameIdx = policyCur.findColumn("policy_name");
        int policyNameDisplayIdx = policyCur.findColumn("policy_name_display");
        int metricGuidIdx = policyCur.findColumn("metric_group_guid");
        int metricColumnGuidIdx = policyCur.findColumn("metric_column_guid");
        int policyTypeIdx = policyCur.findColumn("policy_type");
        int policyLabelNLSIDIdx = policyCur.findColumn("policy_label_nlsid");
        int descriptionIdx = policyCur.findColumn("description");
        int violationLevelIdx = policyCur.findColumn("violation_level");
        int conditionTypeIdx = policyCur.findColumn("condition_type");
        int conditionIdx = policyCur.findColumn("condition");
        int conditionOperatorIdx = policyCur.findColumn("condition_operator");
        int messageIdx = policyCur.findColumn("message");
        int messageNLSIDIdx = policyCur.findColumn("message_nlsid");
        int clearMessageIdx = policyCur.findColumn("clear_message");
        int clearMessageNLSIDIdx = policyCur.findColumn("clear_message_nlsid");
        int detailedUrlLinkIdx = policyCur.findColumn("detailed_url_link");
        int ownerIdx = policyCur.findColumn("owner");
        int categoryIdx = policyCur.findColumn("category");
        int categoryDisplayIdx = policyCur.findColumn("category_display");
        int collNameIdx = policyCur.findColumn("coll_name");
        int isEnabledIdx = policyCur.findColumn("is_enabled");
        int isToDeleteIdx = policyCur.findColumn("add_or_delete");
        int keyValueIdx = policyCur.findColumn("key_value");
        int keyOperatorIdx = policyCur.findColumn("key_operator");
        int evalOrderIdx = policyCur.findColumn("eval_order");
        int isExceptionIdx = policyCur.findColumn("is_exception");
        int isPushIdx = policyCur.findColumn("is_push");
        int hasActiveBaselineIdx = policyCur.findColumn("has_active_baseline");
        int preventOverrideIdx = policyCur.findColumn("prevent_override");
        int critActionJobIdIdx = policyCur.findColumn("crit_action_job_id");
        int warnActionJobIdIdx = policyCur.findColumn("warn_action_job_id");
        int infoActionJobIdIdx = policyCur.findColumn("info_action_job_id");
        int fixitJobIdx = policyCur.findColumn("fixit_job");
        int simultaneousActionsIdx = policyCur.findColumn("simultaneous_actions");
        int importanceIdx = policyCur.findColumn("importance");
        int numOccurrencesIdx = policyCur.findColumn("num_occurrences");
        int paramNameIdx = policyCur.findColumn("param_name");
        int paramNameDisplayIdx = policyCur.findColumn("param_name_display");
        int paramTypeIdx = policyCur.findColumn("param_type");
        int critThresholdIdx = policyCur.findColumn("crit_threshold");
        int warnThresholdIdx = policyCur.findColumn("warn_threshold");
        int infoThresholdIdx = policyCur.findColumn("info_threshold");
        int defaultCritThresholdIdx = policyCur.findColumn("default_crit_threshold");
        int defaultWarnThresholdIdx = policyCur.findColumn("default_warn_threshold");
        int defaultInfoThresholdIdx = policyCur.findColumn("default_info_threshold");
        int policyThrehsoldSourceIDIdx = policyCur.findColumn("source_id");
        int policyStatelessIdx = policyCur.findColumn("stateless");
        int policyThrehsoldSourceTypeIdx = policyCur.findColumn("source_type");
        int isExtensionIdx = policyCur.findColumn("is_extension");
        int meVersionIdx = policyCur.findColumn("me_version");
        int statusIdx = policyCur.findColumn("status");
        int storageNameIdx = policyCur.findColumn("storage_table_name");
        int meTypeIdx = policyCur.findColumn("me_type");
        int latestProdVerIdx = policyCur.findColumn("latest_prod_version");
        int isConfigIdx = policyCur.findColumn("is_config");
        HashMap systemMEPolicyMap = new HashMap();
        ArrayList systemMEMetricGroupNameList = new ArrayList();
        // The cursor carries seven key part columns, named key_part1_value through
        // key_part7_value; their indexes are looked up once, outside the row loop.
        int keyIdx[] = new int[7];
        for(int i = 0; i < 7; i++)
            keyIdx[i] = policyCur.findColumn("key_part" + (i + 1) + "_value");

        while(policyCur != null && policyCur.next()) 
        {
            String metricName = policyCur.getString(metricNameIdx);
            String metricNameLabel = policyCur.getString(metricNameLabelIdx);
            String metricGroupNlsid = policyCur.getString(metricGroupNlsidIdx);
            String metricColumn = policyCur.getString(metricColumnIdx);
            String columnLabel = policyCur.getString(columnLabelIdx);
            String columnLabelNLSID = policyCur.getString(columnLabelNLSIDIdx);
            int metricType = policyCur.getInt(metricTypeIdx);
            int columnType = policyCur.getInt(columnTypeIdx);
            int dataColumnType = policyCur.getInt(dataColumnTypeIdx);
            int numKeys = policyCur.getInt(numKeysIdx);
            String keyColumn = policyCur.getString(keyColumnIdx);
            int isRepository = policyCur.getInt(isRepositoryIdx);
            int isTransposed = policyCur.getInt(isTransposedIdx);
            int isConfig = policyCur.getInt(isConfigIdx);
            int hasPush = policyCur.getInt(hasPushIdx);
            int hasPull = policyCur.getInt(hasPullIdx);
            int remote = policyCur.getInt(remoteIdx);
            int nonThresholdedAlerts = policyCur.getInt(nonThresholdedAlertsIdx);
            int keyonlyThresholds = policyCur.getInt(keyonlyThresholdsIdx);
            String policyGuid = policyCur.getString(policyGuidIdx);
            String policyName = policyCur.getString(policyNameIdx);
            String policyNameDisplay = policyCur.getString(policyNameDisplayIdx);
            String metricGuid = policyCur.getString(metricGuidIdx);
            String metricColumnGuid = policyCur.getString(metricColumnGuidIdx);
            int policyType = policyCur.getInt(policyTypeIdx);
            String policyLabelNLSID = policyCur.getString(policyLabelNLSIDIdx);
            String description = policyCur.getString(descriptionIdx);
            int violationLevel = policyCur.getInt(violationLevelIdx);
            int conditionType = policyCur.getInt(conditionTypeIdx);
            String condition = policyCur.getString(conditionIdx);
            int conditionOperator = policyCur.getInt(conditionOperatorIdx);
            String message = policyCur.getString(messageIdx);
            String messageNLSID = policyCur.getString(messageNLSIDIdx);
            String clearMessage = policyCur.getString(clearMessageIdx);
            String clearMessageNLSID = policyCur.getString(clearMessageNLSIDIdx);
            String detailedUrlLink = policyCur.getString(detailedUrlLinkIdx);
            String owner = policyCur.getString(ownerIdx);
            String category = policyCur.getString(categoryIdx);
            String categoryDisplay = policyCur.getString(categoryDisplayIdx);
            String collName = policyCur.getString(collNameIdx);
            int isEnabled = policyCur.getInt(isEnabledIdx);
            int isToDelete = policyCur.getInt(isToDeleteIdx);
            String keyValue = policyCur.getString(keyValueIdx);
            int keyOperator = policyCur.getInt(keyOperatorIdx);
            int evalOrder = policyCur.getInt(evalOrderIdx);
            int isException = policyCur.getInt(isExceptionIdx);
            int isPush = policyCur.getInt(isPushIdx);
            int hasActiveBaseline = policyCur.getInt(hasActiveBaselineIdx);
            int preventOverride = policyCur.getInt(preventOverrideIdx);
            String critActionJobId = policyCur.getString(critActionJobIdIdx);
            String warnActionJobId = policyCur.getString(warnActionJobIdIdx);
            String infoActionJobId = policyCur.getString(infoActionJobIdIdx);
            String fixitJob = policyCur.getString(fixitJobIdx);
            int simultaneousActions = policyCur.getInt(simultaneousActionsIdx);
            int importance = policyCur.getInt(importanceIdx);
            int numOccurrences = policyCur.getInt(numOccurrencesIdx);
            String paramName = policyCur.getString(paramNameIdx);
            String paramNameDisplay = policyCur.getString(paramNameDisplayIdx);
            int paramType = policyCur.getInt(paramTypeIdx);
            String critThreshold = policyCur.getString(critThresholdIdx);
            String warnThreshold = policyCur.getString(warnThresholdIdx);
            String infoThreshold = policyCur.getString(infoThresholdIdx);
            String defaultCritThreshold = policyCur.getString(defaultCritThresholdIdx);
            String defaultWarnThreshold = policyCur.getString(defaultWarnThresholdIdx);
            String defaultInfoThreshold = policyCur.getString(defaultInfoThresholdIdx);
            String policyThrehsoldSourceID = policyCur.getString(policyThrehsoldSourceIDIdx);
            int stateless = policyCur.getInt(policyStatelessIdx);
            int policyThrehsoldSourceType = policyCur.getInt(policyThrehsoldSourceTypeIdx);
            int isExtension = policyCur.getInt(isExtensionIdx);
            int meVersion = policyCur.getInt(meVersionIdx);
            int status = policyCur.getInt(statusIdx);
            String storageName = policyCur.getString(storageNameIdx);
            int meType = policyCur.getInt(meTypeIdx);
            int latestProdVer = policyCur.getInt(latestProdVerIdx);
            String keyValuePart[] = new String[7];
            boolean noPolicy = false;
            for(int i = 0; i < 7; i++)
            {
                String part = policyCur.getString(keyIdx[i]);
                // A null or blank part becomes a single space, the same placeholder used for blank
                // key values everywhere else.
                if(part == null || part.trim().length() == 0)
                    part = " ";
                keyValuePart[i] = part;
            }

            // Rows with column type 1 or 2 are skipped unless the metric type is 3.
            if((columnType == 1 || columnType == 2) && metricType != 3)
                continue;
            
            // The literal 1 here is the value of ME_IN_DRAFT_STATUS, so this is the same draft
            // test used by hasMEWithDeployableDraft.
            if(isIgnoreMEInDraftMode() && (isExtension == 1) && (status == 1)){
                setHasMEInDraftMode(true);
                continue;
            }
            
            String collNameKey = isTransposed == 0 ? "" : collName;
            // A non-transposed row without a policy guid borrows the metric column guid, so a
            // Policy is still made for the column. noPolicy then stops the row from adding a
            // config.
            if(policyGuid == null && isTransposed == 0)
            {
                policyGuid = metricColumnGuid;
                noPolicy = true;
            }
            if(policyGuid == null && isTransposed == 1)
                noPolicy = true;
            Policy policy = getPolicy(policyGuid, collNameKey);
            // A policy already stored, or a null guid (a transposed row with no policy), skips
            // construction. The null-guid case then reaches the noPolicy continue below without
            // touching anything.
            if(policy != null || policyGuid == null) { 

            } else
            {
                // The render flags are null for metrics that had no rows in the key render cursor.
                int keyColumnRenderPart[] = (int[])keyRenderMap.get(metricName);
                // Type-1 policies use the metric column and its label as name and label; other
                // types use the policy name for both.
                if(policyType == 1)
                {
                    policy = new Policy(policyGuid, metricColumn, columnLabel, columnLabelNLSID, policyNameDisplay, metricGuid, metricName, metricNameLabel, keyColumn, keyColumnRenderPart, policyType, metricType, dataColumnType, description, violationLevel, collName, isEnabled, conditionType, condition, conditionOperator, numKeys, 0, isRepository, isTransposed, hasPush, hasPull, remote, nonThresholdedAlerts, keyonlyThresholds, detailedUrlLink, 
                    owner, category, categoryDisplay);
                    policy.setMetricGroupNlsId(metricGroupNlsid);
                    policy.setToDelete(isToDelete);
                } else
                {
                    policy = new Policy(policyGuid, policyName, policyName, policyLabelNLSID, policyNameDisplay, metricGuid, metricName, metricNameLabel, keyColumn, keyColumnRenderPart, policyType, metricType, dataColumnType, description, violationLevel, collName, isEnabled, conditionType, condition, conditionOperator, numKeys, 0, isRepository, isTransposed, hasPush, hasPull, remote, nonThresholdedAlerts, keyonlyThresholds, detailedUrlLink, 
                    owner, category, categoryDisplay);
                    policy.setMetricGroupNlsId(metricGroupNlsid);
                    policy.setToDelete(isToDelete);
                }

                policy.setIsConfig(isConfig);
                policy.setTargetName(contextTarget);
                policy.setTargetType(contextType);
                policy.setIsMetricExtension(isExtension == 1);
                policy.setMEVersion(meVersion);
                policy.setMEStatus(status);
                policy.setMEType(meType);
                policy.setLatestProdVersion(latestProdVer);
                // For extensions, the version is recorded and the delete mark comes from this row.
                // Because setMarkedForDelete updates whatever entry exists, the last processed row
                // for a metric group decides its mark.
                if(isExtension == 1){
                    setMEVersion(policy.getMetricName(), meVersion, status);
                    setMarkedForDelete(policy.getMetricName(),(isToDelete == 1 ? true : false));
                    // Only ever set to true here: one extension whose latest production version is
                    // above its own version is enough.
                    if(latestProdVer >meVersion)
                    setNewerMEAvailable(true);
                }
                policy.setStorageTablename(storageName);
                // A system-type extension policy is kept out of the map for now;
                // addApplicableSystemMEPolcies decides after the loop whether it is stored.
                if(isExtension == 1 && meType == 1)
                {
                    systemMEPolicyMap.put(policyGuid, policy);
                    if(!systemMEMetricGroupNameList.contains(metricName))
                        systemMEMetricGroupNameList.add(metricName);
                } else
                {
                    setPolicy(policyGuid, collNameKey, policy);
                }
            }
            if(noPolicy)
                continue;
            // Only the first row for a key value builds its config; later rows with the same key
            // only reach the parameter step below.
            PolicyConfig policyConfig = policy.getPolicyConfig(keyValue);
            if(policyConfig == null)
            {
                // For a single-key metric, the whole key value replaces the first part, which the
                // loop above read from key_part1_value.
                if(numKeys == 1)
                    keyValuePart[0] = keyValue;
                CorrectiveAction critAction = null;
                CorrectiveAction warnAction = null;
                CorrectiveAction infoAction = null;
                // Job ids with no loaded action are logged at debug and leave the matching action
                // null on the config.
                if(critActionJobId != null)
                {
                    critAction = getCorrectiveAction(critActionJobId);
                    if(critAction == null)
                    {
                        Category category1 = m_log;
                        StringBuilder stringbuilder = (new StringBuilder()).append("metric ").append(policy.getMetricName());
                        stringbuilder.append(".").append(policy.getPolicyName());
                        stringbuilder.append(".").append(keyValue);
                        stringbuilder.append(" has unknown critical CA ");
                        stringbuilder.append(critActionJobId);
                        category1.debug(stringbuilder.toString());
                    } else
                    {
                        Category category2 = m_log;
                        StringBuilder stringbuilder1 = (new StringBuilder()).append("metric ").append(policy.getMetricName());
                        stringbuilder1.append(".").append(policy.getPolicyName());
                        stringbuilder1.append(".").append(keyValue);
                        stringbuilder1.append(" has critical CA ");
                        stringbuilder1.append(critActionJobId).append(", ").append(critAction.getName());
                        category2.debug(stringbuilder1.toString());
                    }
                }
                if(warnActionJobId != null)
                {
                    warnAction = getCorrectiveAction(warnActionJobId);
                    if(warnAction == null)
                    {
                        Category category3 = m_log;
                        StringBuilder stringbuilder2 = (new StringBuilder()).append("metric ").append(policy.getMetricName());
                        stringbuilder2.append(".").append(policy.getPolicyName());
                        stringbuilder2.append(".").append(keyValue);
                        stringbuilder2.append(" has unknown warning CA ");
                        stringbuilder2.append(warnActionJobId);
                        category3.debug(stringbuilder2.toString());
                    } else
                    {
                        Category category4 = m_log;
                        StringBuilder stringbuilder3 = (new StringBuilder()).append("metric ").append(policy.getMetricName());
                        stringbuilder3.append(".").append(policy.getPolicyName());
                        stringbuilder3.append(".").append(keyValue);
                        stringbuilder3.append(" has warning CA ");
                        stringbuilder3.append(warnActionJobId).append(", ").append(warnAction.getName());
                        category4.debug(stringbuilder3.toString());
                    }
                }
                if(infoActionJobId != null)
                {
                    infoAction = getCorrectiveAction(infoActionJobId);
                    if(infoAction == null)
                    {
                        Category category5 = m_log;
                        StringBuilder stringbuilder4 = (new StringBuilder()).append("metric ").append(policy.getMetricName());
                        stringbuilder4.append(".").append(policy.getPolicyName());
                        stringbuilder4.append(".").append(keyValue);
                        stringbuilder4.append(" has unknown info CA ");
                        stringbuilder4.append(infoActionJobId);
                        category5.debug(stringbuilder4.toString());
                    } else
                    {
                        Category category6 = m_log;
                        StringBuilder stringbuilder5 = (new StringBuilder()).append("metric ").append(policy.getMetricName());
                        stringbuilder5.append(".").append(policy.getPolicyName());
                        stringbuilder5.append(".").append(keyValue);
                        stringbuilder5.append(" has info CA ");
                        stringbuilder5.append(infoActionJobId).append(", ").append(infoAction.getName());
                        category6.debug(stringbuilder5.toString());
                    }
                }
                // For a transposed metric with several key columns, a row gets a config of its own
                // only when every part is filled, or when the first part is blank and at least one
                // other part is blank too. Otherwise a single " " config is made once. Example
                // with three keys: ("a","b","c") and (" "," ","c") each get their own config,
                // while ("a"," ","c") falls into the shared " " config.
                if(policy.getIsTransposed() != 0 && numKeys > 1)
                {
                    String keyValuePart0 = keyValuePart[0];
                    if(keyValuePart0 == null)
                        keyValuePart0 = " ";
                    boolean isBlank = false;
                    for(int i = 1; i < numKeys; i++)
                        if(null == keyValuePart[i] || keyValuePart[i].trim().length() == 0)
                            isBlank = true;

                    if(keyValuePart0.trim().length() > 0 && !isBlank || isBlank && keyValuePart0.trim().length() == 0)
                    {
                        policyConfig = new PolicyConfig(keyValue, keyValuePart, keyOperator, evalOrder, isException, isPush, critAction, warnAction, infoAction, fixitJob, simultaneousActions, importance, numOccurrences, preventOverride, hasActiveBaseline, conditionOperator,
                        message, messageNLSID, clearMessage, clearMessageNLSID, policyThrehsoldSourceID, policyThrehsoldSourceType, stateless);
                        policy.setPolicyConfig(keyValue, policyConfig);
                        if(!keyValue.equals(" "))
                            policy.setNumKeyValues(policy.getNumKeyValues() + 1);
                    } else
                    if(null == policy.getPolicyConfig(" "))
                    {
                        policyConfig = new PolicyConfig(" ", keyValuePart, keyOperator, evalOrder, isException, isPush, critAction, warnAction, infoAction, fixitJob, simultaneousActions, importance, numOccurrences, preventOverride, hasActiveBaseline, conditionOperator,
                        message, messageNLSID, clearMessage, clearMessageNLSID, policyThrehsoldSourceID, policyThrehsoldSourceType, stateless);
                        policy.setPolicyConfig(" ", policyConfig);
                    }
                } else
                if(keyValue != null)
                {
                    policyConfig = new PolicyConfig(keyValue, keyValuePart, keyOperator, evalOrder, isException, isPush, critAction, warnAction, infoAction, fixitJob, simultaneousActions, importance, numOccurrences, preventOverride, hasActiveBaseline, conditionOperator,
                    message, messageNLSID, clearMessage, clearMessageNLSID, policyThrehsoldSourceID, policyThrehsoldSourceType, stateless);
                    policy.setPolicyConfig(keyValue, policyConfig);
                    if(!keyValue.equals(" "))
                        policy.setNumKeyValues(policy.getNumKeyValues() + 1);
                }
            }
            // The adaptive threshold string is looked up in adp first and then in sta. Example:
            // metric "Load", column "cpu", key "db1" looks up "Load_cpu_db1". A parameter already
            // present on the config is left as it is.
            if(paramName != null && policyConfig != null)
            {
                PolicyConfigParam policyConfigParam = policyConfig.getPolicyConfigParam(paramName);
                if(policyConfigParam == null)
                {
                    String adpStr = null;
                    adpStr = (String)adp.get(metricName + "_" + metricColumn + "_" + keyValue);
                    if(adpStr == null)
                        adpStr = (String)sta.get(metricName + "_" + metricColumn + "_" + keyValue);
                    policyConfigParam = new PolicyConfigParam(paramName, paramNameDisplay, paramType, critThreshold, warnThreshold, infoThreshold, defaultCritThreshold, defaultWarnThreshold, defaultInfoThreshold, conditionOperator,
                    policyConfig.getHasActiveBaseline(), adpStr);
                    policyConfig.setPolicyConfigParam(paramName, policyConfigParam);
                }
            }
        }
        // System extension policies are handled after the loop, once all their rows have been
        // read.
        if(!systemMEPolicyMap.isEmpty())
            addApplicableSystemMEPolcies(systemMEPolicyMap, systemMEMetricGroupNameList, conn);
        setSortedPolicyList(false);
    }

    /**
     * CCSUtil returns metric names mapped to labels for the targetType field set by init. A
     * held-aside policy whose metric name is in that map gets the returned label and is stored
     * with an empty collection name. Others are dropped, and a null or empty result drops all of
     * them.
     */
    private void addApplicableSystemMEPolcies(Map systemMEPolicyMap, List systemMEMetricGroupNameList, Connection conn)
        throws SQLException
    {
        Map ccsSystemMEMap = CCSUtil.getApplicableCCSMext(targetType, systemMEMetricGroupNameList, conn);
        if(ccsSystemMEMap == null || ccsSystemMEMap.isEmpty())
            return;
        java.util.Map.Entry entry;
        for(Iterator iter = systemMEPolicyMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            if(!ccsSystemMEMap.containsKey(policy.getMetricName()))
                continue;
            policy.setMetricNameLabel((String)ccsSystemMEMap.get(policy.getMetricName()));
            setPolicy(policy.getPolicyGuid(), policy);
        }

    }

    /**
     * A collection can span several rows, one for each property or credential column. The first
     * row for a metric guid and collection name creates the config. Later rows only add properties
     * and credential columns, and can raise hasPush from 0 to 1. A row with no schedule that is
     * not a repository collection marks its metric guid as tentatively triggered, for
     * initTriggeredCollInfo to confirm.
     */
    public void initCollection(OracleResultSet collCur)
        throws SQLException
    {
        int metricGuidIdx = collCur.findColumn("metric_guid");
        int metricNameIdx = collCur.findColumn("metric_name");
        int metricLabelIdx = collCur.findColumn("metric_label");
        int metricLabelNLSIDIdx = collCur.findColumn("metric_label_nlsid");
        int metricTypeIdx = collCur.findColumn("metric_type");
        int isRepositoryIdx = collCur.findColumn("is_repository");
        int isTransposedIdx = collCur.findColumn("is_transposed");
        int hasPushIdx = collCur.findColumn("has_push");
        int hasPullIdx = collCur.findColumn("has_pull");
        int remoteIdx = collCur.findColumn("remote");
        int nonThresholdedAlertsIdx = collCur.findColumn("non_thresholded_alerts");
        int collNameIdx = collCur.findColumn("coll_name");
        int isEnabledIdx = collCur.findColumn("is_enabled");
        int scheduleExIdx = collCur.findColumn("schedule_ex");
        int storeMetricIdx = collCur.findColumn("store_metric");
        int uploadFrequencyIdx = collCur.findColumn("upload_frequency");
        int frequencyCodeIdx = collCur.findColumn("frequency_code");
        int startTimeIdx = collCur.findColumn("start_time");
        int endTimeIdx = collCur.findColumn("end_time");
        int executionHoursIdx = collCur.findColumn("execution_hours");
        int executionMinutesIdx = collCur.findColumn("execution_minutes");
        int intervalIdx = collCur.findColumn("interval");
        int monthsIdx = collCur.findColumn("months");
        int daysIdx = collCur.findColumn("days");
        int isRequiredIdx = collCur.findColumn("is_required");
        int isNoDataIdx = collCur.findColumn("is_nodata");
        int propertyNameIdx = collCur.findColumn("property_name");
        int propertyValueIdx = collCur.findColumn("property_value");
        int credSetNameIdx = collCur.findColumn("credential_set_name");
        int pdpDataIdx = collCur.findColumn("pdp_data");
        int credSetColumnIdx = collCur.findColumn("credential_set_column");
        int credValueIdx = collCur.findColumn("credential_value");
        int isModifiableIdx = collCur.findColumn("is_modifiable");
        while(collCur != null && collCur.next()) 
        {
            String metricGuid = collCur.getString(metricGuidIdx);
            String metricName = collCur.getString(metricNameIdx);
            String metricLabel = collCur.getString(metricLabelIdx);
            String metricLabelNLSID = collCur.getString(metricLabelNLSIDIdx);
            int metricType = collCur.getInt(metricTypeIdx);
            int isRepository = collCur.getInt(isRepositoryIdx);
            int isTransposed = collCur.getInt(isTransposedIdx);
            int hasPush = collCur.getInt(hasPushIdx);
            int hasPull = collCur.getInt(hasPullIdx);
            int remote = collCur.getInt(remoteIdx);
            int nonThresholdedAlerts = collCur.getInt(nonThresholdedAlertsIdx);
            String collName = collCur.getString(collNameIdx);
            int isEnabled = collCur.getInt(isEnabledIdx);
            String scheduleEx = collCur.getString(scheduleExIdx);
            int storeMetric = collCur.getInt(storeMetricIdx);
            int uploadFrequency = collCur.getInt(uploadFrequencyIdx);
            int frequencyCode = collCur.getInt(frequencyCodeIdx);
            Timestamp startTime = collCur.getTimestamp(startTimeIdx);
            Timestamp endTime = collCur.getTimestamp(endTimeIdx);
            int executionHours = collCur.getInt(executionHoursIdx);
            int executionMinutes = collCur.getInt(executionMinutesIdx);
            int interval = collCur.getInt(intervalIdx);
            ARRAY mArray = collCur.getARRAY(monthsIdx);
            // months and days stay null when the database array is null, and CollectionConfig
            // receives the null.
            int months[] = mArray != null ? mArray.getIntArray() : null;
            ARRAY dArray = collCur.getARRAY(daysIdx);
            int days[] = dArray != null ? dArray.getIntArray() : null;
            int isRequired = collCur.getInt(isRequiredIdx);
            int isNoData = collCur.getInt(isNoDataIdx);
            String propertyName = collCur.getString(propertyNameIdx);
            String propertyValue = collCur.getString(propertyValueIdx);
            String credSetName = collCur.getString(credSetNameIdx);
            String pdpData = collCur.getString(pdpDataIdx);
            String credSetColumn = collCur.getString(credSetColumnIdx);
            String credValue = collCur.getString(credValueIdx);
            int isModifiable = collCur.getInt(isModifiableIdx);
            if((scheduleEx == null || scheduleEx.trim().equals("")) && isRepository == 0)
                m_triggeredCollections.put(metricGuid, Integer.valueOf(1));
            String collNameKey = isTransposed == 0 ? "" : collName;
            CollectionConfig collectionConfig = getCollectionConfig(metricGuid, collNameKey);
            if(collectionConfig == null)
            {
                collectionConfig = new CollectionConfig(metricGuid, metricName, metricLabel, metricLabelNLSID, metricType, collName, isEnabled, scheduleEx, storeMetric, uploadFrequency, frequencyCode, startTime, endTime, executionHours, executionMinutes, interval, months, days, isRequired, isNoData, isRepository, isTransposed, hasPush, hasPull, remote, nonThresholdedAlerts, isModifiable);
                setCollectionConfig(metricGuid, collNameKey, collectionConfig);
            } else
            if(hasPush == 1 && collectionConfig.getHasPush() == 0)
                collectionConfig.setHasPush(hasPush);
            if(propertyName != null && propertyValue != null)
                collectionConfig.setProperty(propertyName, propertyValue);
            if(credSetName != null)
            {
                // One CredRecord per credential set name; its PDP values come from the first row
                // for that set.
                CredRecord credRecord = collectionConfig.getCredRecord(credSetName);
                if(credRecord == null)
                {
                    CredRowRecord pdpValues[] = CredentialManager.getInstance().getPdpValues(pdpData);
                    credRecord = new CredRecord(null, credSetName, new CredRowRecord[0], pdpValues);
                    collectionConfig.setCredRecord(credSetName, credRecord);
                }
                if(credSetColumn != null)
                {
                    CredRowRecord credRowRecord = new CredRowRecord(credSetColumn, credValue);
                    // Each credential column is appended by copying the existing array into a
                    // Vector and back, so a set with n columns costs n copies.
                    CredRowRecord oldValues[] = credRecord.getValues();
                    Vector credRowRecordVec = new Vector(Arrays.asList(oldValues));
                    credRowRecordVec.addElement(credRowRecord);
                    CredRowRecord newValues[] = new CredRowRecord[credRowRecordVec.size()];
                    credRowRecordVec.toArray(newValues);
                    credRecord.setValues(newValues);
                }
            }
        }
    }

    /**
     * Keeps only the metric guids that are both tentatively marked by initCollection and returned
     * by getTriggeredCollections; the values come from the utility's map. Example: tentative {M1,
     * M2} and utility {M2: x, M3: y} give {M2: x}. The field is replaced with a new map, so any
     * earlier contents are lost.
     */
    public void initTriggeredCollInfo(String objectName, String targetType, int objectType)
    {
        Map triggeredCollections = MonitoringSettingsUtil.getTriggeredCollections(objectName, targetType, objectType);
        Set tentativeTriggeredColls = new HashSet();
        tentativeTriggeredColls.addAll(m_triggeredCollections.keySet());
        m_triggeredCollections = new HashMap();
        Object key;
        for(Iterator i = triggeredCollections.keySet().iterator(); i.hasNext();)
        {
            key = i.next();
            if(!tentativeTriggeredColls.contains(key))
                continue;
            m_triggeredCollections.put(key, triggeredCollections.get(key));
        }

    }

    /**
     * Rows whose policy isn't in the map, such as ones skipped or held aside by initPolicy, are
     * ignored.
     */
    public void initPolicyViolationCtxt(ResultSet policyCtxtCur)
        throws SQLException
    {
        int policyGuidIdx = policyCtxtCur.findColumn("policy_guid");
        int isTransposedIdx = policyCtxtCur.findColumn("is_transposed");
        int collNameIdx = policyCtxtCur.findColumn("coll_name");
        int columnNameIdx = policyCtxtCur.findColumn("column_name");
        while(policyCtxtCur != null && policyCtxtCur.next()) 
        {
            String policyGuid = policyCtxtCur.getString(policyGuidIdx);
            int isTransposed = policyCtxtCur.getInt(isTransposedIdx);
            String collName = policyCtxtCur.getString(collNameIdx);
            String columnName = policyCtxtCur.getString(columnNameIdx);
            String collNameKey = isTransposed == 0 ? "" : collName;
            Policy policy = getPolicy(policyGuid, collNameKey);
            if(policy != null)
                policy.addViolationCtxtColumn(columnName);
        }
    }

    /**
     * Builds one int[7] per metric, all set to 1, and sets position keyOrder - 1 to 0 for each
     * non-renderable key. keyOrder is 1-based and must lie between 1 and 7. Example: rows (order
     * 1, renderable) and (order 2, not renderable) give [1,0,1,1,1,1,1].
     */
    private HashMap createKeyRenderMap(ResultSet keyRenderCur)
        throws SQLException
    {
        HashMap keyRenderMap = new HashMap();
        int metricNameIdx = keyRenderCur.findColumn("metric_name");
        int keyOrderIdx = keyRenderCur.findColumn("key_order");
        int isRenderableIdx = keyRenderCur.findColumn("is_renderable");
        while(keyRenderCur != null && keyRenderCur.next()) 
        {
            String metricName = keyRenderCur.getString(metricNameIdx);
            int keyOrder = keyRenderCur.getInt(keyOrderIdx);
            int isRenderable = keyRenderCur.getInt(isRenderableIdx);
            int keyColumnRenderPart[] = (int[])keyRenderMap.get(metricName);
            if(keyColumnRenderPart == null)
            {
                keyColumnRenderPart = new int[7];
                for(int i = 0; i < 7; i++)
                    keyColumnRenderPart[i] = 1;

                keyRenderMap.put(metricName, keyColumnRenderPart);
            }
            if(isRenderable == 0)
                keyColumnRenderPart[keyOrder - 1] = 0;
        }
        return keyRenderMap;
    }

    /**
     * Remote collections are always left out. Context 1 gives one structure per collection config.
     * Every other context groups the configs by collection name, and each group gives one
     * structure. That structure is built from the group's first config and carries a metric
     * structure for every member. HashMap order decides which config comes first in a group.
     */
    private ARRAY createColletionArray(Connection conn, int theContext)
        throws SQLException
    {
        if(theContext == 1)
        {
            Vector collectionVec = new Vector();
            java.util.Map.Entry entry;
            for(Iterator iter = m_collectionMap.entrySet().iterator(); iter.hasNext();)
            {
                entry = (java.util.Map.Entry)iter.next();
                CollectionConfig collectionConfig = (CollectionConfig)entry.getValue();
                if(collectionConfig.getRemote() != 0)
                    continue;
                STRUCT struct = collectionConfig.toStruct(conn, theContext);
                collectionVec.addElement(struct);
            }

            Object collectionArray[] = new STRUCT[collectionVec.size()];
            collectionVec.toArray(collectionArray);
            return JDBCUtil.getArray(conn, "MGMT_MNTR_COLLECTION_ARRAY", collectionArray);
        }
        HashMap collMap = new HashMap();
        java.util.Map.Entry entry;
        for(Iterator iter = m_collectionMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            CollectionConfig collectionConfig = (CollectionConfig)entry.getValue();
            if(collectionConfig.getRemote() != 0)
                continue;
            String collName = collectionConfig.getCollName();
            Vector collVec = (Vector)collMap.get(collName);
            if(collVec == null)
            {
                collVec = new Vector();
                collMap.put(collName, collVec);
            }
            collVec.addElement(collectionConfig);
        }

        Vector collectionVec = new Vector();
        for(Iterator iter = collMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            Vector collVec = (Vector)entry.getValue();
            int size = collVec.size();
            STRUCT metricArray[] = new STRUCT[size];
            CollectionConfig firstCC = null;
            for(int i = 0; i < size; i++)
            {
                CollectionConfig collectionConfig = (CollectionConfig)collVec.elementAt(i);
                metricArray[i] = collectionConfig.createMetricStruct(conn);
                if(i == 0)
                    firstCC = collectionConfig;
            }

            if(firstCC != null)
            {
                STRUCT struct = firstCC.toStruct(conn, theContext, metricArray);
                collectionVec.addElement(struct);
            }
        }

        Object collectionArray[] = new STRUCT[collectionVec.size()];
        collectionVec.toArray(collectionArray);
        return JDBCUtil.getArray(conn, "MGMT_MNTR_COLLECTION_ARRAY", collectionArray);
    }

    /**
     * Returns three database arrays in a fixed order: index 0 is MGMT_MNTR_METRIC_ARRAY, index 1
     * is MGMT_MNTR_POLICY_ARRAY, and index 2 is the collection array from createColletionArray.
     * Only type-1 policies feed index 0.
     */
    public ARRAY[] toArray(Connection conn, int theContext, boolean createCAs, String templateName, String targetType)
        throws SQLException
    {
        ARRAY array[] = new ARRAY[3];
        Vector metricThrVec = new Vector();
        Vector policyVec = new Vector();
        java.util.Map.Entry entry;
        for(Iterator iter = m_policyMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            Policy policy = (Policy)entry.getValue();
            // Since && binds tighter than ||, a policy is skipped if it is remote, or its type
            // isn't 1, or, in context 0 only, its collection name is null or blank.
            if(policy.getRemote() != 0 || 0 == theContext && (policy.getCollName() == null || "".equals(policy.getCollName().trim())) || policy.getPolicyType() != 1)
                continue;
            STRUCT struct = policy.toStruct(conn, theContext, createCAs, m_correctiveActionMap, templateName, targetType);
            metricThrVec.addElement(struct);
        }

        Object metricThrArray[] = new STRUCT[metricThrVec.size()];
        Object policyArray[] = new STRUCT[policyVec.size()];
        metricThrVec.toArray(metricThrArray);
        policyVec.toArray(policyArray);
        array[0] = JDBCUtil.getArray(conn, "MGMT_MNTR_METRIC_ARRAY", metricThrArray);
        array[1] = JDBCUtil.getArray(conn, "MGMT_MNTR_POLICY_ARRAY", policyArray);
        array[2] = createColletionArray(conn, theContext);
        return array;
    }

    /**
     * Only context 1 does any work. With create set, every loaded action is copied; without it,
     * only the imported ones are. Either way an action is turned into a template action only while
     * its reference count is above 0, so actions whose last reference was removed are skipped.
     */
    public void saveCAs(HttpServletRequest request, Connection conn, String name, String type, int theContext, boolean create)
        throws SQLException, IOException
    {
        JobManager jobManager = JobManager.instance();
        if(create)
        {
            Iterator iterator = m_correctiveActionMap.keySet().iterator();
            while(iterator.hasNext())
            {
                String caName = (String)iterator.next();
                CorrectiveAction ca = (CorrectiveAction)m_correctiveActionMap.get(caName);
                switch(theContext)
                {
                case 1:
                    if(m_log.isDebugEnabled())
                    {
                        Category category = m_log;
                        StringBuilder stringbuilder = (new StringBuilder()).append("Create template ca from target ca : ca name:");
                        stringbuilder.append(ca.getName());
                        stringbuilder.append(" ca reference count :");
                        stringbuilder.append(ca.getCaReferenceCount());
                        category.debug(stringbuilder.toString());
                    }
                    if(ca.getCaReferenceCount() > 0)
                        jobManager.createTemplateCAfromTargetCA(conn, name, type, ca.getJobID());
                    break;

                default:
                    break;
                }
            }

        }
        if(!create)
        {
            Iterator iterator = m_importedCAs.keySet().iterator();
            while(iterator.hasNext())
            {
                String caName = (String)iterator.next();
                CorrectiveAction ca = (CorrectiveAction)m_importedCAs.get(caName);
                switch(theContext)
                {
                case 1:
                    if(m_log.isDebugEnabled())
                    {
                        Category category1 = m_log;
                        StringBuilder stringbuilder1 = (new StringBuilder()).append("Create template ca from target ca : ca name:");
                        stringbuilder1.append(caName);
                        stringbuilder1.append(" ca reference count :");
                        stringbuilder1.append(ca.getCaReferenceCount());
                        category1.debug(stringbuilder1.toString());
                    }
                    if(ca.getCaReferenceCount() > 0)
                        jobManager.createTemplateCAfromTargetCA(conn, name, type, ca.getJobID());
                    break;

                default:
                    break;
                }
            }

        }
    }

    /**
     * For each modified action: if an action with the same name was created in this session, the
     * modified one replaces it. Otherwise, if its job id is among the loaded actions, it leaves
     * the loaded map and becomes a created action. A modified action that matches neither is
     * dropped, because the modified map is emptied at the end.
     */
    public void promoteModifiedCAs()
    {
        Iterator iterator = m_modifiedCAs.keySet().iterator();
        while(iterator.hasNext()) 
        {
            String modifiedName = (String)iterator.next();
            CorrectiveAction modified = (CorrectiveAction)m_modifiedCAs.get(modifiedName);
            if(m_createdCAs.get(modifiedName) != null)
            {
                m_createdCAs.put(modifiedName, modified);
            } else
            {
                String modifiedJobID = modified.getJobID();
                if(m_correctiveActionMap.get(modifiedJobID) != null)
                {
                    m_correctiveActionMap.remove(modifiedJobID);
                    m_createdCAs.put(modifiedName, modified);
                }
            }
        }
        m_modifiedCAs = new HashMap();
    }

    /**
     * Applies only to the loaded actions in m_correctiveActionMap; created, modified and imported
     * actions keep their override credentials.
     */
    public void stripOverrideCredentials()
    {
        Iterator iterator = m_correctiveActionMap.keySet().iterator();
        while(iterator.hasNext()) 
        {
            String caName = (String)iterator.next();
            CorrectiveAction ca = (CorrectiveAction)m_correctiveActionMap.get(caName);
            ca.stripOverrideCredentials();
        }
    }

    /**
     * super.clone copies every field by reference, and then the policy, collection, loaded,
     * created and modified action maps are rebuilt with cloned values. The triggered, removed and
     * imported maps, meVersionsList, the attached-extension list, policyList and otherCollItems
     * stay shared with the original. The catch can't run, because the class implements Cloneable.
     */
    public Object clone()
    {
        MonitoringSettings monitoringSettings = null;
        try
        {
            monitoringSettings = (MonitoringSettings)super.clone();
        }
        catch(CloneNotSupportedException cnse) { }
        Map policyMap = new HashMap();
        java.util.Map.Entry entry;
        for(Iterator iter = m_policyMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            String keyValue = (String)entry.getKey();
            Policy policy = (Policy)entry.getValue();
            policyMap.put(keyValue, policy.clone());
        }

        monitoringSettings.m_policyMap = policyMap;
        Map collectionMap = new HashMap();
        for(Iterator iter = m_collectionMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            String keyValue = (String)entry.getKey();
            CollectionConfig collectionConfig = (CollectionConfig)entry.getValue();
            collectionMap.put(keyValue, collectionConfig.clone());
        }

        monitoringSettings.m_collectionMap = collectionMap;
        Map correctiveActionMap = new HashMap();
        for(Iterator iter = m_correctiveActionMap.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            String keyValue = (String)entry.getKey();
            CorrectiveAction correctiveAction = (CorrectiveAction)entry.getValue();
            correctiveActionMap.put(keyValue, correctiveAction.clone());
        }

        monitoringSettings.m_correctiveActionMap = correctiveActionMap;
        Map createdCAs = new HashMap();
        for(Iterator iter = m_createdCAs.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            String caName = (String)entry.getKey();
            CorrectiveAction ca = (CorrectiveAction)entry.getValue();
            createdCAs.put(caName, ca.clone());
        }

        monitoringSettings.m_createdCAs = createdCAs;
        Map modifiedCAs = new HashMap();
        for(Iterator iter = m_modifiedCAs.entrySet().iterator(); iter.hasNext();)
        {
            entry = (java.util.Map.Entry)iter.next();
            String caName = (String)entry.getKey();
            CorrectiveAction ca = (CorrectiveAction)entry.getValue();
            modifiedCAs.put(caName, ca.clone());
        }

        monitoringSettings.m_modifiedCAs = modifiedCAs;
        return monitoringSettings;
    }

    /**
     * Matches source and destination collections, then policies, by key. A transposed source entry
     * with no exact key match is paired with a transposed destination entry that has the same
     * collection name under another guid. Keys matched this way are struck from the dest-only
     * copies, and in audit mode what is left is added with a null source. After building the
     * policy diffs, two rules run in order: outside audit mode, a prevent-override policy clears
     * its collection's difference, and then every still-differing collection marks its applicable,
     * non-prevent-override policies as differing.
     */
    public MonitoringSettingsDiff compareTo(HttpServletRequest request, Connection conn, MonitoringSettings dest,
                                            String targetType, String targetGuid, int compareOption, boolean audit) {
        MonitoringSettings src = this;
        // initialize the resulting object
        MonitoringSettingsDiff result = new MonitoringSettingsDiff(request, conn, targetType, targetGuid);
        
        List<String> srcOtherCollItems=this.getOtherCollItems();
        List<String> destOtherCollItems=dest.getOtherCollItems();

        // compute the list of the diffing collections
        Map srcCollections = src.getCollectionMap();
        Map destCollections = dest.getCollectionMap();
        // A shallow copy: matched keys are removed from it, and whatever remains exists only in
        // the destination. The cast needs a HashMap, which the constructor always puts in that
        // field.
        Map onlyDestCollections = (Map)((HashMap)destCollections).clone();
        for (Iterator i = srcCollections.keySet().iterator(); i.hasNext();) {
            String collectionGuid = (String)i.next();
            CollectionConfig srcCollection = (CollectionConfig)srcCollections.get(collectionGuid);
            CollectionConfig destCollection = (CollectionConfig)destCollections.get(collectionGuid);
            // check for a transposed source collection with different target
            // guid
            if (null == destCollection) {
                if (srcCollection.getIsTransposed() == 1) {
                    // loop through all transposed target collections looking
                    // for matching collection name
                    String collName = srcCollection.getCollName();
                    for (Iterator j = destCollections.keySet().iterator(); j.hasNext();) {
                        String cName = (String)j.next();
                        // The endsWith test is a quick prefilter on the joined key; the exact
                        // collection name check below decides the match.
                        if (cName.endsWith(collName)) {
                            CollectionConfig tempDestCollection = (CollectionConfig)destCollections.get(cName);
                            if (tempDestCollection.getIsTransposed() == 1 && tempDestCollection.getCollName()
                                    .equals(collName)) {
                                destCollection = tempDestCollection;
                                onlyDestCollections.remove(cName);
                                break;
                            }
                        }
                    }
                }
            } else {
                onlyDestCollections.remove(collectionGuid);
            }
            result.setCollectionDiff(srcCollection.getCollName(), new CollectionDiff(srcCollection, destCollection));
        }
        // find destination only collections if auditing
        if (audit && onlyDestCollections.size() > 0) {
            for (Iterator i = onlyDestCollections.keySet().iterator(); i.hasNext();) {
                String collectionGuid = (String)i.next();
                CollectionConfig srcCollection = (CollectionConfig)srcCollections.get(collectionGuid);
                CollectionConfig destCollection = (CollectionConfig)destCollections.get(collectionGuid);

                result.setCollectionDiff(destCollection.getCollName(), new CollectionDiff(srcCollection,
                        destCollection));
            }
        }

        // compute the list of the diffing policies
        Map srcPolicies = src.getPolicyMap();
        Map destPolicies = dest.getPolicyMap();
        Map onlyDestPolicies = (Map)((HashMap)destPolicies).clone();

        // metric column guids of the target, mapped to their column names
        Map<String, String> tgtMets = new HashMap<String, String>();
        ResultSet resultSet = null;
        OraclePreparedStatement opstmt = null;
        // Uses the caller's connection when given, otherwise the execution-context connection. In
        // finally, only a connection fetched here is closed.
        Connection conn1 = conn;
        try {
            String PROPERTY_QUERY = "SELECT METRIC_COLUMN_NAME,METRIC_COLUMN_GUID FROM gc_metric_columns_target  WHERE entity_guid=hextoraw(?) ";
            if (conn1 == null) {
                conn1 = EMExecutionContext.getExecutionContext().getConnection();
            }
            opstmt = (OracleCallableStatement)conn1.prepareCall(PROPERTY_QUERY);
            opstmt.clearParameters();
            opstmt.setString(1, targetGuid);
            resultSet = opstmt.executeQuery();
            resultSet.setFetchSize(150);
            while (resultSet != null && resultSet.next()) {
                String colName = resultSet.getString(1);
                String colGuid = resultSet.getString(2);
                tgtMets.put(colGuid, colName);
            }
        } catch (SQLException sqle1) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("MS :exception " + sqle1);
            }
        } finally {
            JDBCUtil.close(resultSet);
            JDBCUtil.close(opstmt);
            if (conn == null) {
                JDBCUtil.close(conn1);
            }
        }

        for (Iterator i = srcPolicies.keySet().iterator(); i.hasNext();) {
            String policyGuid = (String)i.next();

            Policy srcPolicy = (Policy)srcPolicies.get(policyGuid);
            Policy destPolicy = (Policy)destPolicies.get(policyGuid);

            // check for a transposed source policy with different target guid
            if (null == destPolicy) {
                if (srcPolicy.getIsTransposed() == 1) {
                    // loop through all transposed target policies looking for
                    // matching collection name
                    String collName = srcPolicy.getCollName();
                    for (Iterator j = destPolicies.keySet().iterator(); j.hasNext();) {
                        String pName = (String)j.next();
                        if (pName.endsWith(collName)) {
                            Policy tempDestPolicy = (Policy)destPolicies.get(pName);
                            if (tempDestPolicy.getIsTransposed() == 1 && tempDestPolicy.getCollName().equals(collName)) {
                                destPolicy = tempDestPolicy;
                                onlyDestPolicies.remove(pName);
                                break;
                            }
                        }
                    }
                }
            } else {
                onlyDestPolicies.remove(policyGuid);
            }
            // compare the two policies
            PolicyDiff pDiff = new PolicyDiff(srcPolicy, destPolicy, compareOption, audit, result);
            // applicable only if the policy guid is a metric column of the target
            if(srcPolicy != null){
            String s=srcPolicy.getPolicyGuid();
            boolean val=tgtMets.get(s)!=null;
            pDiff.setIsApplicable(val);
            }
            if(null!=srcOtherCollItems && null != srcPolicy && srcOtherCollItems.contains(srcPolicy.getMetricName())){
                pDiff.setOtherCollItem(true);
            }
            // Only diffs with presence 0 or 1 are kept; any other presence value is left out of
            // the result.
            if (pDiff.getPresence() == 0 || pDiff.getPresence() == 1) {
                result.addPolicyDiff(pDiff);
            }
        }       
        // Record policies only in the destination that differ from target
        if (audit && onlyDestPolicies.size() > 0) {
            for (Iterator i = onlyDestPolicies.keySet().iterator(); i.hasNext();) {
                String policyGuid = (String)i.next();
                Policy srcPolicy = (Policy)srcPolicies.get(policyGuid);
                Policy destPolicy = (Policy)destPolicies.get(policyGuid);
                PolicyDiff pDiff = new PolicyDiff(srcPolicy, destPolicy, compareOption, audit, result);
                if(null!=destOtherCollItems && null != destPolicy && destOtherCollItems.contains(destPolicy.getMetricName())){
                    pDiff.setOtherCollItem(true);
                }
                result.addPolicyDiff(pDiff);
            }
        }

        // Rule: The only time Prevent_Override customization can be applied to
        // target is if the Prevent_Override evaluates as different
        if (!audit) {
            result.sortPolicyList();
            for (Iterator i = result.getPolicyList().iterator(); i.hasNext();) {
                PolicyDiff pDiff = (PolicyDiff)i.next();
                if (pDiff.getPreventOverride() == 1) {
                    CollectionDiff collDiff = pDiff.getCollectionDiff();
                    if (null == collDiff) {
                        continue;
                    }
                    collDiff.setIsDiff(false);
                }
            }
        }

        // Rule: When a collection schedule is diff, all policies associated
        // with that collection are diff
        HashSet diffingCollections = new HashSet();
        // Collects the collection diffs that still differ after the prevent-override clearing, so
        // a collection cleared by that rule doesn't spread.
        Map collMap = result.getCollectionDiffMap();
        for (Iterator i = collMap.keySet().iterator(); i.hasNext();) {
            CollectionDiff collDiff = (CollectionDiff)collMap.get(i.next());
            if (collDiff.getIsDiff()) {
                diffingCollections.add(collDiff);
            }
        }
        for (Iterator i = result.getPolicyList().iterator(); i.hasNext();) {
            PolicyDiff pDiff = (PolicyDiff)i.next();
            CollectionDiff cDiff = pDiff.getCollectionDiff();
            if (null != cDiff && diffingCollections.contains(cDiff) && pDiff.getPreventOverride() == 0
                    && pDiff.getIsApplicable()) {
                pDiff.setIsDiff(true);
                // Rule: When diffs have been identified, we need to render all
                // of the customizable parts of the policy
                pDiff.setAllConfigDiffs(1);
            }
        }

        return result;
    } 
 
    /**
     * A short-circuit check with a different signature from Object.equals, so it doesn't override
     * it. It returns false at the first policy diff, and at the first non-deleted transposed or
     * extension policy that exists on one side only. It also returns false when a collection still
     * differs after the prevent-override clearing. Entries that exist only in dest are never
     * iterated. Other-collection items of both sides are combined, using this instance's field.
     */
    public boolean equals(HttpServletRequest request, Connection conn, MonitoringSettings dest, String targetType, String targetGuid, int compareOption){
            MonitoringSettings src = this;
        // initialize the resulting object
        MonitoringSettingsDiff result = new MonitoringSettingsDiff(request, conn, targetType, targetGuid);
        
        // Unlike compareTo, the other-collection items of both sides go into one list and are
        // checked against either policy.
        List<String> combOtherCollItems=new ArrayList<String>();
        if(null!=otherCollItems)
            combOtherCollItems.addAll(otherCollItems);
        if(null!=dest.getOtherCollItems())
            combOtherCollItems.addAll(dest.getOtherCollItems());

        // compute the list of the diffing collections
        Map srcCollections = src.getCollectionMap();
        Map destCollections = dest.getCollectionMap();
        for (Iterator i = srcCollections.keySet().iterator(); i.hasNext();) {
            String collectionGuid = (String)i.next();
            CollectionConfig srcCollection = (CollectionConfig)srcCollections.get(collectionGuid);
            CollectionConfig destCollection = (CollectionConfig)destCollections.get(collectionGuid);
            // check for a transposed source collection with different target
            // guid
            if (null == destCollection) {
                if (srcCollection.getIsTransposed() == 1) {
                    // loop through all transposed target collections looking
                    // for matching collection name
                    String collName = srcCollection.getCollName();
                    for (Iterator j = destCollections.keySet().iterator(); j.hasNext();) {
                        String cName = (String)j.next();
                        if (cName.endsWith(collName)) {
                            CollectionConfig tempDestCollection = (CollectionConfig)destCollections.get(cName);
                            if (tempDestCollection.getIsTransposed() == 1 && tempDestCollection.getCollName()
                                    .equals(collName)) {
                                destCollection = tempDestCollection;
                                break;
                            }
                        }
                    }
                }
            }
            result.setCollectionDiff(srcCollection.getCollName(), new CollectionDiff(srcCollection, destCollection));
        }

        // compute the list of the diffing policies
        Map srcPolicies = src.getPolicyMap();
        Map destPolicies = dest.getPolicyMap();

        for (Iterator i = srcPolicies.keySet().iterator(); i.hasNext();) {
            String policyGuid = (String)i.next();

            Policy srcPolicy = (Policy)srcPolicies.get(policyGuid);
            Policy destPolicy = (Policy)destPolicies.get(policyGuid);

            // check for a transposed source policy with different target guid
            if (null == destPolicy) {
                if (srcPolicy.getIsTransposed() == 1) {
                    // loop through all transposed target policies looking for
                    // matching collection name
                    String collName = srcPolicy.getCollName();
                    for (Iterator j = destPolicies.keySet().iterator(); j.hasNext();) {
                        String pName = (String)j.next();
                        if (pName.endsWith(collName)) {
                            Policy tempDestPolicy = (Policy)destPolicies.get(pName);
                            if (tempDestPolicy.getIsTransposed() == 1 && tempDestPolicy.getCollName().equals(collName)) {
                                destPolicy = tempDestPolicy;
                                break;
                            }
                        }
                    }
                }
            }
            // compare the two policies
            PolicyDiff pDiff = new PolicyDiff(srcPolicy, destPolicy, compareOption, false, result);
            if((null!=srcPolicy && combOtherCollItems.contains(srcPolicy.getMetricName()))||
               (null!=destPolicy && combOtherCollItems.contains(destPolicy.getMetricName()))){
                pDiff.setOtherCollItem(true);
            }
            // Fails on any real difference, and also on a policy with presence 1 that isn't marked
            // for delete and is either transposed or a metric extension.
            if (pDiff.getIsDiff() || (pDiff.getPresence() == 1 && pDiff.getToDelete() != 1 && (pDiff.getIsTransposed() == 1||pDiff.getIsMetricExtension()))) {
                return false;
            }
            if (pDiff.getPresence() == 0 || pDiff.getPresence() == 1) {
                result.addPolicyDiff(pDiff);
            }
        }       
        

        // Rule: The only time Prevent_Override customization can be applied to
        // target is if the Prevent_Override evaluates as different
        result.sortPolicyList();
        for (Iterator i = result.getPolicyList().iterator(); i.hasNext();) {
            PolicyDiff pDiff = (PolicyDiff)i.next();
            if (pDiff.getPreventOverride() == 1) {
                CollectionDiff collDiff = pDiff.getCollectionDiff();
                if (null == collDiff) {
                    continue;
                }
                collDiff.setIsDiff(false);
            }
        }

        // Rule: When a collection schedule is diff, all policies associated
        // with that collection are diff
        Map collMap = result.getCollectionDiffMap();
        for (Iterator i = collMap.keySet().iterator(); i.hasNext();) {
            CollectionDiff collDiff = (CollectionDiff)collMap.get(i.next());
            if (collDiff.getIsDiff()) {
                // Any collection still differing at this point makes the settings unequal,
                // whatever the policies showed.
                return false;
            }
        }

         return true;
    }


    /**
     * Doesn't touch the sorted flag, so a list set while the flag is true is returned by
     * getPolicyList as it is.
     */
    public void setPolicyList(List policyList)
    {
        this.policyList = policyList;
    }

    /**
     * Sorts lazily: when the flag is false, the list is rebuilt as a LinkedList of the current
     * policy values, ordered by PolicyOrderComparator, and the flag is set. When the flag is true,
     * the cached list is returned unchanged even if the map was edited directly.
     */
    public void sortPolicyMap()
    {
        if(isSortedPolicyList())
        {
            return;
        } else
        {
            policyList = new LinkedList(m_policyMap.values());
            Collections.sort(policyList, new PolicyOrderComparator());
            setSortedPolicyList(true);
            return;
        }
    }

    /**
     * Always goes through sortPolicyMap, so after any add or remove method the list shows the
     * current map.
     */
    public List getPolicyList()
    {
        sortPolicyMap();
        return policyList;
    }

    public void setSortedPolicyList(boolean sortedPolicyList)
    {
        this.sortedPolicyList = sortedPolicyList;
    }

    public boolean isSortedPolicyList()
    {
        return sortedPolicyList;
    }

    public void setLoggedInUserID(String loggedInUserID)
    {
        m_loggedInUserID = loggedInUserID;
    }

    public String getLoggedInUserID()
    {
        return m_loggedInUserID;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    private void processRemovedCAs(HttpServletRequest request, Connection conn, String name, String type, int theContext)
        throws SQLException
    {
        int caScope = getCAScope(theContext);
        String jobIDArray[] = getNoRefRemovedCAs();
        deleteNoRefCAs(request, conn, caScope, jobIDArray, name, type);
    }

    /**
     * Context 0 maps to scope 1, context 1 to scope 2, and every other context to 0;
     * deleteNoRefCAs does nothing when the scope is 0.
     */
    private int getCAScope(int theContext)
    {
        int caScope = 0;
        if(theContext == 0)
            caScope = 1;
        else
        if(theContext == 1)
            caScope = 2;
        return caScope;
    }

    /**
     * Picks the job ids of removed actions that are still among the loaded actions and whose
     * reference count has fallen to 0 or below.
     */
    private String[] getNoRefRemovedCAs()
    {
        Iterator iterator = m_removedCAs.keySet().iterator();
        ArrayList jobIds = new ArrayList();
        String jobIDArray[] = new String[1];
        while(iterator.hasNext()) 
        {
            String removedName = (String)iterator.next();
            CorrectiveAction removed = m_removedCAs.get(removedName);
            String jobId = removed.getJobID();
            if(jobId != null && m_correctiveActionMap.containsKey(jobId) && removed.getCaReferenceCount() <= 0)
                jobIds.add(jobId);
        }
        jobIDArray = (String[])jobIds.toArray(jobIDArray);
        return jobIDArray;
    }

    /**
     * forceCADelete is 1 only when the request parameter is exactly "Yes". Two procedures run in
     * order on the same arguments: set_ca_ref_count with the job id array and a final 0, then
     * delete_noref_cas with the force flag. The statement is closed between the calls and again in
     * finally, so a failure in either call still closes it.
     */
    private void deleteNoRefCAs(HttpServletRequest request, Connection conn, int scope, String jobIDArray[], String name, String type)
        throws SQLException
    {
        int forceCADelete = 0;
        String forceCADeleteText = request.getParameter("forceCADelete");
        if("Yes".equals(forceCADeleteText))
            forceCADelete = 1;
        if(scope > 0 && jobIDArray.length > 0)
        {
            String sql = "BEGIN EM_JOB_OPS.set_ca_ref_count(?,?,?,?,?); END;";
            OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(sql);
            int bindIndex = 0;
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_GUID_ARRAY", jobIDArray);
            stmt.setString(++bindIndex, name);
            stmt.setString(++bindIndex, type);
            stmt.setInt(++bindIndex, scope);
            stmt.setInt(++bindIndex, 0);
            try
            {
                stmt.execute();
                oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
                bindIndex = 0;
                sql = "BEGIN EM_JOB_OPS.delete_noref_cas(?,?,?,?); END;";
                stmt = (OracleCallableStatement)conn.prepareCall(sql);
                stmt.setString(++bindIndex, name);
                stmt.setString(++bindIndex, type);
                stmt.setInt(++bindIndex, scope);
                stmt.setInt(++bindIndex, forceCADelete);
                stmt.execute();
            }
            finally
            {
                oracle.sysman.util.jdbc.JDBCUtil.close(stmt);
            }
        }
    }

    public void setOtherCollItems(List<String> otherCollItems)
    {
        this.otherCollItems = otherCollItems;
    }

    public List<String> getOtherCollItems()
    {
        return otherCollItems;
    }

     /**
      * Holds one metric group's highest version, its status and its delete mark for
      * meVersionsList. Being an inner class, each instance also holds a reference to its
      * MonitoringSettings.
      */
     private class MetricExtDetails {
        private int status = 0;
        private int version = 0;
        private String metricName = null;
        private boolean markedForDelete = false;
        
        public MetricExtDetails (String metricName,int version,int status){
            this.status=status;
            this.version=version;
            this.metricName=metricName;
        }
        
        public void setStatus(int status){
            this.status=status;
        }
        
        public int getStatus(){
            return status;
        }

        public void setVersion(int version){
            this.version=version;
        }

        public int getVersion(){
            return version;
        }

        public void setMetricName(String metricName){
            this.metricName=metricName;
        }

        public String getMetricName(){
            return metricName;
        }

        public void setMarkedForDelete(boolean markedForDelete){
            this.markedForDelete=markedForDelete;
        }

        public boolean isMarkedForDelete(){
            return markedForDelete;
        }

    }

    /**
     * Set to true by initPolicy when any extension has a newer production version; nothing in this
     * class sets it back to false.
     */
    public boolean isNewerMEAvailable()
    {
        return newerMEAvailable;
    }

    public void setNewerMEAvailable(boolean newerMEAvailable)
    {
        this.newerMEAvailable = newerMEAvailable;
    }

    /**
     * Keyed by policy guid joined to the collection name, which is empty for non-transposed
     * policies.
     */
    private Map m_policyMap;
    /**
     * Same key scheme as m_policyMap, built from metric guid and collection name.
     */
    private Map m_collectionMap;
    private Map m_triggeredCollections;
    /**
     * Loaded actions keyed by job id, plus unsaved ones under "newN" keys from
     * addNewCorrectiveAction.
     */
    private Map m_correctiveActionMap;
    private Map m_createdCAs;
    private Map m_modifiedCAs;
    /**
     * Keyed by CA name; getNoRefRemovedCAs reads the job id and reference count of each.
     */
    private Map<String,CorrectiveAction> m_removedCAs;
    /**
     * Filled by addPolicies with the warning and critical actions of every merged policy, keyed by
     * CA name; saveCAs reads it when not creating.
     */
    private Map m_importedCAs;
    /**
     * Starts at 0 and goes up once per addNewCorrectiveAction call.
     */
    private int m_alternativeKeyIndex;
    private List m_attachedMexts;
    private List<String> m_jobTypes;
    private boolean m_hasRemote;
    private List<String> otherCollItems;
    private static final Category m_log;
    /**
     * Set only by the addPolicies and addNMMPolicies overloads that take a connection.
     */
    private OracleConnection conn;
    /**
     * Set by init before loading; addApplicableSystemMEPolcies uses it for the CCS lookup.
     */
    private String targetType;
    /**
     * The cached sorted view of m_policyMap's values; valid only while sortedPolicyList is true.
     */
    private List<Policy> policyList;
    /**
     * Initialized at declaration, so the methods that read it are safe to call before init. It is
     * keyed by metric group name.
     */
    private Map<String,MetricExtDetails> meVersionsList = new HashMap<String,MetricExtDetails>();
    private boolean sortedPolicyList;
    private String m_loggedInUserID;
    private boolean ignoreMEInDraftMode;
    private boolean hasMEInDraftMode;
    private String m_displayLabel;
    private String m_descriptionLabel;
    /**
     * The draft status value; initPolicy tests the same value as a literal when it skips draft
     * extension rows.
     */
    public static final int ME_IN_DRAFT_STATUS = 1;
    public static final int ME_IN_PUBLISH_STATUS = 2;
    private boolean newerMEAvailable;

    /**
     * Creates the log4j category for this class once, when the class loads.
     */
    static 
    {
        m_log = Category.getInstance(oracle.sysman.eml.metrics.target.MonitoringSettings.class);
    }

}
