/*
 * Loads Database Vault policies with their realms, command rules and owners into PolicyModel
 * objects. It also lists the realms, command rules and users that can still be added to a policy,
 * finds destination databases for propagation, and drops a policy through a stored procedure call.
 * Every method is static and works on a connection the caller owns; the querying methods open
 * their own statements and hand them to JDBCUtil.close in a finally block. The list and search
 * methods fold one flattened, id-ordered UNION result into models, while the per-policy readers
 * share two helpers that run an already bound PreparedStatement. Most methods log a failure at
 * debug level and rethrow it, and only deletePolicy commits or rolls back.
 */
package oracle.sysman.db.dv.model.policies;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.PropagateDestinationDatabase;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

/**
 * Reads Database Vault policies and the realms, command rules and owners attached to them, and
 * deletes policies. Most reads pick one of two queries: the *_DV_POLICY_OWNER query when the
 * session has the policy-owner role but not the security-analyst role, otherwise the 12g query
 * over the DBA_DV and POLICY_OBJECT$ views. The two query families differ in how they encode
 * object types, so the readers accept both encodings.
 */
public class PolicyService
{  
  /**
   * Returns one row per policy object and one row per policy owner, merged by UNION and ordered by
   * id#. Object rows come from an outer join, so a policy with no objects still yields one row
   * with a null object_type. Owner rows carry NULL in every object column and a non-null
   * policy_owner, and getPolicyList relies on that shape to tell them apart. In this query
   * object_type is numeric: 1 is a realm and 2 is a command rule. The NULL placeholders in the
   * second branch must stay equal in number to the object columns of the first branch, or the
   * UNION fails.
   */
  public static final String POLICY_LIST_SQL_12g = "select * from " +
    "(select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, po.object_type, po.object_id#, " +
    "      (case when po.object_type = 1 " +
    "           then (select r.name " +
    "                 from dvsys.dv$realm r " +
    "                 where r.id# = po.object_id#) " +
    "         else NULL " +
    "      end) realm_name, " +
    "      (case when po.object_type = 1 " +
    "           then (select r.enabled " +
    "                 from dvsys.dv$realm r " +
    "                 where r.id# = po.object_id#) " +
    "         else NULL " +
    "      end) realm_status, " +
    "      (case when po.object_type = 1 " +
    "           then (select r.description " +
    "                 from dvsys.dv$realm r " +
    "                 where r.id# = po.object_id#) " +
    "         else NULL " +
    "      end) realm_desc, " +
    "      (case when po.object_type = 2  " +
    "           then (select c.command " +
    "                 from dvsys.dba_dv_command_rule_id c " +
    "                 where c.id# = po.object_id#) " +
    "         else NULL " +
    "      end) command,  " +
    "      (case when po.object_type = 2 " +
    "           then (select c.object_owner " +
    "                 from dvsys.dba_dv_command_rule_id c " +
    "                 where c.id# = po.object_id#) " +
    "         else NULL " +
    "      end) object_owner, " +
    "      (case when po.object_type = 2 " +
    "           then (select c.object_name " +
    "                 from dvsys.dba_dv_command_rule_id c " +
    "                 where c.id# = po.object_id#) " +
    "         else NULL " +
    "      end) object_name, " +
    "      (case when po.object_type = 2 " +
    "           then (select c.enabled " +
    "                 from dvsys.dba_dv_command_rule_id c " +
    "                 where c.id# = po.object_id#) " +
    "         else NULL " +
    "      end) cmd_rule_status, " +
    "    (case when po.object_type = 2 " +
    "          then (select c.clause_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " +
    "     end) clause_name, " +
    "     (case when po.object_type = 2 " +
    "          then (select c.parameter_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " +
    "     end) parameter_name, " +
    "     (case when po.object_type = 2 " +
    "          then (select c.event_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " +
    "     end) event_name, " +
    "     (case when po.object_type = 2 " +
    "          then (select c.component_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " +
    "     end) component_name, " +
    "     (case when po.object_type = 2 " +
    "          then (select c.action_name " +
    "                from dvsys.dba_dv_command_rule_id c " +
    "                where c.id# = po.object_id#) " +
    "        else NULL " +
    "     end) action_name,  " +
    "       (case when po.object_type = 2  " +
    "           then (select c.rule_set_name " +
    "                 from dvsys.dba_dv_command_rule_id c " +
    "                 where c.id# = po.object_id#) " +
    "         else NULL " +
    "      end) rule_set_name, NULL as policy_owner, NULL as policy_owner_status " +
    "      from DVSYS.DBA_DV_POLICY ddp, DVSYS.POLICY_OBJECT$ po " +
    "      where ddp.id# = po.policy_id#(+) " +
    "      UNION select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NUll, ddpo.policy_owner, du.account_status as policy_owner_status " +
    "      from DVSYS.DBA_DV_POLICY ddp, DVSYS.DBA_DV_POLICY_OWNER ddpo, dba_users du " +
    "      where ddp.policy_name = ddpo.policy_name and ddpo.policy_owner = du.username)  " +
    "      order by id# asc";

   /**
    * Same column list and ordering as POLICY_LIST_SQL_12g, read from the POLICY_OWNER_* views.
    * Here object_type is the text 'REALM' or 'COMMAND RULE'. The object id is looked up by
    * matching the realm name and flags, or by matching every command rule field, because these
    * views link objects by value rather than by id. realm_desc is filled with the realm name. The
    * owner branch reports only the session user, paired with every policy in the view.
    */
   public static final String POLICY_LIST_SQL_DV_POLICY_OWNER =  
          "  select * from (select   ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied,  " +
          "                         ddp.state, po.object_type,  " +
          "                         (case when po.object_type = 'REALM'  " + 
          "                               then (select r.id# " +   
          "                                     from DVSYS.POLICY_OWNER_REALM r  " +
          "                                      where r.name = po.realm_name " +
          "                                           and r.common_realm = po.common " +
          "                                           and r.inherited_realm=po.inherited) " +
          "                              else (select c.id# " +  
          "                                     from DVSYS.POLICY_OWNER_COMMAND_RULE c  " +
          "                                       where c.command = po.command " +
          "                                           and c.object_owner = po.command_obj_owner " +
          "                                           and c.object_name = po. command_obj_name " +
          "                                           and c.clause_name = po.command_clause " +
          "                                           and c.parameter_name = po.command_parameter " +
          "                                           and c.event_name = po.command_event " +
          "                                           and c.component_name = po.command_component " +
          "                                           and c.action_name = po.command_action " +            
          "                                   )  " +
          "                          end)  object_id#, " +
          "                            (case when po.object_type = 'REALM'  " +
          "                               then (po.realm_name) " +
          "                                else NULL  " +
          "                          end) realm_name, " +
          "                           (case when po.object_type = 'REALM'  " + 
          "                                 then (select r.enabled  " + 
          "                                      from DVSYS.POLICY_OWNER_REALM r " +
          "                                     where r.name = po.realm_name  " +
          "                                          and r.common_realm = po.common " +   
          "                                          and r.inherited_realm=po.inherited " +   
          "                                    ) " +  
          "                                else NULL  " +        
          "                           end) realm_status, " +  
          "                            (case when po.object_type = 'REALM'  " + 
          "                                then (po.realm_name)  " +   
          "                                 else NULL  " +  
          "                         end) realm_desc, " +  
          "                          (case when po.object_type = 'COMMAND RULE'  " + 
          "                                then (po.command)  " +  
          "                               else NULL  " +  
          "                           end) command,  " + 
          "                          (case when po.object_type = 'COMMAND RULE' "  + 
          "                                 then (po.command_obj_owner) "  + 
          "                                else NULL "  + 
          "                         end) object_owner, " +  
          "                          (case when po.object_type = 'COMMAND RULE'  " + 
          "                                then (po.command_obj_name)  " +   
          "                                else NULL  " + 
          "                          end) object_name, " +  
          "                           (case when po.object_type = 'COMMAND RULE'  " + 
          "                                 then (select c.enabled  " +     
          "                                     from DVSYS.POLICY_OWNER_COMMAND_RULE c  " +   
          "                                      where c.command = po.command  " + 
          "                                          and c.object_owner = po.command_obj_owner  " + 
          "                                          and c.object_name = po. command_obj_name  " + 
          "                                          and c.clause_name = po.command_clause  " + 
          "                                          and c.parameter_name = po.command_parameter  " +
          "                                          and c.event_name = po.command_event  " + 
          "                                          and c.component_name = po.command_component " +  
          "                                          and c.action_name = po.command_action " +             
          "                                    )  " + 
          "                               else NULL  " +  
          "                           end) cmd_rule_status,  " + 
          "                            (case when po.object_type = 'COMMAND RULE'  " +
          "                                 then (po.command_clause)  " + 
          "                                 else NULL  " +  
          "                           end) clause_name,  " + 
          "                           (case when po.object_type = 'COMMAND RULE'  " + 
          "                                then (po.command_parameter) " +  
          "                                else NULL  " +  
          "                          end) parameter_name,  " + 
          "                           (case when po.object_type = 'COMMAND RULE'  " + 
          "                                  then (po.command_event) " +  
          "                                 else NULL  " +  
          "                             end) event_name,  " +      
          "                            (case when po.object_type = 'COMMAND RULE'  " + 
          "                                 then (po.command_component)  " + 
          "                                 else NULL  " +   
          "                             end) component_name,  " +
          "                            (case when po.object_type = 'COMMAND RULE'  " + 
          "                                 then (po.command_action) " +  
          "                                 else NULL  " +   
          "                          end) action_name,  " +   
          "                          (case when po.object_type = 'COMMAND RULE'  " + 
          "                               then (select c.rule_set_name  " +     
          "                                      from DVSYS.POLICY_OWNER_COMMAND_RULE c  " +
          "                                      where c.command = po.command  " + 
          "                                           and c.object_owner = po.command_obj_owner  " + 
          "                                           and c.object_name = po. command_obj_name  " + 
          "                                           and c.clause_name = po.command_clause  " + 
          "                                           and c.parameter_name = po.command_parameter  " +
          "                                           and c.event_name = po.command_event  " + 
          "                                           and c.component_name = po.command_component " +  
          "                                           and c.action_name = po.command_action " +   
          "                                      ) " +   
          "                               else NULL  " +
          "                         end) rule_set_name, " +
          "                         NULL as policy_owner, " +
          "                         NULL as policy_owner_status " +
          "               from DVSYS.POLICY_OWNER_POLICY ddp, DVSYS.POLICY_OWNER_POLICY_OBJECT po " +
          "               where ddp.policy_name = po.policy_name(+) " +
          "              UNION " +
          "              select    ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied,  " +
          "                         ddp.state, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, " +
          "                        NULL, NULL, NULL, NULL, NULL, NUll,  " +
          "                         du.username as policy_owner, " +      
          "                        du.account_status as policy_owner_status " +  
          "              from DVSYS.POLICY_OWNER_POLICY ddp,  dba_users du " +     
          "               where (  select sys_context('userenv', 'session_user') as policy_owner "+    
          "                        from dual) = du.username "+     
          "              ) " +                                   
          "              order by id# asc ";
          
