/*
 * Adds no members; every field and method comes from JMSServerPCIBean.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.resources;

import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerPCIBean;

public class JMSDestCtrlTableBean extends JMSServerPCIBean
{


}
