/*
 * Builds the per-user model behind the home page from definitions held by ApplicationManager. The
 * constructor keeps only permitted functional areas, in a fixed priority order, and copies header
 * and link definitions, filling each copy with text localized for the client locale. The user's
 * saved EM_HOME_PAGE favorite, or the welcome page area when none exists, decides which area is
 * marked selected. Getters expose the ordered lists and maps built there. Upgrade info and video
 * link ids are built on first request and cached.
 */
package oracle.sysman.core.uifwk.model.home;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.ResourceBundle;

import oracle.sysman.core.app.conf.LoginInfoDef;
import oracle.sysman.core.app.conf.WelPgFuncAreaDef;
import oracle.sysman.core.app.conf.WelPgHeaderDef;
import oracle.sysman.core.app.conf.WelPgLinkDef;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAO;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.InvalidPermissionDescriptorException;
import oracle.sysman.emSDK.sec.authz.PermissionDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Each instance is tied to the user and locale of the execution context in which it was
 * constructed.
 */
public class GridHomeModelBean
{
  private static Logger log = Logger.getLogger(GridHomeModelBean.class);
  /**
   * Keyed by functional area unique id and holding only areas that passed checkPermission; stays
   * null when ApplicationManager returns no functional area definitions.
   */
  private Map<String, WelPgFuncArea> welPgFuncAreaDefsMap;
  /**
   * Position in this list is the display order; populateFuncAreaPriorityList walks it, so it must
   * be filled first.
   */
  private ArrayList<String> welPgFuncAreaUniqueIdPriorList;
  /**
   * Created at declaration, so its getter returns an empty list rather than null when there are no
   * functional area definitions.
   */
  private ArrayList<WelPgFuncArea> welPgFuncAreaPriorList = new ArrayList<WelPgFuncArea>();
  /**
   * Stays null when ApplicationManager returns no header definitions.
   */
  private Map<String, WelPgHeaderDef> welPgHeaderDefsMap;
  private ArrayList<String> welPgHeaderUniqueIdPriorList;
  private ArrayList<WelPgHeaderDef> welPgHeaderPriorList;
  private Map<String, WelPgLinkDef> welPgLinkDefsMap;
  /**
   * Only written by setWelPgFuncAreaDef; the constructor leaves it null.
   */
  private WelPgFuncAreaDef welPgFuncAreaDef;
  /**
   * The constructor sets this to the first header in priority order.
   */
  private WelPgHeaderDef welPgHeaderDef;
  private ArrayList<String> videoLinkIds;
  /**
   * Built once by getUpgradeInfoList and reused on later calls.
   */
  List<HashMap> upgradeInfoList = null;

  // IDs of Functional Area that are part of Welcome Page
  private static final String OVE_FUNC_AREA_ID = "core_OVE_FUNC_AREA";
  private static final String INC_FUNC_AREA_ID = "core_INC_FUNC_AREA";
  private static final String WLS_FUNC_AREA_ID = "oracle.sysman.emas_WLS_FUNC_AREA";
  private static final String PSOFT_FUNC_AREA_ID = "oracle.pft_HOME_FUNC_AREA";
  private static final String CLOUD_FUNC_AREA_ID = "oracle.sysman.vt_CLOUD_FUNC_AREA";
  private static final String COMP_APP_FUNC_AREA_ID = "oracle.sysman.emas_COMP_APP_FUNC_AREA";
  private static final String DB_FUNC_AREA_ID = "oracle.sysman.db_LDMAP_FUNC_AREA";
  private static final String SOA_FUNC_AREA_ID = "oracle.sysman.emas_SOA_FUNC_AREA";
  private static final String FUS_APP_FUNC_AREA_ID = "oracle.sysman.emas_FUS_APP_FUNC_AREA";
  private static final String EBS_FUNC_AREA_ID = "oracle.ebs_HOME_FUNC_AREA";
  private static final String SIEBEL_FUNC_AREA_ID = "oracle.siebel_HOME_FUNC_AREA";
  private static final String MOS_FUNC_AREA_ID = "oracle.sysman.MOS_FUNC_AREA";
  private static final String SVC_FUNC_AREA_ID = "core_SVC_FUNC_AREA";
  private static final String DB_CLOUD_FUNC_AREA_ID = "oracle.sysman.dbaas_DATABASE_CLOUD_FUNC_AREA";
  private static final String BUSINESS_APPS_FUNC_AREA_ID = "oracle.sysman.BUSINESS_APPS_FUNC_AREA";
  private static final String COMP_DASHBOARD_FUNC_AREA_ID = "core_COMP_DASHBOARD";

