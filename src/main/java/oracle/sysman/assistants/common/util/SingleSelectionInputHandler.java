/*
 * Handles input on a grid of boolean cells. After the base handler processes a left mouse press or
 * a space key, every row whose model column 0 holds TRUE is set to FALSE, and a cell event is
 * fired for that row.
 */
package oracle.sysman.assistants.common.util;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.TwoDModel;

public class SingleSelectionInputHandler extends BooleanInputHandler{
  
  private static CellInputHandler inputHandler = null;

  protected SingleSelectionInputHandler(){}
  
  public void mousePressed(MouseEvent event, Grid grid, int column, int row) 
  { 
     super.mousePressed(event, grid, column, row);
     // Only presses that include the left button clear rows.
     if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
      {        
         TwoDModel dataModel = grid.getModel();
         int rowCount = dataModel.getRowCount();
         for(int rowIndex = 0; rowIndex < rowCount;rowIndex++)
         {
           // Reads column 0 whatever column was clicked, while the event below is fired for the
           // clicked column.
           Boolean state = (Boolean)dataModel.getData(0,rowIndex);
           if(state)
           {
             dataModel.setData(0,rowIndex,Boolean.FALSE);
             grid.fireCellEvent(column,rowIndex,2002);
           }        
         }
      }
     
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row){
    
    super.keyTyped(event, grid, column, row);      
    // Only the space key triggers clearing, and other keys get just the base handling.
    if (event.getKeyChar() == ' ')
      {
        TwoDModel dataModel = grid.getModel();
        int rowCount = dataModel.getRowCount();
        for(int rowIndex = 0; rowIndex < rowCount;rowIndex++)
        {
          Boolean state = (Boolean)dataModel.getData(0,rowIndex);
          if(state)
          {
            dataModel.setData(0,rowIndex,Boolean.FALSE);
            grid.fireCellEvent(column,rowIndex,2002);
          }        
        } 
      }  
  }
  
 
  public static CellInputHandler getCellInputHandler()
  { 
    // Nothing in this class assigns inputHandler, so this branch builds a new handler on each
    // call.
    if(inputHandler == null)
      return new SingleSelectionInputHandler() ;
    return inputHandler; 
  }
}
