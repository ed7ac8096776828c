/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.ReturnPopupEvent,
 * the event of a list of values' popup that returns the chosen value. Not served by any registry:
 * the project's code here only receives it, so it has no members.
 */
package oracle.adf.view.rich.event;

public class ReturnPopupEvent {
}
