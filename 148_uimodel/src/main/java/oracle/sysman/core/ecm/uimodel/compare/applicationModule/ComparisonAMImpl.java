package oracle.sysman.core.ecm.uimodel.compare.applicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonAM;
import oracle.sysman.core.ecm.uimodel.compare.view.ComparisonConfigEntityVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.ConfigTemplateVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.LatestSnapshotsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetTypesWithSnapsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TargetsVOImpl;
import oracle.sysman.core.ecm.uimodel.compare.view.TopLevelTableVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.IComparisonAMImpl;

public class ComparisonAMImpl extends EMApplicationModuleImpl implements ComparisonAM, IComparisonAMImpl
{
  /**
   * The four placeholders are bound positionally by the caller of
   * ECM_COMPARISON.GET_SYSTEM_MEMBER_ROWS.
   */
  private static final String SYS_MEM_TARGET_TYPES_SQL = "SELECT distinct m.DEST_EO.TYPE FROM table(cast(ECM_COMPARISON.GET_SYSTEM_MEMBER_ROWS( ?, ?, ?, ?) as EM_ECM_COMP_SYS_ROWS)) m";
  /**
   * Walks the system rules from the given system type through nested subsystems. If any rule has
   * member type '*', every target type is returned in place of the listed ones.
   */
  private static final String SYS_MEM_TARGET_TYPES_WITHOUT_REFT_SQL = "with member_target_types AS (SELECT unique system_type, dest_me_type FROM SYSMAN.em_system_rules r WHERE r.system_meta_ver = (SELECT MAX(system_meta_ver) FROM em_system_defs WHERE system_type=r.system_type) START WITH system_type = ? CONNECT BY NOCYCLE PRIOR dest_me_type = system_type AND PRIOR pull_sub_system = 1 ), has_all_types AS ( SELECT count(*) as has_all FROM member_target_types WHERE dest_me_type = '*' AND ROWNUM = 1 ) SELECT UNIQUE dest_me_type as member_type FROM member_target_types WHERE EXISTS (SELECT 1 FROM has_all_types WHERE has_all = 0) UNION ALL SELECT target_type AS member_type FROM mgmt_target_types where exists (select 1 from has_all_types where has_all = 1) ";
  private static final String ALL_TARGET_TYPES_SQL = "SELECT TARGET_TYPE FROM MGMT_TARGET_TYPES";
  private static final String CHECK_AND_CREATE_CONFIG_ENTITY = "begin ECM_COMPARISON.checkAndCreateConfigEntity(p_target_name => ?, p_target_type => ?, p_snapshot_guid => ? ); end;";
  private static final String TEMPLATE_ID_CHECK_SQL = "select 1 from em_ecm_config_template where template_id = ?";
  private static final String TEMPLATE_USAGE_EXCEPTION_MSG_KEY = "TEMPLATE_USAGE_EXCEPTION_MSG";
  private static final String GET_TEMPLATES_EXCEPTION_MSG_KEY = "GET_TEMPLATES_EXCEPTION_MSG_KEY";
  private static final String SUBMIT_COMPARE_JOB_EXCEPTION = "SUBMIT_COMPARE_JOB_EXCEPTION";
  private static final String EXPORT_COMPARE_TEMPLATE_EXCEPTION = "EXPORT_COMPARE_TEMPLATE_EXCEPTION";
  private static final String IMPORT_COMPARE_TEMPLATE_EXCEPTION = "IMPORT_COMPARE_TEMPLATE_EXCEPTION";
  private static final String IMPORT_DEFAULT_COMPARE_TEMPLATE_EXCEPTION = "IMPORT_DEFAULT_COMPARE_TEMPLATE_EXCEPTION";
  private static final String IMPORT_ORACLE_PROVIDED_COMPARE_TEMPLATE_EXCEPTION = "IMPORT_ORACLE_PROVIDED_COMPARE_TEMPLATE_EXCEPTION";
  private static final String DELIMITER = ";";
  private static final String COMMA = ",";
  private static final String INVALID_TEMPLATE_ID_EXCEPTION = "INVALID_TEMPLATE_ID_EXCEPTION";
  private static final Logger s_log = Logger.getLogger(ComparisonAMImpl.class.getName());
  private static final int STATUS_SAVE_ONLY_DIFF = 1;

