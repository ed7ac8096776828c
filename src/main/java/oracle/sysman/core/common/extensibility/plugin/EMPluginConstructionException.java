/*
 * Checked exception that EMPluginInt throws, with the JAXB error as its cause, when a plug-in
 * home's plugin.xml cannot be read; the constructors mirror those of Exception.
 */
package oracle.sysman.core.common.extensibility.plugin;

public class EMPluginConstructionException extends Exception
{
  private static final long serialVersionUID = 1L;

  public EMPluginConstructionException()
  {
    super();
  }

  public EMPluginConstructionException(String message)
  {
    super(message);
  }

  public EMPluginConstructionException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EMPluginConstructionException(Throwable cause)
  {
    super(cause);
  }
}
