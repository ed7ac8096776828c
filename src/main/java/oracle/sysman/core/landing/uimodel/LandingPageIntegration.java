/*
 * Builds the landing-page topic model once at startup. The four named top-level menus from
 * XMLMenuManager are walked first into m_allMenuItems, an id-to-wrapper map that lets a topic's
 * MenuID or TargetMenuID be turned into a breadcrumb of labels. Each XML file under the landing
 * config folder is then parsed with the bundled schema attached and turned into a LandingTopic,
 * keyed by its topic ID. Once every file is read, child topics are linked to their parents. The
 * remaining top-level topics are grouped per category into separate setup and routine maps, which
 * the two getters serve.
 */
package oracle.sysman.core.landing.uimodel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.uifwk.pojo.util.MultiMap;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMBaseMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMOpenSubmenuMenuItem;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LandingPageIntegration
{
  private static Logger s_log = Logger.getLogger(LandingPageIntegration.class);
  
  /**
   * Resource bundle for the label that is prepended to every target menu breadcrumb.
   */
  private static final String LANDING_PAGE_BUNDLE = "oracle.sysman.core.landing.ui.CoreLandingUiMsg"; 
  
  /**
   * Folder whose .xml resources are each read as one topic.
   */
  private static final String WAR_LANDINGINTG_PATH = "/WEB-INF/config/landing/";
  /**
   * Classpath path of the schema attached to the parser for every topic file.
   */
  private static final String XSD_FILEPATH = "/oracle/sysman/core/landing/uimodel/landingTopic.xsd";

  /**
   * Hold only top-level topics per category once loading ends; children are reached through
   * getChildTopics. reifyTopicHierarchy replaces both maps wholesale rather than adding to them.
   */
  private MultiMap<Category, LandingTopic> m_routineTopicsByCategory = SDKUtil.newMultiMap();
  private MultiMap<Category, LandingTopic> m_setupTopicsByCategory = SDKUtil.newMultiMap();

  /**
   * Every menu and menu item reachable from the top-level menus, keyed by its menu id; a later
   * entry with the same id replaces an earlier one.
   */
  private Map<String, LandingPageMenuItem> m_allMenuItems = new HashMap<String, LandingPageMenuItem>();

  /**
   * Runs once after injection. When no topic files are found it returns early and both category
   * maps stay empty.
   */
  @PostConstruct
  public void loadLandingPageData()
  {
   // Each topic path from ConfigManager is opened through the servlet context.
   ServletContext context = AdfUtil.servletContext();
    String[] allFiles = getLandingTopicXmlFiles();
    if (allFiles == null) {
      s_log.warning("no landing page XML files found", new Object[0]);
      return;
    }

    try {
      // Must come before any topic is parsed, because MenuID and TargetMenuID lookups read
      // m_allMenuItems.
      readMenus(); // load up all the menus.
      DocumentBuilder dBuilder = initializeDocumentBuilder();
      
      // Keyed by topic ID; a later file with the same ID replaces the earlier topic, and the
      // replaced one is what gets logged.
      Map<String, LandingTopic> idsToTopics = new HashMap<String, LandingTopic>();

      for (String file : allFiles) {
        try (InputStream is = context.getResourceAsStream(file)) {
          if (is == null) {
            s_log.warning("couldn't get inputstream for " + file, new Object[0]);
            continue;
          }
          
          // One builder is reused for all files, so it is reset before each parse.
          dBuilder.reset();
          Document doc = dBuilder.parse(is);

          LandingTopic topic = readTopicXML(doc);
          LandingTopic dup = idsToTopics.put(topic.getTopicID(), topic);
          if (dup != null) {
            s_log.warning("duplicate topic ID: " + dup, new Object[0]);
          }
        } catch (SAXException | ParserConfigurationException | IOException e) {
          s_log.warning("couldn't read inputstream for " + file, e);
        } catch (Exception e) {
          s_log.warning("error reading " + file, e);
        }
      }

      // Runs only after every file is read, since a topic's parent may come from a later file.
      reifyTopicHierarchy(idsToTopics);

    } catch (ParserConfigurationException | SAXException e) {
      s_log.warning("couldn't initialize DOM for landing page", e);
    }
  }

  public Collection<LandingTopic> getSetupTopicsFor(Category category)
  {
    return m_setupTopicsByCategory.get(category);
  }

  public Collection<LandingTopic> getRoutineTopicsFor(Category category)
  {
    return m_routineTopicsByCategory.get(category);
  }

  private String[] getLandingTopicXmlFiles()
  {
    ConfigManager cm = ConfigManager.getInstance();
    String[] landingFiles = cm.getResourceFiles(WAR_LANDINGINTG_PATH, ".xml");

    return landingFiles;
  }

  /**
   * Turns one parsed topic document into a LandingTopic. URL takes precedence over URLandParams
   * and TargetURL over TargetURLandParams, and a MenuID replaces any breadcrumb taken from the
   * URL's MenuItem list.
   */
  private LandingTopic readTopicXML(Document doc) throws ParserConfigurationException, SAXException, IOException
  {
    doc.getDocumentElement().normalize();

    String isSetupStr = doc.getDocumentElement().getAttribute("isSetup");
    // Boolean.valueOf is true only for "true" in any letter case; a missing attribute comes back
    // as an empty string and so means a routine topic.
    boolean isSetup = Boolean.valueOf(isSetupStr);

    String topicID = doc.getDocumentElement().getAttribute("topicID");
    Element docElement = doc.getDocumentElement();

    Element node = getOneElement(docElement, "Name");
    Message topicName = readL10nString(node);

    node = getOneElement(docElement, "Description");
    Message description = readL10nString(node);

    node = getOneElement(docElement, "VideoURL");
    // VideoURL and DocumentationURL may be absent; readURL then returns an empty EMURL rather than
    // null.
    EMURL videoURL = readURL(node);

    node = getOneElement(docElement, "DocumentationURL");
    EMURL docURL = readURL(node);

    String helpID = null;
    node = getOneElement(docElement, "HelpID");
    if (node != null) {
      helpID = node.getTextContent();
    }

    EMURL topicURL = null;
    List<Message> topicMenu = null;

    node = getOneElement(docElement, "URL");
    if (node == null) {
      node = getOneElement(docElement, "URLandParams");
    }
    if (node != null) {
      topicURL = readURL(node);
      // The breadcrumb is the MenuItem elements nested in the URL element, in document order.
      topicMenu = readMenus(node);
    }

    LandingPageMenuItem topicMenuItem = null;
    node = getOneElement(docElement, "MenuID");
    if (node != null) {
      // An unknown menu ID yields a null item, and scrapeMenus then returns an empty list.
      topicMenuItem = getLandingMenuItem(node);
      topicMenu = scrapeMenus(topicMenuItem);
    }

    List<Message> targetMenu = null;
    LandingPageMenuItem targetMenuItem = null;
    node = getOneElement(docElement, "TargetMenuID");
    if (node != null) {
      targetMenuItem = getLandingMenuItem(node);
      // Even when the ID is unknown the list gets the prefix label below, so targetMenu is
      // non-null and TargetURL is not read.
      targetMenu = scrapeMenus(targetMenuItem);
      targetMenu.add(0, new Message(LANDING_PAGE_BUNDLE,"TARGET_MENU_ITEM"));
    }

    EMURL targetURL = null;
    // A target URL is only considered when no TargetMenuID was given.
    if (targetMenu == null) {
      node = getOneElement(docElement, "TargetURL");
      if (node == null) {
        node = getOneElement(docElement, "TargetURLandParams");
      }
      if (node != null) {
        targetURL = readURL(node);
        targetMenu = readMenus(node);
        targetMenu.add(0, new Message(LANDING_PAGE_BUNDLE,"TARGET_MENU_ITEM"));
      }
    }

    // Unlike the other optional values, missing instructions give an empty message rather than
    // null.
    Message instructions = Message.EMPTY_MESSAGE;
    node = getOneElement(docElement, "Instructions");
    if (node != null) {
      instructions = readL10nString(node);
    }

    // Always non-null; with no TargetFilter element it carries no included target types.
    TargetPickerFilter targetPickerFilter = new TargetPickerFilter();
    node = getOneElement(docElement, "TargetFilter");
    if (node != null) {
      readFilters(targetPickerFilter, node);
    }

    // Every Category element counts; repeated names collapse into one set entry.
    Set<Category> categories = getCategories(docElement, "Category");

    String parentTopicID = null;
    node = getOneElement(docElement, "ParentTopic");
    if (node != null) {
      parentTopicID = node.getTextContent();
    }


    LandingTopic landingTopic = new LandingTopic(topicName,
                         description,
                         instructions,
                         videoURL,
                         docURL,
                         helpID,
                         topicMenuItem,
                         topicURL,
                         topicMenu,
                         targetMenuItem,
                         targetURL,
                         targetMenu,
                         categories, 
                         isSetup,
                         topicID,
                         parentTopicID,
                         targetPickerFilter);
    return landingTopic;
  }

  /**
   * Builds a namespace-aware parser with secure processing enabled and the topic schema attached,
   * so every later parse with it is checked against that schema.
   */
  private DocumentBuilder initializeDocumentBuilder() throws SAXException, ParserConfigurationException
  {
    DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
    domFactory.setNamespaceAware(true); // never forget this!
    // restrict access to external entities and DTDs
    domFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    
    SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

    // The schema is loaded from the classpath through the thread's context class loader; the
    // stream is closed once newSchema has read it.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try (InputStream xsdStream = cl.getResourceAsStream(XSD_FILEPATH)) {
      if (xsdStream == null) {
        s_log.warning("couldn't find schema landing.xsd as stream", new Object[0]);
      }
      domFactory.setSchema(sf.newSchema(new Source[] { new StreamSource(xsdStream) }));
    } catch (IOException e) {
      s_log.warning("couldn't close schema stream", e);
    }

    DocumentBuilder dBuilder = domFactory.newDocumentBuilder();
    return dBuilder;
  }

  /**
   * Turns an element into a Message whose key is the element text. The bundle name is read only
   * when the element has exactly one attribute; with none or several, the Message gets a null
   * bundle.
   */
  private Message readL10nString(Element node)
  {
    String bundleKey = node.getTextContent();
    NamedNodeMap attributes = node.getAttributes();

    String bundleName = null;
    if (attributes.getLength() == 1) {
      bundleName = attributes.getNamedItem("bundle").getTextContent();
    }

    return new Message(bundleName, bundleKey);
  }

  /**
   * Searches all descendants, not only direct children. A count other than one is only logged:
   * with several matches the first in document order is returned, and with none item(0) gives
   * null, which is why callers test for null.
   */
  private Element getOneElement(Element doc, String elementName)
  {
    NodeList nList = doc.getElementsByTagName(elementName);
    
    if (nList.getLength() != 1 ) {
      s_log.warning("must be one and only one " + elementName + " element", new Object[0]);
    }
    
    Element node = (Element)nList.item(0);
    return node;
  }

  /**
   * Category.valueOf throws for any text that is not a Category constant name; the exception
   * reaches the per-file catch in loadLandingPageData.
   */
  private Set<Category> getCategories(Element doc, String elementName)
  {
    NodeList nList = doc.getElementsByTagName(elementName);
    Set<Category> categories = new HashSet<Category>();

    for (int n=0;n<nList.getLength(); n++) {
      Element node = (Element)nList.item(n);
      categories.add(Category.valueOf(node.getTextContent()));
    }
    
    return categories;
  }

  /**
   * Builds an EMURL from the url and action attributes plus nested parameter elements; a null
   * element gives an empty EMURL.
   */
  private EMURL readURL(Element node)
  {
    EMURL emurl = new EMURL();
    if (node == null) {
      return emurl;
    }

    NamedNodeMap attributes = node.getAttributes();
    Node urlNode = attributes.getNamedItem("url");
    if ( urlNode != null) {
      emurl.setUrl(urlNode.getTextContent());
    }

    Node actionNode = attributes.getNamedItem("action");
    if (actionNode != null) {
      emurl.setAction(actionNode.getTextContent());
    }

    Element targetTypeParam = getOneElement(node, "TargetTypeParam");
    Element targetNameParam = getOneElement(node, "TargetNameParam");
    // Target name and type parameters are set only as a pair; if just one is present it is logged
    // and neither is set.
    if (( targetTypeParam == null  && targetNameParam != null) || 
        (targetTypeParam != null && targetNameParam == null)) {
      s_log.warning("TargetNameParam and TargetTypeParam must be defined together", new Object[0]);
    } else if ((targetTypeParam != null) && (targetNameParam != null)) {
      emurl.setTargetNameParam(targetNameParam.getTextContent());
      emurl.setTargetTypeParam(targetTypeParam.getTextContent());
    }
    
    NodeList nList = node.getElementsByTagName("Param");
    for(int n=0; n<nList.getLength(); n++) {
      Element paramNode = (Element)nList.item(n);
      String paramValue = paramNode.getTextContent();
      String paramName = paramNode.getAttribute("name");
      // An incomplete parameter is logged but still added as given.
      if (paramValue == null || paramName == null || paramName.isEmpty()) {
        s_log.warning("parameter for URL is incomplete", new Object[0]);
      }
      emurl.addELParam(paramName, paramValue);
    }
    return emurl;
  }

  /**
   * Adds the text of each IncludeTarget element below node as a target type to include.
   */
  private void readFilters(TargetPickerFilter targetFilter, Element node )
  {
    NodeList nList = node.getElementsByTagName("IncludeTarget");
    for(int n=0; n<nList.getLength(); n++) {
      Element param = (Element)nList.item(n);
      String targetType = param.getTextContent();
      targetFilter.addIncludeTarget(targetType);
    }
  }

  /**
   * Looks the element text up in m_allMenuItems; an ID not met while walking the menus gives null.
   */
  private LandingPageMenuItem getLandingMenuItem(Element node)
  {
    LandingPageMenuItem menuItem = null;
    String menuID = node.getTextContent();
    if (menuID != null) {
      menuItem = m_allMenuItems.get(menuID);
    }

    return menuItem;
  }

  /**
   * Reads every MenuItem element below node, in document order, as a Message label.
   */
  private List<Message> readMenus(Element node)
  {
    List<Message> menuItems = new ArrayList<Message>();
    NodeList nList = node.getElementsByTagName("MenuItem");
    for(int n=0; n<nList.getLength(); n++) {
      menuItems.add(readMenu((Element)nList.item(n)));
    }
    return menuItems;
  }

  private Message readMenu(Element element)
  {
    Message menuItem = readL10nString(element);
    return menuItem;
  }

  /**
   * Only these four top-level menus are walked, so a MenuID or TargetMenuID outside them cannot be
   * resolved.
   */
  private void readMenus()
  {
    String [] topLevelMenus = new String[] { "grid", "file", "targets", "pref" };
    
    for (String menuName : topLevelMenus) {
      readToplevelMenu(menuName);
    }
    
  }
  
  /**
   * A top-level menu is registered under its own id and then its whole subtree through mapMenuIds.
   * A menu that XMLMenuManager does not return is logged at fine level and skipped.
   */
  private void readToplevelMenu(String menuName)
  {
    XMLMenuManager xmlMM = XMLMenuManager.getInstance();
    EMMenu targetsMenu = xmlMM.getEMMenu(menuName);
    if (targetsMenu != null) {
      LandingPageMenuItem elpMenu = new LandingPageMenuItem(targetsMenu);
      m_allMenuItems.put(targetsMenu.getId(), elpMenu);
      mapMenuIds(elpMenu);
    } else {
      s_log.fine("couldn't find top level menu: " + menuName);
    }
  }

  /**
   * Walks up the parent chain, inserting each label at the front, so the list runs from the
   * top-level menu down to the item. For item X in submenu S of the targets menu this gives
   * [targets, S, X]; a null item gives an empty list.
   */
  private List<Message> scrapeMenus(LandingPageMenuItem topicMenuItem)
  {
    List<Message> menus = new ArrayList<Message>();
    for (LandingPageMenuItem mi = topicMenuItem; mi != null; mi = mi.getParent()) {
      menus.add(0, mi.getMessage());
    }
    return menus;
  }

  /**
   * Splits topics into setup and routine by their flag, listing a topic under each of its
   * categories, then builds the hierarchy separately for each column.
   */
  private void reifyTopicHierarchy(Map<String,LandingTopic> idsToTopics)
  {
    Collection<LandingTopic> topics = idsToTopics.values();
    
    MultiMap<Category, LandingTopic> setupTopicsByCategory = SDKUtil.newMultiMap();
    MultiMap<Category, LandingTopic> routineTopicsByCategory  = SDKUtil.newMultiMap();
    
    for (LandingTopic topic : topics ) {
      if (topic.isSetup()) {
        for(Category category : topic.getCategories()) {
          setupTopicsByCategory.put(category, topic);
        }
      } else {
        for(Category category : topic.getCategories()) {
          routineTopicsByCategory.put(category, topic);
        }
      }
    }
    
    // now we have all the categories with their topics
    m_setupTopicsByCategory = createHierachy(idsToTopics, setupTopicsByCategory);
    m_routineTopicsByCategory = createHierachy(idsToTopics, routineTopicsByCategory);
  }

  /**
   * For each category, a copy of its topics is filtered: topics that link to a valid parent are
   * removed, and whatever is left becomes that category's top level. For example, with P and C
   * both routine and in category A, and C naming P as parent, C is added as P's child and A's top
   * level is {P}.
   */
  private MultiMap<Category, LandingTopic> createHierachy(Map<String, LandingTopic> idsToTopics, MultiMap<Category, LandingTopic> topicsByCategory)
  {
    MultiMap<Category, LandingTopic> toplevelTopics = SDKUtil.newMultiMap();
    
    for (Category cat : topicsByCategory.keySet()) {
      // Works on a copy so removing linked children leaves topicsByCategory unchanged.
      Set<LandingTopic> topicsInCategory = new HashSet<LandingTopic>(topicsByCategory.get(cat));
      for (Iterator<LandingTopic> i = topicsInCategory.iterator(); i.hasNext(); ) {
        LandingTopic topic = i.next();
        LandingTopic parent = topic.getParentTopic();
        // A topic in several categories is visited once per category. If an earlier category
        // already linked it, it is skipped here and left out of this category's top level when
        // its parent is also in this category.
        if (parent != null ) {
          s_log.warning("shouldn't happen, two parents for a child topic, children should have been removed", new Object[0]); 
          if (parent.getCategories().contains(cat)) {
            i.remove();
          }
          continue;
        }
        // A linked child is reachable only through its parent, so it is dropped from the top
        // level.
        if (linkChildAndParentTopic(idsToTopics, topic, cat)){
          i.remove(); // we clear the children out, so we don't get them in the map multiple times for diff parents.
        }
      }
      
      for (LandingTopic topic : topicsInCategory) {
        toplevelTopics.put(cat, topic);
      }
    }
    return toplevelTopics;
  }

  /**
   * Links a topic to its parent only when the parent ID is set, the parent was loaded, the parent
   * is in the same category and both share the same setup flag; returns true only when it links.
   */
  private boolean linkChildAndParentTopic(Map<String, LandingTopic> idsToTopics, LandingTopic topic, Category cat)
  {
    String parentTopicID = topic.getParentTopicID();
    if (parentTopicID == null ) {
      return false;
    }
    
    LandingTopic parent = idsToTopics.get(parentTopicID);
    if (parent == null) {
      s_log.warning("topic " + topic + " references parent, " +parentTopicID +"  that doesn't exist.", new Object[0]);
      return false;
    }
    if (!parent.getCategories().contains(cat)) {
      s_log.warning("topic " + topic + " has parent that isn't in the same category." , new Object[0]);
      return false;
    }
    if (parent.isSetup() != topic.isSetup()) {
      s_log.warning("topic " + topic + " has parent that isn't in the same setup/routine column." , new Object[0]);
      return false;
    }

    topic.setParentTopic(parent);
    parent.addChild(topic);
    return true;
  }
  
  /**
   * Wraps a node of the menu tree: either a top-level EMMenu with no parent, or an EMBaseMenuItem
   * together with its parent wrapper, so breadcrumbs can be built by walking upward. As an inner
   * class, each instance is tied to the enclosing LandingPageIntegration.
   */
  public class LandingPageMenuItem
  {
    private LandingPageMenuItem m_parentMenu;
    private EMBaseMenuItem m_emMenuItem;
    private EMMenu m_emMenu;
    private Message m_menuLabel;

    private LandingPageMenuItem(EMMenu topLevelMenu)
    {
      m_emMenu = topLevelMenu;
    }

    private LandingPageMenuItem(LandingPageMenuItem parent, EMBaseMenuItem emMenuItem)
    {
      m_parentMenu = parent;
      m_emMenuItem = emMenuItem;
    }

    public LandingPageMenuItem getParent()
    {
      return m_parentMenu;
    }

    /**
     * The label is computed on first call and cached: a command item uses its command's bundle and
     * key, a submenu item its menu's, and a top-level menu its plain label when it has one, else
     * its bundle and key. If no case matches the result is null and is computed again on the next
     * call.
     */
    public Message getMessage()
    {
      if (m_menuLabel == null) {
        Message message = null;
        if (m_emMenuItem instanceof EMMenuItem) {
          EMMenuCommand cmd = ((EMMenuItem)m_emMenuItem).getMenuCommand();
          message = new Message(cmd.getLabelBaseRB(), cmd.getLabelRBKey());
        } else if (m_emMenuItem instanceof EMOpenSubmenuMenuItem) {
          EMMenu menu = ((EMOpenSubmenuMenuItem)m_emMenuItem).getMenu();
          message = new Message(menu.getLabelBaseRB(), menu.getLabelRBKey());
        } else if (m_emMenu != null) {
          String nonI18NLabel = m_emMenu.getLabel();
          if (nonI18NLabel != null) {
            message = new Message(nonI18NLabel);
          } else {
            message =  new Message(m_emMenu.getLabelBaseRB(), m_emMenu.getLabelRBKey());
          }
        }
        m_menuLabel = message;
      }
      
      return m_menuLabel;
    }

    /**
     * Gives a command id only for a command menu item that has a command; other nodes give null.
     */
    public String getCmdId()
    {
      if (!(m_emMenuItem instanceof EMMenuItem)) {
        return null;
      }
      
      EMMenuItem mi = (EMMenuItem)m_emMenuItem;
      EMMenuCommand command = mi.getMenuCommand();

      if (command == null) {
        return null;
      }

      return command.getId();
    }

    private List<EMBaseMenuItem> cast(List list)
    {
      return (List<EMBaseMenuItem>) list;
    }

    /**
     * A top-level menu and a submenu item give their menu's items; a plain command item gives an
     * empty list, which ends the recursion in mapMenuIds.
     */
    List<EMBaseMenuItem> getChildren()
    {
      List<EMBaseMenuItem> children = Collections.emptyList();
      assert (m_emMenu == null && m_emMenuItem != null) || (m_emMenu != null && m_emMenuItem == null) : "either emMenu or emMenuItem should be null";

      if (m_emMenu != null) {
        m_emMenu.getMenuItems();
        children = cast(m_emMenu.getMenuItems());
      } else if (m_emMenuItem instanceof EMOpenSubmenuMenuItem) {
        children = cast(((EMOpenSubmenuMenuItem)m_emMenuItem).getMenu().getMenuItems());
      }

      return children;
    }
  }

  /**
   * Registers every item below parentMenu depth-first, each wrapped with its parent so scrapeMenus
   * can walk back up; it recurses only into items that have children.
   */
  private void mapMenuIds(LandingPageMenuItem parentMenu)
  {
    for (EMBaseMenuItem menuItem : parentMenu.getChildren()) {
      LandingPageMenuItem newItem = new LandingPageMenuItem(parentMenu, menuItem);
      m_allMenuItems.put(menuItem.getId(), newItem);

      if (!newItem.getChildren().isEmpty()) {
        mapMenuIds(newItem);
      }
    }
  }
}
