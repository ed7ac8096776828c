/*
 * An ADF Business Components application module for the job pages. Most of its methods look up a
 * view object or view link instance by a fixed instance name and cast it to the class the caller
 * expects. The one method with logic, initializeJobActivity, prepares and runs the query behind
 * the job runs list. It does this by taking the AllJobRuns1 instance from its own getter, adding a
 * WHERE clause with two named bind variables, binding them and executing. Callers share the
 * module's view object instances, so a query set up here is what later readers of AllJobRuns1 see.
 */
package oracle.sysman.core.jobs.uimodel.applicationModule;

import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.jobs.uimodel.view.AllJobRunsVOImpl;
import oracle.sysman.core.jobs.uimodel.view.AllSavedSearchPerUserVOImpl;
import oracle.sysman.core.jobs.uimodel.view.AllUsersWithSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobSearchCriteriaVOImpl;
import oracle.sysman.core.jobs.uimodel.view.EmJobUserSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ExecNotificationVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ImportSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobNameQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobOwnerQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.JobTypeQueryLoaderVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ListOfSavedSearchesPerUserVOImpl;
import oracle.sysman.core.jobs.uimodel.view.ManageSavedSearchVOImpl;
import oracle.sysman.core.jobs.uimodel.view.SavedSearchValidationVOImpl;
import oracle.sysman.core.jobs.uimodel.view.TargetTypeQueryLoaderVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The no-argument constructor does no setup, so every instance this class hands out comes from the
 * base module's own registry of view objects and view links.
 */
public class JobAppModuleAMImpl extends EMApplicationModuleImpl {

    public JobAppModuleAMImpl() {
    }
 
  
    /**
     * Each getter works the same way: a lookup by instance name and a cast. A rename in the module
     * definition has to be matched in the string literal here. If the instance under that name is
     * of another class, the cast throws ClassCastException.
     */
    public EMViewObjectImpl getEmJobEventTargets1() {
        return (EMViewObjectImpl)findViewObject("EmJobEventTargets1");
    }


    public EMViewObjectImpl getEmJobEventGroups1() {
        return (EMViewObjectImpl)findViewObject("EmJobEventGroups1");
    }


    public EMViewObjectImpl getTargetFilter1() {
        return (EMViewObjectImpl)findViewObject("TargetFilter1");
    }


    public EMViewObjectImpl getMgmtJob1() {
        return (EMViewObjectImpl)findViewObject("MgmtJob1");
    }

    public EMViewObjectImpl getJobTypeInfo1() {
        return (EMViewObjectImpl)findViewObject("JobTypeInfo1");
    }


    public EMViewObjectImpl getRuleJobs1() {
        return (EMViewObjectImpl)findViewObject("RuleJobs1");
    }

  

  
    public EMViewObjectImpl getJobExecutionsSummary1() {
        return (EMViewObjectImpl)findViewObject("JobExecutionsSummary1");
    }
    
    /**
     * Runs in a fixed order: apply criteria, set the clause, define the bind variables, set their
     * values, then execute. Values can only be set for variables that are already defined, and the
     * query only sees them if they are set before executeQuery.
     */
    public void initializeJobActivity()
    {
          // Uses the typed getter, so the lookup name stays in one place; only the ViewObject
          // interface is needed below.
          ViewObject vo = getAllJobRuns1();
          ViewCriteriaManager vcr = vo.getViewCriteriaManager();
          // Takes the criteria the manager currently holds and applies it again before the extra
          // WHERE clause is added.
          ViewCriteria vc = vcr.getViewCriteria();
          vo.applyViewCriteria(vc);
          // The two bind names in this string must match the names defined on the next lines
          // exactly; a mismatch leaves a placeholder unbound when the query runs.
          vo.setWhereClause("start_Time < :startChoiceValue AND job_Name like :jobName");
          // Defines the bind variable with a default and its position in the clause:
          // startChoiceValue at index 0 and jobName at index 1, in the order they appear in the
          // clause.
          vo.defineNamedWhereClauseParam("startChoiceValue", "1", new int[]{0});
          vo.defineNamedWhereClauseParam("jobName", "%",new int[]{1});
          // Overrides the defaults. startChoiceValue is bound to the integer 1 and jobName to '%'.
          // The LIKE pattern '%' matches any non-null job name, so on this first load only the
          // start time condition narrows the rows.
          vo.setNamedWhereClauseParam("startChoiceValue", 1);
          vo.setNamedWhereClauseParam("jobName", "%");

         // Runs the query with the bound values; rows are fetched into the shared AllJobRuns1
         // instance.
         vo.executeQuery();         
     
    
    }

  

  
    public EMViewObjectImpl getExecutionsInARun1() {
        return (EMViewObjectImpl)findViewObject("ExecutionsInARun1");
    }


