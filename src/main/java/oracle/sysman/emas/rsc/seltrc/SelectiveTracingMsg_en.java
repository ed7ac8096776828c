package oracle.sysman.emas.rsc.seltrc;

/**
 *          The resource bundle for Selective Tracing.
 *
 */
public class SelectiveTracingMsg_en extends SelectiveTracingMsg
{
    /**
     * If not specifically specified here, each string will have same value
     * as specified in {@link SelectiveTracingMsg} resource bundle.
     */
}
