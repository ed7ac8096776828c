package oracle.sysman.core.groups.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.system.model.SysRegionElement;
import oracle.sysman.core.system.model.SystemHomePageModel;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

/**
 * This is a custom bean backing the System HomePage's contained regions. It controls what is shown
 * depending on the model and its user customizations.
 * 
 * 
 */
public class SystemHomePageView
{
  /**
   * Viewed metric member type
   */
  private String m_selectedMemberTargetType;

  /** Bean name. */
  public static final String BEAN_NAME = "view_system_homepage";

  private final String BLANK_REGION = "WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
  private static final int DEFAULT_HEIGHT = 300;

  ////////////////////////////////////////////////////////////////////////////////
  // Regional Support.
  ////////////////////////////////////////////////////////////////////////////////
  /**
   * Gets the height that was configured for the specific region number. If no height was configured
   * 0 is returned.
   * 
   * @param regionNo
   *          the region number
   * @return the height of the region
   */
  private int getRegionHeight(int regionNo)
  {
    // The returned model is not used here. getSelectedRegionElement fetches the model again on its
    // own.
    getModel();
    SysRegionElement gvr = getSelectedRegionElement(regionNo);
    if (gvr != null && gvr.getHeight() > 0)
    {
      return gvr.getHeight();
    }
    else
    {
      return 0;
    }
  }

  /**
   * The region 1 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion1Height()
  {
    // A style string is produced only for a positive height. For example, a height of 250 gives
    // "height:250px", and no height gives "". The lookup runs twice when a height is set.
    String s = "";
    if (getRegionHeight(1) > 0)
    {
      s = "height:" + getRegionHeight(1) + "px";
    }
    return s;
  }

  /**
   * The region 2 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion2Height()
  {
    String s = "";
    if (getRegionHeight(2) > 0)
    {
      s = "height:" + getRegionHeight(2) + "px";
    }
    return s;
  }

  /**
   * The region 3 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion3Height()
  {
    String s = "";
    if (getRegionHeight(3) > 0)
    {
      s = "height:" + getRegionHeight(3) + "px";
    }
    return s;
  }

  /**
   * The region 4 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion4Height()
  {
    String s = "";
    if (getRegionHeight(4) > 0)
    {
      s = "height:" + getRegionHeight(4) + "px";
    }
    return s;
  }

  /**
   * The region 5 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion5Height()
  {
    String s = "";
    if (getRegionHeight(5) > 0)
    {
      s = "height:" + getRegionHeight(5) + "px";
    }
    return s;
  }

  /**
   * The region 6 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion6Height()
  {
    String s = "";
    if (getRegionHeight(6) > 0)
      s = "height:" + getRegionHeight(6) + "px";
    return s;
  }

  /**
   * The region 7 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion7Height()
  {
    String s = "";
    if (getRegionHeight(7) > 0)
      s = "height:" + getRegionHeight(7) + "px";
    return s;
  }

  /**
   * The region 8 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion8Height()
  {
    String s = "";
    if (getRegionHeight(8) > 0)
      s = "height:" + getRegionHeight(8) + "px";
    return s;
  }

  /**
   * The region 9 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion9Height()
  {
    String s = "";
    if (getRegionHeight(9) > 0)
      s = "height:" + getRegionHeight(9) + "px";
    return s;
  }

  /**
   * The region 10 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion10Height()
  {
    String s = "";
    if (getRegionHeight(10) > 0)
      s = "height:" + getRegionHeight(10) + "px";
    return s;
  }

  /**
   * The region 11 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion11Height()
  {
    String s = "";
    if (getRegionHeight(11) > 0)
      s = "height:" + getRegionHeight(11) + "px";
    return s;
  }

  /**
   * The region 12 height.
   * 
   * @return The region height style in pixels, or an empty string
   */
  public String getRegion12Height()
  {
    String s = "";
    if (getRegionHeight(12) > 0)
      s = "height:" + getRegionHeight(12) + "px";
    return s;
  }

  public String getRegion1()
  {
    return getRegionId(1);
  }

  public String getRegion2()
  {
    return getRegionId(2);
  }

  public String getRegion3()
  {
    return getRegionId(3);
  }

  public String getRegion4()
  {
    return getRegionId(4);
  }

  public String getRegion5()
  {
    return getRegionId(5);
  }

  public String getRegion6()
  {
    return getRegionId(6);
  }

  public String getRegion7()
  {
    return getRegionId(7);
  }

  public String getRegion8()
  {
    return getRegionId(8);
  }

  public String getRegion9()
  {
    return getRegionId(9);
  }

  public String getRegion10()
  {
    return getRegionId(10);
  }

  public String getRegion11()
  {
    return getRegionId(11);
  }

  public String getRegion12()
  {
    return getRegionId(12);
  }

  /**
   * Resolves the region at display position regionNumber to a task flow id. A missing element or
   * one with a null region id falls back to BLANK_REGION, so the page always gets a non-null id to
   * include.
   */
  private String getRegionId(int regionNumber)
  {
    SysRegionElement gvr = getSelectedRegionElement(regionNumber);
    String regId = null;
    if (gvr != null)
    {
      regId = gvr.getRegionId();
    }
    if (regId == null)
      regId = BLANK_REGION;
    return regId;
  }

