/*
 * Lays out the wizard frame and routes each button to the current page and the navigator. Every
 * page lookup asks the navigator's sequence anew and registers any page it has not seen as a card.
 * A move first lets the current page accept it through leave or doPrevious; showPage then makes
 * the target current, activates it and recomputes the buttons.
 */
package oracle.sysman.assistants.common.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.validate.ValidationMessagePane;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.sysman.assistants.common.util.UIUtils;

/**
 * The wizard of the assistants: a header with the page's title and image, the current page, and
 * the Help, Back, Next, Finish and Cancel buttons. The pages follow the navigator's sequence, taken
 * again on each move so that the branch choices of a page decide what comes after it.
 */
public class WizardExt extends JPanel implements ActionListener
{
  private final WizardNavigator m_navigator;
  private final JPanel m_header = new JPanel(new BorderLayout());
  private final JLabel m_title = new JLabel();
  private final JLabel m_image = new JLabel();
  private final JPanel m_messages = new JPanel(new BorderLayout());
  private final CardLayout m_cards = new CardLayout();
  private final JPanel m_pagePanel = new JPanel(m_cards);
  private final JButton m_help = new JButton();
  private final JButton m_back = new JButton();
  private final JButton m_next = new JButton();
  private final JButton m_finish = new JButton();
  private final JButton m_cancel = new JButton();
  /**
   * Holds the Finish label as the mnemonic helper left it, so that setFinishText(null) can restore
   * it.
   */
  private final String m_finishText;
  /**
   * Every page registered so far, in first-seen order. A page's index here names its card, and
   * pages are only appended, so that name stays fixed even when the sequence reorders.
   */
  private final List<WizardPage> m_added = new ArrayList<WizardPage>();
  /**
   * Shown after a successful finish; the button logic treats it as lying past the last page.
   */
  private WizardPage m_endPage;
  private WizardPage m_current;

