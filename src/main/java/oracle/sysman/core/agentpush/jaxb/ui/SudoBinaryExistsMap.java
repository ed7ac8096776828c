/*
 * Gives the sudo-binary-exists map content type a standalone element form.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

public interface SudoBinaryExistsMap extends SudoBinaryExistsMapType,Element
{}
