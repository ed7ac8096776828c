/*
 * Loads Database Vault command rules from the target database into a list of CommandRuleModel
 * objects. It picks one of three queries, based on the database version and on whether the user
 * holds the policy-owner role without the security-analyst role. initializeData runs the chosen
 * query, maps each row and keeps only the rows that pass the enabled/disabled filter, so setFilter
 * has to be called before initializeData to take effect. The list, the version flag and the filter
 * are instance state that the getters read afterwards.
 */
package oracle.sysman.db.dv.model.cmdrules;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

public class CommandRuleListModel extends DVListBaseModel
{

   /**
    * Rebuilt from scratch on every initializeData call; null until the first call unless
    * setCmdruleList is used.
    */
   private List<CommandRuleModel> cmdruleList;
   /**
    * Only "enabled" and "disabled" restrict the list: "enabled" keeps rows whose ENABLED is "Y",
    * "disabled" keeps rows whose ENABLED is "N", and any other value, including the empty default,
    * keeps every row.
    */
   private String filter = "";
   private static final Log4jLogger s_log = Log4jLogger.getInstance(CommandRuleListModel.class);
   /**
    * Stays false until initializeData has run against a 12.2 or later database.
    */
   private boolean version122 = false;

   @Override
   public void initializeData()
   {
      super.initializeData();

      EMConnection conn = getEMConnection();
      Statement statement = null;
      ResultSet rs = null;
      String enabledStatus = "Y";
      // This flag chooses the query and whether the 12.2-only columns are read; the pre-12.2 query
      // has no POLICY_ID# or CLAUSE_NAME columns, so reading them would raise SQLException.
      version122 = conn.isVersionEqualOrHigher("12.2");
      cmdruleList = new ArrayList<CommandRuleModel>();
      boolean isDVPolicyOwner = false;
      try
      {
         // Checked inside the try so that a failing role lookup is handled like any other
         // SQLException.
         isDVPolicyOwner = (DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn));
         statement = conn.createStatement();
         String CMD_RULE_SQL = "SELECT ID#,CODE_ID#,COMMAND,RULE_SET_ID#,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED," + "VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";
         // The (+) outer join keeps rules that belong to no policy; for those rows policy_name and
         // policy_id# come back NULL.
         String CMD_RULE_SQL_WITH_POLICY = "SELECT dvc.ID#,dvc.CODE_ID#,dvc.COMMAND,RULE_SET_ID#,dvc.RULE_SET_NAME,dvc.OBJECT_OWNER,dvc.OBJECT_NAME,dvc.ENABLED,"
               + "dvc.CLAUSE_NAME,dvc.PARAMETER_NAME, dvc.EVENT_NAME, dvc.COMPONENT_NAME, dvc.ACTION_NAME, dvc.PRIVILEGE_SCOPE,"
               + "dvc.VERSION,dvc.CREATED_BY,dvc.CREATE_DATE,dvc.UPDATED_BY,CAST(dvc.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, " + "(CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) "
               + "ELSE NULL END) policy_name, po.policy_id# FROM "
               + "DVSYS.DV$COMMAND_RULE dvc, DVSYS.POLICY_OBJECT$ po where dvc.id# = po.object_id#(+) and po.object_type(+) = 2 ORDER BY dvc.COMMAND ASC";
         // For policy owners the IDs and VERSION are fixed at -1, the creator and updater are
         // blank, and the dates are NULL, so the models built from these rows carry those
         // placeholder values.
         String CDM_RULE_WITH_POLICY_DV_POLICY_OWNER = " SELECT  dvc.ID#,-1 CODE_ID#,dvc.COMMAND, -1 RULE_SET_ID#,dvc.RULE_SET_NAME,dvc.OBJECT_OWNER,dvc.OBJECT_NAME,dvc.ENABLED, "
               + "        dvc.CLAUSE_NAME,dvc.PARAMETER_NAME, dvc.EVENT_NAME, dvc.COMPONENT_NAME, dvc.ACTION_NAME, dvc.PRIVILEGE_SCOPE, "
               + "        -1 VERSION,\' \' CREATED_BY, NULL CREATE_DATE, \' \' UPDATED_BY,NULL UPDATE_DATE, "
               + "         pop.policy_name, pop.id# policy_id#  FROM DVSYS.POLICY_OWNER_COMMAND_RULE dvc, DVSYS.POLICY_OWNER_POLICY_OBJECT po, DVSYS.POLICY_OWNER_POLICY pop "
               + " where dvc.command = po.command(+) " + "        and dvc.object_owner = po.command_obj_owner " + "        and dvc.object_name = po. command_obj_name "
               + "        and dvc.clause_name = po.command_clause " + "        and dvc.parameter_name = po.command_parameter " + "        and dvc.event_name = po.command_event "
               + "        and dvc.component_name = po.command_component " + "        and dvc.action_name = po.command_action " + "\t     and po.object_type(+) = \'COMMAND RULE"
               + "\' " + "        and pop.policy_name=po.policy_name  ORDER BY dvc.COMMAND ASC ";

         if (version122)
         {
            rs = statement.executeQuery(isDVPolicyOwner ? CDM_RULE_WITH_POLICY_DV_POLICY_OWNER
                  : CMD_RULE_SQL_WITH_POLICY);
         }
         else
         {
            rs = statement.executeQuery(CMD_RULE_SQL);
         }
         // Each row becomes a new model; rows are already sorted by COMMAND in SQL, so the list
         // keeps that order.
         while (rs.next())
         {
            CommandRuleModel cmdrule = new CommandRuleModel();
            cmdrule.setId(rs.getLong("ID#"));
            cmdrule.setCommand(rs.getString("COMMAND"));
            cmdrule.setRuleSetId(rs.getLong("RULE_SET_ID#"));
            cmdrule.setRuleSetName(rs.getString("RULE_SET_NAME"));
            cmdrule.setObjectOwner(rs.getString("OBJECT_OWNER"));
            cmdrule.setObjectName(rs.getString("OBJECT_NAME"));
            // Held in a local variable because the filter test after the mapping needs it.
            enabledStatus = rs.getString("ENABLED");
            cmdrule.setEnabled(enabledStatus);

            if (version122)
            {
               // JDBC getLong returns 0 for a NULL column, so a rule with no policy gets
               // associated policy id 0 and a null policy name.
               cmdrule.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
               cmdrule.setAssociatedPolicy(rs.getString("POLICY_NAME"));
            }

            cmdrule.setVersion(rs.getLong("VERSION"));
            cmdrule.setCreatedBy(rs.getString("CREATED_BY"));
            // Null for policy-owner rows, because that query selects NULL for both dates.
            cmdrule.setCreateDate(rs.getDate("CREATE_DATE"));
            cmdrule.setUpdatedBy(rs.getString("UPDATED_BY"));
            cmdrule.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));

