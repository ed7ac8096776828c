/*
 * Builds, after the object is constructed, the display list of viewlets registered for the current
 * logical view id. init turns each ViewletDef into a ViewletData. Each entry gets the definition's
 * URL, one of four image and hover-image pairs chosen by its position, and a title and summary
 * looked up in the definition's resource bundle for the client locale. A definition whose messages
 * fail to load is logged and left out. When the view id has no entry in the application's map,
 * viewletList is never assigned and getViewletList returns null.
 */
package oracle.sysman.core.uifwk.model.viewlet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.core.app.conf.ViewletDef;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewletModel class gets all the viewlet information needed by component view on the place page
 *
 */

public class ViewletModel
{
  private static final Logger s_log = Logger.getLogger(ViewletModel.class);
  private List<ViewletData> viewletList;
  private static String IMAGE1_LOC      = "/images/viewlet_image1.png";
  private static String IMAGE2_LOC      = "/images/viewlet_image2.png";
  private static String IMAGE3_LOC      = "/images/viewlet_image3.png";
  private static String IMAGE4_LOC      = "/images/viewlet_image4.png";
  private static String HOVERIMAGE1_LOC = "/images/viewlet_hoverimage1.png";
  private static String HOVERIMAGE2_LOC = "/images/viewlet_hoverimage2.png";
  private static String HOVERIMAGE3_LOC = "/images/viewlet_hoverimage3.png";
  private static String HOVERIMAGE4_LOC = "/images/viewlet_hoverimage4.png";
  
  /**
   * reads all the viewlets details on the place page and populates the viewletList
   */
  @PostConstruct
  public void init()
  {
    Map<String, List<ViewletDef>> viewIdViewletListMap = ApplicationManager.getInstance().getViewletListDefs();
    List<ViewletDef> initialList = new ArrayList<ViewletDef>();

    String viewId = CoexistUtil.getLogicalViewId();

    s_log.info("The view Id is:" + viewId);
        
    // Only a view id present in the map creates the list; otherwise it stays null rather than
    // empty.
    if(viewIdViewletListMap.containsKey(viewId))
    {
        initialList = viewIdViewletListMap.get(viewId);
        viewletList = new ArrayList<ViewletData>();

        for(int i=0; i<initialList.size(); i++)
        {
          ViewletDef viewletDef = initialList.get(i);
          ViewletData viewletData = new ViewletData();
          viewletData.setViewletUrl(viewletDef.getViewletUrl());

          //rotating set of images determined by i%4
          if( i%4 == 0)
          {
            viewletData.setViewletImageLoc(ViewletModel.IMAGE1_LOC);
            viewletData.setViewletHoverImageLoc(ViewletModel.HOVERIMAGE1_LOC);
          }
          else if( i%4 == 1)
          {
            viewletData.setViewletImageLoc(ViewletModel.IMAGE2_LOC);
            viewletData.setViewletHoverImageLoc(ViewletModel.HOVERIMAGE2_LOC);
          }
          else if( i%4 == 2)
          {
            viewletData.setViewletImageLoc(ViewletModel.IMAGE3_LOC);
            viewletData.setViewletHoverImageLoc(ViewletModel.HOVERIMAGE3_LOC);
          }
          else
          {
            viewletData.setViewletImageLoc(ViewletModel.IMAGE4_LOC);
            viewletData.setViewletHoverImageLoc(ViewletModel.HOVERIMAGE4_LOC);
          }
   
          //nls messages
          try
          {
            // The entry is added only after its messages load, so a failure skips just this
            // viewlet and the loop carries on with the next.
            populateViewletMsg(viewletDef, viewletData);
            viewletList.add(viewletData);
          }
          catch(Exception exception)
          {
            s_log.severe("Error adding viewlet data for id: " + viewletDef.getViewletTitleKey() + " " + exception);
          }

        }
      }
      else
      {
        s_log.info("No viewlets found");
      }
    }

    /**
     * populates the viewletSummary and viewletTitle with nls values
     */
    private void populateViewletMsg(ViewletDef viewletDef, ViewletData viewletData)
    {
      // If the bundle cannot be found, the exception propagates to init, which logs it and drops
      // the viewlet.
      ResourceBundle bundle = ResourceBundle.getBundle(viewletDef.getResourceBundleClass(), NLSUtil.getClientLocale());

      String viewletSummary = getLocaleMsg(bundle, viewletDef.getViewletSummaryKey());
      viewletData.setViewletSummary(viewletSummary);

      String viewletTitle = getLocaleMsg(bundle, viewletDef.getViewletTitleKey());
      viewletData.setViewletTitle(viewletTitle);
    }

    /**
     * returns the nls value for the key, or the key itself if it cannot be found
     */
    private String getLocaleMsg(ResourceBundle bundle, String key)
    {
      String value = null;
      try
      {
        // Any failure here, such as a missing key, makes the key text itself the displayed value.
        // Because of this, a missing title or summary never removes a viewlet.
        value = bundle.getString(key);
      }
      catch(Exception exception)
      {
        value = key;
      }
      return value;
    }
    
    /**
     * getter to get the viewletList object
     */
    public List getViewletList()
    {
      // Holds ViewletData elements despite the raw type, and is null when the view had no
      // registered viewlets.
      return viewletList;
    }

}
