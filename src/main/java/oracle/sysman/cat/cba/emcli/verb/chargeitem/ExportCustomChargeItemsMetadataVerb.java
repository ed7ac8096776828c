/*
 * Parses the export options, checks that the caller is a chargeback admin, then writes custom
 * charge item metadata to the named file. execute sets the locale and message bundle, then calls
 * validateInput, which stores the parsed options in the instance fields that execute reads
 * afterwards, so it must run before the export. With the system flag set, no export runs, nothing
 * is printed and 0 is returned.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.mds.chargeitem.ExportCustomChargeItemsMetadata;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command-line verb that writes custom charge item metadata to a file; admin only.
 */
public class ExportCustomChargeItemsMetadataVerb extends CustomItemVerb implements Verb
{

  private static final Logger s_log = Logger.getLogger(ExportCustomChargeItemsMetadataVerb.class);

  /**
   * These hold null or false until validateInput assigns them, so if the admin check throws, the
   * failure message receives a null file name.
   */
  private String              m_entityType;
  private String              m_fileName;
  private boolean             m_deactiveMetadata;
  private boolean             m_systemMetadata;

  public ExportCustomChargeItemsMetadataVerb(String user, Connection conn)
  {
    super(user, conn);
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    s_log.entering("ExportCustomChargeItemsMetadataVerb", "execute", new Object[0]);
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(),
                                                 command.getLocale());
    setLocale(locale);
    setRb(rb);

    try
    {
      // A nonzero code here is an option parse error; other validation problems throw.
      int retCode = validateInput(command, out, err);
      if (retCode != 0)
      {
        return retCode;
      }
      // Export User Metadata
      if (!m_systemMetadata)
      {
        // The deactive flag is passed through to the export.
        ExportCustomChargeItemsMetadata.exportChargeItems(getConn(),
          m_entityType,
          m_deactiveMetadata,
          m_fileName);

        // Reached only without the system flag, after exportChargeItems returned without throwing.
        out.print(MessageUtil.getMessage(rb,
                                         "EXPORT_CUSTOM_CHARGE_ITEMS_SUCCESS_MSG",
                                         m_fileName));
        out.print("\n");
      }

    } catch (Exception e)
    {
      // The full exception goes to the log, while the user sees the localized failure message
      // followed by the exception text on its own line.
      s_log.warning("Export Custom Charge Items got failed.", e);
      err.print(MessageUtil.getMessage(rb,
                                       "EXPORT_CUSTOM_CHARGE_ITEMS_FAILURE_MSG",
                                       m_fileName));
      err.print("\n" + e.getMessage());
      err.print("\n");
      // The return below skips the exit log at the end of the method, so this path logs it itself.
      s_log.exiting("ExportCustomChargeItemsMetadataVerb", "execute");
      return 1;
    }
    s_log.exiting("ExportCustomChargeItemsMetadataVerb", "execute");
    return 0;
  }

  /**
   * The admin check comes before option parsing, so a non-admin gets an exception whatever options
   * are given; a nonzero return is only the parser's error code.
   */
  private int validateInput(Command command, PrintStream out, PrintStream err)
                                                                              throws Exception
  {
    // Authorization check
    if (!isCbaAdmin())
    {
      throw new Exception(MessageUtil.getMessage(getRb(), "ACCESS_PRIVILEGE_ERROR"));
    }
        
    // create the options string
    String optionSpec = "entity_type" + "=s,"
                        + "file" + "=s,"
                        + "system" + "!,"
                        + "deactive"
                        + "!";

    HashMap defaults = new HashMap();
    CommandOptions opt = new CommandOptions(optionSpec, defaults);

    int errCode = opt.readOptions(command.getOptions(), getLocale());

    // Parser messages are printed before the error check, so warnings show even when parsing
    // succeeds.
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (errCode != 0)
    {
      return errCode;
    }

    // Entity type and file name are not checked here; they go to the export as given.
    this.m_entityType = opt
      .getStringArg("entity_type");

    this.m_fileName = opt.getStringArg("file");

    this.m_systemMetadata = opt
      .getBooleanArg("system");

    this.m_deactiveMetadata = opt
      .getBooleanArg("deactive");

    int retCode =
      0;

    return retCode;
  }

}
