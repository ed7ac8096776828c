/*
 * Holds the data model for building a project: typed getters look up view objects and view links
 * by their instance names, and helper methods fill in the attributes of project, scope,
 * association, OS, plan, resource and plan-target rows that callers create. createProject adds a
 * blank row to ProjectCreation. checkProjectNameExists scans Project1 for a name clash.
 * submitETLJob reads the current ProjectCreation row and runs a PL/SQL block that submits a load
 * job for that project. The locale stored by setLocale is read only by submitETLJob, so it has to
 * be set before the job is submitted if it is to reach the database.
 */
package oracle.sysman.cat.cpa.model.applicationModule;

import java.sql.CallableStatement;
import java.sql.Date;
import java.util.Locale;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.cat.cpa.model.applicationModule.common.ProjectCreationAM;
import oracle.sysman.cat.cpa.model.view.PlanVOImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVOImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVORowImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module implementation; its getters cast whatever findViewObject or findViewLink
 * returns for a fixed instance name, so an instance of another class under that name fails with a
 * ClassCastException at the call site.
 */
public class ProjectCreationAMImpl extends EMApplicationModuleImpl implements ProjectCreationAM{

    oracle.jbo.domain.Number project_id;

    /**
     * One static logger serves all instances; every method checks isFineEnabled or isFinerEnabled
     * before building its messages, so string concatenation is skipped when those levels are off.
     */
    private static Logger m_log = Logger.getLogger(ProjectCreationAMImpl.class);

    /**
     * Per-instance locale, written only by setLocale and read only by submitETLJob; while it is
     * null the job receives a null locale string.
     */
    private Locale m_locale;

    /**This is the default constructor
     */
    public ProjectCreationAMImpl() {
    }

    /**Container's getter for MyParamLov1
     */
    public EMViewObjectImpl getMyParamLov1() {
        // The literal must match the instance name in the data model exactly; this holds for every
        // getter below.
        return (EMViewObjectImpl)findViewObject("MyParamLov1");
    }

        /**Container's getter for OSSummaryName
     */
    public EMViewObjectImpl getOSSummaryName() {
        return (EMViewObjectImpl)findViewObject("OSSummaryName");
    }

        /**Container's getter for OSSummary
     */
    public EMViewObjectImpl getOSSummary() {
        return (EMViewObjectImpl)findViewObject("OSSummary");
    }

    /**Container's getter for TargetSelectorTargets1
     */
    public EMViewObjectImpl getTargetSelectorTargets1() {
        return (EMViewObjectImpl)findViewObject("TargetSelectorTargets1");
    }

   /**Container's getter for ProjectCreation
     */
    public ProjectVOImpl getProjectCreation() {
        // Returns the concrete ProjectVOImpl, so createProject and submitETLJob can use it as a
        // ViewObject and as a ViewObjectImpl without further casts.
        return (ProjectVOImpl)findViewObject("ProjectCreation");
    }

    /**Container's getter for ScopeGroupForProject
     */
    public EMViewObjectImpl getScopeGroupForProject() {
        return (EMViewObjectImpl)findViewObject("ScopeGroupForProject");
    }

    /**Container's getter for ScopeOsForProject
     */
    public EMViewObjectImpl getScopeOsForProject() {
        return (EMViewObjectImpl)findViewObject("ScopeOsForProject");
    }

    /**Container's getter for ScopeTargetForProject
     */
    public EMViewObjectImpl getScopeTargetForProject() {
        return (EMViewObjectImpl)findViewObject("ScopeTargetForProject");
    }

    /**Container's getter for PreConfiguredPlans1
     */
    public EMViewObjectImpl getPreConfiguredPlans1() {
        return (EMViewObjectImpl)findViewObject("PreConfiguredPlans1");
    }

