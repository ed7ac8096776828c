/*
 * Selectable menu item whose selection is exclusive within its radio group, when it has one.
 */
package oracle.sysman.emSDK.pagemodel.menu;

import java.util.List;

public class EMToggleMenuItem
  extends EMMenuItem
{

  private boolean selected;
  
  private EMRadioGroup group;
  
  public void setSelected(boolean state)
  {
    if (!state)
        {
            selected = false;
            return;
        }
    // Selecting first clears every group member, this item included, then sets this one. With A,
    // B, C and B selected, setSelected(true) on A leaves only A selected. The inner false calls
    // return at once.
    if (group != null)
        {
            List contents = group.getContents();
            int num = contents.size();
            
            for (int i=0; i < num; i++)
                {
                    EMToggleMenuItem tmi = (EMToggleMenuItem)contents.get(i);
                    tmi.setSelected(false);
                }
        }
    selected = true;
  }

  public boolean isSelected()
  {
    return selected;
  }
  
  void setGroup (EMRadioGroup group)
    {
        this.group = group;
    }
  
  public EMRadioGroup getGroup ()
    {
        return group;
    }
}
