package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page tokens are kept on the object but never serialized; clients follow the links map
 * instead.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "count",
    "total",
    "links",
    "nextPage",
    "previousPage",
    "items"
})
@JsonIgnoreProperties(value = {"nextPage", "previousPage"})
public class CredentialSetCollection {


  private Map<String, ApiLink> links;
  private List<CredentialSetSummary> items;

  private String nextPage;

  private String previousPage;

  private Integer count;

  private Integer total;

  /**
   * Constructor for CredentialSetCollection.
   * 
   * @param items
   * @param uriPrefix
   * @param selfPage
   * @param prevPage
   * @param nextPage
   * @param total
   */
  public CredentialSetCollection(List<CredentialSetSummary> items, String uriPrefix, String selfPage,
      String prevPage, String nextPage, Integer total) {
    setItems(items);
    // count is the size of this page only; total is whatever the caller passes and may be null, in
    // which case it is omitted.
    setCount(items.size());
    setPreviousPage(prevPage);
    setNextPage(nextPage);
    setTotal(total);
    setLinks(new HashMap<String, ApiLink>());
    // Appends the page token as a new query parameter, e.g. "/sets?x=1" gives "/sets?x=1&page="
    // and "/sets" gives "/sets?page=".
    String linkPrefix = uriPrefix.contains("?") ? uriPrefix + "&page=" : uriPrefix + "?page=";

    // The self link is always added, even when selfPage is null, which gives a link ending in
    // "page=null".
    this.links.put("self", new ApiLink(linkPrefix + selfPage));
    // The previous and next links appear only when a token is given, so their absence marks the
    // first or last page.
    if (prevPage != null)
      this.links.put("previous", new ApiLink(linkPrefix + prevPage));
    if (nextPage != null)
      this.links.put("next", new ApiLink(linkPrefix + nextPage));

  }

  /**
   * Sets links.
   * @param links
   */
  public void setLinks(Map<String, ApiLink> links) {
    this.links = links;
  }

  /**
   * Gets links.
   * @return links in Map form.
   */
  public Map<String, ApiLink> getLinks() {
    return links;
  }

  /**
   * Sets items collection.
   * @param items
   */
  public void setItems(List<CredentialSetSummary> items) {
    this.items = items;
  }

  /**
   * Gets items collection.
   * @return items collection.
   */
  public List<CredentialSetSummary> getItems() {
    return items;
  }

  
  public void setNextPage(String str) {
    this.nextPage = str;
  }

  public String getNextPage() {
    return nextPage;
  }

  public void setPreviousPage(String str) {
    this.previousPage = str;
  }

  public String getPreviousPage() {
    return previousPage;
  }

  /**
   * Sets count.
   * @param count value for count.
   */
  public void setCount(Integer count) {
    this.count = count;
  }

  /**
   * Gets count.
   * @return count.
   */
  public Integer getCount() {
    return count;
  }

  /**
   * Sets total.
   * @param total value for total.
   */
  public void setTotal(Integer total) {
    this.total = total;
  }

  /**
   * Gets total.
   * @return total.
   */
  public Integer getTotal() {
    return total;
  }

}
