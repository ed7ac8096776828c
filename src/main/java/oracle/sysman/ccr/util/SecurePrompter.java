package oracle.sysman.ccr.util;

import java.io.Console;
import java.io.IOException;

/**
 * Reads a secret answer to a prompt: from the console without echo, or, with no console
 * (input from a pipe or file), from the next line of standard input.
 */
public class SecurePrompter
{
  public static char[] readResponse(String strPrompt) throws IOException
  {
    Console console = System.console();
    if (console != null)
    {
      char[] response = console.readPassword("%s", strPrompt);
      return (response == null) ? new char[0] : response;
    }
    System.out.print(strPrompt);
    System.out.flush();
    StringBuffer sb = new StringBuffer();
    int c;
    while ((c = System.in.read()) != -1 && c != '\n')
    {
      if (c != '\r')
        sb.append((char) c);
    }
    char[] response = new char[sb.length()];
    sb.getChars(0, sb.length(), response, 0);
    return response;
  }
}
