package oracle.sysman.emSDK.xml;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A handler of a MultiHandler: it claims the tags of the top elements that it reads, takes the
 * SAX events of each such element and of all that it holds, and hands out the objects it read.
 */
public abstract class HandlerImpl extends DefaultHandler
{
  private final List<String> m_tags = new ArrayList<String>();

  /** Claims the elements of the tag. */
  protected void addTag(String tag)
  {
    m_tags.add(tag);
  }

  public List<String> getTags()
  {
    return m_tags;
  }

  /** The objects read, by the tag of their element. */
  public abstract Hashtable getParsedObjects();
}
