/*
 * Declares the source of the two composites-table customizers and the recent-table row count.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

public interface CompositeCustomizerSource
{
    CompositesViewCustomizer getRecentCompositesViewCustomizer();

    CompositesViewCustomizer getAllCompositesViewCustomizer();
    
    int getRecentCompositesViewSize();    
}
