/*
 * Defines the TLS settings recognized on the command line, each with a long, short and
 * command-line name. Any of those names, with one or two leading hyphens, resolves to its constant
 * through three lookup maps filled once in the static block. ArgumentHandler uses isNamedProperty
 * and of to spot labels, and getShortName to build options.
 */
package oracle.sysman.core.sec.config.omr;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NamedProperty {
  KEYSTORE("omr.config.tls.keyStore", "o.c.t.keystore", "repos_keystore"),
  TRUSTSTORE("omr.config.tls.trustStore", "o.c.t.truststore", "repos_truststore"),
  KEYSTORE_PASSWORD("omr.config.tls.keyStorePassword", "o.c.t.k.password", "repos_keystore_pwd"),
  TRUSTSTORE_PASSWORD("omr.config.tls.trustStorePassword", "o.c.t.t.password", "repos_truststore_pwd"),
  KEYSTORE_TYPE("omr.config.tls.keyStoreType", "o.c.t.k.type", "repos_keystore_type"),
  TRUSTSTORE_TYPE("omr.config.tls.trustStoreType", "o.c.t.t.type", "repos_truststore_type");

  final String longName;
  final String shortName;
  final String commandLineName;
  private static Map<String, NamedProperty> longNameMap;
  private static Map<String, NamedProperty> shortNameMap;
  private static Map<String, NamedProperty> commandLineNameMap;
  public static EnumSet<NamedProperty> allOfNamedProperties;


  static {
    longNameMap = new HashMap<>();
    shortNameMap = new HashMap<>();
    commandLineNameMap = new HashMap<>();
    allOfNamedProperties = EnumSet.allOf(NamedProperty.class);
    allOfNamedProperties.stream().forEach( e -> {
      longNameMap.put(e.longName, e);
      shortNameMap.put(e.shortName, e);
      commandLineNameMap.put(e.commandLineName, e);
    });
  }

  NamedProperty(String longName, String shortName, String commandLineName) {
    this.longName = longName;
    this.shortName = shortName;
    this.commandLineName = commandLineName;
  }

  /**
   * Strips "--" and then "-", so "---x" ends as "x". Tries the short name, then the long name,
   * then the command-line name; a hit in a later map is also stored under that name in the earlier
   * maps, while an unknown name returns null and adds nothing. For example, "--repos_keystore"
   * becomes "repos_keystore" and resolves to KEYSTORE.
   */
  public static NamedProperty of(String name) {
    if (name.startsWith("--")) {
      name = name.substring(2);
    }

    if (name.startsWith("-")) {
      name = name.substring(1);
    }

    return shortNameMap.computeIfAbsent(name, k -> longNameMap.computeIfAbsent(k, l -> commandLineNameMap.get(l)));
  }

  /**
   * Uses the same prefix stripping as of, and is true when any of the three maps holds the name.
   */
  public static boolean isNamedProperty(String label) {
    if (label.startsWith("--")) {
      label = label.substring(2);
    }

    if (label.startsWith("-")) {
      label = label.substring(1);
    }

    return longNameMap.containsKey(label) || shortNameMap.containsKey(label) || commandLineNameMap.containsKey(label);
  }

  public String getLongName() {
    return longName;
  }

  public String getShortName() {
    return shortName;
  }

  public String getCommandLineName() {
    return commandLineName;
  }

}
