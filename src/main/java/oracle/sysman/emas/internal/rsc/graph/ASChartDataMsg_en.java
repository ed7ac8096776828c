package oracle.sysman.emas.internal.rsc.graph;

/**
 * Resource Bundle for English language messages.
 */
public class
    ASChartDataMsg_en
    extends
    ASChartDataMsg
{
}
