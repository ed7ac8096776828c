/*
 * Prepares and saves the host command step page of the procedure creation train. Before the page
 * renders, individualPagePrepareData reads the train and procedure beans from the session and
 * fills two request-scoped tables of substitutable names. The first holds the four fixed agent
 * properties plus the target properties from the data source; the second holds the procedure
 * variables available to the step's parent phase. It also sets the prompt, read-only and privilege
 * tip keys. On submit, individualPageHandleEvent copies the posted fields into the current
 * StepBean for the events it lists, so the input survives in the session across page switches;
 * checkRequiredFields always passes.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyBinding;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.eml.jobs.create.TargetProperty;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Backing bean for the HostCommand properties page
 * 
 */
public class CreateHostCommandController
   extends PACreateBasePageHandler
{
   /**
    * Logger for this class.
    */
   private static final Logger LOGGER = Logger.getLogger(CreateHostCommandController.class);

   /**
    * The two arrays are parallel: entry i of m_oAgentProperty is the placeholder shown in the
    * table and entry i of m_oAgentPropertyID is its description key, so both must keep the same
    * length and order.
    */
   private static String[] m_oAgentProperty     = { "%emd_root%", "%perlbin%", "%TargetName%", "%TargetType%" };
   private static String[] m_oAgentPropertyID   = { "PROP_EMD_ROOT_DESC", "PROP_PERLBIN_DESC", "PROP_NAME_DESC",
         "PROP_TYPE_DESC" };
   
   
   public CreateHostCommandController()
   {
      // Nothing
   }
 
   /**
    * @see PACreateBasePageHandler#individualPagePrepareData(oracle.sysman.emSDK.svlt.PageInfo)
    */
   @Override
   protected PageForward individualPagePrepareData(PageInfo pageInfo)
      throws ServletException, IOException
   {
      pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();

      // Both beans come from the session, so this page works on the train state left by earlier
      // pages, and the current step decides which labels and choices are shown.
      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      ProcedureBean procBean = PAUtil.getProcedureBean(session);

      StepBean step = bean.getCurrentStep();

      // The header text is built by the base class from the action and the current step, with
      // PA_CREATE_HOST_COMMAND_HDR as this page's key.
      PAUtil.setHeaderTextDirectly(request, getHeaderTextForStep(request, bean.getAction(), step,
            "PA_CREATE_HOST_COMMAND_HDR"));
      PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_HOST_COMMAND_INFO_MSG");

      // Both tables reach the page only through request attributes; the Vectors they return are
      // not used here.
      initializeTargetPropertiesTable(request);
      initializeProcedureVariablesTable(request, procBean, step);
      String promptID;
      String promptTipID;
      // One input field serves both modes: a step with a command gets the command prompt and tip
      // keys, any other step gets the interpreter keys.
      if (step.getHasCommand())
      {
         promptID = "PA_COMMAND_INPUT_PROMPT";
         promptTipID = "PA_COMMAND_INPUT_TIP";
      }
      else
      {
         promptID = "PA_INTERPRETER_INPUT_PROMPT";
         promptTipID = "PA_INTERPRETER_INPUT_TIP";
      }
      request.setAttribute("commandInputPromptKey", promptID);
      request.setAttribute("commandInputTipPromptKey", promptTipID);

      //read-only view if action is view
      if (bean.getAction() != null && bean.getAction().equals("view"))
      {
         // Only the view action locks the inputs; a null action is tested first, so it leaves
         // every input editable.
         request.setAttribute("typeChoiceReadOnly", Boolean.TRUE);
         request.setAttribute("scriptInputReadOnly", Boolean.TRUE);
         request.setAttribute("interpreterInputReadOnly", Boolean.TRUE);
         request.setAttribute("commandInputReadOnly", Boolean.TRUE);
         request.setAttribute("argumentsInputReadOnly", Boolean.TRUE);
      }
      // The privilege choices are initialised before the tip is picked, and the tip depends on the
      // privilege the step currently holds.
      CreateMapPropertiesController.initializePrivilegesChoice ( request, step );
      
      //Provide different NLS text for SUDO Chooser and PAM Chooser
      if ( step.getIsPrivilegeSudo() )
      {
        // When the step is neither sudo nor PAM, no privilegeCommandTip attribute is set at all.
        request.setAttribute( "privilegeCommandTip", "PA_EXECUTION_PRIVILEGE_SUDO_DETAIL_TIP" );
      }
      else if ( step.getIsPrivilegePAM() )
      {
         request.setAttribute( "privilegeCommandTip", "PA_EXECUTION_PRIVILEGE_PAM_DETAIL_TIP" );
      }

      return null;
   }

   /**
    * @see PACreateBasePageHandler#individualPageHandleEvent(oracle.sysman.emSDK.svlt.PageInfo)
    */
   @Override
   protected PageForward individualPageHandleEvent(PageInfo pageInfo)
      throws IOException, ServletException
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      pageInfo.getPath();
      HttpSession session = request.getSession();
      PageForward pForward = null;

      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      String eventName = PAUtil.getEventName(pageInfo);

      // Every branch in this method only saves inputs; none of them changes navigation, so
      // pForward is always returned as null.
      if (eventName.equals("commandTypeChange"))
      {
         // simply cache user input for HTML pages
         saveUserInputs(pageInfo);
      }

      else if (eventName.equals("execPrivChoiceChange"))
      {
         saveUserInputs(pageInfo);
      }
       
      // This if starts a new chain, so goto is tested even after the checks above. On goto, inputs
      // are saved only in edit or insert mode, so other actions such as view leave the step as
      // stored.
      if (eventName.equals("goto"))
      {
         if (bean.getAction().equals("edit") || bean.getAction().equals("insert"))
         {
            // simply cache user input for HTML pages
            saveUserInputs(pageInfo);
         }
      }

      else if (eventName.equals("bindChoiceChange"))
      {
         // simply cache user input for HTML pages
         saveUserInputs(pageInfo);
      }
      // Cancel saves the inputs whatever the action is, unlike goto.
      if (eventName.equals("cancelCreate"))
      {
         saveUserInputs(pageInfo);
      }

      return pForward;
   }

   /**
    * @see PACreateBasePageHandler#checkRequiredFields(PageInfo)
    */
   @Override
   protected boolean checkRequiredFields(PageInfo pageInfo)
   {
      return true;
   }

   /**
    * Command, arguments, script and interpreter are written only when non-null, so a field absent
    * from the post keeps its earlier value; the command type, privilege and privilege command are
    * written without that check.
    */
   private void saveUserInputs(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();
      String commandType = PAUtil.getProperty(pageInfo, "commandTypeChoice");
      String script = PAUtil.getProperty(pageInfo, "scriptInput");
      String interpreter = PAUtil.getProperty(pageInfo, "interpreterInput");
      String command = PAUtil.getProperty(pageInfo, "commandInput");
      String arguments = PAUtil.getProperty(pageInfo, "argumentsInput");
      String execPriv = PAUtil.getProperty(pageInfo, "privilegeChoice");
      String execPrivCmd = PAUtil.getProperty(pageInfo, "privilegeDetailInput");

      String runAsUser = PAUtil.getProperty(pageInfo, "runasUserInput");
      String profile = PAUtil.getProperty(pageInfo, "profileInput");

      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      StepBean step = bean.getCurrentStep();

      // Nothing is saved when the train has no current step, including the timeout properties at
      // the end.
      if (step != null)
      {
         step.setCommandType(commandType);
         if (command != null)
         {
            step.setCommand(command);
         }
         if (arguments != null)
         {
            step.setArguments(arguments);
         }
         if (script != null)
         {
            // add a newline at the end if none yet there
            if (!script.endsWith("\n"))
            {
               // Example: a script "ls -l" is stored as "ls -l\n", while a script that already
               // ends in a newline is stored unchanged.
               script += "\n";
            }

            step.setScript(script);
         }
         if (interpreter != null)
         {
            step.setInterpreter(interpreter);
         }

         // get the run as privilege from page submission and set
         // in the stepbean class
         step.setRunAs(ExecutionPrivilege.valueOf(execPriv));

         //Save Privileges data with steps
         if (step.getIsPrivilegeSudoOrPAM())
         {
            // Sudo and PAM keep a privilege command, PDP keeps a run-as user and profile instead,
            // and any other privilege stores neither.
            step.setPrivilegeCommand(execPrivCmd);
         }
         else if ( step.getIsPrivilegePDP())
         {
            // A null or empty entry is stored as null, so a blank field never reaches the step as
            // an empty string.
            if ( runAsUser != null && runAsUser.length() > 0 )
               step.setRunAsUser(runAsUser);
            else
               step.setRunAsUser(null);

            if ( profile != null && profile.length() > 0 )
               step.setProfile(profile);
            else
               step.setProfile(null);
         }

         // Credential usage is read only when the map-credentials region is rendered and its
         // choice is editable, so a read-only choice keeps the value the step already has.
         if (step.isRenderMapCreds() && !step.isCredChoiceReadOnly())
         {
            String selectedCredUsage = PAUtil.getProperty(pageInfo, "tlCredUsage");
            step.setSelectedCredUsage(selectedCredUsage);
         }

         // Timeout properties are passed to the base-class saveProperties under the label Timeout.
         saveProperties(pageInfo,step.getTimeoutProperties(),"Timeout");
      }
   }

   /**
    * i18n Initialize the target property table
    */
   private static Vector initializeTargetPropertiesTable(HttpServletRequest request)
   {
      // Each row is a map with name, descKey and desc entries, built by addProperty; the four
      // agent rows always come first.
      Vector properties = new Vector();
      //add in default target properties property definition
      for (int i = 0; i < m_oAgentProperty.length; i++)
      {
         addProperty(properties, m_oAgentProperty[i], m_oAgentPropertyID[i], PAUtil.getResourceString(request,
               JobsResource.class.getName(), m_oAgentPropertyID[i]));
      }
      //add in the rest of the target properties
      try
      {
         // Each target property becomes a row named with percent signs around it, for example
         // Version becomes "%Version%", and its description is looked up in the EMSysMsg bundle
         // rather than JobsResource.
         TargetProperty[] targetProps = PAFDataSource.instance().getTargetProperties();
         if (targetProps != null)
            for (int j = 0; j < targetProps.length; j++)
            {
               addProperty(properties, "%" + targetProps[j].getPropertyName() + "%", targetProps[j]
                     .getPropertyDisplayNlsID(), PAUtil.getResourceString(request, EMSysMsg.class.getName(),
                     targetProps[j].getPropertyDisplayNlsID()));
            }
      }
      catch (SQLException sqle)
      {
         // On a SQL failure the table keeps the agent rows and any target rows added before the
         // error, an error message is shown, and the attribute is still set below.
         if (LOGGER.isFinestEnabled())
         {
            LOGGER.finest("Error while getting target properties", sqle);
         }

         String errorMessage = PAUtil.getResourceString(request, PAResourceBundle.class.getName(),
               "ERROR_RETRIEVING_TARGET_PROPERTIES");
         showErrorMessageDirect(request, errorMessage);
      }

      request.setAttribute("targetProperties", properties);
      return properties;
   }

   private static void addProperty(Vector properties, String name, String descKey, String desc)
   {
      // A new map per row lets the page read name, descKey and desc by key.
      Map property = new HashMap();
      property.put("name", name);
      property.put("descKey", descKey);
      property.put("desc", desc);
      properties.add(property);
   }

   /**
    * i18n Initialize the procedure variable table
    */
   private static Vector initializeProcedureVariablesTable(HttpServletRequest request, ProcedureBean procedureBean,
         StepBean stepBean)
   {
      Vector variables = new Vector();

      {
         // For each variable the row name is its expression, and its description ID is translated
         // against the procedure's type.
         List vars = PropertyBinding.getAvailableVariables(procedureBean.getProcedure(), stepBean.getParentPhase());
         procedureBean.getProcedure().getProcedureType().getResourceBundleClass();
         for (Iterator iter = vars.iterator(); iter.hasNext();)
         {
            PropertyDefOwner curr = (PropertyDefOwner) iter.next();
            String defDesc = curr.getDescription().getID();
            String translatedDescription = PAUtil.translate(request, defDesc, procedureBean.getProcedure()
                  .getProcedureType());
            addProperty(variables, curr.getExpression(), curr.getDescription().getID(), translatedDescription);
         }
      }

      // The list is published even when empty; then the rendered flag below is set false, and with
      // rows present that flag is left unset.
      request.setAttribute("procedureVariables", variables);

      // Hide if there are no variables
      if (variables.size() == 0)
         request.setAttribute("proceduresVariablesRendered", Boolean.FALSE);
      return variables;
   }
   
   @Override
   protected void initializeHelpTopicLink(HttpServletRequest request)
   {
     // Points the page help link at the host command topic.
     setHelpTopic(request,"paf_cs_hc_enter_command");
   }
}
