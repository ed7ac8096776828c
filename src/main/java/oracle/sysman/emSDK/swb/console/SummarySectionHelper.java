package oracle.sysman.emSDK.swb.console;

import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * Builds DictionaryData rows for a summary section; the TYPE key tells the renderer which layout
 * each row uses.
 */
public class SummarySectionHelper {
  private static final String NAME = "name";
  private static final String LABEL = "label";
  private static final String LINK_LABEL = "linkLabel";
  private static final String LINK_DESC = "linkDesc";
  private static final String LINK_URL = "linkUrl";
  private static final String VAL = "val";
  private static final String BUTTON_LABEL = "buttonLabel";
  private static final String BUTTON_URL = "buttonDestination";
  private static final String BUTTON_DISABLED = "buttonDisabled";
  private static final String TYPE = "type";
  private static final String UNIT = "unit";
  private static final String ICON = "icon";
  private static final String ICON_DESC = "iconDesc";
  /**
   * The key string is kept exactly as written, since renderers read the row by this literal.
   */
  private static final String ICON_URL = "iconDesctination";
  private static final String TYPE_TIP = "tip";
  private static final String TYPE_DATA = "data";
  private static final String TYPE_EDIT = "edit";
  private static final String TYPE_LINK = "link";
  private static final String TYPE_ITEM_W_BUTTON = "itembutton";
  private static final String TYPE_ITEM_W_ICON = "itemicon";
  private static final String TYPE_LINK_W_BUTTON = "linkbutton";

  private static SummarySectionHelper m_instance;

  /**
   * Synchronized lazy singleton; the helper holds no per-call state.
   */
  public synchronized static SummarySectionHelper getInstance() {
    if (m_instance == null) {
      m_instance = new SummarySectionHelper();
    }
    return m_instance;
  }

  private SummarySectionHelper() {
  }

  // This is for building a one line space between each item.
  public DictionaryData spacer() {
    DictionaryData item = new DictionaryData();
    item.put(LABEL, "");
    item.put(VAL, "");
    item.put(TYPE, TYPE_DATA);

    return item;
  }

  /**
   * The only builder that never sets TYPE, and it puts LINK_LABEL even when val is null. Labels
   * come from the PageInfo rather than a ResourceBundle.
   */
  public DictionaryData buildItem(PageInfo pageInfo, String url, String labelid, String descid, String	val) {

    String label = SwbUtil.getRscString(pageInfo, labelid);
    String desc = SwbUtil.getRscString(pageInfo, descid);

    DictionaryData item = new DictionaryData();

    if (label != null)
      item.put(LABEL, label);
    item.put(LINK_LABEL, val);
    if (desc != null) {
      item.put(LINK_DESC, desc);
    }

    if (url != null) {
      item.put(LINK_URL, url);
    }

    return item;
  }

  /*
   * helper method to create a summary section format of data.
   * rsc        - resource bundle
   * labelid    - label
   * val        - data value
   * return   dictionary data.
   */
  public DictionaryData buildItem(ResourceBundle rsc, String labelid, String	val) {

    String label = SwbUtil.getRscString(rsc, labelid);

    DictionaryData item = new DictionaryData();

    // Unlike the other builders, a null label is still put here.
    item.put(LABEL, label);

    if (val != null)
      item.put(VAL, val);
    item.put(TYPE, TYPE_DATA);

    return item;
  }

  /*
   * helper method to create a summary section format of data.
   * rsc        - resource bundle
   * labelid    - label
   * val        - data value
   * icon       - icon
   * dest       - url when user click the link
   * shortDescid - icon short description
   * return   dictionary data.
   */
  public DictionaryData buildItemIcon(ResourceBundle rsc, String labelid,
                                      String val, String icon,
                                      String dest, String shortDescid) {

    String shortDesc = SwbUtil.getRscString(rsc, shortDescid);

    String label = SwbUtil.getRscString(rsc, labelid);

    DictionaryData item = new DictionaryData();

    item.put(LABEL, label);

    if (val != null)
      item.put(VAL, val);
    item.put(TYPE, TYPE_ITEM_W_ICON);
    item.put(ICON, icon);

    if (dest != null)
      item.put(ICON_URL, dest);

    // shortDesc is looked up before this null check, so the lookup also runs when shortDescid is
    // null.
    if ((shortDescid != null) &&
        (shortDesc != null))
      item.put(ICON_DESC, shortDesc);

    return item;
  }

