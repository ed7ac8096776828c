/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.PopupFetchEvent,
 * the event of a popup whose content is fetched before it opens. Not served by any registry: the
 * project's code here only receives it, so it has no members.
 */
package oracle.adf.view.rich.event;

public class PopupFetchEvent {
}