  /**
   * These three areas head the priority list, ahead of the product areas.
   */
  private static final String WELCOMEPAGE_FUNC_AREA_ID = "core_WELCOMEPAGE";
  private static final String SITEMAP_FUNC_AREA_ID = "core_SITEMAP";
  private static final String ALLTARGETS_FUNC_AREA_ID = "core_ALLTARGETS";

  private static final String HOST_FUNC_AREA_ID = "oracle.sysman.core_HOST_FUNC_AREA";
  private static final String SI_FUNC_AREA_ID = "oracle.sysman.emsi_SI_FUNC_AREA";

  public static final String VIDEOS_HEADER_ID = "VIDEOS";

  public static final String NEWTOEM_HEADER_ID = "NEWTOEM";
  public static final String POSTUPGRADE_HEADER_ID = "POSTUPGRADE";
  public static final String NEWFEATURES_HEADER_ID = "NEWFEATURES";
  public static final String ORACLESUPPORT_HEADER_ID = "ORACLESUPPORT";
  public static final String UPDATECLOUDCONTROL_HEADER_ID = "UPDATECLOUDCONTROL";

  /**
   * Each value ends with an underscore and is handed out unchanged through getGettingStartedList.
   */
  private static final String SOFTWARE_LIBRARY_SETUP = "GH_SOFTWARE_LIBRARY_SETUP_";
  private static final String MY_ORACLE_SUPPORT_CONN = "GH_MY_ORACLE_SUPPORT_CONN_";
  private static final String DOWNLOAD_AGENT = "GH_DOWNLOAD_AGENT_";
  private static final String DEPLOY_PLUGINS = "GH_DOWNLOAD_PLUGINS_";
  private static final String DISCOVER_TARGETS = "GH_DISCOVER_TARGETS_";
  private static final String CREATE_MONITOR_TEMPLATES = "GH_CREATE_MONITOR_TEMPLATES_";
  private static final String CONFIGURE_INCIDENTS_RULES = "GH_CONFIGURE_INCIDENTS_RULES_";
  private static final String SETUP_ADMIN_ROLES = "GH_SETUP_ADMIN_ROLES_";
  private static final String CREATE_USERS_ROLES = "GH_CREATE_USERS_ROLES_";
  private static final String CREATE_ADMIN_GROUPS = "GH_CREATE_ADMIN_GROUPS_";
  private static final String SETUP_BI_PUBLISHER = "GH_SETUP_BI_PUBLISHER_";
  private static final String SETUP_CREDENTIALS = "GH_SETUP_CREDENTIALS_";
  private static final String DEFINE_PREF_CREDENTIALS = "GH_DEFINE_PREF_CREDENTIALS_";
  private static final String SETUP_SMTP_GATEWAY = "GH_SETUP_SMTP_GATEWAY_";
  private static final String SETUP_NOTIFICATIONS = "GH_SETUP_NOTIFICATIONS_";
  private static final String CUSTOMIZE_MONITORING = "GH_CUSTOMIZE_MONITORING_";
  private static final String SETUP_GROUPS_TEMPLATES = "GH_SETUP_GROUPS_TEMPLATES_";

  private static final String CONFIGURE_MGMT_AGENT_PROXY = "GH_CONF_MGMT_AGENT_PROXY_";
  private static final String ADD_ADDITIONAL_OMS = "GH_ADD_ADDITIONAL_OMS_";


  /**
   * Order here is the order returned to super users; DISCOVER_TARGETS appears in both this list
   * and USER_SECTIONS.
   */
  private static final String[] ADMIN_SECTIONS = {SOFTWARE_LIBRARY_SETUP, CONFIGURE_MGMT_AGENT_PROXY, MY_ORACLE_SUPPORT_CONN, ADD_ADDITIONAL_OMS,
      SETUP_SMTP_GATEWAY,
      DOWNLOAD_AGENT, DEPLOY_PLUGINS, DISCOVER_TARGETS, CREATE_ADMIN_GROUPS, CREATE_USERS_ROLES, SETUP_ADMIN_ROLES
  };

