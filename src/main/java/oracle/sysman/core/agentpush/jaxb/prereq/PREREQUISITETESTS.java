/*
 * Makes the PREREQUISITETESTS content type a top-level JAXB element.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import javax.xml.bind.Element;

public interface PREREQUISITETESTS
    extends PREREQUISITETESTSType, Element
{
}
