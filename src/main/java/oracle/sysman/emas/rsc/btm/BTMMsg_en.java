package oracle.sysman.emas.rsc.btm;

/**
 * NLS Resource bundle for English text and messages
 * 
 */
public class BTMMsg_en extends BTMMsg
{
}