  public String getRegion1Title()
  {
    return getRegionTitle(1);
  }

  public String getRegion2Title()
  {
    return getRegionTitle(2);
  }

  public String getRegion3Title()
  {
    return getRegionTitle(3);
  }

  public String getRegion4Title()
  {
    return getRegionTitle(4);
  }

  public String getRegion5Title()
  {
    return getRegionTitle(5);
  }

  public String getRegion6Title()
  {
    return getRegionTitle(6);
  }

  public String getRegion7Title()
  {
    return getRegionTitle(7);
  }

  public String getRegion8Title()
  {
    return getRegionTitle(8);
  }

  public String getRegion9Title()
  {
    return getRegionTitle(9);
  }

  public String getRegion10Title()
  {
    return getRegionTitle(10);
  }

  public String getRegion11Title()
  {
    return getRegionTitle(11);
  }

  public String getRegion12Title()
  {
    return getRegionTitle(12);
  }

  /**
   * Title for the region at display position regionNumber. With no element the localized
   * NOT_APPLICABLE text is returned. Otherwise the title key is looked up in the element's own
   * bundle for the client locale.
   */
  public String getRegionTitle(int regionNumber)
  {
    ResourceBundle grb = ResourceBundle.getBundle(GroupsMsg.class.getName(),
        NLSUtil.getClientLocale());
    String translatedNA = grb.getString("NOT_APPLICABLE");
    SysRegionElement gvr = getSelectedRegionElement(regionNumber);
    if (gvr == null)
    {
      return translatedNA;
    }

    try
    {
      ResourceBundle ttBundle = ResourceBundle.getBundle(gvr.getRegionBundle(), NLSUtil
          .getClientLocale());
      return ttBundle.getString(gvr.getRegionTitleKey());
    }
    catch (Exception e)
    {
      // not a bundled string so return the default text
      return gvr.getDefaultText();
    }
  }

  public boolean isRegion1Shown()
  {
    return isRegionShown(1);
  }

  public boolean isRegion2Shown()
  {
    return isRegionShown(2);
  }

  public boolean isRegion3Shown()
  {
    return isRegionShown(3);
  }

  public boolean isRegion4Shown()
  {
    return isRegionShown(4);
  }

  public boolean isRegion5Shown()
  {
    return isRegionShown(5);
  }

  public boolean isRegion6Shown()
  {
    return isRegionShown(6);
  }

  public boolean isRegion7Shown()
  {
    return isRegionShown(7);
  }

  public boolean isRegion8Shown()
  {
    return isRegionShown(8);
  }

  public boolean isRegion9Shown()
  {
    return isRegionShown(9);
  }

  public boolean isRegion10Shown()
  {
    return isRegionShown(10);
  }

  public boolean isRegion11Shown()
  {
    return isRegionShown(11);
  }

  public boolean isRegion12Shown()
  {
    return isRegionShown(12);
  }

  /**
   * A region counts as shown exactly when some customization entry has this display order. Its
   * height and id play no part.
   */
  public boolean isRegionShown(int regionNumber)
  {
    SysRegionElement se = getSelectedRegionElement(regionNumber);
    if (se != null)
    {
      return true;
    }
    else
      return false;
  }

  /**
   * Reads the model from view scope on every call, so each region getter looks it up again and
   * sees the current customizations. The result may be null. getSelectedRegionElement handles
   * that, but getLayout and getSystemHomePageUrl do not.
   */
  public SystemHomePageModel getModel()
  {
    SystemHomePageModel model = (SystemHomePageModel) EMObjectUtil
        .getEMObject("viewScope.model_system_homepage");
    return model;
  }

  /**
   * A null display scheme falls back to "threeColumn".
   */
  public String getLayout()
  {
    String layout = getModel().getDisplayScheme();
    if (layout == null)
      layout = "threeColumn";
    return layout;
  }

  /**
   * Returns the first customization entry whose display order equals regionNumber, or null if
   * there is no model, no entry list, an empty list or no match. When two entries share an order,
   * the one earlier in the list wins and the later one is never shown.
   */
  private SysRegionElement getSelectedRegionElement(int regionNumber)
  {
    // Starts as an empty list, so a null model reaches the same null result as an empty
    // customization list.
    List<SysRegionElement> gvList = new ArrayList<SysRegionElement>();
    SystemHomePageModel model = getModel();
    if (model != null)
    {
      gvList = model.getRegionCustomizationEntries();
    }

    if (gvList == null || gvList.size() == 0)
    {
      return null;
    }
    for (SysRegionElement se : gvList)
    {
      if (se.getDisplayOrder() == regionNumber)
      {
        return se;
      }
    }
    return null;
  }

  /**
   * Builds the target's home page link from the model's name and type, using the current servlet
   * context and request. This needs a live Faces request.
   */
  public String getSystemHomePageUrl()
  {
    HashMap<String, String> props = new HashMap<String, String>();
    props.put("target", getModel().getTargetName());
    props.put("type", getModel().getTargetType());
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext context = fc.getExternalContext();
    String url = IntegrationManager.getTargetHomepageURL((ServletContext) context.getContext(),
        (HttpServletRequest) context.getRequest(), getModel().getTargetType(), props);

    return url;
  }

}
