// Stand-in for the globalization kit's TransX loader factory (see DLFLoader).
package oracle.i18n.dlf;

public class Loader
{
  private Loader()
  {
  }

  public static DLFLoader getLoader()
  {
    return new DLFLoader();
  }
}
