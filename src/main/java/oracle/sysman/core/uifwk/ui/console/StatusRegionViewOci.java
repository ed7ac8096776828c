/*
 * Holds one Boolean flag, true by default, that tells whether target status is shown.
 */
package oracle.sysman.core.uifwk.ui.console;

public class StatusRegionViewOci
{
    private Boolean targetStatusVisible=true;
    
    public void setTargetStatusVisible(Boolean targetStatusVisible)
    {
        this.targetStatusVisible=targetStatusVisible;
    }

    public Boolean getTargetStatusVisible()
    {
        return targetStatusVisible;
    }
}
