package oracle.sysman.cat.rsc;

/**
 * This is the CAT Internal Error Message file.  It will follow
 * the convention that all Cat errors start with 'CAT-'
 **/
public class CatADRMsg_en extends CatADRMsg
{
}
