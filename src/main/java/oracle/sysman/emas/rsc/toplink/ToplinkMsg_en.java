package oracle.sysman.emas.rsc.toplink;

/**
 * The English locale bundle; the messages are those of the default bundle {@link ToplinkMsg}.
 */
public class ToplinkMsg_en extends ToplinkMsg
{
  //all en messages are inherited from ToplinkMsg
}
