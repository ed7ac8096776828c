/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.dialog.JEWTDialog, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Stand-in for the desktop UI toolkit's JEWTDialog, handing on to Swing: a modal dialog of one
 * content and an OK and Cancel button, whose runDialog tells whether OK ended it; only the
 * members its callers use.
 */
public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;

  private final JPanel m_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private final JButton m_ok = new JButton("OK");
  private final JButton m_cancel = new JButton("Cancel");
  private boolean m_okSelected;

  public JEWTDialog()
  {
    super((Frame) null, null, true);
    init();
  }

  public JEWTDialog(Frame owner, String title)
  {
    super(owner, title, true);
    init();
  }

  public JEWTDialog(Dialog owner, String title)
  {
    super(owner, title, true);
    init();
  }

  private void init()
  {
    getContentPane().setLayout(new BorderLayout());
    m_buttons.add(m_ok);
    m_buttons.add(m_cancel);
    getContentPane().add(m_buttons, BorderLayout.SOUTH);
    m_ok.addActionListener(e -> { m_okSelected = true; setVisible(false); });
    m_cancel.addActionListener(e -> setVisible(false));
  }

  public void setContent(Component content)
  {
    // a caller may have given the content pane a layout of its own: the content and the buttons
    // go back into the dialog's border layout
    if (!(getContentPane().getLayout() instanceof BorderLayout))
    {
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(m_buttons, BorderLayout.SOUTH);
    }
    getContentPane().add(content, BorderLayout.CENTER);
  }

  /** Adds a button of the caller's before the dialog's own buttons. */
  public void addCustomButton(javax.swing.AbstractButton button)
  {
    m_buttons.add(button, 0);
  }

  /** The listener is told of the presses of the dialog's buttons. */
  public void addActionListener(java.awt.event.ActionListener listener)
  {
    m_ok.addActionListener(listener);
    m_cancel.addActionListener(listener);
  }

  public void setCancelButtonText(String text)
  {
    m_cancel.setText(text);
  }

  public void setButtonMask(int mask)
  {
    m_ok.setVisible((mask & BUTTON_OK) != 0);
    m_cancel.setVisible((mask & BUTTON_CANCEL) != 0);
    m_buttons.setVisible(mask != 0);
  }

  public void setMaximumInitialSize(int width, int height)
  {
    setMaximumSize(new Dimension(width, height));
  }

  public void setMinimumSize(int width, int height)
  {
    setMinimumSize(new Dimension(width, height));
  }

  public void setPreferredSize(int width, int height)
  {
    getRootPane().setPreferredSize(new Dimension(width, height));
  }

  /** Shows the dialog until it is closed; true when OK closed it. */
  public boolean runDialog()
  {
    m_okSelected = false;
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return m_okSelected;
  }
}
