package oracle.sysman.emdrep.emprereqkit.core;

/**
 * Told how far a run of the prerequisite kit has got.
 */
public interface IProgressListener
{
  /** The share of the run's checks done, 0 to 100. */
  void onProgress(int percent);
}
