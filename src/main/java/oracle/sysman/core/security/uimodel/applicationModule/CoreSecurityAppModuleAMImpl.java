/*
 * Backs the credential, preferred-credential, monitoring-credential, audit-log, PDP and
 * security-report pages as an ADF Business Components application module. Most members look up a
 * view object or view link instance by name and cast it to its implementation class. The rest set
 * query parameters on those view objects, then clear their caches and re-run queries: the init
 * methods set target type, scope and name filters, and the reload and refresh methods re-query
 * only what is already configured. deleteCurrentCredential removes the credential on the current
 * row of the read-only credential list through the credential service and commits.
 * setAuditSearchCriteria builds a where clause with numbered bind variables, plus a matching value
 * list, for the audit log query.
 */
package oracle.sysman.core.security.uimodel.applicationModule;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.common.CoreSecurityAppModuleAM;
import oracle.sysman.core.security.uimodel.view.EmCredUsageJobsROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmCredUsagePrefCredROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmNcTargetPrefCredDefaultPROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmNcTargetPrefCredDefaultROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmPdpApplyOperationVOImpl;
import oracle.sysman.core.security.uimodel.view.EmPdpTargetVOImpl;
import oracle.sysman.core.security.uimodel.view.EmPdpTemplateVOImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetMonitoringCredsROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetPrefCredPROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmTargetPrefCredsROVOImpl;
import oracle.sysman.core.security.uimodel.view.EmUserProfilesROVOImpl;
import oracle.sysman.core.security.uimodel.view.audit.AuditUtil;
import oracle.sysman.core.security.uimodel.view.audit.EmAuditLogROVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;


public class CoreSecurityAppModuleAMImpl extends EMApplicationModuleImpl implements CoreSecurityAppModuleAM {
    
