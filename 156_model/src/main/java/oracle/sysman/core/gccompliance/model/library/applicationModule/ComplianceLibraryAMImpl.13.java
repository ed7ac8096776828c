package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierarchyOp;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleStateBean;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.LifeCycleStateVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.PlatformOsTargetPropertyFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.VersionVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.AddFiltersVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view.WLSTargetTypeFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.IncludeStandardVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgComplianceStandardReferenceVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.RuleEntityTypesAvailLOVVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{
  private static final Logger s_log = 
    Logger.getLogger(ComplianceLibraryAMImpl.class);
  @Persistable
  private String csgOperationType;
  @Persistable
  private List<Raw> deletedEntities;
  @Persistable
  private String csGuid;
  @Persistable
  private String csOperationType;
  @Persistable
  private List<EmCsHierarchyOp> operationNodes;
  @Persistable
  private List<Integer> ruleOpList;
  @Persistable
  private String csgGuid;
  @Persistable
  private String ruleGuid;
  @Persistable
  private String checkGuid;
  @Persistable
  private String repositoryMetricKeyColumns;
  @Persistable
  private int repositoryMetricKeyColumnsNumber;
  @Persistable
  private String ruleOperationType;
  @Persistable
  private int ruleType;
  @Persistable
  private String repositorySqlSource;
  @Persistable
  private Raw draftRuleGuid;
  @Persistable
  private Raw productionRuleGuid;
  @Persistable
  private int ruleTPFmodified;
  @Persistable
  private ViewObjectImpl entityTypesQueryVO;
  @Persistable
  private List<Key> addedRuleFacetList;
  @Persistable
  private List<NameValuePairs> removedRuleFacetList;
  @Persistable
  private List<Key> addedRuleFilterList;
  @Persistable
  private List<NameValuePairs> removedRuleFilterList;
  @Persistable
  private List<Key> addedRuleObsTypeList;
  @Persistable
  private List<NameValuePairs> removedRuleObsTypeList;
  @Persistable
  private Map<String, NameValuePairs> removedRuleMap;
  @Persistable
  private boolean needPostUpdate;

  public AddFiltersVOImpl getAddFiltersVO1() {
    return (AddFiltersVOImpl)findViewObject("AddFiltersVO1");
  }

public EMViewObjectImpl getAvailFiltersLOVVO1() {        
    return (EMViewObjectImpl)findViewObject("AvailFiltersLOVVO1");
    }
    public void setCsgOperationType(String csgOperationType)
    {
        // CREATELIKE is stored as CREATE, so later checks such as the hierarchy cleanup in
        // afterRollback treat both the same.
        if (csgOperationType != null && csgOperationType.equals("CREATELIKE"))
        {
            csgOperationType = "CREATE";
        }
        this.csgOperationType = csgOperationType;
    }
    public String getCsgOperationType()
    {
        return csgOperationType;
    }
    public void setDeletedEntities(List<Raw> deletedEntities)
    {
        this.deletedEntities = deletedEntities;
    }
    public List<Raw> getDeletedEntities()
    {
        // Lazily created so callers can add to the list without a null check; a null passed to the
        // setter is replaced on the next get.
        if (deletedEntities == null)
        {
            deletedEntities = new ArrayList<Raw>();
        }
        return deletedEntities;
    }
    public void setCsGuid(String csGuid)
    {
        this.csGuid = csGuid;
    }
    public String getCsGuid()
    {
        return csGuid;
    }
    public void setCsOperationType(String csOperationType)
    {
        // CREATELIKE is stored as CREATE, so afterRollback also deletes the hierarchy of a
        // standard created by copying.
        if (csOperationType != null && csOperationType.equals("CREATELIKE"))
        {
            csOperationType = "CREATE";
        }
        this.csOperationType = csOperationType;
    }
    public String getCsOperationType()
    {
        return csOperationType;
    }
    public void setOperationNodes(List<EmCsHierarchyOp> operationNodes)
    {
        this.operationNodes = operationNodes;
    }
    public List<EmCsHierarchyOp> getOperationNodes()
    {
        if (operationNodes == null)
        {
            operationNodes = new ArrayList<EmCsHierarchyOp>();
        }
        return operationNodes;
    }
    public void setRuleOpList(List<Integer> ruleOpList)
    {
        this.ruleOpList = ruleOpList;
    }
    public List<Integer> getRuleOpList()
    {
        if (ruleOpList == null)
        {
            ruleOpList = new ArrayList<Integer>();
        }
        return ruleOpList;
    }
    public void setCsgGuid(String csgGuid)
    {
        this.csgGuid = csgGuid;
    }
    public String getCsgGuid()
    {
        return csgGuid;
    }
    public void setRuleGuid(String ruleGuid)
    {
        this.ruleGuid = ruleGuid;
    }
    public String getRuleGuid()
    {
        return ruleGuid;
    }
    public void setCheckGuid(String checkGuid)
    {
        this.checkGuid = checkGuid;
    }
    public String getCheckGuid()
    {
        return checkGuid;
    }
    public void setRepositoryMetricKeyColumns(String repositoryMetricKeyColumns)
    {
        this.repositoryMetricKeyColumns = repositoryMetricKeyColumns;
    }
    public String getRepositoryMetricKeyColumns()
    {
        return repositoryMetricKeyColumns;
    }
    public void setRepositoryMetricKeyColumnsNumber(int repositoryMetricKeyColumnsNumber)
    {
        this.repositoryMetricKeyColumnsNumber = repositoryMetricKeyColumnsNumber;
    }
    public int getRepositoryMetricKeyColumnsNumber()
    {
        return repositoryMetricKeyColumnsNumber;
    }

    public void setRuleOperationType(String ruleOperationType)
    {
        // For rule type 3, CREATELIKE is kept as is; afterRollback then matches neither CREATE nor
        // CREATEDRAFT and skips the post-update call. Call setRuleType before this setter, since
        // the mapping depends on the current rule type.
        if (ruleOperationType != null && (getRuleType() != 3))
        {
            if (ruleOperationType.equals("CREATELIKE"))
            {
                ruleOperationType = "CREATE";
            }
        }
        this.ruleOperationType = ruleOperationType;
    }
    public String getRuleOperationType()
    {
        return ruleOperationType;
    }
    public void setRuleType(int ruleType)
    {
        this.ruleType = ruleType;
    }
    public int getRuleType()
    {
        return ruleType;
    }
    public void setRepositorySqlSource(String repositorySqlSource)
    {
        this.repositorySqlSource = repositorySqlSource;
    }
    public String getRepositorySqlSource()
    {
        return repositorySqlSource;
    }

    public EmCsgComplianceStandardReferenceVOImpl getEmCsgComplianceStandardReferenceVO2() {
        return (EmCsgComplianceStandardReferenceVOImpl)findViewObject("EmCsgComplianceStandardReferenceVO2");
    }
    public RepositoryRuleMetricVOImpl getRepositoryRuleMetricVO1() {
        return (RepositoryRuleMetricVOImpl)findViewObject("RepositoryRuleMetricVO1");
        }

    public void setDraftRuleGuid(Raw draftRuleGuid)
    {
        this.draftRuleGuid = draftRuleGuid;
    }
    public Raw getDraftRuleGuid()
    {
        return draftRuleGuid;
    }

    public void setProductionRuleGuid(Raw productionRuleGuid)
    {
        this.productionRuleGuid = productionRuleGuid;
    }
    public Raw getProductionRuleGuid()
    {
        return productionRuleGuid;
    }

    public MgmtCsConfigStandardLibraryVOImpl getMgmtCsConfigStandardLibraryVO2() {
        return (MgmtCsConfigStandardLibraryVOImpl)findViewObject("MgmtCsConfigStandardLibraryVO2");
    }

    public LifeCycleStateVOImpl getLifeCycleStateVO1() {
        return (LifeCycleStateVOImpl)findViewObject("LifeCycleStateVO1");
    }

    public PlatformOsTargetPropertyFilterVOImpl getPlatformOsTargetPropertyFilterVO1() {
        return (PlatformOsTargetPropertyFilterVOImpl)findViewObject("PlatformOsTargetPropertyFilterVO1");
    }

    public VersionVOImpl getVersionVO1() {
        return (VersionVOImpl)findViewObject("VersionVO1");
    }

    public EMViewObjectImpl getEntityTypeOptionChoiceVO1() {
        return (EMViewObjectImpl)findViewObject("EntityTypeOptionChoiceVO1");
    }

    public EMViewObjectImpl getEntityTypeOptionVO1() {
        return (EMViewObjectImpl)findViewObject("EntityTypeOptionVO1");
    }

    public ApplicationModuleImpl getFacetLibraryAM()
    {
        return (ApplicationModuleImpl)findApplicationModule("FacetLibraryAM");
    }
    
    public TestViolationTableDefVOImpl getTestViolationTableDef1() {
        return (TestViolationTableDefVOImpl)findViewObject("TestViolationTableDef1");
    }
    
    public TestViolationTableVOImpl getTestViolationTable1() {
        return (TestViolationTableVOImpl)findViewObject("TestViolationTable1");
    }

    public TestViolationTableColumnsDefVOImpl getTestViolationTableColumnsDef1() {
        return (TestViolationTableColumnsDefVOImpl)findViewObject("TestViolationTableColumnsDef1");
    }

    public WLSTargetTypeFilterVOImpl getWLSTargetTypeFilterVO1() {
        return (WLSTargetTypeFilterVOImpl)findViewObject("WLSTargetTypeFilterVO1");
    }

    /**
     * One bean per session, kept in the session user data under a fixed key and created on first
     * use; afterRollback resets it rather than replacing it.
     */
    public CCCRuleStateBean getCCCRuleStateInstance() {
        CCCRuleStateBean stateBean = (CCCRuleStateBean)getSession().getUserData().get("CCCRULESTATEBEAN");
        if(stateBean == null) {
            stateBean = new CCCRuleStateBean();
            getSession().getUserData().put("CCCRULESTATEBEAN", stateBean);
        }
        return stateBean;
    }
    private void tableRefresh() {
        RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
        ruleVO.executeQuery();       
    }
    public EMViewObjectImpl getCCCRuleAssocWarningsVO1() {
        return (EMViewObjectImpl)findViewObject("CCCRuleAssocWarningsVO1");
    }

    public RuleEntityTypesAvailLOVVOImpl getRuleEntityTypesAvailLOVVO1() {
        return (RuleEntityTypesAvailLOVVOImpl)findViewObject("RuleEntityTypesAvailLOVVO1");
    }
    public MgmtCsConfigStandardLibraryVOImpl getMgmtCsConfigStandardLibrary1() {
        return (MgmtCsConfigStandardLibraryVOImpl)findViewObject("MgmtCsConfigStandardLibrary1");
    }

    public EmComplianceGroupLibraryVOImpl getEmComplianceGroupLibrary1() {
        return (EmComplianceGroupLibraryVOImpl)findViewObject("EmComplianceGroupLibrary1");
    }
    public EMViewObjectImpl getFacetPatternAllVO2() {
        return (EMViewObjectImpl)findViewObject("FacetPatternAllVO2");
    }

    public ViewLinkImpl getRuleFiltersSelectedToFacetPatternAllLink1() {
        return (ViewLinkImpl)findViewLink("RuleFiltersSelectedToFacetPatternAllLink1");
    }

    public EMViewObjectImpl getRuleTypeVO1() {
        return (EMViewObjectImpl)findViewObject("RuleTypeVO1");
    }

    @Override
    public void afterRollback(TransactionEvent e) {
        PreparedStatement st = null;
        Connection conn = null;
        String operationType = getRuleOperationType();
        String ruleguid = getRuleGuid();
        int ruleType = getRuleType();
        RuleEOImpl ruleEO = null;

        try {
            // The rollback has already undone the pending work, so a statement is created only to
            // borrow the transaction's JDBC connection; the SQL text "commit" is never executed
            // here.
            st = getDBTransaction().createPreparedStatement("commit",1);
            try
            {
              conn = st.getConnection();
            }
            catch (SQLException f)
            {
              s_log.warning("SQL Exception ",f);
              throw ComplianceUtil.setSQLException(f);
            }

            // A standard created in this transaction has its hierarchy removed directly and
            // committed on the borrowed connection, since the framework rollback does not undo it.
            if(csOperationType != null && csOperationType.equals("CREATE")) {
                deleteCsHierarchy(csGuid);
                conn.commit();
            }
            // Post-update runs only for rule type 3 and only when setNeedPostUpdate(true) was
            // called earlier; the flag is cleared at the end of this method on every successful
            // path.
            if(ruleType == 3 && this.needPostUpdate) {
            // The rule row must still exist after the rollback; a null guid or a missing row skips
            // the post-update and its commit.
            if (ruleguid != null &&
                CCCRuleOp.emRuleExists(conn, new Raw(ruleguid)))
            {
            // operationType is dereferenced without a null check, so a rule type 3 rollback with
            // needPostUpdate set and a null operation type throws NullPointerException. Types
            // other than CREATE and CREATEDRAFT reach the commit with no post-update.
            if (operationType.equals("CREATE")) {
                CompliancePostUpdate.rulePostUpdate(conn, ruleguid, ruleType,
                        CompliancePostUpdate.RulePostUpdateOp.CREATE, null, 1, null, this.getRepositorySqlSource(),
                        this.getRepositoryMetricKeyColumns(),this.getRepositoryMetricKeyColumnsNumber(),this.ruleTPFmodified);
            } else if (operationType.equals("CREATEDRAFT")) {
                // CREATEDRAFT requires getProductionRuleGuid() to be non-null, because it is
                // passed as the source rule guid string.
                CompliancePostUpdate.rulePostUpdate(conn, ruleguid, ruleType,
                        CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT,
                        this.getProductionRuleGuid().toString(), 1, null, this.getRepositorySqlSource(),
                        this.getRepositoryMetricKeyColumns(),this.getRepositoryMetricKeyColumnsNumber(),this.ruleTPFmodified);
            }
            conn.commit();
            }
            // Requeries the rule library so the table reflects the rows committed above.
            tableRefresh();
            }
        } catch (SQLException se) {
            s_log.warning("SQL Exception ",se);
            throw ComplianceUtil.setSQLException(se);
        } finally {
            // Only the statement is closed; the connection belongs to the transaction and stays
            // open.
            JDBCUtil.close(st);
        }
        
        // Cleanup runs after the JDBC work; if an SQLException is rethrown above, none of the
        // state below is reset and needPostUpdate stays set.
        super.afterRollback(e);
        resetMembers();
        clearKeywordLists();
        clearCCCAuditList();
        getCCCRuleStateInstance().reset();
        this.setNeedPostUpdate(false);
    }
    
    /**
     * Keeps the added list free of duplicate keys.
     */
    public void add2RuleFacets(Key key)
    {
        if(!getAddedRuleFacetList().contains(key))
            getAddedRuleFacetList().add(key);
    }
    
    /**
     * Null input is ignored. Duplicates are detected by the string form of RulefFacetId, so the
     * first pairs recorded for an id win and later ones are dropped. A pairs object without that
     * attribute throws NullPointerException.
     */
    public void removeFromRuleFacets(NameValuePairs nvp)
    {
        if(nvp == null)
        {
            return;
        }
        String facetId = ((oracle.jbo.domain.Number)nvp.getAttribute("RulefFacetId")).stringValue();
        
        for (Iterator it = getRemovedRuleFacetList().iterator(); it.hasNext();)
        {
            NameValuePairs row = (NameValuePairs)it.next();
            if (facetId.equals(((oracle.jbo.domain.Number)row.getAttribute("RulefFacetId")).stringValue()))
            {
                return;             
            }
        }
        getRemovedRuleFacetList().add(nvp);
    }
    
    /**
     * The getters are assumed to return non-null lists, so the fields are cleared directly; the
     * null checks only guard a getter that may return null.
     */
    public void clearRuleFacets()
    {
        if (getAddedRuleFacetList() != null)
            this.addedRuleFacetList.clear();
        if (getRemovedRuleFacetList() != null)
            this.removedRuleFacetList.clear();
    }
    
    public void add2RuleFilters(Key key)
    {
        if(!getAddedRuleFilterList().contains(key))
            getAddedRuleFilterList().add(key);
    }
    
    /**
     * Same rule as removeFromRuleFacets: the first entry per RulefFacetId is kept and null input
     * is ignored.
     */
    public void removeFromRuleFilters(NameValuePairs nvp)
    {
        if (nvp == null)
        {
            return;
        }
        String facetId = ((oracle.jbo.domain.Number)nvp.getAttribute("RulefFacetId")).stringValue();
        
        for (Iterator it = getRemovedRuleFilterList().iterator(); it.hasNext();)
        {
            NameValuePairs row = (NameValuePairs)it.next();
            if (facetId.equals(((oracle.jbo.domain.Number)row.getAttribute("RulefFacetId")).stringValue()))
            {
                return;             
            }
        }
        getRemovedRuleFilterList().add(nvp);
    }
    
    public void clearRuleFilters()
    {
        if (getAddedRuleFilterList() != null)
            this.addedRuleFilterList.clear();
        if (getRemovedRuleFilterList() != null)
            this.removedRuleFilterList.clear();
    }
 
    public void add2RuleObsTypes(Key key)
    {
        if(!getAddedRuleObsTypeList().contains(key))
            getAddedRuleObsTypeList().add(key);
    }
    
    /**
     * Entries are deduplicated by ObstypeDname, and the first one recorded wins. A null
     * ObstypeDname on the argument throws NullPointerException.
     */
    public void removeFromRuleObsTypes(NameValuePairs nvp)
    {
        if (nvp == null)
        {
            return;
        }
        String obsType = (String)nvp.getAttribute("ObstypeDname");
        
        for (Iterator it = getRemovedRuleObsTypeList().iterator(); it.hasNext();)
        {
            NameValuePairs row = (NameValuePairs)it.next();
            if (obsType.equals((String)row.getAttribute("ObstypeDname")))
            {
                return;             
            }
        }
        getRemovedRuleObsTypeList().add(nvp);
    }
    
    public void clearRuleObsTypes()
    {
        if (getAddedRuleObsTypeList() != null)
            this.addedRuleObsTypeList.clear();
        if (getRemovedRuleObsTypeList() != null)
            this.removedRuleObsTypeList.clear();
    }

    /**
     * Only the first pairs recorded per rule guid are kept, so the state from before any later
     * edits is preserved. Null keys and values are ignored.
     */
    public void add2RemovedRuleMap(String ruleGuid, NameValuePairs nvp)
    {
        if(ruleGuid == null || nvp == null)
            return;
        if(!getRemovedRuleMap().containsKey(ruleGuid))
            getRemovedRuleMap().put(ruleGuid, nvp);
    }
    
    public void clearRemovedRuleMap()
    {
        if (getRemovedRuleMap() != null)
            this.removedRuleMap.clear();
    }

    /**
     * Clears every pending add and remove list for facets, filters and observation types, plus the
     * removed rule map; afterRollback calls it so stale entries are not applied to the next
     * transaction.
     */
    public void clearCCCAuditList()
    {
        clearRuleFacets();
        clearRuleFilters();
        clearRuleObsTypes();
        clearRemovedRuleMap();
    }
    
    public void setNeedPostUpdate(boolean needPostUpdate) {
        this.needPostUpdate = needPostUpdate;
    }


    public void setEntityTypesQueryVO(ViewObjectImpl entityTypesQueryVO) {
        this.entityTypesQueryVO = entityTypesQueryVO;
    }

    public ViewObjectImpl getEntityTypesQueryVO() {
        return entityTypesQueryVO;
    }

    public EMViewObjectImpl getCsType1() {
        return (EMViewObjectImpl)findViewObject("CsType1");
    }

    public IncludeStandardVOImpl getIncludeStandardVO1() {
        return (IncludeStandardVOImpl)findViewObject("IncludeStandardVO1");
    }

    public EMViewObjectImpl getPlatform1() {
        return (EMViewObjectImpl)findViewObject("Platform1");
    }

}
