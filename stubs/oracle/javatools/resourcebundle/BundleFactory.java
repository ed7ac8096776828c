/*
 * Stand-in for the development tools' oracle.javatools.resourcebundle.BundleFactory, which loads
 * message bundles. Not served by any registry: only the members that this project's code calls,
 * written from the callers; a bundle is loaded as java.util.ResourceBundle loads it, in the
 * default locale.
 */
package oracle.javatools.resourcebundle;

import java.util.ResourceBundle;

public class BundleFactory {
  public static ResourceBundle getBundle(String baseName) {
    return ResourceBundle.getBundle(baseName);
  }
}