  private String launchCompareResultId = null;
  private String launchCompConfigResultId = null;
  private String launchSystemContext = null;
  private String launchJobExecId = null;
  private boolean _isEditingTemplate;

  public String getLaunchCompareResultId()
  {
    return launchCompareResultId;
  }

  /**
   * True only when both the compare-result id and the job execution id are non-empty; either one
   * alone is not enough.
   */
  public boolean isLaunchedFromCompResults()
  {
    String crId = getLaunchCompareResultId();
    String jobId = getLaunchJobExecId();
    return crId != null && !crId.isEmpty() && jobId != null && !jobId.isEmpty();
  }


  /**
   * Resets all four launch fields together, so no id from an earlier launch carries into the next
   * flow.
   */
  private void clearLaunchContext()
  {
    launchCompareResultId     = null;
    launchCompConfigResultId  = null;
    launchSystemContext       = null;
    launchJobExecId           = null;
  }
  
  /**
   * Besides clearing the launch context, this drops the single-template filter so all templates
   * are listed again. It also resets the target-type filter to "%", which matches every type.
   */
  public void beforeLaunchManageTemplates()
  {
    
    clearLaunchContext();
     
    //- Clear the ad-hoc query to the Template VO filtering only on templateId
    ConfigTemplateVOImpl ctvo = this.getConfigTemplateVO();
    // The template id is cleared and the criteria removed together; clearing only one would leave
    // the VO filtered.
    ctvo.settemplateId(null);
    ctvo.removeApplyViewCriteriaName("ConfigTemplateByIdVOCriteria");

    //execute the query
    ctvo.executeQuery();

    //- Clear the ad-hoc query to the Target Type VO to "%" for the 'Manage Tempplates' mode 
    TopLevelTableVOImpl vo = this.getTopLevelTableVO();
    vo.settargettype("%");
    vo.executeQuery();
  }
 
  public void clearLaunchContextManageToEdit()
  {
    clearLaunchContext();
  }

  /**
   * Does the same reset as beforeLaunchManageTemplates, so the compare-results page does not see a
   * VO still filtered to one template.
   */
  public void clearLaunchContextBeforeGoingBackToCompResults()
  {
    clearLaunchContext();

    //- Clear the ad-hoc query to the Template VO filtering only on templateId
    ConfigTemplateVOImpl ctvo = this.getConfigTemplateVO();
    ctvo.settemplateId(null);
    ctvo.removeApplyViewCriteriaName("ConfigTemplateByIdVOCriteria");

    //execute the query
    ctvo.executeQuery();

    //- Clear the ad-hoc query to the Target Type VO to "%"
    TopLevelTableVOImpl vo = this.getTopLevelTableVO();
    vo.settargettype("%");
    vo.executeQuery();
  }

  public String getLaunchSystemContext()
  {
    return launchSystemContext;
  }

  public String getLaunchJobExecId()
  {
    return launchJobExecId;
  }



  public LatestSnapshotsVOImpl getFirstLatestSnapshotsVO()
  {
    return (LatestSnapshotsVOImpl)findViewObject("FirstLatestSnapshotsVO");
  }

  public LatestSnapshotsVOImpl getSecondLatestSnashotsVO()
  {
    return (LatestSnapshotsVOImpl)findViewObject("SecondLatestSnashotsVO");
  }

  public EMViewObjectImpl getFirstSavedSnapshotsVO()
  {
    return (EMViewObjectImpl)findViewObject("FirstSavedSnapshotsVO");
  }

  public EMViewObjectImpl getSecondSavedSnapshotsVO()
  {
    return (EMViewObjectImpl)findViewObject("SecondSavedSnapshotsVO");
  }

  public TargetTypesWithSnapsVOImpl getTargetTypesWithSnapsVO()
  {
    return (TargetTypesWithSnapsVOImpl)findViewObject("TargetTypesWithSnapsVO");
  }