  /**
   * Filtered form of POLICY_LIST_SQL_12g. It has two LIKE placeholders, one in each UNION branch,
   * and both must be bound, so the owner rows are filtered by the same policy name as the object
   * rows.
   */
  public static final String SEARCH_POLICY_SQL_12g =     
          "select * from " +
          "(select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, po.object_type, po.object_id#, " +
          "      (case when po.object_type = 1 " +
          "           then (select r.name " +
          "                 from dvsys.dv$realm r " +
          "                 where r.id# = po.object_id#) " +
          "         else NULL " +
          "      end) realm_name, " +
          "      (case when po.object_type = 1 " +
          "           then (select r.enabled " +
          "                 from dvsys.dv$realm r " +
          "                 where r.id# = po.object_id#) " +
          "         else NULL " +
          "      end) realm_status, " +
          "      (case when po.object_type = 1 " +
          "           then (select r.description " +
          "                 from dvsys.dv$realm r " +
          "                 where r.id# = po.object_id#) " +
          "         else NULL " +
          "      end) realm_desc, " +
          "      (case when po.object_type = 2  " +
          "           then (select c.command " +
          "                 from dvsys.dba_dv_command_rule_id c " +
          "                 where c.id# = po.object_id#) " +
          "         else NULL " +
          "      end) command,  " +
          "      (case when po.object_type = 2 " +
          "           then (select c.object_owner " +
          "                 from dvsys.dba_dv_command_rule_id c " +
          "                 where c.id# = po.object_id#) " +
          "         else NULL " +
          "      end) object_owner, " +
          "      (case when po.object_type = 2 " +
          "           then (select c.object_name " +
          "                 from dvsys.dba_dv_command_rule_id c " +
          "                 where c.id# = po.object_id#) " +
          "         else NULL " +
          "      end) object_name, " +
          "      (case when po.object_type = 2 " +
          "           then (select c.enabled " +
          "                 from dvsys.dba_dv_command_rule_id c " +
          "                 where c.id# = po.object_id#) " +
          "         else NULL " +
          "      end) cmd_rule_status, " +
          "    (case when po.object_type = 2 " +
          "          then (select c.clause_name " +
          "                from dvsys.dba_dv_command_rule_id c " +
          "                where c.id# = po.object_id#) " +
          "        else NULL " +
          "     end) clause_name, " +
          "     (case when po.object_type = 2 " +
          "          then (select c.parameter_name " +
          "                from dvsys.dba_dv_command_rule_id c " +
          "                where c.id# = po.object_id#) " +
          "        else NULL " +
          "     end) parameter_name, " +
          "     (case when po.object_type = 2 " +
          "          then (select c.event_name " +
          "                from dvsys.dba_dv_command_rule_id c " +
          "                where c.id# = po.object_id#) " +
          "        else NULL " +
          "     end) event_name, " +
          "     (case when po.object_type = 2 " +
          "          then (select c.component_name " +
          "                from dvsys.dba_dv_command_rule_id c " +
          "                where c.id# = po.object_id#) " +
          "        else NULL " +
          "     end) component_name, " +
          "     (case when po.object_type = 2 " +
          "          then (select c.action_name " +
          "                from dvsys.dba_dv_command_rule_id c " +
          "                where c.id# = po.object_id#) " +
          "        else NULL " +
          "     end) action_name,  " +
          "       (case when po.object_type = 2  " +
          "           then (select c.rule_set_name " +
          "                 from dvsys.dba_dv_command_rule_id c " +
          "                 where c.id# = po.object_id#) " +
          "         else NULL " +
          "      end) rule_set_name, NULL as policy_owner, NULL as policy_owner_status " +
          "      from DVSYS.DBA_DV_POLICY ddp, DVSYS.POLICY_OBJECT$ po " +
          "      where ddp.id# = po.policy_id#(+) and ddp.policy_name like ? " +
          "      UNION select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, "+  
          "       NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NUll, "+  
          "       ddpo.policy_owner, du.account_status as policy_owner_status "+  
          "       from DVSYS.DBA_DV_POLICY ddp, DVSYS.DBA_DV_POLICY_OWNER ddpo, dba_users du "+           
          "       where ddp.policy_name = ddpo.policy_name and ddpo.policy_owner = du.username and ddp.policy_name like ? "+	  
          ")       order by id# asc";

  /**
   * Filtered form of POLICY_LIST_SQL_DV_POLICY_OWNER. It has two LIKE placeholders, one per UNION
   * branch, and callers bind the same pattern to both.
   */
  public static final String SEARCH_POLICY_SQL_DV_POLICY_OWNER =	  
            " select * from (select ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state, po.object_type, " +
            "               (case when po.object_type = 'REALM' " +
            "                     then (select r.id#  " +
            "                           from DVSYS.POLICY_OWNER_REALM r " +
            "                           where r.name = po.realm_name " +
            "                                and r.common_realm = po.common  " +
            "                                and r.inherited_realm=po.inherited " +
            "                        ) " +
            "                else (select c.id#  " +
            "                      from DVSYS.POLICY_OWNER_COMMAND_RULE c " +
            "                     where c.command = po.command " +
            "                                and c.object_owner = po.command_obj_owner " +
            "                                and c.object_name = po. command_obj_name " +
            "                                and c.clause_name = po.command_clause " +
            "                                and c.parameter_name = po.command_parameter " +
            "                                and c.event_name = po.command_event " +
            "                                and c.component_name = po.command_component " +
            "                                and c.action_name = po.command_action  " +     
            "                           ) " +       
            "                end)  object_id#, " +
            "                (case when po.object_type = 'REALM' " +
            "                      then (po.realm_name) " +
            "                     else NULL " +
            "                end) realm_name, " +
            "               (case when po.object_type = 'REALM' " +
            "                      then (select r.enabled " +
            "                          from DVSYS.POLICY_OWNER_REALM r  " +
            "                          where r.name = po.realm_name " +
            "                               and r.common_realm = po.common " +
            "                               and r.inherited_realm=po.inherited " +
            "                         ) " +
            "                      else NULL " +
            "                end) realm_status, " +
            "               (case when po.object_type = 'REALM'  " +
            "                      then (po.realm_name) " +
            "                     else NULL " +
            "               end) realm_desc, " +
            "                (case when po.object_type = 'COMMAND RULE'  " +
            "                      then (po.command)  " +
            "                     else NULL " +
            "               end) command,  " +
            "                (case when po.object_type = 'COMMAND RULE'  " +
            "                       then (po.command_obj_owner) " +
            "                      else NULL  " +
            "               end) object_owner, " +
            "               (case when po.object_type = 'COMMAND RULE'  " +
            "                      then (po.command_obj_name)  " +
            "                      else NULL  " +
            "               end) object_name, " +
            "               (case when po.object_type = 'COMMAND RULE'  "+ 
            "                     then (select c.enabled  " +
            "                           from DVSYS.POLICY_OWNER_COMMAND_RULE c " +
            "                           where c.command = po.command " +
            "                              and c.object_owner = po.command_obj_owner  " +
            "                              and c.object_name = po. command_obj_name " +
            "                              and c.clause_name = po.command_clause " +
            "                              and c.parameter_name = po.command_parameter " +
            "                              and c.event_name = po.command_event " +
            "                              and c.component_name = po.command_component "+
            "                              and c.action_name = po.command_action " +
            "                               ) " +
            "                  else NULL  " +
            "               end) cmd_rule_status, " +
            "               (case when po.object_type = 'COMMAND RULE' " +
            "                        then (po.command_clause) " +
            "                       else NULL " +
            "                end) clause_name, " +
            "                 (case when po.object_type = 'COMMAND RULE' " +
            "                       then (po.command_parameter) " +
            "                      else NULL  " +
            "                end) parameter_name, " +
            "                 (case when po.object_type = 'COMMAND RULE' " +
            "                      then (command_event) " +
            "                     else NULL  " +
            "                end) event_name, " +
            "                 (case when po.object_type = 'COMMAND RULE' " +
            "                       then (po.command_component) " +
            "                      else NULL  " +
            "                end) component_name, " +
            "                 (case when po.object_type = 'COMMAND RULE' " +
            "                       then (po.command_action) " +
            "                      else NULL " +
            "                end) action_name,   "+        
            "              (case when po.object_type = 'COMMAND RULE' " +
            "                     then (select c.rule_set_name " +
            "                           from DVSYS.POLICY_OWNER_COMMAND_RULE c " +
            "                          where c.command = po.command " +
            "                               and c.object_owner = po.command_obj_owner " +
            "                               and c.object_name = po. command_obj_name " +
            "                               and c.clause_name = po.command_clause " +
            "                               and c.parameter_name = po.command_parameter " +
            "                               and c.event_name = po.command_event " +
            "                               and c.component_name = po.command_component " +
            "                               and c.action_name = po.command_action   "+
            "                         )   "+ 
            "                   else NULL  " +
            "               end) rule_set_name,  "+ 
            "              NULL as policy_owner,  "+ 
            "              NULL as policy_owner_status  "+  
            "               from DVSYS.POLICY_OWNER_POLICY ddp, DVSYS.POLICY_OWNER_POLICY_OBJECT po  "+ 
            "               where ddp.policy_name = po.policy_name(+) and ddp.policy_name like ?  "+ 
            "               UNION  "+ 
            "               select  ddp.id#, ddp.policy_name, ddp.description, ddp.oracle_supplied, ddp.state,  "+ 
            "                      NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,  "+ 
            "                      NULL, NUll, du.username as policy_owner, du.account_status as policy_owner_status  "+ 
            "               from DVSYS.POLICY_OWNER_POLICY ddp, dba_users du  "+ 
            "               where (  select sys_context('userenv', 'session_user') as policy_owner  "+ 
            "                       from dual) = du.username and ddp.policy_name like ?  "+ 
            "               )  "+ 
            "               order by id# asc ";	  

