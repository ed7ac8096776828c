/*
 * Holds one landing-page topic as read from its XML file. Everything but the parent link and the
 * child set is fixed by the constructor; LandingPageIntegration sets those two while it builds the
 * hierarchy. Equality and hashing use the topic ID alone, so two topics read from different files
 * but sharing an ID count as the same topic.
 */
package oracle.sysman.core.landing.uimodel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.landing.uimodel.LandingPageIntegration.LandingPageMenuItem;

public class LandingTopic
{
  private Message m_name;
  private Message m_instructions;
  private Message m_description;
  private EMURL m_videoURL;
  private EMURL m_documentationURL;
  private String m_helpID;
  private LandingPageMenuItem m_topicMenuItem;
  private LandingPageMenuItem m_targetMenuItem;
  private EMURL m_URL;
  /**
   * Labels for the topic's breadcrumb, running from the top-level menu down, or the URL's MenuItem
   * labels in document order.
   */
  private List<Message> m_urlMenu;
  private EMURL m_targetURL;
  /**
   * As built by LandingPageIntegration, its first entry is the target-menu prefix label.
   */
  private List<Message> m_targetMenu;
  private Set<Category> m_categories;
  /**
   * A HashSet relying on equals, so two children with the same topic ID are kept once.
   */
  private Set<LandingTopic> m_childTopics = new HashSet<LandingTopic>();
  private boolean m_isSetup;
  /**
   * The ID as read from XML; m_parentTopic is the resolved topic and stays null unless the parent
   * link checks pass.
   */
  private String m_parentTopicID;
  private String m_topicID;
  private LandingTopic m_parentTopic;
  private TargetPickerFilter m_pickerFitler;

  /**
   * Stores every argument as given, without copying the sets or lists.
   */
  public LandingTopic(Message name, 
                       Message description, 
                       Message instructions, 
                       EMURL videoURL, 
                       EMURL documentationURL, 
                       String helpID, 
                       LandingPageMenuItem topicMenuItem,
                       EMURL URL, 
                       List<Message> urlMenu, 
                       LandingPageMenuItem targetMenuItem, 
                       EMURL targetURL, 
                       List<Message> targetMenu, 
                       Set<Category> category, 
                       boolean isSetup, 
                       String topicID, 
                       String parentTopicID,
                       TargetPickerFilter pickerFilter)
  {
    m_name = name;
    m_description = description;
    m_instructions = instructions;
    m_videoURL = videoURL;
    m_documentationURL = documentationURL;
    m_helpID = helpID;
    m_topicMenuItem = topicMenuItem;
    m_targetMenuItem = targetMenuItem;
    m_URL = URL;
    m_urlMenu = urlMenu;
    m_targetURL = targetURL;
    m_targetMenu = targetMenu;
    m_categories = category;
    m_isSetup = isSetup;
    m_topicID = topicID;
    m_parentTopicID = parentTopicID;
    m_pickerFitler = pickerFilter;
  }

  public Message getName()
  {
    return m_name;
  }

  public String getParentTopicID()
  {
    return m_parentTopicID;
  }

  public String getTopicID()
  {
    return m_topicID;
  }

  public void setParentTopic(LandingTopic parentTopic)
  {
    m_parentTopic = parentTopic;
  }

  public LandingTopic getParentTopic()
  {
    return m_parentTopic;
  }

  public Message getDescription()
  {
    return m_description;
  }

  public EMURL getVideoURL()
  {
    return m_videoURL;
  }

  public EMURL getDocumentationURL()
  {
    return m_documentationURL;
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  public EMURL getURL()
  {
    return m_URL;
  }

  public LandingPageMenuItem getTopicMenu()
  {
    return m_topicMenuItem;
  }

  public LandingPageMenuItem getTargetMenuItem()
  {
    return m_targetMenuItem;
  }

  public EMURL getTargetURL()
  {
    return m_targetURL;
  }

  public Collection<Category> getCategories()
  {
    return m_categories;
  }

  public boolean isSetup()
  {
    return m_isSetup;
  }

  public List<Message> getUrlMenu()
  {
    return m_urlMenu;
  }

  public List<Message> getTargetMenu()
  {
    return m_targetMenu;
  }

  public Collection<LandingTopic> getChildTopics()
  {
    return m_childTopics;
  }

  public void addChild(LandingTopic child)
  {
    m_childTopics.add(child);
  }

  public Message getInstructions()
  {
    return m_instructions;
  }

  public TargetPickerFilter getPickerFilter()
  {
    return m_pickerFitler;
  }
  
  /**
   * Two topics are equal when their IDs match or both are null; no other field is compared.
   */
  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    // Check if the referenced object is of correct class type
    if (!(object instanceof LandingTopic)) {
      return false;
    }
    
    LandingTopic other = (LandingTopic)object;
    if (m_topicID == null ? other.m_topicID != null : !m_topicID.equals(other.m_topicID)) {
      return false;
    }
    return true;
  }

  /**
   * The hash is 37 plus the ID's hash, or just 37 for a null ID, which keeps it consistent with
   * equals.
   */
  @Override
  public int hashCode() {
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ((m_topicID == null) ? 0 : m_topicID.hashCode());
    return result;
  }
  
  @Override
  public String toString()
  {
    // Shows the category set, the topic ID and the parent ID, such as "[<categories>:t1
    // parent:p1]".
    return "[" + m_categories.toString() + ":" + m_topicID +" parent:" + m_parentTopicID+ "]";
  }


}