    public EMViewObjectImpl getRunSummary1() {
        return (EMViewObjectImpl)findViewObject("RunSummary1");
    }


    /**
     * View link getters follow the same pattern through findViewLink and return the base
     * ViewLinkImpl type.
     */
    public ViewLinkImpl getExecutionsInARunVOToRunSummary1() {
        return (ViewLinkImpl)findViewLink("ExecutionsInARunVOToRunSummary1");
    }


    /**
     * Unlike most getters this one returns the concrete AllJobRuns1 class, so callers can reach
     * methods that EMViewObjectImpl does not declare.
     */
    public AllJobRunsVOImpl getAllJobRuns1() {
        return (AllJobRunsVOImpl)findViewObject("AllJobRuns1");
    }


    public EMViewObjectImpl getExecutionsInARunStatusCount1() {
        return (EMViewObjectImpl)findViewObject("ExecutionsInARunStatusCount1");
    }



    public EMViewObjectImpl getAllJobTypes1() {
        return (EMViewObjectImpl)findViewObject("AllJobTypes1");
    }


    public EmJobSavedSearchVOImpl getEmJobSavedSearch1() {
        return (EmJobSavedSearchVOImpl)findViewObject("EmJobSavedSearch1");
    }


    public EmJobUserSavedSearchVOImpl getEmJobUserSavedSearch1() {
        return (EmJobUserSavedSearchVOImpl)findViewObject("EmJobUserSavedSearch1");
    }


    public ViewLinkImpl getFkSavedSearchUserSsLink1() {
        return (ViewLinkImpl)findViewLink("FkSavedSearchUserSsLink1");
    }


    public EmJobSearchCriteriaVOImpl getEmJobSearchCriteria1() {
        return (EmJobSearchCriteriaVOImpl)findViewObject("EmJobSearchCriteria1");
    }


    public ViewLinkImpl getFkSavedSearchCritieraLink1() {
        return (ViewLinkImpl)findViewLink("FkSavedSearchCritieraLink1");
    }
    


  
    /**
     * Several getters return separately numbered instances of one view object class, such as
     * EmJobUserSavedSearch1 to 5. Each instance keeps its own rows and query state, so a caller
     * must use the instance bound to its own page.
     */
    public EmJobUserSavedSearchVOImpl getEmJobUserSavedSearch2() {
        return (EmJobUserSavedSearchVOImpl)findViewObject("EmJobUserSavedSearch2");
    }


    public AllSavedSearchPerUserVOImpl getAllSavedSearchPerUser1() {
        return (AllSavedSearchPerUserVOImpl)findViewObject("AllSavedSearchPerUser1");
    }


    public AllUsersWithSavedSearchVOImpl getAllUsersWithSavedSearch1() {
        return (AllUsersWithSavedSearchVOImpl)findViewObject("AllUsersWithSavedSearch1");
    }

  
    public AllSavedSearchPerUserVOImpl getAllSavedSearchPerUser2() {
        return (AllSavedSearchPerUserVOImpl)findViewObject("AllSavedSearchPerUser2");
    }


    public EmJobSearchCriteriaVOImpl getEmJobSearchCriteria2() {
        return (EmJobSearchCriteriaVOImpl)findViewObject("EmJobSearchCriteria2");
    }


