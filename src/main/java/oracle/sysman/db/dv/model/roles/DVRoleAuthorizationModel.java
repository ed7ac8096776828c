/*
 * Holds one grantee's Database Vault role choices and turns them into the GRANT and REVOKE
 * statements needed to reach them. reset blanks every flag and stores a clone as the original
 * snapshot. generateSQL then compares the current flags with that snapshot, or, when there is no
 * snapshot, treats the grantee as new. commit runs the result on the target's connection, and
 * getSQLs returns its texts for preview. Owner implies the other roles and admin implies security
 * analyst, both in the setters and in how generateSQL leaves out redundant statements.
 */
package oracle.sysman.db.dv.model.roles;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class DVRoleAuthorizationModel extends DVBaseModel implements Cloneable
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DVRoleAuthorizationModel.class);  
  
 // statement strings for preparing JDBCPrepareStatement
  private static final String GRANT_DV_OWNER_SQL =       
      "EXECUTE IMMEDIATE 'GRANT DV_OWNER TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";      
  /**
   * Each role has a grant and a revoke template. The single ? is the grantee name, passed through
   * DBMS_ASSERT.ENQUOTE_NAME with FALSE so it is quoted as an identifier without case folding
   * before being joined into the dynamic statement.
   */
  private static final String REVOKE_DV_OWNER_SQL =       
      "EXECUTE IMMEDIATE 'REVOKE DV_OWNER FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";  
  
  private static final String GRANT_DV_ADMIN_SQL = 
      "EXECUTE IMMEDIATE 'GRANT DV_ADMIN TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_ADMIN_SQL = 
      "EXECUTE IMMEDIATE 'REVOKE DV_ADMIN FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
  
  private static final String GRANT_DV_MONITOR_SQL = 
      "EXECUTE IMMEDIATE 'GRANT DV_MONITOR TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_MONITOR_SQL = 
      "EXECUTE IMMEDIATE 'REVOKE DV_MONITOR FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
  
  private static final String GRANT_DV_SECANALYST_SQL = 
      "EXECUTE IMMEDIATE 'GRANT DV_SECANALYST TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_SECANALYST_SQL = 
      "EXECUTE IMMEDIATE 'REVOKE DV_SECANALYST FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
  
  private static final String GRANT_DV_ACCTMGR_SQL = 
      "EXECUTE IMMEDIATE 'GRANT DV_ACCTMGR TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_ACCTMGR_SQL = 
      "EXECUTE IMMEDIATE 'REVOKE DV_ACCTMGR FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
  
  private static final String GRANT_DV_AUDIT_CLEANUP_SQL = 
      "EXECUTE IMMEDIATE 'GRANT DV_AUDIT_CLEANUP TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_AUDIT_CLEANUP_SQL = 
      "EXECUTE IMMEDIATE 'REVOKE DV_AUDIT_CLEANUP FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
  
  private static final String GRANT_DV_POLICY_OWNER_SQL = 
      "EXECUTE IMMEDIATE 'GRANT DV_POLICY_OWNER TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_POLICY_OWNER_SQL = 
      "EXECUTE IMMEDIATE 'REVOKE DV_POLICY_OWNER FROM '||DBMS_ASSERT.ENQUOTE_NAME(?, FALSE);";
  
  /**
   * The grantee name is the only bind value for every generated statement; granteeType is stored
   * but never read by generateSQL.
   */
  private String granteeName;
  private String granteeType;
  
  /**
   * Role flags for the current choice. Setting DV_OWNER or DV_ADMIN through its setter also
   * overwrites the flags that role implies.
   */
  private boolean DV_OWNER = false;
  private boolean DV_ADMIN = false;
  private boolean DV_MONITOR = false;
  private boolean DV_SECANALYST = false;
  private boolean DV_ACCTMGR = false;
  
  private boolean DV_REALM_OWNER = false; // not used now
  private boolean DV_REALM_RESOURCE = false; // not used now
  
  private boolean DV_AUDIT_CLEANUP = false;
  
  private boolean DV_POLICY_OWNER = false;
  
  /**
   * Resolved from the message bundle for getLocale() when the object is built; reset looks it up
   * again, so a later locale takes effect there.
   */
  private String addDialogTitle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT");
  
  /**
   * Returns the model to a blank state, ready to describe a new grantee.
   */
  public void reset()
  {
    setId(-1L);
    setGranteeName("");
    setGranteeType("");
    setDV_OWNER(false);
    setDV_ADMIN(false);
    setDV_MONITOR(false);
    setDV_SECANALYST(false);
    setDV_ACCTMGR(false);
    setDV_AUDIT_CLEANUP(false);
    setDV_POLICY_OWNER(false);
    
    setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT"));
    // The snapshot must be taken after every field is cleared. From then on generateSQL diffs
    // against an all-false original and takes its edit branch.
    setOriginalObject((DVRoleAuthorizationModel)clone());
  }
  
  public void commit() throws SQLException
  {
    JdbcPrepareStatement stmt = generateSQL();  
     
    // Runs every statement generateSQL produced for the current flags against the connection for
    // this target name and type.
    stmt.executeQuery(getEMConnection(getTargetName(), getTargetType()));
    return;

  }
  
  /**
   * The statements that commit would run, with their values in place; the one entry
   * NOCHANGES_MADE_MSG when nothing changed.
   */
  public List<String> getSQLs()
  {
    // The list is built fresh on each call, so it always reflects the flags as they are now.
    List<String> sqls = generateSQL().getSqlTexts();
    if (sqls.isEmpty())
      sqls.add(getRscBundle().getString("NOCHANGES_MADE_MSG"));
    return sqls;
  }

  /**
   * A field-by-field copy from Object.clone; the booleans are copied and the String fields refer
   * to the same strings.
   */
  protected Object clone()
  {
    DVRoleAuthorizationModel clone = null;


    try
    {
      clone = (DVRoleAuthorizationModel)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // On failure the problem is only logged at debug level and null is returned, leaving the
      // caller with a null snapshot.
      s_log.debug("Cloning of DVRoleAuthorizationModel failed" + e);
    }

    return clone;
  }
  
  /**
   * Both builders return the same generateSQL result. Whether grants or a diff come out depends on
   * the original snapshot, not on which builder is called.
   */
  public JdbcPrepareStatement buildCreateSQL()
  {
    JdbcPrepareStatement stmt = generateSQL();      
    return stmt;
  }
  
  public JdbcPrepareStatement buildEditSQL()
  {
    JdbcPrepareStatement stmt = generateSQL();      
    return stmt;
  }
  

  // Method: generateSQL  
  //generate the Sql statement for adding or editing Authorization.
  private JdbcPrepareStatement generateSQL()
  {   
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    // A null snapshot selects the add branch below; otherwise each role is compared with its
    // original value.
    DVRoleAuthorizationModel originalModel = (DVRoleAuthorizationModel)getOriginalObject();
    
    // One array is shared by every statement added, all bound to the same grantee name.
    Object[] bindVariableValue = new Object [1];
    bindVariableValue[0] = granteeName;
    
    if (originalModel != null) 
    {
      // Owner is granted or revoked on its own whenever it differs from the original.
      if (originalModel.isDV_OWNER() != DV_OWNER)
      {
        if(DV_OWNER)
        {
          stmt.addSqlString(GRANT_DV_OWNER_SQL, bindVariableValue);
        }
        else
        {
          stmt.addSqlString(REVOKE_DV_OWNER_SQL, bindVariableValue); 
        }
      }
      // Rechecked whenever owner changed too, so a change in owner alone still settles admin. No
      // grant is issued while owner is set, and no revoke when the original was owner. Example:
      // original owner, now all false gives only REVOKE DV_OWNER, because admin's revoke is held
      // back by the original owner flag.
      if ((originalModel.isDV_ADMIN() != DV_ADMIN)||(originalModel.isDV_OWNER() != DV_OWNER))
      {
        if(DV_ADMIN)
        {
          if(!DV_OWNER) //No changes here. no need to generate sql for changes 
          {
              stmt.addSqlString(GRANT_DV_ADMIN_SQL, bindVariableValue);
          }
        }
        else
        {
          // if is not Owner, then need to be revoked
          if(originalModel.DV_OWNER == false )
          {
            stmt.addSqlString(REVOKE_DV_ADMIN_SQL, bindVariableValue); 
          } 
        }
      }   
      // Same pattern one level down: held back by owner or admin on the grant side, and by an
      // original owner or admin on the revoke side. Example: original admin plus analyst, now
      // owner, emits just GRANT DV_OWNER.
      if ((originalModel.isDV_SECANALYST() != DV_SECANALYST)||(originalModel.isDV_ADMIN() != DV_ADMIN)||(originalModel.isDV_OWNER() != DV_OWNER))
      {
        if(DV_SECANALYST)
        {
          if(!DV_OWNER && !DV_ADMIN) //No changes here. no need to generate sql for changes 
          {
              stmt.addSqlString(GRANT_DV_SECANALYST_SQL, bindVariableValue);
          }
        }
        else
        {
          // if is not Owner/Admin, then need to be revoked
          if(originalModel.DV_OWNER == false )
          {
            if(originalModel.DV_ADMIN == false ) //admin should have DV_SECANALYST
            {
              stmt.addSqlString(REVOKE_DV_SECANALYST_SQL, bindVariableValue); 
            }
          }
        } 
      }
      // Monitor, audit cleanup and policy owner depend only on owner, in the same way as admin.
      if ((originalModel.isDV_MONITOR() != DV_MONITOR)||(originalModel.isDV_OWNER() != DV_OWNER))
      {
        if(DV_MONITOR)
        {
          if(!DV_OWNER) 
          {
              stmt.addSqlString(GRANT_DV_MONITOR_SQL, bindVariableValue);
          }
        }
        else
        {
          // if is not Owner, then need to be revoked
          if(originalModel.DV_OWNER == false )
          {
            stmt.addSqlString(REVOKE_DV_MONITOR_SQL, bindVariableValue); 
          }
        } 
      }
      
      if ((originalModel.isDV_AUDIT_CLEANUP() != DV_AUDIT_CLEANUP)||(originalModel.isDV_OWNER() != DV_OWNER))
      {
        if(DV_AUDIT_CLEANUP)
        {
          if(!DV_OWNER) 
          {
              stmt.addSqlString(GRANT_DV_AUDIT_CLEANUP_SQL, bindVariableValue);
          }
        }
        else
        {
          // if is not Owner, then need to be revoked
          if(originalModel.DV_OWNER == false )
          {
            stmt.addSqlString(REVOKE_DV_AUDIT_CLEANUP_SQL, bindVariableValue); 
          }
        }        
      }
      if ((originalModel.isDV_POLICY_OWNER() != DV_POLICY_OWNER)||(originalModel.isDV_OWNER() != DV_OWNER))
      {
        if(DV_POLICY_OWNER)
        {
          if(!DV_OWNER) 
          {
              stmt.addSqlString(GRANT_DV_POLICY_OWNER_SQL, bindVariableValue);
          }
        }
        else
        {
          // if is not Owner, then need to be revoked
          if(originalModel.DV_OWNER == false )
          {
            stmt.addSqlString(REVOKE_DV_POLICY_OWNER_SQL, bindVariableValue); 
          }
        }
      }
    } 
    else 
    {
      // generate Sql for Adding a Role.If role owner, no need to add other roles for admin and can stop.
   
      if(DV_OWNER)
      {            
        stmt.addSqlString(GRANT_DV_OWNER_SQL, bindVariableValue);
      }
      else
      {
        // Not an owner: admin is granted instead of analyst, never both, since admin already
        // covers analyst.
        if(DV_ADMIN)
        {         
          stmt.addSqlString(GRANT_DV_ADMIN_SQL, bindVariableValue);
        }
        else
        {
         if( DV_SECANALYST)
          { 
            stmt.addSqlString(GRANT_DV_SECANALYST_SQL, bindVariableValue);
          } 
        }

        // These three are granted independently of admin or analyst.
        if(DV_MONITOR)
        {          
          stmt.addSqlString(GRANT_DV_MONITOR_SQL, bindVariableValue);
        }
        if(DV_AUDIT_CLEANUP)
        {            
          stmt.addSqlString(GRANT_DV_AUDIT_CLEANUP_SQL, bindVariableValue);
        }
        if(DV_POLICY_OWNER)
        {            
          stmt.addSqlString(GRANT_DV_POLICY_OWNER_SQL, bindVariableValue);
        }
      }// else for !DV_OWNER
    } // else for originalModel == null
    
    return stmt;
    
  }

  public void setGranteeName(String granteeName)
  {
    this.granteeName = granteeName;
  }

  public String getGranteeName()
  {
    return granteeName;
  }

  public void setGranteeType(String granteeType)
  {
    this.granteeType = granteeType;
  }

  public String getGranteeType()
  {
    return granteeType;
  }

  /**
   * Copies the value to admin, monitor, analyst, audit cleanup and policy owner. setDV_ADMIN in
   * turn sets analyst. To keep an implied role set, call its setter after this one, not before.
   */
  public void setDV_OWNER(boolean DV_OWNER)
  {
    this.DV_OWNER = DV_OWNER;
    setDV_ADMIN(DV_OWNER);
    setDV_MONITOR(DV_OWNER);
    setDV_SECANALYST(DV_OWNER);
    setDV_AUDIT_CLEANUP(DV_OWNER);
    setDV_POLICY_OWNER(DV_OWNER);
  }

  public boolean isDV_OWNER()
  {
    return DV_OWNER;
  }

  /**
   * Also sets analyst to the same value, so clearing admin clears analyst as well.
   */
  public void setDV_ADMIN(boolean DV_ADMIN)
  {
    this.DV_ADMIN = DV_ADMIN;  
    
    setDV_SECANALYST(DV_ADMIN);
  }

  public boolean isDV_ADMIN()
  {
    return DV_ADMIN;
  }

  public void setDV_MONITOR(boolean DV_MONITOR)
  {
    this.DV_MONITOR = DV_MONITOR;
  }

  public boolean isDV_MONITOR()
  {
    return DV_MONITOR;
  }

  public void setDV_SECANALYST(boolean DV_SECANALYST)
  {
    this.DV_SECANALYST = DV_SECANALYST;
  }

  public boolean isDV_SECANALYST()
  {
    return DV_SECANALYST;
  }

  public void setDV_ACCTMGR(boolean DV_ACCTMGR)
  {
    this.DV_ACCTMGR = DV_ACCTMGR;
  }

  public boolean isDV_ACCTMGR()
  {
    return DV_ACCTMGR;
  }
  
  public void setDV_REALM_OWNER(boolean DV_REALM_OWNER)
  {
    this.DV_REALM_OWNER = DV_REALM_OWNER;
  }

  public boolean isDV_REALM_OWNER()
  {
    return DV_REALM_OWNER;
  }

  public void setDV_REALM_RESOURCE(boolean DV_REALM_RESOURCE)
  {
    this.DV_REALM_RESOURCE = DV_REALM_RESOURCE;
  }

  public boolean isDV_REALM_RESOURCE()
  {
    return DV_REALM_RESOURCE;
  }

  public void setDV_AUDIT_CLEANUP(boolean DV_AUDIT_CLEANUP)
  {
    this.DV_AUDIT_CLEANUP = DV_AUDIT_CLEANUP;
  }

  public boolean isDV_AUDIT_CLEANUP()
  {
    return DV_AUDIT_CLEANUP;
  }

  public void setAddDialogTitle(String addDialogTitle)
  {
    this.addDialogTitle = addDialogTitle;
  }

  public String getAddDialogTitle()
  {
    return addDialogTitle;
  }
  
  public void setDV_POLICY_OWNER(boolean DV_POLICY_OWNER)
  {
    this.DV_POLICY_OWNER = DV_POLICY_OWNER;
  }

  public boolean isDV_POLICY_OWNER()
  {
    return DV_POLICY_OWNER;
  }
}
