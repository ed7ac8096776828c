/*
 * Backs a policy enforcement statistics page whose table can be refreshed by hand or by an
 * auto-refresh poll. The view-data option chosen by the user is stored on the shared
 * PolicyStatsModelBean, and the poll interval is set from it. Each poll tick then re-reads the
 * model's interval, reloads the records and repaints the poll and the stats table. The option list
 * is built from the message bundle and cached once per locale. Helper getters build a link to the
 * target's policy manager page for a tip message.
 */
package oracle.sysman.emas.view.policymgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyStatsModelBean;
import oracle.sysman.emas.model.policymgr.stats.PolicyStatsConstants;

import org.apache.myfaces.trinidad.event.PollEvent;

public class PolicyStatsViewBean extends PolicyMgrViewBeanBase implements PolicyStatsConstants
{
  static final Logger s_log = Logger.getLogger(PolicyStatsViewBean.class);
  public static final String BEAN_NAME = "viewScope.emas_view_policymgr_PolicyStatsViewBean";
  /**
   * Cached lookup of the poll component; reset clears it so the next getPollComp searches the view
   * again.
   */
  RichPoll pollComp = null;
  /**
   * Shared by all instances and filled lazily under a lock on PolicyMgrViewBeanBase.class, one
   * option list per bundle locale.
   */
  static Map<Locale, List<Item>> _VIEW_DATA_OPTION_ITEM_MAP;
  
  
  public PolicyStatsViewBean()
  {
  }

  /**
   * Stops auto refresh, since an interval of -1 disables the poll, then drops the cached
   * component.
   */
  public void reset()
  {
    RichPoll poll = getPollComp();
    if (null != poll)
      poll.setInterval(-1);
    setPollComp(null);
  }

  public RichPoll getPollComp()
  {
    if (null == pollComp)
    {
      pollComp = (RichPoll) findComponent("emT:poll");
    }
    return pollComp;
  }

  public void setPollComp(RichPoll obj)
  {
    pollComp = obj;
  }
  
  /**
   * Called on each poll tick; the interval is re-applied every time, so a model change takes
   * effect on the next tick.
   */
  public void refreshListener(PollEvent event)
  {
    PolicyStatsModelBean model = (PolicyStatsModelBean) EMObjectUtil.getEMObject(PolicyStatsModelBean.BEAN_NAME);
    RichPoll uicPoll = this.getPollComp();
    if (null != uicPoll)
    {
      // A zero or negative model interval means manual mode, so the poll is turned off instead of
      // refreshing.
      if (model.getAutoRefreshInterval() > 0)
      {
        uicPoll.setInterval(model.getAutoRefreshInterval());
        model.refreshStatsRecords();
        addPartialTarget(uicPoll);
        addPartialTarget("emT:enforcement-stats-table");
      }
      else
      {
        uicPoll.setInterval(-1);
      }
    }
  }

  /**
   * Only a real change to the option updates the model, the poll and the table; a null value or
   * the same value is ignored.
   */
  public void viewDataOptionChanged(ValueChangeEvent event)
  {
    Integer newOption = (Integer) event.getNewValue();
    if (null != newOption)
    {
      PolicyStatsModelBean model = (PolicyStatsModelBean) EMObjectUtil.getEMObject(PolicyStatsModelBean.BEAN_NAME);
      int option = newOption.intValue();
      if (model.getViewDataOption() != option)
      {
        model.setViewDataOption(option);
        RichPoll poll = getPollComp();
        if (null != poll)
          switch (option)
          {
            case 0:
              poll.setInterval(-1);
              break;

            // realtime options are in seconds, the poll interval in milliseconds
            case 60:
            case 300:
            case 600:
              // For example, option 300 gives a poll interval of 300000.
              poll.setInterval(option * 1000);
              break;

            // The history options (1440, 10080, 44640) also land here, so only the three realtime
            // choices keep the poll running.
            default:
              poll.setInterval(-1);
          }

        model.refreshStatsRecords();
        addPartialTarget("emT:enforcement-stats-table");
      }
    }
  }
  
