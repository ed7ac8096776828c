/*
 * Keeps a toolbar's top-level buttons and groups in insertion order and indexes buttons by command
 * id. A group is stored whole in the contents list, while its buttons go only into the index, so
 * lookups reach grouped buttons that getContents does not list directly.
 */
package oracle.sysman.core.pagemodel.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMToolbar
{
    /**
     * A later button with the same command id replaces the earlier one here, though both stay in
     * contents.
     */
    private Map<String, EMToolbarButton> cmdIdButtons = new HashMap<String, EMToolbarButton>();
    // buttons and button groups, in the order they were added
    private List<EMToolbarComponent> contents = new ArrayList<EMToolbarComponent>();

    public void addToolbarButton(EMToolbarButton button)
    {
        if(button == null){
            return;
        }
        contents.add(button);
        cmdIdButtons.put(button.getCmdId(), button);
    }
    
    public void addToolbarGroup(EMToolbarGroup group)
    {
        if(group == null){
            return;
        }
        contents.add(group);
        
        // The group's buttons are read once, when the group is added, so buttons added to the
        // group afterward are not indexed.
        List<EMToolbarButton> buttonsInGroup = group.getToolbarButtons();
        
        if(buttonsInGroup == null){
            return;
        }
        
        int numButtons = buttonsInGroup.size();
        
        for(int i=0; i < numButtons; i++)
        {
            EMToolbarButton button = buttonsInGroup.get(i);
            if(button != null){
                cmdIdButtons.put(button.getCmdId(), button);
            }
        }   
    }
    
    public List<EMToolbarComponent> getContents()
    {
        return contents;
    }
    
    public boolean hasButtonWithCmdId(String cmdId)
    {
        return cmdIdButtons.containsKey(cmdId);
    }
    
    public EMToolbarButton getButtonWithCmdId(String cmdId)
    {
        return cmdIdButtons.get(cmdId);
    }
    
}
