/*
 * Loads a monitoring template's settings from the database into a MonitoringSettings object, and
 * saves that object back as a template with its metric extensions attached. The request-based init
 * calls one of three emd_mntr procedures, chosen by the mode. "create" builds settings from a
 * target or a target type, "copyMode" copies another template by GUID, and any other mode loads
 * the existing template named m_name. Each call's output cursors are handed to MonitoringSettings
 * in one fixed order. save writes m_monitoringSettings through mgmt_template in one transaction,
 * then attaches metric extensions with a MextManager, and commits or rolls back both together.
 */
package oracle.sysman.eml.metrics.template;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.mext.model.util.MextDeployException;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTemplateAssoc;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.target.Policy;
import oracle.sysman.eml.metrics.template.parser.ExportMS;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
  * Business facade to the template management entity.
  */
public class Template
{
  /**
   * Shared state of the class: each constructor starts it empty, init fills it from procedure
   * cursors, and save and attachMextToTemplate read it back. setMonitoringSettings can replace it
   * wholesale before save.
   */
  private MonitoringSettings m_monitoringSettings = null;
  private String m_name = null; //template name
  private String m_targetType = null;
  private String m_targetName = null;
  private String m_templateGuid = null;
  private String m_description = null;
  private String m_owner = null;
  private String m_mode = null;
  /**
   * m_isPublic and m_hasFullPrivilege have private setters and are filled only by the calls to
   * get_template_settings, from output positions 7 and 8. They stay 0 for created or copied
   * templates.
   */
  private int    m_isPublic = 0; 
  private int   m_hasFullPrivilege = 0;
  /**
   * defaultTemplate receives the default-template output of the create and load procedures.
   * makeDefaultTemplate is separate and is only sent by save, as parameter 9 with value 1 or 0.
   */
  private String defaultTemplate = null;
  private String displayLabel = null;
  private String descriptionLabel = null;
  private boolean makeDefaultTemplate = false;
  /**
   * Set only by the three-argument constructor and not changed by setName. A createLike save can
   * therefore rename the template through setName and still find the source template's GUID under
   * this original name.
   */
  private String m_sourceTemplateName = null;
  private static Logger s_log = Logger.getLogger(Template.class.getName());
  /**
   * Holds the result of TemplateUtil.checkAdvSettingsInTemplate from the request-based init. It
   * stays 0 when m_name is empty or that check throws SQLException.
   */
  private int m_advSettingType = 0;

     /**
      * Target-based constructor: m_name is the empty string, not null. Because of this, init skips
      * the adaptive-settings check, and initOtherCollItems uses the target context when the target
      * name is non-blank or the target-type context when it is blank.
      */
     public Template(String targetName, String targetType, String owner, String mode)
     {
       m_targetName = targetName;
       m_targetType = targetType;
       m_name = "";
       m_owner = owner;
       m_mode = mode;
       m_monitoringSettings = new MonitoringSettings();  
     }

    /**
     * Template-based constructor: m_targetName stays null, so initOtherCollItems picks the
     * template context whenever the name is non-blank. m_sourceTemplateName gets the same value so
     * that createLike can use it later.
     */
    public Template(String templateName, String templateTargetType, String mode)
    {
       m_name = templateName;
       m_sourceTemplateName = templateName;
       m_targetType = templateTargetType;
       m_mode = mode;
       m_monitoringSettings = new MonitoringSettings();  
    }

      public MonitoringSettings getMonitoringSettings()
      {
          return m_monitoringSettings;
      }

      public void setMonitoringSettings(MonitoringSettings monitoringSettings)
      {
          m_monitoringSettings = monitoringSettings;
      }

  public String getMode()
  {
    return m_mode;
  }

