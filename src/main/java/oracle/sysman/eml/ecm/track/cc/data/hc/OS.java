/*
 * Holds one OS XML document, passing it to the BaseOS constructor.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import oracle.sysman.comm.ecm.trk.hc.BaseOS;
import oracle.xml.parser.v2.XMLDocument;

public class OS extends BaseOS
{
	public OS(XMLDocument xmlDoc) throws IllegalArgumentException
	{
		super(xmlDoc);
	}
}
