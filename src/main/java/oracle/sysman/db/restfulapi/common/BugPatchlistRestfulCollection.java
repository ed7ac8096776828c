/*
 * Holds a message, a result count and a list of resources as a JAXB root element named
 * BugPatchlistRestfulCollection, filled by a caller through setters and read back through getters
 * when marshalled.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A JAXB-bound Resource that represents an RESTful Bug and Patch List
 * Collection
 */
@XmlRootElement(name = "BugPatchlistRestfulCollection")
public class BugPatchlistRestfulCollection {

  private String                   message;
  /**
   * Set separately from items; nothing here keeps it equal to items.size(), so the caller must set
   * both.
   */
  private int                      totalResults;
  private List<DBRestfulResource> items;

  public void setTotalResults(int totalResults) {
    this.totalResults = totalResults;
  }

  public int getTotalResults() {
    return totalResults;
  }

  public void setItems(List<DBRestfulResource> items) {
    this.items = items;
  }

  public List<DBRestfulResource> getItems() {
    return this.items;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
