/*
 * Lets a workload type also serve as a JAXB element.
 */
package oracle.sysman.as.asreplay.pojo.xml;

import javax.xml.bind.Element;

public interface AsreplayXmlWorkload extends AsreplayXmlWorkloadType , Element
{  
}
