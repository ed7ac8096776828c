package oracle.sysman.as.wlsc.model.cvo.jms.server;

/**
 * This Class holds data for the controls on the JMS Server Control pages
 */
public class JMSServerControlBean extends JMSServerPCIBean
{

}
