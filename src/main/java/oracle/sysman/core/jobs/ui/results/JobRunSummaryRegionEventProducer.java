package oracle.sysman.core.jobs.ui.results;

/**
 * Producer methods for contextual events. Each returns its payload unchanged, so that the same
 * object is delivered to the consumers.
 */
public class JobRunSummaryRegionEventProducer
{
  public JobRunSummaryRegionEventProducer()
  {

  }

  /**
   * This is the producer of rowSelectionEvent. This event is handled by the
   * the EventConsumer class on the JobRun pages.
   * 
   * @param payLoad the event payload
   * @return the payload unchanged
   */
  public Object publishRowSelectionEvent(final Object payLoad)
  {
    return payLoad;
  }

  /**
   * This is a producer of refreshParentPage event.
   * 
   * @param payLoad the event payload
   * @return the payload unchanged
   */
  public Object refreshParentPage(final Object payLoad)
  {
    return payLoad;
  }

  /**
   * This is a producer of refreshAll event.
   * 
   * @param payLoad the event payload
   * @return the payload unchanged
   */
  public Object refreshAll(final Object payLoad)
  {
    return payLoad;
  }

}
