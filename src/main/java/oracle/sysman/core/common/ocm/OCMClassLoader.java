package oracle.sysman.core.common.ocm;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of the configuration collector's client jars, after its parent.
 */
public class OCMClassLoader extends URLClassLoader
{
  public OCMClassLoader(URL[] urls, ClassLoader parent)
  {
    super(urls, parent);
  }
}
