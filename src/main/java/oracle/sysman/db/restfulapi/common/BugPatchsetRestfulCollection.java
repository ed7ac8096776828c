/*
 * Carries two resource lists, bugs and patches, each with its own count, as a JAXB root element.
 * The class is plain state set by a caller and exposed through matching getter and setter pairs
 * for binding.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A JAXB-bound Resource that represents an RESTful Bug and Patch List
 * Collection
 */
@XmlRootElement(name = "BugPatchsetRestfulCollection")
public class BugPatchsetRestfulCollection {

  /**
   * Counts stay 0 and lists stay null until set, and no code here ties a count to the size of its
   * list.
   */
  private int                       totalBugs;
  private List<DBRestfulResource> bugList;
  private int                       totalPatches;
  private List<DBRestfulResource> patchList;
  
  public int getTotalBugs() {
    return totalBugs;
  }

  public void setTotalBugs(int totalBugs) {
    this.totalBugs = totalBugs;
  }

  public List<DBRestfulResource> getBugList() {
    return bugList;
  }

  public void setBugList(List<DBRestfulResource> bugList) {
    this.bugList = bugList;
  }

  public int getTotalPatches() {
    return totalPatches;
  }

  public void setTotalPatches(int totalPatches) {
    this.totalPatches = totalPatches;
  }

  public List<DBRestfulResource> getPatchList() {
    return patchList;
  }

  public void setPatchList(List<DBRestfulResource> patchList) {
    this.patchList = patchList;
  }

}
