package oracle.sysman.core.groups.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.groups.model.GroupHomeModel;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsFactory;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.groups.GroupCustomRegionsManagerImpl;
import oracle.sysman.sdkImpl.core.groups.GroupViewRegionImpl;

/**
 * Backing bean for the group home page.
 */
public class GroupHomeView {

    /**
     * Determines if and what Region 1 should be displayed.
     * @return String containing the ID of the task flow to be shown, or a blank region
     *         if no custom content is available.
     */
    public String getRegion1() {

      // If there is no selected target type or we are in the all members section.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        // The blank task flow is the placeholder shown whenever no type-specific key region
        // applies; every region getter in this class falls back to the same path.
        return "WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
      }
      else {

        // Get the view manager and check to ensure that key region (Region1) is available for the type.
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        // Checking availability first keeps getKeyRegionForType from being called for a type that
        // defines no key region.
        if(!gvManager.isKeyRegionAvailableForType(getSelectedMemberTargetType())) {
          return "WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
        }

        return gvManager.getKeyRegionForType(getSelectedMemberTargetType()).getRegionId();

      }
    }

    /**
     * Determines if and what Region 2 should be displayed.
     * @return String containing the ID of the task flow to be shown, or a blank region
     *         if no custom content is available.
     */
    public String getRegion2() {
      // Region 2 maps to the first non-key region, so each getRegionN passes N-1; for example,
      // getRegion5 asks for position 4.
      return (getRegionId(1));
    }

    /**
     * Determines if and what Region 3 should be displayed.
     * @return String containing the ID of the task flow to be shown, or a blank region
     *         if no custom content is available.
     */
    public String getRegion3() {
      return (getRegionId(2));
    }

    /**
     * Determines if and what Region 4 should be displayed.
     * @return String containing the ID of the task flow to be shown, or a blank region
     *         if no custom content is available.
     */
    public String getRegion4() {
      return (getRegionId(3));
    }

    /**
     * Determines if and what Region 5 should be displayed.
     * @return String containing the ID of the task flow to be shown, or a blank region
     *         if no custom content is available.
     */
    public String getRegion5() {
      return (getRegionId(4));
    }

    /**
     * Determines if and what non-key region at the given position should be displayed.
     * @param i The position (not zero indexed) of the region among the other regions of the type.
     * @return String containing the ID of the task flow to be shown, or a blank region
     *         if no custom content is available.
     */
    private String getRegionId(int i) {
      // If there is no selected target type or we are in the all members section.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        return "WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
      }
      else {
        // This is a hack.  First we get all the regions available for the type.
        // we then check if one is available for this index.
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        ArrayList<GroupViewRegionImpl> gvList = gvManager.getOtherRegionsForType(getSelectedMemberTargetType());
        // The position is 1-based, so i equal to the list size is still valid, and only i greater
        // than the size falls back to the blank region. An i of 0 or less is not guarded and would
        // reach get(i-1) with a negative index.
        if(gvList == null || i > gvList.size()) {
          return "WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
        }
        else {
          // This converts the 1-based position to the list index; for example, position 1 reads
          // element 0.
          GroupViewRegionImpl gvr = gvList.get(i-1);
          return gvr.getRegionId();
        }
      }
    }

    /**
     * Returns the translated title of the key region, or the translated N/A whenever no type is
     * selected, no key region exists, or its title cannot be resolved.
     */
    public String getRegion1Title() {
      // Force fetch the translated N/A.
      ResourceBundle grb = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", NLSUtil.getClientLocale());
      // The N/A text is loaded before any branch because every fallback path returns it. A missing
      // CoreGroupsUiMsg bundle or key therefore throws here, outside the try block below.
      String translatedNA = grb.getString("NOT_APPLICABLE");

      // If there is no selected target type or we are in the all members section.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        // If the string is null, i.e there is no title for this region, what we need to do is 
        // let the default fetch the translated bundle key for N/A.
        return translatedNA;
      }
      else {
        // Get the view manager and check to ensure that Region 1 is available for the type.
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        if(!gvManager.isKeyRegionAvailableForType(getSelectedMemberTargetType())) {
          return translatedNA;
        }

        GroupViewRegionImpl gvr = gvManager.getKeyRegionForType(getSelectedMemberTargetType());

        // Get the bundle specified as part of the xml definition.
        try {
          // The bundle name and key come from the region definition and may be absent. A null name
          // or key surfaces as NullPointerException, and a non-string value surfaces as
          // ClassCastException; all of these end in N/A.
          ResourceBundle ttBundle = ResourceBundle.getBundle(gvr.getRegionTitleBundle(), NLSUtil.getClientLocale());

          // If we can find the bundle, we then retrieve the key.
          return ttBundle.getString(gvr.getRegionTitleKey());

        }
        // If we cant find the bundle or the translated string with the particular key, return the translated N/A.
        catch(MissingResourceException m) {        
          return translatedNA;
        }
        catch(java.lang.NullPointerException n) {
          return translatedNA;
        }
        catch(java.lang.ClassCastException c) {
          return translatedNA;
        }
      }
    }

    public String getRegion2Title() {
      return(getRegionTitle(1));
    }

    public String getRegion3Title() {
      return(getRegionTitle(2));
    }

    public String getRegion4Title() {
      return(getRegionTitle(3));
    }

    public String getRegion5Title() {
      return(getRegionTitle(4));
    }

    /**
     * This is the title counterpart of getRegionId, using the same 1-based position among the
     * non-key regions and the same N/A fallbacks as getRegion1Title.
     */
    public String getRegionTitle(int i) {
      // Force fetch the translated N/A.
      ResourceBundle grb = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", NLSUtil.getClientLocale());
      String translatedNA = grb.getString("NOT_APPLICABLE");

      // If there is no selected target type or we are in the all members section.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        // If the string is null, i.e there is no title for this region, what we need to do is 
        // let the default fetch the translated bundle key for N/A.
        return translatedNA;
      }
      else {
        // This is a hack.  First we get all the regions available for the type.
        // we then check if one is available for this index.
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        ArrayList<GroupViewRegionImpl> gvList = gvManager.getOtherRegionsForType(getSelectedMemberTargetType());
        // The bound check matches getRegionId, so a position past the end yields N/A rather than
        // an index error.
        if(gvList == null || i > gvList.size()) {
          return translatedNA;
        }
        // Note all this info is based on index for now.
        else {
          GroupViewRegionImpl gvr = gvList.get(i-1);

          // Get the bundle specified as part of the xml definition.
          try {
            ResourceBundle ttBundle = ResourceBundle.getBundle(gvr.getRegionTitleBundle(), NLSUtil.getClientLocale());

            // If we can find the bundle, we then retrieve the key.
            return ttBundle.getString(gvr.getRegionTitleKey());

          }
          // If we cant find the bundle or the translated string with the particular key, return the translated N/A.
          catch(MissingResourceException m) {        
            return translatedNA;
          }
          catch(java.lang.NullPointerException n) {
            return translatedNA;
          }
          catch(java.lang.ClassCastException c) {
            return translatedNA;        
          }
        }
      }
    }

    /**
     * The result is an inline CSS declaration rather than a bare size; for example, the default
     * produces "height:20em".
     */
    public String getRegion1Height() {
      // Default is 20 em right now.
      String defaultHeight = "20em";
      String ilStyle = "height:";

      // If there is no selected target type or we are in the all members section.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        return ilStyle + defaultHeight;
      }
      else {
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        // Get the view manager and check to ensure that key region (Region1) is available for the type.
        if(!gvManager.isKeyRegionAvailableForType(getSelectedMemberTargetType())) {
          return ilStyle + defaultHeight;
        }

        GroupViewRegionImpl gvr = gvManager.getKeyRegionForType(getSelectedMemberTargetType());
        try {
          // Any exception while reading the configured height falls back to the default. A null
          // height string would not throw, though, and would give "height:null".
          return ilStyle + gvr.getRegionHeightStr();        
        }
        // Fall back to the default height if the region height cannot be read.
        catch(Exception m) {
          return ilStyle + defaultHeight;
        }
      }
    }

    public String getRegion2Height() {
      return(getRegionHeight(1));
    }

    public String getRegion3Height() {
      return(getRegionHeight(2));
    }

    public String getRegion4Height() {
      return(getRegionHeight(3));
    }

    public String getRegion5Height() {
      return(getRegionHeight(4));
    }

    
    /**
     * This is the height counterpart of getRegionId, using the same 1-based position and the same
     * fallback to "height:20em".
     */
    public String getRegionHeight(int i) {
      //Default is 20em right now.
      String defaultHeight = "20em";
      String ilStyle = "height:";
      // If there is no selected target type or we are in the all members section.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        return ilStyle + defaultHeight;
      }
      else {
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        // This is a hack.  First we get all the regions available for the type.
        // we then check if one is available for this index.
        ArrayList<GroupViewRegionImpl> gvList = gvManager.getOtherRegionsForType(getSelectedMemberTargetType());
        if(gvList == null || i > gvList.size()) {
          return ilStyle + defaultHeight;
        }
        else {
         GroupViewRegionImpl gvr = gvList.get(i-1);

          try {
            return ilStyle + gvr.getRegionHeightStr();        
          }
          // Fall back to the default height if the region height cannot be read.
          catch(Exception m) {
            return ilStyle + defaultHeight;
          }
        }
      }
    }

    /**
     * Determines if the custom view is shown.
     * @return Boolean which indicates whether the custom view is to be shown.
     */
    public boolean isGroupViewShown() {
      // Custom regions appear only when one concrete member type is selected, never for the
      // all-types view.
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        return false;
      }
      else {
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        // Check whether any custom region is defined for the type.
        return (gvManager.isCustomRegionAvailableForType(getSelectedMemberTargetType()));
      }
    }

    /**
     * Determines if Region 1 is to be shown.
     * @return Boolean which indicates whether Region 1 is to be shown.
     */
    public boolean isRegion1Shown() {
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        return(false);
      }
      else {
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        // Check for the existence of a key region (Region1) for the type.
        return (gvManager.isKeyRegionAvailableForType(getSelectedMemberTargetType()));
      }
    }

    /**
     * Determines if Region 2 is to be shown.
     * @return Boolean which indicates whether Region 2 is to be shown.
     */
    public boolean isRegion2Shown() {
      return(isRegionShown(1));
    }

    /**
     * Determines if Region 3 is to be shown.
     * @return Boolean which indicates whether Region 3 is to be shown.
     */
    public boolean isRegion3Shown() {
      return(isRegionShown(2));
    }

    /**
     * Determines if Region 4 is to be shown.
     * @return Boolean which indicates whether Region 4 is to be shown.
     */
    public boolean isRegion4Shown() {
      return(isRegionShown(3));
    }

    /**
     * Determines if Region 5 is to be shown.
     * @return Boolean which indicates whether Region 5 is to be shown.
     */
    public boolean isRegion5Shown() {
      return(isRegionShown(4));
    }

    /**
     * General function to determine if the given region region is to be shown.
     * @param i The logical ID (not zero indexed) of the region to be shown.
     * @return Boolean which indicates whether the region is availble and should be shown.
     */
    public boolean isRegionShown(int i) {
      if(getSelectedMemberTargetType() == null || "all_types_for_this_group".equals(getSelectedMemberTargetType())) {
        return(false);
      }
      else {
        // This is a hack.  First we get all the regions available for the type.
        // we then check if one is available for this index.
        GroupCustomRegionsManagerImpl gvManager = (GroupCustomRegionsManagerImpl)GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        ArrayList<GroupViewRegionImpl> gvList = gvManager.getOtherRegionsForType(getSelectedMemberTargetType());
        // This must stay in step with the bound check in getRegionId, so that a region is shown
        // exactly when it resolves to a real task flow.
        if(gvList == null || i > gvList.size()) {
          return false;
        }
        else {
          return true;
        }
      }
    }

    /**
     * Simple utility function to return the selected member target type.
     * @return String containing the target type name (for example host).  Or it may contain the constant specifying all target types for this group, or null.
     */
    public String getSelectedMemberTargetType() {
      // The model is resolved from view scope on every call. If the bean is absent, the cast
      // result is null and the next line throws.
      String modelId = "viewScope.group_home_model";
      GroupHomeModel model = (GroupHomeModel)AdfUtil.resolveVariable(modelId);

      return (model.getSelectedMemberTargetType());
    }

   /**
    * Fetches the target homepage URL.
    * @return String containing the URL.
    */
   public String getGroupHomePageUrl() {
    // These properties identify the group itself, not a member type, so the URL points to the
    // group's own homepage.
    HashMap<String, String> props = new HashMap<String, String>();

    // Get the parent target name and type from the model
    String modelId = "viewScope.group_home_model";
    GroupHomeModel model = (GroupHomeModel)AdfUtil.resolveVariable(modelId);

    props.put("target", model.getTargetName());
    props.put("type", model.getTargetType());

    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext context = fc.getExternalContext();

    // Get the top level target homepage URL from the information passed in from the page.
    String url = IntegrationManager.getTargetHomepageURL((ServletContext)context.getContext(), (HttpServletRequest)context.getRequest(), model.getTargetType(), props);

    return url;
   }
}