    /**
     * Logger for the credential-store subcomponent; only doTargetMonCredPageRefresh writes to it.
     */
    private static final Category s_log=LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CoreSecurityAppModuleAMImpl.class);

    public CoreSecurityAppModuleAMImpl() {
    }
    
    
    /**
     * Each getter like this one looks up a view object instance by its name in the data model and
     * casts it, so a ClassCastException follows if the instance registered under that name is of a
     * different class.
     */
    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNcCreds() {
        return (EMViewObjectImpl) findViewObject("EmNcCreds");
    }

    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNcCredColumns() {
        return (EMViewObjectImpl) findViewObject("EmNcCredColumns");
    }

    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNcCredsOperationLog() {
        return (EMViewObjectImpl) findViewObject("EmNcCredsOperationLog");
    }

    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNcCredsROVO() {
        return (EMViewObjectImpl) findViewObject("EmNcCredsROVO");
    }

    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNcCredColumnsROVO() {
        return (EMViewObjectImpl) findViewObject("EmNcCredColumnsROVO");
    }

    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNcCredOperationLogROVO() {
        return (EMViewObjectImpl) findViewObject("EmNcCredOperationLogROVO");
    }

    /**
     * View link getters work the same way through findViewLink, casting to ViewLinkImpl.
     */
    public ViewLinkImpl getEmNcCreds_EmNcCredColumns1() {
        return (ViewLinkImpl) findViewLink("EmNcCreds_EmNcCredColumns1");
    }

    public ViewLinkImpl getEmNcCreds_EmCredsOperationLogViewLink1() {
        return (ViewLinkImpl) findViewLink("EmNcCreds_EmCredsOperationLogViewLink1");
    }

    public ViewLinkImpl getEmNcCredsROVO_EmNcCredColumnsRO1() {
        return (ViewLinkImpl) findViewLink("EmNcCredsROVO_EmNcCredColumnsRO1");
    }

    public ViewLinkImpl getEmNcCredsROVO_EmNcCredsOpeationLogRO1() {
        return (ViewLinkImpl) findViewLink("EmNcCredsROVO_EmNcCredsOpeationLogRO1");
    }
    /**
     * Deletes the credential whose CredGuid is on the current row of EmNcCredsROVO, commits on the
     * security-context connection, then re-queries that view object so the list no longer shows
     * it. The caller must make the intended row current first, because the method acts on
     * whichever row is current.
     */
    public void deleteCurrentCredential(boolean force) throws EMCredentialException {
        Connection conn = null;
        boolean err = true;
        try {
            EMViewObjectImpl obj = getEmNcCredsROVO();
            // If no row is current this is null, and the getAttribute call below throws a
            // NullPointerException before any connection is taken.
            Row row = obj.getCurrentRow();
                        
            String guid = (String)row.getAttribute("CredGuid");
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();

            EMCredentialServiceImpl cs = ( EMCredentialServiceImpl)EMSecurityContext.getCredentialService();
            // The delete runs on the same connection that is committed next, so the commit covers
            // it; force is passed to the service unchanged.
            cs.deleteCredential(conn, guid, force);
            conn.commit();
            // clearCache drops the rows already fetched, and executeQuery reloads them from the
            // database, so the deleted credential is gone from the list.
            obj.clearCache();
            obj.executeQuery();
            err=false;
        }
        catch (SQLException e) {
            // Only SQLException is wrapped here, with the SQLError code and an empty message; an
            // EMCredentialException from the service passes through unchanged.
            throw new EMCredentialException(EMCredentialException.ErrorCode.SQLError, "", e);            
        }
        finally {
            // Runs on every exit. After a successful commit there is no pending work left, so only
            // a failed path has anything undone.
            JDBCUtil.forceTransactionRollback(conn);
        }
    }

    public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmPrefCredSummaryROVO() {
        return (EMViewObjectImpl) findViewObject("EmPrefCredSummaryROVO");
    }
    /**
     * Prepares the four preferred-credential view objects for one target type without running
     * their queries. The plain pair uses scope "1" and the pair whose names end in SS uses scope
     * "0"; within each pair, the default view object also applies ScopeCriteria. Setting the
     * target type here is what later lets reloadDefaultPrefCreds and reloadTargetPrefCreds
     * re-query them.
     */
    public void initTargetPrefCred(String targetType) {
        
        EmNcTargetPrefCredDefaultPROVOImpl obj = getEmNcTargetPrefCredDefaultPROVO();
        obj.setTargetType(targetType);
        obj.setQueryScope("1");   
        obj.setApplyViewCriteriaName("ScopeCriteria");
        obj.clearCache();
        
        
        EmTargetPrefCredPROVOImpl targetPrefCredVO=getEmTargetPrefCredPROVO();
        // Empty name and set filters clear any search left by an earlier setSearchCriteria call,
        // so the page opens unfiltered for the new target type.
        targetPrefCredVO.setQueryTargetName("");
        targetPrefCredVO.setQuerySetName("");         
        targetPrefCredVO.setTargetType(targetType);
        targetPrefCredVO.setQueryScope("1");                
        targetPrefCredVO.clearCache();
        
        
        // Same setup as above, but with scope "0", for the SS copies of the two view objects.
        EmNcTargetPrefCredDefaultPROVOImpl defaultPrefCredSSVO=getEmNcTargetPrefCredDefaultPROVOSS();
        defaultPrefCredSSVO.setTargetType(targetType);
        defaultPrefCredSSVO.setQueryScope("0");                
        defaultPrefCredSSVO.setApplyViewCriteriaName("ScopeCriteria");
        defaultPrefCredSSVO.clearCache();
        
        
        
        EmTargetPrefCredPROVOImpl targetPrefCredSSVO=getEmTargetPrefCredPROVOSS();
        targetPrefCredSSVO.setQueryTargetName("");
        targetPrefCredSSVO.setQuerySetName("");         
        targetPrefCredSSVO.setTargetType(targetType);
        targetPrefCredSSVO.setQueryScope("0");                
        targetPrefCredSSVO.clearCache();            
    }
    
    /**
     * The cache is cleared before the new target type is set, and no query runs here;
     * reloadMonitoringCreds or a later search executes it.
     */
    public void initTargetMonitoringCred(String targetType) {
        EmTargetMonitoringCredsROVOImpl obj=(EmTargetMonitoringCredsROVOImpl)getEmTargetMonitoringCredsROVO();
        obj.clearCache();
        obj.setQueryTargetType(targetType);
    }  
    
     public void initRows(int rowCount)
     {
     }    
    public EmTargetPrefCredsROVOImpl getEmTargetPrefCredsROVO() {
        return (EmTargetPrefCredsROVOImpl) findViewObject("EmTargetPrefCredsROVO");
    }
    public EmNcTargetPrefCredDefaultROVOImpl getEmNcTargetPrefCredDefaultROVO() {
        return (EmNcTargetPrefCredDefaultROVOImpl) findViewObject("EmNcTargetPrefCredDefaultROVO");
    }
    
    /**
     * Re-queries the two default preferred-credential view objects, skipping any whose target type
     * is still null, that is, one that initTargetPrefCred has not set up yet.
     */
    public void reloadDefaultPrefCreds() {
        
        EmNcTargetPrefCredDefaultPROVOImpl obj2=getEmNcTargetPrefCredDefaultPROVO();
        String tt=obj2.getTargetType();
        
        // A null target type means no page has initialised this view object, so running its query
        // would be pointless.
        if(tt!=null)
        {
            obj2.clearCache();   
            obj2.executeQuery();
        }
        
        obj2=getEmNcTargetPrefCredDefaultPROVOSS();
        tt=obj2.getTargetType();
        
        if(tt!=null)
        {
            obj2.clearCache();   
            obj2.executeQuery();
        }
    }
    
    /**
     * Re-queries the plain and SS target preferred-credential view objects under the same rule:
     * only those with a non-null target type.
     */
    public void reloadTargetPrefCreds() {
        EmTargetPrefCredPROVOImpl obj=getEmTargetPrefCredPROVO();             
    
        String tt=obj.getTargetType();
        
        if(tt!=null)
        {
            obj.clearCache();   
            obj.executeQuery();
        }

        obj=getEmTargetPrefCredPROVOSS();             
    
        tt=obj.getTargetType();
        
        if(tt!=null)
        {
            obj.clearCache();   
            obj.executeQuery();
        }
        
    }   
    
    /**
     * Filters only the scope "1" target view object by target name and set name and runs it at
     * once; the SS copy keeps its earlier filters.
     */
    public void setSearchCriteria(String tn,String sn)
    {
        EmTargetPrefCredPROVOImpl obj=getEmTargetPrefCredPROVO();
        
        obj.setQueryTargetName(tn);
        obj.setQuerySetName(sn);
        
        obj.clearCache();
        obj.executeQuery();
    }
    
    /*Sets the Monitoring page search criteria*/
    public void setMonitoringPageSearchCriteria(String tn,String sn)
    {
        // Stores the name filters, applies BasicSearchCriteria, and re-runs the query so the page
        // shows the filtered rows right away.
        EmTargetMonitoringCredsROVOImpl obj=(EmTargetMonitoringCredsROVOImpl)getEmTargetMonitoringCredsROVO();
        
        obj.setQueryTargetName(tn);
        obj.setQuerySetName(sn);
        obj.setApplyViewCriteriaName("BasicSearchCriteria");
        
        obj.clearCache();
        obj.executeQuery();      
    }
    
    /*Sets the PDP target page search criteria*/
    public void setPdpSettingsPageSearchCriteria(String tn,String pdpType)
    {
        // The getter returns the general EMViewObjectImpl type, so this cast to the PDP target
        // class throws if the instance is of another class.
        EmPdpTargetVOImpl tmpPdpTargetVO = (EmPdpTargetVOImpl)getEmPdpTarget1();
        tmpPdpTargetVO.setQueryTargetName(tn);
        tmpPdpTargetVO.setQueryPdpType(pdpType);
        tmpPdpTargetVO.setApplyViewCriteriaName("PdpTargetTypeCriteria");
        tmpPdpTargetVO.clearCache();
        tmpPdpTargetVO.executeQuery();
    }
    
    /*Sets the PDP Template page search criteria*/  
    public void setPdpSettingsTemplatePageSearchCriteria(String templateName,String pdpType)
    {
        EmPdpTemplateVOImpl tmpPdpTemplateVO = (EmPdpTemplateVOImpl)getEmPdpTemplate1();
        // Template name and PDP type become the query parameters, and EmPdpTemplateTypCriteria is
        // applied before re-executing.
        tmpPdpTemplateVO.setpdpTemplateName(templateName);
        tmpPdpTemplateVO.setpdpTemplateType(pdpType);
        tmpPdpTemplateVO.setApplyViewCriteriaName("EmPdpTemplateTypCriteria");
        tmpPdpTemplateVO.clearCache();
        tmpPdpTemplateVO.executeQuery();
    }
    
    /**
     * Unlike the preferred-credential reloads, this re-queries with no target-type check, using
     * whatever filters are already set.
     */
    public void reloadMonitoringCreds() {
        EmTargetMonitoringCredsROVOImpl obj=(EmTargetMonitoringCredsROVOImpl)getEmTargetMonitoringCredsROVO();   
       
        obj.clearCache();   
        obj.executeQuery();
    }      
    
    
  public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getTestTargetROVO() {
    return (EMViewObjectImpl) findViewObject("TestTargetROVO");
  }

  public EMViewObjectImpl getEmPrivGrantsROVO() {
    return (EMViewObjectImpl) findViewObject("EmPrivGrantsROVO");
  }

  public oracle.jbo.server.ViewLinkImpl getEmNcCreds_EmPrivGrantsViewLink1() {
    return (ViewLinkImpl) findViewLink("EmNcCreds_EmPrivGrantsViewLink1");
  }

  public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmMonitoringCredSummaryROVO() {
    return (EMViewObjectImpl) findViewObject("EmMonitoringCredSummaryROVO");
  }
  
  public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmTargetMonitoringCredsROVO() {
    return (EMViewObjectImpl) findViewObject("EmTargetMonitoringCredsROVO");
  }

  public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmNCCredConsumerSummaryROVO() {
    return (EMViewObjectImpl) findViewObject("EmNCCredConsumerSummaryROVO");
  }

  public EmCredUsagePrefCredROVOImpl getEmCredUsagePrefCredROVO() {
    return (EmCredUsagePrefCredROVOImpl)findViewObject("EmCredUsagePrefCredROVO");
  }

  public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmCredStoreDummyROVO() {
    return (EMViewObjectImpl) findViewObject("EmCredStoreDummyROVO");
  }

  public oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl getEmStripeUsageROVO() {
    return (EMViewObjectImpl) findViewObject("EmStripeUsageROVO");
  }

  public oracle.jbo.server.ViewObjectImpl getEmNCCredPrefCredConsumerSummaryROVO() {
    return (ViewObjectImpl) findViewObject("EmNCCredPrefCredConsumerSummaryROVO");
  }

  @Override
  public void doCredReferenceRefresh() {
  }

  
  @Override
  public void doPrefCredSummaryPageRefresh() {
    // Only clears the cached rows and does not re-query; the rows are fetched again only when the
    // view object is next executed.
    ViewObject obj = findViewObject("EmPrefCredSummaryROVO");
    obj.clearCache();
  }
  
  @Override
  public void refreshActiveSessions() {
          ViewObject obj = findViewObject("EmActiveSessionsROVO");
          obj.clearCache();
  }
   /**
    * Re-runs the PDP apply-operation query. For a user who is not a super user, it first binds the
    * current EM user and applies a user filter view criteria, so that user's query is limited by
    * their own name.
    */
   public void refreshApplyOperations() {
          EmPdpApplyOperationVOImpl vo = (EmPdpApplyOperationVOImpl)getEmPdpApplyOperation1();

          // If no instance named EmPdpApplyOperation1 is returned, the method does nothing.
          if( vo != null) {
            EMSecurityContext sc =  EMSecurityContext.getSecurityContext();

            // Super users skip the filter block, so no user binding is set on their path.
            if (!sc.isSuperUser()) {
                String currentUser = EMSecurityContext.getSecurityContext().getEMUser();
                vo.setBindVarAppByUser(currentUser);
                vo.setApplyViewCriteriaName("EmPdpApplyOperationUserFilterVC", false);
            }
            vo.executeQuery();
          }
   }
   
   
  @Override
  public void doTargetPrefCredRefresh() {
    // Default preferred credentials are reloaded before target preferred credentials; each reload
    // skips view objects that have no target type.
    reloadDefaultPrefCreds();
    reloadTargetPrefCreds();
  }
  
  /*Invoke Refresh on MonitoringCredModelBean*/
  
  
 @Override
 public void doTargetMonCredPageRefresh() {
   
    try{
        // Resolves the MonitoringCredModelBean from view scope through an EL expression. If it is
        // missing, obj is null and getClass throws, which the catch below logs and rethrows.
        Object obj=AdfUtil.resolveVariable("viewScope.core_security_credstore_MonitoringCredModelBean");
        final Class clz=obj.getClass();
        // A null parameter-type array selects the public no-argument doRefresh, and the null
        // argument array invokes it with no arguments.
        final Method m=clz.getMethod("doRefresh",null);
        m.invoke(obj,null);         
    }
    catch(Exception e)
    {
        // Every failure (missing bean, missing method, or an exception thrown inside doRefresh) is
        // logged and rethrown wrapped in a RuntimeException.
        s_log.error("Error",e);
        throw new RuntimeException(e);
    }
  }
  
  public EmCredUsageJobsROVOImpl getEmCredUsageJobsROVO() {
      return (EmCredUsageJobsROVOImpl)findViewObject("EmCredUsageJobsROVO");
  }
  
  public EMViewObjectImpl getEmActiveSessionsROVO() {
      return (EMViewObjectImpl) findViewObject("EmActiveSessionsROVO");
  }
  
  public EmAuditLogROVOImpl getEmAuditLogROVO() {
    return (EmAuditLogROVOImpl) findViewObject("EmAuditLogROVO");
  }

  public EMViewObjectImpl getEmAuditLogDetailsROVO() {
    return (EMViewObjectImpl) findViewObject("EmAuditLogDetailsROVO");
  }

  public oracle.jbo.server.ViewLinkImpl getEmAuditLogMasterDetailLink() {
    return (ViewLinkImpl) findViewLink("EmAuditLogMasterDetailLink");
  }
  
  /**
   * Rebuilds the audit log query from the search form. Admin, operation and status filters always
   * apply; the component, target, job, host, message, session and logged-in filters apply only
   * when advanceMode is true. Null or empty arguments add no condition, and list elements must be
   * Strings or the casts throw ClassCastException.
   */
  public void setAuditSearchCriteria(boolean advanceMode, Timestamp startTime, Timestamp endTime, String admin, List opList,
                                     List statusList, String targetName, List targetTypeList, String jobName, List jobTypeList,
                                     String hostname, String session, List compTypeList, String message, boolean loggedInUsers, int maxRows) {
      EmAuditLogROVOImpl vo = getEmAuditLogROVO();

      // Clears cached rows and the previous where clause and parameters, so filters from an
      // earlier search never combine with the new ones.
      vo.clearCache();

      vo.setWhereClauseParams(null);
      vo.setWhereClause(null);
      vo.setQueryStartTime(startTime);
      vo.setQueryEndTime(endTime);

      String whereClause = null;
      Vector values = new Vector();
      // Bind variables are positional and start at :1. Each condition takes the next numbers in
      // order and appends its values to values in the same order, keeping placeholder n matched to
      // element n-1.
      int bindVarCnt = 1;
      
      // Values are upper-cased with the request locale and compared against UPPER() of each
      // column, so matching ignores case.
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();

      if( admin != null && admin.length() > 0) {
        if( whereClause == null) whereClause = "";
        // User text goes into LIKE as given, so % and _ in it act as wildcards, and a backslash
        // escapes them because of the escape clause. Example: admin "sys%" binds "SYS%" to :1 and
        // bindVarCnt becomes 2.
        whereClause += " UPPER(INITIATOR_NAME) like :" + Integer.toString(bindVarCnt) + " escape '\\'";
        values.addElement(admin.toUpperCase(locale));
        bindVarCnt++;
      }
      
      if( opList != null && opList.size() > 0) {
        if( whereClause == null) whereClause = "";
        else whereClause += " AND ";
        // For a list, getInClauseForBindVars gets the first free number and the list size, and the
        // counter then moves past all of them. Example: after admin used :1, a two-item opList
        // starts at 2, its values follow "SYS%" in values, and bindVarCnt ends at 4.
        whereClause += " UPPER(OPERATION_NAME) IN " +  
                        AuditUtil.getInClauseForBindVars(bindVarCnt, opList.size());

        for( Object op : opList) {
          values.addElement(((String)op).toUpperCase(locale));
        }
        bindVarCnt += opList.size();
      }
      
      if( statusList != null && statusList.size() > 0) {
        if( whereClause == null) whereClause = "";
        else whereClause += " AND ";
        whereClause += " UPPER(OPERATION_STATUS) IN " +  
                        AuditUtil.getInClauseForBindVars(bindVarCnt, statusList.size());

        for( Object status : statusList) {
          values.addElement(((String)status).toUpperCase(locale));
        }
        bindVarCnt += statusList.size();
      }
      
      // In basic mode the search stops after status, and every later argument is ignored even if
      // it is filled in.
      if(advanceMode) {
        if( compTypeList != null && compTypeList.size() > 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND ";
          whereClause += " UPPER(UPSTREAM_COMP_TYPE) IN " +  
                          AuditUtil.getInClauseForBindVars(bindVarCnt, compTypeList.size());
          for( Object compType : compTypeList) {
            values.addElement(((String)compType).toUpperCase(locale));
          }
          bindVarCnt += compTypeList.size();
        }
        
        if( targetName != null && targetName.length() > 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND ";
          whereClause += " UPPER(TARGET_NAME) like :" + Integer.toString(bindVarCnt) + " escape '\\'";
          values.addElement(targetName.toUpperCase(locale));
          bindVarCnt++;
        }

        if( targetTypeList != null && targetTypeList.size() > 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND ";
          whereClause += " UPPER(TARGET_TYPE) IN " +  
                          AuditUtil.getInClauseForBindVars(bindVarCnt, targetTypeList.size());
          for( Object targetType : targetTypeList) {
            values.addElement(((String)targetType).toUpperCase(locale));
          }
          bindVarCnt += targetTypeList.size();
        }
        
        if( jobName != null && jobName.length() > 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND ";
          whereClause += " UPPER(JOB_NAME) like :" + Integer.toString(bindVarCnt) + " escape '\\'";
          values.addElement(jobName.toUpperCase(locale));
          bindVarCnt++;
        }

        if(jobTypeList != null && jobTypeList.size() != 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND ";
          whereClause += " UPPER(JOB_TYPE) IN " +  
                          AuditUtil.getInClauseForBindVars(bindVarCnt, jobTypeList.size());
          for( Object jobType : jobTypeList) {
            values.addElement(((String)jobType).toUpperCase(locale));
          }
          bindVarCnt += jobTypeList.size();
        }

        if(hostname != null && hostname.length() > 0){
          if( whereClause == null) whereClause = "";
          else whereClause += " AND";
          whereClause += " UPPER(INITIATOR_HOST_NAME) like :" + Integer.toString(bindVarCnt) + " escape '\\'";
          values.addElement(hostname.toUpperCase(locale));
          bindVarCnt++;
        }
        
        if( message != null && message.length() > 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND";
          whereClause += " UPPER(OPERATION_MESSAGE) like :" + Integer.toString(bindVarCnt) + " escape '\\'";
          values.addElement(message.toUpperCase(locale));
          bindVarCnt++;
        }

        if( session != null && session.length() > 0) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND";
          whereClause += " UPPER(INITIATOR_SESSION_ID) like :" + Integer.toString(bindVarCnt) + " escape '\\'";
          values.addElement(session.toUpperCase(locale));
          bindVarCnt++;
        }

        // This condition is a subquery against mgmt_user_session with no bind variable, so neither
        // bindVarCnt nor values changes.
        if( loggedInUsers) {
          if( whereClause == null) whereClause = "";
          else whereClause += " AND";
          whereClause += " USER_SESSION_ID_GUID in (select user_session_id_guid from mgmt_user_session) ";
        }
      }
      
      // With no filters at all, whereClause stays null and the query runs with only the time range
      // and an empty parameter array.
      if( whereClause != null)
        vo.addWhereClause(whereClause);
            
      // Sets the values in placeholder order; the array length equals the final bindVarCnt minus
      // one.
      vo.setWhereClauseParams(values.toArray());
      // maxRows caps how many rows are fetched from the result.
      vo.setMaxFetchSize(maxRows);

      vo.executeQuery();
     
  }

    public EMViewObjectImpl getAdminHighestRoles1() {
        return (EMViewObjectImpl) findViewObject("AdminHighestRoles1");
    }

    public EMViewObjectImpl getEmNestedRolesRO1() {
        return (EMViewObjectImpl) findViewObject("EmNestedRolesRO1");
    }

    public EMViewObjectImpl getEmAdmHighestPrivsRO1() {
        return (EMViewObjectImpl) findViewObject("EmAdmHighestPrivsRO1");
    }

    public EMViewObjectImpl getEmSuperAdminsRO1() {
        return (EMViewObjectImpl) findViewObject("EmSuperAdminsRO1");
    }
  public EMViewObjectImpl getEMRootCARO1() {
    return (EMViewObjectImpl)findViewObject("EMRootCARO1");
  }

  public EMViewObjectImpl getEmAgentSecureStatsRO1() {
    return (EMViewObjectImpl)findViewObject("EmAgentSecureStatsRO1");
  }
  
  public EMViewObjectImpl getEmRegPwdRO1() {
      return (EMViewObjectImpl) findViewObject("EmRegPwdRO1");
  }

    public EMViewObjectImpl getEmPdpTarget1() {
        return (EMViewObjectImpl) findViewObject("EmPdpTarget1");
    }

    public EMViewObjectImpl getEmPdpTarget11() {
        return  (EMViewObjectImpl) findViewObject("EmPdpTarget11");
    }

    public EMViewObjectImpl getEmPdpApplyOperation1() {
        return  (EMViewObjectImpl) findViewObject("EmPdpApplyOperation1");
    }

    public EMViewObjectImpl getEmPdpTemplate1() {
        return (EMViewObjectImpl) findViewObject("EmPdpTemplate1");
    }

    public EMViewObjectImpl getPdpTypeLOV1() {
        return (EMViewObjectImpl) findViewObject("PdpTypeLOV1");
    }
    
    
    public EmTargetPrefCredPROVOImpl getEmTargetPrefCredPROVO() {
      return (EmTargetPrefCredPROVOImpl) findViewObject("EmTargetPrefCredPROVO");
    }
    public EmNcTargetPrefCredDefaultPROVOImpl getEmNcTargetPrefCredDefaultPROVO() {
      return (EmNcTargetPrefCredDefaultPROVOImpl) findViewObject("EmNcTargetPrefCredDefaultPROVO");
    }

    public EmNcTargetPrefCredDefaultPROVOImpl getEmNcTargetPrefCredDefaultPROVOSS() {
      return (EmNcTargetPrefCredDefaultPROVOImpl) findViewObject("EmNcTargetPrefCredDefaultPROVOSS");
    }

    public EmTargetPrefCredPROVOImpl getEmTargetPrefCredPROVOSS() {
      return (EmTargetPrefCredPROVOImpl) findViewObject("EmTargetPrefCredPROVOSS");
    }

    public EmUserProfilesROVOImpl getEmUserProfilesRO2() {
        return (EmUserProfilesROVOImpl) findViewObject("EmUserProfilesRO2");
    }

    public ViewLinkImpl getEmUserProfile_EmUserProfileUsers() {
        return (ViewLinkImpl) findViewLink("EmUserProfile_EmUserProfileUsers");
    }

   
}
