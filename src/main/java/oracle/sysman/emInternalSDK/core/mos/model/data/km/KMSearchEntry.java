/*
 * Abstract base holding the fields shared by KM search hits: title, document id, data group, type,
 * two scores, URL and product family. Subclasses add their own fields, and KMSearchLinkEntry
 * overrides the product family accessors with its own field.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

public abstract class KMSearchEntry
{
  private String title;
  private String docId;
  private String dataGroup;
  private String docType;
  /**
   * usageScore is a double while searchScore is an int; both stay zero when never set.
   */
  private double usageScore;
  private int searchScore;
  private String url;
  private String productFamilyName;

  public KMSearchEntry()
  {
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setDocId(String docId)
  {
    this.docId = docId;
  }

  public String getDocId()
  {
    return docId;
  }

  public void setDataGroup(String dataGroup)
  {
    this.dataGroup = dataGroup;
  }

  public String getDataGroup()
  {
    return dataGroup;
  }

  public void setDocType(String docType)
  {
    this.docType = docType;
  }

  public String getDocType()
  {
    return docType;
  }

  public void setSearchScore(int searchScore)
  {
    this.searchScore = searchScore;
  }

  public int getSearchScore()
  {
    return searchScore;
  }

  public void setUsageScore(double usageScore)
  {
    this.usageScore = usageScore;
  }

  public double getUsageScore()
  {
    return usageScore;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }

  public void setProductFamilyName(String productFamilyName)
  {
    this.productFamilyName = productFamilyName;
  }

  /**
   * A subclass that overrides this getter reads its own field, so a value stored through that
   * subclass's setter never reaches the field here.
   */
  public String getProductFamilyName()
  {
    return productFamilyName;
  }
}
