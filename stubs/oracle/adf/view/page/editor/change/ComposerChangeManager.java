/*
 * Stand-in for the page composer's oracle.adf.view.page.editor.change.ComposerChangeManager, the
 * change manager that keeps a user's customizations of a page. Not served by any registry: the
 * customization store of the page composer is not rebuilt; the changes are kept for the session,
 * as Trinidad's (served) SessionChangeManager keeps them.
 */
package oracle.adf.view.page.editor.change;

import org.apache.myfaces.trinidad.change.SessionChangeManager;

public class ComposerChangeManager extends SessionChangeManager {
}
