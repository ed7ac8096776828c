/*
 * Backs a wizard page that runs an In-Memory advisor against a monitored database target,
 * regenerates its recommendations, or recomputes benefit figures for a chosen In-Memory size. The
 * constructor takes the target from the view-scoped home bean and, for a container database, reads
 * the names of its contained non-root targets from the repository. Action listeners open popups;
 * validateAndSubmitImadv then collects the credential reference, target properties and wizard
 * inputs into imadvPropsMap and either regenerates recommendations or submits an advisor job,
 * whose outcome runAdvReturnListener reports. reCalculateBenits runs a PL/SQL block on the target
 * and parses the CLOB it returns into ImdbBenefitTbl rows.
 */
package oracle.sysman.db.imdbadvisor.ui;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.imdbadvisor.pojo.utils.ImdbadvUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ImadvComponentBean
{
	private static final Logger s_log = Logger.getLogger (ImadvComponentBean.class);

	public static final String UI_MSG_BUNDLE = "oracle.sysman.db.imdbadvisor.ui.DbImdbadvisorUiMsg";

	private String targetName;
	private String targetType;
	private String reCalcForTask;
	private int imSize;					// Results generated with this User-Specified "In-Memory Size"
	private String perfBenrfit;
	/**
	 * Filled by reCalculateBenits with one entry per benefit-cost row; it is set to null at the
	 * start of each call, so after a failure it is null or holds only the rows parsed before the
	 * error.
	 */
	ArrayList<ImdbBenefitTbl> benefitTblList;
	/**
	 * Unit of measure sent with imSize to the PL/SQL block; null or empty means bytes there, and
	 * an unrecognised unit gives a NULL byte size.
	 */
	private String uom;	

	/**
	 * Both popups are bound through their setters and shown by the action listeners below.
	 */
	private RichPopup credentialPopup = null;
	private RichPopup benefitPopup = null;
	/**
	 * Set by validateAndSubmitImadv from the target connection; submitAdvisorJob refuses to run
	 * while it is null.
	 */
	private EMCredentialReference dbCredsRef;
	private String imTaskName;
	/**
	 * The window strings pass unchanged through imadvPropsMap into the job parameters.
	 */
	private String imStartWindow;
	private String imEndWindow;
	/**
	 * Stored in imadvPropsMap as a decimal string, so an unset value travels as "0".
	 */
	private int userImSize;
	private String userUom;
	/**
	 * Loaded in validateAndSubmitImadv and read by getLoadParams, which walks the array and so
	 * needs that load to have happened first.
	 */
	private TargetProperty[] props = null;
	private boolean isCDB;
	/**
	 * Null for a non-container target, and a possibly empty list for a container target.
	 */
	private ArrayList<String>pdbList;
	private String selectedPdb;

	/**
	 * Keyed by the constants below; written by validateAndSubmitImadv and read by getLoadParams
	 * and generateRecommendations.
	 */
	private HashMap<String, String> imadvPropsMap = new HashMap<String, String>();

	/**
	 * Chooses the branch in validateAndSubmitImadv: true regenerates recommendations for an
	 * existing task, false submits a new advisor job.
	 */
	private boolean regenRecomm = false;
	private boolean jobSubmitted = false;
	/**
	 * runAdvReturnListener treats "-1" as a case that needs no dialog; the initial empty string
	 * does not match it.
	 */
	private String  executionId = "";

	/**
	 * Used both as imadvPropsMap keys and as keys in the parameter maps passed to ImdbadvUtils.
	 */
	public static final String TASK_NAME    = "task_name";
	public static final String START_WINDOW = "start_window";
	public static final String END_WINDOW   = "end_window";
	public static final String USER_IMSIZE  = "user_imsize";
	public static final String USER_UOM     = "user_uom";
	public static final String PDB_NAME     = "pdb_name";

	/**
	 * Needs a current FacesContext whose view scope holds the home bean; any exception is logged
	 * and leaves the fields that were set before it.
	 */
	public ImadvComponentBean()
	{
		try
		{
			targetName = getImadvHomeBean().getTargetName();
			targetType = getImadvHomeBean().getTargetType();
			String cdbProp = ImdbadvUtils.getCDBProp(targetName);
			// The comparison ignores case, and a null or any other value makes the target
			// non-container.
			if ((cdbProp != null) && (cdbProp.equalsIgnoreCase("YES")) )
			{
				isCDB = true;
				Connection reposConn = null;
				PreparedStatement pst = null;
				// Returns the Name property of every target linked to this one by an
				// app_composite_contains association whose IS_ROOT property is NO, that is, the
				// contained non-root targets.
				final String query = "SELECT mtp2.property_value \n"
					+ "     FROM mgmt_targets mt1, \n"
					+ "             gc_assoc_instances assoc, \n"
					+ "             mgmt_targets mt2, \n"
					+ "             mgmt_target_properties mtp1,\n"
					+ "             mgmt_target_properties mtp2\n"
					+ "     WHERE mt1.target_name = ? \n"
					+ "             AND assoc.source_me_guid = mt1.target_guid \n"
					+ "             AND assoc.assoc_type = 'app_composite_contains' \n"
					+ "             AND assoc.dest_me_guid = mt2.target_guid \n"
					+ "             AND mtp1.target_guid = mt2.target_guid \n"
					+ "             AND mtp1.property_name = 'IS_ROOT' \n"
					+ "             AND upper(mtp1.property_value) = 'NO' \n"
					+ "             AND mtp2.target_guid = mt2.target_guid\n"
					+ "             AND mtp2.property_name = 'Name'";

				ResultSet res = null;
				pdbList = new ArrayList<String>();
				try
				{
					reposConn = EMExecutionContext.getExecutionContext().getConnection();
					pst = reposConn.prepareCall(query);
					pst.setString(1, targetName);
					res = pst.executeQuery();
	      			// The query has no ORDER BY, so the list keeps whatever order the repository
	      			// returns.
	      			while (res.next()) {
	  					pdbList.add(res.getString("PROPERTY_VALUE"));
					}
				} catch (SQLException e)
				{
					// On an SQL error the list keeps the rows read before the failure and may be
					// empty.
					s_log.severe("Exception in extracting PDB names for '" + targetName + "': " + e.getMessage());
				} finally
				{
					JDBCUtil.close (reposConn, pst, res);
				}
				// The first name becomes the default selection; with no names nothing is selected.
				if ( (pdbList != null) && (pdbList.size() > 0) ){
					selectedPdb = pdbList.get(0);
				}
				else
					selectedPdb = null;
			}
			else {
				isCDB = false;
				selectedPdb = null;
				pdbList = null;
			}

			// Recreated here as an empty map; the field initialiser already provides one if an
			// earlier step in the constructor throws.
			imadvPropsMap = new HashMap<String, String>();
		}
		catch (Exception e)
		{
			s_log.severe("Exception in ImadvComponentBean method", e);
		}
	}

	/**
	 * Resolves the EL expression #{viewScope.db_imdb_adv_bean} through the application's
	 * ExpressionFactory; returns null if resolving throws.
	 */
	public ImadvHomeBean getImadvHomeBean()
	{
		ImadvHomeBean imadvhomebean;
		try
		{
			FacesContext fctx = FacesContext.getCurrentInstance();
			Application application = fctx.getApplication();
			ExpressionFactory expressionFactory = application.getExpressionFactory();
			ELContext context = fctx.getELContext();
			ValueExpression createValueExpression = expressionFactory.createValueExpression(context,"#{viewScope.db_imdb_adv_bean}",
					ImadvHomeBean.class);
			imadvhomebean = (ImadvHomeBean) createValueExpression.getValue(context);
		}
		catch (Exception e)
		{
			s_log.severe("Error getting access to instance of ImadvHomeBean: ", e);
			return null;
		}
		return imadvhomebean;
	}         
	
	/**
	 * Runs the block below on the target database through ImdbadvUtils.getTargetConn, using imSize
	 * and uom from the popup, and rebuilds benefitTblList from the result.
	 */
	public void reCalculateBenits (ActionEvent event)
	{
		CallableStatement callableStatement = null;
		// Bind order follows the placeholders' order in the text: 1 is the cursor's task name, 2
		// the block's task name, 3 the size, 4 the unit and 5 the output CLOB. The block raises
		// -20001 unless the task has been executed, turns the size into bytes (2 with "GB" gives
		// 2*1024^3 = 2147483648), and calls generate_recommendations only when no user-specified
		// row already has that byte size. It then appends one "pct%:size:secs:factor;" entry per
		// benefit row, largest size first.
		final String proc =
			                    "DECLARE\n" +
                          "  c                                                        NUMBER;\n" +
                          "  p_task_name                              VARCHAR2(256);\n" +
                          "  p_userspec_im_size               NUMBER;\n" +
                          "  userspec_im_size_bytes   NUMBER;\n" +
                          "  p_unit                    VARCHAR2(10);\n" +
                          "  p_unit_in_nums                   NUMBER;\n" +
                          "  rv                        CLOB;\n" +
                          "  clob_varchar                             VARCHAR2(5000);\n" +
                          "  upper_unit                           VARCHAR2(10);\n" +
                          "  CURSOR benefit_summary_rows IS\n" +
                          "      SELECT   bc.pct_max_recommended_imsize,\n" +
                          "               bc.pct_sga_max_size,\n" +
                          "               bc.inmemory_size,\n" +
                          "               bc.est_reduced_analytics_secs,\n" +
                          "               bc.est_perf_improvement_factor\n" +
                          "      FROM     user_ima_benefit_cost bc\n" +
                          "      WHERE    bc.task_name   = ?\n" +
                          "      ORDER BY inmemory_size_bytes DESC;\n" +
                          "BEGIN\n" +
                          "   p_task_name                     := ?;\n" +
                          "   p_userspec_im_size              := ?;\n" +
                          "   p_unit                                  := ?;\n" +
                          "   \n" +
                          "  SELECT COUNT(*) INTO c\n" +
                          "  FROM   user_ima_task_information ti\n" +
                          "  WHERE  ti.task_name    = p_task_name\n" +
                          "    AND  ti.executed     = 'Y';\n" +
                          "  IF c = 0 THEN\n" +
                          "    RAISE_APPLICATION_ERROR (-20001, 'Task '||p_task_name||' has not run with DBMS_INMEMORY_ADVISOR.EXECUTE_TASK');\n" +
                          "  END IF;\n" +
                          "\n" +
                          "    upper_unit := UPPER(p_unit);\n" +
                          "    IF p_unit IS NULL OR LENGTH(p_unit) = 0 OR upper_unit = 'B' THEN\n" +
                          "      p_unit_in_nums := 1;\n" +
                          "    ELSIF upper_unit IN ('K','KB') THEN\n" +
                          "      p_unit_in_nums := 1024;\n" +
                          "    ELSIF upper_unit IN ('M','MB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024;\n" +
                          "    ELSIF upper_unit IN ('G','GB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024*1024;\n" +
                          "    ELSIF upper_unit IN ('T','TB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024*1024*1024;\n" +
                          "    ELSIF upper_unit IN ('P','PB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024*1024*1024*1024;\n" +
                          "    ELSIF upper_unit IN ('E','EB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024*1024*1024*1024*1024;\n" +
                          "    ELSIF upper_unit IN ('Z','ZB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024;\n" +
                          "    ELSIF upper_unit IN ('Y','YB') THEN\n" +
                          "      p_unit_in_nums := 1024*1024*1024*1024*1024*1024*1024*1024;\n" +
                          "    ELSE\n" +
                          "      p_unit_in_nums := NULL;\n" +
                          "    END IF;\n" +
                          "  \n" +
                          "    userspec_im_size_bytes  :=  p_userspec_im_size * p_unit_in_nums;\n" +
                          "   \n" +
                          "    SELECT COUNT(*) INTO c\n" +
                          "    FROM   user_ima_benefit_cost bc\n" +
                          "    WHERE  bc.task_name               = p_task_name\n" +
                          "      AND  bc.is_user_specified_size  = 'Y'\n" +
                          "      AND  bc.inmemory_size_bytes     = userspec_im_size_bytes;\n" +
                          "    IF c = 0 THEN -- Last report not generated with this user-specified In-Memory size: generate now\n" +
                          "      dbms_inmemory_advisor.generate_recommendations\n" +
                          "        (task_name           => p_task_name,\n" +
                          "         inmemory_size       => userspec_im_size_bytes,\n" +
                          "         directory_name      => NULL,\n" +
                          "         single_page_report  => TRUE);\n" +
                          "    END IF;\n" +
                          "  \n" +
                          "    dbms_lob.createtemporary (rv, cache=>TRUE);\n" +
                          "\n" +
                          "    FOR bsr IN benefit_summary_rows LOOP\n" +
                          "      clob_varchar := TO_CHAR(ROUND(bsr.pct_sga_max_size))||'%'||':'||\n" +
                                                                              "          bsr.inmemory_size||':'||\n" +
                                                                              "          TRIM (BOTH FROM TO_CHAR(bsr.est_reduced_analytics_secs, '999999999999999999999999999999999999999999999999999999999999990'))||':'||\n" +
                                                                              "          bsr.est_perf_improvement_factor||';';\n" +
                                                                              "             \n" +
                                                                              "      dbms_lob.append (rv,\n" +
                                                                              "                                           TO_CLOB (clob_varchar)\n" +
                                                                              "                                           );\n" +
                                                                              "    END LOOP;\n" +
                                                                              "   ? := rv;\n" +
                                                                              "  END;";

		// Cleared first so that a failed call never leaves the previous result on display.
		benefitTblList = null;
		String[] rows = null;
		String[] row = null;
		Connection conn = null;
		try
		{
			// The connection and the statement are closed in the finally block below.
			conn = ImdbadvUtils.getTargetConn(targetName, targetType);

			callableStatement = conn.prepareCall (proc);
			// The same task name fills both task placeholders, since the cursor's placeholder
			// comes before the block's in the text.
			reCalcForTask = getImadvHomeBean().getTask_name();
			callableStatement.setString (1, reCalcForTask);
			callableStatement.setString (2, reCalcForTask);
			callableStatement.setInt (3, imSize);
			callableStatement.setString (4, uom);
			callableStatement.registerOutParameter (5, Types.CLOB);
			callableStatement.execute();
			Clob clob = callableStatement.getClob (5);
			// Clob.getSubString is 1-based, so this reads the whole value from its first
			// character.
			String wholeClobData = clob.getSubString (1, (int) clob.length());

			// String.split drops trailing empty strings, so the final ';' adds no row;
			// "40%:1G:120:2.5;20%:512M:60:1.8;" gives two rows.
			rows = wholeClobData.split(";");
			benefitTblList = new ArrayList<ImdbBenefitTbl>();
			for (int i=0; ( (rows!=null) && (i<rows.length) ); ++i)
			{
				// A limit of -1 keeps empty fields, so "20%:512M::1.8" still yields four elements
				// with an empty third one.
				row = rows[i].split(":", -1);
				benefitTblList.add(new ImdbBenefitTbl(row[0], row[1], row[2], row[3]));
			}
		}
		catch (Exception e)
		{
			// Every failure, including the -20001 error from the block, is only logged, so the
			// page shows whatever list was built.
			s_log.severe("Error re-calculating benefits: ", e);
		}
		finally
		{
			JDBCUtil.close (conn, callableStatement);
		}
	}
	
	/**
	 * Acts only on the OK outcome; any other outcome leaves the bean unchanged.
	 */
	public void validateAndSubmitImadv(DialogEvent dialogEvent)
	{
		EMConnection conn = null;
		String dberror = "";

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			// Get target DB credential reference:
			try
			{
				// If this lookup fails, dbCredsRef keeps its earlier value, and submitAdvisorJob
				// throws when that value is null.
				EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
				DBMetaConnection tgtConn =
					(DBMetaConnection)secContext.getTargetConnection (targetName, targetType);
				dbCredsRef = tgtConn.getCredentialReference();
			}
			catch (Exception e)
			{
				s_log.severe("Error getting target DB credref before running advisor", e);
			}

			// Get Target Properties:
			try
			{
				EntityManager manager = EntityManager.instance();
				ManageableEntity target = new ManageableEntity (
						getTargetType(), getTargetName());
				// These properties later supply the host, port, SID and service entries in
				// getLoadParams.
				props = manager.getProperties (ImdbadvUtils.getRepConnection(), target);

				String taskName = getImTaskName();				// User-specified in wizard
				// An empty wizard task name switches to regeneration for the task held by the home
				// bean; regenRecomm may also already be true from runAdvisorActionListenerRegen.
				if ( (taskName == null) || (taskName.length() == 0) ) {
					// U-S task-name is not present; 
					// generate-recommendations rather than run-advisor:
					taskName = getImadvHomeBean().getTask_name(); //Use task-name used in first Advisor submission!
					regenRecomm = true;
				}

				imadvPropsMap.put (TASK_NAME, taskName);
				imadvPropsMap.put (START_WINDOW, getImStartWindow());
				imadvPropsMap.put (END_WINDOW, getImEndWindow());
				imadvPropsMap.put (USER_IMSIZE, String.valueOf(getUserImSize()));
				// getUserUom yields "NA" when no unit was set, so the map never holds a null unit.
				imadvPropsMap.put (USER_UOM, getUserUom());
				if (isCDB){
					String pdb = getSelectedPdb();
					imadvPropsMap.put (PDB_NAME,pdb);
				}
				else {
					// The key is still written so that getLoadParams always finds a PDB entry,
					// null for a non-container target.
					imadvPropsMap.put (PDB_NAME,null);
				}

			}
			catch (Exception e)
			{
				s_log.severe("requestScope:Error getting target properties in ", e);
			}

			// The regeneration branch returns without calling runAdvReturnListener, because
			// generateRecommendations shows its own dialog.
			if (regenRecomm) {
				try {
					generateRecommendations();
				}
				catch (Exception e) {
					s_log.severe("Exception in Recomemendation regeneration ", e);
					Object[] msgParams = {imadvPropsMap.get(TASK_NAME)};
					AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, "summary",ImdbadvUtils.getDisplayMessage("ERROR_REGEN_SUBMIT", msgParams), true,	"emT:inlineMsgParentLayout");
				}
				return;
			}

			try
			{
				submitAdvisorJob();
			}
			catch (Exception e)
			{
				s_log.severe("requestScope:submitAdvisorJob method", e);
			}
			// Called even when submission threw; it reads jobSubmitted and executionId to choose
			// which message, if any, to show.
			runAdvReturnListener();
		}
	}


	/**
	 * Saves the credential reference, then calls runIMDBAdv with autocommit off and commits only
	 * after it returns, recording the execution id it gives.
	 */
	private void submitAdvisorJob() throws SQLException, Exception {
		boolean autoCommit = true;
		Connection conn = null;
		EMCredentialService svc;

		// Reset first so the return listener reports failure unless this run reaches the
		// submission step.
		jobSubmitted = false;
		if (dbCredsRef == null)
			throw new Exception("Target DB credential reference is not available");

		try {
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			// The credential reference is saved in the repository before the job is submitted; a
			// failure here is only logged and submission still goes ahead.
			svc = EMSecurityContext.getCredentialService();
			svc.saveCredentialReference(ImdbadvUtils.getRepConnection(), dbCredsRef);
		}
		catch (Exception e) {
			s_log.severe ("requestScope:Error saving DB creds ", e);	
		}	
	
		try { 
			conn = ImdbadvUtils.getRepConnection();
	
			// Remembered so the finally block can put the connection back in its original mode
			// before closing it.
			autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);	

			setExecutionId(ImdbadvUtils.runIMDBAdv(ImdbadvUtils.getRepConnection(), getLoadParams()));
			jobSubmitted = true;
			// Commit follows the flag, so jobSubmitted is true only once runIMDBAdv has returned
			// an id.
			conn.commit();
		}
		catch (Exception e) {
			s_log.severe("requestScope:Error in submitting advisor job", e);	
			// Rolls back the work on this connection when submission fails.
			conn.rollback();
		}
		finally {
			conn.setAutoCommit(autoCommit);
			JDBCUtil.close(conn);
		}	
	}

	/**
	 * Builds the job parameter map: four target properties, matched by name ignoring case, become
	 * dest_db_* entries, followed by credentials, target identity and the wizard values from
	 * imadvPropsMap. A property missing from props leaves its key absent, and a later duplicate
	 * name overwrites an earlier one.
	 */
	public HashMap<String, Object> getLoadParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();

		for (int j = 0; j < props.length; j++)
		{
			if (props[j].getName().equalsIgnoreCase("sid")) {
				map.put("dest_db_sid", props[j].getValue()); 
			}
			if (props[j].getName().equalsIgnoreCase("ServiceName")) {
				map.put("dest_db_service", props[j].getValue()); 
			}
			if (props[j].getName().equalsIgnoreCase("MachineName")) {
				map.put("dest_db_host", props[j].getValue()); 
			}
			if (props[j].getName().equalsIgnoreCase("Port")) {
				map.put("dest_db_port", props[j].getValue()); 
			}
		}
		
		map.put("dest_db_creds", dbCredsRef);
		map.put("dest_target_name", targetName);
		map.put("dest_target_type", targetType);
		// From earlier pages of the wizard:
		map.put (TASK_NAME, imadvPropsMap.get(TASK_NAME));
		map.put (START_WINDOW, imadvPropsMap.get (START_WINDOW));
		map.put (END_WINDOW, imadvPropsMap.get (END_WINDOW));
		map.put (USER_IMSIZE, imadvPropsMap.get (USER_IMSIZE));
		map.put (USER_UOM, imadvPropsMap.get(USER_UOM));
		map.put (PDB_NAME, imadvPropsMap.get(PDB_NAME));

		return map;
	}

	/**
	 * Passes target identity, task name, size and unit to ImdbadvUtils.generateRecommendations; a
	 * negative return code shows the error dialog, and any other code the success dialog. Window
	 * and PDB values are not sent.
	 */
	private void generateRecommendations() throws SQLException, Exception {
		String taskName = imadvPropsMap.get(TASK_NAME);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("dest_target_name", targetName);
		map.put("dest_target_type", targetType);
		map.put("task_name", taskName);
		map.put (USER_IMSIZE, imadvPropsMap.get (USER_IMSIZE));
		map.put (USER_UOM, imadvPropsMap.get(USER_UOM));
		int retCode = ImdbadvUtils.generateRecommendations (map);
		if (retCode < 0)
		{
			Object[] msgParams = {taskName};
			AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, "summary", ImdbadvUtils.getDisplayMessage("ERROR_REGEN_SUBMIT", msgParams),
				true, "emT:inlineMsgParentLayout");
		}
		else
    {
			Object[] msgParams = {taskName};
			AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.INFORMATION, "summary",
				ImdbadvUtils.getDisplayMessage("SUCCESS_REGEN_SUBMIT", msgParams), true, "emT:inlineMsgParentLayout");
		}
	}                                                                                                            

	/**
	 * Shows the job link on success, an error when nothing was submitted and executionId is not
	 * "-1", and nothing when executionId is "-1".
	 */
	public void runAdvReturnListener()
	{
		try {
			if (jobSubmitted) {
				String ExecutionId = getExecutionId();
				String url = ImdbadvUtils.getJobLink (ExecutionId);
				Object[] msgParams = {url};
				AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.INFORMATION, "summary",
					ImdbadvUtils.getDisplayMessage("SUCCESS_IMADV_SUBMIT", msgParams), true, "emT:inlineMsgParentLayout");
			}
			else if (!jobSubmitted && !executionId.equals("-1")) {
				AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, "summary",
						ImdbadvUtils.getDisplayMessage("ERROR_IMADV_SUBMIT", null), true, "emT:inlineMsgParentLayout");
			}
		}
		catch (Exception e) {
			s_log.severe("Error in while displaying message afer job submission ", e);
		}
	}

	/**
	 * Opens the credential popup to submit a new advisor job
	 */
	public void runAdvisorActionListener(ActionEvent event)
	{
		// Turns off regeneration and clears the home bean's task name before showing the popup, so
		// the dialog submits a new job unless the wizard task name is left empty.
		regenRecomm = false;
		getImadvHomeBean().setTask_name (null);
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		getCredentialPopup().show(hints);
	}
	
	/**
	 * Opens the credential popup to regenerate recommendations
	 */
	public void runAdvisorActionListenerRegen(ActionEvent event)
	{
		// With the flag set, validateAndSubmitImadv regenerates even when the wizard supplies a
		// task name, and falls back to the home bean's task only when it is empty.
		regenRecomm = true;
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		getCredentialPopup().show(hints);
	}
	
	public void benefitActionListener(ActionEvent event)
	{
		// Records the task the benefit popup is about before the popup opens.
		reCalcForTask = getImadvHomeBean().getTask_name();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		getBenefitPopup().show(hints);
	}

	public void setCredentialPopup (RichPopup credentialPopup)
	{
		this.credentialPopup = credentialPopup;
	}

	public RichPopup getCredentialPopup()
	{
		return credentialPopup;
	}

	public void setDbCredsRef(EMCredentialReference dbCredsRef)
	{
		this.dbCredsRef = dbCredsRef;
	}

	public EMCredentialReference getDbCredsRef()
	{
		return dbCredsRef;
	}
	
	public void setImTaskName (String imTaskName)
	{
		this.imTaskName = imTaskName;
	}
	
	public String getImTaskName()
	{
		return imTaskName;
	}
	
	public void setImStartWindow (String imStartWindow)
	{
		this.imStartWindow = imStartWindow;
	}
	
	public String getImStartWindow()
	{
		return imStartWindow;
	}
	
	public void setImEndWindow (String imEndWindow)
	{
		this.imEndWindow = imEndWindow;
	}
	
	public String getImEndWindow()
	{
		return imEndWindow;
	}
	
	public void setProps(TargetProperty[] props)
	{
		this.props = props;
	}

	public TargetProperty[] getProps()
	{
		return props;
	}

	public void setImadvPropsMap(HashMap<String, String> imadvPropsMap)
	{
		this.imadvPropsMap = imadvPropsMap;
	}

	public HashMap<String, String> getImadvPropsMap()
	{
		return imadvPropsMap;
	}

	public void setJobSubmitted (boolean jobSubmitted)
	{
		this.jobSubmitted = jobSubmitted;
	}

	public boolean isJobSubmitted()
	{
		return jobSubmitted;
	}

	public void setExecutionId (String executionId)
	{
		this.executionId = executionId;
	}

	public String getExecutionId()
	{
		return executionId;
	}
	  
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType (String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType ()
	{
		return targetType;
	}

	public void setBenefitPopup (RichPopup benefitPopup)
	{
		this.benefitPopup = benefitPopup;
	}

	public RichPopup getBenefitPopup()
	{
		return benefitPopup;
	}
	
	public void setReCalcForTask (String reCalcForTask)
	{
		this.reCalcForTask = reCalcForTask;
	}

	public String getReCalcForTask ()
	{
		return reCalcForTask;
	}

	public void setImSize (int imSize)
	{
		this.imSize = imSize;
	}

	public int getImSize ()
	{
		return imSize;
	}

	public void setPerfBenrfit (String perfBenrfit)
	{
		this.perfBenrfit = perfBenrfit;
	}

	public String getPerfBenrfit ()
	{
		return perfBenrfit;
	}

	public void setBenefitTblList (ArrayList<ImdbBenefitTbl> benefitTblList)
	{
		this.benefitTblList = benefitTblList;
	}

	public ArrayList<ImdbBenefitTbl> getBenefitTblList ()
	{
		return benefitTblList;
	}

	public void setUom(String uom)
	{
		this.uom = uom;
	}

	public String getUom()
	{
		return uom;
	}

	public void setUserImSize (int userImSize)
	{
		this.userImSize = userImSize;
	}

	public int getUserImSize ()
	{
		return userImSize;
	}

	public void setUserUom(String userUom)
	{
		this.userUom = userUom;
	}

	public String getUserUom()
	{
		if (userUom == null) // Default when no unit of measure was set
			return "NA";
		return userUom;
	}

	public ArrayList<String> getPdbList()
	{
		return pdbList;
	}

	/**
	 * Wraps each PDB name in a SelectItem whose value is the name; it walks pdbList, so it relies
	 * on the list built for a container target.
	 */
	public List<SelectItem> getSelectPdbList()
	{
		java.util.List selectPdbList = new ArrayList();
		for (String pdb : pdbList) {
			selectPdbList.add( new SelectItem(pdb) );
		}
		return selectPdbList;
	}

	public String getSelectedPdb () {
		return selectedPdb;
	}

	public void setSelectedPdb (String selectedPdb) {
		this.selectedPdb = selectedPdb;
	}

	/**
	 * The doubled prefix makes the JavaBeans property name "isCDB" for page expressions.
	 */
	public boolean isIsCDB () {
		return isCDB;
	}

	public void setRegenRecomm (boolean regenRecomm) {
		this.regenRecomm = regenRecomm;
	}

	/**
	 * Named with "get" rather than "is", so the property is still exposed as regenRecomm.
	 */
	public boolean getRegenRecomm () {
		return regenRecomm;
	}
}
