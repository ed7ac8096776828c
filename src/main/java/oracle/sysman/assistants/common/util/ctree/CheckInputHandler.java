package oracle.sysman.assistants.common.util.ctree;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;

public class CheckInputHandler extends CellInputHandler 
{  
  private static CheckInputHandler m_sInputHandler;

  private static final int SPACE= 32;
  
  private boolean isDropSelected = false;
  
  /**
   * Overrides mouse click, to see if the checkbox was clicked
   */
  @Override
  public void mousePressed(MouseEvent evt, Grid grid, int column, 
                           int row) 
  {
    // Only left-button presses toggle; the superclass handler also runs only for those presses.
    if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      toggleValue(grid, column, row);
      super.mousePressed(evt, grid, column, row);
    }
  }

  /**
   * Overrides key typed, to see if the SPACE key was pressed
   */
  @Override
  public void keyTyped(KeyEvent evt, Grid grid, int column, int row) 
  {
    if (evt.getKeyChar() == SPACE) {
      toggleValue(grid, column, row);
      // Consuming the space keystroke keeps the grid's default key handling from acting on it as
      // well.
      evt.consume();
    }
  }

  /**
   * Given the selected column & row, toggles the value in the model.
   */
  protected void toggleValue(Grid grid, int column, int row) 
  {
    // Let anyone cancel the action if they want (2001: cell action begin)
    if (grid.fireCancelableCellEvent(column, row, 2001)) {
      return;
    }

     Object data = CompTreeUtils.getDataFromHGrid(grid, column, row);
    if(data != null)
     {
       //Recursive code - will make the selected component tree node to select/deselect all the children nodes
         Object cObj = CompTreeUtils.getDataFromHGrid(grid, column, row);
         if(cObj instanceof CompTreeObject)
         {
         CompTreeObject currentCompTreeObj = (CompTreeObject)cObj;
         
          //Get the Current Status
         boolean isSel= currentCompTreeObj.isSelected();
         
         /************* Update all its children ***********************/
         //==========Flip the checkbox status - Default behaviour
         currentCompTreeObj.setSelected(!isSel);
     
         CompTreeObject[] children = null;
         children = currentCompTreeObj.getChildren();
         if(children != null && children.length > 0 ) 
         {
       
           //Select/Deselect all children(will recursively go through all the children tree)
           //The children get the same state as the current node
           updateChildrens(currentCompTreeObj.isSelected(),currentCompTreeObj.getChildren());
           
           //We set the partial values here again
           if(!isDropSelected)
           {
             // isSel is the state before the flip, so this branch covers a node that has just been
             // deselected.
             if(isSel)
             {
               //If any of the children are partial or selected, then the parent will be partial
               //Else no selection on parent
              currentCompTreeObj.setPartialSelected(((currentCompTreeObj.isAnyChildPartiallySelected() || currentCompTreeObj.isAnyChildSelected())));
             }
             else
              {currentCompTreeObj.setPartialSelected(false);} 
           }
           else
           {
            currentCompTreeObj.setPartialSelected(false);
           }
       
         }
         else
         {
           //No children
           currentCompTreeObj.setPartialSelected(false);
         }
       
         //get the parent
         CompTreeObject parent ; 
         parent = currentCompTreeObj.getParent();
         
          if(parent != null)
          {
            // Update its parent which also updates its parents parents all the way to the root.
            updatedParentStatus(currentCompTreeObj.isSelected(), currentCompTreeObj,parent);
         } 
         }
       
      // Let the model know that it changed
      ((CompTreeTwoDModel)grid.getModel()).sendCellInvalidateEvent (column, row); 
      // Let the listeners know that it changed (2002: cell action)
      grid.fireCellEvent(column, row, 2002);
     }
  }

  private void updatedParentStatus(boolean isSel, CompTreeObject currentCompTreeObj, CompTreeObject parentCompTreeObj)
  {
    //Will be called by the current node itself, it will cascade updates towards the root
    if(parentCompTreeObj != null)
    {
      // In drop-selected mode ancestors never show as partial; a grouping parent is selected only
      // when all its children are.
      if(isDropSelected)
      {
        if(parentCompTreeObj.isGroupingComponent())
        {
          parentCompTreeObj.setSelected(parentCompTreeObj.isAllChildrenSelected());
        }
        else
        {
        if(!isSel)
        {
          parentCompTreeObj.setSelected(false);
        }
        }
          parentCompTreeObj.setPartialSelected(false); 
      }
      else if(parentCompTreeObj.isAllChildrenSelected())
      {
        parentCompTreeObj.setSelected(true);
        parentCompTreeObj.setPartialSelected(false);
      }
      else
      //Not all children selected
      {
        //If Any child partial or selected
        //Selection of parent=false
        //Partial=true
        parentCompTreeObj.setSelected(false);
         parentCompTreeObj.setPartialSelected((parentCompTreeObj.isAnyChildPartiallySelected() || parentCompTreeObj.isAnyChildSelected()));
      }
      // Recursion stops at the root, where getParent returns null.
      updatedParentStatus(isSel,parentCompTreeObj,parentCompTreeObj.getParent());  
    }
  }

  private void updateChildrens(boolean isSel, CompTreeObject[] children)
  {
    for(int i=0;i<children.length;i++) 
    {
      // Disabled children keep their state, and so does the subtree below them.
      if(children[i].isNameEnabled())
      {
       if(children [i].getChildren() != null && children [i].getChildren().length > 0)
       {
         //Go in to the children if its not null
         updateChildrens(isSel,children[i].getChildren());
        //Now update the state of the current node
        children[i].setSelected(children[i].isAllChildrenSelected());
        //What varies here is the partial selected status
        if(isSel == false)
          {children[i].setPartialSelected((children[i].isAnyChildPartiallySelected() || children[i].isAnyChildSelected()));}
       }
       else
       {
         children[i].setSelected(isSel);
         children[i].setPartialSelected(false);
       }
      }
    }
  }  


  /**
   * Creates a new instance of this class, stores it in the static
   * field and returns it.
   */
  public static CellInputHandler getCellInputHandler(boolean isDropSelected) 
  {
    // Each call replaces the shared static instance, so an earlier handler is no longer referenced
    // by this field.
    m_sInputHandler = null;
    m_sInputHandler = new CheckInputHandler(isDropSelected);
    return m_sInputHandler;
  }

  /**
   * Constructor, meant to be called through the
   * getCellInputHandler method.
   */
  protected CheckInputHandler(boolean isDropSelected) 
  {
    this.isDropSelected=isDropSelected;
  }
}