  /**
   * Single-row lookup by id# that feeds initializePolicy. The id is bound with setLong, and the
   * three columns read there are POLICY_NAME, DESCRIPTION and STATE.
   */
  public static final String POLICY_INIT_SQL_12g = "select policy_name, description, state from DVSYS.DBA_DV_POLICY where id# = ?";

  /**
   * Policy-owner counterpart of POLICY_INIT_SQL_12g, reading POLICY_OWNER_POLICY instead of
   * DBA_DV_POLICY. It keeps the same column names, so initializePolicy reads either result with
   * one loop.
   */
  public static final String POLICY_INIT_SQL_DV_POLICY_OWNER = " select policy_name, description, state from DVSYS.POLICY_OWNER_POLICY where id# = ? ";

  /**
   * Keyed by policy id# and realm object type 1, returning realms sorted by name.
   */
  public static final String POLICY_REALM_OBJECTS_SQL = "select ddr.id#, ddr.name, ddr.realm_type, ddr.audit_options, ddr.ENABLED from DVSYS.DV$REALM ddr, DVSYS.POLICY_OBJECT$ po where po.policy_id# = ? and po.object_type = 1 and po.object_id# = ddr.id# order by ddr.name asc";

  /**
   * Keyed by policy name, since the policy-owner views link objects by name. The CASE turns the
   * text realm_type into 0 for REGULAR and 1 for MANDATORY, so that searchPolicyRealmObjects can
   * read REALM_TYPE as a number for either query.
   */
  public static final String POLICY_REALM_OBJECTS_DV_POLICY_OWNER = " select  ddr.id#, ddr.name,         (case ddr.realm_type             when 'REGULAR' then 0             when 'MANDATORY' then 1         end)         realm_type,         ddr.audit_options, ddr.ENABLED   from DVSYS.POLICY_OWNER_REALM ddr, DVSYS.POLICY_OWNER_POLICY_OBJECT po  where po.policy_name = ? and po.object_type = 'REALM' and po.realm_name = ddr.name  order by ddr.name asc ";

  /**
   * Command rules of one policy, keyed by policy id# and object type 2 and ordered by rule id#.
   * Its eleven column names are the ones searchPolicyCmdRuleObjects reads, so adding or renaming a
   * column here needs a matching change there.
   */
  public static final String POLICY_CMD_RULES_OBJECTS_SQL = "select ddc.id#, ddc.command, ddc.object_owner, ddc.object_name, ddc.clause_name, ddc.parameter_name, ddc.event_name, ddc.component_name, ddc.action_name, ddc.rule_set_name, ddc.ENABLED from DVSYS.DV$COMMAND_RULE ddc, DVSYS.POLICY_OBJECT$ po where po.policy_id# = ? and po.object_type = 2 and po.object_id# = ddc.id# order by ddc.id# asc";

  /**
   * Keyed by policy name. A command rule joins only when every identifying field matches the
   * policy object row. Column names match POLICY_CMD_RULES_OBJECTS_SQL so that
   * searchPolicyCmdRuleObjects can read either result.
   */
  public static final String POLICY_CMD_RULES_OBJECTS_DV_POLICY_OWNER = " select  ddc.id#, ddc.command, ddc.object_owner, ddc.object_name, ddc.clause_name, ddc.parameter_name, ddc.event_name,         ddc.component_name, ddc.action_name, ddc.rule_set_name, ddc.ENABLED from DVSYS.POLICY_OWNER_COMMAND_RULE ddc, DVSYS.POLICY_OWNER_POLICY_OBJECT po where po.policy_name = ? \t and po.object_type = 'COMMAND RULE' \t and po.command = ddc.command       and ddc.object_owner = po.command_obj_owner        and ddc.object_name = po. command_obj_name        and ddc.clause_name = po.command_clause        and ddc.parameter_name = po.command_parameter       and ddc.event_name = po.command_event        and ddc.component_name = po.command_component       and ddc.action_name = po.command_action  order by ddc.id# asc ";

  /**
   * Owners of one named policy, ordered by owner name. Because of the inner join with dba_users,
   * an owner listed in DBA_DV_POLICY_OWNER that has no matching dba_users row is left out.
   */
  public static final String POLICY_OWNERS_SQL = "select ddpo.policy_owner, du.account_status from DVSYS.DBA_DV_POLICY_OWNER ddpo, dba_users du where ddpo.policy_name = ? and ddpo.policy_owner = du.username order by ddpo.policy_owner";

  /**
   * Yields at most the session user, once per policy row with the given name. Whether that user
   * actually owns the policy is not checked.
   */
  public static final String POLICY_OWNERS_DV_POLICY_OWNER = " select du.username as policy_owner, du.account_status  from  DVSYS.POLICY_OWNER_POLICY pop, dba_users du   where pop.policy_name = ? and  (select sys_context('userenv', 'session_user') as policy_owner                                 from dual) = du.username  order by policy_owner ";

  /**
   * JDBC escape syntax for a stored procedure call with one IN parameter, which deletePolicy binds
   * to the policy name.
   */
  public static final String POLICY_DELETE_PROC = "{ call dvsys.dbms_macadm.drop_policy(?) }";
  