    /**Container's getter for ProjectVOToScopeGroupVO
     */
    public ViewLinkImpl getProjectVOToScopeGroupVO() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeGroupVO");
    }

    /**Container's getter for ProjectVOToScopeOsVO
     */
    public ViewLinkImpl getProjectVOToScopeOsVO() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeOsVO");
    }

    /**Container's getter for ProjectVOToScopeTargetVO
     */
    public ViewLinkImpl getProjectVOToScopeTargetVO() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeTargetVO");
    }

    /**Container's getter for NAMEVOToNAMEBASEVERSIONVO
     */
    public ViewLinkImpl getNAMEVOToNAMEBASEVERSIONVO() {
        return (ViewLinkImpl)findViewLink("NAMEVOToNAMEBASEVERSIONVO");
    }

    /**Container's getter for ProjectVOToScopeGroup1
     */
    public ViewLinkImpl getProjectVOToScopeGroup1() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeGroup1");
    }

    /**Container's getter for ProjectVOToScopeOs1
     */
    public ViewLinkImpl getProjectVOToScopeOs1() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeOs1");
    }

    /**Container's getter for ProjectVOToScopeTarget1
     */
    public ViewLinkImpl getProjectVOToScopeTarget1() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeTarget1");
    }

    /**
     * Creates a blank project row and inserts it into the ProjectCreation row set; filling its
     * attributes is left to callers, for example through updateProjectAttributes.
     */
    public void createProject() {
        ViewObject vo = getProjectCreation();
        // createRow builds the row from the view object's definition; the row joins the row set
        // only through the insertRow call that follows.
        Row newProject = vo.createRow();
        vo.insertRow(newProject);
    }

    /**Container's getter for ScopeOs2
     */
    public EMViewObjectImpl getScopeOs2() {
        return (EMViewObjectImpl)findViewObject("ScopeOs2");
    }

    /**Container's getter for ScopeTarget2
     */
    public EMViewObjectImpl getScopeTarget2() {
        return (EMViewObjectImpl)findViewObject("ScopeTarget2");
    }

    /**Container's getter for ScopeGroup1
     */
    public EMViewObjectImpl getScopeGroup1() {
        return (EMViewObjectImpl)findViewObject("ScopeGroup1");
    }

    /**Container's getter for ScopeTarget2ForProject
     */
    public EMViewObjectImpl getScopeTarget2ForProject() {
        return (EMViewObjectImpl)findViewObject("ScopeTarget2ForProject");
    }

    /**Container's getter for ProjectVOToScopeTarget2_1
     */
    public ViewLinkImpl getProjectVOToScopeTarget2_1() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeTarget2_1");
    }
    
    /**
     * Reads ProjectId, DataCollectionStartDate and the stored locale from the current
     * ProjectCreation row and binds them, together with a job-name prefix, into one anonymous
     * PL/SQL block. It returns quietly when there is no current row. Any failure while reading the
     * row or running the statement is logged at SEVERE and rethrown as an EMSystemException that
     * carries the original message.
     */
    public void submitETLJob() {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "submitETLJob", new Object[]{});
        }
        // The block switches the database user context to the repository owner, calls
        // submit_cpa_etl_job, then looks up the job_id stored for the project and grants VIEW_JOB
        // on it to the calling user. The inner handler ignores any failure of that lookup or
        // grant, so the job stays submitted. Both the normal path and the outer handler switch the
        // context back to the calling user, and the outer handler then re-raises, so an error
        // still reaches the JDBC call with the context restored.
        String consolidation_stmt = " DECLARE " +
                "  l_current_user gc_users.user_name%TYPE :=GC$USER.get_current_em_user; " +
                "  l_job_name_prefix VARCHAR2(64) := :1; " +
                "  l_project_id NUMBER := :2; " +
                "  l_job_schedule_date DATE := :3; " +
                "  l_locale_string VARCHAR2(64) := :4; " +
                "  l_job_id RAW(16); " +
                "BEGIN\n" +
            "  SETEMUSERCONTEXT(GC$USER.get_repository_owner, MGMT_USER.OP_SET_IDENTIFIER); " +
            "   emct_cpa_loader.submit_cpa_etl_job( " +
            "  p_job_name_prefix => l_job_name_prefix,\n" +
            "   p_project_id => l_project_id,\n" +
            "   p_job_schedule_date => l_job_schedule_date,\n" +
            "   p_locale_string => l_locale_string \n" +
            "   ); " +
            " BEGIN " +
            "   SELECT job_id INTO  l_job_id FROM EMCT_CPA_PROJECTS WHERE project_id = l_project_id ; " +
            "   GC_USER.GRANT_PRIV(l_current_user,'VIEW_JOB',l_job_id); " +
            "  EXCEPTION " +
            "    WHEN OTHERS THEN " +
            "       NULL ; " +
            "  END; " +
            "  SETEMUSERCONTEXT(l_current_user, MGMT_USER.OP_SET_IDENTIFIER); " + 
            "EXCEPTION " +
            "    WHEN OTHERS THEN " +
            "      SETEMUSERCONTEXT(l_current_user,MGMT_USER.OP_SET_IDENTIFIER);RAISE;END;";
        if (m_log.isFineEnabled()) {
            m_log.fine("consolidation_stmt: " + consolidation_stmt);
        }

        CallableStatement stmt = null;
        try {
            ViewObjectImpl vo = getProjectCreation();

            // The job is always submitted for whichever row is current, so the caller must make
            // the intended project row current before calling.
            Row row = vo.getCurrentRow();

            if (row == null) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("The current row of ProjectVO is null.");
                }
                return;
            }


            // The value goes through its string form; a row with no ProjectId throws here, inside
            // the try, and ends up as an EMSystemException.
            oracle.jbo.domain.Number project_id =
                    new oracle.jbo.domain.Number(row.getAttribute("ProjectId").toString());
            // Job-name prefix built from the id, e.g. ProjectId 42 gives "PROJECT_42".
            String project_prefix = "PROJECT_" + project_id;
            row.getAttribute("ConsolidationType").toString();
            Date start = null;

            // start stays null when the project has no collection start date and is bound to
            // placeholder 3 unchanged.
            if (row.getAttribute("DataCollectionStartDate") != null) {
                oracle.jbo.domain.Date date =
                    (oracle.jbo.domain.Date)row.getAttribute("DataCollectionStartDate");
                // Converts the jbo date through its timestamp's epoch milliseconds into a
                // java.sql.Date for JDBC binding.
                start = new Date(date.timestampValue().getTime());
            }

            String localeStr = null;
            if (m_locale != null) {
                // BCP 47 form of the stored locale, e.g. Locale.US gives "en-US"; it stays null
                // when setLocale has not been called.
                localeStr = m_locale.toLanguageTag();
            }

            if (m_log.isFineEnabled()) {
                m_log.fine("project_id: " + project_id);
                m_log.fine("project_prefix: " + project_prefix);
                m_log.fine("start: " + start);
                m_log.fine("locale: " + localeStr);
            }

            stmt =
 (CallableStatement)getDBTransaction().createCallableStatement(consolidation_stmt,
                                                                                                                                                                        0);
            // Parameter indexes match the :1 to :4 placeholders in the block (prefix, project id,
            // start date, locale), so the order of the set calls does not matter.
            stmt.setString(1, project_prefix);
            stmt.setDate(3, start);
            // The id is bound as an int, e.g. 42 binds 42, while the prefix above uses the
            // Number's string form.
            stmt.setInt(2, project_id.intValue());
            stmt.setString(4, localeStr);
            stmt.executeUpdate();

            if (m_log.isFineEnabled()) {
                m_log.fine("Project creation statement executed.");
            }
        } catch (Exception ex) {
            // The full exception goes to the log; the thrown EMSystemException keeps only the
            // message text.
            m_log.log(Level.SEVERE, ex.getMessage(), ex);
            LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
            throw new EMSystemException(MessageType.ERROR, lm, null);
        } finally {
            // The statement is closed on every path once it exists; a failure to close is also
            // rethrown as an EMSystemException.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                    LocalizedMessage lm =
                        new LocalizedMessage(ex.getMessage());
                    throw new EMSystemException(MessageType.ERROR, lm, null);
                }
            }
        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(),
                          "submitETLJob");
        }
    }

    /**Container's getter for Plan2
     */
    public PlanVOImpl getPlan2() {
        return (PlanVOImpl)findViewObject("Plan2");
    }

    /**check if a Project Name already exists
     */
    public String checkProjectNameExists(String projectName) {
        // Returns the string "yes" or "no" rather than a boolean. It re-runs the Project1 query
        // and walks every row through its own iterator, so Project1's default row set position is
        // left alone. The comparison is exact and case-sensitive: with a stored name "Plan A", the
        // input "Plan A" gives "yes" and "plan a" gives "no". A null projectName never matches and
        // gives "no".
        if (m_log.isFineEnabled()) {
            m_log.fine("enterted project name= " + projectName);
        }
        String result = "no";
        EMViewObjectImpl projectVO = getProject1();
        // Re-executing pulls the current project rows from the database before the scan instead of
        // relying on rows fetched earlier.
        projectVO.executeQuery();
        RowSetIterator rs = projectVO.createRowSetIterator(null);
        // Starts the new iterator before the first row, so the first next call returns row one.
        rs.reset();
        while (rs.hasNext()) {
            Row row = rs.next();
            String projName = (String)row.getAttribute("ProjectName");
            if (projName != null && projName.equals(projectName)) {
                result = "yes";
                // Stops at the first match, because one clash is enough to answer "yes".
                break;
            }
        }
        // Releases the secondary iterator; it is reached on both the match and no-match paths
        // because the loop only breaks.
        rs.closeRowSetIterator();

        if (m_log.isFineEnabled()) {
            m_log.fine("Project name exists? = " + result);
        }
        return result;
    }

    /**Container's getter for Project1
     */
    public EMViewObjectImpl getProject1() {
        // Project1 is a separate instance from ProjectCreation, so checkProjectNameExists can
        // re-query and scan it without moving ProjectCreation's current row.
        EMViewObjectImpl vo =
            (EMViewObjectImpl)findViewObject("Project1");
        return vo;
    }


    /**Container's getter for ProjectVOToPlan1
     */
    public ViewLinkImpl getProjectVOToPlan1() {
        return (ViewLinkImpl)findViewLink("ProjectVOToPlan1");
    }

    /**Container's getter for Resource1
     */
    public EMViewObjectImpl getResource1() {
        return (EMViewObjectImpl)findViewObject("Resource1");
    }

    /**Container's getter for PlanVOToResource1
     */
    public ViewLinkImpl getPlanVOToResource1() {
        return (ViewLinkImpl)findViewLink("PlanVOToResource1");
    }

    /**Container's getter for TargetsSelected1
     */
    public EMViewObjectImpl getTargetsSelected1() {
        return (EMViewObjectImpl)findViewObject("TargetsSelected1");
    }

    /**Container's getter for PlanVOToTargetsSelected1
     */
    public ViewLinkImpl getPlanVOToTargetsSelected1() {
        return (ViewLinkImpl)findViewLink("PlanVOToTargetsSelected1");
    }

    /**Container's getter for OSHardwareSummary1
     */
    public EMViewObjectImpl getOSHardwareSummary1() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummary1");
    }

    /**Container's getter for ServerPool1
     */
    public EMViewObjectImpl getServerPool1() {
        return (EMViewObjectImpl)findViewObject("ServerPool1");
    }

 /**Container's getter for OSHardwareSummaryForDestinationServerPool1
  */
    public EMViewObjectImpl getOSHardwareSummaryForDestinationServerPool1() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummaryForDestinationServerPool1");
    }

    /**Container's getter for ServerPoolToOSHardwareSummaryForDestinationServerPool
     */
    public ViewLinkImpl getServerPoolToOSHardwareSummaryForDestinationServerPool() {
        return (ViewLinkImpl)findViewLink("ServerPoolToOSHardwareSummaryForDestinationServerPool");
    }


    /**Container's getter for EmctUserAttribute1
     */
    public EMViewObjectImpl getEmctUserAttribute1() {
        return (EMViewObjectImpl)findViewObject("EmctUserAttribute1");
    }

    /**Container's getter for ScopeAssoc1
     */
    public EMViewObjectImpl getScopeAssoc1() {
        return (EMViewObjectImpl)findViewObject("ScopeAssoc1");
    }

    /**Container's getter for ProjectVOToScopeAssoc1
     */
    public ViewLinkImpl getProjectVOToScopeAssoc1() {
        return (ViewLinkImpl)findViewLink("ProjectVOToScopeAssoc1");
    }

    /**Container's getter for OSHardwareSummaryForDestinationServerPool2
     */
    public EMViewObjectImpl getOSHardwareSummaryForDestinationServerPool2() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummaryForDestinationServerPool2");
    }



    /**
     * Copies the four values straight onto the given project row through its typed setters, with
     * no checks, so nulls are stored as nulls; job_date becomes the DataCollectionStartDate that
     * submitETLJob later reads.
     */
    public void updateProjectAttributes(ProjectVORowImpl vo, String consolidation_type,
                                  oracle.jbo.domain.Date current_date, oracle.jbo.domain.Date job_date,
                                  String benchmark) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("consolidation_type: " + consolidation_type);
            m_log.fine("current_date: " + current_date);
            m_log.fine("job_date: " + job_date);
            m_log.fine("benchmark: " + benchmark);
        }
        vo.setConsolidationType(consolidation_type);
        vo.setDataCollectionStartDate(job_date);
        vo.setCreationDate(current_date);
        vo.setBenchmark(benchmark);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }
    }

    /**
     * Fills a scope-target row by attribute name. DataSourceId is always 2, the same value
     * setScopeAssocAttributes writes, and the remaining attributes are stored exactly as passed.
     */
    public void setScopeTargetsAttributes(EMViewRowImpl vs, Object guid, Object name, Object targetType, Object scopeType,
                oracle.jbo.domain.Number project_id, Object retainWorkload) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("guid: " + guid);
            m_log.fine("name: " + name);
            m_log.fine("targetType: " + targetType);
            m_log.fine("scopeType: " + scopeType);
            m_log.fine("project_id: " + project_id);
            m_log.fine("retainWorkload: " + retainWorkload);
        }
        
        vs.setAttribute("OriginalTargetGuid", guid);
        vs.setAttribute("TargetName", name);
        vs.setAttribute("TargetType", targetType);
        vs.setAttribute("ScopeType", scopeType);
        vs.setAttribute("ProjectId", project_id);
        vs.setAttribute("DataSourceId", 2);
        vs.setAttribute("RetainWorkloadFlag", retainWorkload);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }

    }


    /**
     * Convenience overload that delegates with a null associated-target guid, so
     * AssociatedTargetGuid is still written, as null, and any earlier value on the row is
     * overwritten.
     */
    public void setScopeAssocAttributes(Row row, String targetName, Object guid,
                                        String scopeType,
                                        String assocTargetType, int assocID){
        setScopeAssocAttributes(row, targetName, guid, scopeType, assocTargetType, assocID, null);
    }


    /**
     * Fills an association row: the target name, type, guid and scope type come from the
     * arguments, while AssociationLevel is fixed at 1 and DataSourceId at 2.
     */
    public void setScopeAssocAttributes(Row row, String targetName, Object guid,
                                        String scopeType, String assocTargetType,
                                        int assocID, Object assocTargetGuid) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("targetName: " + targetName);
            m_log.fine("guid: " + guid);
            m_log.fine("scopeType: " + scopeType);
        }

        // The int id is wrapped in a jbo Number before it is set, e.g. assocID 7 becomes Number 7
        // in DerivedAssociationId.
        oracle.jbo.domain.Number assocIDnum = new oracle.jbo.domain.Number(assocID);

        row.setAttribute("AssociatedTargetName", targetName);
        row.setAttribute("AssociatedTargetType", assocTargetType);
        row.setAttribute("AssociationLevel", 1);
        row.setAttribute("DataSourceId",2);
        row.setAttribute("DerivedAssociationId", assocIDnum);
        row.setAttribute("OriginalTargetGuid", guid);
        row.setAttribute("ScopeType", scopeType);
        row.setAttribute("AssociatedTargetGuid", assocTargetGuid);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }

    }


    /**
     * Stores the OS name, base version and owning project id on the given row, with no checks on
     * the values.
     */
    public void setScopeOsAttributes(EMViewRowImpl row, Object name, Object baseVersion,
                oracle.jbo.domain.Number project_id) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("name: " + name);
            m_log.fine("baseVersion: " + baseVersion);
            m_log.fine("project_id: " + project_id);
        }

        row.setAttribute("OsBaseVersion", baseVersion);
        row.setAttribute("OsName", name);
        row.setAttribute("ProjectId", project_id);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }


    }


    /**
     * Convenience overload that passes null for all five destination settings, so the full version
     * below writes none of those attributes and leaves their current row values untouched.
     */
    public void setPlanAttributes(Row row, oracle.jbo.domain.Number project_id, Object planName,
                                  Object description, Object type,
                                  Object aggregation, boolean newServers, String template_type,
                                  String consType) {
        setPlanAttributes(row, project_id, planName, description, type, aggregation, newServers, template_type, null, null, null, null, null, consType);
    }


    /**
     * Fills a plan row. UsageMeasurement depends on both the plan type and the consolidation type,
     * the flags are stored as 0 or 1, and the five destination attributes are written only when
     * their argument is non-null.
     */
    public void setPlanAttributes(Row row, oracle.jbo.domain.Number project_id, Object planName,
                                  Object description, Object type,
                                  Object aggregation, boolean newServers, String template_type,
                                  String destDbLayerType, String destDbClustering,
                                  oracle.jbo.domain.Number destDbInstanceNumber,
                                  oracle.jbo.domain.Number destOnNewServerFlag,
                                  String destServerLayerType,
                                  String consType) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("project_id: " + project_id);
            m_log.fine("planName: " + planName);
            m_log.fine("description: " + description);
            m_log.fine("type: " + type);
            m_log.fine("aggregation: " + aggregation);
            m_log.fine("newServers: " + newServers);
            m_log.fine("template_type: " + template_type);
            m_log.fine("consolidation_type: " + consType);
        }

        row.setAttribute("ProjectId", project_id);
        row.setAttribute("PlanName", planName);
        row.setAttribute("Description", description);
        row.setAttribute("PreConfigPlanType", type);
        // type must be non-null, because toString is called on it. The match is exact and
        // case-sensitive: only "Conservative" takes this branch, and any other value takes the
        // else branch.
        if(type.toString().equals("Conservative" )) {
            row.setAttribute("ApplicableDates",  "AllDays");
            // For Conservative plans "P2C" gives Max_Hourly_Average and "D2C" gives Non_Hourly;
            // any other consolidation type, null included, leaves UsageMeasurement unset.
            if ("P2C".equals(consType)) {
                row.setAttribute("UsageMeasurement", "Max_Hourly_Average");
            } else {
                if ("D2C".equals(consType)) {
                    row.setAttribute("UsageMeasurement", "Non_Hourly");
                }
            }
        }  else {
            // ApplicableDates is AllDays in both branches; only the P2C measurement differs. For
            // example, a non-Conservative type with "P2C" gets Averaged_Hourly_Average.
            row.setAttribute("ApplicableDates",  "AllDays");
            if ("P2C".equals(consType)) {
                row.setAttribute("UsageMeasurement", "Averaged_Hourly_Average");
            } else {
                if ("D2C".equals(consType)) {
                    row.setAttribute("UsageMeasurement", "Non_Hourly");
                }
            }
        }
        row.setAttribute("AggregationMethod", aggregation);
        // The boolean becomes the integer flag 1 or 0.
        if (newServers) {
          row.setAttribute("UseNewServerFlag", 1);

        } else {
          row.setAttribute("UseNewServerFlag", 0);
        }
        // A non-null template value sets three attributes together: the import flag, the template
        // file taken from template_type, and TargetsShared set to 1. A null value leaves all three
        // untouched.
        if (template_type != null) {
            row.setAttribute("ImportPlanTemplateFlag", 1);
            row.setAttribute("ImportPlanTemplateFile", template_type);
            row.setAttribute("TargetsShared", 1);
        }
        
        // Each destination attribute below is written only when its argument is non-null, so a
        // null argument keeps whatever the row already holds.
        if (destDbLayerType != null) {
            row.setAttribute("DestDbLayerType", destDbLayerType);
        }
        
        if (destDbClustering != null) {
            row.setAttribute("DestDbClustering", destDbClustering);
        }
        
        if (destDbInstanceNumber != null) {
            row.setAttribute("DestDbInstanceNum", destDbInstanceNumber);
        }
        
        if (destOnNewServerFlag != null) {
            row.setAttribute("DestOnNewServerFlag", destOnNewServerFlag);
        }
        
        if (destServerLayerType != null) {
            row.setAttribute("DestServerLayerType", destServerLayerType);
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }


    }

    /**
     * Fills a plan resource row. reservedCapacity arrives as a string and is parsed to a double,
     * while TotalRequired, its unit, LimitOnTargetUnitPct and CapacityType are set to fixed
     * defaults.
     */
    public void setPlanResources(Row row, Object itemId, String itemName,
                                 int impOrder, Object lmtOnTarget, Object capNewTgt, String reservedCapacity,
                                 Object configId, Object utilId) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("itemId: " + itemId);
            m_log.fine("itemName: " + itemName);
            m_log.fine("impOrder: " + impOrder);
            m_log.fine("lmtOnTarget: " + lmtOnTarget);
            m_log.fine("capNewTgt: " + capNewTgt);
            m_log.fine("reservedcapacity:"+reservedCapacity);
            m_log.fine("configId: " + configId);
            m_log.fine("utilId: " + utilId);
        }
        double resCap = 0.0;
        // A null reservedCapacity stays 0.0, while "12.5" becomes 12.5; a string that is not a
        // number makes Double.valueOf throw NumberFormatException before any attribute is set.
        if(reservedCapacity != null){
            resCap = Double.valueOf(reservedCapacity);
            
        }
        row.setAttribute("ItemId", itemId);
        row.setAttribute("ItemName", itemName);
        // The int importance order is wrapped in a jbo Number, e.g. 3 becomes Number 3.
        row.setAttribute("ImportanceOrder", new oracle.jbo.domain.Number(impOrder));
        // Fixed starting values: zero required with an empty unit, a limit-unit value of 1 and
        // capacity type 0; the caller supplies only the limit, new-target capacity and item ids.
        row.setAttribute("TotalRequired", new oracle.jbo.domain.Number(0));
        row.setAttribute("TotalRequiredUnit", "");
        row.setAttribute("LimitOnTarget", lmtOnTarget);
        row.setAttribute("LimitOnTargetUnitPct", new oracle.jbo.domain.Number(1));
        row.setAttribute("CapacityOfNewTarget", capNewTgt);
        // Stored as a boxed Double, unlike the other numeric defaults in this method, which are
        // jbo Numbers.
        row.setAttribute("ReservedOnNewTarget", resCap);
        row.setAttribute("ConfigItemId", configId);
        row.setAttribute("UtilItemId",utilId);
        row.setAttribute("CapacityType", new oracle.jbo.domain.Number(0));
        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }

    }

    /**
     * Links a plan-target row to a target guid and resource item id, with Estimated always set to
     * 0.
     */
    public void setPlanTargets(Row row, Object guid, Object itemId ) {
        if (m_log.isFinerEnabled()) {
            m_log.entering(ProjectCreationAMImpl.class.getName(), "", new Object[]{});
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("guid: " + guid);
            m_log.fine("itemId: " + itemId);
        }
        row.setAttribute("CatTargetGuid", guid);
        row.setAttribute("Estimated", 0);
        row.setAttribute("ItemId", itemId);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(ProjectCreationAMImpl.class.getName(), "");
        }

    }


    /**Container's getter for VMServersInPool1
     */
    public EMViewObjectImpl getVMServersInPool1() {
        return (EMViewObjectImpl)findViewObject("VMServersInPool1");
    }

    public EMViewObjectImpl getSourceTypeParamValue1() {
        return (EMViewObjectImpl)findViewObject("SourceTypeParamValue1");
    }

    public EMViewObjectImpl getTemplateTypeList1() {
        return (EMViewObjectImpl)findViewObject("TemplateTypeList1");
    }

    public EMViewObjectImpl getOSHardwareSummaryForDestination1() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummaryForDestination1");
    }

    public EMViewObjectImpl getHostsInDBMachine1() {
        return (EMViewObjectImpl)findViewObject("HostsInDBMachine1");
    }

    public EMViewObjectImpl getOSHardwareSummaryForDestinationDBMachine1() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummaryForDestinationDBMachine1");
    }

    public void executeOSHardwareSummaryEmptyRowset() {
        // executeEmptyRowSet leaves OSHardwareSummary1 with an empty row set without running its
        // query, so bound components show no rows until the next real execute.
        getOSHardwareSummary1().executeEmptyRowSet();
    }


    /**Container's getter for OSSummaryNameDb1
     */
    public EMViewObjectImpl getOSSummaryNameDb1() {
        return (EMViewObjectImpl)findViewObject("OSSummaryNameDb1");
    }

    /**Container's getter for OSSummaryClusteringType1
     */
    public EMViewObjectImpl getOSSummaryClusteringType1() {
        return (EMViewObjectImpl)findViewObject("OSSummaryClusteringType1");
    }
    
    /**Container's getter for DestinationTable1
     */
    public EMViewObjectImpl getDestinationTable1() {
        return (EMViewObjectImpl)findViewObject("DestinationTable1");
    }

    /**Container's getter for RacInstance1
     */
    public EMViewObjectImpl getRacInstance1() {
        return (EMViewObjectImpl)findViewObject("RacInstance1");
    }

    public EMViewObjectImpl getOSHardwareSummaryForDestinationServer1() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummaryForDestinationServer1");
    }

    public EMViewObjectImpl getEngdSystemList1() {
        return (EMViewObjectImpl)findViewObject("EngdSystemList1");
    }

    /**Container's getter for BenchmarkList1
     */
    public EMViewObjectImpl getBenchmarkList1() {
        return (EMViewObjectImpl)findViewObject("BenchmarkList1");
    }

    public EMViewObjectImpl getVMServersInExalogic1() {
        return (EMViewObjectImpl)findViewObject("VMServersInExalogic1");
    }

    public EMViewObjectImpl getOSHardwareSummaryForDestinationExalogic1() {
        return (EMViewObjectImpl)findViewObject("OSHardwareSummaryForDestinationExalogic1");
    }

    public EMViewObjectImpl getHostsInExalogic1() {
        return (EMViewObjectImpl)findViewObject("HostsInExalogic1");
    }

    /**Container's getter for DbHost1
     */
    public EMViewObjectImpl getDbHost1() {
        return (EMViewObjectImpl)findViewObject("DbHost1");
    }

    /**Container's getter for RacDbInstances1
     */
    public EMViewObjectImpl getRacDbInstances1() {
        return (EMViewObjectImpl)findViewObject("RacDbInstances1");
    }

    /**Container's getter for SourceDBTable2
     */
    public EMViewObjectImpl getSourceDBTable2() {
        return (EMViewObjectImpl)findViewObject("SourceDBTable2");
    }

    /**Container's getter for SourceDBTableChild1
     */
    public EMViewObjectImpl getSourceDBTableChild1() {
        return (EMViewObjectImpl)findViewObject("SourceDBTableChild1");
    }

    /**Container's getter for SourceDBTableVOToSourceDBTableChildVO
     */
    public ViewLinkImpl getSourceDBTableVOToSourceDBTableChildVO() {
        return (ViewLinkImpl)findViewLink("SourceDBTableVOToSourceDBTableChildVO");
    }

    /**Container's getter for DestinationDBTable1
     */
    public EMViewObjectImpl getDestinationDBTable1() {
        return (EMViewObjectImpl)findViewObject("DestinationDBTable1");
    }

    /**Container's getter for DestinationDBTableChild1
     */
    public EMViewObjectImpl getDestinationDBTableChild1() {
        return (EMViewObjectImpl)findViewObject("DestinationDBTableChild1");
    }

    /**Container's getter for DestinationDBTableVOToDestinationDBTableChild1
     */
    public ViewLinkImpl getDestinationDBTableVOToDestinationDBTableChild1() {
        return (ViewLinkImpl)findViewLink("DestinationDBTableVOToDestinationDBTableChild1");
    }

    /**Container's getter for PlanScopeTargets1
     */
    public EMViewObjectImpl getPlanScopeTargets1() {
        return (EMViewObjectImpl)findViewObject("PlanScopeTargets1");
    }

    /**Container's getter for PlanVOToPlanScopeTargets1
     */
    public ViewLinkImpl getPlanVOToPlanScopeTargets1() {
        return (ViewLinkImpl)findViewLink("PlanVOToPlanScopeTargets1");
    }

    /**
     * Set the locale in the application module.
     * This will be used in the consolidation stored procedure call
     * @param locale
     */
    public void setLocale(Locale locale) {
        // Only stores the reference; it has no effect until submitETLJob next runs and binds its
        // language tag as the fourth statement parameter, and passing null turns that binding back
        // to null.
        m_locale = locale;
    }

    /** Get Hosts in Cluster1 VO
     */
    public EMViewObjectImpl getHostsInCluster1() {
        // Same lookup pattern as the other getters; the string must match the HostsInCluster1
        // instance name in the data model.
        return (EMViewObjectImpl)findViewObject("HostsInCluster1");
    }
}
