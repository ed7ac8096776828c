/*
 * Lists the chargeback entity types as a table for a command-line verb. execute first calls
 * validateInput, which stores entityType, usageModeFlag and tpKey in instance fields. It then
 * passes the type and flag in a map to the chargeback service for LIST_CHARGEBACK_ENTITY_TYPES and
 * hands the returned list to print. print builds a table of type and display name, with a usage
 * mode column when asked, and writes it through a printer chosen from tpKey. An exception raised
 * in validation or in the service call is written to err and gives exit code 1, while an option
 * parse failure returns the parser's own code.
 */
package oracle.sysman.cat.cba.emcli.verb.entitytype;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.emcli.verb.common.AbstractVerb;
import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceFactory;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.EntityType;
import oracle.sysman.cat.cba.services.rsc.CbaServicesMsg;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.util.logging.Logger;

public class ListChargebackEntityTypesVerb extends AbstractVerb implements Verb
{
  /**
   * Stays null until validateInput reaches its end, and print uses it to pick the printer.
   */
  private TablePrinterKey tpKey = null;
  private CBAServiceContext m_context;

  /**
   * Holds the entity_type option value, or null when the option was omitted.
   */
  private String entityType;
  private String entityName;
  private boolean usageModeFlag;
  /**
   * Starts true and is cleared by execute only for a plain listing, so print gets two or three
   * columns.
   */
  private boolean usageModeColumn = true;

  private static final Logger s_log = Logger
      .getLogger(ListChargebackEntityTypesVerb.class);

  /**
   * The user and connection go to AbstractVerb, and execute reads them back through getUser and
   * getConnection for the service context.
   */
  public ListChargebackEntityTypesVerb(String user, Connection conn)
  {
    super(user, conn);
  }