  /**
   * One logger for the whole class. The catch blocks write the exception text through it at debug
   * level, so failures appear in the log only when debug logging is on for this class.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PolicyService.class);
        
        /**
         * Builds one PolicyModel per policy from the flattened list query. This relies on the
         * ORDER BY id#: rows for one policy are adjacent, so comparing each row's id with the
         * previous model is enough to merge them. Without that ordering, a single policy would
         * show up as several models. The method returns an empty list when no rows come back.
         */
        public static List<PolicyModel> getPolicyList(EMConnection conn) throws Exception
        {
                // Models are appended in the order their first row arrives, so the list follows
                // the ascending id# order of the query.
                List<PolicyModel> policyList = new ArrayList<PolicyModel>();
                
                // currPolicyModel is the model the current row belongs to. lastPolicyModel is the
                // model from the previous row; it is null before the first row, so the first row
                // always starts a new model.
                PolicyModel currPolicyModel = null;
                PolicyModel lastPolicyModel = null;
                // Scratch references reused for each child built from a row. A new object is
                // created for every realm, command rule or owner row, so no child object is shared
                // between two policies.
                PolicyRealmModel realHost;
                PolicyCmdRuleModel cmdRule;
                PolicyOwnerModel owner = null;
                String oracleSupplied = null;
                // objType and policyOwner are read fresh on every row and together decide which
                // kind of child, if any, the row adds.
                String objType = null;
                String policyOwner = null;
                String sql = null;
                // Declared outside the try so the finally block can close the statement and result
                // set even when execution fails part way.
                Statement statement = null;
                Long policyId;
                ResultSet rs = null;
                boolean isDVPolicyOwner = false;
                try
                {
                        // hasDVSecAnalyst is consulted only when hasDVPolicyOwner returns true,
                        // because && short-circuits. A session holding both roles gets the 12g
                        // query.
                        isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
                        // The two queries return the same column names, so the loop below reads
                        // either result without knowing which one ran. Only the encoding of
                        // OBJECT_TYPE differs between them.
                        sql = isDVPolicyOwner ? POLICY_LIST_SQL_DV_POLICY_OWNER : POLICY_LIST_SQL_12g;                        
                        // A plain Statement is enough here because neither list query has bind
                        // parameters.
                        statement = conn.createStatement();
                        rs = statement.executeQuery(sql);
                        
                        // The query orders only by id#, so within one policy the object and owner
                        // rows arrive in no fixed order. The realm, command rule and owner lists
                        // each keep the order in which their rows came. UNION also drops rows that
                        // are exact duplicates of each other.
                        while (rs.next())
                        {
                                // Cleared on each pass. The branch below always assigns it again,
                                // either to the previous model or to a fresh one.
                                currPolicyModel = null;
                                // getLong yields 0 for a SQL NULL, so every row, owner rows
                                // included, gets a numeric id.
                                policyId = rs.getLong("ID#");
                                // Example: rows with id# 7, 7, 9 give two models. The second row
                                // with id 7 reuses the first model, and the row with id 9 starts a
                                // new one. Calling equals on the boxed Long compares values, not
                                // references.
                                if (lastPolicyModel != null && policyId.equals(lastPolicyModel.getId()))
                                    currPolicyModel = lastPolicyModel;
                                else
                                    currPolicyModel = new PolicyModel();
                
                                // OBJECT_TYPE comes back from the 12g query as a number rendered
                                // as text ("1" or "2"), and from the policy-owner query as REALM
                                // or COMMAND RULE. POLICY_OWNER is non-null only in owner rows.
                                objType = rs.getString("OBJECT_TYPE");
                                policyOwner = rs.getString("POLICY_OWNER");
                                
                                // First row of a new policy: copy the header columns once. Later
                                // rows for the same policy only add child items.
                                if (currPolicyModel != lastPolicyModel)
                                {
                                    // The header fields are set only here, from the first row of
                                    // the policy. Every row for one id carries the same header
                                    // columns, so later rows would not change them.
                                    currPolicyModel.setId(rs.getLong("ID#"));
                                    // Name and description are copied as returned. A null
                                    // description stays null here, unlike in initializePolicy.
                                    currPolicyModel.setName(rs.getString("POLICY_NAME"));
                                    currPolicyModel.setDescription(rs.getString("DESCRIPTION"));
                                    oracleSupplied = rs.getString("ORACLE_SUPPLIED");
                                    // Only the exact string "YES" marks a policy as Oracle
                                    // supplied. Any other value, including null, marks it as not
                                    // supplied.
                                    if ("YES".equals(oracleSupplied))
                                        currPolicyModel.setIsOracleSupplied(true);
                                    else
                                        currPolicyModel.setIsOracleSupplied(false);
                                    // STATE is stored as the raw text from the view; no mapping
                                    // happens here.
                                    currPolicyModel.setState(rs.getString("STATE"));
                                    
                                    // Both columns null means the outer join found no object for
                                    // this policy, so the row carries only the header.
                                    if ( (objType == null) && (policyOwner == null) )
                                      // do nothing
                                      ;
                                    else
                                    {
                                        // Accepts both the 12g numeric codes and the policy-owner
                                        // text codes. A null objType falls through to the
                                        // non-realm branch, where it is treated as an owner row.
                                        if (!"1".equals(objType) && !"REALM".equalsIgnoreCase(objType))
                                        {
                                          // process other types of policy objects below
                                          if ("2".equals(objType) || "COMMAND RULE".equalsIgnoreCase(objType))
                                          {
                                            // Maps the flattened command rule columns onto the
                                            // child. CMD_RULE_STATUS becomes enabled, CLAUSE_NAME
                                            // becomes the clause and PARAMETER_NAME becomes the
                                            // clause parameter. These names must match the aliases
                                            // in both list queries.
                                            cmdRule = new PolicyCmdRuleModel();
                                            // In the policy-owner query, OBJECT_ID# comes from a
                                            // scalar subquery. If no command rule matches every
                                            // field, the value is NULL and getLong stores 0.
                                            cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
                                            cmdRule.setCommand(rs.getString("COMMAND"));
                                            cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
                                            cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
                                            cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
                                            cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
                                            cmdRule.setClause(rs.getString("CLAUSE_NAME"));
                                            cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
                                            cmdRule.setEventName(rs.getString("EVENT_NAME"));
                                            cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
                                            cmdRule.setActionName(rs.getString("ACTION_NAME"));
                                            // The command rule goes into the model's command rule
                                            // list, which is separate from its realm and owner
                                            // lists.
                                            currPolicyModel.addCmdRule(cmdRule);    
                                          }
                                          else if (objType == null && policyOwner != null)
                                          {
                                            // add a policy owner
                                            owner = new PolicyOwnerModel();
                                            // In an owner row all the object columns are NULL, so
                                            // only the user name and POLICY_OWNER_STATUS, the
                                            // dba_users account status, are read.
                                            owner.setUserName(policyOwner);
                                            owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
                                            currPolicyModel.addOwner(owner);
                                          }
                                        }
                                        else
                                        {
                                          // REALM_STATUS is stored as the realm's enabled value,
                                          // which PolicyRealmModel.getEnabledMeaning later turns
                                          // into display text through PolicyModel.statusText.
                                          // Audit options and realm type are not in this query, so
                                          // they stay at their defaults, 0 and null.
                                          realHost = new PolicyRealmModel();
                                          // As with command rules, a realm id computed by a
                                          // subquery in the policy-owner query becomes 0 when no
                                          // realm matches the name and the common and inherited
                                          // flags.
                                          realHost.setRealmId(rs.getLong("OBJECT_ID#"));
                                          realHost.setRealmName(rs.getString("REALM_NAME"));
                                          realHost.setRealmDescription(rs.getString("REALM_DESC"));
                                          realHost.setEnabled(rs.getString("REALM_STATUS"));
                                          currPolicyModel.addRealm(realHost);
                                        }
                                     } // end if                                    
                                } 
                                else
                                {
                                  // this is an existing Policy object and we just need to add
                                  // additional items to its list
                                  if ( (objType == null) && (policyOwner == null) )
                                  {
                                    // do nothing
                                  }
                                  else
                                  {                                  
                                    if (!"1".equals(objType) && !"REALM".equalsIgnoreCase(objType))
                                    {
                                      // process other types of policy objects below
                                      if ("2".equals(objType) || "COMMAND RULE".equalsIgnoreCase(objType))
                                      {
                                        // Same mapping as in the first-row branch above. A column
                                        // added or renamed there has to be changed here as well,
                                        // or later rows of a policy would lose it.
                                        cmdRule = new PolicyCmdRuleModel();
                                        cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
                                        cmdRule.setCommand(rs.getString("COMMAND"));
                                        cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
                                        cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
                                        cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
                                        cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
                                        cmdRule.setClause(rs.getString("CLAUSE_NAME"));
                                        cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
                                        cmdRule.setEventName(rs.getString("EVENT_NAME"));
                                        cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
                                        cmdRule.setActionName(rs.getString("ACTION_NAME"));
                                        // Later command rule rows of the same policy are appended
                                        // after the earlier ones.
                                        currPolicyModel.addCmdRule(cmdRule);
                                      }
                                      else if (objType == null && policyOwner != null)
                                      {
                                        // add a policy owner
                                        owner = new PolicyOwnerModel();
                                        // Owner rows of a policy that already has a model end up
                                        // here, because the owner and object rows of one id can
                                        // come in any order.
                                        owner.setUserName(policyOwner);
                                        owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
                                        currPolicyModel.addOwner(owner);
                                      }
                                    }
                                    else
                                    {
                                      // Realm rows that follow the first row of the policy are
                                      // built exactly as in the first-row branch, from the same
                                      // four columns.
                                      realHost = new PolicyRealmModel();
                                      realHost.setRealmId(rs.getLong("OBJECT_ID#"));
                                      realHost.setRealmName(rs.getString("REALM_NAME"));
                                      realHost.setRealmDescription(rs.getString("REALM_DESC"));
                                      realHost.setEnabled(rs.getString("REALM_STATUS"));
                                      currPolicyModel.addRealm(realHost);
                                    }
                                  }
                                }
                                // Add each model once, on its first row. lastPolicyModel carries
                                // the current model forward for the next row's id comparison.
                                if (currPolicyModel != lastPolicyModel)
                                    policyList.add(currPolicyModel);
                                // Set after the add, so that the next row compares its id against
                                // this row's model.
                                lastPolicyModel = currPolicyModel;
                        }
                }
                catch (Exception e)
                {
                        // The exception is logged at debug level only and then rethrown unchanged.
                        s_log.debug("Exception in getPolicyList :" + e);
                        // Rethrown as is, so callers see the original exception type. The finally
                        // block still closes the statement and result set.
                        throw e;
                }
                finally
                {
                        // Closes the result set and statement even when the loop throws. The
                        // connection is left open because it belongs to the caller.
                        JDBCUtil.close(statement, rs);
                }

                // An empty list when the query returns no rows; the method does not return null.
                return policyList;
        }


