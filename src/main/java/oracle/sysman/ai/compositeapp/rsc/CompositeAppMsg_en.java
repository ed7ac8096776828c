package oracle.sysman.ai.compositeapp.rsc;

/**

Defines composite_system message ressource bundle in English.<br>

*/
public class CompositeAppMsg_en extends CompositeAppMsg
{

}
