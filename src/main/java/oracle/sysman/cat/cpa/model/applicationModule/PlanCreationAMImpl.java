/*
 * Manages plans in a data model: it looks up the module's view objects and view links by name,
 * creates plan rows in PlanForTrain, and has a database procedure fill each new plan's related
 * tables. It also runs PL/SQL for analysis jobs, resource estimates, compatibility analysis, data
 * checks and cleanup. Each PL/SQL call builds a block with numbered binds, runs it through a
 * CallableStatement from getDBTransaction(), and closes the statement in finally; any exception's
 * message is rethrown as EMSystemException. setLocale must run before a job is submitted, and a
 * flag lets checkPlanNameExists query PlanVO1 only once.
 */
package oracle.sysman.cat.cpa.model.applicationModule;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cat.cpa.model.applicationModule.common.PlanCreationAM;
import oracle.sysman.cat.cpa.model.view.PlanVOImpl;
import oracle.sysman.cat.cpa.model.view.PlanVORowImpl;
import oracle.sysman.cat.cpa.model.view.ProjectVOImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.graph.StackedCigar.CigarElement;

/**
 * Getters resolve instances declared in the module's data model, and service methods either edit
 * rows in those instances or run database code through getDBTransaction(). Both kinds of work
 * therefore go through the same transaction object of this module.
 */
