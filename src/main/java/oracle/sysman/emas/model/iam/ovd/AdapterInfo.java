/*
 * Holds one adapter's name, enabled flag, type string and float operation counters (total, adds,
 * searches, deletes and modifications), and turns the enabled flag into one of two status image
 * paths.
 */
package oracle.sysman.emas.model.iam.ovd;

public class AdapterInfo {
  private String  name;
  private boolean enabled;
  private String  type;
  private float   opCount;
  private float   opAdds;
  private float   opSearches;
  private float   opDeletes;
  private float   opMods;

  public AdapterInfo() {
  }

  /**
   * Sets only the name, flag, type and total count; the per-operation counters stay at 0.0 until
   * their setters run.
   */
  public AdapterInfo(String n, boolean e, String t, float c) {
    name = n;
    enabled = e;
    type = t;
    opCount = c;
  }

  public void setName(String n) {
    name = n;
  }

  public String getName() {
    return (name);
  }

  public void setEnabled(boolean e) {
    enabled = e;
  }

  public boolean getEnabled() {
    return (enabled);
  }

  public void setType(String n) {
    type = n;
  }

  public String getType() {
    return (type);
  }

  public void setOpCount(float cnt) {
    opCount = cnt;
  }

  public float getOpCount() {
    return (opCount);
  }

  public void setOpDeletes(float cnt) {
    opDeletes = cnt;
  }

  public float getOpDeletes() {
    return (opDeletes);
  }

  public void setOpMods(float cnt) {
    opMods = cnt;
  }

  public float getOpMods() {
    return (opMods);
  }

  public void setOpAdds(float cnt) {
    opAdds = cnt;
  }

  public float getOpAdds() {
    return (opAdds);
  }

  public void setOpSearches(float cnt) {
    opSearches = cnt;
  }

  public float getOpSearches() {
    return (opSearches);
  }

  /**
   * The choice rests on enabled alone; the type and counters play no part.
   */
  public String getStatusImage() {
    if (enabled) {
      return ("/images/okind_status.gif");
    }
    return ("/images/no.gif");
  }

}