        /**
         * Same merge logic as getPolicyList, over only the policies whose names match
         * policyNameCriteria as a SQL LIKE pattern. Wildcards are not added here; callers must
         * include any '%' or '_' they want.
         */
        public static List<PolicyModel> getFilteredPolicies(EMConnection conn, String policyNameCriteria) throws SQLException
        {
                // Same merge state as in getPolicyList: lastPolicyModel holds the previous row's
                // model and is null until the first row.
                PolicyModel currPolicyModel = null;
                PolicyModel lastPolicyModel = null;
                PreparedStatement pStatement = null;
                ResultSet rs = null;
                PolicyRealmModel realHost;
                PolicyCmdRuleModel cmdRule;
                // Uninitialised here, unlike in getPolicyList, because it is always assigned
                // before use inside the owner branch.
                PolicyOwnerModel owner;
                String oracleSupplied = null;
                String objType = null;
                String policyOwner = null;
                String sql = null;
                
                List<PolicyModel> policyList = new ArrayList<PolicyModel>();
                // The raw pattern is logged before any query runs. A null pattern shows up as the
                // text null.
                s_log.debug("policyNameCriteria is " + policyNameCriteria);
                boolean isDVPolicyOwner = false;
        
                try
                {
                        // Same role rule as in getPolicyList: the policy-owner search runs only
                        // for a session that has the owner role and lacks the analyst role.
                        isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
                        // Both search queries keep the column names of the list queries, so the
                        // same reading code below serves either one.
                        sql = isDVPolicyOwner ? SEARCH_POLICY_SQL_DV_POLICY_OWNER : SEARCH_POLICY_SQL_12g;                            
                        pStatement = conn.prepareStatement(sql);               
                        // The same pattern is bound twice because both UNION branches filter by
                        // name. Leaving one parameter unset makes execution fail.
                        pStatement.setString(1, policyNameCriteria);
                        // Example: a criteria of "HR%" is bound to both placeholders, so a policy
                        // named HR_POLICY keeps both its object rows and its owner rows. A null
                        // criteria makes LIKE unknown, so the query returns no rows and the list
                        // is empty.
                        pStatement.setString(2, policyNameCriteria);
                        rs = pStatement.executeQuery();
                        
                        while (rs.next())
                        {
                                currPolicyModel = null;
                                // A local Long here, unlike the method-level variable in
                                // getPolicyList. getLong still reports a NULL id# as 0.
                                Long policyId = rs.getLong("ID#");
                                // Merging depends on the query's ORDER BY id#, as in
                                // getPolicyList.
                                if (lastPolicyModel != null && policyId.equals(lastPolicyModel.getId()))
                                    currPolicyModel = lastPolicyModel;
                                else
                                    currPolicyModel = new PolicyModel();
                                
                                // The same two discriminator columns as in getPolicyList, with the
                                // same numeric and text encodings.
                                objType = rs.getString("OBJECT_TYPE");
                                policyOwner = rs.getString("POLICY_OWNER");
                                // A fresh model is never the same object as lastPolicyModel, and
                                // that is how the first row of each policy is recognised.
                                if (currPolicyModel != lastPolicyModel)
                                {
                                      currPolicyModel.setId(rs.getLong("ID#"));
                                      currPolicyModel.setName(rs.getString("POLICY_NAME"));
                                      currPolicyModel.setDescription(rs.getString("DESCRIPTION"));
                                      oracleSupplied = rs.getString("ORACLE_SUPPLIED");
                                      // Only the exact, case-sensitive "YES" counts. A value of
                                      // "yes" or null gives false.
                                      if ("YES".equals(oracleSupplied))
                                            currPolicyModel.setIsOracleSupplied(true);
                                      else
                                            currPolicyModel.setIsOracleSupplied(false);
                                      // State is taken from the first row only, like the other
                                      // header fields.
                                      currPolicyModel.setState(rs.getString("STATE"));
                                      
                                      // No object and no owner means a policy with an empty outer
                                      // join, so only the header is kept.
                                      if ( (objType == null) && (policyOwner == null) )
                                        // do nothing
                                        ;
                                      else
                                      {
                                        // Null and unrecognised types go to this branch; only a
                                        // null type paired with an owner is used.
                                        if(!"1".equals(objType) && !"REALM".equalsIgnoreCase(objType))
                                        {
                                          // process other types of policy objects below
                                          if("2".equals(objType) || "COMMAND RULE".equalsIgnoreCase(objType))
                                          {
                                            // Column mapping kept identical to the one in
                                            // getPolicyList, so both methods fill command rules
                                            // the same way. CMD_RULE_STATUS feeds enabled.
                                            cmdRule = new PolicyCmdRuleModel();
                                            cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
                                            cmdRule.setCommand(rs.getString("COMMAND"));
                                            cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
                                            cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
                                            cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
                                            cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
                                            cmdRule.setClause(rs.getString("CLAUSE_NAME"));
                                            cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
                                            cmdRule.setEventName(rs.getString("EVENT_NAME"));
                                            cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
                                            cmdRule.setActionName(rs.getString("ACTION_NAME"));
                                            currPolicyModel.addCmdRule(cmdRule); 
                                          }
                                          else if(objType == null && policyOwner != null)
                                          {
                                            // add a policy owner
                                            owner = new PolicyOwnerModel();
                                            // Adds the owner with the dba_users account status
                                            // carried in POLICY_OWNER_STATUS.
                                            owner.setUserName(policyOwner);
                                            owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
                                            currPolicyModel.addOwner(owner);    
                                          }
                                        }
                                        else
                                        {
                                          // Realm child filled from the same four columns as in
                                          // getPolicyList. Audit options and realm type stay at
                                          // their defaults.
                                          realHost = new PolicyRealmModel();
                                          realHost.setRealmId(rs.getLong("OBJECT_ID#"));
                                          realHost.setRealmName(rs.getString("REALM_NAME"));
                                          realHost.setRealmDescription(rs.getString("REALM_DESC"));
                                          realHost.setEnabled(rs.getString("REALM_STATUS"));
                                          currPolicyModel.addRealm(realHost);
                                         }
                                       } // end if
                                 } 
                                 else
                                 {
                                    // this is an existing Policy object and we just need to add
                                    // additional items to its list
                                    if ( (objType == null) && (policyOwner == null) )
                                        ; // do nothing
                                    else
                                    {
                                      // The second and later rows of a policy pass through the
                                      // same type tests as its first row.
                                      if (!"1".equals(objType) && !"REALM".equalsIgnoreCase(objType))
                                      {
                                        // process other types of policy objects below
                                        if ("2".equals(objType) || "COMMAND RULE".equalsIgnoreCase(objType))
                                        {
                                            // Must stay in step with the first-row mapping above
                                            // and with getPolicyList.
                                            cmdRule = new PolicyCmdRuleModel();
                                            cmdRule.setCommandRuleId(rs.getLong("OBJECT_ID#"));
                                            cmdRule.setCommand(rs.getString("COMMAND"));
                                            cmdRule.setObjectOwner(rs.getString("OBJECT_OWNER"));
                                            cmdRule.setObjectName(rs.getString("OBJECT_NAME"));
                                            cmdRule.setRuleSetName(rs.getString("RULE_SET_NAME"));
                                            cmdRule.setEnabled(rs.getString("CMD_RULE_STATUS"));
                                            cmdRule.setClause(rs.getString("CLAUSE_NAME"));
                                            cmdRule.setClauseParam(rs.getString("PARAMETER_NAME"));
                                            cmdRule.setEventName(rs.getString("EVENT_NAME"));
                                            cmdRule.setComponentName(rs.getString("COMPONENT_NAME"));
                                            cmdRule.setActionName(rs.getString("ACTION_NAME"));
                                            currPolicyModel.addCmdRule(cmdRule);   
                                        }
                                        else if(objType == null && policyOwner != null)
                                        {
                                            // add a policy owner
                                            owner = new PolicyOwnerModel();
                                            // Owner rows after the first row of a policy are added
                                            // to that same model.
                                            owner.setUserName(policyOwner);
                                            owner.setAccountStatus(rs.getString("POLICY_OWNER_STATUS"));
                                            currPolicyModel.addOwner(owner);      
                                        }
                                      }
                                      else
                                      {
                                        // Realm rows after the first row are built the same way as
                                        // on the first row.
                                        realHost = new PolicyRealmModel();
                                        realHost.setRealmId(rs.getLong("OBJECT_ID#"));
                                        realHost.setRealmName(rs.getString("REALM_NAME"));
                                        realHost.setRealmDescription(rs.getString("REALM_DESC"));
                                        realHost.setEnabled(rs.getString("REALM_STATUS"));
                                        currPolicyModel.addRealm(realHost);
                                      }
                                    }
                                 }
                        
                                // Each policy is appended only on the first of its rows.
                                if (currPolicyModel != lastPolicyModel)
                                    policyList.add(currPolicyModel);
                                // Carries this row's model forward, because the id comparison on
                                // the next row depends on it.
                                lastPolicyModel = currPolicyModel;
                        }
                }
                catch (SQLException e)
                {
                        // Only SQLException is caught, so a runtime exception leaves the method
                        // without this log line. The finally block closes the resources in either
                        // case.
                        s_log.debug("Exception in getFilteredPolicies"+e);
                        throw e;
                }
                finally
                {
                  // Closes the prepared statement and result set; the caller's connection stays
                  // open.
                  JDBCUtil.close(pStatement, rs);
                }

                // An empty list when no policy name matches the pattern.
                return policyList;
        }
        
        
        /**
         * This method is used to initialize PolicyModel fields
         * @param conn
         * @param policy
         * @throws Exception
         */
        static void initializePolicy(EMConnection conn, PolicyModel policy) throws Exception
        {
                PreparedStatement pStatement = null;
                ResultSet rs = null;
                String policyDescription = null;
                String sql = null;
                
                boolean isDVPolicyOwner = false;
        
                try
                {
                        // Uses the same role test as the list methods, which picks between
                        // POLICY_OWNER_POLICY and DBA_DV_POLICY.
                        isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
                        sql = isDVPolicyOwner ? POLICY_INIT_SQL_DV_POLICY_OWNER : POLICY_INIT_SQL_12g;
                        // The single placeholder in either query is the policy id#.
                        pStatement = conn.prepareStatement(sql);
                        
                        // getId is unboxed here, so a policy without an id throws
                        // NullPointerException before the query runs.
                        pStatement.setLong(1, policy.getId());
                        rs = pStatement.executeQuery();
                        
                        // A while loop rather than a single read. If no row comes back, the policy
                        // keeps its earlier values; if several rows came back, the last one would
                        // win.
                        while (rs.next())
                        {
                                // The name read from the database replaces whatever name the model
                                // held before.
                                policy.setName(rs.getString("POLICY_NAME"));
                                policyDescription = rs.getString("DESCRIPTION");
                                // A null description is stored as an empty string, so callers can
                                // use the value without a null check.
                                policyDescription = (policyDescription == null) ? "" : policyDescription;
                                policy.setDescription(policyDescription);
                                // STATE is stored unchanged. Unlike the description, a null state
                                // stays null.
                                policy.setState(rs.getString("STATE"));
                        }
                }
                catch (Exception e)
                {
                        // The log text names initializeRuleset, not this method.
                        s_log.debug("Exception in initializeRuleset :"+e);
                        // Rethrows after logging, so the caller receives the original exception
                        // and the model may be only partly updated.
                        throw e;
                }
                finally
                {
                        // The statement and result set are closed here. The PolicyModel passed in
                        // is the method's only output.
                        JDBCUtil.close(pStatement, rs);
                }
        }
        

        
        /**This method  is used to get Policy Realm Objects based on policy name
         * @param conn
         * @param policyName
         * @return
         * @throws Exception
         */
        static List<PolicyRealmModel> getPolicyRealmObjects(EMConnection conn, String policyName) throws Exception
        {
                List<PolicyRealmModel> listPolicyRealmObjs = new ArrayList<PolicyRealmModel>();
                PreparedStatement pStatement = null;
                String sql = null;
                try
                {
                        // This overload always uses the name-keyed policy-owner query and makes no
                        // role check. The id-keyed overload below always uses the DV$REALM query.
                        sql = POLICY_REALM_OBJECTS_DV_POLICY_OWNER;
                        pStatement = conn.prepareStatement(sql);
                        
                        // A null policy name is bound as an empty string rather than as a null.
                        pStatement.setString(1, (policyName != null) ? policyName : "");
                        // The bound statement is handed over for execution.
                        // searchPolicyRealmObjects runs it but does not close it, so the finally
                        // block below closes it.
                        listPolicyRealmObjs = searchPolicyRealmObjects(pStatement);
                }
                catch (Exception e)
                {
                        s_log.debug("Exception in getPolicyRealmObjects :"+e);
                        // Whatever searchPolicyRealmObjects threw, including its own already
                        // logged exception, is logged again here and rethrown.
                        throw e;
                }
                finally
                {
                        // Only the statement is closed here; searchPolicyRealmObjects closes its
                        // own result set.
                        JDBCUtil.close(pStatement);
                }
                
                return listPolicyRealmObjs;
        }
        
        /**This method  is used to get Policy Realm Objects based on policy id
         * @param conn
         * @param policyId
         * @return
         * @throws Exception
         */
        static List<PolicyRealmModel> getPolicyRealmObjects(EMConnection conn, Long policyId) throws Exception
        {
                List<PolicyRealmModel> listPolicyRealmObjs = new ArrayList<PolicyRealmModel>();
                PreparedStatement pStatement = null;
                
                try
                {
                        // Uses POLICY_REALM_OBJECTS_SQL, joined on POLICY_OBJECT$ by policy id and
                        // object type 1, whatever roles the session holds.
                        pStatement = conn.prepareStatement(POLICY_REALM_OBJECTS_SQL);
                        
                        // policyId is unboxed, so a null id throws NullPointerException.
                        pStatement.setLong(1, policyId);
                        // searchPolicyRealmObjects reads REALM_TYPE with getLong for this query
                        // and for the name-keyed one alike.
                        listPolicyRealmObjs = searchPolicyRealmObjects(pStatement);
                }
                catch (Exception e)
                {
                        s_log.debug("Exception in getPolicyRealmObjects :"+e);
                        throw e;
                }
                finally
                {
                        // Closes only the statement; the result set was already closed inside
                        // searchPolicyRealmObjects.
                        JDBCUtil.close(pStatement);
                }
                
                return listPolicyRealmObjs;
        }
        
