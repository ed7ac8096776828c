/*
 * Declares an init hook that receives an array of string arguments.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

public interface Initializable {
  public void init(String[] args);
}