            if (version122)
            {
               // These columns exist only in the two 12.2 queries.
               cmdrule.setPrivilegeScope(rs.getString("PRIVILEGE_SCOPE"));
               cmdrule.setClause(rs.getString("CLAUSE_NAME"));
               cmdrule.setClauseParam(rs.getString("PARAMETER_NAME"));
               cmdrule.setEventName(rs.getString("EVENT_NAME"));
               cmdrule.setEventName(rs.getString("EVENT_NAME"));
               cmdrule.setComponentName(rs.getString("COMPONENT_NAME"));
               cmdrule.setActionName(rs.getString("ACTION_NAME"));
            }
            // if no enabled/disabled filter is defined, add all command rules to the list
            // else add only the required command rules
            if (filter == null || (!filter.equals("enabled") && !filter.equals("disabled")) || (((filter.equals("enabled") && enabledStatus != null && enabledStatus.equals("Y")) || (filter
                  .equals("disabled") && enabledStatus != null && enabledStatus.equals("N")))))
               cmdruleList.add(cmdrule);
         }
      }
      catch (SQLException e)
      {
         // Only logged at debug level, so the caller gets whatever rows were added before the
         // failure, possibly an empty list.
         s_log.debug("SQLException in getRuleList" + e);
      }
      finally
      {
         // Runs on both success and failure, so the statement and result set are released either
         // way.
         JDBCUtil.close(statement, rs);
      }
   }


   public boolean isVersion122()
   {
      return version122;
   }


   /**
    * Replaces the list directly, with no filtering applied.
    */
   public void setCmdruleList(List<CommandRuleModel> cmdruleList)
   {
      this.cmdruleList = cmdruleList;
   }

   public List<CommandRuleModel> getCmdruleList()
   {
      return cmdruleList;
   }

   @Override
   public EMConnection getEMConnection()
   {
      return super.getEMConnection();
   }

   public void setFilter(String filter)
   {
      // A null filter is stored as "", which keeps all rows.
      if (filter == null)
         this.filter = "";
      else
         this.filter = filter;
   }

   public String getFilter()
   {
      return filter;
   }

   /**
    * This method gets the selected objects and appends 
    * the names after ',' for multiple objects and returns back the string
    * @return String of selected names. 
    * If multiple components are selected with names as comp1,comp2,comp3 it returns comp1,comp2,comp3
    */
   @Override
   public String getSelectedObjectsNames()
   {
      // No selection yields an empty string.
      List<? extends DVBaseModel> list = getSelectedObjects();
      if (list == null) return "";
      // Each element is cast to CommandRuleModel, so a selection holding any other model type
      // throws ClassCastException.
      Iterator itr = list.iterator();
      StringBuilder compNames = new StringBuilder();
      while (itr.hasNext())
      {
         compNames.append(((CommandRuleModel) itr.next()).getCommand()).append(",");
      }
      //remove last comma (,) from the names and return
      if (compNames.length() > 0)
         compNames.deleteCharAt(compNames.length() - 1);
      // For the commands "CREATE TABLE" and "DROP USER" this returns "CREATE TABLE,DROP USER"; an
      // empty selection returns "".
      return compNames.toString();
   }

   public boolean hasDVSecAnalyst()
   {
      // Uses the connection obtained for the current target name and type rather than the
      // no-argument getEMConnection.
      return CommandRuleService.hasDVSecAnalyst(this.getEMConnection(getTargetName(), getTargetType()));
   }
}