        /**This method is used to search Policy Realm Objects. It is a generic method which
         * can be used to search based on policy name or policy id.
         * @param pStatement
         * @return
         * @throws Exception
         */
        static List<PolicyRealmModel> searchPolicyRealmObjects(PreparedStatement pStatement) throws Exception
        {
                // One PolicyRealmModel per row, in the statement's order, which is by realm name
                // for both realm queries.
                List<PolicyRealmModel> listPolicyRealmObjs = new ArrayList<PolicyRealmModel>();
                ResultSet rs = null;
                PolicyRealmModel policyRealmObj;
                Long realmType;
                // The initial "Y" is overwritten by the ENABLED column on every row, so it never
                // reaches a model.
                String enabledStatus = "Y";

                try
                {
                        // Runs the statement as the caller bound it. Its parameters must already
                        // be set, and the statement is left open for the caller to close.
                        rs = pStatement.executeQuery();
                        
                        while (rs.next())
                        {
                                policyRealmObj = new PolicyRealmModel();
                                // Reads ID#, NAME, REALM_TYPE, AUDIT_OPTIONS and ENABLED by name,
                                // the columns both realm queries select. A query that lacks one of
                                // them fails here with an SQLException.
                                policyRealmObj.setRealmId(rs.getLong("ID#"));
                                policyRealmObj.setRealmName(rs.getString("NAME"));
                                // The value is boxed from a primitive getLong, which reports a SQL
                                // NULL as 0.
                                realmType = rs.getLong("REALM_TYPE");
                                realmType = (realmType == null) ? 0 : realmType;
                                // Example: a MANDATORY realm from the policy-owner query arrives
                                // as 1 and is stored as realm type 1, and a REGULAR one is stored
                                // as 0.
                                policyRealmObj.setRealmType(realmType);
                                // Audit options are kept as the raw number; no bits are
                                // interpreted here.
                                policyRealmObj.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
                                enabledStatus = rs.getString("ENABLED");
                                // The enabled value is stored as returned and turned into display
                                // text later by getEnabledMeaning.
                                policyRealmObj.setEnabled(enabledStatus);
                                listPolicyRealmObjs.add(policyRealmObj);
                        }
                }
                catch (Exception e)
                {
                        s_log.debug("Exception in searchPolicyRealmObjects :"+e);
                        throw e;
                }
                finally
                {
                        // Only the result set is closed; the prepared statement belongs to the
                        // caller.
                        JDBCUtil.close(rs);
                }
                
                // An empty list when the policy has no realms or when the name or id matches
                // nothing.
                return listPolicyRealmObjs;
        }

        
        /**This method  is used to get Policy Command Rule Objects based on policy name
         * @param conn
         * @param policyName
         * @return
         * @throws Exception
         */
        static List<PolicyCmdRuleModel> getPolicyCmdRuleObjects(EMConnection conn, String policyName) throws Exception
        {
                List<PolicyCmdRuleModel> listPolicyCmdRuleObjs = new ArrayList<PolicyCmdRuleModel>();
                PreparedStatement pStatement = null;
                String sql = null;

                try
                {
                        // Like the realm name overload, this always uses the name-keyed
                        // policy-owner view query, whatever the session's roles.
                        sql = POLICY_CMD_RULES_OBJECTS_DV_POLICY_OWNER;
                        pStatement = conn.prepareStatement(sql);                
                        // Unlike the realm variant, a null name is bound as is.
                        pStatement.setString(1, policyName);
                        // With a null name, po.policy_name = NULL is never true, so the result is
                        // an empty list. searchPolicyCmdRuleObjects executes the statement and
                        // closes its result set, and this method closes the statement.
                        listPolicyCmdRuleObjs = searchPolicyCmdRuleObjects(pStatement);
                }
                catch (Exception e)
                {
                        s_log.debug("Exception in getPolicyCmdRuleObjects :"+e);
                        throw e;
                }
                finally
                {
                        JDBCUtil.close(pStatement);
                }
                
                return listPolicyCmdRuleObjs;
        }
        
         /**This method  is used to get Policy Command Rule Objects based on policy id
         * @param conn
         * @param policyId
         * @return
         * @throws Exception
         */
        static List<PolicyCmdRuleModel> getPolicyCmdRuleObjects(EMConnection conn, Long policyId) throws Exception
        {
            List<PolicyCmdRuleModel> listPolicyCmdRuleObjs = new ArrayList<PolicyCmdRuleModel>();
            PreparedStatement pStatement = null;

            try
             {
                // Uses POLICY_CMD_RULES_OBJECTS_SQL, keyed by policy id and object type 2, for
                // every session.
                pStatement = conn.prepareStatement(POLICY_CMD_RULES_OBJECTS_SQL);
                
                // policyId is unboxed, so a null id throws NullPointerException.
                pStatement.setLong(1, policyId);
                // Shares the reader with the name overload because both queries alias the same
                // eleven columns.
                listPolicyCmdRuleObjs = searchPolicyCmdRuleObjects(pStatement);
            }
            catch (Exception e)
            {
                s_log.debug("Exception in getPolicyCmdRuleObjects :"+e);
                throw e;
            }
            finally
            {
                // Closes the statement; the reader has already closed the result set.
                JDBCUtil.close(pStatement);
            }
                
        return listPolicyCmdRuleObjs;
        }

        /**
         * This method is used to search Policy Command Rule objects. It is a generic method which
         * can be used to search based on policy name or policy id.
         * @param pStatement
         * @return
         * @throws Exception
         */
        static List<PolicyCmdRuleModel> searchPolicyCmdRuleObjects(PreparedStatement pStatement) throws Exception
        {
                // One PolicyCmdRuleModel per row, kept in the query's order by command rule id#.
                List<PolicyCmdRuleModel> listPolicyCmdRuleObjs = new ArrayList<PolicyCmdRuleModel>();
                ResultSet rs = null;
                PolicyCmdRuleModel policyCmdRuleObj;
                // The initial value is replaced by the ENABLED column on every row.
                String enabledStatus = "Y";
        
                try
                {
                        // The statement must arrive with its one parameter bound, and it stays
                        // open after this method returns.
                        rs = pStatement.executeQuery();
                        
                        while (rs.next())
                        {
                                policyCmdRuleObj = new PolicyCmdRuleModel();
                                // PRIVILEGE_SCOPE is not read here because neither per-policy
                                // query selects it, so the model's privilege scope is not set by
                                // this reader.
                                policyCmdRuleObj.setCommandRuleId(rs.getLong("ID#"));
                                policyCmdRuleObj.setCommand(rs.getString("COMMAND"));
                                policyCmdRuleObj.setObjectOwner(rs.getString("OBJECT_OWNER"));
                                policyCmdRuleObj.setObjectName(rs.getString("OBJECT_NAME"));
                                policyCmdRuleObj.setRuleSetName(rs.getString("RULE_SET_NAME"));
                                enabledStatus = rs.getString("ENABLED");
                                policyCmdRuleObj.setEnabled(enabledStatus);
                                
                                // These five columns fill the rest of the rule's identifying
                                // fields, alongside the command, owner and object name above.
                                policyCmdRuleObj.setClause(rs.getString("CLAUSE_NAME"));
                                policyCmdRuleObj.setClauseParam(rs.getString("PARAMETER_NAME"));
                                policyCmdRuleObj.setEventName(rs.getString("EVENT_NAME"));
                                policyCmdRuleObj.setComponentName(rs.getString("COMPONENT_NAME"));
                                policyCmdRuleObj.setActionName(rs.getString("ACTION_NAME"));
                                
                                listPolicyCmdRuleObjs.add(policyCmdRuleObj);
                        }
                }
                catch (Exception e)
                {
                        s_log.debug("Exception in searchPolicyCmdRuleObjects :"+e);
                        throw e;
                }
                finally
                {
                        // Closes only the result set; the caller closes the statement.
                        JDBCUtil.close(rs);
                }
                
                return listPolicyCmdRuleObjs;
        }

        
        /**
         * This method is used to get the policy owners for a specific policy
         * @param conn
         * @param policyName
         * @return
         * @throws Exception
         */
        static List<PolicyOwnerModel> getPolicyOwners(EMConnection conn, String policyName) throws Exception
        {
                List<PolicyOwnerModel> listPolicyOwners = new ArrayList<PolicyOwnerModel>();
                PreparedStatement pStatement = null;
                ResultSet rs = null;
                PolicyOwnerModel policyOwner;
                String sql = null;
                boolean isDVPolicyOwner = false;

                
                try
                {
                        // Same role rule as the other readers. Policy-owner sessions read
                        // POLICY_OWNERS_DV_POLICY_OWNER, and all others read the
                        // DBA_DV_POLICY_OWNER join.
                        isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
                        sql = isDVPolicyOwner ? POLICY_OWNERS_DV_POLICY_OWNER : POLICY_OWNERS_SQL;                    
                        pStatement = conn.prepareStatement(sql);
                        
                        // The name is bound as given. A null name matches no row and yields an
                        // empty list.
                        pStatement.setString(1, policyName);
                        rs = pStatement.executeQuery();
                        
                        while (rs.next())
                        {
                                policyOwner = new PolicyOwnerModel();
                                // Both queries expose the user as POLICY_OWNER and the status as
                                // ACCOUNT_STATUS, which is why one reader serves both.
                                policyOwner.setUserName(rs.getString("POLICY_OWNER"));
                                policyOwner.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
                                listPolicyOwners.add(policyOwner);
                        }
                }
                catch (Exception e)
                {
                        s_log.debug("Exception in getPolicyOwners :"+e);
                        throw e;
                }
                finally
                {
                        // Both the statement and the result set are closed, and the connection
                        // stays open.
                        JDBCUtil.close(pStatement,  rs);
                }
                
                return listPolicyOwners;
        }

        
        /**
         * This method is used to delete the given Policy
         * @param conn
         * @param policy
         * @return
         * @throws Exception
         */
        public static boolean deletePolicy(EMConnection conn, PolicyModel policy) throws Exception
        {
                // Delegates by name, so only the model's name matters; its id and child lists are
                // not used. A null model throws NullPointerException here.
                return deletePolicy(conn, policy.getName());
        }
        
        
        /**
         * This method is used to delete the policy by policy name
         * @param conn
         * @param policyName
         * @return
         * @throws Exception
         */
        public static boolean deletePolicy(EMConnection conn, String policyName) throws Exception
        {
            boolean result = false;
            CallableStatement callStmt = null;
            
            try
            {
                // The procedure runs on the caller's connection, and the commit below applies to
                // all uncommitted work on that connection, not only the drop.
                callStmt = conn.prepareCall(POLICY_DELETE_PROC);
                callStmt.setString(1, policyName);
                // By JDBC rules, execute returns true only when the first result is a ResultSet. A
                // procedure call normally yields false even when it succeeds, so callers should
                // rely on the absence of an exception instead.
                result = callStmt.execute();
                // The commit runs only after execute returns without an exception. A failure skips
                // it and goes to the rollback.
                conn.commit();
            }
            catch (Exception e)
            {
                // Undoes the uncommitted work on the connection before rethrowing. If rollback
                // itself throws, that exception replaces the original one.
                conn.rollback();
                // Written to standard error rather than the class logger, unlike the other
                // methods.
                e.printStackTrace();
                throw e;
            }
            finally
            {
               // The callable statement is closed on both paths, and the connection is left open.
               JDBCUtil.close(callStmt);
            }
            return result;
        }

