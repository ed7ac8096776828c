/*
 * Element form of the registration type, marking it as a JAXB element.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

import javax.xml.bind.Element;

public interface PostInstallConfigRegistration extends PostInstallConfigRegistrationType,
    Element
{
}