  /*
   * helper method to create a editable summary section format of data.
   * rsc        - resource bundle
   * name       - input filed name
   * labelid    - label
   * val        - data value
   * unitid     - unit
   * return   dictionary data. Type = edit.
   */
  public DictionaryData buildEditItem(ResourceBundle rsc, String name,
                                      String labelid,
                                      String val, String unitid) {

    String label = SwbUtil.getRscString(rsc, labelid);
    String unit = SwbUtil.getRscString(rsc, unitid);

    DictionaryData item = new DictionaryData();

    item.put(NAME, name);
    if (label != null)
      item.put(LABEL, label);
    if (val != null)
      item.put(VAL, val);
    item.put(TYPE, TYPE_EDIT);
    if (unit != null)
      item.put(UNIT, unit);

    return item;
  }

  /*
   * helper method to create a summary section format of data for tips.
   * rsc        - resource bundle
   * labelid    - label
   * return   dictionary data. Type = tip.
   */
  public DictionaryData buildTip(ResourceBundle rsc, String labelid) {

    String label = SwbUtil.getRscString(rsc, labelid);

    DictionaryData item = new DictionaryData();

    // An empty label keeps the tip row aligned with the label column, and the text goes into VAL.
    item.put(LABEL, "");

    if (label != null)
      item.put(VAL, label);

    item.put(TYPE, TYPE_TIP);

    return item;
  }


  /*
   * helper method to create a summary section format of data.
   * rsc        - resource bundle
   * labelid    - label
   * val        - data value
   * btnLabel   - button label
   * btnDest    - button URL to go to.
   * return   dictionary data.
   */
  public DictionaryData buildItemWithButton(ResourceBundle rsc, String labelid,
                                            String val,
                                            String btnLabel, String btnDest) {
    // Same as the full overload with the button enabled.
    return buildItemWithButton(rsc, labelid, val, btnLabel, btnDest, false);
  }
  
  /*
   * helper method to create a summary section format of data.
   * rsc        - resource bundle
   * labelid    - label
   * val        - data value
   * btnLabel   - button label
   * btnDest    - button URL to go to.
   * disabled   - button disabled
   * return   dictionary data.
   */
  public DictionaryData buildItemWithButton(ResourceBundle rsc, String labelid,
                                            String val,
                                            String btnLabel, String btnDest,
                                            boolean disabled) {

    String label = SwbUtil.getRscString(rsc, labelid);

    DictionaryData item = new DictionaryData();

    if (label != null)
      item.put(LABEL, label);
    if (val != null)
      item.put(VAL, val);
    item.put(TYPE, TYPE_ITEM_W_BUTTON);

    label = SwbUtil.getRscString(rsc, btnLabel);
    if (label != null)
      item.put(BUTTON_LABEL, label);
    if (btnDest != null)
      item.put(BUTTON_URL, btnDest);
    // Always stored as the string "true" or "false", never left absent.
    item.put(BUTTON_DISABLED, Boolean.toString(disabled));

    return item;
  }

  /*
   * helper method to create a summary section format of data.
   * rsc        - resource bundle
   * labelid    - label
   * descid     - data description.
   * val        - data value
   * url        - link url.
   * return   dictionary data.
   */
  public DictionaryData buildLink(ResourceBundle rsc, String labelid,
                                  String descid,
                                  String val, String url) {

    String label = SwbUtil.getRscString(rsc, labelid);

    String desc = SwbUtil.getRscString(rsc, descid);

    DictionaryData item = new DictionaryData();

    if (label != null)
      item.put(LABEL, label);
    if (val != null)
      item.put(LINK_LABEL, val);
    if (desc != null) {
      item.put(LINK_DESC, desc);
    }

    if (url != null) {
      item.put(LINK_URL, url);
    }

    item.put(TYPE, TYPE_LINK);

    return item;
  }

  /*
   * helper method to create a summary section format of data.
   * rsc        - resource bundle
   * labelid    - label
   * descid     - data description.
   * val        - data value
   * url        - link url.
   * return   dictionary data.
   */
  public DictionaryData buildLinkWithButton(ResourceBundle rsc,
                                            String labelid, String descid,
                                            String val, String url,
                                            String btnLabel, String btnDest) {

    String label = SwbUtil.getRscString(rsc, labelid);

    String desc = SwbUtil.getRscString(rsc, descid);

    DictionaryData item = new DictionaryData();

    item.put(LABEL, label);
    item.put(LINK_LABEL, val);
    item.put(LINK_DESC, desc);

    item.put(LINK_URL, url);

    item.put(TYPE, TYPE_LINK_W_BUTTON);

    label = SwbUtil.getRscString(rsc, btnLabel);

    item.put(BUTTON_LABEL, label);
    item.put(BUTTON_URL, btnDest);

    return item;
  }
}