        /**
         * Every realm from DV$REALM, sorted by name, without REALM_TYPE and without excluding
         * realms that are already in a policy.
         */
        public static final String ALL_REALM_OBJECTS_LIST_SQL = "SELECT ID#,NAME,AUDIT_OPTIONS,ENABLED FROM DVSYS.DV$REALM ORDER BY NAME ASC";

        
        /**
         * Same as ALL_REALM_OBJECTS_LIST_SQL with REALM_TYPE added.
         */
        public static final String ALL_REALM_OBJECTS_LIST_SQL_12g = "SELECT ID#,NAME,AUDIT_OPTIONS,REALM_TYPE,ENABLED FROM DVSYS.DV$REALM ORDER BY NAME ASC";   

         /**
          * Every command rule from DV$COMMAND_RULE, sorted by command, with only six columns and
          * no clause, event or privilege scope columns.
          */
         public static final String ALL_COMMAND_RULES_OBJECTS_LIST_SQL = "SELECT ID#,COMMAND,RULE_SET_NAME,OBJECT_OWNER,OBJECT_NAME,ENABLED FROM DVSYS.DV$COMMAND_RULE ORDER BY COMMAND ASC";

         
         /**
          * Outer join plus IS NULL keeps only realms that no policy object names, so realms
          * already in a policy are excluded from the list.
          */
         public static final String ALL_REALM_OBJECTS_LIST_EXCL_SQL = "SELECT DVR.ID#,DVR.NAME,DVR.AUDIT_OPTIONS,DVR.ENABLED FROM DVSYS.DV$REALM DVR, DVSYS.DBA_DV_POLICY_OBJECT DDPO WHERE DVR.NAME = DDPO.REALM_NAME(+) AND DDPO.REALM_NAME IS NULL ORDER BY DVR.NAME ASC";
         
         /**
          * Exclusion query for 12.1 or higher. It matches ALL_REALM_OBJECTS_LIST_EXCL_SQL apart
          * from the REALM_TYPE column, which getAllRealmObjectsList reads on those versions.
          */
         public static final String ALL_REALM_OBJECTS_LIST_EXCL_SQL_12g = "SELECT DVR.ID#,DVR.NAME,DVR.AUDIT_OPTIONS,DVR.REALM_TYPE,DVR.ENABLED FROM DVSYS.DV$REALM DVR, DVSYS.DBA_DV_POLICY_OBJECT DDPO WHERE DVR.NAME = DDPO.REALM_NAME(+) AND DDPO.REALM_NAME IS NULL ORDER BY DVR.NAME ASC";          
         
         /**
          * Same exclusion as ALL_REALM_OBJECTS_LIST_EXCL_SQL_12g, read from the policy-owner
          * views.
          */
         public static final String ALL_REALM_OBJECTS_LIST_EXCL_DV_POLICY_OWNER =  
                " SELECT DVR.ID#,DVR.NAME,DVR.AUDIT_OPTIONS,DVR.REALM_TYPE,DVR.ENABLED "+
                "    FROM DVSYS.POLICY_OWNER_REALM DVR, DVSYS.POLICY_OWNER_POLICY_OBJECT DDPO "+
                "     WHERE DVR.NAME = DDPO.REALM_NAME(+) AND DDPO.REALM_NAME IS NULL ORDER BY DVR.NAME ASC ";
           
         
         /**
          * The (+) on PO.OBJECT_TYPE puts the type test into the outer join. Without it the test
          * would drop the unmatched rows, and the IS NULL check would return nothing. The result
          * is command rules not attached to any policy.
          */
         public static final String ALL_COMMAND_RULES_OBJECTS_EXCL_LIST_SQL = "SELECT DVC.ID#,DVC.COMMAND,DVC.RULE_SET_NAME,DVC.OBJECT_OWNER,DVC.OBJECT_NAME,DVC.ENABLED,DVC.CLAUSE_NAME,DVC.PARAMETER_NAME,DVC.EVENT_NAME,DVC.COMPONENT_NAME,DVC.ACTION_NAME,DVC.PRIVILEGE_SCOPE  FROM DVSYS.DV$COMMAND_RULE DVC, DVSYS.POLICY_OBJECT$ PO WHERE DVC.ID# = PO.OBJECT_ID#(+) AND PO.OBJECT_TYPE(+) = 2 AND PO.OBJECT_ID# IS NULL ORDER BY DVC.COMMAND ASC";
         
         /**
          * Excludes a command rule when any policy object has the same command text, so the match
          * is by command alone and not by the full rule.
          */
         public static final String ALL_COMMAND_RULES_OBJECTS_EXCL_LIST_DV_POLICY_OWNER = 
                  " SELECT  DVC.ID#,DVC.COMMAND,DVC.RULE_SET_NAME,DVC.OBJECT_OWNER,DVC.OBJECT_NAME,DVC.ENABLED,DVC.CLAUSE_NAME,        DVC.PARAMETER_NAME,DVC.EVENT_NAME,DVC.COMPONENT_NAME,DVC.ACTION_NAME,DVC.PRIVILEGE_SCOPE   FROM DVSYS.POLICY_OWNER_COMMAND_RULE DVC, DVSYS.POLICY_OWNER_POLICY_OBJECT PO  WHERE DVC.COMMAND = PO.COMMAND(+) AND PO.OBJECT_TYPE(+) = 'COMMAND RULE' AND PO.COMMAND IS NULL  ORDER BY DVC.COMMAND ASC ";
         
         /**
          * Every database user with its account status, ordered by username, and read by
          * getAllUsersList.
          */
         public static final String ALL_USERS_LIST_SQL =  
                         "select username, account_status from dba_users order by username";
         
         /**
          * Lists targets with DV_STATUS_CODE 1, excluding the row whose name and type pair equals
          * the two bound parameters. The version filter is applied afterwards in Java.
          */
         public static final String PROPAGATE_GET_DEST_DBS_SQL =  
                 "select ECMS.TARGET_NAME, ECMS.TARGET_TYPE, ECM.DBVERSION, ECM.DV_STATUS_CODE from MGMT_DB_DBNINSTANCEINFO_ECM ECM, MGMT$ECM_CURRENT_SNAPSHOTS ECMS "
                 + "where ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID and ECM.DV_STATUS_CODE = 1 AND (ECMS.TARGET_NAME,ECMS.TARGET_TYPE) NOT IN ((?,?)) order by ECMS.TARGET_NAME";                

