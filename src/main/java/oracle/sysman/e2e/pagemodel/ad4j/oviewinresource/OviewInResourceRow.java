/*
 * Row for the internal-resource overview, adding a whole-number share of internal JVM time to the
 * generic resource row's fields. Rows are keyed by resource type. Equality combines the internal
 * share with the parent's resource comparison, and the name accessors forward to the parent's
 * resource name.
 */
package oracle.sysman.e2e.pagemodel.ad4j.oviewinresource;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.genericresource.GenericResourceRow;

public class OviewInResourceRow extends GenericResourceRow {
  private Integer percentInternalJvmTime;

  @Override
  public boolean equals(Object obj) {
    OviewInResourceRow row = (OviewInResourceRow) obj;
    try {
      // Any exception thrown by either comparison is swallowed, and the method falls through to
      // return false.
      return equal(this.percentInternalJvmTime, row.percentInternalJvmTime) && super.resEquals(row);
    } catch (Exception ex) {
    }
    return false;

  }

  @Override
  public String getKey() {
    // Keying on resource type lets rows for the same type be matched between the region and
    // compare results.
    return this.getResourceType();
  }
  @Override
  public BaseRow createDeepCopy() {
    // The copy carries only the resource type; time, percentages and name stay unset.
    OviewInResourceRow copy = new OviewInResourceRow();
    copy.setResourceType(this.getResourceType());
    return copy;
  }

  public void setOviewInResourceName(String oviewinresourceName) {
    this.setResourceName(oviewinresourceName);
  }

  public String getOviewInResourceName() {
    return this.getResourceName();
  }

  public void setPercentInternalJvmTime(Integer percentInternalJvmTime) {
    this.percentInternalJvmTime = percentInternalJvmTime;
  }

  public Integer getPercentInternalJvmTime() {
    return this.percentInternalJvmTime;
  }
}
