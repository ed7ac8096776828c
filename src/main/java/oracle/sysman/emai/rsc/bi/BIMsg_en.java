package oracle.sysman.emai.rsc.bi;

/**
 * The default English version of BIMsg. Subclass off the
 * default root class.
 */
public class BIMsg_en extends BIMsg 
{

}
