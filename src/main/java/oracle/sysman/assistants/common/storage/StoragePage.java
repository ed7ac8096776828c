package oracle.sysman.assistants.common.storage;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;

/**
 * The storage dialog: the tablespaces that the storage data access object holds, and a new
 * tablespace to add to them. OK writes them to the model; a cancel removes the tablespaces that
 * this dialog began.
 */
public class StoragePage extends JEWTDialog
{
  private final StorageDAO m_dao;
  private final List<String> m_initialTablespaces;
  private final DefaultListModel m_tablespaces = new DefaultListModel();

  public StoragePage(WizardFrame owner, StorageDAO dao)
  {
    super((Frame) owner, "");
    m_dao = dao;
    m_initialTablespaces = Arrays.asList(dao.getTablespaceNames());
    init();
  }

  public StoragePage(WizardDialog owner, StorageDAO dao)
  {
    super((Dialog) owner, "");
    m_dao = dao;
    m_initialTablespaces = Arrays.asList(dao.getTablespaceNames());
    init();
  }

  private void init()
  {
    JPanel content = new JPanel(new BorderLayout());
    content.add(new JScrollPane(new JList(m_tablespaces)), BorderLayout.CENTER);
    JButton create = new JButton(StorageDAO.NEW_TABLESPACE);
    create.addActionListener(e -> { m_dao.createNewTablespace(); loadTablespaces(); });
    content.add(create, BorderLayout.SOUTH);
    setContent(content);
    loadTablespaces();
  }

  private void loadTablespaces()
  {
    m_tablespaces.clear();
    for (String name : m_dao.getTablespaceNames())
      m_tablespaces.addElement(name);
  }

  @Override
  public boolean runDialog()
  {
    return super.runDialog() && m_dao.updateModel();
  }

  /** Removes the tablespaces that were begun in this dialog and not kept. */
  public void cleanupUnfinishedTbs()
  {
    for (String name : m_dao.getTablespaceNames())
      if (!m_initialTablespaces.contains(name))
        m_dao.removeTablespace(name);
  }
}
