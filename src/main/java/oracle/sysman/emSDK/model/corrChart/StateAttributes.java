/*
 * Deprecated base for per-state lookups: by default it gives no label and no image, and no state
 * is clickable.
 */
package oracle.sysman.emSDK.model.corrChart;

import java.io.Serializable;

@Deprecated
public abstract class StateAttributes implements Serializable
{
  public StateAttributes()
  {
  }
  public String getStateLabel(int state) {
    return null;
  }
  public String getStateImage(int state) {
    return null;
  }
  public boolean isStateClickable(int state) {
    return false;
  }
}
