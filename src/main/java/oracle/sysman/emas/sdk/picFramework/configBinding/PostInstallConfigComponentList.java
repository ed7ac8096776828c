/*
 * Element form of the component list type, marking it as a JAXB element.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import javax.xml.bind.Element;

public interface PostInstallConfigComponentList extends PostInstallConfigComponentListType,
    Element
{
}