  public EMViewObjectImpl getComparisonVO()
  {
    return (EMViewObjectImpl)findViewObject("ComparisonVO");
  }

  public EMViewObjectImpl getComparisonConfigsVO()
  {
    return (EMViewObjectImpl)findViewObject("ComparisonConfigsVO");
  }

  public TargetsVOImpl getTargetsVO()
  {
    return (TargetsVOImpl)findViewObject("TargetsVO");
  }

  /**
   * Rows match only when name and type are equal and non-null and the guids are equal, where two
   * null guids count as equal. A null row never matches.
   */
  private boolean checkRowSignaturesMatch(Row eRow, String tname, String ttype, Raw configGuid)
  {
    if(eRow == null)
    {
      return false;
    }
    boolean matched = false;
    String rowTargetName = (String) eRow.getAttribute("TargetName");
    String rowTargetType = (String) eRow.getAttribute("TargetType");
    Raw rowConfigGuid = (Raw) eRow.getAttribute("ConfigGuid");
    
    if( rowTargetName != null && rowTargetName.equals(tname) &&
        rowTargetType != null && rowTargetType.equals(ttype) &&
        (
          (configGuid == null && rowConfigGuid == null ) ||
          (configGuid != null && configGuid.equals(rowConfigGuid)) 
        )                                        
      )
    {
      matched = true;
    }
     
    return matched;
  }

