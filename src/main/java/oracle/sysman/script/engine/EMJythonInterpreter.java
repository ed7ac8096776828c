package oracle.sysman.script.engine;

import java.io.IOException;

import jline.console.ConsoleReader;

import org.python.core.PySystemState;
import org.python.util.InteractiveConsole;

/**
 * The Jython console behind the client's interactive mode; one per process.
 */
public class EMJythonInterpreter extends InteractiveConsole
{
  private static EMJythonInterpreter s_instance;

  private ConsoleReader m_consoleReader;

  private EMJythonInterpreter()
  {
    super();
  }

  /**
   * @throws IllegalStateException if the Jython runtime cannot be started
   */
  public static synchronized EMJythonInterpreter getInstance()
  {
    if (s_instance == null)
    {
      try
      {
        PySystemState.initialize();
        s_instance = new EMJythonInterpreter();
      }
      catch (RuntimeException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return s_instance;
  }

  /**
   * The line reader of the terminal, for prompts read while a script runs.
   */
  public synchronized ConsoleReader getConsoleReader() throws IOException
  {
    if (m_consoleReader == null)
      m_consoleReader = new ConsoleReader();
    return m_consoleReader;
  }
}
