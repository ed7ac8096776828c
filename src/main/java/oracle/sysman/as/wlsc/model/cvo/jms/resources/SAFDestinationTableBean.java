/*
 * Declares no members; all state comes from ConsoleValueObject.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.resources;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class SAFDestinationTableBean extends ConsoleValueObject 
{
}
