/*
 * As an event queue it sees every AWT event. It lets each event reach its target first, and only
 * then, on a pop-up trigger over a text component, builds a fresh edit menu whose items follow
 * that component's state.
 */
package oracle.sysman.assistants.common.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * An event queue that gives every text field a Cut, Copy and Paste pop-up menu on the pop-up
 * mouse click.
 */
public class EventPopUp extends EventQueue
{
  @Override
  protected void dispatchEvent(AWTEvent event)
  {
    // Dispatching first lets the component handle the click normally before the menu appears.
    super.dispatchEvent(event);
    if (!(event instanceof MouseEvent))
      return;
    MouseEvent mouseEvent = (MouseEvent) event;
    // No menu is added while another menu selection is open, so the click stays with that menu.
    if (!mouseEvent.isPopupTrigger() || MenuSelectionManager.defaultManager().getSelectedPath().length > 0)
      return;
    Component component = SwingUtilities.getDeepestComponentAt(mouseEvent.getComponent(),
        mouseEvent.getX(), mouseEvent.getY());
    if (!(component instanceof JTextComponent))
      return;
    JTextComponent text = (JTextComponent) component;
    JPopupMenu menu = new JPopupMenu();
    menu.add(new DefaultEditorKit.CutAction()).setText("Cut");
    menu.add(new DefaultEditorKit.CopyAction()).setText("Copy");
    menu.add(new DefaultEditorKit.PasteAction()).setText("Paste");
    // Indexes 0 to 2 follow the order the items were added: Cut needs an editable field with a
    // selection, Copy only a selection, and Paste only an editable field.
    menu.getComponent(0).setEnabled(text.isEditable() && text.getSelectedText() != null);
    menu.getComponent(1).setEnabled(text.getSelectedText() != null);
    menu.getComponent(2).setEnabled(text.isEditable());
    // The event's point is relative to the component that received it, so it is converted to the
    // text component's coordinates.
    java.awt.Point point = SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(), text);
    menu.show(text, point.x, point.y);
  }
}
