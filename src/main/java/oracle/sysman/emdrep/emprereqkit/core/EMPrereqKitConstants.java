package oracle.sysman.emdrep.emprereqkit.core;

/**
 * Constants of the repository prerequisite kit.
 */
public final class EMPrereqKitConstants
{
  private EMPrereqKitConstants()
  {
  }

  /** How a check's commands are handled: only shown (SHOWPREREQS), or run (RUNPREREQ). */
  public enum PREREQ_EXEC_MODE
  {
    SHOW_PREREQ, RUN_PREREQ
  }
}