  /**
   * Returned for any user who is not a super user.
   */
  private static final String[] USER_SECTIONS = {DISCOVER_TARGETS,
  SETUP_NOTIFICATIONS, CONFIGURE_INCIDENTS_RULES, CUSTOMIZE_MONITORING, SETUP_GROUPS_TEMPLATES};

  private String user;

  /**
   * Points at the area marked selected; it stays null when no permitted area matches the favorite
   * or the welcome page default. If several areas match, each is marked selected and this holds
   * the last one in priority order.
   */
  private WelPgFuncArea currentFuncArea;

  public GridHomeModelBean()
  {
    // Must exist before createFuncAreaUniqueIdList adds to it.
    welPgFuncAreaUniqueIdPriorList = new ArrayList<String>();
    Map<String, WelPgFuncAreaDef> funcAreaDefs = ApplicationManager.getInstance()
        .getWelPgFuncAreaDefs();
    if (funcAreaDefs != null) {
      // The map is created before populateFuncAreaPriorityList runs, because that method puts each
      // permitted area into it.
      welPgFuncAreaDefsMap = new HashMap<String, WelPgFuncArea>();
      createFuncAreaUniqueIdList();
      populateFuncAreaPriorityList(funcAreaDefs);
    }

    welPgHeaderPriorList = new ArrayList<WelPgHeaderDef>();
    welPgHeaderUniqueIdPriorList = new ArrayList<String>();
    Map<String, WelPgHeaderDef> headerDefs = ApplicationManager.getInstance()
        .getWelPgHeaderDefs();
    if (headerDefs != null) {
      welPgHeaderDefsMap = new HashMap<String, WelPgHeaderDef>();
      createHeaderUniqueIdList();
      populateHeaderPriorityList(headerDefs);
      // Requires at least one of the three header ids to be defined; with none, the priority list
      // is empty and get(0) throws IndexOutOfBoundsException.
      welPgHeaderDef = welPgHeaderPriorList.get(0);
    }

    Map<String, WelPgLinkDef> linkDefs = ApplicationManager.getInstance().getWelPgLinkDefs();
    if (linkDefs != null) {
      welPgLinkDefsMap = new HashMap<String, WelPgLinkDef>();
      for (Entry<String, WelPgLinkDef> entry : linkDefs.entrySet()) {
        WelPgLinkDef lDef = entry.getValue();
        // A new link object is built so the localized text set by populateLocaleMsg lands on this
        // bean's copy and not on the object held in the ApplicationManager map.
        WelPgLinkDef linkDef = new WelPgLinkDef(lDef.getDestination(), lDef.getIcon(),
            lDef.getIconPosition(), lDef.getShortDescKey(), lDef.getTargetFrame(),
            lDef.getTextKey(), lDef.getDescKey(), lDef.getResourceBundle(), lDef.getUniqueId());
        populateLocaleMsg(linkDef);
        // Stored under the source map's key, which need not equal the link's unique id.
        welPgLinkDefsMap.put(entry.getKey(), linkDef);
      }
    }
    // Captured once; getUser returns this value even if the execution context later changes.
    user = EMExecutionContext.getExecutionContext().getEMUser();
  }

