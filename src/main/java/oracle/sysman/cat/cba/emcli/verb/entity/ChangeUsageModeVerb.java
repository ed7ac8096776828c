/*
 * Implements a command-line verb that changes the usage mode of a chargeback entity and reports
 * the result. execute checks two privileges and then calls validateInput. validateInput fills the
 * entity and mode fields from the options and builds the table printer key. Those fields go into a
 * map for the CHANGE_USAGE_MODE service. The service returns a list that is read by position:
 * element 0 is a status string, and the later elements depend on that status. validateInput must
 * run before the map is filled, because it sets the fields the map reads.
 */
package oracle.sysman.cat.cba.emcli.verb.entity;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.emcli.verb.common.AbstractVerb;
import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.Entity;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the implementation for the "change_usage_mode" verb.
 * 
 */
public class ChangeUsageModeVerb extends AbstractVerb implements Verb {

    // this table printer will be used for cases where multiple entities exist with the same name
    private TablePrinterKey tpKey = null;

    private CBAServiceContext m_context;

    /**
     * These four fields are set from the command options by validateInput on every execute, and
     * the input map reads them afterwards.
     */
    private String entityType;
    private String entityName;
    private String usageMode;
    private String entityGuid;
    
    private static final Logger s_log = Logger.getLogger(ChangeUsageModeVerb.class);

    public ChangeUsageModeVerb(final String user, final Connection conn) {
      super(user, conn);
    }

    /**
     * Executes change_usage_mode command
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(final Command command, final PrintStream out, final PrintStream err) {

      /* Log the function we're in so that in log message you'll know */
      s_log.entering("ChangeUsageModeVerb", "execute");

