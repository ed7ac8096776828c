/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.LaunchPopupEvent,
 * the event of a list-of-values field whose search popup is about to open. Not served by any
 * registry: the project's code here only receives it, so it has no members.
 */
package oracle.adf.view.rich.event;

public class LaunchPopupEvent {
}
