package oracle.sysman.assistants.common.util;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.Grid;

/**
 * Told when a cell of a component tree is checked or unchecked by key or mouse, so that the
 * components that depend on it follow.
 */
public interface DependentsListener
{
  void handleDependents(KeyEvent e, Grid grid, int column, int row);

  void handleDependents(MouseEvent e, Grid grid, int column, int row);
}
