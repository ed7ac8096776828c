/*
 * Implements a command-line verb that assigns a charge plan to one entity, identified by GUID or
 * by name and type. execute checks the ASSIGN_CHARGEBACK_PLAN privilege, then validateInput parses
 * the options into fields and derives queryType from override. execute packs these into a map for
 * the service obtained for ASSIGN_CHARGE_PLAN. The result list carries a status code first; for
 * status -1 it also carries a list of Entity objects, which is printed as a table using the tpKey
 * parsed during validation.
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

public class AssignChargePlanVerb  extends AbstractVerb implements Verb{
  private CBAServiceContext    m_context;
  private String               entityType;
  private String               entityName;
  private String               entityGuid;
  private String               chargePlanName;
  private int                  queryType;
  private boolean              propagate;
  private boolean              override;
  private boolean              success;
  private static final Logger  s_log      = Logger.getLogger(AssignChargePlanVerb.class);

  public AssignChargePlanVerb(String user, Connection connection) {
    super(user, connection);
  }
  
  /**
   * Returns 1 on a missing privilege, an option conflict, a rejected entity combination or any
   * exception from the service. Returns the parser's code when options cannot be read, and
   * otherwise 0, even when the service reports failure.
   */
  public int execute(Command command, PrintStream out, PrintStream err) {
    s_log.entering("AssignChargePlanVerb", "execute", new Object[0]);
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
      if(!CBAServiceHelper.checkForUserPrivilege(ctx,"ASSIGN_CHARGEBACK_PLAN")){
        throw new Exception(MessageUtil.getMessage(ctx.getResourceBundle(), "USER_PRIVILEGE_ERROR"));
      }
      int retcode = validateInput(command, out, err);
      if (retcode != 0) return retcode;
      verbInput.put("entity_name", entityName);
      verbInput.put("entity_type", entityType);
      verbInput.put("entity_guid", entityGuid);
      // query_mode carries queryType: 1 for a plain assignment, 2 when -override was given.
      verbInput.put("query_mode", queryType);
      // The displayed name of the universal plan maps to its internal name
      if(chargePlanName!=null && chargePlanName.equals("Universal Charge Plan")){
        verbInput.put("plan_name", "BasePlan");
      }else{
        verbInput.put("plan_name", chargePlanName);
      }
      genericInput.setInput(verbInput);
      Constants.CBACommand com = Constants.CBACommand.ASSIGN_CHARGE_PLAN;
      CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);
      returnParam = chargebackEntityService.execute(genericInput);
      int errorCode = 0;
      String entity = entityGuid!=null?entityGuid:entityName;
      if (returnParam != null) {    
        // The first element must be an Integer status code; any other type fails the cast with a
        // ClassCastException, which the catch below turns into exit code 1.
        errorCode = (int) returnParam.get(0);
        if(errorCode == 0){
          // Messages use chargePlanName as the user typed it, so "Universal Charge Plan" appears
          // here even though BasePlan was sent to the service.
          out.println(MessageUtil.getMessage(resourceBundle, "ASSIGN_CHARGE_PLAN_SUCCESS_MSG",(Object[])new String[]{chargePlanName}));
        }else if(errorCode == -1){
          // For status -1 the second element holds Entity objects, printed through the base-class
          // helper in the tpKey table format instead of a single message.
          List<Entity> entities = (List<Entity>) returnParam.get(1);
          printForMultipleEntities(entities, out, err, resourceBundle, tpKey);
        }else{
          out.println(MessageUtil.getMessage(resourceBundle, "ASSIGN_CHARGE_PLAN_FAILURE_MSG",(Object[])new String[]{chargePlanName})); 
        }
      } else {
        // A null result is handled like an unknown status: a failure message, but exit code 0.
        out.println(MessageUtil.getMessage(resourceBundle, "ASSIGN_CHARGE_PLAN_FAILURE_MSG",(Object[])new String[]{chargePlanName}));
      }
    } catch (Exception e) {
      s_log.fine("AssignChargePlanVerb fail : "+e.getMessage());
      err.println(e.getMessage());
      err.print("\n");
      s_log.exiting("AssignChargePlanVerb", "execute");
      return 1;
    }
    s_log.exiting("AssignChargePlanVerb", "execute");
    return 0;
  }
  
  private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception {
    // entity_name, entity_type and entity_guid use ':s' and plan_name uses '=s'; propagate and
    // override are '!' flags read back as booleans.
    String optionSpec = "entity_name:s,entity_type:s,plan_name=s,propagate!,override!,entity_guid:s";
    HashMap defaults = new HashMap();
    CommandOptions opt = new CommandOptions(optionSpec, defaults);
    int errCode = opt.readOptions(command.getOptions(), getLocale());
    if (opt.getOptionMessages() != null) err.print(opt.getOptionMessages());
    if (errCode != 0) return errCode;
    entityName = opt.getStringArg("entity_name");
    entityType = opt.getStringArg("entity_type");
    entityGuid = opt.getStringArg("entity_guid");
    chargePlanName = opt.getStringArg("plan_name");
    propagate = opt.getBooleanArg("propagate");
    override = opt.getBooleanArg("override");
    // 1 = assign, 2 = remove existing and assign
    queryType = 1;
    // propagate and override cannot be combined. The conflict throws OPTIONS_ERROR before
    // queryType can become 2, and execute's catch prints it with exit code 1.
    if(override && propagate){
      throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
    }
    if(override){
      queryType = 2;
    }
    // CBAServiceHelper decides which combinations of GUID, name and type are accepted; a rejected
    // combination throws the same OPTIONS_ERROR.
    if(!CBAServiceHelper.validateEntityOptions(entityGuid, entityName, entityType)){
      throw new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR"));
    }
    ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
    ParseUtils pu = new ParseUtils(err, clirb);
    // tpKey must be set here before execute reaches the status -1 branch that prints the entity
    // table.
    tpKey = pu.parseTablePrinterKey(false, "name:pretty");
    return 0;
  }
  
  private TablePrinterKey   tpKey = null;

}
