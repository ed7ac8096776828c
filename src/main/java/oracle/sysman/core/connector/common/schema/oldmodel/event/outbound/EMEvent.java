package oracle.sysman.core.connector.common.schema.oldmodel.event.outbound;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Place holder class for EMEvent root.
 *
 */

@XmlRootElement(name = "EMEvent")
public class EMEvent
    extends EMEventType
{


}
