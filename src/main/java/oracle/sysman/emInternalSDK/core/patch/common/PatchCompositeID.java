/*
 * Identifies a patch by four string parts (patch, release, platform and language) and converts
 * between that identity and the text form p<patch>_<release>_<platform>_<language>. toString
 * writes the text form, and valueOf parses it back, accepting only digits in each part. equals and
 * hashCode both use all four fields, so instances can key hash maps. Because the setters change
 * those same fields, an instance mutated while used as a key hashes differently afterwards.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatchCompositeID
{

  private String patchID;

  private String releaseID;

  private String platformID;

  private String languageID;

  /**
   * Used by the three-argument constructor, so new PatchCompositeID("123", "45", "6") prints as
   * p123_45_6_0.
   */
  private static final String DEFAULT_LANGUAGE_ID = "0";

  public PatchCompositeID(String patchID, String releaseID,
      String platformID)
  {
    this(patchID, releaseID, platformID, DEFAULT_LANGUAGE_ID);
  }

  public PatchCompositeID(String patchID, String releaseID,
      String platformID, String languageID)
  {
    this.patchID = patchID;
    this.releaseID = releaseID;
    this.platformID = platformID;
    this.languageID = languageID;
  }

  public void setPatchID(String patchID)
  {
    this.patchID = patchID;
  }

  public String getPatchID()
  {
    return patchID;
  }

  public void setReleaseID(String releaseID)
  {
    this.releaseID = releaseID;
  }

  public String getReleaseID()
  {
    return releaseID;
  }

  public void setPlatformID(String platformID)
  {
    this.platformID = platformID;
  }

  public String getPlatformID()
  {
    return platformID;
  }

  public void setLanguageID(String languageID)
  {
    this.languageID = languageID;
  }

  public String getLanguageID()
  {
    return languageID;
  }

  /**
   * Joins the parts with underscores after a leading "p": patch 123, release 45, platform 6 and
   * language 0 give p123_45_6_0. A null part is written as "null", which valueOf would then reject
   * because every part must be digits.
   */
  @Override
  public String toString()
  {
    StringBuilder patchCompositeBuff = new StringBuilder();

    patchCompositeBuff.append("p").append(patchID)
        .append("_").append(releaseID).append("_").append(platformID)
        .append("_").append(languageID);

    return patchCompositeBuff.toString();
  }

  /**
   * Parses the form written by toString. A null or empty input throws IllegalArgumentException,
   * and so does any input with no run of p, digits and three underscore-separated digit groups.
   */
  public static PatchCompositeID valueOf(String patchCompositeIDStr)
  {
    if (patchCompositeIDStr == null || patchCompositeIDStr.isEmpty())
    {
      throw new IllegalArgumentException("Input String to format PatchCompositeID Object cannot be null or empty");
    }
    String format = "p\\d+_\\d+_\\d+_\\d+";//The full string format is "p123_123_123_123"
    Pattern p = Pattern.compile(format);
    Matcher m = p.matcher(patchCompositeIDStr);
    // find() is used rather than matches(), so surrounding text is ignored: "xp12_3_4_5.zip"
    // yields patch 12, release 3, platform 4 and language 5, and the first matching run wins.
    if (m.find() == false)
    {
      throw new IllegalArgumentException("The format of the input string \""
          + patchCompositeIDStr + "\" is wrong");
    }
    // Tokens are cut from the matched region only, so the first token begins with "p" and
    // substring(1) yields the patch ID.
    StringTokenizer st = new StringTokenizer(m.group(), "_");
    //Set patchID
    String patchID =  st.nextToken().substring(1);//get rid of "p"
    // The matched text holds exactly three underscores, so there are exactly four tokens and none
    // of these nextToken calls can run out.
    String releaseID = st.nextToken();
    String platformID = st.nextToken();
    String lanuageID = st.nextToken();

    PatchCompositeID patchCompID = new PatchCompositeID(patchID, releaseID, platformID, lanuageID);

    return patchCompID;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    else if (!(object instanceof PatchCompositeID))
    {
      return false;
    }
    else
    {
      PatchCompositeID other = (PatchCompositeID) object;
      // An instance whose four fields are all null is equal only to itself, through the identity
      // check above.
      if (patchID == null && platformID == null && releaseID == null
          && languageID == null)
        return false;
      if (patchID == null ? other.patchID != null : !patchID
          .equals(other.patchID))
        return false;
      if (platformID == null ? other.platformID != null : !platformID
          .equals(other.platformID))
        return false;
      if (releaseID == null ? other.releaseID != null : !releaseID
          .equals(other.releaseID))
        return false;
      if (languageID == null ? other.languageID != null : !languageID
          .equals(other.languageID))
        return false;
      return true;
    }
  }

  @Override
  public int hashCode()
  {
    // Combines the same four fields that equals compares, in the order patch, platform, release,
    // language, so equal instances give equal hashes. A null field adds 0.
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ((patchID == null) ? 0 : patchID.hashCode());
    result = PRIME * result
        + ((platformID == null) ? 0 : platformID.hashCode());
    result = PRIME * result
        + ((releaseID == null) ? 0 : releaseID.hashCode());
    result = PRIME * result
        + ((languageID == null) ? 0 : languageID.hashCode());
    return result;
  }

}
