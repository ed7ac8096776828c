package oracle.sysman.emInternalSDK.core.uifwk.model.favorites;

/**
 * A user's favorite in the console: a page, a target or a saved search, known by its name. It is
 * the user's, of a type (such as SAVED_SEARCH), with an id unique among the user's favorites of
 * that type; its context is what it opens (a saved search's query).
 */
public class Favorite
{
  private String m_name;
  private String m_username;
  private String m_type;
  private String m_id;
  private String m_context;

  public Favorite()
  {
  }

  public Favorite(String username, String type, String id)
  {
    m_username = username;
    m_type = type;
    m_id = id;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getUsername()
  {
    return m_username;
  }

  public String getType()
  {
    return m_type;
  }

  public String getId()
  {
    return m_id;
  }

  public String getContext()
  {
    return m_context;
  }

  public void setContext(String context)
  {
    m_context = context;
  }
}
