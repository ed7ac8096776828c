/*
 * Exposes the common AboutApplicationUtil in this package, adding nothing of its own.
 */
package oracle.sysman.eml.app.about;

@Deprecated
public class AboutApplicationUtil extends oracle.sysman.core.common.util.AboutApplicationUtil {}
