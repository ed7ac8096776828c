package oracle.sysman.emInternalSDK.core.uifwk.model.favorites;

/**
 * A user's favorite in the console: a page, a target or a saved search, known by its name.
 */
public class Favorite
{
  private String m_name;

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }
}