public class PlanCreationAMImpl extends EMApplicationModuleImpl
  implements  PlanCreationAM
{

  /**
   * Template type names kept as public string constants; the methods of this class do not branch
   * on them.
   */
  public static final String TEMPLATE_TYPE_EXADATA = "Exadata";
  public static final String TEMPLATE_TYPE_EXALOGIC = "Exalogic";
  public static final String TEMPLATE_TYPE_ORACLE_COMPUTE_CLOUD = "OracleComputeCloud";
  public static final String TEMPLATE_TYPE_OCC_EXADATA = "OCC_Exadata";
  /**
   * Service type strings of the same kind as the DestServiceType value that doEstimate reads from
   * the plan row and binds as parameter 16.
   */
  public static final String TEMPLATE_SERVICE_TYPE_OCC_EXADATA = "DATABASE_EXACC";
  public static final String TEMPLATE_SERVICE_TYPE_EXACS = "DATABASE_EXACS";
  public static final String TEMPLATE_SERVICE_TYPE_ADB = "DATABASE_ADB";
  public static final String TEMPLATE_SERVICE_TYPE_DBAAS_VM = "DATABASE_VM";
  public static final String TEMPLATE_SERVICE_TYPE_ADBS = "DATABASE_ADBS";
  
  /**
   * One logger shared by every instance. Each method checks isFinerEnabled or isFineEnabled before
   * logging, so the concatenated messages are only built when that level is on.
   */
  private static Logger m_log =
          Logger.getLogger(PlanCreationAMImpl.class);
  /**
   * Stays null until setLocale is called. The five-argument submitPlanJob calls toLanguageTag on
   * it before its try block, so a missing locale ends in a plain NullPointerException rather than
   * an EMSystemException.
   */
  private Locale m_locale = null;
  
  // variable to hold if am PlanVO.executeQuery has been fired
  private boolean am_executequeried = false;

    /**This is the default constructor (do not remove)
     */
    public PlanCreationAMImpl() {
    }


  /**
   * Each getter below finds an instance in this module's data model by its configured name and
   * casts it. The instance registered under that name must be of the cast type, or the cast throws
   * ClassCastException.
   */
  public ProjectVOImpl getProjectForTrain() 
  {
    return (ProjectVOImpl)findViewObject("ProjectForTrain");
  }

  public EMViewObjectImpl getPlanForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("PlanForTrain");
  }

  public EMViewObjectImpl getConsAssocForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ConsAssocForTrain");
  }

  public EMViewObjectImpl getConsAttrForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ConsAttrForTrain");
  }

  public EMViewObjectImpl getResourceForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceForTrain");
  }

  public EMViewObjectImpl getTargetsConfigForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TargetsConfigForTrain");
  }

  public EMViewObjectImpl getTargetsSelectedForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TargetsSelectedForTrain");
  }

  public EMViewObjectImpl getTgtAggForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TgtAggForTrain");
  }

  public EMViewObjectImpl getTgtHistForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TgtHistForTrain");
  }

  public EMViewObjectImpl getTgtMappingForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TgtMappingForTrain");
  }

  public EMViewObjectImpl getTgtViolationForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TgtViolationForTrain");
  }

  public EMViewObjectImpl getResourceReqForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceReqForTrain");
  }

  public EMViewObjectImpl getResourceCapUsedForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceCapUsedForTrain");
  }

  public EMViewObjectImpl getResourceCapReqForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceCapReqForTrain");
  }

  /**
   * View link getters follow the same pattern with findViewLink and cast to ViewLinkImpl.
   */
  public ViewLinkImpl getProjectVOToPlan1()
  {
    return (ViewLinkImpl)findViewLink("ProjectVOToPlan1");
  }

  public ViewLinkImpl getPlanVOToConsAssoc1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToConsAssoc1");
  }

  public ViewLinkImpl getPlanVOToConsAttr1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToConsAttr1");
  }

  public ViewLinkImpl getPlanVOToResource1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToResource1");
  }

  public ViewLinkImpl getPlanVOToTargetsConfig1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTargetsConfig1");
  }

  public ViewLinkImpl getPlanVOToTargetsSelected1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTargetsSelected1");
  }

  public ViewLinkImpl getPlanVOToTgtAgg1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTgtAgg1");
  }

  public ViewLinkImpl getPlanVOToTgtHist1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTgtHist1");
  }

  public ViewLinkImpl getPlanVOToTgtMapping1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTgtMapping1");
  }

  public ViewLinkImpl getPlanVOToTgtViolation1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTgtViolation1");
  }

  public ViewLinkImpl getResourceVOToResourceReq1()
  {
    return (ViewLinkImpl)findViewLink("ResourceVOToResourceReq1");
  }

  public ViewLinkImpl getProjectVOToResourceCapUsed1()
  {
    return (ViewLinkImpl)findViewLink("ProjectVOToResourceCapUsed1");
  }

  public ViewLinkImpl getProjectVOToResourceCapReq1()
  {
    return (ViewLinkImpl)findViewLink("ProjectVOToResourceCapReq1");
  }

    /**
     * Submits the analysis job for the current row of PlanForTrain. It returns without doing
     * anything when there is no current row, or when MinDataAvailable is below 1. A null
     * MinDataAvailable does not block submission; for example, 0 returns early while null goes on
     * to submit.
     */
    @Override
    public void submitPlanJob()
    {
        if (m_log.isFinerEnabled()) {
          m_log.entering(PlanCreationAMImpl.class.getName(), "submitPlanJob");
        }

        // The cast requires the PlanForTrain instance to be a PlanVOImpl; a plain EMViewObjectImpl
        // there would throw ClassCastException here.
        PlanVOImpl vo = (PlanVOImpl) getPlanForTrain();
        // make sure something is selected
        Row row = vo.getCurrentRow();
        // if the view object row is null, then bail
        if (row==null)
        {
          if (m_log.isFineEnabled()) {
            m_log.fine("The current row of PlanVO is null.");
          }

          return;
        }

        // MinDataAvailable must hold an Integer, since any other type fails this cast.
        Integer min_data_avail =
          (Integer) row.getAttribute("MinDataAvailable");
        if (min_data_avail!=null && min_data_avail.intValue() < 1)
        {
          if (m_log.isFineEnabled()) {
            m_log.fine("min_data_avail: " + min_data_avail);
          }

          return;
        }

        String plan_name =
          (String) row.getAttribute("PlanName");
        Number p_id =
          (Number) row.getAttribute("PlanId");
        // PlanId must be set on the row; a null value throws NullPointerException here, before any
        // database work.
        int plan_id = p_id.intValue();
        String plan_desc =	
          (String) row.getAttribute("Description");
        Date start = null;
        // The analysis start date is optional; when the attribute is null, start stays null and is
        // passed on unchanged.
        if (row.getAttribute("DataAnalysisStartDate")!=null)
        {
          start =
            ((oracle.jbo.domain.Date) row.getAttribute(
              "DataAnalysisStartDate")).dateValue();
        }

        if (m_log.isFineEnabled()) {
          m_log.fine("plan_id: " + plan_id);
          m_log.fine("plan_name: " + plan_name);
          m_log.fine("plan_desc: " + plan_desc);
          m_log.fine("start: " + start);
        }

        // The row-driven path always passes 0 as the ignore-missing-data flag.
        submitPlanJob(plan_id, plan_name, plan_desc, start, 0);

        if (m_log.isFinerEnabled()) {
          m_log.exiting(PlanCreationAMImpl.class.getName(), "submitPlanJob");
        }

    }  //  submitPlanJob()


    /**
     * Convenience overload that behaves like the five-argument form with the ignore-missing-data
     * flag set to 0.
     */
    public void submitPlanJob(int plan_id,
                              String plan_name,
                              String plan_desc,
                              Date start)
    {
      submitPlanJob(plan_id,
                    plan_name,
                    plan_desc,
                    start,
                    0);
    }  //  submitPlanJob()


    /**
     * Runs reset_master_plan_table and then submit_cpa_plan_analysis_job inside one PL/SQL block,
     * in a single round trip. If the reset raises an error, the block stops before the submit call
     * runs, and the error reaches the catch below.
     */
    public void submitPlanJob(int plan_id,
                              String plan_name,
                              String plan_desc,
                              Date start,
                              int ignore_missing_data_flag)
    {
      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "submitPlanJob");
      }

      // Binds :1 and :3 both receive plan_id. :2 is the job name prefix, :4 the schedule date, :5
      // the description, :6 the flag and :7 the locale tag.
      String consolidation_stmt =
        "BEGIN\n   emct_cpa_util.reset_master_plan_table(" +
        "   p_plan_id => " + ":1\n   );" +
        "    emct_cpa_loader.submit_cpa_plan_analysis_job(" +
        "   p_job_name_prefix => " + ":2,\n" +
        "   p_plan_id => " + ":3,\n" +
        "   p_job_schedule_date => "  + ":4,\n" +
        "   p_job_description => "  + ":5,\n" +
        "   p_ignore_missing_data => " + ":6,\n" +
        "   p_locale_string => " + ":7\n" +
        "   ); END;";

      // For example, plan_id 42 gives the job name prefix "SCENARIO_42".
      String plan_prefix = "SCENARIO_" + plan_id;
      // Turns the session locale into a BCP 47 tag, for example Locale.US into "en-US", which is
      // bound as p_locale_string.
      String localeString = m_locale.toLanguageTag();

      if (m_log.isFineEnabled()) {
        m_log.fine("consolidation_stmt: " + consolidation_stmt);
        m_log.fine("plan_id: " + plan_id);
        m_log.fine("plan_prefix: " + plan_prefix);
        m_log.fine("plan_desc: " + plan_desc);
        m_log.fine("start: " + start);
        m_log.fine("ignore_missing_data_flag: " + ignore_missing_data_flag);
        m_log.fine("localeString: " + localeString);
      }

      CallableStatement stmt = null;

      // Passing a UTC calendar to setDate makes the driver build the date value in UTC instead of
      // the JVM's default time zone. doEstimate, doDestUsageEstimate and isDataExisting bind their
      // dates the same way.
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

      try
      {
        stmt =
          getDBTransaction().createCallableStatement(consolidation_stmt, 0);

        // IN variables
        stmt.setInt(1, plan_id);
        stmt.setString(2, plan_prefix);
        stmt.setInt(3, plan_id);
        stmt.setDate(4, start, cal);
        stmt.setString(5, plan_desc);
        stmt.setInt(6, ignore_missing_data_flag);
        stmt.setString(7, localeString);
      
        // The block has no OUT binds, so nothing is read back after it runs; success means the
        // database accepted both calls.
        stmt.executeUpdate();
        if (m_log.isFineEnabled()) {
          m_log.fine("consolidation_stmt executed.");
        }
      }
      catch (Exception ex)
      {
        // Any failure inside the try, including a bind or execution error, is rethrown as
        // EMSystemException carrying only the original exception's message text.
        LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
        throw new  EMSystemException(MessageType.ERROR, lm, null);
      }
      finally
      {
       // The statement is closed on every path. A failure while closing is also rethrown as
       // EMSystemException, and because it is thrown from finally it replaces any exception
       // already leaving the try block.
       if (stmt!=null)
         try
         {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
      }

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "submitPlanJob");
      }

    }  //  submitPlanJob()


  /**
   * Adds a blank plan to the project and prepares its related tables. The row is created in
   * PlanForTrain with ProjectId set and inserted, then setupNewPlan runs the database setup using
   * the PlanId the new row carries.
   */
  @Override
  public void createPlan( Number ProjectId )

  {

      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "createPlan");
      }
    
      ViewObject vo = getPlanForTrain();
      Row newPlan = vo.createRow();
      newPlan.setAttribute("ProjectId",ProjectId);
      vo.insertRow(newPlan);
      // PlanId is read straight after insertRow, so the row must already have an id at this point.
      // A null id throws NullPointerException at intValue() when setupNewPlan is called.
      Number PlanId = (Number)
      	newPlan.getAttribute("PlanId");

      if (m_log.isFineEnabled()) {
        m_log.fine("ProjectId: " + ProjectId);
        m_log.fine("PlanId: " + PlanId);
      }
    

      // setup default values for all necessary tables
      setupNewPlan(ProjectId.intValue(), PlanId.intValue());

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "createPlan");
      }

  } // createPlan
    
    
  /**
   * Creates a copy of an existing plan. The source row is read through PlanById1 and a new row is
   * built in PlanForTrain from it; setupNewPlanLike then copies the old plan's table data to the
   * new id. If no plan matches PlanId, an empty new row is still inserted and the copy procedure
   * still runs.
   */
  @Override
  public void createLikePlan( Number PlanId )

  {

      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "createLikePlan");
      }
    //===========================================================
    // create a new plan based on the information of the old plan
    //===========================================================
    ViewObject oldVO = getPlanById1();
    // Binds the requested id to the p_planID parameter of the named where clause, then re-runs the
    // query so first() returns only that plan.
    oldVO.setNamedWhereClauseParam("p_planID", PlanId);
    oldVO.executeQuery();
    Row oldPlan = oldVO.first();

    if (m_log.isFineEnabled()) {
      m_log.fine("Old PlanId: " + PlanId);
    }

    ViewObject newVO = getPlanForTrain();
    Row newPlan = newVO.createRow();

    if (oldPlan != null)
    {
      // The new name is the old one prefixed: "Q3 sizing" becomes "Create Like: Q3 sizing". A null
      // old name becomes "Create Like: null" through string concatenation.
      newPlan.setAttribute("PlanName",
        "Create Like: " +
        (String)oldPlan.getAttribute("PlanName"));
      oracle.jbo.domain.Date endDate = (oracle.jbo.domain.Date)oldPlan.getAttribute("EndDate");
      // End dates later than now are capped to the current date, while past or null end dates are
      // kept. For example, an old plan ending next month gives a copy ending today.
      if ((endDate!=null) &&
          (endDate.compareTo(oracle.jbo.domain.Date.getCurrentDate()) > 0))
        endDate = (oracle.jbo.domain.Date)oracle.jbo.domain.Date.getCurrentDate();
      newPlan.setAttribute("EndDate", endDate);

      // These attributes are not copied from the old row. PlanId, PlanName and EndDate are set
      // separately, and the others (Confidence, Ratio, Violations, SchemaConflictNum,
      // JobExecutionId, JobId, JobName and CreationDate) keep whatever the new row already has.
      String [] skipList = { "PlanId",  
        "PlanName",  
        "EndDate",  
        "Confidence",
        "Ratio",
        "Violations",
        "SchemaConflictNum", 
        "JobExecutionId",
        "JobId",
        "JobName",
        "CreationDate"
      };
      // Every other attribute of the old row, ProjectId included, is copied, so the copy lands in
      // the same project as the original.
      copyAttributes(oldPlan, newPlan, skipList);
    }

    newVO.insertRow(newPlan);
    Number NewPlanId = (Number)
	newPlan.getAttribute("PlanId");

    // setup default values for all necessary tables
    // by copying them from the tables of the old plan
    setupNewPlanLike(PlanId.intValue(), NewPlanId.intValue());

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "createLikePlan");
      }

  } // createLikePlan

    /**
     * Copies one attribute value by name; toRow must define an attribute with the same name.
     */
    private void copyAttribute(Row fromRow, Row toRow, String attributeName) {
  	toRow.setAttribute(attributeName, fromRow.getAttribute(attributeName));
    }

    /**
     * Builds the set of fromRow's attribute names and removes the skip names; skip names that
     * fromRow lacks are simply ignored. A HashSet has no defined order, so the remaining
     * attributes are set in an unspecified sequence. Every remaining name must also exist on
     * toRow.
     */
    private void copyAttributes(Row fromRow, Row toRow, String[] attributesToSkip) {
  	Set<String> attributes = new HashSet<String>(Arrays.asList(fromRow.getAttributeNames()));
  	attributes.removeAll(Arrays.asList(attributesToSkip));
  	
  	for (String attributeName : attributes) {
  	    copyAttribute(fromRow, toRow, attributeName);
  	}
    }
  
  /**
   * Follows the same steps as createPlan: it inserts a PlanForTrain row for ProjectId, then runs
   * setupNewPlan with the generated PlanId.
   */
  @Override
  public void createPlanFromTemplate( String template,
                                      Number ProjectId )
  {

      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "createPlanFromTemplate");
      }

      ViewObject vo = getPlanForTrain();
      Row newPlan = vo.createRow();
      newPlan.setAttribute("ProjectId",ProjectId);
      vo.insertRow(newPlan);

      if (m_log.isFineEnabled()) {
        m_log.fine("ProjectId: " + ProjectId);
      }
    
      // As in createPlan, the new row must carry a PlanId right after insertRow, or the intValue()
      // call below fails.
      Number NewPlanId = (Number)
      	newPlan.getAttribute("PlanId");

      // setup default values for all necessary tables
      setupNewPlan(ProjectId.intValue(), NewPlanId.intValue());

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "createPlanFromTemplate");
      }

  }  // createPlanFromTemplate


  /**
   * Calls emct_cpa_definition.setup_new_plan with the project and plan ids, through the module's
   * DB transaction. Any error, from creating the statement through closing it, is rethrown as
   * EMSystemException.
   */
  private void setupNewPlan( int projectId, int planId )
  {

    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "setupNewPlan");
    }

    if (m_log.isFineEnabled()) {
      m_log.fine("ProjectId: " + projectId);
      m_log.fine("PlanId: " + planId);
    }

    String setup_plan_stmt =
      "BEGIN\n   emct_cpa_definition.setup_new_plan(" +
      "   p_project_id => " + ":1,\n" +
      "   p_plan_id => "  + ":2\n" +
      "   ); END;";

    CallableStatement stmt = null;

    try
    {
      stmt = getDBTransaction().createCallableStatement(setup_plan_stmt, 0);

      stmt.setInt(1, projectId);
      stmt.setInt(2, planId);

      // execute() is used because the block returns no result set and no OUT values.
      stmt.execute();
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "setupNewPlan");
    }
  }  // setupNewPlan


    /**
     * Calls emct_cpa_definition.setup_new_plan_like, binding the source plan id to :1 and the new
     * plan id to :2. Errors are wrapped in the same way as in setupNewPlan.
     */
    private void setupNewPlanLike( int oldPlanId, int newPlanId )
    {

	if (m_log.isFinerEnabled())
	    {
		m_log.entering(PlanCreationAMImpl.class.getName(), "setupNewPlanLike");
	    }
	
	if (m_log.isFineEnabled()) {
	    m_log.fine("oldPlanId: " + oldPlanId);
	    m_log.fine("newPlanId: " + newPlanId);
	}
	
	String setup_plan_stmt =
	    "BEGIN\n   emct_cpa_definition.setup_new_plan_like(" +
	    "   p_old_plan_id => " + ":1,\n" +
	    "   p_new_plan_id => "  + ":2\n" +
	    "   ); END;";
	
	CallableStatement stmt = null;
	
	try
	    {
		stmt =
		    getDBTransaction().createCallableStatement(setup_plan_stmt, 0);
		
		stmt.setInt(1, oldPlanId);
		stmt.setInt(2, newPlanId);
		
		stmt.execute();
	    }  // try
	catch (Exception ex)
	    {
		LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
		throw new  EMSystemException(MessageType.ERROR, lm, null);
	    }
	finally
	    {
		if (stmt!=null)
		    try {
			stmt.close();
		    }  // try
		catch (Exception ex)
		    {
			LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
			throw new  EMSystemException(MessageType.ERROR, lm, null);
		    }
	    }  // finally
	
	if (m_log.isFinerEnabled()) {
	    m_log.exiting(PlanCreationAMImpl.class.getName(), "setupNewPlanLike");
	}
    }  // setupNewPlanLike



  /**
   * Lookup getters for the id-filtered view object instances, with the same find-and-cast pattern
   * as the getters above.
   */
  public EMViewObjectImpl getResourceByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceByIdForTrain");
  }

  public EMViewObjectImpl getConsAssocByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ConsAssocByIdForTrain");
  }

  public EMViewObjectImpl getConsAttrByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ConsAttrByIdForTrain");
  }

  public EMViewObjectImpl getTargetMappingsByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TargetMappingsByIdForTrain");
  }

  public EMViewObjectImpl getTargetsSelectedByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TargetsSelectedByIdForTrain");
  }

  public EMViewObjectImpl getResourceCapReqByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceCapReqByIdForTrain");
  }

  public EMViewObjectImpl getResourceCapUsedByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceCapUsedByIdForTrain");
  }

  public EMViewObjectImpl getTargetsAssignRscReqByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("TargetsAssignRscReqByIdForTrain");
  }

  public EMViewObjectImpl getResourceCapUsedPoolByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceCapUsedPoolByIdForTrain");
  }

  public EMViewObjectImpl getResourceCapUsedServerByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("ResourceCapUsedServerByIdForTrain");
  }


  public ViewLinkImpl getResourceCapUsedPoolByIdVOToResourceCapUsedServerById1()
  {
    return (ViewLinkImpl)findViewLink("ResourceCapUsedPoolByIdVOToResourceCapUsedServerById1");
  }

  public EMViewObjectImpl getPreviewIncompatibilities2() 
  {
    return (EMViewObjectImpl)findViewObject("PreviewIncompatibilities2");
  }

  public EMViewObjectImpl getPreviewIncompatibilitiesChild2() 
  {
    return (EMViewObjectImpl)findViewObject("PreviewIncompatibilitiesChild2");
  }


  public ViewLinkImpl getPreviewIncompatibilitiesVOToPreviewIncompatibilitiesChildVO()
  {
    return (ViewLinkImpl)findViewLink("PreviewIncompatibilitiesVOToPreviewIncompatibilitiesChildVO");
  }

  
  public PlanVOImpl getPlan1() 
  {
    return (PlanVOImpl)findViewObject("Plan1");
  }

  public EMViewObjectImpl getTargetMappings1() 
  {
    return (EMViewObjectImpl)findViewObject("TargetMappings1");
  }


  public ViewLinkImpl getPlanVOToTargetMappingsVO()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTargetMappingsVO");
  }

  public EMViewObjectImpl getTargetMappings2() 
  {
    return (EMViewObjectImpl)findViewObject("TargetMappings2");
  }


  public ViewLinkImpl getPlanVOToTargetMappings1()
  {
    return (ViewLinkImpl)findViewLink("PlanVOToTargetMappings1");
  }

  public EMViewObjectImpl getPlanByIdForTrain() 
  {
    return (EMViewObjectImpl)findViewObject("PlanByIdForTrain");
  }


  public ViewLinkImpl getProjectVOToPlanById1()
  {
    return (ViewLinkImpl)findViewLink("ProjectVOToPlanById1");
  }

  public EMViewObjectImpl getDestinationServerName1() 
  {
    return (EMViewObjectImpl)findViewObject("DestinationServerName1");
  }


  /**
   * Computes resource requirements for the plan row. It binds the row's dates and settings plus
   * three number collections to calculate_src_rsc_req_wp, and returns the EMCT_CPA_RSC_REQ_ARRAY
   * collection that the procedure writes to bind 9. The method either returns that array or throws
   * EMSystemException.
   */
  public BigDecimal [] doEstimate(PlanVORowImpl vr,
                                  Number rsc_ids[],
                                  Number scale_factors[],
                                  Number init_param_cust_values[])
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "doEstimate");
    }

    Number plan_id = vr.getPlanId();
    Number project_id = vr.getProjectId();
    String usage_measurement = vr.getUsageMeasurement();
    String applicable_dates = vr.getApplicableDates();
    String aggregation_method = vr.getAggregationMethod();
    oracle.jbo.domain.Date start_date = vr.getStartDate();
    oracle.jbo.domain.Date end_date = vr.getEndDate();

    BigDecimal[] rsc_reqs_out = null;

    // Destination storage and compression settings are read from the same row and passed through
    // unchanged as binds 10 to 16.
    String storageRedundancy = vr.getDestStorageRedundancy();
    Number storageShared = vr.getDestStorageShared();

    String compTypeTable = vr.getDestCompressionTypeTable();
    String compTypeIndex = vr.getDestCompressionTypeIndex();
    String compTypeLOB = vr.getDestCompressionTypeLOB();

    String destServiceType = vr.getDestServiceType();

    String estimation_stmt =
      "begin EMCT_CPA_DEFINITION.calculate_src_rsc_req_wp (" +
      "   p_plan_id => " + ":1,\n" +
      "   p_project_id => "  + ":2,\n" +
      "   p_usage_measurement => "  + ":3,\n" +
      "   p_applicable_dates => "  + ":4,\n" +
      "   p_aggregation_method => "  + ":5,\n" +
      "   p_start_date => "  + ":6,\n" +
      "   p_end_date => "  + ":7,\n" +
      "   p_resource_ids => " + ":8,\n" +
      "   p_total_resource_reqs => " + ":9,\n" +
      "   p_storage_redundancy => " + ":10,\n" +
      "   p_storage_shared => "  + ":11,\n" +
      "   p_scale_factors => " + ":12,\n" +
      "   p_comp_type_table => " + ":13,\n" +
      "   p_comp_type_index => " + ":14,\n" +
      "   p_comp_type_lob => " + ":15,\n" +
      "   p_dest_service_type => " + ":16,\n" +
      "   p_init_param_cust_values => " + ":17" + 
      "  ); end;";

    if (m_log.isFineEnabled()) {
      m_log.fine("estimation_stmt: " + estimation_stmt);
      m_log.fine("plan_id: " + plan_id);
      m_log.fine("project_id: " + project_id);
      m_log.fine("usage_measurement: " + usage_measurement);
      m_log.fine("applicable_dates: " + applicable_dates);
      m_log.fine("aggregation_method: " + aggregation_method);
      m_log.fine("start_date: " + start_date);
      m_log.fine("end_date: " + end_date);

      m_log.fine("storage_redundancy: " + storageRedundancy);
      m_log.fine("storage_shared: " + storageShared);

      m_log.fine("comp_type_table: " + compTypeTable);
      m_log.fine("comp_type_index: " + compTypeIndex);
      m_log.fine("comp_type_lob: " + compTypeLOB);

      m_log.fine("destServiceType: " + destServiceType);
    }


    CallableStatement stmt = null;

    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

    try
    {
      stmt =
        getDBTransaction().createCallableStatement(estimation_stmt, 0);

      // Collection descriptors are looked up by SQL type name over the statement's connection, so
      // these types must be visible to that connection. Resource ids and scale factors share the
      // EMCT_CPA_ITEM_ID_ARRAY type.
      ArrayDescriptor desc1 = ArrayDescriptor.createDescriptor("EMCT_CPA_ITEM_ID_ARRAY", stmt.getConnection());
      ARRAY rsc_ids_array = new ARRAY(desc1, stmt.getConnection(), rsc_ids);
      ARRAY scale_factors_array = new ARRAY(desc1, stmt.getConnection(), scale_factors);

      ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor("EMCT_CPA_INIT_P_CUST_VALS_ARR", stmt.getConnection());
      ARRAY init_param_cust_values_array = new ARRAY(desc2, stmt.getConnection(), init_param_cust_values);

      // IN variables
      stmt.setInt(1, plan_id.intValue());
      stmt.setInt(2, project_id.intValue());
      stmt.setString(3, usage_measurement);
      stmt.setString(4, applicable_dates);
      stmt.setString(5, aggregation_method);
      // Missing start or end dates are bound as null through the UTC calendar.
      stmt.setDate(6, start_date==null ? null : start_date.dateValue(), cal);
      stmt.setDate(7, end_date==null ? null : end_date.dateValue(), cal);
      stmt.setArray(8, rsc_ids_array);
      // OUT variable
      stmt.registerOutParameter(9, OracleTypes.ARRAY, "EMCT_CPA_RSC_REQ_ARRAY");
      stmt.setString(10, storageRedundancy);
      // A null DestStorageShared is sent as 1; for example, a row with no storage-sharing value
      // binds p_storage_shared => 1.
      stmt.setInt(11, storageShared==null ? 1 : storageShared.intValue());
      stmt.setArray(12, scale_factors_array);

      stmt.setString(13, compTypeTable);
      stmt.setString(14, compTypeIndex);
      stmt.setString(15, compTypeLOB);

      stmt.setString(16, destServiceType);

      stmt.setArray(17, init_param_cust_values_array);
      
      stmt.executeUpdate();
      if (m_log.isFineEnabled()) {
        m_log.fine("estimation_stmt executed.");
      }

      Array array = stmt.getArray(9);

      // Oracle NUMBER collection elements come back from getArray as BigDecimal, which this cast
      // relies on. A null OUT collection makes array.getArray() throw, and the catch below wraps
      // that error.
      rsc_reqs_out =  (BigDecimal[] ) array.getArray();
      
      if (m_log.isFineEnabled()) {
        m_log.fine("estimation_stmt output retrieved. Printing all the values-");
        
        // Logs each returned requirement by its index, for example "Value0= 12.5", only when the
        // fine level is enabled.
        for (int i=0; i<rsc_reqs_out.length; i++)
        {
          m_log.fine("Value"+i+"= "+rsc_reqs_out[i]);
        }
      }
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "doEstimate");
    }

    return rsc_reqs_out;

  }  // doEstimate


  /**
   * Runs compatibility analysis by converting three Vectors of numeric strings into Number arrays
   * and calling load_src_tgt_incomps. It returns the integer the procedure writes to bind 7.
   * Because every failure throws, the initial value 1 is replaced whenever the method returns.
   */
  public int doCompAnalysis(PlanVORowImpl vr,
                             Vector comp_attr_ids_in,
                             Vector assoc_ids,
                             Vector excl_attr_ids_in)
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "doCompAnalysis");
    }

    Number plan_id = vr.getPlanId();
    Number project_id = vr.getProjectId();
    Number [] comp_attr_ids = null;
    Number [] excl_assoc_ids = null;
    // The compatible-association collection is always sent empty; only the excluded-association
    // list comes from the caller.
    Number []comp_assoc_ids = new Number[0];
    Number [] excl_attr_ids = null;

    int min_targetsRequired = 1;

    String estimation_stmt =
      "begin EMCT_CPA_UTIL.load_src_tgt_incomps (" +
      "   p_plan_id => " + ":1,\n" +
      "   p_project_id => "  + ":2,\n" +
      "   p_comp_attr_items => "  + ":3,\n" +
      "   p_excl_attr_items => "  + ":4,\n" +
      "   p_comp_assoc_items => " + ":5,\n" +
      "   p_excl_assoc_items => " + ":6," +
      "   p_compatible_groups => " + ":7" +
      "   ); end;";

    if (m_log.isFineEnabled()) {
      m_log.fine("estimation_stmt: " + estimation_stmt);
      m_log.fine("plan_id: " + plan_id);
      m_log.fine("project_id: " + project_id);
    }

    CallableStatement stmt = null;

    try
    {
      // Conversion runs inside the try, so a null Vector, a non-String element or non-numeric text
      // all surface as EMSystemException.
      comp_attr_ids = new Number[comp_attr_ids_in.size()];
      if (m_log.isFineEnabled()) {
        m_log.fine("comp_attr_ids List size= "+comp_attr_ids.length);
      }
        
      for (int i=0; i<comp_attr_ids.length; i++)
      {
        comp_attr_ids[i] = new Number((String)comp_attr_ids_in.elementAt(i));
      }

      // The caller's assoc_ids become the excluded-association list, bound to p_excl_assoc_items
      // at :6.
      excl_assoc_ids = new Number[assoc_ids.size()];
      if (m_log.isFineEnabled()) {
        m_log.fine("excl_assoc_ids List size= "+excl_assoc_ids.length);
      }

      for (int i=0; i<excl_assoc_ids.length; i++)
      {
        excl_assoc_ids[i] = new Number((String)assoc_ids.elementAt(i));
      }

      excl_attr_ids = new Number[excl_attr_ids_in.size()];
      if (m_log.isFineEnabled()) {
        m_log.fine("excl_attr_ids List size= "+excl_attr_ids.length);
      }

      for (int i=0; i<excl_attr_ids.length; i++)
      {
        excl_attr_ids[i] = new Number((String)excl_attr_ids_in.elementAt(i));
      }

      stmt =
        getDBTransaction().createCallableStatement(estimation_stmt, 0);

      // Attribute id lists use EMCT_CPA_ITEM_ID_ARRAY, while association id lists use
      // EMCT_CPA_ASSOC_ID_ARRAY.
      ArrayDescriptor desc1 = ArrayDescriptor.createDescriptor("EMCT_CPA_ITEM_ID_ARRAY", stmt.getConnection());
      ARRAY comp_attr_ids_array = new ARRAY(desc1, stmt.getConnection(), comp_attr_ids);
      ARRAY excl_attr_ids_array = new ARRAY(desc1, stmt.getConnection(), excl_attr_ids);

      ArrayDescriptor desc2 = ArrayDescriptor.createDescriptor("EMCT_CPA_ASSOC_ID_ARRAY", stmt.getConnection());
      ARRAY comp_assoc_ids_array = new ARRAY(desc2, stmt.getConnection(), comp_assoc_ids);
      ARRAY excl_assoc_ids_array = new ARRAY(desc2, stmt.getConnection(), excl_assoc_ids);
      
      // IN variables
      stmt.setInt(1, plan_id.intValue());
      stmt.setInt(2, project_id.intValue());
      stmt.setArray(3, comp_attr_ids_array);
      stmt.setArray(4, excl_attr_ids_array);
      stmt.setArray(5, comp_assoc_ids_array);
      stmt.setArray(6, excl_assoc_ids_array);
      // OUT variable
      stmt.registerOutParameter(7, OracleTypes.INTEGER);

      stmt.executeUpdate();
      if (m_log.isFineEnabled()) {
        m_log.fine("estimation_stmt executed.");
      }

      // Read after execution, this value is what the method returns.
      min_targetsRequired = stmt.getInt(7);
      if (m_log.isFineEnabled()) {
        m_log.fine("m_min_targetsRequired: " + min_targetsRequired);
      }
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "doCompAnalysis");
    }

    return min_targetsRequired;

  }  // doCompAnalysis


  /**
   * Estimates destination resource usage by sending the plan row's measurement settings, date
   * window and resource ids to calculate_dest_rsc_used_wp. It returns the collection written to
   * bind 9, which uses the same EMCT_CPA_RSC_REQ_ARRAY type as doEstimate.
   */
  public BigDecimal [] doDestUsageEstimate(PlanVORowImpl vr,
                                           Number rsc_ids[])

  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "doDestUsageEstimate");
    }

    Number plan_id = vr.getPlanId();
    Number project_id = vr.getProjectId();
    String usage_measurement = vr.getUsageMeasurement();
    String applicable_dates = vr.getApplicableDates();
    String aggregation_method = vr.getAggregationMethod();
    oracle.jbo.domain.Date start_date = vr.getStartDate();
    oracle.jbo.domain.Date end_date = vr.getEndDate();

    BigDecimal[] rsc_usages_out = null;

    String estimation_stmt =
      "begin EMCT_CPA_DEFINITION.calculate_dest_rsc_used_wp (" +
      "   p_plan_id => " + ":1,\n" +
      "   p_project_id => "  + ":2,\n" +
      "   p_usage_measurement => "  + ":3,\n" +
      "   p_applicable_dates => "  + ":4,\n" +
      "   p_aggregation_method => "  + ":5,\n" +
      "   p_start_date => "  + ":6,\n" +
      "   p_end_date => "  + ":7,\n" +
      "   p_resource_ids => " + ":8,\n" +
      "   p_total_resource_usages => " + ":9" +
      "   ); end;";

    if (m_log.isFineEnabled()) {
      m_log.fine("estimation_stmt: " + estimation_stmt);
      m_log.fine("plan_id: " + plan_id);
      m_log.fine("project_id: " + project_id);
      m_log.fine("usage_measurement: " + usage_measurement);
      m_log.fine("applicable_dates: " + applicable_dates);
      m_log.fine("aggregation_method: " + aggregation_method);
      m_log.fine("start_date: " + start_date);
      m_log.fine("end_date: " + end_date);
    }


    CallableStatement stmt = null;

    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

    try
    {
      stmt =
        getDBTransaction().createCallableStatement(estimation_stmt, 0);

      ArrayDescriptor desc1 = ArrayDescriptor.createDescriptor("EMCT_CPA_ITEM_ID_ARRAY", stmt.getConnection());
      ARRAY rsc_ids_array = new ARRAY(desc1, stmt.getConnection(), rsc_ids);

      // IN variables
      stmt.setInt(1, plan_id.intValue());
      stmt.setInt(2, project_id.intValue());
      stmt.setString(3, usage_measurement);
      stmt.setString(4, applicable_dates);
      stmt.setString(5, aggregation_method);
      // As in doEstimate, null dates are bound as null and non-null ones through the UTC calendar.
      stmt.setDate(6, start_date==null ? null : start_date.dateValue(), cal);
      stmt.setDate(7, end_date==null ? null : end_date.dateValue(), cal);
      stmt.setArray(8, rsc_ids_array);
      // OUT variable
      stmt.registerOutParameter(9, OracleTypes.ARRAY, "EMCT_CPA_RSC_REQ_ARRAY");

      stmt.executeUpdate();
      if (m_log.isFineEnabled()) {
        m_log.fine("estimation_stmt executed.");
      }

      Array array = stmt.getArray(9);

      // The elements of the NUMBER collection map to BigDecimal; any failure here is wrapped by
      // the catch.
      rsc_usages_out =  (BigDecimal[] ) array.getArray();
      
      if (m_log.isFineEnabled()) {
        m_log.fine("estimation_stmt output retrieved.");
      }
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "doDestUsageEstimate");
    }

    return rsc_usages_out;

  }  // doDestUsageEstimate


  /**
   * Calls emct_cpa_util.cleanup_plan_tables for one plan. A null plan_id throws
   * NullPointerException inside the try, so it is wrapped as EMSystemException.
   */
  public void cleanupTables(Number plan_id)
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "cleanupTables");
    }
    
    String cleanup_stmt =
      "BEGIN\n   emct_cpa_util.cleanup_plan_tables(" +
      "   p_plan_id => " + ":1 \n" +
      "   ); END;";

    if (m_log.isFineEnabled()) {
      m_log.fine("cleanup_stmt: " + cleanup_stmt);
      m_log.fine("plan_id: " + plan_id);
    }

    CallableStatement stmt = null;

    try
    {
      stmt =
        getDBTransaction().createCallableStatement(cleanup_stmt, 0);

      stmt.setInt(1, plan_id.intValue());

      stmt.executeUpdate();
      if (m_log.isFineEnabled()) {
        m_log.fine("cleanup_stmt executed.");
      }
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "cleanupTables");
    }
  }  // cleanupTables()


  /**
   * Deletes the plan's rows from EMCT_CPA_SRC_INCOMPS. The trailing semicolon is needed because
   * cleanupTable puts this text inside a BEGIN ... END block.
   */
  public void cleanupIncompatibilityTable(Number plan_id)
  {
    cleanupTable(
      "DELETE FROM EMCT_CPA_SRC_INCOMPS WHERE plan_id = ?;",
      plan_id);
  }  //  cleanupIncompatibilityTable


  /**
   * Wraps the given statement as "BEGIN " + sql + " COMMIT; END;" and binds plan_id as its single
   * parameter. For example, the incompatibility cleanup becomes "BEGIN DELETE FROM
   * EMCT_CPA_SRC_INCOMPS WHERE plan_id = ?; COMMIT; END;". The sql must end in a semicolon and
   * hold exactly one placeholder.
   */
  private void cleanupTable(String sql, Number plan_id)
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "cleanupTable");
    }

    String cleanup_stmt =
      "BEGIN " +
      sql +
      " COMMIT; END;";

    if (m_log.isFineEnabled()) {
      m_log.fine("cleanup_stmt: " + cleanup_stmt);
      m_log.fine("plan_id: " + plan_id);
    }

    CallableStatement stmt = null;

    try
    {
      stmt =
        getDBTransaction().createCallableStatement(cleanup_stmt, 0);

      stmt.setInt(1, plan_id.intValue());

      stmt.executeUpdate();
      if (m_log.isFineEnabled()) {
        m_log.fine("cleanup_stmt executed.");
      }
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "cleanupTable");
    }

  }  // cleanupTable


  /**
   * Builds one row for vo from strings and ints and inserts it; no database call happens here.
   * Number-like strings are parsed with Double.valueOf outside any try, so null pct or non-numeric
   * text throws NumberFormatException or NullPointerException straight to the caller.
   */
  public void populateResourcesTable( EMViewObjectImpl vo,
                                      Number p_id,
                                      int item_id,
                                      String item_name,
                                      int order,
                                      int total_req,
                                      String pct,
                                      int unit_pct,
                                      String capacity,
                                      String reservedCapacity,
                                      int config_item_id,
                                      int util_item_id,
                                      String scale_factor,
                                      int sharedInSrcMembersFlg,
                                      int sharedInDestMembersFlg,
                                      int sharedInDestsFlag,
                                      int rscIsoFlag,
                                      int rscCollLevel,
                                      int rscReqAdjustmentRate,
                                      int rscReqReductionRate)
  {
      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "populateResourcesTable");
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("p_id: " + p_id);
        m_log.fine("item_id: " + item_id);
        m_log.fine("item_name: " + item_name);
        m_log.fine("order: " + order);
        m_log.fine("total_req: " + total_req);
        m_log.fine("pct: " + pct);
        m_log.fine("unit_pct: " + unit_pct);
        m_log.fine("capacity: " + capacity);
        m_log.fine("reservedCapacity: " + reservedCapacity);
        m_log.fine("config_item_id: " + config_item_id);
        m_log.fine("util_item_id: " + util_item_id);
        m_log.fine("shared_in_src_members_flag: " + sharedInSrcMembersFlg);
        m_log.fine("shared_in_dest_members_flag: " + sharedInDestMembersFlg);
        m_log.fine("shared_in_destinations_flag: " + sharedInDestsFlag);
        m_log.fine("resource_isolation_flag: " + rscIsoFlag);
        m_log.fine("resource_collection_level: " + rscCollLevel);
        m_log.fine("req_adjustment_rate: " +  rscReqAdjustmentRate);
        m_log.fine("req_reduction_rate: " + rscReqReductionRate);
      }

      double cap = 0.0;
      if (capacity != null)
      {
        cap = Double.valueOf(capacity);
      }

      // A negative capacity flags capacity type 1 and stores the absolute value. For example,
      // "-16" gives 16.0 with type 1, "32" gives 32.0 with type 0, and a null capacity gives 0.0
      // with type 0.
      int cap_type = 0;
      if (cap < 0.0)
      {
        cap_type = 1;
        cap = Math.abs(cap);
      }

      double resCap = 0.0;
      if (reservedCapacity != null) {
        resCap = Double.valueOf(reservedCapacity);
      }
      
      // A missing scale factor defaults to 1.0, leaving requirements unscaled, while a missing
      // reserved capacity above defaults to 0.0.
      double scaleFact = 1.0;
      if (scale_factor != null)
      {
        scaleFact = Double.valueOf(scale_factor);
      }


      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("PlanId", p_id);
      nvp.setAttribute("ItemId", new Number(item_id));
      nvp.setAttribute("ItemName", item_name);
      nvp.setAttribute("ImportanceOrder", new Number(order));
      nvp.setAttribute("TotalRequired", new Number(total_req));
      nvp.setAttribute("TotalRequiredUnit", "");
      // pct is a percentage string turned into a fraction, for example "75" into 0.75. It has no
      // null default, so it must be supplied.
      nvp.setAttribute("LimitOnTarget", Double.valueOf(pct)/100.0);
      nvp.setAttribute("LimitOnTargetUnitPct", new Number(unit_pct));
      nvp.setAttribute("CapacityOfNewTarget", cap);
      nvp.setAttribute("CapacityType", new Number(cap_type));
      nvp.setAttribute("ReservedOnNewTarget", resCap);
      nvp.setAttribute("ConfigItemId", new Number(config_item_id));
      nvp.setAttribute("UtilItemId", new Number(util_item_id));
      nvp.setAttribute("ScaleFactor", scaleFact);
      nvp.setAttribute("SharedInSrcMembersFlag", new Number(sharedInSrcMembersFlg));
      nvp.setAttribute("SharedInDestMembersFlag", new Number(sharedInDestMembersFlg));
      nvp.setAttribute("SharedInDestinationsFlag", new Number(sharedInDestsFlag));
      nvp.setAttribute("ResourceIsolationFlag", new Number(rscIsoFlag));
      nvp.setAttribute("ResourceCollectionLevel", new Number(rscCollLevel));
      // The two rate ints are stored as Double, unlike the flags above, which are wrapped as
      // Number.
      nvp.setAttribute("ReqAdjustmentRate", new Double(rscReqAdjustmentRate));
      nvp.setAttribute("ReqReductionRate", new Double(rscReqReductionRate));

      // createAndInitRow receives the values when the row is created rather than through later
      // setAttribute calls, and insertRow then adds the row to vo's row set.
      Row row = (Row) vo.createAndInitRow(nvp);
      vo.insertRow(row);

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "populateResourcesTable");
      }
  }  // populateResourcesTable


  /**
   * Adds a constraint row to vo. item_id is parsed with Integer.valueOf, so text such as "12" is
   * stored as Integer 12, and non-numeric text throws NumberFormatException to the caller.
   */
  public void populateConsPropertiesTable( EMViewObjectImpl vo,
                                           Number p_id,
                                           String item_id,
                                           String cons_type,
                                           String item_type)
  {
      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "populateConsPropertiesTable");
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("p_id: " + p_id);
        m_log.fine("item_id: " + item_id);
        m_log.fine("cons_type: " + cons_type);
        m_log.fine("item_type: " + item_type);
      }

      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("PlanId", p_id);
      nvp.setAttribute("ItemId", Integer.valueOf(item_id));
      nvp.setAttribute("ConstraintType", cons_type);
      nvp.setAttribute("ItemType", item_type);

      Row row = (Row) vo.createAndInitRow(nvp);
      vo.insertRow(row);

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "populateConsPropertiesTable");
      }

  }  // populateConsPropertiesTable



  /**
   * Adds a constraint-association row to vo, parsing item_id as an Integer for
   * DerivedAssociationId.
   */
  public void populateConsAssocTable( EMViewObjectImpl vo,
                                      Number p_id,
                                      String item_id,
                                      String cons_type)
  {
      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "populateConsAssocTable");
      }

      if (m_log.isFineEnabled()) {
        m_log.fine("p_id: " + p_id);
        m_log.fine("item_id: " + item_id);
        m_log.fine("cons_type: " + cons_type);
      }

      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("PlanId", p_id);
      nvp.setAttribute("DerivedAssociationId", Integer.valueOf(item_id));
      nvp.setAttribute("ConstraintType", cons_type);

      Row row = (Row) vo.createAndInitRow(nvp);
      vo.insertRow(row);

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "populateConsAssocTable");
      }
  }  // populateConsAssocTable


  /**
   * Adds a target assignment row to vo for the source target guid. The remaining flags and
   * destination name are stored as given, apart from isNewServer.
   */
  public void handleTargetAssignment( EMViewObjectImpl vo,
                                      Number p_id,
                                      Object srcGuid,
                                      boolean isNewServer,
                                      int guestVMFlag,
                                      int autoMapFlag,
                                      String destName)
  {
      if (m_log.isFinerEnabled()) {
        m_log.entering(PlanCreationAMImpl.class.getName(), "handleTargetAssignment");
      }


      if (m_log.isFineEnabled()) {
        m_log.fine("isNewServer: " + isNewServer);
        m_log.fine("guestVMFlag: " + guestVMFlag);
        m_log.fine("autoMapFlag: " + autoMapFlag);
        m_log.fine("destName: " + destName);
      }

      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("CatTargetGuid", srcGuid);
      // ExistingTargetServerFlag is the inverse of isNewServer: true is stored as 0, and false is
      // stored as 1.
      if (isNewServer)
      {
        nvp.setAttribute("ExistingTargetServerFlag", 0);
      }
      else
      {
        nvp.setAttribute("ExistingTargetServerFlag", 1);
      }
      nvp.setAttribute("GuestVmConfigDefaultFlag", guestVMFlag);
      nvp.setAttribute("PlanId", p_id);
      nvp.setAttribute("TargetServerAutoMapFlag", autoMapFlag);
      nvp.setAttribute("TargetServerName", destName);

      Row row = (Row) vo.createAndInitRow(nvp);
      vo.insertRow(row);

      if (m_log.isFinerEnabled()) {
        m_log.exiting(PlanCreationAMImpl.class.getName(), "handleTargetAssignment");
      }

  }  // handleTargetAssignment


  public EMViewObjectImpl getPlanById1()
  {
    return (EMViewObjectImpl)findViewObject("PlanById1");
  }


  /**Container's getter for SPECRateLib1
   */
  public EMViewObjectImpl getSPECRateLib1()
  {
    return (EMViewObjectImpl)findViewObject("SPECRateLib1");
  }

  public EMViewObjectImpl getTemplateTypeList1()
  {
    return (EMViewObjectImpl) findViewObject("TemplateTypeList1");
  }

  public EMViewObjectImpl getTemplateListByType1()
  {
    return (EMViewObjectImpl) findViewObject("TemplateListByType1");
  }

  public EMViewObjectImpl getTemplateById1()
  {
    return (EMViewObjectImpl) findViewObject("TemplateById1");
  }

  public EMViewObjectImpl getScopeAssoc1()
  {
    return (EMViewObjectImpl) findViewObject("ScopeAssoc1");
  }

  public EMViewObjectImpl getMaxSourceServerRscReqById1()
  {
    return (EMViewObjectImpl) findViewObject("MaxSourceServerRscReqById1");
  }
  
  /**
  	 * Appmodel module method for the backing bean to validate the plan name
  	 * to make sure it is not already being used.
  	 *
  	 * @param  String  planName - The plan name to validate
  	 *
  	 * @return "yes" if the plan name is already used, otherwise "no"
  	 */
  @Override
  public String checkPlanNameExists(String planName) {
    // Only the first call runs executeQuery; later calls reuse the rows PlanVO1 already holds.
    EMViewObjectImpl planVO = getPlanVO1();
    if (!isAm_executequeried()) {
      setAm_executequeried(true);
      planVO.executeQuery();
    }
    // first() also moves PlanVO1's current row, and the loop below advances it further, so the
    // check leaves the view object positioned on the last row it visited.
    Row row = planVO.first();
    Number proj_id = new Number(0);
    // The first row's ProjectId sets the scope of the search, and later rows are compared only
    // when their ProjectId equals it. For example, with rows (P1,"A"), (P2,"B") and (P1,"C"), "C"
    // gives "yes" but "B" gives "no". Names are matched with exact, case-sensitive equals.
    if (row != null) {
      proj_id = (Number) row.getAttribute("ProjectId");
      String first_name = (String) row.getAttribute("PlanName");
      if (proj_id != null && first_name != null && first_name.equals(planName))
        return "yes";
    }
    // next() starts from the row after first(); the first row's own PlanName is compared above.
    // Rows with a null ProjectId or PlanName never match.
    while (planVO.hasNext()) {
      Row row1 = planVO.next();
      Number projID = (Number) row1.getAttribute("ProjectId");

      if (projID != null && projID.equals(proj_id)) {
        String plan_name = (String) row1.getAttribute("PlanName");
        if (plan_name != null && plan_name.equals(planName))
          return "yes";
      }

    }
    return "no";
  }  // checkPlanNameExists()

  public PlanVOImpl getPlanVO1()
  {
    return (PlanVOImpl) findViewObject("PlanVO1");
  }

  /**
   * Setting this to false forces checkPlanNameExists to re-run the PlanVO1 query on its next call.
   */
  public void setAm_executequeried(boolean am_executequeried) {
    this.am_executequeried = am_executequeried;
  }

  public boolean isAm_executequeried() {
    return am_executequeried;
  }
  /**
   * Calls the database function is_data_existing and returns true only when it gives exactly 1. A
   * result of 0, 2 or SQL NULL (which getInt reads as 0) returns false.
   */
  public boolean isDataExisting( PlanVORowImpl vr,
                                 Number rsc_ids[],
                                 Number config_ids[])
  {
    if (m_log.isFinerEnabled()) {
      m_log.entering(PlanCreationAMImpl.class.getName(), "isDataExisting");
    }

    Number plan_id = vr.getPlanId();
    Number project_id = vr.getProjectId();
    oracle.jbo.domain.Date start_date = vr.getStartDate();
    oracle.jbo.domain.Date end_date = vr.getEndDate();

    boolean existed = false;

    // Bind 1 is the function's return value, so the five arguments occupy bind positions 2 to 6.
    String function_call = "{? = call EMCT_CPA_UTIL.is_data_existing (?, ?, ?, ?, ?) }";


    if (m_log.isFineEnabled()) {
      m_log.fine("function_call: " + function_call);
      m_log.fine("plan_id: " + plan_id);
      m_log.fine("project_id: " + project_id);
      m_log.fine("start_date: " + start_date);
      m_log.fine("end_date: " + end_date);
    }

    CallableStatement stmt = null;

    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

    try
    {
      stmt =
        getDBTransaction().createCallableStatement(function_call, 0);

      // Resource ids and config ids are both sent as EMCT_CPA_ITEM_ID_ARRAY collections.
      ArrayDescriptor desc1 = ArrayDescriptor.createDescriptor("EMCT_CPA_ITEM_ID_ARRAY", stmt.getConnection());
      ARRAY rsc_ids_array = new ARRAY(desc1, stmt.getConnection(), rsc_ids);
      ARRAY config_ids_array = new ARRAY(desc1, stmt.getConnection(), config_ids);
      
      // register OUT parameter
      stmt.registerOutParameter(1, OracleTypes.INTEGER);
      // IN parameter
      stmt.setInt(2, project_id.intValue());
      stmt.setArray(3, rsc_ids_array);
      stmt.setArray(4, config_ids_array);
      stmt.setDate(5, start_date==null ? null : start_date.dateValue(), cal);
      stmt.setDate(6, end_date==null ? null : end_date.dateValue(), cal);
      
      stmt.executeUpdate();
      if (m_log.isFineEnabled()) {
        m_log.fine("function_call executed.");
      }

      // Read only after executeUpdate; getInt returns 0 when the function gives SQL NULL.
      int existing = stmt.getInt(1);

      if (m_log.isFineEnabled()) {
        m_log.fine("function_call output existing: " + existing);
      }

      if (existing==1)
      {
        existed = true;
      }
    }  // try
    catch (Exception ex)
    {
      LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
      throw new  EMSystemException(MessageType.ERROR, lm, null);
    }
    finally
    {
      if (stmt!=null)
         try {
           stmt.close();
         }  // try
         catch (Exception ex)
         {
           LocalizedMessage lm = new LocalizedMessage(ex.getMessage());
           throw new  EMSystemException(MessageType.ERROR, lm, null);
         }
    }  // finally

    if (m_log.isFinerEnabled()) {
      m_log.exiting(PlanCreationAMImpl.class.getName(), "isDataExisting");
    }

    return existed;

  }  // isDataExisting