  public WizardExt(WizardNavigator navigator)
  {
    super(new BorderLayout());
    m_navigator = navigator;
    UIUtils.setMnemonic(m_help, "&Help");
    UIUtils.setMnemonic(m_back, "< &Back");
    UIUtils.setMnemonic(m_next, "&Next >");
    UIUtils.setMnemonic(m_finish, "&Finish");
    UIUtils.setMnemonic(m_cancel, "Cancel");
    m_finishText = m_finish.getText();
    m_title.setFont(m_title.getFont().deriveFont(Font.BOLD, 16f));
    m_header.add(m_title, BorderLayout.CENTER);
    m_header.add(m_image, BorderLayout.EAST);
    m_header.add(m_messages, BorderLayout.SOUTH);
    m_header.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    left.add(m_help);
    for (JButton button : new JButton[] { m_back, m_next, m_finish, m_cancel })
      buttons.add(button);
    for (JButton button : new JButton[] { m_help, m_back, m_next, m_finish, m_cancel })
      button.addActionListener(this);
    JPanel south = new JPanel(new BorderLayout());
    south.add(left, BorderLayout.WEST);
    south.add(buttons, BorderLayout.EAST);
    m_pagePanel.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
    add(m_header, BorderLayout.NORTH);
    add(m_pagePanel, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
  }

  public void addPage(WizardPage page)
  {
    // Repeated adds are ignored, so getPages can call this on every lookup without adding a card
    // twice.
    if (!m_added.contains(page))
    {
      m_added.add(page);
      // Only extended pages are given the navigator, which is how they reach the wizard.
      if (page instanceof WizardPageExt)
        ((WizardPageExt) page).setNavigator(m_navigator);
      m_pagePanel.add(page.getContent(), String.valueOf(m_added.indexOf(page)));
    }
  }

  public void setEndOfProcessWizardPage(WizardPage page)
  {
    m_endPage = page;
  }

  public WizardPage getEndOfProcessWizardPage()
  {
    return m_endPage;
  }

  public void setHeaderGradientBackground(Color[] colors)
  {
    // Only the first color is used, as a plain background; a null or empty array leaves the header
    // as it is.
    if (colors != null && colors.length > 0)
    {
      m_header.setBackground(colors[0]);
      m_messages.setBackground(colors[0]);
    }
  }

  public void setValidationMessagePane(ValidationMessagePane pane)
  {
    m_messages.removeAll();
    // With a null pane the message area is just cleared.
    if (pane != null)
      m_messages.add(pane, BorderLayout.CENTER);
    m_messages.revalidate();
    m_messages.repaint();
  }

  public void setFinishText(String text)
  {
    m_finish.setText(text != null ? text : m_finishText);
  }

  public void setFinishMnemonic(int keyCode)
  {
    m_finish.setMnemonic(keyCode);
  }

  /** The pages the sequence gives now; the end of process page comes last. */
  public List<WizardPage> getPages()
  {
    List<WizardPage> pages = new ArrayList<WizardPage>();
    // The sequence fills a new list on each call, so one button update rebuilds it several times
    // and always sees the latest branch choice.
    m_navigator.getNavigationSequence().addPages(pages);
    for (WizardPage page : pages)
      addPage(page);
    return pages;
  }

  public WizardPage getCurrentPage()
  {
    return m_current;
  }

  public WizardPage getPreviousPage(WizardPage page)
  {
    List<WizardPage> pages = getPages();
    int index = pages.indexOf(page);
    // A page missing from the current sequence gives index -1, so this method and getNextPage both
    // return null for it; the first page, at index 0, has no previous page.
    return index > 0 ? pages.get(index - 1) : null;
  }

  public WizardPage getNextPage(WizardPage page)
  {
    List<WizardPage> pages = getPages();
    int index = pages.indexOf(page);
    return index >= 0 && index + 1 < pages.size() ? pages.get(index + 1) : null;
  }

  public Window getWizardWindow()
  {
    return SwingUtilities.getWindowAncestor(this);
  }

  /** Shows the first page of the sequence. */
  public void start()
  {
    List<WizardPage> pages = getPages();
    if (!pages.isEmpty())
      showPage(pages.get(0));
  }

  /** Shows the current page's label, or its title when it has none, in the header. */
  public void updateTitle()
  {
    // Reads the current page, so it may only run after showPage has set one.
    String title = m_current.getLabel();
    if (title == null && m_current instanceof WizardPageExt)
      title = ((WizardPageExt) m_current).getPageTitle();
    m_title.setText(title);
  }

  public void showPage(WizardPage page)
  {
    m_current = page;
    updateTitle();
    m_image.setIcon(page.getImage() != null ? new ImageIcon(page.getImage()) : null);
    // The card is found by the page's index in m_added; pages get there through getPages or
    // addPage.
    m_cards.show(m_pagePanel, String.valueOf(m_added.indexOf(page)));
    if (page instanceof WizardPageExt)
      ((WizardPageExt) page).activate();
    // Runs after activate, so the buttons reflect any validity the page set while it was being
    // initialized.
    enableNextAndRoadMap();
    revalidate();
    repaint();
  }

  /** Enables the buttons for the current page and its place in the sequence. */
  public void enableNextAndRoadMap()
  {
    if (m_current == null)
      return;
    // Pages that are not WizardPageExt can always advance.
    boolean canAdvance = !(m_current instanceof WizardPageExt) || ((WizardPageExt) m_current).canAdvance();
    // A page counts as last when nothing follows it or only the end page does. In the sequence A,
    // B, End, page B shows Finish instead of Next.
    boolean last = m_current == m_endPage || getNextPage(m_current) == m_endPage
        || getNextPage(m_current) == null;
    // Back is off on the first page and on the end page, so the wizard cannot step back from the
    // end page.
    m_back.setEnabled(getPreviousPage(m_current) != null && m_current != m_endPage);
    m_next.setEnabled(canAdvance && !last);
    // Finish is never offered on the end page itself.
    m_finish.setEnabled(canAdvance && last && m_current != m_endPage);
    m_help.setEnabled(m_current instanceof WizardPageExt);
  }

  public void doCancel()
  {
    // The window closes only when the navigator agrees; the default onClose always agrees.
    if (m_navigator.onClose())
    {
      Window window = getWizardWindow();
      if (window != null)
        window.dispose();
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    WizardPageExt page = m_current instanceof WizardPageExt ? (WizardPageExt) m_current : null;
    if (source == m_next)
    {
      // leave runs the page's updateModel; a false result keeps the wizard on this page.
      if (page == null || page.leave())
      {
        WizardPage next = getNextPage(m_current);
        if (next != null)
          showPage(next);
      }
    }
    else if (source == m_back)
    {
      if (page == null || page.doPrevious())
      {
        WizardPage previous = getPreviousPage(m_current);
        if (previous != null)
          showPage(previous);
      }
    }
    else if (source == m_finish)
    {
      // Finish needs both the page's updateModel and the navigator's onFinish to succeed. Without
      // an end page, the wizard stays on the current page afterwards.
      if ((page == null || page.leave()) && m_navigator.onFinish())
      {
        if (m_endPage != null)
          showPage(m_endPage);
      }
    }
    else if (source == m_cancel)
    {
      doCancel();
    }
    else if (source == m_help && page != null)
    {
      // Help reaches only extended pages; enableNextAndRoadMap disables the button for all other
      // pages.
      page.doHelp();
    }
  }
}
