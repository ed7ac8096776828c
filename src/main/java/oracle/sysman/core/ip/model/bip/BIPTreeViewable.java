/*
 * Read-only view of a tree node: its label, type tag, HTTP and HTTPS links, and children, which
 * report nodes return as null.
 */
package oracle.sysman.core.ip.model.bip;

import java.util.List;

public interface BIPTreeViewable {
  public abstract String getDisplayText();

  public abstract String getPrimaryType();

  public abstract String getLinkSourceHttp();
  
  public abstract String getLinkSourceHttps();
  
  public abstract List<BIPTreeViewable> getChildren();
}
