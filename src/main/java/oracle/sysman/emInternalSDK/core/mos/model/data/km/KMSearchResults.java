/*
 * Collects one KM search response: document and hit counts, alternative keywords, messages, link
 * and result entries, alternate searches, keywords and an error message.
 */
package oracle.sysman.emInternalSDK.core.mos.model.data.km;

import java.util.ArrayList;
import java.util.List;

public class KMSearchResults
{
  /**
   * docsReturned and hitCount are set separately, not derived from the lists, so they can differ
   * from getSearchResultEntries().size().
   */
  private int docsReturned;
  private int hitCount;
  private String altKeyWords;
  private List<String> messages;
  private List<KMSearchLinkEntry> linkEntries;
  private List<KMSearchResultEntry> searchResultEntries;
  private List<KMAlternateSearch> alternateSearches;
  private List<String> keyWords;
  private String errorMessage;

  public KMSearchResults()
  {
  }

  public void setDocsReturned(int docsReturned)
  {
    this.docsReturned = docsReturned;
  }

  public int getDocsReturned()
  {
    return docsReturned;
  }

  public void setHitCount(int hitCount)
  {
    this.hitCount = hitCount;
  }

  public int getHitCount()
  {
    return hitCount;
  }

  /**
   * Each list getter creates its list on first call and returns the same live list afterwards;
   * with no setters, callers fill the results by adding to these lists.
   */
  public List<String> getMessages()
  {
    if (messages == null)
    {
      messages = new ArrayList<String>();
    }

    return messages;
  }

  /**
   * The field is named linkEntries while the getter is getSearchLinkEntries.
   */
  public List<KMSearchLinkEntry> getSearchLinkEntries()
  {
    if (linkEntries == null)
    {
      linkEntries = new ArrayList<KMSearchLinkEntry>();
    }

    return linkEntries;
  }

  public List<KMSearchResultEntry> getSearchResultEntries()
  {
    if (searchResultEntries == null)
    {
      searchResultEntries = new ArrayList<KMSearchResultEntry>();
    }

    return searchResultEntries;
  }

  public void setAltKeyWords(String altKeyWords)
  {
    this.altKeyWords = altKeyWords;
  }

  public String getAltKeyWords()
  {
    return altKeyWords;
  }

  public List<KMAlternateSearch> getAlternateSearches()
  {
    if (alternateSearches == null)
    {
      alternateSearches = new ArrayList<KMAlternateSearch>();
    }

    return alternateSearches;
  }

  public List<String> getKeyWords()
  {
    if (keyWords == null)
    {
      keyWords = new ArrayList<String>();
    }

    return keyWords;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }
}
