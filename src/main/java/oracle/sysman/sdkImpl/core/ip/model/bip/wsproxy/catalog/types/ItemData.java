package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The ItemData complex type: one item of a catalog folder's contents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemData")
public class ItemData
{
}
