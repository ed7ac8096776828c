/*
 * Backs a screen table of link items for one domain code ("RUEI" or "BTM"). The public constructor
 * runs the whole setup in order. It builds the engine registry, takes the engine instance from the
 * business app setup or the first registered engine, loads the cached or related items, opens the
 * link connection, and then builds the ItemTableView and its headers. Afterwards, the selector
 * dialog (launchTargetSelector, then returnFromTargetSelector) and deleteItem change the items.
 * Each change is written back into BusinessAppSetup under the current domain and instance.
 * m_instance, m_connection, m_items and m_itemTable are shared by all of these steps.
 * RegisteredEngines sorts the engine descriptions into available, unavailable and unsupported
 * lists, and those lists drive the add button, the tips and the version warnings.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.apm.link.ApmLinkException;
import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.model.businessapp.LinkItemInfo;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.APMEngineDescription;
import oracle.sysman.apm.utils.APMEngineFactory;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds per-view state for one domain; subclasses can turn off its dialogs by overriding
 * showNoTargetDialog and showConnectFailureDialog.
 */
public class LinkView {

  protected ItemTableView m_itemTable;
  /**
   * Working item list; returnFromTargetSelector reassigns it from m_itemTable so the two stay in
   * step before it is stored in the setup.
   */
  protected List<Item> m_items;
  /**
   * Stays null when no instance is known or connecting failed; launchTargetSelector and the
   * constructor choose their fallback paths on this.
   */
  protected LinkApmUtil.LinkConnection m_connection;
  protected String m_domain;
  /**
   * Selected engine/system id; null or blank means no target, as isTargetExists and initConnection
   * both test.
   */
  protected String m_instance = null;
  protected String m_itemName;
  protected static Logger m_log = Logger.getLogger(LinkView.class);
  protected ResourceBundle m_bundle;
  protected String m_domainString;
  protected RegisteredEngines registeredEngines;
  /**
   * These two are static, so each construction overwrites them with text from its own bundle, and
   * they hold the most recently built view's strings.
   */
  public static String OFF_LINE;
  public static String VERSION_NOT_SUPPORTED_SUF;
  /**
   * Set at most once by the no-argument setMultiEngineTip, and only while still null.
   */
  protected String multiEngineTip = null;
  protected boolean multiEngine = false;
  protected boolean engineChanged = false;
  protected boolean editMode = true;

  /**
   * Wraps an existing table; unlike the public constructor it builds the engine registry but never
   * chooses an instance or connects.
   */
  protected LinkView(ItemTableView itemTable, String domain) {
    // Get use client Locale
    try {
      // Any failure to read the client locale, caught as Throwable, falls back to the JVM default
      // locale.
      m_bundle =
          ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
    } catch (Throwable th) {
      m_bundle =
          ResourceBundle.getBundle(BusinessAppMsg.class.getName(), Locale.getDefault());
    }

    OFF_LINE = m_bundle.getString("OFF_LINE");
    VERSION_NOT_SUPPORTED_SUF = m_bundle.getString("VERSION_NOT_SUPPORTED_SUF");
    m_itemTable = itemTable;
    m_items = m_itemTable.getItems();
    m_domain = domain;
    m_domainString = m_bundle.getString(m_domain);

    // When the bundle yields null, the raw domain code is used as the display name.
    if (m_domainString == null) {
      m_domainString = m_domain;
    }

    createRegisteredEngines();
  }

