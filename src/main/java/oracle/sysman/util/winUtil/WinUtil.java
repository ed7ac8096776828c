package oracle.sysman.util.winUtil;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;

/**
 * Console helpers of the command-line tools.
 */
public class WinUtil
{
  /**
   * Prints the prompt and reads one line without echo from the console. Without a console (input
   * redirected) the line is read from the given reader. Returns null at the end of the input.
   */
  public static String readPassword(String prompt, BufferedReader br) throws IOException
  {
    Console console = System.console();
    if (console != null)
    {
      char[] chars = console.readPassword("%s", prompt);
      return chars == null ? null : new String(chars);
    }
    System.out.println(prompt);
    return br.readLine();
  }
}
