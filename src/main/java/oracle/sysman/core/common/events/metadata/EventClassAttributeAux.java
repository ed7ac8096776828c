package oracle.sysman.core.common.events.metadata;

import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;

/**
 * How the console shows an attribute of an event class, as EventMetadataAux.properties lists it:
 * whether it is shown, and the link that its value opens, if any.
 */
public class EventClassAttributeAux
{
  private final String m_name;
  private final boolean m_shownInConsole;
  private final URLLink m_urlLink;

  public EventClassAttributeAux(String name, boolean shownInConsole, URLLink urlLink)
  {
    m_name = name;
    m_shownInConsole = shownInConsole;
    m_urlLink = urlLink;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isIsShownInConsole()
  {
    return m_shownInConsole;
  }

  public boolean isLinked()
  {
    return m_urlLink != null;
  }

  public URLLink getURLLink()
  {
    return m_urlLink;
  }
}
