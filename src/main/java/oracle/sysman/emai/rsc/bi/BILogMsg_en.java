package oracle.sysman.emai.rsc.bi;

/**
 * The English version of BILogMsg class used for including
 * keyvalue mappings for English messages
 */
public class BILogMsg_en extends BILogMsg
{
}