public EMViewObjectImpl getTemplateList1ByType1() {
  return (EMViewObjectImpl)findViewObject("TemplateList1ByType1");
  }

  @Override
  public void setBenchmarkNameSessionData(String projectBenchmark) {
    // Stores the name in the session's user data under "ProjectBenchmark", replacing any earlier
    // value for that key.
    getSession().getUserData().put("ProjectBenchmark", projectBenchmark);
  }

  // setter for storing the locale of the current session
  public void setLocale(Locale locale) {
    // Must run before any submitPlanJob overload, because job submission turns this locale into
    // its language tag.
    this.m_locale = locale;
  }

  public EMViewObjectImpl getTemplateList2ByType1() {
    return (EMViewObjectImpl)findViewObject("TemplateList2ByType1");
  }

  public EMViewObjectImpl getTemplateList21ByType1() {
    return (EMViewObjectImpl)findViewObject("TemplateList21ByType1");
  }

  public EMViewObjectImpl getTemplateListByTypeExadataBN1() {
    return (EMViewObjectImpl)findViewObject("TemplateListByTypeExadataBN1");
  }

  public EMViewObjectImpl getTemplateListByTypeExalogicBN1() {
    return (EMViewObjectImpl)findViewObject("TemplateListByTypeExalogicBN1");
  }

  public EMViewObjectImpl getTemplateByIdBN1() {
    return (EMViewObjectImpl)findViewObject("TemplateByIdBN1");
  }

  public EMViewObjectImpl getTemplateListByTypeOCCBN1() {
    return (EMViewObjectImpl)findViewObject("TemplateListByTypeOCCBN1");
  }

  public EMViewObjectImpl getTemplateListByTypeOCCBN2() {
    return (EMViewObjectImpl)findViewObject("TemplateListByTypeOCCBN2");
  }

  public EMViewObjectImpl getSPECRateLibBN1() {
    return (EMViewObjectImpl)findViewObject("SPECRateLibBN1");
  }
  
  /**
   * Builds data for an 80 by 10 pixel bordered stacked bar with two segments: the value in a band
   * colour, then an empty segment holding the rest of 100. Values of 90 and above use the green
   * image, 70 to 89 yellow, and anything lower red. For example, 75 gives a 75-unit yellow segment
   * and a 25-unit empty one.
   */
  public static Object getGaugeIndicatorColor(oracle.jbo.domain.Number value)
  {
    StackedCigar cs = new StackedCigar();
    cs.setWidthInPixel(80);
    cs.setWidthNotInPixel(100.0);
    cs.setHeight(10); 
  
    cs.setUseBorder(true);   
    
    // With no value, the bar shows a 0-sized neutral segment and a 100-unit empty segment.
    if ( value == null )
    {
      cs.addElement(new CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("oracle.sysman.cat.cpa.model.view.PlanVO.ConfidencePct_LABEL"),0.0));
      cs.addElement(new CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("Empty"),100.0)); 
      return cs.getChartData();
    }
    
    
    if  ( value.intValue() >=  90 )
    {
      cs.addElement(new CigarElement(StackedCigar.IMAGE_GREEN_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("oracle.sysman.cat.cpa.model.view.PlanVO.ConfidencePct_LABEL"),value.intValue()));
      cs.addElement(new CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("Empty"),100-value.intValue())); 
    }
    else if ( value.intValue() >=  70 && value.intValue() <  90)
    {
      cs.addElement(new CigarElement(StackedCigar.IMAGE_YELLOW_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("oracle.sysman.cat.cpa.model.view.PlanVO.ConfidencePct_LABEL"),value.intValue()));
      cs.addElement(new CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("Empty"),100-value.intValue()));
    }
    else
    {
      cs.addElement(new CigarElement(StackedCigar.IMAGE_RED_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("oracle.sysman.cat.cpa.model.view.PlanVO.ConfidencePct_LABEL"),value.intValue()));
      cs.addElement(new CigarElement(StackedCigar.IMAGE_EMPTY_BORDER,ConsoleAMImpl.getCatCpaUiModelMsg("Empty"),100-value.intValue())); 
    }    
    return cs.getChartData();
  }
  
  
  /**
   * Maps a utilization percentage to a Color in bands of 20, comparing the integer value. For
   * example, 55 falls in the over-40-to-60 band and 100 in the over-80-to-100 band. Values of 20
   * or less, negatives included, use the first band, anything above 100 uses the last one, and
   * null gets its own colour.
   */
  public static Object getGaugeIndicatorColorForUtilization(oracle.jbo.domain.Number value) 
  {
	  //UI for utilization
	  if ( value == null )
		    return new Color(255,255,255);

		  if  ( value.intValue() <=  20 ) {
		    return new Color(140,194,252);
		  }
		  else if ( value.intValue() <=  40 && value.intValue() >  20)  {
		    return new Color(0,204,153);
		  }
		  else if ( value.intValue() <=  60 && value.intValue() >  40)  {
		    return new Color(146,181,23);
		  }
		  else if ( value.intValue() <=  80 && value.intValue() >  60)  {
		    return new Color(253,208,7);
		  }
		  else if ( value.intValue() <=  100 && value.intValue() >  80)  {
		    return new Color(255,109,30);
		  }
		  else  {
		    return new Color(176,16,18);
		  }
	  
  }


}
