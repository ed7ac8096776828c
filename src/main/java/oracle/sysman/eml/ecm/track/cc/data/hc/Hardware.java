/*
 * Holds one hardware XML document, passing it to the BaseHardware constructor.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import oracle.sysman.comm.ecm.trk.hc.BaseHardware;
import oracle.xml.parser.v2.XMLDocument;

public class Hardware extends BaseHardware
{
	public Hardware(XMLDocument xmlDoc) throws IllegalArgumentException
	{
		super(xmlDoc);
	}
}
