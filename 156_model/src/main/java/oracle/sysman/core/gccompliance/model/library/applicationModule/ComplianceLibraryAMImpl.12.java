package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.util.ArrayList;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternAllVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.AddFacetsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleEntityOptValVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleBindVarsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view.EmAgentSideRuleCheckDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgComplianceStandardReferenceVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgSubgroupVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.AvailObsTypeVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.EntityTypesAvaiLOVVOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCConstModel;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

// ---------------------------------------------------------------------
// ---    Application Module Implementation
// ---------------------------------------------------------------------
public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{
    private   static final Logger s_log =
        Logger.getLogger( ComplianceLibraryAMImpl.class );
    @Persistable
    private String targetType;

    /*
     * Clear internal members
     */
    private void resetMembers(){
        // Lists are reset to new empty lists rather than null, so later code can add to them
        // without a null check, while scalar values go back to null or false.
        setCsGuid( null );
        setCsOperationType( null );
        setCsgGuid( null );
        setCsgOperationType( null );
        setDeletedEntities( new ArrayList() );
        setRepositoryMetricKeyColumns( null );
        setRepositorySqlSource( null );
        setOperationNodes( new ArrayList() );
        setRuleGuid( null );
        setRuleOperationType( null );
        setRuleOpList( new ArrayList<Integer>() );
        setCmpDefIdList( new ArrayList<Long>() );
        setIsPatchRule(false);
    }

    /*
     * Clear internal keyword name value containers
     */
    private void clearKeywordLists(){
        // Each keyword list is set to null only when it is not already null, so an unset list is
        // left untouched.
        if ( getRuleKeywordCsvList() != null )
            setRuleKeywordCsvList( null );
        if ( getCsKeywordCsvList() != null )
            setCsKeywordCsvList( null );
        if ( getCsgKeywordCsvList() != null )
            setCsgKeywordCsvList( null );
    }

    /*
     * Container's getter 
     */
    public RuleLibraryVOImpl getRuleLibraryVO1() {
        // The string must match the view object instance name in the module definition, and the
        // cast requires that instance to be of this class.
        return (RuleLibraryVOImpl)findViewObject("RuleLibraryVO1");
    }

    /*
     * Container's getter 
     */
    public EmAgentSideRuleCheckDefVOImpl getEmAgentSideRuleCheckDefVO1() {
        return (EmAgentSideRuleCheckDefVOImpl)findViewObject("EmAgentSideRuleCheckDefVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibrayVOToEmAgentRuleCheckDefVOLink1() {
        // The string must match the view link instance name in the module definition.
        return (ViewLinkImpl)findViewLink("RuleLibrayVOToEmAgentRuleCheckDefVOLink1");
    }

    /*
     * Container's getter 
     */
    public RepositoryRuleVOImpl getRepositoryRuleVO1() {
        return (RepositoryRuleVOImpl)findViewObject("RepositoryRuleVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToRepositoryRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToRepositoryRuleVOLink1");
    }

    /*
     * Container's getter 
     */
    public RuleTargetPropFilterVOImpl getRuleTargetPropFilterVO1() {
        return (RuleTargetPropFilterVOImpl)findViewObject("RuleTargetPropFilterVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToRuleTargetPropFilterVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToRuleTargetPropFilterVOLink1");
    }

    /*
     * Container's getter 
     */
    public RuleViolCtxtDefVOImpl getRuleViolCtxtDefVO1() {
        return (RuleViolCtxtDefVOImpl)findViewObject("RuleViolCtxtDefVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToRuleViolCtxtDefVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToRuleViolCtxtDefVOLink1");
    }

    /*
     * Container's getter 
     */
    public RepositoryRuleBindVarsVOImpl getRepositoryRuleBindVarsVO1() {
        return (RepositoryRuleBindVarsVOImpl)findViewObject("RepositoryRuleBindVarsVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRepositoryRuleVOToRepositoryRuleBindVarsVOLink1() {
        return (ViewLinkImpl)findViewLink("RepositoryRuleVOToRepositoryRuleBindVarsVOLink1");
    }

    /*
     * Container's getter 
     */
    public RepositoryRuleParametersVOImpl getRepositoryRuleParametersVO1() {
        return (RepositoryRuleParametersVOImpl)findViewObject("RepositoryRuleParametersVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRepositoryRuleVOToRepositoryRuleParametersVOLink1() {
        return (ViewLinkImpl)findViewLink("RepositoryRuleVOToRepositoryRuleParametersVOLink1");
    }

    /*
     * Container's getter 
     */
    public RuleLibraryVOImpl getRuleReferenceVO1() {
        // This instance uses the same implementation class as RuleLibraryVO1 but is looked up
        // under its own name.
        return (RuleLibraryVOImpl)findViewObject("RuleReferenceVO1");
    }

    /*
     * Container's getter 
     */
    public EmCsgComplianceStandardReferenceVOImpl getEmCsgComplianceStandardReferenceVO1() {
        return (EmCsgComplianceStandardReferenceVOImpl)findViewObject("EmCsgComplianceStandardReferenceVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getEmCsgHierarchyVOToEmCsgComplianceStandardReferenceVOLink1() {
        return (ViewLinkImpl)findViewLink("EmCsgHierarchyVOToEmCsgComplianceStandardReferenceVOLink1");
    }

    /*
     * Container's getter 
     */
    public EmCsgSubgroupVOImpl getEmCsgSubgroupVO1() {
        return (EmCsgSubgroupVOImpl)findViewObject("EmCsgSubgroupVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getEmCsgHierarchyVOToEmCsgSubgroupVOLink1() {
        return (ViewLinkImpl)findViewLink("EmCsgHierarchyVOToEmCsgSubgroupVOLink1");
    }
    
    /*
     * Add Facets selected as primary facets
     */
    public boolean addSelectedRuleFacets(Key[] selectedFacet, Raw checkGuid)
    {
        // Stays true only if every selected key is processed without an exception; one failure
        // returns false, but the remaining keys are still added. An empty array returns true.
        boolean isAdded = true;
        RuleFacetVOImpl rulefacetVO = getRuleFacet1();
        // The facet query is run before the loop so the findByKey lookups below search freshly
        // fetched rows.
        rulefacetVO.executeQuery();
        int i = 0;
        Key pkey = null;
        String entityType;
        String targetType;
        String facetiname;
        for( Key key: selectedFacet )
        {
            Object[] vkv = key.getKeyValues();
            // Key values arrive as entity type, facet internal name, target type, but
            // createPrimaryKey takes entity type, target type, facet internal name, so the middle
            // two are swapped here.
            entityType = (String)vkv[0];
            targetType = (String)vkv[2];
            facetiname = (String)vkv[1];
            
            // Rebuilt for each key; this is the key used to look up the facet row, not the key of
            // the row inserted below.
            pkey = FacetEOImpl.createPrimaryKey(entityType,targetType,facetiname);
            try{
                // With no matching facet, findByKey returns an empty array and [0] throws; the
                // catch below logs it, marks the call failed and the loop moves on to the next
                // key.
                RuleFacetVORowImpl facetRow = (RuleFacetVORowImpl)rulefacetVO.findByKey(pkey, 1)[0];
                NameValuePairs nvp = new NameValuePairs();
                // The rule state is flagged as changed and given the facet id before the duplicate
                // check, so this also happens for a facet that is already selected.
                getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
                getCCCRuleStateInstance().addFacetInCCCRule(facetRow.getFacetId());
                nvp.setAttribute( "RulefFacetId",   facetRow.getFacetId() ) ;
                nvp.setAttribute( "RulefRuleGuid",  checkGuid) ;
                // A filter flag of 0 marks this row as a primary facet rather than a filter, and
                // primary facets are never inverted.
                nvp.setAttribute( "RulefIsFilter",  new oracle.jbo.domain.Number( 0 ));
                nvp.setAttribute( "RulefIsInverted",new oracle.jbo.domain.Number( 0 ));
                nvp.setAttribute( "FacetId",    facetRow.getFacetId()) ;
                nvp.setAttribute( "FacetDescription",   facetRow.getFacetDescription()) ;
                nvp.setAttribute( "FacetDname", facetRow.getFacetDname()) ;
                nvp.setAttribute( "FacetDescriptionNlsid",  facetRow.getFacetDescriptionNlsid()) ;
                nvp.setAttribute( "FacetDnameNlsid",    facetRow.getFacetDnameNlsid()) ;
                nvp.setAttribute( "FacetEtypeIname",    facetRow.getFacetEtypeIname()) ;
                nvp.setAttribute( "FacetTargetType",    facetRow.getFacetTargetType()) ;
                nvp.setAttribute( "FacetOwner", facetRow.getFacetOwner()) ;
                nvp.setAttribute( "FacetAuthor",    facetRow.getFacetAuthor()) ;
                // Fetch values for rulesUsingcountholder and PatternsCountHolder and push them into selectRuleFacetVo
                Integer rc = facetRow.getRulesUsingCount();
                Integer pc = facetRow.getPatternsCount();
                // A null count is shown as the string "0" rather than left empty, so the holder
                // attribute may hold either an Integer or a String.
                nvp.setAttribute( "displayrcountholder", rc != null ? rc : "0");
                nvp.setAttribute( "displaypcountholder", pc != null ? pc : "0");
                    
                RuleFacetsSelectedVOImpl selfacetsVO = getRuleFacetsSelectedVO1();
                Object[] keyvalues = new Object[2];
                keyvalues[0] = facetRow.getFacetId();
                keyvalues[1] = checkGuid;
                // The selected-facets key is facet id then rule guid, and -1 returns every match.
                // Any match means the facet is already selected and nothing is inserted.
                Row[] rowRet = selfacetsVO.findByKey(new Key(keyvalues),-1);
                // Only a new row is inserted and registered with add2RuleFacets, so selecting the
                // same facet twice leaves a single row.
                if (rowRet.length == 0)
                {
                RuleFacetsSelectedVORowImpl selfacetsRow =
                    (RuleFacetsSelectedVORowImpl)selfacetsVO.createAndInitRow(nvp);
                selfacetsVO.insertRow(selfacetsRow);
                add2RuleFacets(new Key(keyvalues));
                }
            } catch (Exception e)
            {
              s_log.warning("Add Facets Exception ",e);
              isAdded = false;
            }
           
        }
        return isAdded;
    }

    /*
     * Add Facets as rule filter
     */
    public boolean addSelectedRuleFilters( Key[] selectedFilter, Raw checkGuid, boolean isInvert)
    {
        // Runs the facet query first so each lookup in the loop sees current rows.
        RuleFacetVOImpl rulefacetVO = getRuleFacet1();
        rulefacetVO.executeQuery();
        Key pkey = null;
        String entityType;
        String facetiname;
        String targetType;
        boolean isAdded = true;
        for( Key key: selectedFilter )
        {
            Object[] vkv = key.getKeyValues();
            // The key value order is the same as for facets; createPrimaryKey again needs target
            // type before facet internal name.
            entityType = (String)vkv[0];
            facetiname = (String)vkv[1];
            targetType = (String)vkv[2];
            pkey = FacetEOImpl.createPrimaryKey(entityType, targetType, facetiname);
            try{
                // A missing filter facet throws here and is handled by the catch below, like the
                // facet case.
                RuleFacetVORowImpl filterRow = (RuleFacetVORowImpl)rulefacetVO.findByKey(pkey, 1)[0];
                NameValuePairs nvp = new NameValuePairs();
                getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
                getCCCRuleStateInstance().addFacetInCCCRule(filterRow.getFacetId());
                nvp.setAttribute( "RulefFacetId",   filterRow.getFacetId() ) ;
                nvp.setAttribute( "RulefRuleGuid",  checkGuid) ;
                // A filter flag of 1 marks this row as a filter, and the inverted flag is 1 only
                // when isInvert is true.
                nvp.setAttribute( "RulefIsFilter",  new oracle.jbo.domain.Number( 1 ));
                nvp.setAttribute( "RulefIsInverted",new oracle.jbo.domain.Number( isInvert ? 1 : 0 ));
                nvp.setAttribute( "FacetId", filterRow.getFacetId()) ;
                nvp.setAttribute( "FacetDescription", filterRow.getFacetDescription()) ;
                nvp.setAttribute( "FacetDname", filterRow.getFacetDname()) ;
                nvp.setAttribute( "FacetDescriptionNlsid", filterRow.getFacetDescriptionNlsid()) ;
                nvp.setAttribute( "FacetDnameNlsid", filterRow.getFacetDnameNlsid()) ;
                nvp.setAttribute( "FacetEtypeIname",    filterRow.getFacetEtypeIname()) ;
                nvp.setAttribute( "FacetTargetType",    filterRow.getFacetTargetType()) ;
                nvp.setAttribute( "FacetOwner",  filterRow.getFacetOwner()) ;
                nvp.setAttribute( "FacetAuthor", filterRow.getFacetAuthor()) ;
                Integer pc = filterRow.getPatternsCount();
                nvp.setAttribute( "displaypcountholder", pc != null ? pc : "0");
                
                RuleFiltersSelectedVOImpl selfiltersVO = getRuleFiltersSelectedVO1();
                Object[] keyvalues = new Object[2];
                // The selected-filters key is rule guid then facet id, the reverse of the
                // selected-facets key, and it must match that view object's key order.
                keyvalues[0] = checkGuid;
                keyvalues[1] = filterRow.getFacetId();

                Row[] rowRet = selfiltersVO.findByKey(new Key(keyvalues),-1);
                // Only a filter not yet selected is inserted and registered with add2RuleFilters.
                if ( rowRet.length == 0 )
                {
                    RuleFiltersSelectedVORowImpl selfilterRow =
                        (RuleFiltersSelectedVORowImpl)selfiltersVO.createAndInitRow(nvp);
                    selfiltersVO.insertRow(selfilterRow);
                    add2RuleFilters(new Key(keyvalues));
                }
                
            }
            catch(Exception e)
            {
                s_log.warning("Add Filters Exception ",e);
                isAdded = false;
            }
            // isAdded is never set back to true, so the count is refreshed after each key only
            // until the first failure; later keys are still added but do not refresh it.
            if ( isAdded ){
                //Update Selected Filters Count
                updateSelectedFiltersCount();
            } 
        }
        return isAdded;
    }

    /*
     * Remove all rows in range and requery the view object
     */
    private void removeRows(EMViewObjectImpl clrVO)
    {

        // Only rows in the current range are removed; rows outside the range are left as they are.
        Row[] allrows = clrVO.getAllRowsInRange();
        int i=0;
        for( i=0; i<allrows.length;i++)
            allrows[i].remove();
        // After the removals, the row set is emptied and the query re-run so the table shows what
        // is now stored rather than cached rows.
        clrVO.executeEmptyRowSet();
        clrVO.executeQuery();
    }

    /*
     * Refresh table contents
     */
    public void resetTables()
    {
        // Clears selected facets, observations and selected filters, then puts the current rule
        // row back to its default settings.
        EMViewObjectImpl selfacetsVO = getRuleFacetsSelectedVO1();
        removeRows(selfacetsVO);
        
        EMViewObjectImpl addObsVO = getCCCRuleObservationVO1();
        removeRows(addObsVO);
        EMViewObjectImpl selfiltersVO = getRuleFiltersSelectedVO1();
        removeRows(selfiltersVO);

        EMViewObjectImpl selsettingsVO = getCCCRuleVO1();
        // Requires a current row in the rule view object; without one, the setAttribute calls
        // below throw a NullPointerException.
        Row currSettings = selsettingsVO.getCurrentRow();
        currSettings.setAttribute("RuleCmintgIsAutorec", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleCmintgDoUpdateReq", new oracle.jbo.domain.Number(0));
        // The observation group timeout, maximum age and maximum observation count go back to
        // their CCCConstModel defaults, while the flags and timeouts below go back to 0.
        currSettings.setAttribute("RuleObsgroupIdleTimeout", CCCConstModel.OBS_TIMEOUT);
        currSettings.setAttribute("RuleObsgroupMaxAge", CCCConstModel.OBS_MAXAGE);
        currSettings.setAttribute("RuleObsgroupMaxObs", CCCConstModel.OBS_MAXOBS);
        currSettings.setAttribute("RuleCmintgIsAutorec", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleCmintgDoUpdateReq", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleSendInfoEvent", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleEmergExpireTimeout", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleDefaultBlankEndTime", new oracle.jbo.domain.Number(0));
    }

    /*
     * Container's getter 
     */
    public AvailObsTypeVOImpl getAvailObsTypeVO1() {
        return (AvailObsTypeVOImpl)findViewObject("AvailObsTypeVO1");
    }

    /*
     * Container's getter 
     */
    public EntityTypesAvaiLOVVOImpl getEntityTypesAvaiLOVVO1() {
        return (EntityTypesAvaiLOVVOImpl)findViewObject("EntityTypesAvaiLOVVO1");
    }

    /*
     * Container's getter 
     */
    public CCCRuleVOImpl getCCCRuleVO1() {
        return (CCCRuleVOImpl)findViewObject("CCCRuleVO1");
    }

    /*
     * Container's getter 
     */
    public AddFacetsVOImpl getAddFacetsVO1() {
        return (AddFacetsVOImpl)findViewObject("AddFacetsVO1");
    }

    /*
     * Container's getter 
     */
    public CCCRuleEntityOptValVOImpl getCCCRuleEntityOptValVO1() {
        return (CCCRuleEntityOptValVOImpl)findViewObject("CCCRuleEntityOptValVO1");
    }

    /*
     * Container's getter 
     */
    public CCCRuleObservationVOImpl getCCCRuleObservationVO1() {
        return (CCCRuleObservationVOImpl)findViewObject("CCCRuleObservationVO1");
    }

    /*
     * Container's getter 
     */
    public RuleFacetsSelectedVOImpl getRuleFacetsSelectedVO1() {
        return (RuleFacetsSelectedVOImpl)findViewObject("RuleFacetsSelectedVO1");
    }

  /*
     * Container's getter 
     */
      public FacetPatternAllVOImpl getFacetPatternAllVO1() {
          return (FacetPatternAllVOImpl)findViewObject("FacetPatternAllVO1");
      }


    /*
     * Container's getter 
     */
    public EMViewObjectImpl getRulesUsingVO1() {
        // Returned as the general EMViewObjectImpl type, so callers get no typed accessors for
        // this view object.
        return (EMViewObjectImpl)findViewObject("RulesUsingVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToCCCRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToCCCRuleVOLink1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToCCCRuleEntityOptValVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToCCCRuleEntityOptValVOLink1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToCCCRuleObservationVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToCCCRuleObservationVOLink1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToRuleFacetsSelectedVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToRuleFacetsSelectedVOLink1");
    }

    /*
     * Container's getter 
     */
      public ViewLinkImpl getRuleFacetsSelectedToFacetPatternAllLink1() {
          return (ViewLinkImpl)findViewLink("RuleFacetsSelectedToFacetPatternAllLink1");
      }
      
    /*
     * Container's getter 
     */
      public ViewLinkImpl getRuleFacetsSelectedVOTORulesUsingVOLink1() {
          return (ViewLinkImpl)findViewLink("RuleFacetsSelectedVOTORulesUsingVOLink1");
      }

    /*
     * Container's getter 
     */
    public RuleFiltersSelectedVOImpl getRuleFiltersSelectedVO1() {
        return (RuleFiltersSelectedVOImpl)findViewObject("RuleFiltersSelectedVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToRuleFiltersSelectedVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToRuleFiltersSelectedVOLink1");
    }

  

}
