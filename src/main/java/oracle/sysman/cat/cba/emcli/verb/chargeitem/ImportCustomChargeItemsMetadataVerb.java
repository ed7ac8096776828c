/*
 * Runs the CLI command that imports custom charge item metadata from a file, or only checks that
 * file against its XSD. execute sets the locale and bundle on the base class, then validateInput
 * checks for admin rights and reads the file, system and validate options into fields. If system
 * is off, validate chooses between an XSD check and a full import that uses the base class's
 * connection and user. If system is on, nothing is imported or checked and the command returns 0
 * without a message. Failures are logged, reported on err and return 1.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.cat.cba.mds.chargeitem.ImportCustomChargeItemsMetadata;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportCustomChargeItemsMetadataVerb extends CustomItemVerb implements Verb
{
  /**
   * Traces entry and exit of execute and logs each failure with its exception.
   */
  private static final Logger s_log = Logger
                                    .getLogger(ImportCustomChargeItemsMetadataVerb.class);

  /**
   * Set from the -system flag. When true, execute skips both the import and the validation.
   */
  private boolean             m_systemMetadata;                                                               
  private String              m_fileName;
  /**
   * Set from the -validate flag. It selects the XSD-only check over the import, and it also
   * selects which failure message is shown.
   */
  private boolean             m_validate;

  public ImportCustomChargeItemsMetadataVerb(String user, Connection conn)
  {
    super(user, conn);
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    s_log.entering("ImportCustomChargeItemsMetadataVerb", "execute", new Object[0]);
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(),
                                                 command.getLocale());
    setLocale(locale);
    setRb(rb);

    try
    {
      int retCode = validateInput(command, out, err);
      if (retCode != 0)
      {
        return retCode;
      }
      
      // Always true here, so both the import and the validation treat the file as XML metadata.
      Boolean isXmlFileMetadata = true;

      if (!m_systemMetadata)
      {
        if (!m_validate)
        {
          // The import goes through the base class's database connection and records the current
          // user.
          ImportCustomChargeItemsMetadata
            .importChargeItems(getConn(), 
                               m_fileName,
                               isXmlFileMetadata,
                               getUser());
          
          out.print(MessageUtil.getMessage(getRb(),
                                           "IMPORT_CUSTOM_CHARGE_ITEMS_SUCCESS_MSG",
                                           m_fileName));
        }
        else
        {
          // The validation reads only the file and uses no connection, so it changes nothing.
          ImportCustomChargeItemsMetadata
            .validateXmlWithXsd(m_fileName, isXmlFileMetadata);
          
          out.print(MessageUtil.getMessage(getRb(),
                                           "VALIDATE_CUSTOM_CHARGE_ITEMS_SUCCESS_MSG",
                                           m_fileName));
        }

        out.print("\n");
      }

    } catch (Exception ex)
    {
      s_log.warning("Import Custom Charge Items got failed.", ex);

      // The flag fields start false, so a failure thrown before they are read (such as the admin
      // check) is reported as an import failure.
      if (!m_validate)
        err.print(MessageUtil.getMessage(getRb(),
                                         "IMPORT_CUSTOM_CHARGE_ITEMS_FAILURE_MSG",
                                         m_fileName));
      else
        err.print(MessageUtil.getMessage(getRb(),
                                         "VALIDATE_CUSTOM_CHARGE_ITEMS_FAILURE_MSG",
                                         m_fileName));

      // The exception text goes on its own line below the localized failure message.
      err.print("\n" + ex.getMessage());
      err.print("\n");
      s_log.exiting("ImportCustomChargeItemsMetadataVerb", "execute");
      return 1;
    }
    // The exit trace is written on both the success path and the exception path.
    s_log.exiting("ImportCustomChargeItemsMetadataVerb", "execute");
    return 0;
  }

  private int validateInput(Command command, PrintStream out, PrintStream err)
                                                                              throws Exception
  {
    // Authorization check
    if (!isCbaAdmin())
    {
      throw new Exception(MessageUtil.getMessage(getRb(), "ACCESS_PRIVILEGE_ERROR"));
    }
        
    // Gives "file=s,system!,validate!": file takes a string value, and system and validate are
    // boolean flags read with getBooleanArg. The empty defaults map gives none of them a default.
    String optionSpec = "file" + "=s,"
                        + "system" + "!,"
                        + "validate" + "!";

    HashMap defaults = new HashMap();
    CommandOptions opt = new CommandOptions(optionSpec, defaults);

    int errCode = opt.readOptions(command.getOptions(), getLocale());

    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }

    if (errCode != 0)
    {
      return errCode;
    }

    // These fields are only valid after parsing succeeds, and execute reads them only after a zero
    // return from here.
    this.m_systemMetadata = opt
      .getBooleanArg("system");

    this.m_fileName = opt.getStringArg("file");

    this.m_validate = opt.getBooleanArg("validate");

    int retCode =
      0;

    return retCode;
  }  
}
