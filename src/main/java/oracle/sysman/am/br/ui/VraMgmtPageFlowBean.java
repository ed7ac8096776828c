/*
 * Page-flow bean with only a no-argument constructor; it holds no state.
 */
package oracle.sysman.am.br.ui;

public class VraMgmtPageFlowBean
{
    public VraMgmtPageFlowBean()
    {
    }
}
