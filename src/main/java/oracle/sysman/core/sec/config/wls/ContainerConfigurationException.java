/*
 * Unchecked exception that reports a failed container configuration, carrying a message and, in
 * one form, the underlying cause.
 */
package oracle.sysman.core.sec.config.wls;

public class ContainerConfigurationException extends RuntimeException {

  public ContainerConfigurationException(String localizedMessage) {
    super(localizedMessage);
  }

  public ContainerConfigurationException(String localizedMessage, Throwable ex) {
    super(localizedMessage, ex);
  }

}
