/*
 * Wizard page where the user enters a host or VIP name and a port for each node in an editable
 * two-column table. createSpreadTable fills the rows from the node VIP data in the connection
 * model and leaves an empty row at the end. cellEdited appends a new empty row whenever the last
 * row is edited, so a spare row stays available. updateModel commits any open edit, skips blank
 * rows, checks host syntax and port range, and saves the rows back only when every check passes.
 * It then tests whether the stored hosts can be reached.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridDataToolTipManager;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.ewt.table.TableEditListener;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.UIMessageHandler;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class DatabaseVirtualIPportMapping extends RCUWizardPage implements ActionListener, KeyListener, TableEditListener
{

  /**
   * Default width given to both table columns.
   */
  private int              COLUMNWIDTH = 267;

  /**
   * Row where the latest cell edit started, recorded by cellEditing.
   */
  private int m_currentEditingRow = 0;

  private SpreadTable m_vipTable;

  /**
   * Cells are addressed as (column, row): column 0 holds the host or VIP name and column 1 the
   * port, and both are read back as strings.
   */
  private ArrayTwoDModel m_gridModel;

  private OneDModel      m_columnHeaderModel;

  private OneDModel      m_rowHeaderModel;

  /**
   * Editor text fields of the two columns, fetched from their input handlers; a key listener is
   * attached to the first.
   */
  private JTextField     m_columnOne;

  private JTextField     m_columnTwo;

  public DatabaseVirtualIPportMapping()
  {
    setLabel(RCUResource.getString("VIP_PAGE_TITLE"));
  }

  protected void onCreatePage()
  {
    MultiLineLabel instructionLabel;
    JPanel contentPanel = (JPanel) this.getInteractiveArea();

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(),
                                          RCUResource
                                              .getString("VIP_PAGE_INSTRUCTION"));

    m_vipTable = createSpreadTable();
    m_vipTable.getGrid().setToolTipManager(new GridDataToolTipManager());
    // Registers this page for cellEditing and cellEdited, which keep a spare empty row at the
    // bottom.
    m_vipTable.addEditListener(this);

    EWTScrollPane scrollPane = new EWTScrollPane(m_vipTable);

    Layout.addComponent(instructionLabel, contentPanel, gbl, gbc,
                        2,
                        GridBagConstraints.NORTHWEST,
                          -1, - 1, 0, 1, 1d, 0d, new Insets(0, 0, 0, 0));

    Layout.addComponent(scrollPane, contentPanel, gbl, gbc,
                        1,
                          GridBagConstraints.NORTHWEST,
                          -1, 
                          -1, 0, 1, 0d, 1d, new Insets(10, 20, 20, 10));

  }

  private final SpreadTable createSpreadTable()
  {
    String[] oneD = new String[]
    { RCUResource.getString("VIP_NODE_NAME"),
     RCUResource.getString("VIP_PORT_NUMBER") };

    m_columnHeaderModel = new ArrayOneDModel(oneD);
    m_rowHeaderModel = null;

    ConnectionModel.NodeVIPData[] nodeVipArry = getModel().getOptionsModel()
        .getConnectionModel().getNodeVIPData();
    // One row per stored node plus one blank row for new entry; e.g. three stored nodes give a
    // 2-column, 4-row grid, and with no stored data two blank rows are created.
    if (nodeVipArry != null)
    {
      m_gridModel = new ArrayTwoDModel(2, nodeVipArry.length + 1);
    } else
    {
      m_gridModel = new ArrayTwoDModel(2, 2);
    }

    SpreadTable table = new SpreadTable(m_gridModel,
                                        m_columnHeaderModel,
                                        m_rowHeaderModel);

    table.setDefaultColumnWidth(COLUMNWIDTH);
    
    Grid grid = table.getGrid();
    TextFieldInputHandler textFieldInputHandler1 = TextFieldInputHandler
        .createTextFieldInputHandler();
    TextFieldInputHandler textFieldInputHandler2 = TextFieldInputHandler
        .createTextFieldInputHandler();
    // Each column gets its own text-field handler, so the two editor controls can be fetched
    // separately below.
    grid.setColumnCellInputHandler(0, textFieldInputHandler1);
    grid.setColumnCellInputHandler(1, textFieldInputHandler2);
    m_columnOne = (JTextField) textFieldInputHandler1.getEditControl(grid, 0,
                                                                     0);
    m_columnTwo = (JTextField) textFieldInputHandler2.getEditControl(grid, 0,
                                                                     1);
    m_columnOne.addKeyListener(this);

    // Stored entries fill the top rows; the trailing row stays empty.
    if (nodeVipArry != null)
    {
      for (int rowIndex = 0; rowIndex < nodeVipArry.length; rowIndex++)
      {
        m_gridModel.setData(0, rowIndex, (nodeVipArry[rowIndex])
            .getHostNameOrVipName());
        m_gridModel.setData(1, rowIndex, (nodeVipArry[rowIndex]).getPortNumber());
      }
    }

    return table;
  }

  protected void initializePage()
  {

  }

  protected boolean updateModel()
  {
    // An open edit is committed first so that a value still being typed is included in the checks.
    m_vipTable.getGrid().commitCellEdit();
    ArrayList nodeVipList;
    int columnIndex = m_gridModel.getColumnCount();
    int rowIndex = m_gridModel.getRowCount();
    String dataValue;
    boolean flag = true;
    boolean ignoreDataFlag = false;
    ConnectionModel.NodeVIPData[] nodeVIPdata;
    nodeVipList = new ArrayList(5);
    dataValue = null;
    ArrayList hostErrList = new ArrayList();
    ArrayList portErrList = new ArrayList();

    // A blank cell either marks a fully empty row, which is skipped, or a half-filled one; e.g.
    // with rows (hostA, 5000), (empty, empty), (hostB, empty) the first is kept, the second
    // skipped, and the third ends the loop with flag false.
    rows:
    for (int i = 0; i < rowIndex; i++)
    {
      ignoreDataFlag = false;
      for (int j = 0; j < columnIndex; j++)
      {
        dataValue = (String) m_gridModel.getData(j, i);
        if (dataValue == null || dataValue.trim().equals(""))
        {
          if (!checkTheRowCompleteness(i))
          {
            // an incomplete row stops the processing of all rows
            flag = false;
            break rows;
          } else
          {
            ignoreDataFlag = true;
            break;
          }
        }
        // Only non-blank cells reach validation; failures go into the error lists instead of
        // stopping the scan.
        switch (j)
        {
        case 0: // Validate Host
          validateHost(i, hostErrList);
          break;
        case 1: // Validate Port
          validatePort(i, portErrList);
          break;
        }
      } // End of First INNER FOR LOOP

      // A row is listed only when both cells were non-blank, even if its host or port failed
      // validation, but the list is saved only when flag stays true.
      if (!ignoreDataFlag)
      {
        nodeVipList.add(new ConnectionModel.NodeVIPData(m_gridModel.getData(0, i).toString(),
                                        m_gridModel.getData(1, i).toString()));
      }

    } // End of Outer FOR Loop

    // Show Incomplete Row Warning
    UIMessageHandler.clearValidationMessage();
    if (!flag)
    {
      getModel().getMessageHandler().showMessage(RCUResource.getMessage("MAS_INCOMPLETE_ROW"),
                                                 2,
                                                 true);
    }

    // Show Invalid Host Warning
    if (hostErrList.size() > 0)
    {
      // Entries are joined as "name ," and substring drops the final comma; e.g. hosts a and b
      // give "a ,b " after the message text.
      StringBuffer invalidHost = new StringBuffer();
      StringBuffer errMsg = new StringBuffer();
      for (int i = 0; i < hostErrList.size(); i++)
      {
        invalidHost.append(hostErrList.get(i)).append(" ,");
      }
      errMsg.append(RCUResource.getMessage("MAS_INVALID_HOST")).append(invalidHost
          .substring(0, invalidHost.length() - 1));
      getModel().getMessageHandler().showMessage(errMsg.toString(),
                                                 2,
                                                 true);
      flag = false;
    }

    // Show Invalid Port Msg
    if (portErrList.size() > 0)
    {
      // Built the same way as the host list, so the invalid ports appear in row order.
      StringBuffer invalidPort = new StringBuffer();
      StringBuffer errMsg = new StringBuffer();
      for (int i = 0; i < portErrList.size(); i++)
      {
        invalidPort.append(portErrList.get(i)).append(" ,");
      }
      errMsg.append(RCUResource.getMessage("MAS_INVALID_PORT")).append(invalidPort
          .substring(0, invalidPort.length() - 1));
      getModel().getMessageHandler().showMessage(errMsg.toString(),
                                                 2,
                                                 true);
      flag = false;
    }

    // Only a fully valid table replaces the node VIP data; otherwise the earlier stored data
    // stays.
    if (flag)
    {
      nodeVIPdata = (ConnectionModel.NodeVIPData[]) nodeVipList
          .toArray(new ConnectionModel.NodeVIPData[0]);

      getModel().getOptionsModel().getConnectionModel()
          .setNodeVIPData(nodeVIPdata);
    }
    
    // Check whether the VIP hosts can be reached
    ConnectionModel.NodeVIPData[] nodeVIP = getModel().getOptionsModel()
            .getConnectionModel().getNodeVIPData();
    // The test reads the stored data, so after a failed check it runs on the earlier entries; a
    // false result from isHostReachable overrides even a valid table.
    if (nodeVIP != null)
    {
      String[] host = new String[nodeVIP.length];
      for (int nodeIndex = 0; nodeIndex < nodeVIP.length; nodeIndex++)
      {
        host[nodeIndex] = nodeVIP[nodeIndex].getHostNameOrVipName();
      }
      if(!isHostReachable(host))
        return false;
    }
    
    return flag;
  }

  /**
   * Returns true when both cells of row i are blank, which updateModel treats as an empty row to
   * skip.
   */
  private final boolean checkTheRowCompleteness(int i)
  {
    return isNullOrEmpty(m_gridModel.getData(0, i))
        && isNullOrEmpty(m_gridModel.getData(1, i)) ? true : false;
  }

  /**
   * Null or whitespace-only counts as empty; any non-null value is cast to String.
   */
  private final boolean isNullOrEmpty(Object strValue)
  {
    return strValue == null || ((String) strValue).trim().equals("") ? true
        : false;
  }

  /**
   * Adds the trimmed host of row i to errList when it fails the checks; updateModel calls this
   * only for non-blank names, so charAt(0) always has a character.
   */
  private final void validateHost(int i, List errList)
  {
    String host = ((String) m_gridModel.getData(0, i)).trim();
    // Hosts that are not dot-separated labels of letters, digits and inner '-', all-digit hosts
    // and hosts that start or end with '-' get flagged.
    if (!host.matches("^[a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?(\\.[a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?)*$")
        || isNumeric(host) || host.charAt(0) == '-'
        || host.charAt(host.length() - 1) == '-')
    {
      errList.add(host);
    }
  }

  // Asks the user only when none of the host names can be resolved
  private final boolean isHostReachable(String[] hostname) 
  {
    // Hosts are tried in order, and the first that resolves and answers within the 10 millisecond
    // isReachable timeout returns true at once; a host that resolves but does not answer is
    // skipped without counting, so with three hosts where two are unknown and one does not answer,
    // the counter stops at 2, no prompt appears and the result is true.
    int size = hostname.length;
    int size_nodes = 0;
    for (int j=0; j < size ; j++) {

     try{
    	InetAddress ip = InetAddress.getByName(hostname[j]);
    	if(!ip.isReachable(10))
    		continue;
    	else
    		return true;
      }
      catch(UnknownHostException e)
      {
    	  if (++size_nodes == size ){
    		  // The reply is compared with 8, the same value passed to showMessage; only that
    		  // reply lets the step continue.
    		  int choice = getModel().getMessageHandler().showMessage(RCUResource.getMessage("HOST_NOT_REACHABLE"),
    				  1, 8, 8);
    		  if(choice == 8)
    			  return true;
    		  else
    			  return false;
    	  }
       }
      catch(IOException e){}
    }
	// Reached when no host answered and no prompt was shown, including for an empty host list.
	return true;
  }
 
  /**
   * Returns true when every character is an ASCII digit, e.g. "10" but not "10a"; an empty string
   * also gives true.
   */
  private static final boolean isNumeric(String s)
  {
    char[] numbers = s.toCharArray();
    boolean flag = true;
    for (int x = 0; x < numbers.length; x++)
    {
      char c = numbers[x];
      if (!((c >= '0') && (c <= '9')))
      {
        flag = false;
        break;
      }
    }
    return flag;
  }

  // Validate Port
  private final void validatePort(int i, List errList)
  {
    // The port text is parsed without trimming, so surrounding spaces make Integer.valueOf throw
    // and the port is reported; "70000" is reported for exceeding 65535 and "-1" for being
    // negative.
    String port = (String) m_gridModel.getData(1, i);
    boolean flag = true;
    try
    {
      Integer port_integer = Integer.valueOf(port);
      int port_int = port_integer.intValue();
      if (port_int < 0 || port_int > 65535)
      {
        flag = false;
      }
    } catch (NumberFormatException e)
    {
      flag = false;
    }

    if (!flag)
    {
      if (errList == null)
      {
        errList = new ArrayList();
      }
      errList.add(port);
    }

  }

  protected String getHelpID()
{
return "mas_rac_vip_page";
}

