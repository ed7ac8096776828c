/*
 * Implements a command-line verb that assigns a cost center to one entity named by GUID or by name
 * and type. After the ASSIGN_CHARGEBACK_USAGE privilege check, validateInput stores the options in
 * fields and sets queryType. execute then copies them into the input map for the
 * ASSIGN_COST_CENTER service. The returned list starts with a status code; status -1 brings a list
 * of Entity objects, which is printed as a table with the tpKey set during validation.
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

public class AssignCostCenterVerb extends AbstractVerb implements Verb {
  private CBAServiceContext   m_context;
  private String              entityType;
  private String              entityName;
  private String              entityGuid;
  private String              costCenterName;
  private int                 queryType;
  private boolean             propagate;
  private boolean             override;
  private boolean             success;
  private static final Logger s_log = Logger.getLogger(AssignCostCenterVerb.class);

  public AssignCostCenterVerb(String user, Connection connection) {
    super(user, connection);
  }

  public int execute(Command command, PrintStream out, PrintStream err) {
    s_log.entering("AssignCostCenterVerb", "execute", new Object[0]);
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
      // Checked first, so a caller lacking the privilege never reaches option parsing and exits
      // with code 1.
      if(!CBAServiceHelper.checkForUserPrivilege(ctx,"ASSIGN_CHARGEBACK_USAGE")){
        throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(), "USER_PRIVILEGE_ERROR"));
      }
      int retcode = validateInput(command, out, err);
      if (retcode != 0) return retcode;
      verbInput.put("entity_name", entityName);
      verbInput.put("entity_type", entityType);
      verbInput.put("entity_guid", entityGuid);
      // The cost center name is passed exactly as given, with no mapping from a displayed name to
      // an internal one.
      verbInput.put("cost_center_name", costCenterName);
      verbInput.put("query_mode", queryType);
      genericInput.setInput(verbInput);
      Constants.CBACommand com = Constants.CBACommand.ASSIGN_COST_CENTER;
      CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
      returnParam = chargebackEntityService.execute(genericInput);
      int errorCode = 0;
      if (returnParam != null) {      
        // The first element must be an Integer; any other type throws a ClassCastException, which
        // the catch handles with exit code 1. Status 0 prints the success message with the cost
        // center name.
        errorCode = (int) returnParam.get(0);
        if(errorCode==0){
          out.println(MessageUtil.getMessage(resourceBundle, "ASSIGN_COST_CENTER_SUCCESS_MSG",(Object[])new String[]{costCenterName}));
        }else if(errorCode==-1){
          // For status -1 the second element is cast to a list of Entity and printed through
          // printForMultipleEntities in the tpKey format.
          List<Entity> entities = (List<Entity>) returnParam.get(1);
          printForMultipleEntities(entities, out, err, resourceBundle, tpKey);
        }else{
          // Any other status, and a null result below, print the failure message but still let
          // execute return 0.
          out.println(MessageUtil.getMessage(resourceBundle, "ASSIGN_COST_CENTER_FAILURE_MSG",(Object[])new String[]{costCenterName}));
        }
      } else {
        out.println(MessageUtil.getMessage(resourceBundle, "ASSIGN_COST_CENTER_FAILURE_MSG",(Object[])new String[]{costCenterName}));
      }
    } catch (Exception e) {
      // Option errors thrown by validateInput and service failures both end here: the message plus
      // an extra newline on err, and exit code 1.
      s_log.fine("AssignCostCenterVerb fail : "+e.getMessage());  
      err.println(e.getMessage());
      err.print("\n");
      s_log.exiting("AssignCostCenterVerb", "execute");
      return 1;
    }
    s_log.exiting("AssignCostCenterVerb", "execute");
    return 0;
  }
  
  private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception {
    // Only cost_center_name is declared with '=s'; the entity options use ':s' and the two flags
    // use '!'.
    String optionSpec = "entity_name:s,entity_type:s,cost_center_name=s,propagate!,override!,entity_guid:s";
    HashMap defaults = new HashMap();
    CommandOptions opt = new CommandOptions(optionSpec, defaults);
    int errCode = opt.readOptions(command.getOptions(), getLocale());
    if (opt.getOptionMessages() != null) err.print(opt.getOptionMessages());
    if (errCode != 0) return errCode;
    entityName = opt.getStringArg("entity_name");
    entityType = opt.getStringArg("entity_type");
    entityGuid = opt.getStringArg("entity_guid");
    costCenterName = opt.getStringArg("cost_center_name");
    propagate = opt.getBooleanArg("propagate");
    override = opt.getBooleanArg("override");
    // 1 = assign, 2 = remove existing and assign
    queryType = 1;
    // Giving both flags, e.g. -override -propagate, throws OPTIONS_ERROR before queryType is set
    // to 2.
    if(override && propagate){
      throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
    }
    if(override){
      queryType = 2;
    }
    // CBAServiceHelper.validateEntityOptions judges the GUID, name and type combination; a false
    // result raises OPTIONS_ERROR.
    if(!CBAServiceHelper.validateEntityOptions(entityGuid, entityName, entityType)){
      throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
    }
    ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
    ParseUtils pu = new ParseUtils(err, clirb);
    // Parsed only after every check passes, so tpKey is ready for the status -1 branch in execute.
    tpKey = pu.parseTablePrinterKey(false, "name:pretty");
    return 0;
  }

  private TablePrinterKey tpKey = null;
}