    public EmJobUserSavedSearchVOImpl getEmJobUserSavedSearch3() {
        return (EmJobUserSavedSearchVOImpl)findViewObject("EmJobUserSavedSearch3");
    }

  

  
    public ListOfSavedSearchesPerUserVOImpl getListOfSavedSearchesPerUser1() {
        return (ListOfSavedSearchesPerUserVOImpl)findViewObject("ListOfSavedSearchesPerUser1");
    }


    public EMViewObjectImpl getEMJobRuns1() {
        return (EMViewObjectImpl)findViewObject("EMJobRuns1");
    }

   
    
    
    
  
    public EMViewObjectImpl getMgmtTargets1() {
        return (EMViewObjectImpl)findViewObject("MgmtTargets1");
    }


    public JobNameQueryLoaderVOImpl getJobNameQueryLoader1() {
        return (JobNameQueryLoaderVOImpl)findViewObject("JobNameQueryLoader1");
    }


    public JobOwnerQueryLoaderVOImpl getJobOwnerQueryLoader1() {
        return (JobOwnerQueryLoaderVOImpl)findViewObject("JobOwnerQueryLoader1");
    }


    public JobTypeQueryLoaderVOImpl getJobTypeQueryLoader1() {
        return (JobTypeQueryLoaderVOImpl)findViewObject("JobTypeQueryLoader1");
    }


    public TargetTypeQueryLoaderVOImpl getTargetTypeQueryLoader1() {
        return (TargetTypeQueryLoaderVOImpl)findViewObject("TargetTypeQueryLoader1");
    }

   

  
    public EmJobSavedSearchVOImpl getEmJobSavedSearch2() {
        return (EmJobSavedSearchVOImpl)findViewObject("EmJobSavedSearch2");
    }


    public EmJobUserSavedSearchVOImpl getEmJobUserSavedSearch4() {
        return (EmJobUserSavedSearchVOImpl)findViewObject("EmJobUserSavedSearch4");
    }


    public ViewLinkImpl getFkSavedSearchUserSsLink2() {
        return (ViewLinkImpl)findViewLink("FkSavedSearchUserSsLink2");
    }


    public ImportSavedSearchVOImpl getImportSavedSearch1() {
        return (ImportSavedSearchVOImpl)findViewObject("ImportSavedSearch1");
    }

   

  
    public EmJobSavedSearchVOImpl getEmJobSavedSearch3() {
        return (EmJobSavedSearchVOImpl)findViewObject("EmJobSavedSearch3");
    }


    public EmJobSearchCriteriaVOImpl getEmJobSearchCriteria3() {
        return (EmJobSearchCriteriaVOImpl)findViewObject("EmJobSearchCriteria3");
    }


    public ViewLinkImpl getFkSavedSearchCritieraLink2() {
        return (ViewLinkImpl)findViewLink("FkSavedSearchCritieraLink2");
    }


    public EmJobUserSavedSearchVOImpl getEmJobUserSavedSearch5() {
        return (EmJobUserSavedSearchVOImpl)findViewObject("EmJobUserSavedSearch5");
    }


    public ViewLinkImpl getFkSavedSearchUserSsLink3() {
        return (ViewLinkImpl)findViewLink("FkSavedSearchUserSsLink3");
    }


    public ManageSavedSearchVOImpl getManageSavedSearch1() {
        return (ManageSavedSearchVOImpl)findViewObject("ManageSavedSearch1");
    }
    
    public SavedSearchValidationVOImpl getSavedSearchValidation1() {
        return (SavedSearchValidationVOImpl)findViewObject("SavedSearchValidation1");
    }
    
    /**
     * The instance name starts with a lower-case letter, and the getter name keeps that case; the
     * lookup string must stay exactly as registered.
     */
    public ExecNotificationVOImpl getexecNotification1() {
        return (ExecNotificationVOImpl)findViewObject("execNotification1");
    }
    
}
