package oracle.sysman.emSDK.topo;

import java.awt.Color;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Contains the constants used by and common to the Default Target Topology package.
 */
public final class TopoConstants
{
  ///////////////////////////////////////////////////////////////////////////////////
  // Static Fields
  ///////////////////////////////////////////////////////////////////////////////////
  public static final String TOPO_PAGE_TYPE = "topoPageType";
  /**
   * Key names used in model attributes. They are matched by exact string, so renaming one breaks
   * its producers and consumers.
   */
  public static final String MODEL_LABEL = "modelLabel";
  
  public static final String GUID = "GUID";
  public static final String TARGET_NAME = "targetName";
  public static final String TYPE_DISPLAY_NAME = "typeDisplayName";

  public static final String INTERNAL_ID = "id";
  public static final String HIGHLIGHTED = "highlighted";
  public static final String SELECTED = "selected";

  /**
   * Attribute categories start at 1, while visibility, command type and layout mode values start
   * at 0.
   */
  public static final int ATTR_CATEGORY_STATUS = 1;
  public static final int ATTR_CATEGORY_CONFIGURATION = 2;
  public static final int ATTR_CATEGORY_PERFORMANCE = 3;

  /**
   * Visibility codes; one attribute takes exactly one of these four values.
   */
  public static final int ATTR_VISIBLE = 0;
  public static final int ATTR_INVISIBLE = 1;
  public static final int ATTR_TOOLTIP_VISIBLE = 2;
  public static final int ATTR_DETAIL_VISIBLE = 3;

  /**
   * Command kinds, compared by value, so existing numbers must not be reused for a new kind.
   */
  public static final int SYSTEM_COMMAND_TYPE = 0;
  public static final int FRAMEWORK_COMMAND_TYPE = 1;
  public static final int URL_COMMAND_TYPE = 2;

  public static final String GRAPH_ID_NAME = "graphID";
  public static final String OBJECT_ID_NAME = "objectID";
  public static final String NAME = "name";
  public static final String OBJECT_TYPE_NAME = "objectType";
  public static final String TOOLTIP_NAME = "tooltip";


  /**
   * DOM event attribute names, in lowercase as HTML expects.
   */
  public static final String ON_MOUSE_OVER_NAME = "onmouseover";
  public static final String ON_MOUSE_DOWN_NAME = "onmousedown";

  /**
   * Constant used to denote the type of JazzNode in the visual representation.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String SOLID_LINK = "solidLink";

  /**
   * Constant used to denote the type of JazzNode in the visual representation.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String DASH_LINK = "dashLink";

  /**
   * Constant used to denote the type of JazzNode in the visual representation.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static final String HIGHLIGHT_LINK = "highlightLink";

  /**
   * Semi-transparent highlight: RGB (102, 153, 255) with alpha 128, so about half of what lies
   * beneath still shows through the highlight.
   */
  public static final Color HIGHLIGHT_COLOR = new Color(102, 153, 255, 128);

  /**
   * Private so that this holder of constants is never instantiated.
   */
  private TopoConstants()
  {
  }

  public static final float HIGHLIGHT_SIZE = 4;

  /**
   * Layout modes; the value is stored under LAYOUT_KEY in preferences, so renumbering would change
   * the meaning of saved layouts.
   */
  public static final int HIERARCHICAL_LAYOUT_MODE = 0;

  public static final int GRID_LAYOUT_MODE = 1;

  public static final int BUS_LAYOUT_MODE = 2;

  /**
   * Layout directions, stored under the LAYOUT_DIRECTION key.
   */
  public static final int LAYOUT_DIRECTION_TOP_DOWN = 0;

  public static final int LAYOUT_DIRECTION_LEFT_RIGHT = 1;

  /**
   * The string representing the ID used for the TOOLBAR_ITEM_NAME key for the ToolbarItem.
   */
  public static final String CHANGE_LAYOUT = "changeLayout";

  /**
   * The value tied to the TOOLBAR_ITEM_NAME key for the ToolbarItem.
   */
  public static final String LAYOUT = "layout";

  /**
   * The value tied to the ChangeLayout ToolbarItem.
   */
  public static final String LAYOUT_DIRECTION = "layoutDirection";

  /**
   * The margin used in the grid layout calculation.
   */
  public static final float GRID_CELL_MARGIN = 21;

  /**
   * The string representing the ID used for the handler that fires the refresh operation on nodes.
   */
  public static final String REFRESH = "refresh";

  /**
   * The string representing the ID used for the handler that fires the expand operation on nodes.
   */
  public static final String EXPAND = "expand";

  /**
   * The string representing the ID used for the handler that fires the collapse operation on nodes.
   */
  public static final String COLLAPSE = "collapse";

  /**
   * Decoration identifiers for the expand/collapse and status indicators on nodes.
   */
  public static final String EXPAND_COLLAPSE_DECORATION = "expandCollapseDecoration";

