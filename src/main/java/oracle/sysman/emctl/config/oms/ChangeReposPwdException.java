/*
 * Checked exception that carries only a message, which it passes to the Exception constructor.
 */
package oracle.sysman.emctl.config.oms;

class ChangeReposPwdException extends Exception {
    public ChangeReposPwdException(String msg) {
      super(msg);
    }
}
