package oracle.sysman.ccr.collector.install;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.common.MessageBundle;

/**
 * A group of answers kept in a response file, which it shows and which it writes into the
 * collector's settings.
 */
abstract class ConfigurationResponseInfo implements Serializable
{
  static final long serialVersionUID = 1L;

  static MessageBundle s_msgBundle = MessageBundle.getInstance("oracle.sysman.ccr.collector.install.ConfigResponse");

  /**
   * The lines that describe this group of answers.
   */
  abstract Vector verboseDisplay();

  /**
   * Writes this group's answers into the settings: the installation's (ccr.properties) and
   * the derived ones of the collector's home.
   */
  abstract void addConfigurationProperties(ConfigWriter installConfig, ConfigWriter derivedConfig);
}
