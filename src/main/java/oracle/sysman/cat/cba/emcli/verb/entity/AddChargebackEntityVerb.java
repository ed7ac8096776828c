/*
 * Implements a command-line verb that adds a chargeback entity. execute first checks the caller's
 * ADD_CHARGEBACK_TARGET privilege. validateInput then reads the three options into fields, and
 * execute copies them into a map for the service the factory returns for ADD_CHARGEBACK_ENTITY.
 * The list that service returns decides which message is printed to out. The verb's own messages
 * come from CbaOMSSideMsg, while the service context carries a CbaServicesMsg bundle.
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
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.util.logging.Logger;

public class AddChargebackEntityVerb extends AbstractVerb implements Verb{
  private CBAServiceContext    m_context;
  private String               entityType;
  private String               entityName;
  private String               usageMode;
  private boolean              success;
  private static final Logger  s_log      = Logger.getLogger(AddChargebackEntityVerb.class);

  public AddChargebackEntityVerb(String user, Connection conn) {
    super(user, conn);
  }
  
  /**
   * Returns 1 when the privilege check or the service throws, printing the message to err; an
   * option parse error code from validateInput is propagated; otherwise returns 0.
   */
  public int execute(Command command, PrintStream out, PrintStream err) {
    s_log.entering("AddChargebackEntityVerb", "execute", new Object[0]);
    Locale locale = command.getLocale();
    ResourceBundle resourceBundle = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), command.getLocale());
    init(locale, resourceBundle);
    GenericInput genericInput = new GenericInput();
    List returnParam = null;
    String entityNames = null;
    HashMap<String, Object> verbInput = new HashMap<String, Object>();
    CBAServiceContext ctx = new CBAServiceContext(getConnection(), getUser(), locale, ResourceBundle.getBundle(
        CbaServicesMsg.class.getName(), command.getLocale()));
    try {
      // The privilege check runs before any option is parsed, so a caller without the privilege
      // gets USER_PRIVILEGE_ERROR on err and exit code 1 even when the options are also wrong.
      if(!CBAServiceHelper.checkForUserPrivilege(ctx,"ADD_CHARGEBACK_TARGET")){
        throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(), "USER_PRIVILEGE_ERROR"));
      }
      int retcode = validateInput(command, out, err);
      // validateInput has already printed any option messages to err; its nonzero code is returned
      // as is and no service is called.
      if (retcode != 0) return retcode;
      verbInput.put("entity_name", entityName);
      verbInput.put("entity_type", entityType);
      verbInput.put("usage_mode", usageMode);
      genericInput.setInput(verbInput);
      Constants.CBACommand com = Constants.CBACommand.ADD_CHARGEBACK_ENTITY;
      CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
      returnParam = chargebackEntityService.execute(genericInput);
      if (returnParam != null && !returnParam.isEmpty()) {
        // Strips the brackets from the list's string form, so a result printing as [db1, db2]
        // becomes "db1, db2" for the message.
        entityNames = returnParam.toString().substring(1, returnParam.toString().length() - 1);       
        // One returned name selects the singular success message; two or more select the plural
        // one, which gets the whole comma-separated string.
        if(returnParam.size() == 1){
          out.println(MessageUtil.getMessage(resourceBundle, "ADD_CHARGEBACK_ENTITY_SUCCESS_MSG",(Object[])new String[]{entityNames}));
        }else{
          out.println(MessageUtil.getMessage(resourceBundle, "ADD_CHARGEBACK_ENTITIES_SUCCESS_MSG",(Object[])new String[]{entityNames}));
        }
      } else {
        // A null or empty result prints the failure message naming the requested entity_name, yet
        // execute still returns 0.
        out.println(MessageUtil.getMessage(resourceBundle, "ADD_CHARGEBACK_ENTITY_FAILURE_MSG",(Object[])new String[]{entityName}));
      }
    } catch (Exception e) {
      // Every exception lands here, including the privilege error and anything the service throws.
      // Its message goes to err followed by an extra newline, and the exit log is written on this
      // path because the normal exit below is skipped.
      s_log.fine("AddChargebackEntityVerb fail : "+e.getMessage());
      err.println(e.getMessage());
      err.print("\n");
      s_log.exiting("AddChargebackEntityVerb", "execute");
      return 1;
    }
    s_log.exiting("AddChargebackEntityVerb", "execute");
    return 0;
  }
      
  private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception {
    // All three options are declared with '=s' here, while the assign verbs declare their entity
    // options with ':s'. The empty defaults map supplies no fallback values.
    String optionSpec = "entity_name=s,entity_type=s,usage_mode=s";
    HashMap defaults = new HashMap();

    CommandOptions opt = new CommandOptions(optionSpec, defaults);
    int errCode = opt.readOptions(command.getOptions(), getLocale());
    // Option messages are printed whenever present, even if errCode is 0.
    if (opt.getOptionMessages() != null) err.print(opt.getOptionMessages());
    if (errCode != 0) return errCode;

    entityName = opt.getStringArg("entity_name");      
    entityType = opt.getStringArg("entity_type");       
    usageMode = opt.getStringArg("usage_mode");
    
    ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
    ParseUtils pu = new ParseUtils(err, clirb);
    // The table key is parsed with a fixed default format of name:pretty and kept in tpKey.
    tpKey = pu.parseTablePrinterKey(false, "name:pretty");
    return 0;
  }

  private TablePrinterKey tpKey = null;
}
