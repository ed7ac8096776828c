/*
 * Feeds a persistent-store settings page with its header, title, help ids and texts that depend on
 * the store type. Most getters read the store type from the PSStoreModelBean and choose among
 * FileStore, JDBCStore, DefaultFileStore and ReplicatedStore. A type with no matching branch gets
 * an empty string. The page header and the help map also read the JMX handle, and getHelpIdMap
 * needs that handle to be set on its first call. The help map is built once and kept, and the tabs
 * map is created empty when first requested.
 */
package oracle.sysman.as.wlsc.ui.view.ps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.ps.PSStoreModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PSStoreViewBean extends BaseTabsViewBean
{
  /**
   * The logger is bound to the JMS resource bundle name and is used only when reading the hopping
   * link text fails.
   */
  private static final Logger LOG = Logger.getLogger(PSStoreViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_ps_PSStoreViewBean";

  /**
   * Localized store label followed by " : ", computed once per bean instance. getPageHeader
   * appends a display name to it, and setPageHeader replaces the whole prefix.
   */
  private String m_pageHeader = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
      "core.server.serverservicesjms.servers.table.label.store") + " : ";
  private UIComponent panelHeaderUIComponent;
  private String regionCtx;
  private Map<String, String> helpIdMap;
  private Map<String, List<String>> tabsMap;

  public PSStoreViewBean()
  {

  }

  @Override
  public String getPageHeader()
  {
    // Without a JMX handle only the bare label is returned. A DefaultFileStore gets "_WLS_" before
    // its display name, so the display name X gives label + " : _WLS_X". Any other type gives
    // label + " : X".
    if (getJMXHandle() != null) {
      String storeType = ((PSStoreModelBean) getModel()).getStoreType();
      if (storeType.equals("DefaultFileStore"))
        return m_pageHeader + "_WLS_" + getJMXHandle().getDisplayName();
      else {
        return m_pageHeader + getJMXHandle().getDisplayName();
      }
    }
    return m_pageHeader;
  }

  /**
   * Returns the title of the page. This usually includes the pageHeader
   * @return the page title
   */
  @Override
  public String getPageTitle()
  {
    // The header fills the placeholder of the localized settings.for message, and PageUtil then
    // formats it with context, so the title follows every change to the header.
    return PageUtil.getFormattedPageTitleWithContext(MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "settings.for", new Object[] { getPageHeader() }));
  }

  public void setPageHeader(String pageHeader)
  {
    this.m_pageHeader = pageHeader;
  }

  public String getRegionCtx()
  {
    // The getter overwrites the field with PS-ENVIRONMENT on each call, so it returns that value
    // whatever setRegionCtx stored.
    regionCtx = "PS-ENVIRONMENT";
    return regionCtx;
  }

  public void setRegionCtx(String regionCtx)
  {
    this.regionCtx = regionCtx;
  }

  @Override
  public String getModelBeanName()
  {
    // The view-scope key of the PSStoreModelBean, which is the type every getModel cast in this
    // class assumes.
    return "viewScope.oracle_sysman_as_wlsc_model_ps_PSStoreModelBean";
  }

  @Override
  public Map<String, String> getHelpIdMap()
  {
    // The map is built on the first call only. The branch is picked from the JMX object type at
    // that moment, compared ignoring case, and a later change of handle does not rebuild it. Each
    // branch maps the empty key and a set of tab keys to help topic ids.
    if (helpIdMap == null) {
      helpIdMap = new HashMap<String, String>();

      // FileStore and DefaultFileStore share one set of file-store help ids.
      if (getJMXHandle().getObjectType().equalsIgnoreCase("FileStore")
          || getJMXHandle().getObjectType().equalsIgnoreCase("DefaultFileStore")) {
        helpIdMap.put("", "JMSjmsstoresjmsfilestoreconfigtitle");
        helpIdMap.put("jmsst_sdi163", "JMSjmsstoresjmsfilestoreconfigtitle");
        helpIdMap.put("jmsst_sdids163", "JMSjmsstoresjmsfilestoreconfigtitle");
        helpIdMap.put("jmsst_sdi164", "JMSjmsstoresjmsfilestoretargettitle");
        helpIdMap.put("jmsst_sdi165", "JMSjmsstoresfilestoremonitoringtitle");
        helpIdMap.put("jmsst_sdi161", "JMSjmsstoresfilestoremonitoringtitle");
        helpIdMap.put("jmsst_sdi162", "JMSjmsstoresfilestoreconnectionstitle");
        helpIdMap.put("jmsst_sdi166", "JMSjmsstoresjmsfilestorenotestitle");
      } else if (getJMXHandle().getObjectType().equalsIgnoreCase("ReplicatedStore")) {
        helpIdMap.put("", "JMSjmsstoresreplicatedstoretargettitle");
        helpIdMap.put("jmsst_sdi164", "JMSjmsstoresreplicatedstoretargettitle");
        helpIdMap.put("jmsst_sdi165", "JMSjmsstoresreplicatedstoremonitoringtitle");
        helpIdMap.put("jmsst_sdi161", "JMSjmsstoresreplicatedstoremonitoringtitle");
        helpIdMap.put("jmsst_sdi162", "JMSjmsstoresreplicatedstoreconnectionstitle");
        helpIdMap.put("jmsst_sdi166", "JMSjmsstoresreplicatedstorenotestitle");
      } else {
        // Any other object type, JDBCStore among them, falls through to the JDBC ids. Here the
        // config key is jmsst_sdi1631, not jmsst_sdi163.
        helpIdMap.put("", "JMSjmsstoresjmsjdbcstoreconfigtitle");
        helpIdMap.put("jmsst_sdi1631", "JMSjmsstoresjmsjdbcstoreconfigtitle");
        helpIdMap.put("jmsst_sdi164", "JMSjmsstoresjmsjdbcstoretargettitle");

        helpIdMap.put("jmsst_sdi165", "JMSjmsstoresjdbcstoremonitoringtitle");
        helpIdMap.put("jmsst_sdi161", "JMSjmsstoresjdbcstoremonitoringtitle");
        helpIdMap.put("jmsst_sdi162", "JMSjmsstoresjdbcstoreconnectionstitle");
        helpIdMap.put("jmsst_sdi166", "JMSjmsstoresjmsjdbcstorenotestitle");
      }
    }
    return helpIdMap;
  }

  @Override
  public Map<String, List<String>> getTabsMap()
  {
    // The map is created empty and nothing in this class fills it, so callers get an empty map
    // that is not null.
    if (tabsMap == null) {
      tabsMap = new HashMap<String, List<String>>();
    }
    return tabsMap;
  }

  @Override
  public void setPanelHeaderUIComponent(UIComponent uicomponet)
  {
    this.panelHeaderUIComponent = uicomponet;
  }

  @Override
  public UIComponent getPanelHeaderUIComponent()
  {
    return this.panelHeaderUIComponent;
  }

  public String getWLSCHoppingLinkText()
  {
    // Any exception from the model is logged as a warning and swallowed, and the empty string is
    // returned in its place.
    String result = "";
    try {
      result = ((PSStoreModelBean) getModel()).getWLSCHoppingLinkText();
    } catch (Exception e) {
      LOG.warning("Error in getWLSCHoppingLinkText : " + e);
    }
    return result;
  }

  public String getNotesPageMessage()
  {
    String notesPageMessage = "";
    // Each store-type method below reads the type again from the model and returns an empty string
    // for an unmatched type. DefaultFileStore notes come from the JMSMsg bundle, not the jms
    // bundle.
    String storeType = ((PSStoreModelBean) getModel()).getStoreType();

    if (storeType.equals("FileStore")) {
      notesPageMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
          "weblogic.management.configuration.FileStore.notes.introduction");
    } else if (storeType.equals("JDBCStore")) {
      notesPageMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
          "weblogic.management.configuration.JDBCStore.notes.introduction");
    } else if (storeType.equals("DefaultFileStore")) {
      notesPageMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
          "defaultstore.notes.introduction");
    } else if (storeType.equals("ReplicatedStore")) {
      notesPageMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
          "replicate.notes.introduction");
    }
    return notesPageMessage;
  }

  public String getNotesPageHelpId()
  {
    String notesPageHelpId = "";
    String storeType = ((PSStoreModelBean) getModel()).getStoreType();

    // DefaultFileStore has no branch here and yields an empty help id, although
    // getNotesPageMessage gives it a message.
    if (storeType.equals("FileStore")) {
      notesPageHelpId = "JMSjmsstoresjmsfilestorenotestitle-jms.stores.jmsfilestorenotes.notes";
    } else if (storeType.equals("JDBCStore")) {
      notesPageHelpId = "JMSjmsstoresjmsjdbcstorenotestitle-jms.stores.jmsjdbcstorenotes.notes";
    } else if (storeType.equals("ReplicatedStore")) {
      notesPageHelpId = "JMSjmsstoresreplicatedstorenotestitle-jms.stores.jmsreplicatedstorenotes.notes";
    }
    return notesPageHelpId;
  }

  public String getTargetsIntroductionText()
  {
    String introductionText = "";
    String storeType = ((PSStoreModelBean) getModel()).getStoreType();

    // DefaultFileStore has no branch here, so its introduction text is empty.
    if (storeType.equals("FileStore")) {
      introductionText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
          "persistentstore.targetdeploy.introduction");
    } else if (storeType.equals("JDBCStore")) {
      introductionText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
          "jdbcstore.targetdeploy.introduction");
    } else if (storeType.equals("ReplicatedStore")) {
      introductionText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
          "replicatedstore.targetdeploy.introduction");
    }
    return introductionText;
  }

  public String getTargetsHelpText()
  {
    String helpText = "";
    String storeType = ((PSStoreModelBean) getModel()).getStoreType();

    // ReplicatedStore text comes from the JMSMsg bundle, while FileStore and JDBCStore use the jms
    // bundle.
    if (storeType.equals("FileStore")) {
      helpText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
          "jms.stores.jmsfilestoreconfig.target.label.inlinehelp");
    } else if (storeType.equals("JDBCStore")) {
      helpText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
          "jms.stores.jmsjdbcstoreconfig.target.label.inlinehelp");
    } else if (storeType.equals("ReplicatedStore")) {
      helpText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
          "jms.stores.jmsreplicatedstoreconfig.target.inlinehelp");
    }
    return helpText;
  }

  public String getTargetsHelpId()
  {
    String helpId = "";
    String storeType = ((PSStoreModelBean) getModel()).getStoreType();
    // The part before the hyphen matches the target topic ids used in getHelpIdMap.
    if (storeType.equals("FileStore")) {
      helpId = "JMSjmsstoresjmsfilestoretargettitle-jms.stores.jmsfilestoretarget.target";
    } else if (storeType.equals("JDBCStore")) {
      helpId = "JMSjmsstoresjmsjdbcstoretargettitle-jms.stores.jmsjdbcstoretarget.target";
    } else if (storeType.equals("ReplicatedStore")) {
      helpId = "JMSjmsstoresreplicatedstoretargettitle-jms.stores.jmsfilestoretarget.target";
    }
    return helpId;
  }

  public boolean isShowTargetTab()
  {
    boolean isShowTargetTab = false;
    String storeType = ((PSStoreModelBean) getModel()).getStoreType();

    // Only FileStore and JDBCStore show the target tab. DefaultFileStore, ReplicatedStore and any
    // other type hide it.
    if (storeType.equals("FileStore") || storeType.equals("JDBCStore")) {
      isShowTargetTab = true;
    }
    return isShowTargetTab;
  }
}
