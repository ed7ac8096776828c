/*
 * Supplies the view customizers for recent and all composite instance views, plus the recent
 * view's size.
 */
package oracle.sysman.emai.view.sca.share.composite;

public interface InstanceCustomizerSource
{
    public CompositeInstancesViewCustomizer getRecentInstsViewCustomizer();
    public CompositeInstancesViewCustomizer getAllInstsViewCustomizer();
    public int getRecentInstancesViewSize();
}
