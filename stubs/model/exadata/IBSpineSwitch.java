/*
 * Stand-in for the system patching model's model.exadata.IBSpineSwitch, an InfiniBand spine switch. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package model.exadata;

import model.exalogic.ExalogicBase;

public class IBSpineSwitch extends ExalogicBase {
}