      Locale locale = command.getLocale();
      // This bundle holds the verb-side messages used for output on out; privilege errors use the
      // separate services bundle carried by ctx.
      ResourceBundle resourceBundle = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), locale);
    	
      // Initialize all constants/vars for this instance
      init(locale, resourceBundle);

      GenericInput genericInput = new GenericInput();
      List <Object> list = null;
      HashMap<String, Object> verbInput = new HashMap<String, Object>();
      // The context passes the connection, user, locale and services bundle to the privilege
      // checks and to the service factory.
      CBAServiceContext ctx = new CBAServiceContext(getConnection(),getUser(), locale,ResourceBundle.getBundle(CbaServicesMsg.class.getName(), locale));
      try {
    	// Both privileges are required. Failing either one throws, and the catch below prints the
    	// message and returns 1 before any option is read.
    	if (!CBAServiceHelper.checkForUserPrivilege(ctx,"MANAGE_ANY_CAT_TARGET")) {
      		throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(),"USER_PRIVILEGE_ERROR"));
      	}
      	if (!CBAServiceHelper.checkForUserPrivilege(ctx,"ADD_CHARGEBACK_TARGET")) {
      		throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(),"USER_PRIVILEGE_ERROR"));
      	}
        
        // A non-zero code from option parsing is returned as is; failures caught below return 1.
        int retcode = validateInput(command, out, err);
        if (retcode!=0)
        	return retcode;

        // The service reads these keys from the map, so renaming a key here breaks the lookup on
        // the service side.
        verbInput.put("entity_name", entityName);
        verbInput.put("entity_type", entityType);
        verbInput.put("usage_mode", usageMode);
  	    verbInput.put("entity_guid", entityGuid);
        genericInput.setInput(verbInput);
        
        Constants.CBACommand com = Constants.CBACommand.CHANGE_USAGE_MODE;
        CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);

        list = (List<Object>) chargebackEntityService.execute(genericInput);
                 
        int retCode=0;
        // The GUID is preferred as the subject of the messages. For example, with no GUID and the
        // name hr, the success and failure messages name hr.
        String entity = entityGuid != null ? entityGuid : entityName;
        if(list != null) {
          // The status comes back as a String and is parsed here. A non-numeric value throws
          // NumberFormatException, which ends in the catch with return code 1.
          retCode=Integer.parseInt((String)list.get(0));
          switch(retCode) {
            case -1:
            	// Status -1 means the name matched several entities. Element 1 then holds those
            	// candidates, and printForMultipleEntities, inherited from the superclass, prints
            	// them with the key built in validateInput.
            	List<Entity> entities = (List<Entity>) list.get(1);
      	    	printForMultipleEntities(entities, out, err, resourceBundle, tpKey);
            	break;
            case 0:
              out.println(MessageUtil.getMessage(resourceBundle, "CHANGE_USAGE_MODE_SUCCESS_MSG", entity));
              // On success, element 1 holds the entities deactivated by the change and element 2
              // those activated. Each list is printed with toString, and only when it is non-null
              // and non-empty.
              List disEnt=(List)list.get(1);
              if(disEnt != null && !disEnt.isEmpty()) {
                  out.println(MessageUtil.getMessage(resourceBundle,"CHANGE_USAGE_MODE_DEACT_ENT"));
                  out.println(disEnt.toString());
                  
              }

              List enaEnt=(List)list.get(2);
              if(enaEnt != null && !enaEnt.isEmpty()) {
                  out.println(MessageUtil.getMessage(resourceBundle,"CHANGE_USAGE_MODE_ACT_ENT"));
                  out.println(enaEnt.toString());
              }

              break;
            // Any status other than -1 or 0 prints the failure message on out, yet execute still
            // returns 0.
            default:
              out.println(MessageUtil.getMessage(resourceBundle,"CHANGE_USAGE_MODE_FAILURE_MSG", entity));

          }
        } else
          out.println(MessageUtil.getMessage(resourceBundle,"CHANGE_USAGE_MODE_FAILURE_MSG", entity));;
        
    } catch (Exception e) {
      	// Any failure, including the privilege and option errors thrown above, is printed to err
      	// and returns 1.
      	s_log.fine("ChangeUsageModeVerb fail : "+e.getMessage());
      	err.println(e.getMessage());
      	err.print("\n");
      	s_log.exiting("ChangeUsageModeVerb", "execute");
      	return 1;
    }
      s_log.exiting("ChangeUsageModeVerb", "execute");
      return 0;
    }

    /**
     * Reads and validates the verb options and sets up the table printer key.
     */
    private int validateInput(final Command command, final PrintStream out,
        final PrintStream err) throws Exception {
      String  optionSpec = "entity_name:s,entity_type:s,entity_guid:s,usage_mode=s";
      HashMap defaults = new HashMap();
      
      CommandOptions opt = new CommandOptions(optionSpec,defaults);
      
      int errCode = opt.readOptions(command.getOptions(), getLocale());
      
      // Parser messages reach err even when the parse succeeds, so warnings are shown before a run
      // continues.
      if(opt.getOptionMessages() != null)
        err.print(opt.getOptionMessages());
      // A non-zero parser code stops here, before any field is assigned, and execute returns that
      // code unchanged.
      if(errCode != 0)
         return errCode;
      
      this.entityName=opt.getStringArg("entity_name");
      this.entityType=opt.getStringArg("entity_type");
      this.entityGuid=opt.getStringArg("entity_guid");
      this.usageMode=opt.getStringArg("usage_mode");
      
      // The helper decides whether the GUID, name and type given together are acceptable. A
      // rejected combination throws OPTIONS_ERROR, taken from the bundle returned by
      // getResourceBundle.
      if(!CBAServiceHelper.validateEntityOptions(entityGuid, entityName, entityType))
      	throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
  	  
      ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
      ParseUtils pu = new ParseUtils(err, clirb);
      // The key always names the pretty printer, and execute uses it only when the service reports
      // several matching entities.
      tpKey = pu.parseTablePrinterKey(false, "name:pretty");
      
      return 0;
    }
}
