/*
 * Builds the SQL text and bind values for a list of observation groups, joining each group row to
 * its standards, targets, entity type and rule, and filtering by the parameters held on this view
 * object. getCustomQuery assembles the statement and setCustomParameters fills its placeholders,
 * so both walk the same branches in the same order: a group guid, else a violation guid, else the
 * time range plus optional filters. Parameter values live in two stores, the variable manager and
 * the named where-clause params, reached through the typed accessors below; clearParameters resets
 * them all. Time columns are shifted by an hour offset before they are returned.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ObservationGroupVOImpl extends CCCViewObjectImplCursor
{
  /**
   * Shared by all instances and used only by printVariables.
   */
  private static Logger logger = null;

  static {
    logger = Logger.getLogger(ObservationGroupVOImpl.class);
  }

  /**
   * This is the default constructor.
   */
  public ObservationGroupVOImpl()
  {
    super();
  }

  /**
   * Per-user values (guids, times, user name) go in as ? placeholders. Language, country, offset
   * and row limit are written into the text directly. The placeholder order set here is the order
   * setCustomParameters must follow when it binds values.
   */
  protected String getCustomQuery()
  {
    StringBuffer query = new StringBuffer();
    // Language and country are pasted inside single-quoted SQL literals, so each quote is doubled
    // first; a null value is appended as the four letters null.
    String language = toLiteralText(getpLanguage());
    String country = toLiteralText(getpCountry());

    query.append("SELECT  /*TL_100601_ObservationGroupVO*/ \n");
    query.append("OBSGRP_GUID                   ,\n");

    // This test is repeated below and in setCustomParameters, and it picks the CS group mode: a
    // group guid is given and no root CS guid is. In that mode the full root columns come from the
    // csgrouprootcses inline view; otherwise the full root and root columns both read the group's
    // own root CS.
    if((getpCsGroupGuid()!=null && !getpCsGroupGuid().equals("")) && (getpRootCsGuid()==null || getpRootCsGuid().equals("")))
    {
      query.append("csgrouprootcses.full_root_cs_guid, csgrouprootcses.full_root_cs_name as full_root_cs_name,\n");
    }else
    {
      query.append("OBSGRP.OBSGRP_ROOT_CS_GUID as full_root_cs_guid,");
      // Each get_MESSAGE call gets the nlsid and plain display name of the joined row, the quoted
      // language and country, a category and a key such as em_ccc_DeletedFullRootCs. The category
      // here is POLICY, while the entity type call uses GCCOMPLIANCE_CCC and an empty key.
      query.append("  em_ccc_reporting.get_MESSAGE(rootcses.cs_dname_nlsid,'").append(language).append("','").append(country).append("','POLICY',rootcses.cs_dname,'").append("em_ccc_DeletedFullRootCs").append("') as full_root_cs_name,\n");
    }

    query.append("OBSGRP.OBSGRP_ROOT_CS_GUID as root_cs_guid,\n");
    query.append("em_ccc_reporting.get_MESSAGE(rootcses.cs_dname_nlsid,'").append(language).append("','").append(country).append("','POLICY',rootcses.cs_dname,'").append("em_ccc_DeletedRootCs").append("') as root_cs_name,\n");
    query.append("rootcses.author as root_cs_author,\n");
    query.append("rootcses.version as root_cs_version,\n");
    query.append("OBSGRP.OBSGRP_RQS_GUID as rqs_guid,\n");
    query.append("OBSGRP.OBSGRP_CS_GUID as cs_guid,\n");
    query.append("em_ccc_reporting.get_MESSAGE(rqses.cs_dname_nlsid,'").append(language).append("','").append(country).append("','POLICY',rqses.cs_dname,'").append("em_ccc_DeletedRQS").append("') as rqs_name,\n");

    query.append("OBSGRP.OBSGRP_ROOT_TARGET_GUID as root_st_guid,\n");
    query.append("rootsystemtargets.target_name as root_st_name,\n");
    query.append("OBSGRP.OBSGRP_TARGET_GUID as target_guid,\n");
    query.append("targets.target_name as target_name,\n");
    query.append("OBSGRP.OBSGRP_ETYPE_INAME as etype_iname,\n");
    query.append("em_ccc_reporting.get_MESSAGE(entitytype.etype_dname_nlsid,'"+language+"','"+country+"','GCCOMPLIANCE_CCC', entitytype.etype_dname,'') as etype_dname,\n");
    query.append("OBSGRP.OBSGRP_CSR_RULE_GUID as csr_rule_guid,\n");
    query.append("OBSGRP.OBSGRP_CCC_RULE_GUID as ccc_rule_guid,\n");
    query.append("em_ccc_reporting.get_MESSAGE(em_rule.rule_dname_nlsid,'").append(language).append("','").append(country).append("','POLICY',           em_rule.rule_dname,'").append("em_ccc_DeletedRule").append("') as rule_dname,\n");
    query.append("targettypes.type_display_name as OBSGRP_TARGET_TYPE,\n");
    // Oracle date arithmetic adds days, so the hour offset is divided by 24.0 to give a day
    // fraction: an offset of 6 appends +0.25, and -3 appends +-0.125. pOffset must be set
    // beforehand because it is unboxed here. The same shift is applied to the collection and
    // last-modified times.
    query.append("OBSGRP_STARTTIME +" +getpOffset()/24.0+" as OBSGRP_STARTTIME              ,\n");
    query.append("OBSGRP_ENDTIME   +" +getpOffset()/24.0+" as OBSGRP_ENDTIME                ,\n");
    query.append("OBSGRP_LOADTIME  +" +getpOffset()/24.0+" as OBSGRP_LOADTIME               ,\n");
    query.append("OBSGRP_END_REASON             ,\n");
    query.append("OBSGRP_OBS_ACTIVITY_COUNT     ,\n");
    query.append("OBSGRP_OBS_EXPANDED_COUNT     ,\n");
    query.append("OBSGRP_AUTH_CNT               ,\n");
    query.append("OBSGRP_UNAUTH_CNT             ,\n");
    query.append("OBSGRP_UNAUTHCLEAR_CNT        ,\n");
    query.append("OBSGRP_UNAUDITED_CNT          ,\n");
    query.append("OBSGRP_EMERG_PENDING_CNT      ,\n");
    query.append("OBSGRP_EMERG_EXPIRE_CNT       ,\n");
    query.append("OBSGRP_EMERG_APPROVE_CNT      ,\n");
    query.append("OBSGRP_EMERG_UNAUTH_CNT       ,\n");
    query.append("OBSGRP_EMERG_UNAUTH_CLEAR_CNT ,\n");
    query.append("OBSGRP_EMERG_EXPIRE_CLEAR_CNT ,\n");
    query.append("OBSGRP_COLLECTION_TIME    +" +getpOffset()/24.0+" as OBSGRP_COLLECTION_TIME        ,\n");
    query.append("OBSGRP_STARTTIME_YYYYMMDD     ,\n");
    query.append("OBSGRP_VIOLATION_GUID         ,\n");
    query.append("OBSGRP_LAST_MODIFIED_TIME +" +getpOffset()/24.0+" as OBSGRP_LAST_MODIFIED_TIME     ,\n");
    query.append("OBSGRP_USER_NAME                          \n");
    query.append("FROM \n");
    query.append("em_ccc_obsgroup OBSGRP,\n");

    if((getpCsGroupGuid()!=null && !getpCsGroupGuid().equals("")) && (getpRootCsGuid()==null || getpRootCsGuid().equals("")))
    {
      // The inline view text comes from ObservationVOImpl.getCsGroupRootCsSQL(). Any placeholders
      // in it sit ahead of all WHERE placeholders, which is why setCustomParameters binds the
      // group values before the time range.
      query.append("("+ObservationVOImpl.getCsGroupRootCsSQL() + ") csgrouprootcses,\n");    
    }
    
    query.append("mgmt_cs_config_standard rootcses,\n");
    query.append("mgmt_cs_config_standard rqses,\n");
    query.append("mgmt_targets rootsystemtargets,\n");
    query.append("mgmt_target_types targettypes,\n");
    query.append("mgmt_targets targets,\n");
    query.append("em_ccc_meta_entity_type entitytype,\n");
    query.append("em_rule\n");
    query.append("where\n");
    // (+) marks an Oracle outer join. A group keeps its row when its root CS, requirement standard
    // or rule has no match, and the outer-joined columns are then null. The joins to targets,
    // target type and entity type are inner, so a group whose target row is gone is dropped.
    query.append("    OBSGRP.OBSGRP_ROOT_CS_GUID = rootcses.cs_guid(+)\n");
    // The row limit is concatenated into the text, not bound, so it must be set before the query
    // is built.
    query.append("and rownum <= " + getpLimitedRowCount() + "\n");
    query.append("and OBSGRP.OBSGRP_CS_GUID = rqses.cs_guid(+)\n");
    query.append("and OBSGRP.OBSGRP_ROOT_TARGET_GUID = rootsystemtargets.target_guid\n");
    query.append("and OBSGRP.OBSGRP_TARGET_TYPE = targettypes.target_type\n");
    query.append("and OBSGRP.OBSGRP_TARGET_GUID = targets.target_guid\n");
    query.append("and OBSGRP.OBSGRP_ETYPE_INAME = entitytype.etype_iname\n");
    query.append("and OBSGRP.OBSGRP_CCC_RULE_GUID = em_rule.check_guid(+)\n");
    query.append("");

    //if neither the group guid nor the violation guid is given, filter by time range and the other parameters
    if ((getpObsGrpGuid() != null) && (!getpObsGrpGuid().equals("")))
    {
      query.append("and OBSGRP_GUID=?\n");
    }
    else
    if ((getpViolationGuid() != null) && (!getpViolationGuid().equals("")))
    {
      query.append("and obsgrp_violation_guid=?\n");
    }
    else
    {
      // The range is half-open: a start time equal to the lower bound is included and one equal to
      // the upper bound is not. Consecutive ranges such as 02:00 to 03:00 and 03:00 to 04:00
      // therefore never return the same group twice.
      query.append("and OBSGRP.OBSGRP_STARTTIME >= ?\n");
      query.append("and OBSGRP.OBSGRP_STARTTIME <  ?\n");

      if((getpCsGroupGuid()!=null && !getpCsGroupGuid().equals("")) && (getpRootCsGuid()==null || getpRootCsGuid().equals("")))
      {
        // Only in the range branch, groups are kept just when their root CS appears as a
        // child_guid in the inline view.
        query.append("and csgrouprootcses.child_guid=OBSGRP.OBSGRP_ROOT_CS_GUID\n");
      }

      if ((getpRootCsGuid() != null) && (!getpRootCsGuid().equals("")))
      {
        query.append("and OBSGRP.OBSGRP_ROOT_CS_GUID = ?\n");
      }

      if ((getpRqsGuid() != null) && (!getpRqsGuid().equals("")))
      {
        query.append("and OBSGRP.OBSGRP_RQS_GUID = ?\n");
      }

      if ((getpRootSTGuid() != null) && (!getpRootSTGuid().equals("")))
      {
         // For this sentinel value no placeholder is added, and setCustomParameters checks the
         // same value so it binds nothing here. The query instead keeps targets whose type is not
         // of the SYSTEM class and that are members of no generic_system composite.
         if(getpRootSTGuid().equals("0000000000000000")) {
            //the selected target is NA who are not involved in Target Membership and the target type is non-system
            query.append("and OBSGRP.OBSGRP_TARGET_GUID in (select target_guid from mgmt_targets where target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM') and target_guid not in (select distinct member_target_guid from MGMT_TARGET_MEMBERSHIPS where composite_target_type='generic_system')) \n");   
         }else{
        //non-system members of the given root target's membership tree
        query.append("and OBSGRP.OBSGRP_TARGET_GUID in (select distinct member_target_guid \n");
        // The single ? here is the root target guid. The hierarchical query then walks the
        // memberships downward from that root, and NOCYCLE makes a loop in the memberships end the
        // walk instead of raising an error. Member types of the SYSTEM class are left out.
        query.append("from MGMT_TARGET_MEMBERSHIPS a, (select target_guid as root_guid,target_name as root_name from mgmt_targets where target_guid =?) root\n");
        query.append("where member_target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM') start with composite_target_guid = root_guid connect by NOCYCLE prior member_target_guid=composite_target_guid)\n");
      }
      }

      if ((getpTargetGuid() != null) && (!getpTargetGuid().equals("")))
      {
        query.append("and OBSGRP.OBSGRP_TARGET_GUID = ?\n");
      }

      if ((getpEntityType() != null) && (!getpEntityType().equals("")))
      {
        query.append("and OBSGRP.OBSGRP_ETYPE_INAME = ?\n");
      }

      if ((getpUsername() != null) && (!getpUsername().equals("")))
      {
        // This is a substring match: a user name value of adm matches both admin and sysadm.
        query.append("and OBSGRP.OBSGRP_USER_NAME like '%'||?||'%'\n");
      }
    }

    //set the sort
    if ((getpSortCriterion() == null) || (getpSortCriterion().equals("")) || !isColumnName(getpSortCriterion()))
    {
      query.append("order by OBSGRP_GUID asc");
    }
    else
    {
      query.append("order by ").append(getpSortCriterion());

      // Only an explicit Boolean.FALSE sorts descending; null or TRUE give ascending.
      if ((getpIsSortAscending() != null) && (getpIsSortAscending().equals(Boolean.FALSE)))
      {
        query.append(" desc\n");
      }
      else
      {
        query.append(" asc\n");
      }
    }

    return query.toString();
  }

  /**
   * Doubles each single quote, so it's becomes it''s and the value stays one SQL string literal;
   * null passes through unchanged.
   */
  private static String toLiteralText(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   * Accepts an identifier-like string: a letter or underscore, then letters, digits, _, $, # or
   * dots. OBSGRP_STARTTIME and rootcses.version pass. 1 fails because of its leading digit, and x
   * desc fails because of the space.
   */
  private static boolean isColumnName(String value)
  {
    return value.matches("[A-Za-z_][A-Za-z0-9_$#.]*");
  }

  /**
   * default to use a time span of 1 hours, starting from 2010/1/2 2:00
   * It is only used when user has not specified the time range
   */
  private void setDefaultTimeRange()
  {
    // Calendar.getInstance uses the default time zone, so the same wall-clock start maps to
    // different instants on servers in different zones.
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.set(Calendar.YEAR, 2010);
    // MONTH is zero-based, hence 1-1 for the first month.
    startCalendar.set(Calendar.MONTH, 1-1);
    startCalendar.set(Calendar.DAY_OF_MONTH, 2);
    startCalendar.set(Calendar.HOUR_OF_DAY, 2);
    startCalendar.set(Calendar.MINUTE, 0);
    startCalendar.set(Calendar.SECOND, 0);
    startCalendar.set(Calendar.MILLISECOND, 0);

    Calendar endCalendar = Calendar.getInstance();
    // The end calendar copies the start instant and then adds one hour, which leaves the start
    // calendar untouched.
    endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
    endCalendar.add(Calendar.HOUR_OF_DAY, 1); //add 1 more hours

    // The range is stored in the variables, so it stays in place for later executions until it is
    // cleared or replaced.
    setpStartTime(new Timestamp(startCalendar.getTimeInMillis()));
    setpEndTime(new Timestamp(endCalendar.getTimeInMillis()));
  }

  /**
   * Binds values in exactly the order getCustomQuery wrote its placeholders. i is pre-incremented,
   * so the first index is 1, as JDBC expects. Adding or reordering a filter in one method needs
   * the same change in the other.
   */
  protected void setCustomParameters(PreparedStatement st) throws SQLException
  {
    int i = 0;

    //if neither the group guid nor the violation guid is given, bind the time range and the other parameters
    if ((getpObsGrpGuid() != null) && (!getpObsGrpGuid().equals("")))
    {
      st.setObject(++i, getpObsGrpGuid());
    }
    else
    if ((getpViolationGuid() != null) && (!getpViolationGuid().equals("")))
    {
      st.setObject(++i, getpViolationGuid());
    }
    else
    {
      // This runs only in the range branch, and it fills both ends if either is missing, so a
      // start given without an end is replaced as well.
      if ((getpStartTime() == null) || (getpEndTime() == null))
      {
        setDefaultTimeRange();
      }

      //if the subCSGroup is specified, take it as cSGroup parameter
      if((getpCsGroupGuid()!=null && !getpCsGroupGuid().equals("")) && (getpRootCsGuid()==null || getpRootCsGuid().equals("")))
      {
        // When a sub group is given, it replaces the group guid in both language, country and guid
        // triples bound for the inline view.
        if((getpSubCsGroupGuid()!=null && !getpSubCsGroupGuid().equals("")))
        {
          st.setObject(++i, getpLanguage());
          st.setObject(++i, getpCountry());
          st.setObject(++i, getpSubCsGroupGuid());
          st.setObject(++i, getpLanguage());
          st.setObject(++i, getpCountry());
          st.setObject(++i, getpSubCsGroupGuid());
        }else
        {
          st.setObject(++i, getpLanguage());
          st.setObject(++i, getpCountry());
          st.setObject(++i, getpCsGroupGuid());
          st.setObject(++i, getpLanguage());
          st.setObject(++i, getpCountry());
          st.setObject(++i, getpCsGroupGuid());
        }
      }

      // Each time is rebuilt from its millisecond value as a jbo Timestamp before it is bound.
      st.setObject(++i, new oracle.jbo.domain.Timestamp(getpStartTime().getTime()));
      st.setObject(++i, new oracle.jbo.domain.Timestamp(getpEndTime().getTime()));

      if ((getpRootCsGuid() != null) && (!getpRootCsGuid().equals("")))
      {
        st.setObject(++i, getpRootCsGuid());
      }

      if ((getpRqsGuid() != null) && (!getpRqsGuid().equals("")))
      {
        st.setObject(++i, getpRqsGuid());
      }

      // Uses the same sentinel check as getCustomQuery, where that value adds SQL with no
      // placeholder.
      if ((getpRootSTGuid() != null) && (!getpRootSTGuid().equals("")) && !getpRootSTGuid().equals("0000000000000000"))
      {
        st.setObject(++i, getpRootSTGuid());
      }

      if ((getpTargetGuid() != null) && (!getpTargetGuid().equals("")))
      {
        st.setObject(++i, getpTargetGuid());
      }

      if ((getpEntityType() != null) && (!getpEntityType().equals("")))
      {
        st.setObject(++i, getpEntityType());
      }

      if ((getpUsername() != null) && (!getpUsername().equals("")))
      {
        st.setObject(++i, getpUsername());
      }
    }
  }

  /**
   * Writes the current parameter values at fine level; the guard skips building the strings when
   * that level is off.
   */
  public void printVariables()
  {
    if (logger.isFineEnabled())
    {
      logger.fine("getpJournalType        - " + getpJournalType());
      logger.fine("getpJournalLevel       - " + getpJournalLevel());
      logger.fine("getpRootCsGuid         - " + getpRootCsGuid());
      logger.fine("getpCsGroupGuid        - " + getpCsGroupGuid());
      logger.fine("getpSubCsGroupGuid     - " + getpSubCsGroupGuid());
      logger.fine("getpRqsGuid            - " + getpRqsGuid());
      logger.fine("getpTargetGuid         - " + getpTargetGuid());
      logger.fine("getpEntityType         - " + getpEntityType());

      logger.fine("getpInterval           - " + getpInterval());
      logger.fine("getpStartTime          - " + getpStartTime());
      logger.fine("getpEndTime            - " + getpEndTime());
      logger.fine("getpUsername           - " + getpUsername());
      logger.fine("getpObsGrpGuid         - " + getpObsGrpGuid());
      logger.fine("getpSortCriterion      - " + getpSortCriterion());
      logger.fine("getpOffset             - " + getpOffset());
      logger.fine("getpLanguage           - " + getpLanguage());
      logger.fine("getpCountry            - " + getpCountry());
      logger.fine("getpLimitedRowCount    - " + getpLimitedRowCount());
    }
  }

  /**
   * Most parameters are kept in the variable manager under the name shown. The casts require each
   * stored value to have the getter's type, or a ClassCastException follows.
   */
  public String getpJournalType() {
    return (String)ensureVariableManager().getVariableValue("pJournalType");
  }

  public void setpJournalType(String value) {
    ensureVariableManager().setVariableValue("pJournalType", value);
  }

  public String getpJournalLevel() {
    return (String)ensureVariableManager().getVariableValue("pJournalLevel");
  }

  public void setpJournalLevel(String value) {
    ensureVariableManager().setVariableValue("pJournalLevel", value);
  }

  public String getpRootCsGuid() {
    return (String)ensureVariableManager().getVariableValue("pRootCsGuid");
  }

  public void setpRootCsGuid(String value) {
    ensureVariableManager().setVariableValue("pRootCsGuid", value);
  }

  public String getpRqsGuid() {
    return (String)ensureVariableManager().getVariableValue("pRqsGuid");
  }

  public void setpRqsGuid(String value) {
    ensureVariableManager().setVariableValue("pRqsGuid", value);
  }

  public String getpTargetType() {
    return (String)ensureVariableManager().getVariableValue("pTargetType");
  }

  public void setpTargetType(String value) {
    ensureVariableManager().setVariableValue("pTargetType", value);
  }

  public String getpEntityType() {
    return (String)ensureVariableManager().getVariableValue("pEntityType");
  }

  public void setpEntityType(String value) {
    ensureVariableManager().setVariableValue("pEntityType", value);
  }

  public Integer getpInterval() {
    return (Integer)ensureVariableManager().getVariableValue("pInterval");
  }

  public void setpInterval(Integer value) {
    ensureVariableManager().setVariableValue("pInterval", value);
  }

  public Timestamp getpStartTime() {
    return (Timestamp)ensureVariableManager().getVariableValue("pStartTime");
  }

  public void setpStartTime(Timestamp value) {
    ensureVariableManager().setVariableValue("pStartTime", value);
  }

  public Timestamp getpEndTime() {
    return (Timestamp)ensureVariableManager().getVariableValue("pEndTime");
  }

  public void setpEndTime(Timestamp value) {
    ensureVariableManager().setVariableValue("pEndTime", value);
  }

  public String getpUsername() {
    return (String)ensureVariableManager().getVariableValue("pUsername");
  }

  public void setpUsername(String value) {
    ensureVariableManager().setVariableValue("pUsername", value);
  }

  public String getpTargetGuid() {
    return (String)ensureVariableManager().getVariableValue("pTargetGuid");
  }

  public void setpTargetGuid(String value) {
    ensureVariableManager().setVariableValue("pTargetGuid", value);
  }

  /**
   * pRootSTGuid, pSortCriterion, pIsSortAscending, pLanguage, pCountry and pLimitedRowCount are
   * kept as named where-clause params instead of variables.
   */
  public String getpRootSTGuid() {
    return (String)getNamedWhereClauseParam("pRootSTGuid");
  }

  public void setpRootSTGuid(String value) {
    setNamedWhereClauseParam("pRootSTGuid", value);
  }

  public String getpCsGroupGuid() {
    return (String)ensureVariableManager().getVariableValue("pCsGroupGuid");
  }

  public void setpCsGroupGuid(String value) {
    ensureVariableManager().setVariableValue("pCsGroupGuid", value);
  }

  public String getpSubCsGroupGuid() {
    return (String)ensureVariableManager().getVariableValue("pSubCsGroupGuid");
  }

  public void setpSubCsGroupGuid(String value) {
    ensureVariableManager().setVariableValue("pSubCsGroupGuid", value);
  }

  public String getpObsGrpGuid() {
    return (String)ensureVariableManager().getVariableValue("pObsGrpGuid");
  }

  public void setpObsGrpGuid(String value) {
    ensureVariableManager().setVariableValue("pObsGrpGuid", value);
  }

  /**
   * Read as hours by getCustomQuery, which divides it by 24.0.
   */
  public Integer getpOffset() {
    return (Integer)ensureVariableManager().getVariableValue("pOffset");
  }

  public void setpOffset(Integer value) {
    ensureVariableManager().setVariableValue("pOffset", value);
  }

  public String getpViolationGuid() {
    return (String)ensureVariableManager().getVariableValue("pViolationGuid");
  }

  public void setpViolationGuid(String value) {
    ensureVariableManager().setVariableValue("pViolationGuid", value);
  }

  public String getpSortCriterion() {
    return (String)getNamedWhereClauseParam("pSortCriterion");
  }

  public void setpSortCriterion(String value) {
    setNamedWhereClauseParam("pSortCriterion", value);
  }

  public Boolean getpIsSortAscending() {
    return (Boolean)getNamedWhereClauseParam("pIsSortAscending");
  }

  public void setpIsSortAscending(Boolean value) {
    setNamedWhereClauseParam("pIsSortAscending", value);
  }

  public String getpLanguage() {
    return (String)getNamedWhereClauseParam("pLanguage");
  }

  public String getpCountry() {
    return (String)getNamedWhereClauseParam("pCountry");
  }

  public void setpLanguage(String value) {
    setNamedWhereClauseParam("pLanguage", value);
  }

  public void setpCountry(String value) {
    setNamedWhereClauseParam("pCountry", value);
  }

  /**
   * Sets every parameter that has a setter here back to null. Before the next query, pOffset must
   * be set again because getCustomQuery unboxes it; with no times set, the default range is used.
   */
  public void clearParameters(){
    setpCountry(null);
    setpCsGroupGuid(null);
    setpEndTime(null);
    setpEntityType(null);
    setpInterval(null);
    setpIsSortAscending(null);
    setpJournalLevel(null);
    setpJournalType(null);
    setpLanguage(null);
    setpObsGrpGuid(null);
    setpOffset(null);
    setpRootCsGuid(null);
    setpRootSTGuid(null);
    setpRqsGuid(null);
    setpSortCriterion(null);
    setpStartTime(null);
    setpSubCsGroupGuid(null);
    setpTargetGuid(null);
    setpTargetType(null);
    setpUsername(null);
    setpViolationGuid(null);
    setpLimitedRowCount(null);
  }

  public Integer getpLimitedRowCount() {
    return (Integer)getNamedWhereClauseParam("pLimitedRowCount");
  }

  public void setpLimitedRowCount(Integer value) {
    setNamedWhereClauseParam("pLimitedRowCount", value);
  }
}
