package oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg;

/**
 * English message bundle.
 *
 */

public class EmOerIntegrationMsg_en
        extends EmOerIntegrationMsg
{
}
