/*
 * Gathers every kind of UI definition into one object. View, target type, context pane, page
 * fragment, functional area, view group, template and resource collection definitions are held in
 * lists. Welcome page functional areas, headers and links, viewlet lists and three groups of login
 * information definitions are held in maps keyed by string. Each collection is created empty along
 * with the object, and each getter returns the collection itself, so callers fill or read the
 * configuration by changing those lists and maps in place. Only the view group list can be
 * replaced, through its setter.
 */
package oracle.sysman.core.app.conf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.conf.ViewDef;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Container class for the various kinds of definitions in the UI configuration such as page
 * fragment definitions, view definitions, target type definitions, context pane definitions and
 * functional area definitions.
 */
public class EMUIConfig 
{
  private static Logger                      log                    = Logger.getLogger(EMUIConfig.class);
  /**
   * Lists keep insertion order and allow duplicates, so two definitions with the same id can both
   * be present; nothing here enforces unique ids.
   */
  private List<ViewDef>                      m_viewDefs             = new ArrayList<ViewDef> ();
  private List<TargetTypeDef>                m_targetTypeDefs       =
                                                                        new ArrayList<TargetTypeDef> ();
  private List<ContextPaneDef>               m_contextPaneDefs      =
                                                                        new ArrayList<ContextPaneDef> ();
  private List<PageFragmentDef>              m_pageFragmentDefs     =
                                                                        new ArrayList<PageFragmentDef> ();
  private List<FunctionalAreaDef>            m_functionalAreaDefs   =
                                                                        new ArrayList<FunctionalAreaDef> ();
  private List<ViewGroupDef>                 m_viewGroupDefs        =
                                                                        new ArrayList<ViewGroupDef> ();
  private List<TemplateDef>                  m_templateDefs         =
                                                                        new ArrayList<TemplateDef> ();
  /**
   * Each map keeps one entry per key: putting a second definition under an existing key replaces
   * the first, and HashMap gives no iteration order.
   */
  private Map<String, WelPgFuncAreaDef>      m_welPgFuncAreaDefs    =
                                                                        new HashMap<String, WelPgFuncAreaDef>();
  /**
   * Each key maps to a whole list of viewlets rather than a single definition, so a caller must
   * put an inner list under the key before adding viewlets to it.
   */
  private Map<String, List<ViewletDef>>      m_viewletListDefs    =
                                                                        new HashMap<String, List<ViewletDef>>();
  /**
   * The three login information maps hold the same definition type but are separate, so an entry
   * stored in one is not visible through the others.
   */
  private Map<String, LoginInfoDef>        m_upgradeInfoDefs    =
                                                                        new HashMap<String, LoginInfoDef> ();
  private Map<String, LoginInfoDef>        m_emKeyFeaturesInfoDefs    =
                                                                        new HashMap<String, LoginInfoDef> ();
  private Map<String, LoginInfoDef>        m_didYouKnowInfoDefs    =
                                                                        new HashMap<String, LoginInfoDef> ();
  
  private List<ResourceCollectionDef>        m_resourceCollectionDefs =  new ArrayList<ResourceCollectionDef> ();
  private Map<String, WelPgHeaderDef>        m_welPgHeaderDefs    =
                                                                        new HashMap<String, WelPgHeaderDef>();
  private Map<String, WelPgLinkDef>        m_welPgLinkDefs    =
                                                                        new HashMap<String, WelPgLinkDef>();
  
  
  public List<ViewDef> getViewDefs()
  {
    return m_viewDefs;
  }

  public List<TargetTypeDef> getTargetTypeDefs()
  {
    return m_targetTypeDefs;
  }

  public List<PageFragmentDef> getPageFragmentDefs()
  {
    return m_pageFragmentDefs;
  }

  public List<FunctionalAreaDef> getFunctionalAreaDefs()
  {
    return m_functionalAreaDefs;
  }

  public List<ViewGroupDef> getViewGroupDefs()
  {
    return m_viewGroupDefs;
  }

  public List<ContextPaneDef> getContextPaneDefs()
  {
    return m_contextPaneDefs;
  }

  /**
   * Stores the passed reference rather than a copy, so later changes to that list show through the
   * getter; passing null makes getViewGroupDefs return null.
   */
  public void setViewGroupDefs(List<ViewGroupDef> viewGroupDefs)
  {
    m_viewGroupDefs = viewGroupDefs;
  }

  public List<TemplateDef> getTemplateDefs()
  {
    return m_templateDefs;
  }
  
  public Map<String, WelPgFuncAreaDef> getWelPgFuncAreaDefs()
  {
    return m_welPgFuncAreaDefs;
  }
  
  public Map<String, List<ViewletDef>> getViewletListDefs()
  {
    return m_viewletListDefs;
  }
  
  public Map<String, LoginInfoDef> getUpgradeInfoDefs()
  {
    return m_upgradeInfoDefs;
  }
  
  public Map<String, LoginInfoDef> getEMKeyFeaturesInfoDefs()
  {
    return m_emKeyFeaturesInfoDefs;
  }
  
  public Map<String, LoginInfoDef> getDidYouKnowInfoDefs()
  {
    return m_didYouKnowInfoDefs;
  }
  
  public List<ResourceCollectionDef> getResourceCollectionDefs ()
  {
    return m_resourceCollectionDefs;
  }  
  
  public Map<String, WelPgHeaderDef> getWelPgHeaderDefs()
  {
    return m_welPgHeaderDefs;
  }
  
  public Map<String, WelPgLinkDef> getWelPgLinkDefs()
  {
    return m_welPgLinkDefs;
  }
}
