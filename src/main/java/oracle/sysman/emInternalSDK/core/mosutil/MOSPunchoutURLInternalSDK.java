/*
 * Static pass-throughs that return the MOS URL strings built by MOSPunchoutURL for service
 * requests, knowledge documents, bugs, searches and community results.
 */
package oracle.sysman.emInternalSDK.core.mosutil;

import oracle.sysman.core.mosutil.MOSPunchoutURL;

/**
 * Exposes the MOS punchout URLs built by MOSPunchoutURL to the EM UI.
 */
public class MOSPunchoutURLInternalSDK
{

  /**
   * The private constructor blocks instantiation, since callers use only the static methods.
   */
  private MOSPunchoutURLInternalSDK()
  {
    super();
  }

  public static String getServiceRequestURL(String srNumber)
  {
    return MOSPunchoutURL.getServiceRequestURL(srNumber);
  }

  public static String getKMDocumentURL(String id)
  {
    return MOSPunchoutURL.getKMDocumentURL(id);
  }

  public static String getKMBugURL(String id)
  {
    return MOSPunchoutURL.getKMBugURL(id);
  }

  public static String getKMSearchURL(String searchString)
  {
    return MOSPunchoutURL.getKMSearchURL(searchString);
  }
  public static String getKMCommunityURL(String resultTitle)
  {
    return MOSPunchoutURL.getKMCommunityURL(resultTitle);
  }
}