  /**
   * When no row exists, the stored procedure is asked to check for or create one, and the lookup
   * is repeated once. The result can still be null, for example for a blank name or type.
   */
  public Row getFirstConfigEntityRow(String tname, String ttype, Raw configGuid)
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    Row r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    if( r == null)
    {
      checkAndCreateConfigEntityRow(tname, ttype, configGuid);
      r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    }
    return r;
  }

  /**
   * This is identical to the first-side lookup; both sides share the one ComparisonConfigEntityVO.
   */
  public Row getSecondConfigEntityRow(String tname, String ttype, Raw configGuid)
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    Row r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    if( r == null)
    {
      checkAndCreateConfigEntityRow(tname, ttype, configGuid);
      r = getConfigEntityRow(tname, ttype, configGuid, cceVO);
    }
    return r;
  }

  /**
   * Looks up the config-entity row for the target name, type and config guid, trying in turn a
   * criteria query, an alternate-key find (only when configGuid is non-null) and a scan of the
   * VO's in-memory rows, so that a row inserted but not yet posted is still found. Returns null
   * for a blank name or type, or when all three fail.
   */
  private Row getConfigEntityRow(String tname, String ttype, Raw configGuid, ComparisonConfigEntityVOImpl cceVO)
  {
    Row eRow = null;
    
    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : Looking for  tname, ttype, cGuid ="  + tname + ", " + ttype + ", " + configGuid);
   
    // Do not do anything with empty arguments.
    if(ttype == null || ttype.trim().length() == 0 || tname == null || tname.trim().length() == 0) return null;

    // Do the predicated based find
    cceVO.settargetName(tname);
    cceVO.settargetType(ttype);
    cceVO.setconfigGuid(configGuid);
    cceVO.setQueryMode(4);
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityVOCriteria");
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityNullConfigVOCriteria");
 
    ViewCriteria eVC = null;
    // A null guid needs its own criteria, since an equality predicate against null never matches.
    // Both criteria names are removed first, so only one is ever applied.
    if( configGuid != null)
    {
      eVC = cceVO.getViewCriteria("ComparisonConfigEntityVOCriteria");
    }
    else
    {
      eVC = cceVO.getViewCriteria("ComparisonConfigEntityNullConfigVOCriteria");
    }
    cceVO.applyViewCriteria(eVC);
    cceVO.executeQuery();
    
    if(cceVO.hasNext())
    {
      eRow = cceVO.first();
      // The first row is checked again against all three values, because a criteria match alone is
      // not taken as proof. A mismatch falls through to the next strategy rather than returning a
      // wrong row.
      if(checkRowSignaturesMatch(eRow, tname, ttype, configGuid))
      {
        if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : FOUND the CCE in DB");
        return eRow;
      }
      else
      {
        eRow = null;
      }
    }

    // Alternate key based find 
    if(eRow == null && configGuid != null )
    {
      // The key values are ordered name, type, guid and must match the attribute order of the
      // AltKeyCceVO key.
      Object[] keyValues = {tname, ttype, configGuid};
      Key key = new Key (keyValues);
      cceVO.setQueryMode(10);
      cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityVOCriteria");
      cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityNullConfigVOCriteria");
      cceVO.findByAltKey("AltKeyCceVO", key, 1, true);
      if(cceVO.hasNext())
      {
        eRow = cceVO.first();
        if(checkRowSignaturesMatch(eRow, tname, ttype, configGuid))
        {
          if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : FOUND uising ALT KEy");
          return eRow;
        }
        else
        {
          eRow = null;
        }
      }
      if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : NOT Found using ALTK");

    }

    // Final attempt - look through the unposted in memory cache for a match
    cceVO.settargetName(null);
    cceVO.settargetType(null);
    cceVO.setconfigGuid(null);
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityVOCriteria");
    cceVO.removeApplyViewCriteriaName("ComparisonConfigEntityNullConfigVOCriteria");
    cceVO.setQueryMode(10);
    cceVO.executeQuery();
    // This iterator is local, and the method returns from inside the loop on a match. The
    // closeRowSetIterator call below runs only on the not-found path.
    RowIterator ri = cceVO.createRowSetIterator(null);
    while(ri.hasNext())
    {
      Row voRow = ri.next();
      if(checkRowSignaturesMatch(voRow, tname, ttype, configGuid))
      {
        if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : FOUND in memory unposted cache");
        return voRow;
      }
    }
    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : NOT Found in MEM cache as well");

    cceVO.closeRowSetIterator();
    return null;
  }


  public Row createFirstConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid) 
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    return createConfigEntityRow(tname, ttype, targetGuid, configGuid, cceVO);
  }


  public Row createSecondConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid) 
  {
    ComparisonConfigEntityVOImpl cceVO = (ComparisonConfigEntityVOImpl)getComparisonConfigEntityVO();
    return createConfigEntityRow(tname, ttype, targetGuid, configGuid, cceVO);
  }


  /**
   * Inserts a new row into the VO without posting it, so it is found later only through the
   * in-memory scan in getConfigEntityRow. Returns null for a blank name or type, and no sequence
   * value is consumed in that case.
   */
  private Row createConfigEntityRow(String tname, String ttype, Raw targetGuid, Raw configGuid, ComparisonConfigEntityVOImpl cceVO)
  {
    Row eRow = null;

    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz : createConfigEntityRow enter ");
    
    // Do not do anything with empty arguments.
    if(ttype == null || ttype.trim().length() == 0 || tname == null || tname.trim().length() == 0) return null;

    NameValuePairs nvp = new NameValuePairs();

    //Assign the next sequence Id to the ConfigEntityId attribute of the Row
    oracle.jbo.domain.Number nextConfigEntityId = getNextSequenceId("EM_ECM_COMP_CONFIG_ENTITY_SEQ");
    nvp.setAttribute("ConfigEntityId", nextConfigEntityId);

    nvp.setAttribute("TargetName", tname);
    nvp.setAttribute("TargetType", ttype);

    //If the config guid is not null
    if (configGuid != null)
    {
      nvp.setAttribute("ConfigGuid",configGuid);
    }
    if (targetGuid != null)
    {
      nvp.setAttribute("TargetGuid",targetGuid);
    }
    eRow = cceVO.createAndInitRow(nvp);
    cceVO.insertRow(eRow);

    if(s_log.isFinestEnabled()) s_log.finest("ECM CompareWiz :  Create CCE (" + nextConfigEntityId +") with tname, ttype, cGuid ="  + tname + ", " + ttype + ", " + configGuid);
    return eRow;
  }

}
