/*
 * Adds platform, product name, snippet, update date and a keyword list to the shared entry fields.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

import java.util.Date;
import java.util.List;

public class KMSearchResultEntry extends KMSearchEntry
{
  private String platformName;
  private String productName;
  private String snippet;
  private Date updateDate;
  /**
   * Unlike the list getters in KMSearchResults, this list is not created lazily: getKeyWordsList
   * returns null until setKeyWordsList stores the caller's list.
   */
  private List<String> keyWordsList = null;

  public KMSearchResultEntry()
  {
  }

  public void setPlatformName(String platformName)
  {
    this.platformName = platformName;
  }

  public String getPlatformName()
  {
    return platformName;
  }

  public void setProductName(String productName)
  {
    this.productName = productName;
  }

  public String getProductName()
  {
    return productName;
  }

  public void setSnippet(String snippet)
  {
    this.snippet = snippet;
  }

  public String getSnippet()
  {
    return snippet;
  }

  /**
   * The Date object is stored as given, so later changes the caller makes to it show through
   * getUpdateDate.
   */
  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate()
  {
    return updateDate;
  }

  public void setKeyWordsList(List<String> keyWordsList)
  {
    this.keyWordsList = keyWordsList;
  }

  public List<String> getKeyWordsList()
  {
    return keyWordsList;
  }
}
