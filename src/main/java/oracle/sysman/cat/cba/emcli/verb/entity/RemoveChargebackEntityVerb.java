/*
 * Implements a command-line verb that removes the chargeback entity named by its options. execute
 * checks one privilege and then calls validateInput, which fills the entity fields and the table
 * printer key. It passes those fields in a map to the REMOVE_CHARGEBACK_ENTITY service. The reply
 * list carries an Integer status in element 0. Status 0 prints success, and -1 prints the matching
 * entities from element 1 as a table. Any other status, or a null list, prints a failure message
 * on out while execute still returns 0.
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
 * This class provides the implementation for the "remove_chargeback_entity" verb.
 * 
 */
public class RemoveChargebackEntityVerb extends AbstractVerb implements Verb {

	// this table printer will be used for cases where multiple entities exist with the same name
	private TablePrinterKey tpKey = null;

    /**
     * The fields below hold the parsed options between validateInput and the building of the
     * service input in execute.
     */
    private CBAServiceContext m_context;

    private String entityType;
    private String entityName;
    private String entityGuid;
    private String usageMode;
    private boolean success;

    private static final Logger s_log = Logger.getLogger(RemoveChargebackEntityVerb.class);

    public RemoveChargebackEntityVerb(final String user, final Connection conn) {
      super(user, conn);
    }

    /**
     * Executes remove_chargeback_entity command
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(final Command command, final PrintStream out, final PrintStream err) {

      /* Log the function we're in so that in log message you'll know */
      s_log.entering("RemoveChargebackEntityVerb", "execute");

  	  Locale locale = command.getLocale();
      ResourceBundle resourceBundle = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());
        
      // Initialize all constants/vars for this instance
      init(locale, resourceBundle);
      
      GenericInput genericInput = new GenericInput();
      List <Object> list = null;
      HashMap<String, Object> verbInput = new HashMap<String, Object>();
      // The context carries the connection, user, locale and services bundle to the privilege
      // check and the service factory.
      CBAServiceContext ctx = new CBAServiceContext(getConnection(),getUser(), locale,ResourceBundle.getBundle(CbaServicesMsg.class.getName(), command.getLocale()));
      
      try {
      	// Only this one privilege is checked. Lacking it throws before the options are read, and
      	// the catch returns 1.
      	if (!CBAServiceHelper.checkForUserPrivilege(ctx,"MANAGE_ANY_CAT_TARGET")) {
      		throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(),"USER_PRIVILEGE_ERROR"));
      	}
        
        int retcode = validateInput(command, out, err);
        if (retcode!=0)
        	return retcode;

        // The service reads these keys from the map; no usage mode is sent for removal.
        verbInput.put("entity_name", entityName);
        verbInput.put("entity_type", entityType);
  	    verbInput.put("entity_guid", entityGuid);
        genericInput.setInput(verbInput);
        
        Constants.CBACommand com = Constants.CBACommand.REMOVE_CHARGEBACK_ENTITY;
        CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
        
        list = (List<Object>) chargebackEntityService.execute(genericInput); 
        
        int errorCode=0;
        // The GUID is the preferred subject of the messages, and the name is used when no GUID was
        // given.
        String entity = entityGuid != null ? entityGuid : entityName;
        if(list != null) {
            // Here the status is an Integer that is unboxed by the cast. A value of another type
            // throws ClassCastException, which reaches the catch and returns 1.
            errorCode=(Integer)list.get(0);
            if(errorCode==0)
                out.println(MessageUtil.getMessage(resourceBundle, "REMOVE_CHARGEBACK_ENTITY_SUCCESS_MSG", entity));
            else {
                if(errorCode==-1) {
                	// Status -1 means the name was ambiguous. Element 1 lists the candidates,
                	// printed with the key built in validateInput so the user can choose one by
                	// GUID.
                	List<Entity> entities = (List<Entity>) list.get(1);
        	    	printForMultipleEntities(entities, out, err, resourceBundle, tpKey);
                 }
                 else
                    out.println(MessageUtil.getMessage(resourceBundle,"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", entity));
            }
        } else
          out.println(MessageUtil.getMessage(resourceBundle,"REMOVE_CHARGEBACK_ENTITY_FAILURE_MSG", entity));
        
      } catch (Exception e) {
    	// Errors, including privilege and option errors, print to err and execute returns 1.
    	s_log.fine("RemoveChargebackEntityVerb fail : "+e.getMessage());
      	err.println(e.getMessage());
      	err.print("\n");
      	s_log.exiting("RemoveChargebackEntityVerb", "execute");
      	return 1;
      }
        s_log.exiting("RemoveChargebackEntityVerb", "execute");
        return 0;
    }

    /**
     * Reads and validates the verb options and sets up the table printer key.
     */
    private int validateInput(final Command command, final PrintStream out,
        final PrintStream err) throws Exception {
      // Unlike the change verb, the spec has no usage_mode option, and all three entity options
      // use the same ':s' form.
      String  optionSpec = "entity_name:s,entity_type:s,entity_guid:s";
      HashMap defaults = new HashMap();
      
      CommandOptions opt = new CommandOptions(optionSpec,defaults);
      
      int errCode = opt.readOptions(command.getOptions(), getLocale());
      
      // Parser messages are printed whether or not the parse succeeded, and a non-zero code
      // returns before any field is set.
      if(opt.getOptionMessages() != null)
        err.print(opt.getOptionMessages());
      if(errCode != 0)
         return errCode;
      
      this.entityName=opt.getStringArg("entity_name");
      this.entityType=opt.getStringArg("entity_type");
      this.entityGuid=opt.getStringArg("entity_guid");
      
      // The helper judges the GUID, name and type together. A rejected combination throws
      // OPTIONS_ERROR, which execute reports on err with return code 1.
      if(!CBAServiceHelper.validateEntityOptions(entityGuid, entityName, entityType))
      	throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
      
      ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
      ParseUtils pu = new ParseUtils(err, clirb);
      // The key always names the pretty printer, and it is used only for the table of entities
      // that share a name.
      tpKey = pu.parseTablePrinterKey(false, "name:pretty");
      
      return 0;
    }
}