  /**
   * Creates the unique Id list based on views priorities.
   * */
  private void createFuncAreaUniqueIdList()
  {
    welPgFuncAreaUniqueIdPriorList.add(WELCOMEPAGE_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(ALLTARGETS_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(SITEMAP_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(OVE_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(DB_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(INC_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(SOA_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(WLS_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(COMP_APP_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(MOS_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(SVC_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(BUSINESS_APPS_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(COMP_DASHBOARD_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(FUS_APP_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(SIEBEL_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(DB_CLOUD_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(CLOUD_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(PSOFT_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(EBS_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(HOST_FUNC_AREA_ID);
    welPgFuncAreaUniqueIdPriorList.add(SI_FUNC_AREA_ID);
  }

  private void populateFuncAreaPriorityList(final Map<String, WelPgFuncAreaDef> funcAreaDefs)
  {
    String homePageName = null;
    List<Favorite> favs;
    String user = EMExecutionContext.getExecutionContext().getEMUser();

    FavoritesDAO dao = FavoritesDAOFactory.getInstance().getFavoritesDAO();
    // Only the first favorite stored under EM_HOME_PAGE is used; its name is compared against
    // localized header text.
    favs = dao.findFavorites(user, "EM_HOME_PAGE");
    if (favs.size() > 0) {
      homePageName = favs.get(0).getName();
    }

    for (String id : welPgFuncAreaUniqueIdPriorList) {

      WelPgFuncAreaDef areaDef = funcAreaDefs.get(id);

      // Ids missing from the definitions and areas the user may not see are skipped, so the
      // resulting list is an ordered subset of the priority ids.
      if (areaDef != null && checkPermission(areaDef)) {
        WelPgFuncArea funcArea = new WelPgFuncArea(areaDef);
        populateLocaleMsg(funcArea);

        // With no favorite, the welcome page area is selected; with a favorite, an area is
        // selected only when its localized header text equals the favorite name. For example, a
        // favorite named after the DB area's header text selects that area, while a favorite
        // matching no header text leaves every area unselected.
        if ((homePageName == null && id.equals(WELCOMEPAGE_FUNC_AREA_ID))
            || funcArea.getHeaderText().equals(homePageName)) {
          funcArea.setSelected(true);
          this.currentFuncArea = funcArea;
        }

        welPgFuncAreaDefsMap.put(id, funcArea);
        welPgFuncAreaPriorList.add(funcArea);
      }
    }
  }

  public ArrayList<WelPgFuncArea> getWelPgFuncAreaPriorList()
  {
    return welPgFuncAreaPriorList;
  }

  private void createHeaderUniqueIdList()
  {
    welPgHeaderUniqueIdPriorList.add(NEWTOEM_HEADER_ID);
    welPgHeaderUniqueIdPriorList.add(NEWFEATURES_HEADER_ID);
    welPgHeaderUniqueIdPriorList.add(VIDEOS_HEADER_ID);
  }

  /**
   * Only the NEWTOEM, NEWFEATURES and VIDEOS headers are copied; definitions under other ids, such
   * as POSTUPGRADE or ORACLESUPPORT, never reach the map or list.
   */
  private void populateHeaderPriorityList(final Map<String, WelPgHeaderDef> headerDefs)
  {
    for (String id : welPgHeaderUniqueIdPriorList) {

      WelPgHeaderDef hDef = headerDefs.get(id);
      if (hDef != null) {
        // Copying keeps the setters in populateLocaleMsg off the definition held in the source
        // map.
        WelPgHeaderDef headerDef = new WelPgHeaderDef(hDef.getUniqueId(), hDef.getResourceBundle(),
            hDef.getTitleKey(), hDef.getShortDescKey(), hDef.getBackgroundImage(),
            hDef.getWelPgViewId());
        populateLocaleMsg(headerDef);
        welPgHeaderDefsMap.put(id, headerDef);
        welPgHeaderPriorList.add(headerDef);
      }
    }
  }

  public ArrayList<WelPgHeaderDef> getWelPgHeaderPriorList()
  {
    return welPgHeaderPriorList;
  }

  public Map<String, WelPgLinkDef> getWelPgLinkDefsMap()
  {
    return welPgLinkDefsMap;
  }

  /**
   * Helper method to check permission based on user role or user has specified roles.
   * 
   * @param welPgFuncAreaDef
   * @return boolean
   */
  private boolean checkPermission(final WelPgFuncAreaDef welPgFuncAreaDef)
  {
    // Create a security descriptor

    PermissionDescriptor pd = null;

    // Three cases: a permission type with user roles yields a role-based descriptor; otherwise a
    // missing type, class or name grants access; otherwise a class/name descriptor with the
    // service name is checked.
    if (welPgFuncAreaDef.getPermType() != null && welPgFuncAreaDef.getUserRoles() != null) {
      pd = PermissionDescriptor
          .createPermissionDescriptor(welPgFuncAreaDef.getPermType(), null, null, null,
              welPgFuncAreaDef.getUserRoles(), "Role");
    }
    else if (welPgFuncAreaDef.getPermType() == null || welPgFuncAreaDef.getPermClass() == null
        || welPgFuncAreaDef.getPermName() == null) {
      // if either permDescriptor is missed, then user is allowed to view
      // the link
      return true;
    }
    else {
      // Reached only when permType, permClass and permName are all non-null and userRoles is null.
      pd = PermissionDescriptor.createPermissionDescriptor(welPgFuncAreaDef.getPermType(),
          welPgFuncAreaDef.getPermClass(), welPgFuncAreaDef.getPermName(),
          welPgFuncAreaDef.getServiceName());
    }

    // A null descriptor, if the factory returns one, denies access.
    if (pd != null) {
      try {
        boolean ret = EMAuthzService.checkPermission(pd);
        if (log.isFineEnabled()) {
          log.fine("Permission Checked for: " + welPgFuncAreaDef.getUniqueId()
              + " Security Descriptor: "
              + pd
              + ", results: "
              + ret);
        }
        return ret;
      }
      catch (InvalidPermissionDescriptorException ipde) {
        log.fine("Exception in checking permission for welcome page functional area with id: "
            + welPgFuncAreaDef.getUniqueId(), ipde);

        return false;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Resolves a key against a bundle; any exception, such as a missing key, falls back to the key
   * itself, so a key "X" absent from the bundle is shown as "X".
   */
  private String getLocaleMsg(final ResourceBundle bundle, final String key)
  {
    String value = null;

    try {
      value = bundle.getString(key);
    }
    catch (Exception exception) {
      value = key;
    }

    return value;
  }

  private void populateLocaleMsg(final WelPgFuncArea data)
  {
    // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be found;
    // that is not caught here and propagates out of the constructor.
    ResourceBundle bundle = ResourceBundle.getBundle(data.getResourceBundle(),
        NLSUtil.getClientLocale());
    // Six text ids are resolved, each falling back to its own key when no translation is found.
    String headerText = getLocaleMsg(bundle, data.getHeaderTextId());
    data.setHeaderText(headerText);
    String sumText = getLocaleMsg(bundle, data.getSumTextId());
    data.setSumText(sumText);
    String bestForText = getLocaleMsg(bundle, data.getBestForTextId());
    data.setBestForText(bestForText);
    String imgAltText = getLocaleMsg(bundle, data.getImgAltTextId());
    data.setImgAltText(imgAltText);
    String smallImgAltText = getLocaleMsg(bundle, data.getSmallImgAltTextId());
    data.setSmallImgAltText(smallImgAltText);
    String preDlgTitle = getLocaleMsg(bundle, data.getPrevDlgTitleId());
    data.setPrevDlgTitle(preDlgTitle);
  }

  private void populateLocaleMsg(final WelPgHeaderDef data)
  {
    // Only the title and short description are localized; other header fields are kept as copied.
    ResourceBundle bundle = ResourceBundle.getBundle(data.getResourceBundle(),
        NLSUtil.getClientLocale());
    String headerTitle = getLocaleMsg(bundle, data.getTitleKey());
    data.setTitle(headerTitle);
    String shortDesc = getLocaleMsg(bundle, data.getShortDescKey());
    data.setShortDesc(shortDesc);
  }

  private void populateLocaleMsg(final WelPgLinkDef data)
  {
    ResourceBundle bundle = ResourceBundle.getBundle(data.getResourceBundle(),
        NLSUtil.getClientLocale());
    // Text, description and short description are resolved independently, so one missing key does
    // not affect the others.
    String text = getLocaleMsg(bundle, data.getTextKey());
    data.setText(text);
    String desc = getLocaleMsg(bundle, data.getDescKey());
    data.setDesc(desc);
    String shortDesc = getLocaleMsg(bundle, data.getShortDescKey());
    data.setShortDesc(shortDesc);
  }

  public void setWelPgFuncAreaDef(WelPgFuncAreaDef welPgFuncAreaDef)
  {
    this.welPgFuncAreaDef = welPgFuncAreaDef;
  }

  public WelPgFuncAreaDef getWelPgFuncAreaDef()
  {
    return welPgFuncAreaDef;
  }

  public void setWelPgHeaderDef(WelPgHeaderDef welPgHeaderDef)
  {
    this.welPgHeaderDef = welPgHeaderDef;
  }

  public WelPgHeaderDef getWelPgHeaderDef()
  {
    return welPgHeaderDef;
  }

  /**
   * The three link ids are added on the first call; later calls return the same list instance.
   */
  public ArrayList<String> getVideoLinkIds()
  {
    if (videoLinkIds == null) {
      videoLinkIds = new ArrayList<String>();
      videoLinkIds.add("GH_ORACLE_DOCUMENTATION_LINK");
      videoLinkIds.add("GH_ORACLE_LEARNING_LIB_LINK");
      videoLinkIds.add("GH_ORACLE_UNIV_COURSES_LINK");
    }
    return videoLinkIds;
  }

  public Map<String, WelPgFuncArea> getWelPgFuncAreaDefsMap()
  {
    return welPgFuncAreaDefsMap;
  }

  public Map<String, WelPgHeaderDef> getWelPgHeaderDefsMap()
  {
    return welPgHeaderDefsMap;
  }

  @SuppressWarnings("unchecked")
  public List<HashMap> getUpgradeInfoList()
  {
    if (upgradeInfoList == null) {
      upgradeInfoList = new ArrayList<HashMap>();

      // Each upgrade definition becomes a map with "title" and "desc" entries holding localized
      // strings.
      Map<String, LoginInfoDef> upgradeInfoDefsMap = ApplicationManager.getInstance()
          .getUpgradeInfoDefsMap();
      for (Entry<String, LoginInfoDef> entry : upgradeInfoDefsMap.entrySet()) {
        LoginInfoDef loginInfoDef = entry.getValue();

        // Uses the execution context locale, whereas the populateLocaleMsg methods use NLSUtil's
        // client locale.
        final ResourceBundle rb = ResourceBundle.getBundle(
            loginInfoDef.getResourceBundleClass(), EMExecutionContext.getExecutionContext()
                .getLocale());

        String title = getLocaleMsg(rb, loginInfoDef.getTopicKey());
        String desc = getLocaleMsg(rb, loginInfoDef.getDescKey());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("desc", desc);
        upgradeInfoList.add(map);
      }
    }
    // Shuffles the cached list in place on every call, including the first, seeded by the current
    // time, so the order changes between calls and any caller holding the list sees the new order.
    Collections.shuffle(upgradeInfoList, new Random(System.currentTimeMillis()));
    return upgradeInfoList;
  }

  public String getUser()
  {
    return user;
  }

  public String[] getGettingStartedList()
  {
    // Returns the static array itself, not a copy, so the same array is shared by every instance.
    if (EMSecurityContext.getSecurityContext().isSuperUser()) {
      return ADMIN_SECTIONS;
    }
    return USER_SECTIONS;
  }

  /**
   * Requires currentFuncArea to be set; when no area was selected during construction this throws
   * NullPointerException.
   */
  public void setCurrentHomePageSelection(boolean selected)
  {
    this.currentFuncArea.setSelected(selected);
  }

  /**
   * Copies every field of a functional area definition through the parent constructor and adds a
   * selection flag, so localized text and selection can be set per bean without touching the
   * source definition.
   */
  public static class WelPgFuncArea extends WelPgFuncAreaDef
  {

    /**
     * False until populateFuncAreaPriorityList or setCurrentHomePageSelection sets it.
     */
    private boolean selected = false;

    public WelPgFuncArea(WelPgFuncAreaDef welPgFuncAreaDef)
    {
      super(welPgFuncAreaDef.getUniqueId(), welPgFuncAreaDef.getResourceBundle(),
          welPgFuncAreaDef.getHeaderTextId(), welPgFuncAreaDef.getSumTextId(),
          welPgFuncAreaDef.getBestForTextId(), welPgFuncAreaDef.getShortImgRes(),
          welPgFuncAreaDef.getLargeImgRes(), welPgFuncAreaDef.getImgAltTextId(),
          welPgFuncAreaDef.getSmallImgAltTextId(), welPgFuncAreaDef.getPrevDlgTitleId(),
          welPgFuncAreaDef.getPageId(), welPgFuncAreaDef.getPermType(),
          welPgFuncAreaDef.getPermClass(), welPgFuncAreaDef.getPermName(),
          welPgFuncAreaDef.getServiceName(), welPgFuncAreaDef.getUserRoles());
    }

    public void setSelected(boolean selected)
    {
      this.selected = selected;
    }

    public boolean isSelected()
    {
      return selected;
    }
  }

}
