/*
 * Runs the CLI command that deletes one custom chargeback item. execute puts the locale and
 * message bundle on the base class, then calls validateInput. validateInput checks that the caller
 * is an admin, reads target_type and item_name, checks the target type and confirms that the item
 * exists. execute then builds an Item with only the type and name set, gets a service for it from
 * the factory and deletes the item. Success prints a message to out and returns 0. Any exception
 * prints to err and returns 1.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;

public class DeleteCustomItemVerb extends CustomItemVerb implements Verb
{

  private String            m_targetType;
  private String            m_itemName;
  private Map               m_propertiesMap;

  public DeleteCustomItemVerb(String user, Connection conn)
  {
    super(user, conn);
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class
                                                 .getName(), locale);

    // These must be set before validateInput runs, because it reads getRb() for its error texts
    // and getLocale() for option parsing.
    setLocale(locale);
    setRb(rb);

    CustomItemServiceContext ctx = new CustomItemServiceContext(getConn(),
                                                                locale, rb);

    try
    {
      // A nonzero code means option parsing failed and its messages are already on err, so it is
      // returned as-is without the delete-failure text. Checks that fail by throwing instead reach
      // the catch block and return 1.
      int retcode = validateInput(command, out, err);
      if (retcode != 0)
      {
        return retcode;
      }

      // The two-argument builder applies no defaults, so apart from the target type, the fixed
      // "metric" source type and the item name, every Item field is null.
      Item item = new ItemBuilder(m_targetType,
                                  "metric")
      .itemName(m_itemName).build();

      CustomItemService customItemService =
        CustomItemServiceFactory.getServiceInstance(item, ctx);

      customItemService.deleteChargebackItem(item);

      out.print(MessageUtil.getMessage(rb,
                                       "DELETE_ITEM_SUCCESS_MSG",
                                       this.m_itemName));
      out.print("\n");

    } catch (Exception e)
    {
      // The exception text comes first, then the localized failure message, and they are printed
      // with no separator between them.
      err.print(e.getMessage());
      err.print(MessageUtil
        .getMessage(rb, "DELETE_ITEM_FAILURE_MSG",
                    this.m_itemName));
      err.print("\n");
      return 1;
    }
    return 0;
  }

  /**
   * Returns 0 when every check passes and the parser's code when option parsing fails. Throws with
   * a localized message when the caller is not an admin or when the named item is not found for
   * the target type.
   */
  private int validateInput(Command command, PrintStream out, PrintStream err)
                                                                              throws Exception
  {
    // Authorization check
    if (!isCbaAdmin())
    {
      throw new Exception(MessageUtil.getMessage(getRb(), "ACCESS_PRIVILEGE_ERROR"));
    }
        
    // Gives "target_type=s,item_name=s": two string-valued options, with no defaults because the
    // map below is empty.
    String optionSpec = "target_type" + "=s," + "item_name"
                        + "=s";

    HashMap defaults = new HashMap();

    CommandOptions opt = new CommandOptions(optionSpec, defaults);

    int errCode = opt.readOptions(command.getOptions(), getLocale());

    // Parser messages are printed even when errCode is 0, so warnings still reach the user.
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (errCode != 0)
    {
      return errCode;
    }

    m_targetType = opt.getStringArg("target_type");
    m_itemName = opt.getStringArg("item_name");

    validateTargetType(m_targetType);

    if (!isItemExists(m_itemName, m_targetType))
    {
      // The argument joins name and type, e.g. item "cpu_cost" on type "host" gives
      // "cpu_cost(host)".
      throw new Exception(MessageUtil.getMessage(getRb(), 
                                                 "ITEM_NAME_NOT_EXISTS_ERROR",
                                                 m_itemName + "(" + m_targetType + ")"));
    }
    int retcode = 0;

    return (retcode);
  }
}
