package oracle.sysman.emSDK.model.corrChart;

/**
 * Interface for a custom state holder.
 */
public interface CustomStateHolder
{
  /**
   * Set the custom state.
   *
   * @param state the state to save
   */
  public void setCustomState(Object state);

  /**
   * Get the custom state.
   *
   * @return the state previously set with {@link #setCustomState}
   */
  public Object getCustomState();
}
