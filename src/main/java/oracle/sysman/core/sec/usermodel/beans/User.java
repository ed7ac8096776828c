package oracle.sysman.core.sec.usermodel.beans;

/**
 * An EM user as the user pages list and select it: the user's name and description. Users sort
 * by name.
 */
public class User implements Comparable<User>
{
  private String m_userName;
  private String m_userDescription;

  public User(String userName)
  {
    m_userName = userName;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setUserDescription(String userDescription)
  {
    m_userDescription = userDescription;
  }

  public String getUserDescription()
  {
    return m_userDescription;
  }

  public int compareTo(User other)
  {
    return m_userName.compareTo(other.m_userName);
  }
}
