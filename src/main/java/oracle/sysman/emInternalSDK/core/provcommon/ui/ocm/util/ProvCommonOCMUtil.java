package oracle.sysman.emInternalSDK.core.provcommon.ui.ocm.util;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.patch.util.PAUtils;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ocm.beans.ProvCommonOCMSegmentBean;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.swlib.URN;

import org.apache.log4j.Category;

public class ProvCommonOCMUtil
{
  private static final Category LOGGER  = Category.getInstance(ProvCommonOCMUtil.class);
  /**
   * Verify if the confirmation page needs to be shown
   * 
   * @param errors list of errors
   * @return true if yes, false otherwise
   */
  public static boolean showConfirmationPage(List errors)
  {
    if (errors != null && errors.size() > 0) {
      LOGGER.debug("Validation failed on the OCM page segment. Checking if the confirmation page needs to be displayed");
      // The validator stores a list whose first element is the title list; when the email is empty
      // that list holds the raw key rather than a localized string, so this key match is what
      // finds it.
      List titles = (List)errors.get(0);
      if (titles != null)
        for (int i = 0; i < titles.size(); i++) {
          // Only the empty email title triggers the confirmation page; every other validation
          // failure returns false and is handled as a plain error.
          if ("TITLE_EMPTY_EMAIL_ADDRESS".equals(titles.get(i))) {
            return true;
          }
        }
    }
    return false;
  }
  
  /**
   * Get the confirmation page
   * 
   * @param returnURL The URL to return to, on success
   * @param request The HttpServletRequest object
   * @return The handle to the confirmation page
   */
  public static PageForward getConfirmationPage(String returnURL, HttpServletRequest request)
  {
    //create confirmation page data object
    ConfirmationPageData cpData = new ConfirmationPageData();

    //ResourceBundle for the OCM segment
    ResourceBundle ocmRB = ProvCommonUtil.getResourceBundle(request);

    //question text for the confirmation page
    String questionText = ocmRB.getString("WARNING_EMPTY_EMAIL_ADDRESS");
    cpData.setQuestionText(questionText);

    //set the url to return to on successful confirmation
    cpData.setReturnURL(returnURL);

    //set the global tab or button
    cpData.setSelectedGlobalTabOrButton("functions");
    cpData.setSelectedGlobalHeader("Provisioning Advisor");
    
    // store in request
    cpData.storeData(request);

    //get forward for confirmation page
    PageForward pageForward = ConfirmationPageUtils.getPageForward(request, cpData);
    
    return pageForward;
  }

  /**
   * Check if OCM component is present in repository
   * 
   * @param request The HttpServletRequest object
   * @param pltfAruId aru id of platform
   * @param version OCM version
   * @return true if present, false otherwise
   */
  public static boolean isOcmComponentPresent(HttpServletRequest request, String pltfAruId, String version)
  {
    Connection conn = ProvCommonUtil.getConnection(request);
    String emUser = ProvCommonUtil.getEMUser(conn);
    URN ocmCompURN = PAUtils.getOpatchOCMComponent(conn, pltfAruId, version, emUser);
    // Presence is judged only by whether a component URN was found for the given platform and
    // version.
    if (ocmCompURN != null)
      return true;
    else
      return false;
  }

  /**
   * Set values to a RuntimeData object based on segment data.
   * 
   * @param ocmBean The OCM segment bean
   * @param rd RunTimeData object
   */
  public static void setRuntimeDataValues(ProvCommonOCMSegmentBean ocmBean, RuntimeData rd)
  {
    if (ocmBean == null || rd == null)
      return;
    
    // Save the isReview flag and clear it while reading the values
    boolean isReview = ocmBean.isReview();
    // The review flag is cleared while the getters run and restored on both exit paths below, so
    // the caller sees the same flag value it passed in.
    ocmBean.setReview(false);

    String emailAddress = ocmBean.getEmailAddress();

    // An empty or null email means updates are declined, and none of the support or proxy keys are
    // written to the runtime data.
    if (ProvCommonUtil.isNullOrEmpty(emailAddress)) {
      rd.set("DECLINE_SECURITY_UPDATES", Boolean.TRUE);
      ocmBean.setReview(isReview);
      return;
    } else {
      rd.set("DECLINE_SECURITY_UPDATES", Boolean.FALSE);
    }

    // Set the email address
    rd.set("MYORACLESUPPORT_USERNAME", emailAddress);

    String metalinkPwd = ocmBean.getMetalinkPassword();
    
    // A missing password sets SECURITY_UPDATES_VIA_MYORACLESUPPORT to TRUE and a present one sets
    // it to FALSE, so the flag is the inverse of whether a password was given.
    if (ProvCommonUtil.isNullOrEmpty(metalinkPwd)) {
      rd.set("SECURITY_UPDATES_VIA_MYORACLESUPPORT", Boolean.TRUE) ;
    } else {
      rd.set("SECURITY_UPDATES_VIA_MYORACLESUPPORT", Boolean.FALSE) ;
    }

    // NVL keeps null out of the runtime data for the password and proxy fields, which may be left
    // blank by the user.
    rd.set("MYORACLESUPPORT_PASSWORD", ProvCommonUtil.NVL(metalinkPwd));
    rd.set("PROXY_HOST", ProvCommonUtil.NVL(ocmBean.getProxyHost()));
    rd.set("PROXY_PORT", ProvCommonUtil.NVL(ocmBean.getProxyPort()));
    rd.set("PROXY_USER", ProvCommonUtil.NVL(ocmBean.getProxyUsername()));
    rd.set("PROXY_PWD", ProvCommonUtil.NVL(ocmBean.getProxyPassword()));
    
    // Reset the isReview value
    ocmBean.setReview(isReview);
  }
}
