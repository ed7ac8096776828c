package oracle.sysman.emas.view.policymgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.rsc.wsm.WsmMsg;

public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants
{
  /**
   * Initialized once with the locale of whichever client first loads the class; every getter below
   * reassigns it before use, so this value only matters to code that reads it without calling a
   * getter.
   */
  static ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(),
      AdfUtil.getClientLocale());

  // Item lists below are cached per bundle locale.
  static Map<Locale, List<Item>> _APPLYTO_SELECTION_ITEM_MAP;
  // LHS category list box which holds all the categories that can be added under it.
  static Map<Locale, List<Item>> _CATEGORY_SELECTION_ITEM_MAP;
  static Map<Locale, List<Item>> _CATEGORY_ITEM_MAP;
  static Map<Locale, List<Item>> _CATEGORY_ITEM_SHORT_MAP;
  static Map<Locale, List<Item>> _APPLY_TO_ITEM_MAP;
  static Map<Locale, List<Item>> _ATTACH_TO_ITEM_MAP;
  static Map<Locale, List<Item>> _ATTACH_TO_ITEM_SHORT_MAP;
  static Map<Locale, List<Item>> _SUBJECT_TYPE_ITEM_MAP;
  static Map<Locale, List<Item>> _ALGORITHM_SUITE_NAME_DISC_MAP;

  public List<Item> getApplyToValueList()
  {
    // Each getter first replaces the shared static bundle with the client-locale one, because the
    // fetch methods read wsmBundle directly and would otherwise build labels in whatever locale
    // the last caller left behind.
    wsmBundle = getWsmMsgForClientLocale();
    // The cache key is the locale the bundle actually resolved to, not the requested one, so
    // clients whose locales fall back to the same bundle share one list.
    Locale lbundleLocale = wsmBundle.getLocale();

    // The maps are created lazily and are plain static HashMaps shared by all instances; the lists
    // they return are the cached objects themselves, so a caller that modifies one changes it for
    // every later caller with that locale.
    if (_APPLYTO_SELECTION_ITEM_MAP != null)
    {
      if (_APPLYTO_SELECTION_ITEM_MAP.get(lbundleLocale) == null)
      {
        _APPLYTO_SELECTION_ITEM_MAP.put(lbundleLocale,fetchApplyToValueList());
      }
    }
    else
    {
      _APPLYTO_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _APPLYTO_SELECTION_ITEM_MAP.put(lbundleLocale,fetchApplyToValueList());
    }

    return _APPLYTO_SELECTION_ITEM_MAP.get(lbundleLocale);
  }

  private List<Item> fetchApplyToValueList()
  {
    List<Item> _APPLYTO_SELECTION_ITEM_LIST = new ArrayList<Item>();
    // The values here ("Any", "SOA Component", "Service Bindings") differ in form from those in
    // fetchApplyToItemList ("any", "soa-component"), so the two lists cannot be used for each
    // other's lookups.
    _APPLYTO_SELECTION_ITEM_LIST.add(new Item("Any", wsmBundle.getString("ALL")));
    _APPLYTO_SELECTION_ITEM_LIST.add(new Item("SOA Component", wsmBundle.getString("APPLY_TO_SOA_COMPONENT")));
    _APPLYTO_SELECTION_ITEM_LIST.add(new Item("Service Bindings", wsmBundle.getString("APPLY_TO_SERVICE_BINDING")));

    return _APPLYTO_SELECTION_ITEM_LIST;
  }

  /*
   * Returns the category selection list, including an "all" entry, for the
   * client locale.
   */
  public List<Item> getCategorySelectionItemList()
  {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_CATEGORY_SELECTION_ITEM_MAP != null)
    {
      if (_CATEGORY_SELECTION_ITEM_MAP.get(lbundleLocale) == null)
      {
        _CATEGORY_SELECTION_ITEM_MAP.put(lbundleLocale,fetchLOVCategorySelectionItemList());
      }
    }
    else
    {
      _CATEGORY_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _CATEGORY_SELECTION_ITEM_MAP.put(lbundleLocale,fetchLOVCategorySelectionItemList());
    }

    return _CATEGORY_SELECTION_ITEM_MAP.get(lbundleLocale);
  }

  private List<Item> fetchLOVCategorySelectionItemList()
  {
    List<Item> _CATEGORY_SELECTION_ITEM_LIST = new ArrayList<Item>();
    // The empty value stands for "all categories"; isValidCategory therefore accepts "" as a valid
    // category.
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("", wsmBundle.getString("ALL")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("security",
        wsmBundle.getString("POL_CATEGORY_SECURITY")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("mtom",
        wsmBundle.getString("POL_CATEGORY_MTOM")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("wsrm",
        wsmBundle.getString("POL_CATEGORY_WSRM")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("addressing",
        wsmBundle.getString("POL_CATEGORY_ADDRESSING")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("management",
        wsmBundle.getString("POL_CATEGORY_MANAGEMENT")));

    return _CATEGORY_SELECTION_ITEM_LIST;
  }

  public List<Item> getCategoryItemList()
  {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();
    if (_CATEGORY_ITEM_MAP != null)
    {
      if (_CATEGORY_ITEM_MAP.get(lbundleLocale) == null)
      {
        _CATEGORY_ITEM_MAP.put(lbundleLocale, fetchLOVCategoryItemList());
      }
    }
    else
    {
      _CATEGORY_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _CATEGORY_ITEM_MAP.put(lbundleLocale,fetchLOVCategoryItemList());
    }
    return _CATEGORY_ITEM_MAP.get(lbundleLocale);
  }

  private List<Item> fetchLOVCategoryItemList()
  {
    List<Item> _CATEGORY_ITEM_LIST = new ArrayList<Item>();
    // Same categories as the selection list but without the "" entry and in a different order;
    // callers that need the "all" option must use getCategorySelectionItemList.
    _CATEGORY_ITEM_LIST.add(new Item("management",
        wsmBundle.getString("POL_CATEGORY_MANAGEMENT")));
    _CATEGORY_ITEM_LIST.add(new Item("mtom",
        wsmBundle.getString("POL_CATEGORY_MTOM")));
    _CATEGORY_ITEM_LIST.add(new Item("security",
        wsmBundle.getString("POL_CATEGORY_SECURITY")));
    _CATEGORY_ITEM_LIST.add(new Item("wsrm",
        wsmBundle.getString("POL_CATEGORY_WSRM")));
    _CATEGORY_ITEM_LIST.add(new Item("addressing",
        wsmBundle.getString("POL_CATEGORY_ADDRESSING")));

    return _CATEGORY_ITEM_LIST;
  }

  public List<Item> getCategoryItemShortList()
  {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_CATEGORY_ITEM_SHORT_MAP != null)
    {
      if (_CATEGORY_ITEM_SHORT_MAP.get(lbundleLocale) == null)
      {
        _CATEGORY_ITEM_SHORT_MAP.put(lbundleLocale,fetchCategoryItemShortList());
      }
    }
    else
    {
      _CATEGORY_ITEM_SHORT_MAP = new HashMap<Locale, List<Item>>();
      _CATEGORY_ITEM_SHORT_MAP.put(lbundleLocale,fetchCategoryItemShortList());
    }

    return _CATEGORY_ITEM_SHORT_MAP.get(lbundleLocale);
  }

  private List<Item> fetchCategoryItemShortList()
  {
    List<Item> _CATEGORY_ITEM_SHORT_LIST = new ArrayList<Item>();
    _CATEGORY_ITEM_SHORT_LIST.add(new Item("management",
        wsmBundle.getString("POL_CATEGORY_MANAGEMENT")));
    _CATEGORY_ITEM_SHORT_LIST.add(new Item("security",
        wsmBundle.getString("POL_CATEGORY_SECURITY")));

    return _CATEGORY_ITEM_SHORT_LIST;
  }

  public String getCategoryDisplayName(String categoryName)
  {
    return getCategoryDisplayName(categoryName, AdfUtil.getClientLocale());
  }

  public String getCategoryDisplayName(String categoryName, Locale locale)
  {
    String displayName = "";
    ResourceBundle msgBundle = ResourceBundle.getBundle(WsmMsg.class.getName(),
        locale);

    // Matching here is case-insensitive and goes straight to a freshly loaded bundle for the given
    // locale, unlike the cached lists. A null categoryName throws, and an unknown name yields "".
    if (categoryName.equalsIgnoreCase("management"))
      displayName = msgBundle.getString("POL_CATEGORY_MANAGEMENT");
    else if (categoryName.equalsIgnoreCase("mtom"))
      displayName = msgBundle.getString("POL_CATEGORY_MTOM");
    else if (categoryName.equalsIgnoreCase("mtom"))
      displayName = msgBundle.getString("POL_CATEGORY_MTOM");
    else if (categoryName.equalsIgnoreCase("security"))
      displayName = msgBundle.getString("POL_CATEGORY_SECURITY");
    else if (categoryName.equalsIgnoreCase("wsrm"))
      displayName = msgBundle.getString("POL_CATEGORY_WSRM");
    else if (categoryName.equalsIgnoreCase("addressing"))
      displayName = msgBundle.getString("POL_CATEGORY_ADDRESSING");

    return displayName;
  }

  public boolean isValidCategory(String categoryName)
  {
    boolean result = false;
    List<Item> items = getCategorySelectionItemList();

    for (Item item : items)
    {
      // Comparison is case-sensitive against the selection list, so "Security" is rejected even
      // though getCategoryDisplayName would accept it. A null categoryName never matches and
      // returns false.
      if (item.getValue().equals(categoryName))
      {
        result = true;
        break;
      }
    }
    return result;
  }

  public List<Item> getApplyToItemList()
  {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_APPLY_TO_ITEM_MAP != null)
    {
      if (_APPLY_TO_ITEM_MAP.get(lbundleLocale) == null)
      {
        _APPLY_TO_ITEM_MAP.put(lbundleLocale,fetchApplyToItemList());
      }
    }
    else
    {
      _APPLY_TO_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _APPLY_TO_ITEM_MAP.put(lbundleLocale,fetchApplyToItemList());
    }

    return _APPLY_TO_ITEM_MAP.get(lbundleLocale);
  }

  private List<Item> fetchApplyToItemList()
  {
    List<Item> _APPLY_TO_ITEM_LIST = new ArrayList<Item>();

    // getApplyToDisplayName looks values up in this list, so a value missing here always shows as
    // "".
    _APPLY_TO_ITEM_LIST.add(new Item("any", wsmBundle.getString("ALL")));
    _APPLY_TO_ITEM_LIST.add(new Item("service-endpoints", wsmBundle.getString("APPLY_TO_WSENDPOINT")));
    _APPLY_TO_ITEM_LIST.add(new Item("service-clients", wsmBundle.getString("APPLY_TO_WSCLIENT")));
    _APPLY_TO_ITEM_LIST.add(new Item("soa-component", wsmBundle.getString("APPLY_TO_SOA_COMPONENT")));

    return _APPLY_TO_ITEM_LIST;
  }

  public String getApplyToDisplayName(String applyToName)
  {
    String displayName = "";
    List<Item> items = getApplyToItemList();

    for (Item item : items)
    {
      // Matching is exact; a null or unknown name returns "" rather than a label.
      if (item.getValue().equals(applyToName))
      {
        displayName = item.getLabel();
        break;
      }
    }

    return displayName;
  }


  public List<Item> getAttachToItemList()
  {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_ATTACH_TO_ITEM_MAP != null)
    {
      if (_ATTACH_TO_ITEM_MAP.get(lbundleLocale) == null)
      {
        _ATTACH_TO_ITEM_MAP.put(lbundleLocale,fetchAttachToItemList());
      }
    }
    else
    {
      _ATTACH_TO_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _ATTACH_TO_ITEM_MAP.put(lbundleLocale,fetchAttachToItemList());
    }

    return _ATTACH_TO_ITEM_MAP.get(lbundleLocale);
  }

  public List<Item> getAttachToItemShortList()
  {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_ATTACH_TO_ITEM_SHORT_MAP != null)
    {
      if (_ATTACH_TO_ITEM_SHORT_MAP.get(lbundleLocale) == null)
      {
        _ATTACH_TO_ITEM_SHORT_MAP.put(lbundleLocale,fetchAttachToItemShortList());
      }
    }
    else
    {
      _ATTACH_TO_ITEM_SHORT_MAP = new HashMap<Locale, List<Item>>();
      _ATTACH_TO_ITEM_SHORT_MAP.put(lbundleLocale,fetchAttachToItemShortList());
    }

    return _ATTACH_TO_ITEM_SHORT_MAP.get(lbundleLocale);
  }

  private List<Item> fetchAttachToItemList()
  {
    List<Item> appliesToList = new ArrayList<Item>();
    appliesToList.add(new Item("", wsmBundle.getString("ALL")));
    // The full attach-to list is the short list with a leading "" entry for "all"; keeping that
    // entry first means the short list's order is preserved after it.
    appliesToList.addAll(fetchAttachToItemShortList());
    return appliesToList;
  }

  private List<Item> fetchAttachToItemShortList()
  {
    List<Item> appliesToList = new ArrayList<Item>();
    // The "any" binding uses the bundle key "Any", a different key from the "ALL" used for the ""
    // entry, so the two can carry different labels.
    appliesToList.add(new Item("binding.any", wsmBundle.getString("Any")));
    appliesToList.add(new Item("binding.server", wsmBundle.getString("APPLY_TO_WSENDPOINT")));
    appliesToList.add(new Item("binding.client", wsmBundle.getString("APPLY_TO_WSCLIENT")));
    appliesToList.add(new Item("component", wsmBundle.getString("APPLY_TO_SOA_COMPONENT")));
    appliesToList.add(new Item("generic", wsmBundle.getString("GENERIC")));
    return appliesToList;
  }

  public String getAttachToDisplayName(String applyToName)
  {
    List<Item> items = getAttachToItemList();

    for (Item item : items)
    {
      if (item.getValue().equals(applyToName))
      {
        return item.getLabel();
      }
    }
    // No match, including null or an unknown value, falls back to the localized "ALL" label, which
    // is also what the "" entry maps to; this uses wsmBundle as last set by getAttachToItemList.
    return wsmBundle.getString("ALL");
  }


  public List<Item> getAttachToItemShortList(String category)
  {
    List<Item> ret = new ArrayList<Item>();
    List<Item> items = getAttachToItemShortList();

    // Only the security category drops the "generic" entry; any other category, or null, returns
    // the cached short list itself rather than a copy. For security a new list is built on each
    // call, e.g. five short items give four.
    if (category != null && category.equalsIgnoreCase("security"))
    {
      for (Item item : items)
      {
        if (category.equalsIgnoreCase("security") && !item.getValue().equalsIgnoreCase("generic"))
          ret.add(item);
      }
      return ret;
    }
    else
      return items;
  }

  //--------Methods for subject type ---- start

  public List<Item> getSubjectTypeItemList()
  {
      wsmBundle = getWsmMsgForClientLocale();
      Locale lbundleLocale = wsmBundle.getLocale();

      if(_SUBJECT_TYPE_ITEM_MAP != null)
      {
          if(_SUBJECT_TYPE_ITEM_MAP.get(lbundleLocale) == null)
          {
              _SUBJECT_TYPE_ITEM_MAP.put(lbundleLocale, fetchSubjectTypeItemList());
          }
      }
      else
      {
          _SUBJECT_TYPE_ITEM_MAP = new HashMap<Locale, List<Item>>();
          _SUBJECT_TYPE_ITEM_MAP.put(lbundleLocale, fetchSubjectTypeItemList());
      }

      return _SUBJECT_TYPE_ITEM_MAP.get(lbundleLocale);
  }


  /**
   * Reads wsmBundle directly, so it builds labels in the current client locale only after
   * getSubjectTypeItemList or another getter has refreshed the bundle.
   */
  public List<Item> fetchSubjectTypeItemList()
  {
     List<Item> _SUBJECT_TYPE_ITEM_LIST=new ArrayList<Item>();

     _SUBJECT_TYPE_ITEM_LIST.add(new Item("service-endpoints", wsmBundle.getString("SUBJECT_TYPE_WSENDPOINT")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("service-clients", wsmBundle.getString("SUBJECT_TYPE_WSCLIENT")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("soa-component", wsmBundle.getString("SUBJECT_TYPE_SOA_COMPONENT")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("soa-service", wsmBundle.getString("SUBJECT_TYPE_SOA_SERVICE")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("soa-reference", wsmBundle.getString("SUBJECT_TYPE_SOA_REFERENCE")));

     return _SUBJECT_TYPE_ITEM_LIST;
  }

  public String getSubjectTypeDisplayName(String subjectType)
  {
    String displayName = "";
    List<Item> items = getSubjectTypeItemList();

    for(Item item: items)
    {
        // Like the other display-name lookups, this is case-sensitive and returns "" when nothing
        // matches.
        if(item.getValue().equals(subjectType))
        {
            displayName = item.getLabel();
            break;
        }
    }
    
    return displayName;
  }

  //--------Methods for subject type ---- end



  //-----Methods related to the algorithm suite name/description list ------ Start
  public List<Item> getAlgorithmNameDescList()
  {
      wsmBundle = getWsmMsgForClientLocale();
      Locale lbundleLocale = wsmBundle.getLocale();

      // Same per-locale caching as the other lists; the cached list comes from
      // fetchAlgorithmNameDescList.
      if(_ALGORITHM_SUITE_NAME_DISC_MAP != null)
      {
          if(_ALGORITHM_SUITE_NAME_DISC_MAP.get(lbundleLocale) == null)
          {
              _ALGORITHM_SUITE_NAME_DISC_MAP.put(lbundleLocale, fetchAlgorithmNameDescList());
          }
      }
      else
      {
          _ALGORITHM_SUITE_NAME_DISC_MAP = new HashMap<Locale, List<Item>>();
          _ALGORITHM_SUITE_NAME_DISC_MAP.put(lbundleLocale, fetchAlgorithmNameDescList());
      }

      return _ALGORITHM_SUITE_NAME_DISC_MAP.get(lbundleLocale);
  }

  //-----Methods related to the algorithm suite name/description list ------ end

}