/**
 * Only logs entry; no action is handled here.
 */
public void actionPerformed(ActionEvent evt)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Entering.");
    
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Entering.");
    
  }

  public void keyPressed(KeyEvent e)
  {

  }

  public void keyReleased(KeyEvent e)
  {

  }

  public void keyTyped(KeyEvent e)
  {

  }

  /**
   * When editing starts on the last row, warns if the row above it has a missing cell; only null
   * counts, so a cell holding an empty string raises no warning.
   */
  public void cellEditing(TableEvent e)
  {
    if (e.getSource() == m_vipTable)
    {
      int rowIndex = e.getRow();
      int rowCount = m_gridModel.getRowCount();
      m_currentEditingRow = rowIndex;
      if ((rowCount - rowIndex - 1) == 0)
      {
        // Check for Empty Rows
        if (m_gridModel.getData(0, rowCount - 2) == null
            || m_gridModel.getData(1, rowCount - 2) == null)
        {
          getModel().getMessageHandler().showMessage(RCUResource.getMessage("MAS_EMPTY_ROW_WARNING"));
        }
      }
    }
  }

  /**
   * Editing the last row appends one empty row at the end, keeping a spare row for the next entry;
   * e.g. with 4 rows, an edit on row 3 grows the grid to 5.
   */
  public void cellEdited(TableEvent e)
  {
    int columnIndex = e.getColumn();
    int rowIndex = e.getRow();
    columnIndex = m_gridModel.getColumnCount();
    int rowCount = m_gridModel.getRowCount();
    int count = 0;
    if (rowCount == rowIndex + 1)
    {
      m_gridModel.addRows(rowCount, 1);
    }
  }

}
