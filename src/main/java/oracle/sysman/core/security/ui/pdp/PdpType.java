package oracle.sysman.core.security.ui.pdp;

/**
 * A privilege delegation provider type as the settings pages list it: its display name and the
 * value that is stored for it, e.g. "Sudo" and "SUDO".
 */
public class PdpType {

  private String name;
  private String value;

  public PdpType(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
