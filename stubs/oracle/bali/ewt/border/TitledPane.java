/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.border.TitledPane, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.border;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Stand-in for the desktop UI toolkit's TitledPane, handing on to Swing: a framed panel whose
 * title is a component (such as a check box) above its content; only the members its callers use.
 */
public class TitledPane extends JPanel
{
  public TitledPane(Component title, Component content)
  {
    super(new BorderLayout());
    setBorder(BorderFactory.createEtchedBorder());
    add(title, BorderLayout.NORTH);
    add(content, BorderLayout.CENTER);
  }
}
