package oracle.sysman.emas.rsc.jndi;

/**
 * English translation for JNDI browser resources
 */
public class JndiMsg_en extends JndiMsg
{

}
