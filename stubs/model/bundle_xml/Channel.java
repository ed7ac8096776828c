/*
 * Stand-in for the system patching model's model.bundle_xml.Channel: a channel that delivers a sub
 * patch. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package model.bundle_xml;

public class Channel {
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
