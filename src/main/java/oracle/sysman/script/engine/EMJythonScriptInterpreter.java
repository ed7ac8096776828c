package oracle.sysman.script.engine;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyInteger;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

/**
 * The Jython interpreter behind the client's script mode (emcli @script.py args...).
 */
public class EMJythonScriptInterpreter extends PythonInterpreter
{
  private EMJythonScriptInterpreter()
  {
    super();
  }

  /**
   * @throws IllegalStateException if the Jython runtime cannot be started
   */
  public static EMJythonScriptInterpreter getInterpreter()
  {
    try
    {
      PySystemState.initialize();
      return new EMJythonScriptInterpreter();
    }
    catch (RuntimeException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Runs the script with sys.argv set to the script followed by args (null for none) and returns
   * its exit status: the code of sys.exit, 0 when it ends normally, 1 when it fails.
   */
  public int execfile(String script, String[] args)
  {
    PyList argv = new PyList();
    argv.append(new PyString(script));
    if (args != null)
    {
      for (String arg : args)
        argv.append(new PyString(arg));
    }
    getSystemState().argv = argv;
    try
    {
      execfile(script);
      return 0;
    }
    catch (PyException e)
    {
      if (e.match(Py.SystemExit))
      {
        PyObject code = e.value.__findattr__("code");
        if (code == null)
          code = e.value;
        if (code == Py.None)
          return 0;
        if (code instanceof PyInteger)
          return ((PyInteger) code).getValue();
        Py.println(code);
        return 1;
      }
      Py.printException(e);
      return 1;
    }
  }
}