  /**
   * Returns the option list for the client's locale, building it on first request for that locale
   * and reusing it after.
   */
  public List<Item> getViewDataOptionItemList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    // The shared wsmBundle field must be set before fetchViewDataOptionItemList runs, because that
    // method reads its labels from it.
    wsmBundle = getWsmMsgForClientLocale();
    Locale locale = wsmBundle.getLocale();
    if (null != _VIEW_DATA_OPTION_ITEM_MAP)
    {
      if (_VIEW_DATA_OPTION_ITEM_MAP.get(locale) == null)
      {
        _VIEW_DATA_OPTION_ITEM_MAP.put(locale, fetchViewDataOptionItemList());
      }
    }
    else
    {
      _VIEW_DATA_OPTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _VIEW_DATA_OPTION_ITEM_MAP.put(locale, fetchViewDataOptionItemList());
    }
    return _VIEW_DATA_OPTION_ITEM_MAP.get(locale);
    }
  }

  /**
   * The item values match the cases in viewDataOptionChanged: 0 is manual, 60, 300 and 600 are
   * realtime, and the rest are history ranges.
   */
  List<Item> fetchViewDataOptionItemList()
  {
    List<Item> _VIEW_DATA_OPTION_ITEM_LIST = new ArrayList<Item>();
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(0), wsmBundle.getString("REFRESH_RATE_MANUAL")));
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(60), wsmBundle.getString("REFRESH_RATE_REALTIME_ONE_MINUTE")));
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(300), wsmBundle.getString("REFRESH_RATE_REALTIME_FIVE_MINUTE")));
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(600), wsmBundle.getString("REFRESH_RATE_REALTIME_TEN_MINUTE")));
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(1440), wsmBundle.getString("HISTORY_LAST_24_HOURS")));
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(10080), wsmBundle.getString("HISTORY_LAST_7_DAYS")));
    _VIEW_DATA_OPTION_ITEM_LIST.add(new Item(String.valueOf(44640), wsmBundle.getString("HISTORY_LAST_31_DAYS")));
    return _VIEW_DATA_OPTION_ITEM_LIST;
  }

  @Override
  public Logger getLogger()
  {
    return s_log;
  }

  @Override
  protected AssertionInfo getCurrentAssertion()
  {

    return null;
  }
  
  /**
   * Returns null if any step fails, including a home URL with no "faces" or "?" in it, since that
   * makes substring throw.
   */
  public String getTargetPolicyManagerUrl()
  {
    String policyMgrUrl = null;
    PolicyStatsModelBean model = null;
    try {
       model = (PolicyStatsModelBean)EMObjectUtil.getEMObject(PolicyStatsModelBean.BEAN_NAME);
      String targetHomeUrl = ASTool.getGotoTargetHomeUrl(model.getTargetName(), model.getTargetType());
      policyMgrUrl = targetHomeUrl.substring(0, targetHomeUrl.indexOf("faces")) + "faces/as/policymgr/policyManager.jspx";
      // Reuses the target's own query string from "?" onward, then adds fixed search parameters,
      // giving "...policyManager.jspx?t=a&policySearchString=&needsRefresh=true&...".
      policyMgrUrl = policyMgrUrl + targetHomeUrl.substring(targetHomeUrl.indexOf("?")) + "&policySearchString=&needsRefresh=true&categorySearchName=security&applyToString=service-endpoints";
    } catch (Exception e) {
      getLogger().severe("Error accessing url for policy manager for target: " + model.getTargetName(), e);
    }
    return policyMgrUrl;
  }
  
  /**
   * The anchor fills placeholder {0} of the bundle message; on any failure this returns null after
   * logging.
   */
  public String getTipMessageWithPolicyManagerConfigAnchor()
  {
    String tipMessage = null;
    try {
      String anchor = getTargetPolicyManagerUrlAnchor();
      tipMessage = MessageFormat.format(wsmBundle.getString("TIP_POLICY_MGR_ACCESS_MSG1"), anchor);
    } catch (Exception e) {
      getLogger().severe("Error getting formatted message", e);
    }
    return tipMessage;
  }
  
  public String getTargetPolicyManagerUrlAnchor()
  {
    return "<a href=" + getTargetPolicyManagerUrl() + ">" + wsmBundle.getString("FUSION_MIDDLEWARE_CONTROL") + "</a>";
  }

}
