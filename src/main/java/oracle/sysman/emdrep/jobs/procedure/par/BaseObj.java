package oracle.sysman.emdrep.jobs.procedure.par;

import org.apache.log4j.Category;

/**
 * This is the abstract base for the PAR components.
 **/
public abstract class BaseObj {
  private static final Category LOGGER = Category
      .getInstance(BaseObj.class);

  /**
   * Returns the unique name of this PAR component.
   **/
  public abstract String getName();

  /**
   * Returns the display name (cosmetic friendly name) of this PAR component.
   **/
  public abstract String getDisplayName();

  /**
   * Returns the description of this PAR component
   **/
  public abstract String getDescription();

  public abstract void printSummary();

  /**
   * Blank lines go only to standard output, not to the log.
   */
  protected final void println() {
    System.out.println();
  }

  /**
   * Writes each line both to the debug log and to standard output.
   */
  protected final void println(String s) {
    LOGGER.debug(s);
    System.out.println(s);
  }
}