  public LinkView(String domain, String itemName) {
    
    // Get use client Locale
    m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), AdfUtil.getClientLocale());

    OFF_LINE = m_bundle.getString("OFF_LINE");
    VERSION_NOT_SUPPORTED_SUF = m_bundle.getString("VERSION_NOT_SUPPORTED_SUF");

    m_domain = domain;
    m_domainString = m_bundle.getString(m_domain);

    if (m_domainString == null) {
      m_domainString = m_domain;
    }

    // itemName is a bundle key; formatting with no arguments still applies MessageFormat quoting
    // rules to the pattern text.
    m_itemName = MessageFormat.format(m_bundle.getString(itemName), new Object[] {});

    createRegisteredEngines();

    BusinessAppBean baBean;
    baBean = BusinessAppBean.getModelInstance();
    BusinessAppSetup bas = baBean.getBusinessAppSetup();
    // Must run before setMultiEngineTip, which reads the engine lists gathered here, and before
    // the item lookup, which needs m_instance.
    initializeEngines(bas);
    setMultiEngineTip();

    LinkItemInfo itemInfo = null;

    // Items are looked up only when both an instance and a setup exist; otherwise m_items stays
    // null until the null checks below.
    if ((m_instance != null) && (bas != null)) {
      if (m_domain.equals("RUEI")) {
        /**
         * SpecialHandling for RUEI, we want to make sure we always display any EUS related to a BA
         * even if there are no EUS for the selected system. Therefore, don't rely on getting the
         * link items from the selected system.
         */
        Connection conn = null;

        try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
          conn = null;
          m_log.severe("Fail to get connection when querying EUS!", e);
        }

        if (conn != null) {
          // Items come from the end-user services tied to the business app name, not from the
          // selected system. They are stored back under (domain, instance) so later getLinkItems
          // calls see the same list.
          m_items =
              BusinessAppUtils.createItemList(BusinessAppUtils.queryBARelatedEus(bas
                  .getBusinessAppName()), conn);

          if (m_items != null) {
            bas.setLinkItems(m_domain, m_instance, m_items);
          }
        }
      } else {
        // itemInfo is kept because its hadError flag decides the error dialog below.
        itemInfo = bas.getLinkItems(domain, m_instance);

        if (itemInfo != null) {
          m_items = itemInfo.getLinkItems();
        }
      }
    }

    // With no instance this may show the NO_SERVICE_DEFINED dialog; otherwise it connects once and
    // checks the system status.
    initConnection();

    /**
     * Will attempt to make the connection to the APM manager at this point. All items rendered from
     * the DB are not validated when they are loaded from the DB.
     */
    List<String> headers;

    if (m_connection != null) {
      try {
        // The RUEI table gets an extra TYPE column after the link's own headers.
        headers = m_connection.getHeaders();

        if (m_domain.equals("RUEI")) {
          headers.add(m_bundle.getString("TYPE"));
        }

        if (m_items == null) {
          m_items = new ArrayList<Item>();
        } 
      } catch (ApmLinkException e) {
        // If the link cannot supply headers, any items loaded from the setup are dropped and the
        // table gets no columns.
        m_items = new ArrayList<Item>();
        headers = new ArrayList<String>();
      } catch (Exception e) {
        m_log.warning("Unexpected Exception header retrieval", e);
        m_items = new ArrayList<Item>();
        headers = new ArrayList<String>();
      }

    } else {
      // Without a connection, stored items are still shown, but under an empty header list.
      if (m_items == null) {
        m_items = new ArrayList<Item>();
      }
      headers = new ArrayList<String>();
    }

    // Set items after they have been validated.
    m_itemTable = new ItemTableView(headers);

    // The placeholder text depends on the domain code.
    if(m_items.isEmpty())
      m_itemTable.setEmptyItemText( 
          MessageFormat.format(m_bundle.getString("NO_APM_ITEMS_FOUND"),new Object[]{
              m_domain.equals("RUEI") ? m_bundle.getString("END_USER_SERVICES"):
                m_bundle.getString("BUSINESS_TRANSACTIONS")
          }));
      
    // Placeholder text is set first, so an empty list shows NO_APM_ITEMS_FOUND worded for end-user
    // services or for transactions.
    m_itemTable.setItems(m_items);

    boolean hadError;

    // For example, if m_instance is "X" but getConnection threw, m_connection is null, hadError is
    // true, and SERVICE_FAILED is shown with the domain display name and "X".
    if ((m_instance != null) && (m_connection == null)) {
      // this means that we have tried to connect but cannot connect to the
      // target.
      hadError = true;
    } else if ((itemInfo != null) && (itemInfo.hadError())) {
      // when we retrieved the items from the DB, they had metadata saying that
      // there was an error getting them.
      hadError = true;
    } else {
      hadError = false;
    }

    // Subclasses that return false keep the table but suppress this dialog.
    if (hadError && showConnectFailureDialog()) {
      String msg =
          MessageFormat.format(m_bundle.getString("SERVICE_FAILED"), new Object[] {
              m_domainString, m_instance });
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, null, false, null);
    }
  }
  
  /**
   * For RUEI the EUS system id is tried first, then the domain's system id. If both are blank, the
   * first registered engine is taken, preferring available over unavailable, or null when none are
   * registered.
   */
  public void initializeEngines(BusinessAppSetup bas) {

    if (bas != null) {
      if (m_domain.equals("RUEI")) {
        this.m_instance = bas.getEusRueiSystemId();
      }

      if ((this.m_instance == null) || this.m_instance.equals("")) {
        this.m_instance = bas.getSystemId(m_domain);
      }

      // Fills the registry only when a setup exists; the fallback below gathers again from its own
      // listing.
      this.registeredEngines.gatherEngines(APMEngineFactory.listRegisteredEngines(m_domain));
    }

    if ((this.m_instance == null) || (this.m_instance.equals(""))) {

      // We didn't receive a system instance id.
      // We may want to change this to make it the default selected instance.
      // For some reason we don't get a m_instance
      List<APMEngineDescription> instances = APMEngineFactory.listRegisteredEngines(m_domain);

      if ((instances != null) && (instances.size() != 0)) {
        APMEngineDescription ed = instances.get(0);

        this.registeredEngines.gatherEngines(instances);
        this.m_instance = this.registeredEngines.getFirstEngine();
      } else {
        this.m_instance = null;
      }
      BusinessAppBean baBean;
      baBean = BusinessAppBean.getModelInstance();
      // Runs whenever the setup gave no system id, even when a registered engine was then chosen.
      baBean.unsetEditMode(baBean.getBusinessAppName());
    }
  }
  
  /**
   * Connects at most once per view: a non-null m_connection is reused, which lets the return path
   * call this again without reconnecting.
   */
  public void initConnection() {
    /*
     * checks that m_connection is not null before creating it. This is to handle the return event
     * properly where the routine is called again.
     */

    if ((this.m_instance == null) || (this.m_instance.trim().length() == 0)) {

      // A blank instance never connects; whether the user is told depends on showNoTargetDialog.
      if (showNoTargetDialog()) {
        String msg =
            MessageFormat.format(m_bundle.getString("NO_SERVICE_DEFINED"), new Object[] {
                m_domainString });
        this.m_connection = null;

        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, null);
      }
    } else {
      if (m_connection == null) {
        try {
          // checkSystemStatus runs only after getConnection returns; if it throws, the failure is
          // only logged and m_connection stays as it was.
          m_connection = LinkApmUtil.getConnection(this.m_domain, this.m_instance);
          checkSystemStatus();
        } catch (Exception e) {
          m_log.warning("Error while connecting to the LinkService", e);
        }
      }
    }
  }
  
  public String getMsgInBACreationStart() {
    // Pattern is filled with the domain display name only.
    String msg =
        MessageFormat.format(m_bundle.getString("NO_SERVICE_DEFINED_CLICK_S"), new Object[] { m_domainString });
    return msg;
  }

  /**
   * The first selector is a header-less fallback created before the try. Whatever selector was
   * last assigned is published in the finally block, even when setup fails.
   */
  public void launchTargetSelector(ActionEvent ae) {
    List<String> headers;
    ItemSelectorView isb = new ItemSelectorView(new ArrayList<String>(), this.m_domain,registeredEngines);

    try {
      if (m_connection != null) {
        headers = m_connection.getHeaders();

        if (m_domain.equals("RUEI")) {
          headers.add(m_bundle.getString("TYPE"));
        }
      } else {
        headers = new ArrayList<String>();
      }
      isb = new ItemSelectorView(headers, this.m_domain, registeredEngines);

      isb.setSourceMessage(m_domainString + ":" + m_instance);
      isb.setSelectedEngine(m_instance);

      if (isb.isEditMode()) {
        isb.setSelectedEngine(this.m_instance);
      }

      String pageTitle = "";

      // Only RUEI and BTM get a title; any other domain code gets an empty one.
      if (this.m_domain.equals("RUEI")) {
        pageTitle = MessageFormat.format(m_bundle.getString("SELECT_RUEI"), new Object[] {});
      } else if (this.m_domain.equals("BTM")) {
        pageTitle = MessageFormat.format(m_bundle.getString("SELECT_BTM"), new Object[] {});
      }
      isb.setPageTitle(pageTitle);
      isb.setSingleSelect(false);

      if (m_connection != null) {
        isb.setEmptyItemText(MessageFormat.format(m_bundle.getString("ADD_ITEM"),
            new Object[] {
                m_itemName }));

        // Compares the domain code with "RUEI".
        if (m_domain.equals("RUEI")) {
          // For RUEI the candidates are end-user services of the current instance read through the
          // database. A failed connection lookup is logged, and null is passed on.
          Connection conn = null;

          try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
          } catch (SQLException e) {
            m_log.severe("Fail to get connection when querying EUS!", e);
          }

          List<Service> services = BusinessAppUtils.querySystemRelatedEUS(m_instance, conn);

          isb.setItems(BusinessAppUtils.createItemList(services, conn));
        } else {
          // Reconnects when the cached connection belongs to another engine, as after an engine
          // switch in returnFromTargetSelector.
          if (!m_connection.getName().equals(m_instance)) {
            m_connection = LinkApmUtil.getConnection(m_domain, m_instance);
          }

          isb.setItems(m_connection.getLinkableItems(null));
        }
      } else {
        // With no connection the selector shows the SERVICE_FAILED text and offers no items.
        isb.setEmptyItemText(MessageFormat.format(m_bundle.getString("SERVICE_FAILED"),
            new Object[] {
                m_domainString, m_instance }));
        isb.setItems(new ArrayList<Item>());
      }
    } catch (Exception e) {
      m_log.warning("Unexpected Exception with item table", e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
          "Exception during table setup: "
              + e,
          "Exception during table setup: " + e, false, null);

      return;
    } finally {
      ItemSelectorView.setInstance(isb);
    }
  }

  /**
   * Merges the selector's result into the table and stores it; a null selection, as on cancel,
   * leaves everything unchanged.
   */
  public void returnFromTargetSelector(ReturnEvent re) throws Exception {
    try {
      ItemSelectorView itemSelectorViewBean = (ItemSelectorView) re.getReturnValue();
      List<Item> selectedItems = itemSelectorViewBean.getSelectedItems();

      if (selectedItems == null) {
        return;
      }

      String newSelectEngine = itemSelectorViewBean.getSelectedEngine();

      // Switching engine clears the table; the warning appears only if items were already linked.
      // m_connection is not replaced here and is renewed on the next launch.
      if (!newSelectEngine.equals(this.m_instance)) {

        // Engine has changed, so reset the table
        // Only display this warning when it is the engine changes after creation of the
        // BA
        // and there is already an item in the table which indicates that a correlation
        // has
        // already been performed.
        if (!this.m_itemTable.getItems().isEmpty()) {
          String item = this.m_domain.equals("RUEI")
              ? m_bundle.getString("EUS")
              : m_bundle.getString("TRANSACTION");
          String msg =
              MessageFormat.format(m_bundle.getString("SWITCH_ENGINE_WARNING"), new Object[] {
                  this.m_domain, item });

          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true, null);
        }
        this.m_instance = newSelectEngine;
        this.m_itemTable.setItems(new ArrayList<Item>());
      }

      // Add only the selected items not already in the table
      nextSelected:
      for (Item i : selectedItems) {
        // Matches by GUID. For example, a table with {a,b} and a selection of {b,c} gains only c,
        // giving {a,b,c}. The inner loop ends before the add, so the list is not changed while
        // being iterated.
        for (Item j : this.m_itemTable.getItems()) {
          if (i.getGuid().equals(j.getGuid())) {
            continue nextSelected;
          }
        }
        this.m_itemTable.getItems().add(i);
      }

      m_itemTable.refreshItemData();
      // Collapses disclosed rows so no stale row keys remain after the rows change.
      m_itemTable.getTable().getDisclosedRowKeys().clear();
      m_items = m_itemTable.getItems();

      // Given that we have the link items, we can now update them in the
      // Business Application. On the return from ItemSelectorView all we
      // get are the selected items that the user has chosen. So we
      // have to do an internal update with those items selected.
      BusinessAppSetup bas = BusinessAppBean.getModelInstance().getBusinessAppSetup();

      // Stored under the selector's engine, which after a switch equals the new m_instance.
      bas.setLinkItems(this.m_domain, itemSelectorViewBean.getSelectedEngine(), this.m_items);

    } catch (Exception e) {
      m_log.warning("Exception raised launching ItemSelector ", e);
      // The exception is logged and then rethrown so the caller still sees it.
      throw e;
    }
  }

  public void deleteItem(ActionEvent actionEvent) {
    // The selected rows come from the table for this event; null means there is nothing to remove.
    List<Item> selected = m_itemTable.selectItems(actionEvent);

    if (selected == null) {
      return;
    }

    for (Item i : selected) {
      // Removal is by equals on m_items, then the table rebuilds its row data from the items.
      m_items.remove(i);
    }

    m_itemTable.refreshItemData();

    // clear selection
    RowKeySet rowKeySet = m_itemTable.getTable().getDisclosedRowKeys();    
    if (rowKeySet != null) {
      rowKeySet.clear();
    }
    
    BusinessAppSetup bas = BusinessAppBean.getModelInstance().getBusinessAppSetup();

    // Persists the shorter list under the current domain and instance.
    bas.setLinkItems(m_domain, m_instance, m_items);
  }

  /**
   * For each domain, it warns to register again when the system is registered but not discovered.
   * It also warns when it is registered and an available engine has an unsupported version,
   * listing those engines by name from unsupportedNames.
   */
  public void checkSystemStatus() {
    ApmCompatibilityView cv = new ApmCompatibilityView();

    if (m_domain.equals("RUEI")) {
      Boolean rueiDiscovered = cv.isRueiDiscovered();
      Boolean rueiRegistered = cv.isRueiRegistered();

      if ((rueiRegistered == true) && (rueiDiscovered == false)) {
        String msg =
            MessageFormat.format(m_bundle.getString("MUST_REREGISTER"), new Object[] {
                m_domainString, m_instance });
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true, null);
      }

      if ((rueiRegistered == true) && (registeredEngines.areAnyEnginesAvailableUnsupported())) {
        String msg =
            (String) MessageFormat.format(m_bundle.getString("VERSION_NOT_SUPPORTED4"),
                new Object[] {
                    "RUEI", registeredEngines.unsupportedNames, "12.1.0.7", "13.1" });
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true, null);
      }
    }

    if (m_domain.equals("BTM")) {
      Boolean btmDiscovered = cv.isBtmDiscovered();
      Boolean btmRegistered = cv.isBtmRegistered();

      if ((btmRegistered == true) && (btmDiscovered == false)) {
        String msg =
            MessageFormat.format(m_bundle.getString("MUST_REREGISTER"), new Object[] {
                m_domainString, m_instance });
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true, null);
      }
      if ((btmRegistered == true) && (registeredEngines.areAnyEnginesAvailableUnsupported())) {
        String msg =
            (String) MessageFormat.format(m_bundle.getString("VERSION_NOT_SUPPORTED4"),
                new Object[] {
                    "BTM", registeredEngines.unsupportedNames, "12.1.0.6", "13.1" });
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true, null);
      }
    }
  }

  public boolean getDisableRemoveBtn() {
    if (m_itemTable == null) {
      return true;
    }

    // Passing null asks the table for its current selection; no table or nothing selected disables
    // Remove.
    List<Item> selectedItems = m_itemTable.selectItems(null);

    return ((selectedItems == null) || (selectedItems.size() == 0));
  }

  public boolean getDisableAddBtn() {
    // Add is enabled only when some gathered engine is free of the unsupported mark, as computed
    // in areAnyEnginesToAdd.
    return !registeredEngines.areAnyEnginesToAdd();
  }

  public void selectionListener(SelectionEvent se) {
    m_itemTable.selectionListener(se);
  }

  public List<String> getHeaders() {
    return m_itemTable.getHeaders();
  }

  public RichTable getTable() {
    return m_itemTable.getTable();
  }

  public void setTable(RichTable table) {
    m_itemTable.setTable(table);
  }

  public List<Map<String, Object>> getItemData() {
    return m_itemTable.getItemData();
  }

  public int getItemDataSize() {
    return m_itemTable.getItemData().size();
  }

  public String getEmptyItemText() {
    return m_itemTable.getEmptyItemText();
  }

  private void createRegisteredEngines() {
    // Maps the domain code to the registry type: "BTM" to "oracle_btm_sys", "RUEI" to
    // "oracle_ruei_sys", anything else to "".
    registeredEngines =
        new RegisteredEngines(this.m_domain == "BTM"
            ? "oracle_btm_sys"
            : this.m_domain == "RUEI" ? "oracle_ruei_sys" : "");
  }

  public boolean isTargetExists() {
    // True only for a non-blank id, so a whitespace-only id counts as no target.
    return (this.m_instance != null) && (this.m_instance.trim().length() != 0);
  }

  /**
   * Override this method for the No Service Defined modal dialog.
   */
  protected boolean showNoTargetDialog() {
    // Returning false skips the info dialog and leaves m_connection unchanged.
    return true;
  }

  /**
   * Override this method for when the service defined cannot be connected to.
   */
  protected boolean showConnectFailureDialog() {
    return true;
  }

  public void setMultiEngineTip(String multiEngineTip) {
    this.multiEngineTip = multiEngineTip;
  }

  public void setMultiEngineTip() {
    // With more than one available engine the tip is built once and multiEngine becomes true, but
    // only while the tip is still null; one or no engine sets multiEngine to false.
    if ((registeredEngines.availableEngine != null)
        && (registeredEngines.availableEngine.size() > 1)) {
      if (multiEngineTip == null) {
        this.multiEngineTip =
            MessageFormat.format(m_bundle.getString("MULTI_ENGINE_TIP"), new Object[] {
                m_domain,
                (m_domain.equals("RUEI")
                    ? m_bundle.getString("EUS")
                    : m_bundle.getString("TRANSACTION")) });
        this.multiEngine = true;
      }
    } else {
      this.multiEngine = false;
    }
  }

  public String getMultiEngineTip() {
    return this.multiEngineTip;
  }

  public boolean isMultiEngine() {
    return multiEngine;
  }

  public boolean getEngineChanged() {
    return this.engineChanged;
  }

  /**
   * Utility class to help with marshaling of registered engines.
   */
  public static class RegisteredEngines {
    /**
     * Only "oracle_btm_sys" changes sorting: a BTM engine that is down goes to the unavailable
     * list.
     */
    private final String emType;
    /**
     * Each list stays null until its first engine is added; null and empty both mean none.
     */
    private ArrayList<String> availableEngine;
    private ArrayList<String> availableUnsupportedEngine;
    private ArrayList<String> unavailableEngine;
    protected String unsupportedNames; // Comma delimited string of
    // unsupported engines

    public RegisteredEngines(String emType) {
      assert ((emType == "oracle_btm_sys") || (emType == "oracle_ruei_sys")) : "emType must be either oracle_btm_sys or oracle_ruei_sys.";
      this.emType = emType;
    }

    /**
     * TRUE if there are any available engines of the instance specified in the constructor
     * 
     * @return - TRUE there is at least one available engine.
     */
    public boolean areAnyEnginesAvailable() {
      return (availableEngine == null) ? false : availableEngine.size() != 0;
    }

    /**
     * TRUE if there are any unavailable engines of the instance specified in the constructor
     */
    public boolean areAnyEnginesUnavailable() {
      return (unavailableEngine == null) ? false : unavailableEngine.size() != 0;
    }

    /* 
     * TRUE if there are any unsupported engines of the instance specified in the constructor
     */
    public boolean areAnyEnginesAvailableUnsupported() {
      return (availableUnsupportedEngine == null) ? false : availableUnsupportedEngine.size() != 0;
    }

    /**
     * 
     * @return TRUE if we need to add additional engines.
     */
    public boolean areAnyEnginesToAdd() {
      // For example, available [A,B] with unsupported [B] gives 2 != 1, so true; available [A]
      // with unsupported [A] gives false.
      if (this.areAnyEnginesAvailable()
          && (!this.areAnyEnginesAvailableUnsupported())) {
        return true;
      } else if (this.areAnyEnginesAvailable() && this.areAnyEnginesAvailableUnsupported()) {
        return (this.availableEngine.size() != this.availableUnsupportedEngine.size());
      } else {
        return false;
      }
    }

    /**
     * Clears all lists, then sorts each description. Support is checked for every engine, whether
     * or not it is up, so the unsupported list can overlap either of the other two. Unsupported
     * ids are joined with ", ", so A then B gives "A, B".
     */
    public void gatherEngines(List<APMEngineDescription> engineDescriptions) {
      // Reset
      this.availableEngine = null;
      this.unavailableEngine = null;
      this.availableUnsupportedEngine = null;
      this.unsupportedNames = null;

      for (APMEngineDescription engDecription : engineDescriptions) {
        if (this.emType.equals("oracle_btm_sys")
            && (!this.isEngineUp(engDecription.getEngineTarget()))) {
          if (this.unavailableEngine == null) {
            this.unavailableEngine = new ArrayList<String>();
          }
          this.unavailableEngine.add(engDecription.getEngineId());
        } else {
          // NOTE:NOT all RUEI engines are UP (by design), and RUEI eng will be seen as
          // available even though it might be down. Anyway, EUS can always be created,
          // although its interpro might be offline.
          if (this.availableEngine == null) {
            this.availableEngine = new ArrayList<String>();
          }
          this.availableEngine.add(engDecription.getEngineId());
        }

        if (!this.isEngineSupported(engDecription.getEngineTarget())) {
          if (this.availableUnsupportedEngine == null) {
            this.availableUnsupportedEngine = new ArrayList<String>();
          }
          this.availableUnsupportedEngine.add(engDecription.getEngineId());

          if (this.unsupportedNames == null) {
            this.unsupportedNames = engDecription.getEngineId();
          } else {
            this.unsupportedNames = this.unsupportedNames + ", " + engDecription.getEngineId();
          }
        }
      }
    }
    
    private boolean isEngineUp(TargetInstance theTarget) {
      // Only BTM engines are checked for being up; RUEI engines always count as available.
      return APMUtils.isTargetUp(theTarget);
    }
    
    private boolean isEngineSupported(TargetInstance theTarget) {
      String realVersion=null;
      boolean supported=true;
      
      try {
        // Reads the target's "Version" property; any failure in lookup or comparison counts as
        // supported.
        realVersion=BusinessAppUtils.getTarget(theTarget.getName(), theTarget.getType()).getProperty("Version");
        supported=APMUtils.isSupportedVersion(theTarget, realVersion);
      } catch (Exception e) {
        supported=true;
      }
      
      return supported;
    }

    public ArrayList<String> getAvailableEngines() {
      return availableEngine;
    }

    public ArrayList<String> getUnavailableEngines() {
      return unavailableEngine;
    }

    public ArrayList<String> getAvailableUnsupportedEngines() {
      return availableUnsupportedEngine;
    }
    
    public boolean areThereEngines() {
      return this.areAnyEnginesAvailable() || this.areAnyEnginesUnavailable();
    }
    
    /**
     * Private, but the outer class calls it; it prefers the first available engine, then the first
     * unavailable one, else null.
     */
    private String getFirstEngine() {
      if (this.areAnyEnginesAvailable()) {
        return this.availableEngine.get(0);
      } else if (this.areAnyEnginesUnavailable()) {
        return this.unavailableEngine.get(0);        
      } else {
        return null;        
      }
    }
  }
}