         /**
          * Realms not yet attached to any policy. REALM_TYPE is selected only on 12.1 or higher,
          * and it is read only under the same version check. Reading it without that check on an
          * older database would fail because the column is missing.
          */
         public static List<PolicyRealmModel> getAllRealmObjectsList(EMConnection conn) throws Exception
         {
                 List<PolicyRealmModel> realmObjsList = new ArrayList<PolicyRealmModel>();
                 Statement statement = null;
                 ResultSet rs = null;
                 PolicyRealmModel realmObj;
                 String sql = null;                
                 String enabledStatus = "Y";
                 Long realmType;
                 boolean isDVPolicyOwner = false;
                 
                 
                 try
                 {
                         // Default for versions below 12.1; the else branch below sets the same
                         // value again.
                         sql = ALL_REALM_OBJECTS_LIST_EXCL_SQL;
                         // Evaluated on every version, although only the 12.1-or-higher branch
                         // uses the result.
                         isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
                         statement = conn.createStatement();
                         // The policy-owner query is used only on 12.1 or higher. Below that
                         // version, ALL_REALM_OBJECTS_LIST_EXCL_SQL is used whatever the roles.
                         if (conn.isVersionEqualOrHigher("12.1"))
                         {
                            // Example: when the version check passes, a session that has the owner
                            // role but not the analyst role reads POLICY_OWNER_REALM, and a
                            // session holding both roles reads DV$REALM through the 12g exclusion.
                            sql = isDVPolicyOwner ? ALL_REALM_OBJECTS_LIST_EXCL_DV_POLICY_OWNER 
                                                                         : ALL_REALM_OBJECTS_LIST_EXCL_SQL_12g;                    
                            }
                            else 
                                sql = ALL_REALM_OBJECTS_LIST_EXCL_SQL;
                         
                         // No bind parameters, so the Statement created above runs the chosen text
                         // directly.
                         rs = statement.executeQuery(sql);
                         
                         while (rs.next())
                         {
                                 realmObj = new PolicyRealmModel();
                                 realmObj.setRealmId(rs.getLong("ID#"));
                                 realmObj.setRealmName(rs.getString("NAME"));
                                 
                                 // The version is checked again on every row rather than once
                                 // before the loop.
                                 if (conn.isVersionEqualOrHigher("12.1")) 
                                 {
                                   realmType = rs.getLong("REALM_TYPE");
                                   realmType = (realmType == null) ? 0 : realmType; 
                                   // When the version check fails, setRealmType is never called
                                   // and the model's realm type stays null.
                                   realmObj.setRealmType(realmType);                                 
                                 }
      
                                 
                                 
                                 // AUDIT_OPTIONS and ENABLED are in every variant of the query, so
                                 // they are read without a version check.
                                 realmObj.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
                                 enabledStatus = rs.getString("ENABLED");
                                 realmObj.setEnabled(enabledStatus);
                                 realmObjsList.add(realmObj);
                         }
                 }
                 catch (Exception e)
                 {
                         s_log.debug("Exception in getAllRealmObjectsList :"+e);
                         throw e; 
                 }
                 finally
                 {
                         JDBCUtil.close(statement, rs);
                 }                
                 // An empty list when every realm already belongs to a policy.
                 return realmObjsList;
         }
         
         
         /**
          * Command rules not attached to any policy. The query is chosen by role, and both
          * variants return the same columns, PRIVILEGE_SCOPE included.
          */
         public static List<PolicyCmdRuleModel> getAllCmdRuleObjectsList(EMConnection conn) throws Exception
         {
                 List<PolicyCmdRuleModel> cmdruleObjsList = new ArrayList<PolicyCmdRuleModel>();
                 Statement statement = null;
                 ResultSet rs = null;
                 PolicyCmdRuleModel cmdruleObj;
                 String sql = null;
                 String enabledStatus = "Y";
                 boolean isDVPolicyOwner = false;
                 
                 try
                 {
                         // Same role rule as the other readers. Unlike the realm list there is no
                         // version branch, so whichever query is chosen must provide
                         // PRIVILEGE_SCOPE and the clause columns.
                         isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
                         sql = isDVPolicyOwner ? ALL_COMMAND_RULES_OBJECTS_EXCL_LIST_DV_POLICY_OWNER 
                                               : ALL_COMMAND_RULES_OBJECTS_EXCL_LIST_SQL;
                         // No bind parameters, so a plain Statement is used.
                         statement = conn.createStatement();
                         rs = statement.executeQuery(sql);
                         
                         
                         while (rs.next())
                         {
                                 cmdruleObj = new PolicyCmdRuleModel();
                                 cmdruleObj.setCommandRuleId(rs.getLong("ID#"));
                                 cmdruleObj.setCommand(rs.getString("COMMAND"));
                                 cmdruleObj.setRuleSetName(rs.getString("RULE_SET_NAME"));
                                 cmdruleObj.setObjectOwner(rs.getString("OBJECT_OWNER"));
                                 cmdruleObj.setObjectName(rs.getString("OBJECT_NAME"));
                                 enabledStatus = rs.getString("ENABLED");
                                 cmdruleObj.setEnabled(enabledStatus);
                                 
                                 // PRIVILEGE_SCOPE is read only by this method; the per-policy
                                 // command rule reader does not select it.
                                 cmdruleObj.setPrivilegeScope(rs.getString("PRIVILEGE_SCOPE"));
                                 cmdruleObj.setClause(rs.getString("CLAUSE_NAME"));
                                 cmdruleObj.setClauseParam(rs.getString("PARAMETER_NAME"));
                                 cmdruleObj.setEventName(rs.getString("EVENT_NAME"));
                                 cmdruleObj.setEventName(rs.getString("EVENT_NAME"));
                                 cmdruleObj.setComponentName(rs.getString("COMPONENT_NAME"));
                                 cmdruleObj.setActionName(rs.getString("ACTION_NAME"));
                                 
                                 // One model per unattached command rule, in command order.
                                 cmdruleObjsList.add(cmdruleObj);
                         }
                 }
                 catch (Exception e)
                 {
                         s_log.debug("Exception in getAllCmdRuleObjectsList :"+e);
                         throw e; 
                 }
                 finally
                 {
                         JDBCUtil.close(statement, rs);
                 }
                 
                 // An empty list when every command rule is already attached to a policy, matched
                 // by id in the 12g query or by command text in the policy-owner query.
                 return cmdruleObjsList;
         }
         
         
         /**
          * Every database user with its account status, sorted by name, offered as possible policy
          * owners.
          */
         public static List<PolicyOwnerModel> getAllUsersList(EMConnection conn) throws Exception
         {
                 List<PolicyOwnerModel> usersList = new ArrayList<PolicyOwnerModel>();
                 Statement statement = null;
                 ResultSet rs = null;
                 String sql = null;
                 
                 try
                 {
                         // No role or version check; every session runs the same dba_users query.
                         sql = ALL_USERS_LIST_SQL;
                         statement = conn.createStatement();
                         rs = statement.executeQuery(sql);
                         
                         while (rs.next())
                         {
                             PolicyOwnerModel user = new PolicyOwnerModel();
                             user.setUserName(rs.getString("USERNAME"));
                             // The account status is stored as raw text, and
                             // PolicyOwnerModel.getAccountStatusMeaning turns it into display
                             // text.
                             user.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
                             usersList.add(user);
                         }
                 }
                 catch (Exception e)
                 {
                         s_log.debug("Exception in getAllUsersList :"+e);
                         throw e;
                 }
                 finally
                 {
                         JDBCUtil.close(statement, rs);
                 }
                 
                 return usersList;
         }
         /**
         * Get list of Database Vault enabled destination databases of version 12.2 or higher,
         * excluding the source target
         * @param conn Connection used to run the query
         * @param srcTargetName Name of the source target
         * @param srcTargetType Type of the source target
         * @return List of destination databases
         * @throws Exception
         */
         public static List<PropagateDestinationDatabase> getAllPropagateDestinationDbsList(Connection conn, String srcTargetName, String srcTargetType) throws Exception
         {
            List<PropagateDestinationDatabase> destDbsList = new ArrayList<PropagateDestinationDatabase>();
            PreparedStatement statement = null;
            ResultSet rs = null;
            String sql = null;
            
            try
            {
               // Runs on a plain java.sql.Connection rather than an EMConnection, so no role or
               // version helpers are used here.
               sql = PROPAGATE_GET_DEST_DBS_SQL;
               statement = conn.prepareStatement(sql);
               // Parameters 1 and 2 form the (name, type) pair inside NOT IN ((?,?)), so both must
               // be bound, in that order.
               statement.setString(1, srcTargetName);
               // Example: with the source pair ("db1", "typeA") bound, a row for db1 of type typeB
               // is still returned, because NOT IN compares the name and type as one pair.
               statement.setString(2, srcTargetType);
               rs = statement.executeQuery();
                   
               while (rs.next())
               {
                  String targetName = rs.getString("TARGET_NAME");
                  String targetType = rs.getString("TARGET_TYPE");
                  // The version stays a string for VersionUtil.compareVersion. DV_STATUS_CODE is
                  // selected but not read, since the query already keeps only code 1.
                  String dbVersion = rs.getString("DBVERSION");

                  // Rows pass when compareVersion returns zero or more against "12.2", and the
                  // others are dropped, so the list can hold fewer entries than the query returned
                  // rows.
                  if(VersionUtil.compareVersion(dbVersion, "12.2") >= 0)
                  {
                    // Only the name and type are kept for each destination.
                    PropagateDestinationDatabase destDbObj = new PropagateDestinationDatabase(targetName, targetType);
                  
                    destDbsList.add(destDbObj);
                  }
               }
            }
            catch (Exception e)
            {
               s_log.debug("Exception in getAllPropagateDestinationDbsList :"+e);
               throw e;
            }
            finally
            {
               JDBCUtil.close(statement, rs);
            }      
         
            // Ordered by target name, as the query returned the rows.
            return destDbsList;
         }
         
         
         /**
          * Returns the realm object ids, as strings, of the POLICY_OBJECT$ rows with object_type 1
          * and id# of at least 5000, ordered by id#. The result is an empty array, never null,
          * when no row matches and no exception occurs.
          */
         public static String[] getAllPolicyRealmIds(EMConnection conn) throws Exception
         {
                 String[] policyRealmIds = null;
                 List<String> policyRealmIdsList = new ArrayList<String>();
                 Statement statement = null;
                 ResultSet rs = null;
                 
                 // The id# >= 5000 filter and the ordering apply to the POLICY_OBJECT$ row id, not
                 // to the realm id that is returned.
                 String sql = "select object_id# from DVSYS.POLICY_OBJECT$ where object_type = 1 and id# >= 5000 order by id#";
                 
                 try
                 {
                         statement = conn.createStatement();
                         rs = statement.executeQuery(sql);
                         
                         while (rs.next())
                         {
                                 // getLong turns a NULL object id into 0, so such a row yields the
                                 // string "0".
                                 policyRealmIdsList.add(String.valueOf(rs.getLong("OBJECT_ID#")));
                         }
                         // toArray with a presized array fills and returns that array; when there
                         // are no rows it is a zero-length array.
                         policyRealmIds = policyRealmIdsList.toArray(new String[policyRealmIdsList.size()]);
                 }
                 catch (Exception e)
                 {
                         s_log.debug("Exception in getAllPolicyRealmIdsList :"+e);
                         throw e;
                 }
                 finally
                 {
                         JDBCUtil.close(statement, rs);
                 }
                 
                 return policyRealmIds;
         }
         
         
         /**
          * Returns the command rule object ids, as strings, of the POLICY_OBJECT$ rows with
          * object_type 2 and id# of at least 5000, ordered by id#. The result is an empty array
          * when no row matches.
          */
         public static String[] getAllPolicyCmdRuleIds(EMConnection conn) throws Exception
         {
                 String[] policyCmdRulesIds = null;
                 List<String> policyCmdRuleIdsList = new ArrayList<String>();
                 Statement statement = null;
                 ResultSet rs = null;
                 
                 // Same filter as the realm id query but with object_type 2. The returned values
                 // are command rule ids, ordered by the policy object row id.
                 String sql = "select object_id# from DVSYS.POLICY_OBJECT$ where object_type = 2 and id# >= 5000 order by id#";
                 
                 try
                 {
                         statement = conn.createStatement();
                         rs = statement.executeQuery(sql);
                         
                         while (rs.next())
                         {
                                 // Each id becomes its decimal string, so 42 becomes "42" and a
                                 // NULL becomes "0".
                                 policyCmdRuleIdsList.add(String.valueOf(rs.getLong("OBJECT_ID#")));
                         }
                         policyCmdRulesIds = policyCmdRuleIdsList.toArray(new String[policyCmdRuleIdsList.size()]);
                 }
                 catch (Exception e)
                 {
                         s_log.debug("Exception in getAllPolicyCmdRuleIdsList :"+e);
                         throw e;
                 }
                 finally
                 {
                         JDBCUtil.close(statement, rs);
                 }
                 
                 return policyCmdRulesIds;
         }
         
         /**
          * Exposes the security-analyst check that this class combines with the policy-owner check
          * when it chooses a query family.
          */
         public static boolean hasDVSecAnalyst(EMConnection conn)
         {
             // This class keeps no cached result, so every call goes to DVRolesCheckUtil. The
             // method declares no checked exceptions.
             return DVRolesCheckUtil.hasDVSecAnalyst(conn);
         }
}
