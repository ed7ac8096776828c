package oracle.sysman.emSDK.emCLI.verb;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.emCLI.Util;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Option;

/**
 * An extension of the remote verb. This could be used by any verb that needs the
 * input from a file, instead of as a command line argument. The command line
 * argument <code>{@link #IN_FILE_OPT}</code> needs to be specified by the verb
 * to use this feature.
 * 
 */
public class FileArgRemoteVerb extends RemoteVerb
{
  public static final String IN_FILE_OPT = "input_file";

  /**
   * @see oracle.sysman.emSDK.emCLI.Verb#execute(oracle.sysman.emSDK.emCLI.Command, java.io.PrintStream, java.io.PrintStream)
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // Input-file options are expanded before the remote call, so the server only sees the option
    // read from the file.
    int retValue = parseInputFromFile(command, err);
    if ( retValue != 0)
      return retValue;
    return super.execute(command, out, err);
  }
  /**
   * Parses the file input if any and replaces the input file option with
   * the option read from the file.
   * @param command command to be executed
   * @param err The error PrintStream
   * @return an integer giving return code value.
   */
  public int parseInputFromFile(Command command, PrintStream err)
  {
    ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(),command.getLocale());
    List options = command.getOptions();
    // A ListIterator is used so that set() can replace the option in place without changing the
    // list length.
    ListIterator lIter = options.listIterator();
    while (lIter.hasNext())
    {
      Option opt = (Option) lIter.next();
      String name = opt.getName();
      if (name != null && name.equals(IN_FILE_OPT))
      {
        try
        {
          // The option value is the path of the file; the file's content becomes the complete
          // replacement option.
          opt = Util.getCompleteOption(opt.getValue(), err, rb);
        }
        catch (FileNotFoundException e)
        {
          Logging.getLogger().log(Level.SEVERE, "", e);
          String msg = MessageUtil.getMessage(rb, "CLI-20060",
                                              e.getMessage());
          err.println(msg);
          // Distinct exit codes: 244 for a missing file, 245 for other I/O errors and 246 for
          // malformed content.
          return 244;
        }
        catch (IOException e)
        {
          Logging.getLogger().log(Level.SEVERE, "", e);
          String msg = MessageUtil.getMessage(rb, "CLI-20122",
                                              e.getMessage());
          err.println(msg);
          return 245;
        } catch (IndexOutOfBoundsException e)
        {	String msg = MessageUtil.getMessage(rb,
			"CLI-20059", e.getMessage());
		err.println(msg);
		return 246;
	}
        // A null result is taken to mean the helper already reported the problem, so only exit
        // code 223 is returned.
        if (opt == null)
        {
          return 223;
        }
        else
        {
          lIter.set(opt);
        }
      }
    }
    return 0;
  }
}
