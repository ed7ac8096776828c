package oracle.sysman.core.agentpush.jaxb.ui;

import javax.xml.bind.Element;

/**
 * Java content interface for PassedHostList element decl.
 */
public interface PassedHostList extends PassedHostListType, Element
{
}
