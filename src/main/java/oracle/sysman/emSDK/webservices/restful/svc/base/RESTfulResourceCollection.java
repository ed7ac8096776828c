package oracle.sysman.emSDK.webservices.restful.svc.base;

import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

/**
 * Base of the collections that the REST services return: the collection's name and type, its
 * canonical link and the paging counts (the total, the count on this page, where the
 * page starts, its limit and whether more follow).
 */
@XmlTransient
public abstract class RESTfulResourceCollection {

  protected String name;
  protected String type;
  protected RESTfulBasicLink canonicalLink;
  protected int totalResults;
  protected int count;
  protected int offset;
  protected int limit;
  protected boolean hasMore;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setCanonicalLink(RESTfulBasicLink canonicalLink) {
    this.canonicalLink = canonicalLink;
  }

  public RESTfulBasicLink getCanonicalLink() {
    return canonicalLink;
  }

  public void setTotalResults(int totalResults) {
    this.totalResults = totalResults;
  }

  public int getTotalResults() {
    return totalResults;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getOffset() {
    return offset;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public int getLimit() {
    return limit;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public boolean isHasMore() {
    return hasMore;
  }
}
