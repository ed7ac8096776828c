/*
 * Stand-in for the application framework's oracle.adf.view.rich.change.FilteredPersistenceChangeManager,
 * the change manager that persists only the changes its configuration allows. Not served by any
 * registry: no persistence store is rebuilt; changes are kept for the session, as Trinidad's
 * (served) SessionChangeManager keeps them, and document factories are registered with Trinidad's
 * ChangeManager.registerDocumentFactory, which it inherits.
 */
package oracle.adf.view.rich.change;

import org.apache.myfaces.trinidad.change.SessionChangeManager;

public class FilteredPersistenceChangeManager extends SessionChangeManager {
}
