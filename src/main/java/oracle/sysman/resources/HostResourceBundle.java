package oracle.sysman.resources;

import java.util.ListResourceBundle;

/**
 * Message bundle of the host pages, looked up by key; the beacons page of a service names a
 * beacon host's operating system with it.
 */
public class HostResourceBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"OPERATING_SYSTEM", "Operating System"},
  };
}
