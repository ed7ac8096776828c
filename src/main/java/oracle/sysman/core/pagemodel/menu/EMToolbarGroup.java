/*
 * Ordered list of buttons forming one toolbar group; null buttons are ignored.
 */
package oracle.sysman.core.pagemodel.menu;

import java.util.ArrayList;
import java.util.List;

public class EMToolbarGroup extends EMToolbarComponent
{
    private List<EMToolbarButton> buttons = new ArrayList<EMToolbarButton>();
    
    public void addToolbarButton(EMToolbarButton button)
    {
        if(button == null){
            return;
        }
        buttons.add(button);
    }
    
    public List<EMToolbarButton> getToolbarButtons()
    {
        // Returns the group's own list, so changes made through it alter the group.
        return buttons;
    }
    
}
