package oracle.sysman.emas.rsc.weblogicGroup;

/**
 * English resource bundle for the WebLogic group messages.
 * 
 */
public class WebLogicGroupMsg_en extends WebLogicGroupMsg 
{

}