  /**
   * Returns 0 when the table was printed, the option parser's nonzero code, or 1 when an exception
   * escapes validation, the service or table building.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    s_log.entering("ListChargebackEntityTypesVerb", "execute");

    Locale locale = command.getLocale();
    ResourceBundle resourceBundle = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(),
        command.getLocale());
    // The locale and CbaOMSSideMsg bundle are given to the base class before validateInput, which
    // reads its locale and error messages through getLocale and getResourceBundle.
    super.init(locale, resourceBundle);

    GenericInput input = new GenericInput();
    HashMap<String, Object> verbInput = new HashMap<String, Object>();

    // The service context gets its own CbaServicesMsg bundle, so service messages come from a
    // different bundle than the verb's own errors.
    CBAServiceContext ctx = new CBAServiceContext(getConnection(),
        getUser(), locale, ResourceBundle.getBundle(CbaServicesMsg.class.getName(),
        command.getLocale()));

    List<EntityType> entityTypes = null;

    try
    {
      int retcode = validateInput(command, out, err);
      if (retcode != 0)
      {
        return retcode;
      }

      verbInput.put("entity_type", entityType);
      // The boolean is autoboxed into the map, and entity_type is stored even when null.
      verbInput.put("usage_mode", usageModeFlag);

      input.setInput(verbInput);

      Constants.CBACommand com = Constants.CBACommand.LIST_CHARGEBACK_ENTITY_TYPES;

      CBAService chargebackEntityService = CBAServiceFactory.getServiceInstance(com, ctx);

      // The service result is cast to a list of EntityType. If the list were null, the loop in
      // print would throw, and the catch below would report it with code 1.
      entityTypes = (List<EntityType>) chargebackEntityService.execute(input);

      // The usage mode column is shown only when a type was named or --usage_mode was set. A plain
      // listing has one row per type with no usage modes.
      if ((entityType== null || entityType.isEmpty()) && usageModeFlag == false)
      {
        usageModeColumn = false;
      }

      // tpKey was set by validateInput, which has returned 0 by this point.
      print(usageModeColumn, entityTypes, out, err, resourceBundle, tpKey, command);

    }
    catch (Exception e)
    {
      // Only the exception message is shown to the user, followed by an extra blank line.
      s_log.fine("ListChargebackEntityTypesVerb fail : " + e.getMessage());
      err.println(e.getMessage());
      err.print("\n");
      s_log.exiting("ListChargebackEntityTypesVerb", "execute");
      return 1;
    }

    s_log.exiting("ListChargebackEntityTypesVerb", "execute");
    return 0;
  }

  /**
   * Returns the parser's code after printing its messages, throws for an empty entity_type or a
   * conflicting pair of options, and otherwise returns 0 with tpKey set.
   */
  private int validateInput(Command command, PrintStream out, PrintStream err)
                                                                   throws Exception
  {

    // The spec takes entity_type as a string value and usage_mode as a flag with no value.
    String optionSpec = "entity_type" + ":" + 's' + ","
        + "usage_mode" + '!';

    HashMap defaults = new HashMap();
    CommandOptions opt = new CommandOptions(optionSpec, defaults);
    // Parse problems are collected in opt. They are printed whether or not errCode is nonzero.
    int errCode = opt.readOptions(command.getOptions(), getLocale());

    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (errCode != 0)
    {
      return errCode;
    }

    entityType = opt.getStringArg("entity_type");
    // An entity_type given with an empty value is rejected, so a null entityType means the option
    // was omitted.
    if(entityType != null && entityType.isEmpty())
    {
      // The empty value is passed as the message argument for the ENTITY_TYPE_ERROR text.
      throw (new Exception(MessageUtil.getMessage(getResourceBundle(), "ENTITY_TYPE_ERROR",
          entityType)));
    }

    usageModeFlag = opt.getBooleanArg("usage_mode");
    // usage_mode and entity_type cannot be used together.
    if(usageModeFlag && entityType!=null) {
      throw (new Exception(MessageUtil.getMessage(getResourceBundle(), "OPTIONS_ERROR")));
    }

    ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), getLocale());
    ParseUtils pu = new ParseUtils(err, clirb);
    // The printer key comes from the fixed string "name:pretty" rather than from the command, so
    // the output format cannot be chosen by the caller.
    tpKey = pu
        .parseTablePrinterKey(
            false,
            "name:pretty");
    return 0;
  }

  /**
   * With usage false, each type gives one two-column row. With usage true, each supported usage
   * mode gives one three-column row that repeats the type and display name.
   */
  public void print(boolean usage, List<EntityType> entityTypes,
      PrintStream out, PrintStream err, ResourceBundle resourceBundle,
      TablePrinterKey tpKey, Command command)
  {

    TableView t = new TableView();
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_HEADER")));
    t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_DISPLAY_NAME_HEADER")));

    RowView r = new RowView();
    // Dashes match each header's length, for example a 4-character header gives "----". This row
    // is added as the first data row so it underlines the headers.
    r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_HEADER").length()+"s","").replace(" ","-")));
    r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle, "ENTITY_TYPE_DISPLAY_NAME_HEADER").length()+"s","").replace(" ","-")));
    // The third header and its dash cell are added together, so the header row and the underline
    // row keep the same width.
    if(usage)
    {
      t.addHeader(new ColumnHeader(MessageUtil.getMessage(resourceBundle, "USAGE_MODE_HEADER")));
      r.add(new CellView(String.format("%"+MessageUtil.getMessage(resourceBundle, "USAGE_MODE_HEADER").length()+"s","").replace(" ","-")));
    }
    t.addRow(r);

    for (EntityType entityType : entityTypes)
    {
      if(usage)
      {
        // One row is written for each supported usage mode, so a type with no modes prints no row
        // at all.
        List l=entityType.getSupportedUsageModes();
        Iterator<String> it= l.iterator();
        while(it.hasNext())
        {
          r = new RowView();
          r.add(new CellView(entityType.getEntityType()));
          r.add(new CellView(entityType.getEntityTypeDisplayName()));
          r.add(new CellView(it.next()));
          t.addRow(r);
        }
      }
      else
      {
        r = new RowView();
        r.add(new CellView(entityType.getEntityType()));
        r.add(new CellView(entityType.getEntityTypeDisplayName()));
        t.addRow(r);
      }
    }

    // The printer is chosen from the key parsed in validateInput.
    TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);

    try
    {
      // Pretty output is normalized to a width of 180 characters.
      if (tp instanceof PrettyTablePrinter)
      {
        ((PrettyTablePrinter) tp).setNormalizeToWidth(180);
      }
      tp.printTableString(t, out, command);
    }
    catch (Exception e)
    {
      // A printing failure is reported here without a newline, and execute still returns 0 because
      // it is not rethrown.
      err.print(e.getMessage());
    }

  }

}
