package oracle.sysman.core.app.conf;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Definition for a UI context pane. The ContextPaneDef contains the configuration details in
 * support of the context pane environment in the UI. The context pane encompasses one or more
 * components necessary to display contextual information about a target. It encapsulates matters
 * of presentation, such as the location on the page between the tabs and content and the details of
 * its rendering or appearance such as collapsed versus expanded state, colors, icons, etc.
 */
public class ContextPaneDef
{

  private static Logger                    log                    =
                                                                    Logger
                                                                        .getLogger(ContextPaneDef.class);

  /** @deprecated */
  public final static String               ORIENTATION_TOP        = "top";

  public final static String               ORIENTATION_LEFT       = "left";

  /**
   * The id is fixed at construction and has no setter.
   */
  private String                           m_id                   = null;

  private boolean                          m_rendered             = false;

  private boolean                          m_collapsed            = false;

  /**
   * Height and width default to 200 until configured.
   */
  private int                              m_height               = 200;

  private int                              m_width                = 200;

  /**
   * Orientation is final and always left; the setter is a no-op, so any configured orientation is
   * ignored.
   */
  private final String                     m_orientation          = ORIENTATION_LEFT;
  
  /** @deprecated */
  private int                              m_miniPaneHeight       = 100;

  /** @deprecated */
  private String                           m_miniPanePageFragmentRef = null;

  /** @deprecated */
  private List<ContextPaneColumnDef> m_columnDefs           = new ArrayList<ContextPaneColumnDef> ();
  

  public ContextPaneDef(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  public void setCollapsed(boolean collapsed)
  {
    m_collapsed = collapsed;
  }

  public boolean isCollapsed()
  {
    return m_collapsed;
  }

  /** @deprecated */
  public void setHeight(int height)
  {
    m_height = height;
  }

  /** @deprecated */
  public int getHeight()
  {
    return m_height;
  }

  public void setRendered(boolean rendered)
  {
    m_rendered = rendered;
  }

  public boolean isRendered()
  {
    return m_rendered;
  }

  public void setWidth(int width)
  {
    m_width = width;
  }

  public int getWidth()
  {
    return m_width;
  }

  /** @deprecated */
  public void setOrientation(String orientation)
  {
  }

  /** @deprecated */
  public String getOrientation()
  {
    return m_orientation;
  }

  /**
   * The mini pane height setter and getter carry no deprecation marker, unlike the field they use.
   */
  public void setMiniPaneHeight(int h)
  {
    m_miniPaneHeight = h;
  }
  
  public int getMiniPaneHeight()
  {
    return m_miniPaneHeight;
  }

  /** @deprecated */
  public void setMiniPanePageFragmentRef(String ref)
  {
    m_miniPanePageFragmentRef = ref;
  }

  /** @deprecated */
  public String getMiniPanePageFragmentRef()
  {
    return m_miniPanePageFragmentRef;
  }

  /** @deprecated */
  public void setColumnDefs(List<ContextPaneColumnDef> columnDefs)
  {
    // The caller's list is stored by reference, so later changes to it show through getColumnDefs.
    m_columnDefs = columnDefs;
  }

  /** @deprecated */
  public List<ContextPaneColumnDef> getColumnDefs()
  {
    // The live list is returned, so callers can add or remove column definitions in place.
    return m_columnDefs;
  }
}
