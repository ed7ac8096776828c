package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for StepOutputT.
 */

public interface StepOutputT {

  /**
   * Sets the element named output.
   *
   * @param output -      Output of this script step
   */

  public void setOutput(String output);

  /**
   * Gets the element named output.
   *
   * @return    Output of this script step
   */

  public String getOutput();

  /**
   * Sets the element named error.
   *
   * @param error -      Error message of this script step
   */

  public void setError(String error);

  /**
   * Gets the element named error.
   *
   * @return    Error message of this script step
   */

  public String getError();
}