  public void setMode(String mode)
  {
    m_mode = mode;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public int getHasFullPrivilege()
  {
    return m_hasFullPrivilege;
  }

  /**
   * Private because only init writes this value, from the procedure output.
   */
  private void setHasFullPrivilege(int hasFullPrivilege)
  {
    m_hasFullPrivilege = hasFullPrivilege;
  }
    
  public int getIsPublic()
  {
    return m_isPublic;
  }

  private void setIsPublic(int isPublic)
  {
    m_isPublic = isPublic;
  }
  /**
   * Read only by save, which maps true to 1 and false to 0 for the create or modify call.
   */
  public void setMakeDefaultTemplate(boolean makeDefaultTemplate) {
    this.makeDefaultTemplate = makeDefaultTemplate;
  }

  public void setDefaultTemplate(String defaultTemplate) {
      this.defaultTemplate = defaultTemplate;
  }

  public String getDefaultTemplate() {
    return defaultTemplate;
  }
  
  public void setDisplayLabel(String displayLabel) {
      this.displayLabel = displayLabel;
  }

  public String getDisplayLabel() {
      return displayLabel;
  }
  
  public void setDescriptionLabel(String descriptionLabel) {
      this.descriptionLabel = descriptionLabel;
  }

  public String getDescriptionLabel() {
      return descriptionLabel;
  }

  /**
  * We create the monitoring settings (including all MEs) directly here. 
  * @param context ServletContext object
  * @param request HttpServletRequest object
  * @return the exception that occurred, or null on success
  */
  public Exception init(ServletContext context, HttpServletRequest request)
  {
    // The client locale supplies the language and country codes passed as parameters 3 and 4 to
    // whichever procedure the mode selects.
    Locale locale = NLSUtil.getClientLocale(request, 1);

    ConnectionService connSrv = (ConnectionService)ServiceUtil.
      getService(context, ConnectionService.class.getName());

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    OracleCallableStatement extraStmt = null;
    Exception ex = null;
    // The cursors are declared outside the try block so that both the inner finally of the create
    // branch and the outer finally can close whatever was opened.
    ResultSet policyCur = null;
    OracleResultSet collCur = null;
    ResultSet keyRenderCur = null;
    ResultSet policyCtxtCur = null;
    ResultSet caMultitaskCur = null;
    OracleResultSet caParamCur = null;
    ResultSet caCredCur = null;
    ResultSet credDataCur = null;
    ResultSet jobTypeCur = null;
    
    try
    {
      // The connection comes from the request-scoped ConnectionService, and the outer finally
      // closes it together with stmt whatever the outcome.
      conn =
        (OracleConnection)connSrv.getConnection(request);
      
      // The mode is compared by value. A null or unknown mode falls to the last branch, which
      // loads the existing template named m_name.
      if ("create".equals(m_mode))
      {
        // We are creating a new template.
        try
        {
          // If m_targetName has been specified, the settings are taken from
          // that target.
          if ((m_targetName != null) && (!"".equals(m_targetName.trim())))
          {
            // A target name that is non-blank after trimming selects the 17-parameter positional
            // call, whose positions 16 and 17 return the labels. Otherwise the 15-parameter
            // named-notation call for the target type is used, and its first five positions and
            // its cursor positions match the positional call.
            stmt = (OracleCallableStatement) 
              conn.prepareCall
              ("begin emd_mntr.get_template_crt_mntr_settings" +
               "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
          }
          else
          {
            stmt = (OracleCallableStatement) 
              conn.prepareCall
              ("begin emd_mntr.get_target_type_mntr_settings( p_target_name        => ?,  p_target_type        => ?,  p_language_code      => ?,  p_country_code       => ?,  has_remote_out       => ?,  policy_cur_out       => ?,  collection_cur_out   => ?,  key_render_cur_out   => ?,  policy_ctxt_cur_out  => ?,  ca_multitask_cur_out => ?,  ca_param_cur_out     => ?,  ca_cred_cur_out      => ?,  ca_ng_cred_cur_out   => ?,  job_types_cur_out    => ?,  p_default_template   => ?);" +
                   " end;");
          }
          stmt.setFetchSize(50);
          stmt.clearParameters();
          if ((m_targetName != null) && (!"".equals(m_targetName.trim())))
          {
            stmt.setString(1, m_targetName);
          }
          else
          {
            // A null or whitespace-only target name is sent as the empty string, not as null or as
            // the untrimmed value.
            stmt.setString(1, "");
          }
          stmt.setString(2, m_targetType);
          stmt.setString(3, locale.getLanguage());
          stmt.setString(4, TemplateUtil.getCountry(locale));
          // Positions 5 to 15 have the same meaning in both create procedures, so the code after
          // execute reads them without checking which call was made.
          stmt.registerOutParameter(5, Types.NUMERIC); //has_remote_out
          stmt.registerOutParameter(6, OracleTypes.CURSOR); //policy_cur_out
          stmt.registerOutParameter(7, OracleTypes.CURSOR); //collection_cur_out
          stmt.registerOutParameter(8, OracleTypes.CURSOR); //key_render_cur_out
          stmt.registerOutParameter(9, OracleTypes.CURSOR); //policy_ctxt_cur_out
          stmt.registerOutParameter(10, OracleTypes.CURSOR); //ca_multitask_cur_out
          stmt.registerOutParameter(11, OracleTypes.CURSOR); //ca_param_cur_out
          stmt.registerOutParameter(12, OracleTypes.CURSOR); //ca_cred_cur_out
          stmt.registerOutParameter(13, OracleTypes.CURSOR); //ca_ng_cred_cur_out
          stmt.registerOutParameter(14, OracleTypes.CURSOR); //job_types_cur_out
          stmt.registerOutParameter(15, OracleTypes.VARCHAR); // default_template
       
          // Same test as the one that chose the statement: the named call has no positions 16 and
          // 17, so they may only be registered for the positional call.
          if ((m_targetName != null) && (!"".equals(m_targetName.trim())))
          {
            stmt.registerOutParameter(16, OracleTypes.VARCHAR); // Display Label
            stmt.registerOutParameter(17, OracleTypes.VARCHAR); // Description label
          }
        
          // After execute, the cursors are consumed in the same order in every branch:
          // command-activity cursors through initCA, then policies, then violation context, then
          // collections.
          stmt.execute();

            m_monitoringSettings.setHasRemote(stmt.getInt(5));
            m_monitoringSettings.setTargetType(m_targetType);

            // Call the function which builds the credential array
            // for Command Activity 
            caMultitaskCur = stmt.getCursor(10);
            // initCA gets the open connection and five cursors: multitask, parameters,
            // credentials, the cursor registered as ca_ng_cred_cur_out, and job types.
            caParamCur = (OracleResultSet)stmt.getCursor(11);
            caCredCur = stmt.getCursor(12);
            credDataCur = stmt.getCursor(13);
            jobTypeCur = stmt.getCursor(14);
            m_monitoringSettings.initCA(
                  conn, caMultitaskCur, 
                  caParamCur, caCredCur, credDataCur, jobTypeCur, m_targetType);

            // Only this branch sets the draft-mode flag before initPolicy. It passes m_targetName,
            // which may be null or blank, with -1 as the last argument. The copy branch passes
            // null and -1, and the load branches pass m_name and 1.
            policyCur = stmt.getCursor(6);          
            keyRenderCur = stmt.getCursor(8);
            m_monitoringSettings.setIgnoreMEInDraftMode(true);
            // Pass the target name to the InitPolicy method
            m_monitoringSettings.initPolicy(
              policyCur, keyRenderCur, m_targetName, m_targetType,  conn, -1);

            policyCtxtCur = stmt.getCursor(9);
            m_monitoringSettings.initPolicyViolationCtxt(policyCtxtCur);

            collCur = (OracleResultSet)stmt.getCursor(7);
            m_monitoringSettings.initCollection(collCur);

            // Set default template
            String defaultTemplate = stmt.getString(15);
            setDefaultTemplate(defaultTemplate);

            // The logged-in user's ID is looked up on the same connection and stored in the
            // settings; only the create branch does this.
            m_monitoringSettings.setLoggedInUserID(MonitoringSettingsUtil.getCurrentUserID(conn));
           // This part of the code is relevant to target context only
           // This part is needed to set the title appropriately. 
           if ((m_targetName != null) && (!"".equals(m_targetName.trim())))
           {
             // Labels are read only when the target call ran, since only that call registered
             // positions 16 and 17. A null or whitespace-only label, such as "  ", becomes null.
             String displayLabel = stmt.getString(16);
             String descriptionLabel = stmt.getString(17);
             if((descriptionLabel==null) || ("".equals(descriptionLabel.trim())))
               descriptionLabel = null;
             if((displayLabel==null) || ("".equals(displayLabel.trim())))
               displayLabel = null;
             setDisplayLabel(displayLabel);
             setDescriptionLabel(descriptionLabel);
             m_monitoringSettings.setDisplayLabel(displayLabel);
           }
           

        }
        catch(SQLException sqlEx)
        {
          // These catches record the exception without rethrowing it, so execution goes on to
          // stripOverrideCredentials and the shared steps after the mode branches. A later failure
          // caught by the outer block replaces ex.
          ex = sqlEx;
        }
        catch(CredentialException credEx)
        {
          ex = credEx;
        }
        finally
        {
          // The create branch closes its cursors and statement here, while conn stays open for the
          // adaptive-settings check and initOtherCollItems.
          JDBCUtil.close(policyCur);
          JDBCUtil.close(collCur);
          JDBCUtil.close(keyRenderCur);
          JDBCUtil.close(policyCtxtCur);
          JDBCUtil.close(caMultitaskCur);
          JDBCUtil.close(caParamCur);
          JDBCUtil.close(caCredCur);
          JDBCUtil.close(credDataCur);
          JDBCUtil.close(jobTypeCur);
          JDBCUtil.close(stmt);
        }
        // This is needed to make the final monitoringsettings object consistent
        m_monitoringSettings.stripOverrideCredentials();
        
      }
      else if ("copyMode".equals(m_mode))
      {
        // The GUID of the template to copy comes straight from the request parameter
        // templateCopyGuid. It is null when the parameter is absent and is bound as given.
        String templateCopyGuid =
          request.getParameter("templateCopyGuid");

        // The copy procedure takes 16 parameters, with the labels at 15 and 16 and no
        // default-template output, so defaultTemplate is left unchanged in this mode.
        stmt = (OracleCallableStatement)
          conn.prepareCall
          ("begin emd_mntr.get_template_copy_settings" +
           "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
        stmt.setFetchSize(100);
        stmt.clearParameters();
        stmt.setString(1, templateCopyGuid);
        stmt.setString(2, m_targetType);
        stmt.setString(3, locale.getLanguage());
        stmt.setString(4, TemplateUtil.getCountry(locale));
        stmt.registerOutParameter(5, Types.NUMERIC); //has_remote_out
        stmt.registerOutParameter(6, OracleTypes.CURSOR); //policy_cur_out
        stmt.registerOutParameter(7, OracleTypes.CURSOR); //collection_cur_out
        stmt.registerOutParameter(8, OracleTypes.CURSOR); //key_render_cur_out
        stmt.registerOutParameter(9, OracleTypes.CURSOR); //policy_ctxt_cur_out
        stmt.registerOutParameter(10, OracleTypes.CURSOR); //ca_multitask_cur_out
        stmt.registerOutParameter(11, OracleTypes.CURSOR); //ca_param_cur_out
        stmt.registerOutParameter(12, OracleTypes.CURSOR); //ca_cred_cur_out
        stmt.registerOutParameter(13, OracleTypes.CURSOR); //ca_ng_cred_cur_out
        stmt.registerOutParameter(14, OracleTypes.CURSOR); //job_types_cur_out
        stmt.registerOutParameter(15, OracleTypes.VARCHAR); //Display Label
        stmt.registerOutParameter(16, OracleTypes.VARCHAR); // Description label
  
        stmt.execute();

        // Unlike the create branch, this branch has no inner try, so a SQLException or
        // CredentialException goes straight to the outer catch blocks and skips the shared steps.
        m_monitoringSettings.setHasRemote(stmt.getInt(5));
        m_monitoringSettings.setTargetType(m_targetType);

        // Call the function which builds the credential array 
        // for Command Activity 
        caMultitaskCur = stmt.getCursor(10);
        caParamCur = (OracleResultSet)stmt.getCursor(11);
        caCredCur = stmt.getCursor(12);
        credDataCur = stmt.getCursor(13);
        jobTypeCur = stmt.getCursor(14);
        m_monitoringSettings.initCA(
                conn, caMultitaskCur, 
                caParamCur, caCredCur, credDataCur, jobTypeCur, m_targetType);
        
        // The copy branch passes a null object name to initPolicy with -1 as the last argument,
        // the same flag value the create branch uses.
        policyCur = stmt.getCursor(6);          
        keyRenderCur = stmt.getCursor(8);
        m_monitoringSettings.initPolicy(
          policyCur, keyRenderCur, null, m_targetType, conn, -1);

        policyCtxtCur = stmt.getCursor(9);
        m_monitoringSettings.initPolicyViolationCtxt(policyCtxtCur);

        collCur = (OracleResultSet)stmt.getCursor(7);
        m_monitoringSettings.initCollection(collCur);

        // Blank labels become null here, the same as in the create branch.
        String displayLabel = stmt.getString(15);
        String descriptionLabel = stmt.getString(16);
        if((descriptionLabel==null) || ("".equals(descriptionLabel.trim())))
          descriptionLabel = null;
        if((displayLabel==null) || ("".equals(displayLabel.trim())))
          displayLabel = null;
        setDisplayLabel(displayLabel);
        setDescriptionLabel(descriptionLabel);
        m_monitoringSettings.setDisplayLabel(displayLabel);
      }
      else
      {
        // The load procedure adds owner, description, isPublic and hasFullPrivilege as outputs 5
        // to 8, so every later position shifts by four compared with the create call. For example,
        // policy_cur moves from 6 to 10 and job types from 14 to 18.
        stmt = (OracleCallableStatement) conn.prepareCall
          ("begin emd_mntr.get_template_settings" +
           "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
        stmt.setFetchSize(100);
        stmt.clearParameters();

        stmt.setString(1, m_name);
        stmt.setString(2, m_targetType);
        stmt.setString(3, locale.getLanguage());
        stmt.setString(4, TemplateUtil.getCountry(locale));
        stmt.registerOutParameter(5, Types.VARCHAR); //owner
        stmt.registerOutParameter(6, Types.VARCHAR); //description
        stmt.registerOutParameter(7, Types.NUMERIC); //isPublic
        stmt.registerOutParameter(8, Types.NUMERIC); //hasFullPrivilege
        stmt.registerOutParameter(9, Types.NUMERIC); //has_remote_out
        stmt.registerOutParameter(10, OracleTypes.CURSOR); //policy_cur_out
        stmt.registerOutParameter(11, OracleTypes.CURSOR); //collection_cur_out
        stmt.registerOutParameter(12, OracleTypes.CURSOR); //key_render_cur_out
        stmt.registerOutParameter(13, OracleTypes.CURSOR); //policy_ctxt_cur_out
        stmt.registerOutParameter(14, OracleTypes.CURSOR); //ca_multitask_cur_out
        stmt.registerOutParameter(15, OracleTypes.CURSOR); //ca_param_cur_out
        stmt.registerOutParameter(16, OracleTypes.CURSOR); //ca_cred_cur_out
        stmt.registerOutParameter(17, OracleTypes.CURSOR); //ca_ng_cred_cur_out
        stmt.registerOutParameter(18, OracleTypes.CURSOR); //job_types_cur_out
        stmt.registerOutParameter(19, OracleTypes.VARCHAR); //Default template
        stmt.registerOutParameter(20, OracleTypes.VARCHAR); //Display Label
        stmt.registerOutParameter(21, OracleTypes.VARCHAR); //Description label

        stmt.execute();

        // JDBC getInt returns 0 for a SQL NULL, so a missing isPublic or hasFullPrivilege value is
        // stored as 0.
        setOwner(stmt.getString(5));
        setDescription(stmt.getString(6));
        setIsPublic(stmt.getInt(7));
        setHasFullPrivilege(stmt.getInt(8));

        m_monitoringSettings.setHasRemote(stmt.getInt(9));
        m_monitoringSettings.setTargetType(m_targetType);

        // Call the function which builds the credential array 
        // for Command Activity 
        caMultitaskCur = stmt.getCursor(14);
        caParamCur = (OracleResultSet)stmt.getCursor(15);
        caCredCur = stmt.getCursor(16);
        credDataCur = stmt.getCursor(17);
        jobTypeCur = stmt.getCursor(18);
        m_monitoringSettings.initCA(
          conn, caMultitaskCur, 
          caParamCur, caCredCur, credDataCur, jobTypeCur, m_targetType);
            
        // The load branch passes the template name with 1 as the last argument to initPolicy.
        policyCur = stmt.getCursor(10);          
        keyRenderCur = stmt.getCursor(12);      
        m_monitoringSettings.initPolicy(
          policyCur, keyRenderCur, m_name, m_targetType, conn, 1);

        policyCtxtCur = stmt.getCursor(13);
        m_monitoringSettings.initPolicyViolationCtxt(policyCtxtCur);

        collCur = (OracleResultSet)stmt.getCursor(11);
        m_monitoringSettings.initCollection(collCur);

        // Set default template
        String defaultTemplate = stmt.getString(19);
        setDefaultTemplate(defaultTemplate);

        String displayLabel = stmt.getString(20);
        String descriptionLabel = stmt.getString(21);
        // Only in this branch do blank labels fall back to the template name. With m_name "T1" and
        // an empty display label, both the field and the settings get "T1".
        if((descriptionLabel==null) || ("".equals(descriptionLabel.trim())))
          descriptionLabel = m_name;
        if((displayLabel==null) || ("".equals(displayLabel.trim())))
          displayLabel = m_name;;
        setDisplayLabel(displayLabel);
        setDescriptionLabel(descriptionLabel);
        m_monitoringSettings.setDisplayLabel(displayLabel);
      }
      // The adaptive-settings check has its own try. A SQLException here is logged and swallowed,
      // so init does not report it and m_advSettingType keeps its earlier value, 0 on a new
      // object. The empty m_name set by the target constructor skips the check.
      try
      {
        if (!LangUtil.isEmpty(m_name))
        {
          m_advSettingType = TemplateUtil.checkAdvSettingsInTemplate(conn, m_name, m_targetType);
          
        }
      }
      catch (SQLException sqle)
      {
        s_log.severe("Error fetching template adaptive infor " +
          "for apply template prepopulating flag ", sqle);
        
      }
      
      // The same object type constant and empty name are passed to initTriggeredCollInfo by both
      // init methods.
      int objectType = 3;
         m_monitoringSettings.initTriggeredCollInfo("", m_targetType, objectType);

         // This runs after the settings are loaded, and the collection context depends on which of
         // m_targetName and m_name is non-blank.
         initOtherCollItems(conn);

    }
    catch(SQLException sqlEx)
    {
      // SQLException and CredentialException are logged. MextException and any other Exception are
      // only recorded, so the caller gets them through the return value without a log entry.
      s_log.severe
        ("Template: init:: Caught Exception :" + sqlEx.getMessage(), sqlEx);
      ex = sqlEx;
    }
    catch(CredentialException credEx)
    {
      s_log.severe
        ("Template: init:: Caught Exception :" + credEx.getMessage(), credEx);
      ex = credEx;
    }
    catch(MextException mextEx)
    {
      ex = mextEx;
    }
    catch(Exception cae)
    {
		ex = cae;
    }
    finally
    {
      // This closes every cursor reference that is still set, then extraStmt, and then conn
      // together with stmt, so the connection is released on success and on failure.
      JDBCUtil.close(policyCur);
      JDBCUtil.close(collCur);
      JDBCUtil.close(keyRenderCur);
      JDBCUtil.close(policyCtxtCur);
      JDBCUtil.close(caMultitaskCur);
      JDBCUtil.close(caParamCur);
      JDBCUtil.close(caCredCur);
      JDBCUtil.close(credDataCur);
      JDBCUtil.close(jobTypeCur);
      JDBCUtil.close(extraStmt);
      JDBCUtil.close(conn, stmt);
    }

    // Returns null on success, otherwise the last exception recorded; init reports failures
    // through this value instead of throwing.
    return ex;
  }
  
   /**
    * Fetches the template's metric-extension associations through a new MextManager. For each
    * association flagged for deletion, it marks that extension's name as deleted in
    * m_monitoringSettings unless it is already marked. The template GUID string is wrapped in a
    * Raw for the lookup.
    */
   private void setMarkForDeleteMext(MextTemplateAssoc.TemplateType templateType,  String templateGuid
                                      ) throws MextException, SQLException 
   {
   
        if (s_log.isLoggable(Level.INFO)) 
        {
           s_log.info("Enter Template: setMarkForDeleteMext ");
        }

       MextManager mextMgr = null;
       
      try
      {
        // Each call creates its own manager, and the finally block releases it whether the lookup
        // succeeds or throws.
        mextMgr = MextManagerFactory.createMextAM();
        List<MextTemplateAssoc> mextList = mextMgr.getMextsForTemplate(
                                                  templateType, new Raw(templateGuid),true);  
          
        
        String mextName = null;
        // Associations without the delete flag are skipped. Names already marked are not set
        // again, so repeated associations for one extension cause only one setMarkedForDelete
        // call.
        for (MextTemplateAssoc tmpAssc:mextList) 
        {  
           if(tmpAssc.getMarkForDelete()) 
           {
              mextName = tmpAssc.getMext().getName();
                   
             if(!m_monitoringSettings.isMarkedForDelete(mextName)) 
             {
               m_monitoringSettings.setMarkedForDelete(mextName, true);
             }
           }
          
        }
       
      }
      catch (MextException me) 
      {
        // A MextException is logged and rethrown unchanged. A SQLException from the lookup passes
        // up without logging, since it is declared but not caught here.
        s_log.severe("Template: setMarkForDeleteMext :: Caught MextException :" + me.getMessage(), me);
        throw me;
      }
      finally
      {
         // Release the mext manager    
        MextManagerFactory.releaseMextAM(mextMgr);
      }
      if (s_log.isLoggable(Level.INFO)) 
        s_log.info("Template: setMarkForDeleteMext : Normal Exit");

    
   }



  /**
   * Save the template to the database
   * @param  context ServletContext object
   * @param  request HttpServletRequest object
   * @exception SQLException for any database error
   * @exception TemplateAlreadyExistsException for a duplicate target type + name check
   */
  public void save(ServletContext context, HttpServletRequest request, String mode)
    throws Exception
  {
    // save opens its own request-scoped connection. The template write, the GUID lookup and the
    // adaptive-settings copy all run on it, and nothing is committed until both commits near the
    // end.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.
      getService(context, ConnectionService.class.getName());
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    OracleCallableStatement guidStmt = null;
    Exception ex = null;
    String query = null;
    boolean validMessages = false;
    boolean createCAs = false;
    boolean createTests = false;
    boolean isEditMode = false;

    MextManager mextManager = null;
    try
    {
      conn =
        (OracleConnection)connSrv.getConnection(request);

      // Only "create", "createLike" and "edit" select a procedure. The two create modes share the
      // create call and the duplicate check, and edit uses the modify call with isEditMode set.
      if ("create".equals(mode) ||
          "createLike".equals(mode))
      {
        query = "begin mgmt_template.create_template(?,?,?,?,?,?,?,?,?); end;";
        createTests = true;
        // The duplicate check runs before any write. When it finds a match, save throws
        // TemplateAlreadyExistsException, and because ex is set, the finally block forces a
        // rollback of the connection.
        boolean exists = TemplateUtil.checkIfTemplateExists(conn, 
                                                            m_name, 
                                                            m_targetType);
        if(exists)
        {  
           ex = new TemplateAlreadyExistsException
            ("Template with the same name already exists");
           throw ex;
        }
        // Make this a new template
        // We need to create command activities (if any)
        createCAs = true;
        // In create modes, modified command activities are promoted, and createCAs is true so that
        // toArray produces arrays that create the command activities.
        m_monitoringSettings.promoteModifiedCAs();
      }
      else if ("edit".equals(mode))
      {
        query = "begin mgmt_template.modify_template(?,?,?,?,?,?,?,?,?); end;";
        createCAs = false;
        isEditMode = true;
      }

      stmt = (OracleCallableStatement) conn.prepareCall(query);

      // toArray turns the settings into JDBC arrays, and its first three elements are bound as
      // parameters 6 to 8. The 1, createCAs, name and target type arguments control what the
      // arrays contain.
      ARRAY[] array = m_monitoringSettings.toArray(conn, 1, createCAs, 
                                                   m_name, m_targetType);
             
     
      stmt.clearParameters();
      stmt.setString(1, m_targetType);
      stmt.setString(2, m_name);
      stmt.setString(3, m_description);
      // The private and public access is maintained only through assignments
      stmt.setInt(4, 0);
      
      // Even though the access is only "full", send empty array
      stmt.setArray(5, JDBCUtil.getArray(conn,
                                         "MGMT_TEMPLATE_ACCESS_ARRAY", 
                                         new STRUCT[0]));
      stmt.setArray(6, array[0]);
      stmt.setArray(7, array[1]);
      stmt.setArray(8, array[2]);
      // This flag turns true only after every parameter is bound. The SQLException handler uses it
      // to tell failures before binding was complete from failures of the procedure call itself.
      validMessages = true;
      // The default-template choice is sent as 1 or 0 rather than as a boolean.
      if(makeDefaultTemplate)
        stmt.setInt(9, 1);
      else
        stmt.setInt(9, 0);

      
      // The create or modify runs inside the open transaction and is committed later, together
      // with the metric-extension changes.
      stmt.execute();
    
      // Need to connect to ME and set the IDs
      // get the guid of the just created template
      
      String templateGuid = null;
      // The GUID is looked up by target type and name after the create or modify, so it works for
      // a new template as well. The RAW result is read with getString, and that string is what the
      // Raw wrappers and GUID-based calls receive.
      guidStmt = (OracleCallableStatement)conn.prepareCall
      ("begin ? :=  mgmt_template.get_template_guid(p_target_type => ?, p_template_name => ?); end;");
      guidStmt.clearParameters();
      guidStmt.setString(2, m_targetType);
      guidStmt.setString(3,m_name);

          guidStmt.registerOutParameter(1,Types.BINARY);
              
          guidStmt.execute();
      
          templateGuid = guidStmt.getString(1);

      // The returned manager holds an uncommitted transaction. From here save owns it: it commits
      // it on success, rolls it back on failure and releases it in finally.
      mextManager = attachMextToTemplate(m_targetType, templateGuid, isEditMode);

      String sourceObjectName = "";
      String sourceObjectType = m_targetType;
      String destObjectName = m_name;
      int ObjContext = 1;
      
      String srcGuid = null;
      String destGuid = null;
      
      //If template is a first time created.
      
      if("create".equals(mode))
      {
        // In create mode, adaptive settings are copied from the source target to the new template
        // only when m_targetName is non-null. The call is copyAdvSettings(targetGuid, 1,
        // templateGuid, 2, 2, 0), so the value held in ObjContext is what goes in as the source
        // object type.
        ObjContext = 1;
        sourceObjectName =  m_targetName;
        if (m_targetName != null) 
        {
          srcGuid = CompareSettingsUIBean.getTargetGuid(m_targetName,m_targetType,conn);
          destGuid = ExportMS.getTemplateGuid(conn, destObjectName, sourceObjectType);
          copyAdvSettings(conn, srcGuid, ObjContext, destGuid, 2, 
            2,0);
        }  
      }
      
      // If template is created like another template
      if("createLike".equals(mode))
      {
        ObjContext = 2;
        sourceObjectName = m_sourceTemplateName;
        // createLike resolves the source by m_sourceTemplateName and the destination by the
        // current m_name, then copies with source type 2: copyAdvSettings(sourceGuid, 2, newGuid,
        // 2, 2, 0).
        srcGuid = ExportMS.getTemplateGuid(conn, m_sourceTemplateName, sourceObjectType);
        destGuid = ExportMS.getTemplateGuid(conn, destObjectName, sourceObjectType);
        copyAdvSettings(conn, srcGuid, ObjContext, destGuid, 2, 
          2,0);
      }
      

      // The metric-extension transaction is committed first and the JDBC connection second. A
      // failure in either reaches the catch blocks, which set ex before the finally block runs.
      mextManager.getTransaction().commit();
      conn.commit();
       
    }
    catch(SQLException e)
    {
        ex = e;
        s_log.severe("Template : save : SQLException : Template Name = " +
                     m_name + " Target Type = " + m_targetType +
                     "  Exception in template settings", ex);

        // A SQLException raised before all parameters were bound, for example from the duplicate
        // check or toArray, is replaced by a new SQLException with empty message and state and
        // vendor code 2. After binding, the original exception is rethrown. Either way it is
        // logged first.
        if(!validMessages)
          ex = new SQLException("", "", 2);
        throw ex;
    }
    catch (Exception e)
    {
                    
      // Any other exception, including TemplateAlreadyExistsException, is recorded so that the
      // finally block rolls back, then rethrown unchanged.
      ex = e;      
      throw e;      
    }  
    finally
    {
      // A non-null ex triggers rollback of both the metric-extension transaction and the
      // connection. Errors during the metric-extension rollback are only logged, so the original
      // exception still propagates.
      if (ex != null)
      {
        if (mextManager != null )
        {
            try
            {
              mextManager.getTransaction().rollback();
              mextManager.syncToRollbackState();
            }
            catch (Exception e)
            {
                s_log.severe("Error while rolling back " +
                     "transaction in MextManager ", e);
            }  
        }

          JDBCUtil.forceTransactionRollback(conn);
      } 
       // Release and close run on success and failure alike. mextManager is null when
       // attachMextToTemplate failed, because that method releases its own manager in that case.
       MextManagerFactory.releaseMextAM(mextManager);
      JDBCUtil.close(guidStmt);
      JDBCUtil.close(conn, stmt);
    }
  }

    /**
     * In edit mode, first detaches every metric extension currently associated with the template.
     * Then it attaches each metric extension referenced by a policy in m_monitoringSettings, once
     * per metric name, at the version the settings record. It returns the manager with the
     * transaction still open for save to commit. On any failure it rolls back and releases the
     * manager itself and rethrows.
     */
    private MextManager attachMextToTemplate(String targetType, String templateGuid,boolean isEditMode) 
        throws MextException, MextDeployException, Exception 
  {
   
    if (s_log.isLoggable(Level.INFO)) 
        s_log.info("Enter Template: save ");

       MextManager mextMgr = null;
       
    boolean attached = false;
    try
    {
      mextMgr = MextManagerFactory.createMextAM();

      // In edit mode, detach all metric extensions currently attached to this template
        if(isEditMode)
        {
          List<MextTemplateAssoc> mextList;

          // Detaching all existing associations first lets the attach loop below rebuild the
          // complete set, so extensions no longer in the settings are dropped.
          mextList = mextMgr.getMextsForTemplate(MextTemplateAssoc.TemplateType.TEMPLATE, new Raw(templateGuid),true);
          if(mextList != null)
          {
            for(MextTemplateAssoc tmpAssc : mextList)
            {
               mextMgr.detachMextFromTemplate(tmpAssc.getMext(),MextTemplateAssoc.TemplateType.TEMPLATE,new Raw(templateGuid));
            }
            
         }
        }


      // Now attach

      Map policyMap = m_monitoringSettings.getPolicyMap();
      // Used as a set keyed by metric name. Three policies on the same metric extension lead to a
      // single attach call, made for the first of them in policy-map order.
      Map<String,String> processedMEs = new HashMap();
      Policy[] policies = new Policy[policyMap.size()];
      policyMap.values().toArray(policies);
      for (int i=0; i < policies.length; i++) 
      {
          boolean isMe = policies[i].isMetricExtension();
          String metricName = policies[i].getMetricName();
          // Process each metric extension only once
          if (isMe && (!processedMEs.containsKey(metricName))) 
          {
                processedMEs.put(metricName, metricName);
                int version = 0;
                // The version recorded in the settings is wrapped in an oracle.jbo.domain.Number
                // to build the MextID, together with the target type and metric name.
                version = m_monitoringSettings.getMEVersion(policies[i].getMetricName());              
                   
                MextID mextID = new MextID(targetType, 
                                           policies[i].getMetricName(), 
                                           new oracle.jbo.domain.Number(version));

                // The last argument is true only when the policy's getToDelete() is 1, so the
                // association is attached already marked for deletion.
                mextMgr.attachMextToTemplate(mextID, 
                                             MextTemplateAssoc.TemplateType.TEMPLATE, 
                                             new Raw(templateGuid),
                                             (policies[i].getToDelete()==1));
                                      
          }
      }      


      // This is set only after every attach succeeded, which tells the finally block whether the
      // manager must be rolled back and released here.
      attached = true;
    }
    catch (MextException me) {
        s_log.severe("Template: save :: Caught MextException :" + me.getMessage(), me);
        throw me;
    } catch (MextDeployException me) {
        s_log.severe("Template: save :: Caught MextDeployException :" + me.getMessage(), me);
        throw me;
    } catch (Exception e) {
        s_log.severe("Template: save :: Caught Exception Unexpected error :" + e.getMessage(), e);
        throw e;
    }
    finally
    {
      // On failure the manager never reaches the caller, so roll it back and release it here
      if (!attached && mextMgr != null)
      {
        try
        {
          mextMgr.getTransaction().rollback();
          mextMgr.syncToRollbackState();
        }
        catch (Exception e)
        {
          s_log.severe("Error while rolling back " +
                       "transaction in MextManager ", e);
        }
        MextManagerFactory.releaseMextAM(mextMgr);
      }
    }
    

    if (s_log.isLoggable(Level.INFO)) 
        s_log.info("Template: save : Normal Exit");
    // The manager is reached only on success; on failure an exception has been thrown and the
    // manager already released.
    return mextMgr;
  }


    /**
     * Loads an existing template named m_name with get_template_settings, the same as the last
     * branch of the request-based init. Here the caller supplies the connection and the language
     * and country codes. The caller keeps ownership of the connection: the finally block closes
     * only the cursors and the statement. This variant does not run the adaptive-settings check,
     * and it always returns exceptions instead of throwing them.
     */
    public Exception init(ServletContext context, String availableCountry, String availableLang,
                          Connection availableConn, String availableContextPath)
    {
        
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        
        Exception ex = null;
        ResultSet policyCur = null;
        OracleResultSet collCur = null;
        ResultSet keyRenderCur = null;
        ResultSet policyCtxtCur = null;
        ResultSet caMultitaskCur = null;
        OracleResultSet caParamCur = null;
        ResultSet caCredCur = null;
        ResultSet credDataCur = null;
        ResultSet jobTypeCur = null;
        String contextPath = null;
        contextPath = availableContextPath;     

        try
        {
            conn = (OracleConnection)availableConn;
            stmt = (OracleCallableStatement) conn.prepareCall
              ("begin emd_mntr.get_template_settings" +
               "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");
            stmt.setFetchSize(100);
            stmt.clearParameters();

            stmt.setString(1, m_name);
            stmt.setString(2, m_targetType);
            // The language and country are passed as given, with no locale lookup, so the caller
            // must supply codes in the form the procedure expects.
            stmt.setString(3, availableLang);
            stmt.setString(4, availableCountry);
            stmt.registerOutParameter(5, Types.VARCHAR); //owner
            stmt.registerOutParameter(6, Types.VARCHAR); //description
            stmt.registerOutParameter(7, Types.NUMERIC); //isPublic
            stmt.registerOutParameter(8, Types.NUMERIC); //hasFullPrivilege
            stmt.registerOutParameter(9, Types.NUMERIC); //has_remote_out
            stmt.registerOutParameter(10, OracleTypes.CURSOR); //policy_cur_out
            stmt.registerOutParameter(11, OracleTypes.CURSOR); //collection_cur_out
            stmt.registerOutParameter(12, OracleTypes.CURSOR); //key_render_cur_out
            stmt.registerOutParameter(13, OracleTypes.CURSOR); //policy_ctxt_cur_out
            stmt.registerOutParameter(14, OracleTypes.CURSOR); //ca_multitask_cur_out
            stmt.registerOutParameter(15, OracleTypes.CURSOR); //ca_param_cur_out
            stmt.registerOutParameter(16, OracleTypes.CURSOR); //ca_cred_cur_out
            stmt.registerOutParameter(17, OracleTypes.CURSOR); //ca_ng_cred_cur_out
            stmt.registerOutParameter(18, OracleTypes.CURSOR); //job_types_cur_out
            stmt.registerOutParameter(19, OracleTypes.VARCHAR); //Default template
            stmt.registerOutParameter(20, OracleTypes.VARCHAR); //Display Label
            stmt.registerOutParameter(21, OracleTypes.VARCHAR); //Description label

            // Positions match the request-based load branch: outputs 5 to 8 for owner, description
            // and the two flags, 9 for has_remote, and cursors from 10 to 18.
            stmt.execute();
            setOwner(stmt.getString(5));
            setDescription(stmt.getString(6));
            setIsPublic(stmt.getInt(7));
            setHasFullPrivilege(stmt.getInt(8));

            m_monitoringSettings.setHasRemote(stmt.getInt(9));
            m_monitoringSettings.setTargetType(m_targetType);


            caMultitaskCur = stmt.getCursor(14);
            caParamCur = (OracleResultSet)stmt.getCursor(15);
            caCredCur = stmt.getCursor(16);
            credDataCur = stmt.getCursor(17);
            jobTypeCur = stmt.getCursor(18);
            m_monitoringSettings.initCA(
              conn, caMultitaskCur, 
              caParamCur, caCredCur, credDataCur, jobTypeCur, m_targetType);


            policyCur = stmt.getCursor(10);          
            keyRenderCur = stmt.getCursor(12);      
            m_monitoringSettings.initPolicy(
              policyCur, keyRenderCur, m_name, m_targetType, conn, 1);

            policyCtxtCur = stmt.getCursor(13);
            m_monitoringSettings.initPolicyViolationCtxt(policyCtxtCur);

            collCur = (OracleResultSet)stmt.getCursor(11);
            m_monitoringSettings.initCollection(collCur);

            // Unlike the request-based load branch, blank labels become null here, not the
            // template name.
            String displayLabel = stmt.getString(20);
            String descriptionLabel = stmt.getString(21);
            if((descriptionLabel==null) || ("".equals(descriptionLabel.trim())))
              descriptionLabel = null;
            if((displayLabel==null) || ("".equals(displayLabel.trim())))
              displayLabel = null;
            setDisplayLabel(displayLabel);
            setDescriptionLabel(descriptionLabel);
            m_monitoringSettings.setDisplayLabel(displayLabel);

            // After the cursors, this runs the same triggered-collection and other-collection
            // steps as the request-based init.
            int objectType = 3;
            m_monitoringSettings.initTriggeredCollInfo("", m_targetType, objectType);
            initOtherCollItems(conn);
        }
        catch(SQLException e)
        {
          // Every failure is logged and recorded, and the method returns it; null means success.
          s_log.severe
            ("Template: init:: Caught Exception :" + e.getMessage(), e);
          ex = e;
        }
        catch(CredentialException e)
        {
          s_log.severe
            ("Template: init:: Caught Exception :" + e.getMessage(), e);
          ex = e;
        }
        catch(Exception e)
        {
          s_log.severe
            ("Template: init:: Caught Exception :" + e.getMessage(), e);
          ex = e;
        }
        finally
        {
          // Only cursors and the statement are closed, leaving availableConn open for the caller.
          JDBCUtil.close(policyCur);
          JDBCUtil.close(collCur);
          JDBCUtil.close(keyRenderCur);
          JDBCUtil.close(policyCtxtCur);
          JDBCUtil.close(caMultitaskCur);
          JDBCUtil.close(caParamCur);
          JDBCUtil.close(caCredCur);
          JDBCUtil.close(credDataCur);
          JDBCUtil.close(jobTypeCur);
          JDBCUtil.close(stmt);
        }
        return ex;
      
    }    
    /**
     * Chooses the object and context for the other-collection lookup. A non-blank target name wins
     * with context 2. Otherwise a non-blank template name gives context 3, and otherwise the name
     * is null with context 1. For example, the target constructor with "db1" gives ("db1", 2), and
     * a target-type create with a blank target and m_name "" gives (null, 1).
     */
    private void initOtherCollItems(OracleConnection con) throws Exception
    {
        String tgtType = m_targetType;
        String objName = null;
        int ctxt = 0;
        List<String> otherCollItems = null;
        if((m_targetName!=null) && (!"".equals(m_targetName.trim())))
        {
          objName = m_targetName;
          ctxt = 2; //target context
        }
        else if((m_name!=null) && (!"".equals(m_name.trim())))
        {
          objName = m_name;
          ctxt = 3;//template context
        }
        else
        {
          objName = null;
          ctxt = 1;//targettype context
        }
      // The list returned by the lookup replaces the one held in the settings.
      otherCollItems = MonitoringSettingsUtil.initOtherCollItems(con, objName, tgtType, ctxt);
      m_monitoringSettings.setOtherCollItems(otherCollItems);
    }
    
    /**
     * Calls em_baseline_ui.copy_object_settings with its six arguments in declared order: source
     * GUID and type, destination GUID and type, copy flags and the replace flag. A SQLException is
     * logged and rethrown, so save treats it like any other failure and rolls back. The statement
     * is closed in every case.
     */
    private void copyAdvSettings(Connection conn, 
                            String sourceObjectGuid,
                            int sourceObjectType,
                            String destObjectGuid,
                            int destObjectType,
                            int copyflags,
                            int replaceAll)
                     throws SQLException
    {
        
      OracleCallableStatement stmt = null;
      try
      {
          String sql = "BEGIN em_baseline_ui.copy_object_settings(?,?,?,?,?,?); END;";
          stmt = (OracleCallableStatement)conn.prepareCall(
                      "BEGIN em_baseline_ui.copy_object_settings(?,?,?,?,?,?); END;");
          stmt.setString(1, sourceObjectGuid);
          stmt.setInt(2, sourceObjectType);
          stmt.setString(3, destObjectGuid);
          stmt.setInt(4, destObjectType);
          stmt.setInt(5, copyflags);
          stmt.setInt(6, replaceAll);
          stmt.execute();
      }
      catch(SQLException e)
      {
        s_log.severe("Template: save Adv Data:: Caught Exception :" + e.getMessage(), e);
        throw e;
      }
      finally
      {
          JDBCUtil.close(stmt);
      }
    }

    /**
     * Returns the value computed by the request-based init. It stays 0 before that call, when
     * m_name is empty, or when the check failed.
     */
    public int getAdvSettingType()
    {
        return m_advSettingType;
    }
}
