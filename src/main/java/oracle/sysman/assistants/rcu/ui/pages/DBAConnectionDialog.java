/*
 * Builds a dialog whose only content is its title text, wrapped and centred in a panel. The two
 * constructors differ only in whether the owner is a frame or a dialog; the cast picks the
 * matching base constructor.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JPanel;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * The dialog that asks to go on with the DBA connection of the connection page; OK goes on.
 */
public class DBAConnectionDialog extends JEWTDialog
{
  public DBAConnectionDialog(WizardFrame owner, String title, DBConnectionPage page)
  {
    super((Frame) owner, title);
    init(title);
  }

  public DBAConnectionDialog(WizardDialog owner, String title, DBConnectionPage page)
  {
    super((Dialog) owner, title);
    init(title);
  }

  /**
   * The same title string serves both as the window title and as the body text.
   */
  private void init(String title)
  {
    JPanel content = new JPanel(new BorderLayout());
    content.add(new MultiLineLabel(WordWrapper.getTextWrapper(), title), BorderLayout.CENTER);
    setContent(content);
  }
}
