package oracle.sysman.core.sec.config.omr;

/**
 * A user of the repository connection that secures itself with the TLS configuration of the
 * management server's repository, when there is one.
 */
@FunctionalInterface
public interface SecureOMRTarget {
  void with(SecureOMRConfig config);
}
