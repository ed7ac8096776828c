package oracle.sysman.ccr.collector.install;

import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;

import oracle.sysman.ccr.common.MessageBundle;

/**
 * A command of the response file utility: the qualifiers of its command line, and the
 * console output and prompting that the commands share.
 */
abstract class ConfigResponseCommand
{
  static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.collector.install.ConfigResponse");

  static PrintStream Stdout = new PrintStream(System.out, true);
  static PrintStream Stderr = new PrintStream(System.err, true);

  /** Width that wrapped lines are kept within. */
  private static final int LINE_WIDTH = 80;

  private HashMap m_qualifiers = new HashMap();

  abstract void execute() throws ConfigCommandException;

  void setQualifiers(HashMap qualifiers)
  {
    m_qualifiers = qualifiers;
  }

  boolean qualifierSet(String qualifier)
  {
    return m_qualifiers.get(qualifier) != null;
  }

  String qualifierValue(String qualifier)
  {
    Object value = m_qualifiers.get(qualifier);
    return (value instanceof String) ? (String) value : null;
  }

  /**
   * The banner is shown unless -no_banner was given.
   */
  boolean displayBanner()
  {
    return !qualifierSet(ConfigResponse.SILENT_QUAL);
  }

  void displayLine(String line)
  {
    Stdout.println(line);
  }

  void displayWrappedLines()
  {
    Stdout.println();
  }

  /**
   * Prints the text, breaking its lines at spaces so that none is longer than the line width.
   */
  void displayWrappedLines(String text)
  {
    String[] lines = text.split("\n", -1);
    for (int i = 0; i < lines.length; i++)
    {
      String line = lines[i];
      while (line.length() > LINE_WIDTH)
      {
        int cut = line.lastIndexOf(' ', LINE_WIDTH);
        if (cut <= 0)
          cut = LINE_WIDTH;
        Stdout.println(line.substring(0, cut));
        line = line.substring(cut).trim();
      }
      Stdout.println(line);
    }
  }

  /**
   * Prints the prompt and reads the answer, a line of standard input without its end.
   *
   * @throws IOException when the input has ended
   */
  String promptForInput(String prompt) throws IOException
  {
    Stdout.print(prompt);
    Stdout.flush();
    StringBuffer sb = new StringBuffer();
    int c;
    while ((c = System.in.read()) != '\n')
    {
      if (c == -1)
      {
        if (sb.length() == 0)
          throw new IOException("End of input");
        break;
      }
      if (c != '\r')
        sb.append((char) c);
    }
    return sb.toString();
  }
}
