/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.TrainStopModel:
 * one stop of a train, a row of the train's menu model. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.model;

public interface TrainStopModel
{
  /** The stop's label, its access key marked with an ampersand. */
  String getTextAndAccessKey();

  /** Goes to this stop: the navigation outcome. */
  String action();
}