  public static final String STATUS_DECORATION = "statusDecoration";

  /**
   * The attribute name used to denote the tag name for the style of the components when serialized.
   */
  public static final String STYLE_ATTRIBUTE_NAME = "style";

  /**
   * The attribute name used to denote the tag name for the style of the connections or edges when serialized.
   */
  public static final String LINK_STYLE_ATTRIBUTE_NAME = "linkStyle";

  /**
   * Drill into serialization tags
   */
  public static final String ZOOM_LEVEL = "zl";

  /**
   * Short tags keep serialized state compact. ZOOM_LEVEL, PAN_X, PAN_Y and the tags that follow
   * must stay unique and stable, or state written earlier will no longer be read back.
   */
  public static final String PAN_X = "px";

  public static final String PAN_Y = "py";

  public static final String SELECTED_OBJECT_IDS = "sIDs";

  public static final String DRAG_AND_DROP_ENABLED = "dde";

  public static final String MULTIPLE_SELECTION_DETAILS_SUPPORTED = "msd";

  /**
   * Serialization tags for the x and y origin.
   */
  public static final String X0 = "x0";

  public static final String Y0 = "y0";

  /**
   * Each frame palette below is an alias of a SubGraph color, so the four colors of a group stay
   * in step with SubGraph and must be changed there, not here.
   */
  public static final Color HOST_FRAME_TITLE_TEXT_COLOR = SubGraph.DARK_TEAL_FRAME_TITLE_TEXT_COLOR;

  public static final Color HOST_FRAME_COLOR = SubGraph.DARK_TEAL_FRAME_COLOR;

  public static final Color HOST_FRAME_BG_START_COLOR = SubGraph.DARK_TEAL_FRAME_BG_START_COLOR;

  public static final Color HOST_FRAME_BG_END_COLOR = SubGraph.DARK_TEAL_FRAME_BG_END_COLOR;

  /**
   * The RED_GROUP palette takes its colors from the SubGraph dark blue set, not a red one; the
   * name does not describe the hue.
   */
  public static final Color RED_GROUP_FRAME_TITLE_TEXT_COLOR = SubGraph.DARK_BLUE_FRAME_TITLE_TEXT_COLOR;

  public static final Color RED_GROUP_FRAME_COLOR = SubGraph.DARK_BLUE_FRAME_COLOR;

  public static final Color RED_GROUP_FRAME_BG_START_COLOR = SubGraph.DARK_BLUE_FRAME_BG_START_COLOR;

  public static final Color RED_GROUP_FRAME_BG_END_COLOR = SubGraph.DARK_BLUE_FRAME_BG_END_COLOR;

  public static final Color CONFIG_GROUP_FRAME_TITLE_TEXT_COLOR = SubGraph.LIGHT_BROWN_FRAME_TITLE_TEXT_COLOR;

  public static final Color CONFIG_GROUP_FRAME_COLOR = SubGraph.LIGHT_BROWN_FRAME_COLOR;

  public static final Color CONFIG_GROUP_FRAME_BG_START_COLOR = SubGraph.LIGHT_BROWN_FRAME_BG_START_COLOR;

  public static final Color CONFIG_GROUP_FRAME_BG_END_COLOR = SubGraph.LIGHT_BROWN_FRAME_BG_END_COLOR;

  public static final Color GROUP_FRAME_TITLE_TEXT_COLOR = SubGraph.DARK_PURPLE_FRAME_TITLE_TEXT_COLOR;

  public static final Color GROUP_FRAME_COLOR = SubGraph.DARK_PURPLE_FRAME_COLOR;

  public static final Color GROUP_FRAME_BG_START_COLOR = SubGraph.DARK_PURPLE_FRAME_BG_START_COLOR;

  public static final Color GROUP_FRAME_BG_END_COLOR = SubGraph.DARK_PURPLE_FRAME_BG_END_COLOR;

  /**
   * The key used in preferences that maps to the current last used layout
   */
  public static final String LAYOUT_KEY = "layout";

  /**
   * The key used in preferences that maps to the current icon size
   */
  public static final String ICON_SIZE_KEY = "iconSize";

  /**
   * Control area sizes in pixels. The overview image (230) plus the zoom controls (20) fills the
   * 250 control width exactly.
   */
  public static final int CONTROL_AREA_WIDTH = 250;

  /**
   * A width of 0 hides the control area while keeping the same layout code path.
   */
  public static final int CONTROL_AREA_HIDE_WIDTH = 0;

  public static final int CONTROL_AREA_HEIGHT = 430;

  /**
   * The overview (150) takes up part of the 430 control area height.
   */
  public static final int OVERVIEW_AREA_HEIGHT = 150;

  public static final int OVERVIEW_IMAGE_AREA_WIDTH = 230;

  public static final int ZOOM_CONTROLS_AREA_WIDTH = 20;

}
