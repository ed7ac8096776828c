/*
 * Implements the command that creates a custom chargeback item from a property file. execute sets
 * the locale and bundle, then calls validateInput. validateInput checks the admin role, reads the
 * options, parses the file into m_propertiesMap and validates it. execute then builds an Item from
 * that map and lets the service chosen for its source data type create it. The map is filled
 * during validation and read afterwards, so validateInput must run before the item is built.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;

public class CreateCustomItemVerb extends CustomItemVerb implements Verb
{
  /**
   * Filled by validateInput from the property file; stays null if validation fails before parsing.
   */
  private Map<String, String> m_propertiesMap;

  public CreateCustomItemVerb(String user, Connection conn)
  {
    super(user, conn);
  }

  /**
   * Main API called by the Framework.
   * Sequence of execution:
   * 1- Validate inputs
   * 2- Pass all inputs to custom item service
   * 3- Print the result of the item creation
   */
  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), locale);

    // Locale and bundle are stored before validation because the validators take their messages
    // from this bundle.
    setLocale(locale);
    setRb(rb);

    CustomItemServiceContext ctx = new CustomItemServiceContext(getConn(), locale, rb);

    try
    {
      // A non-zero code from option parsing is returned unchanged, without the failure message
      // that exceptions print.
      int retcode = validateInput(command, out, err);
      if (retcode != 0)
        return retcode;

      // Convert all inputs to Item
      Item item = new ItemBuilder(m_propertiesMap).build();
      // The factory picks the service by source_data_type, which validateInput has already limited
      // to metric, config or property.
      CustomItemService customItemService = CustomItemServiceFactory.getServiceInstance(item, ctx);

      customItemService.createChargebackItem(item);
      out.print(MessageUtil.getMessage(rb, "CREATE_ITEM_SUCCESS_MSG", m_propertiesMap.get(Constants.ITEM_DISPLAYNAME)));
      out.print("\n");
    }
    catch (Exception e)
    {
      err.print(e.getMessage());
      err.print("\n");
      // The null check covers failures, such as the role check, that happen before the property
      // map is filled.
      err.print(MessageUtil.getMessage(rb, "CREATE_ITEM_FAILURE_MSG",
          m_propertiesMap != null ? m_propertiesMap.get(Constants.ITEM_DISPLAYNAME) : null));
      err.print("\n");
      return 1;
    }

    return 0;
  }

  /* Main method to validate all input parameters
   */
  private int validateInput(Command command, PrintStream out, PrintStream err) throws Exception
  {
    // Verify if user has CBA Admin role
    if (!isCbaAdmin())
      throw new Exception(MessageUtil.getMessage(getRb(), "ACCESS_PRIVILEGE_ERROR"));

    // Read the command line options
    HashMap defaults = new HashMap();
    // Unrecognized arguments are allowed so the property_file option reaches getUnrecognizedArgs
    // instead of being rejected.
    CommandOptions opt = new CommandOptions("", defaults);

    opt.allowUnrecognizedArgs();
    int errCode = opt.readOptions(command.getOptions(), getLocale());

    // Option messages are printed even when errCode is zero.
    if (opt.getOptionMessages() != null)
      err.print(opt.getOptionMessages());
    if (errCode != 0)
      return errCode;

    //-- Logic to extract all parameter values
    Map paramsMap = opt.getUnrecognizedArgs();
    // The option value is parsed as the file's text, one key=value per line.
    String fileContents = (String) paramsMap.get(Constants.PROPERTY_FILE);
    m_propertiesMap = parseFileContents(fileContents);
    validateFileParameters();

    validateTargetType(m_propertiesMap.get(Constants.TARGET_TYPE));
    validateSourceDataType(m_propertiesMap.get(Constants.SOURCE_DATATYPE));
    validateDataType(m_propertiesMap.get(Constants.ITEM_DATATYPE)); // Number or string only types
    validateAggrType(m_propertiesMap.get(Constants.AGGREGATION_TYPE));

    // The duplicate check runs last and looks for the u_-prefixed name that creation would store.
    if (isItemExists(m_propertiesMap.get(Constants.ITEM_NAME), m_propertiesMap.get(Constants.TARGET_TYPE)))
      throw new Exception(MessageUtil.getMessage(getRb(), "ITEM_NAME_EXISTS_ERROR", m_propertiesMap.get(Constants.ITEM_NAME)));

    return 0;
  }

  /*
   * Make sure all required parameters are present in the property file
   */
  private void validateFileParameters() throws Exception
  {
    // Four keys are always required, and the source type adds more; for example, config adds view,
    // key, column, target name and data source. An unknown source type needs only the four base
    // keys here and is rejected later by validateSourceDataType.
    Set mandatoryParams = new HashSet(Arrays.asList(new String[]
      { Constants.TARGET_TYPE,
        Constants.SOURCE_DATATYPE,
        Constants.ITEM_NAME,
        Constants.ITEM_DISPLAYNAME
      }));

    if (Constants.METRIC_TYPE.equals(m_propertiesMap.get(Constants.SOURCE_DATATYPE)))
    {
      mandatoryParams.add(Constants.METRIC_GROUP);
      mandatoryParams.add(Constants.METRIC_COLUMN);
    } else if (Constants.CONFIG_TYPE.equals(m_propertiesMap.get(Constants.SOURCE_DATATYPE)))
    {
      mandatoryParams.add(Constants.CONFIG_VIEW);
      mandatoryParams.add(Constants.CONFIG_KEY);
      mandatoryParams.add(Constants.CONFIG_COLUMN);
      mandatoryParams.add(Constants.TARGET_NAME);
      mandatoryParams.add(Constants.CONFIG_DATA_SOURCE);
    } else if (Constants.PROPERTY_TYPE.equals(m_propertiesMap.get(Constants.SOURCE_DATATYPE)))
    {
      mandatoryParams.add(Constants.PROPERTY);
    }

    if (m_propertiesMap != null && m_propertiesMap.keySet() != null &&
      m_propertiesMap.keySet().containsAll(mandatoryParams))
      return;

    // What remains after removing the present keys is the missing set; for example, a config file
    // without target_name reports [target_name].
    mandatoryParams.removeAll(m_propertiesMap.keySet());

    throw new Exception(MessageUtil.getMessage(getRb(), "REQUIRED_PARAMS_ERROR", mandatoryParams.toString()));
  }
}
