package oracle.sysman.apm.access.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;

/**
 * Class declaration for type 'BusinessApplication'.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "businessApplication")
public class BusinessApplication extends StructuredItem
{

}
