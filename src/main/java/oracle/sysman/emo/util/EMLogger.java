package oracle.sysman.emo.util;

import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.log4j.Logger;

/**
 * Logger of the database utilities, on the server's log4j logger of the given name or class.
 */
public class EMLogger extends Log4jLogger implements HALogger
{
  public EMLogger(String name)
  {
    super(Logger.getLogger(name));
  }

  public EMLogger(Class<?> c)
  {
    this(c.getName());
  }
}
