/*
 * Builds and runs the first wizard page, where the user picks create or drop. In two-phase mode,
 * create is split into system-and-data load, script generation or data load. onCreatePage lays out
 * radio buttons with gray instruction labels, showing the sub-options only when USE_TWO_PHASE_RCU
 * is TRUE and drop only when DISABLE_DROP_OPERATION is FALSE. Clicks and arrow keys both lead to
 * actionPerformed, which sets four mutually exclusive flags on the shared OptionsModel bean and
 * switches the wizard's page sequence. initializePage restores the buttons from those flags, and
 * updateModel writes them back.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.common.wizard.DynamicSequencer;
import oracle.sysman.assistants.rcu.backend.models.OptionsModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardNavigator;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/** 
 * Represents the first page where user can select operation Create or Drop
 */
public class OperationsPage extends RCUWizardPage implements ActionListener,KeyListener
{

	/**
	 * Action commands set on the radio buttons; actionPerformed compares the event's command with
	 * these to pick a branch and a page sequence index.
	 */
	private static final String LOAD = "LOAD";
	private static final String DROP = "DROP";
	private static final String SYSTEM_DATA_LOAD = "SYSTEM_DATA_LOAD";
	private static final String DATA_LOAD = "DATA_LOAD";
	private static final String GENERATE_SCRIPT = "GENERATE_SCRIPT";
	/**
	 * Instruction text shown under each button; the system-data-load, data-load and
	 * generate-script labels are built only when USE_TWO_PHASE_RCU is TRUE, and otherwise stay
	 * null.
	 */
	private MultiLineLabel m_loadLabel = null;
	private MultiLineLabel m_systemDataLoadLabel = null;
	private MultiLineLabel m_dataLoadLabel = null;
	private MultiLineLabel m_dropLabel = null;
	private MultiLineLabel m_generateScriptLabel = null;
	/**
	 * All five buttons are created in onCreatePage whatever the properties say, so later code can
	 * select, click or test them even when they were never added to the panel.
	 */
	private JRadioButton m_load = null;
	private JRadioButton m_systemDataLoad = null;
	private JRadioButton m_dataLoad = null;
	private JRadioButton m_drop = null;
	private JRadioButton m_generateScript = null;
	/**
	 * Holds m_load alone, so create can stay selected next to one of the operation-group buttons
	 * beneath it; clearing this group is how choosing drop deselects create.
	 */
	private ButtonGroup m_buttonGroup = null;
	/**
	 * Holds the three create sub-options and drop, so at most one of these four is selected at a
	 * time.
	 */
	private ButtonGroup m_buttonOperationGroup = null;
	
	/**
	 * Constructs the Page
	 */
	public OperationsPage()
	{
		// The label starts as the create title and is later swapped for the drop, data-load or
		// generate-script title by actionPerformed and updateModel.
		this.setLabel(RCUResource.getString("LOAD_TITLE"));
		this.setPageTitle(RCUResource.getString("RCU_TITLE"));
		super.setAccessibleDescription(RCUResource.getString("LOAD_TITLE"));
	}

	/** 
	 * Implements super.onCreatePage()
	 */
	@Override
  protected void onCreatePage()
	{
		// Every component goes into the wizard's interactive area through one GridBagLayout, with
		// the same constraints object passed to each addComponent call.
		JPanel contentPanel = (JPanel)this.getInteractiveArea();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		contentPanel.setLayout(gbl);
		MultiLineLabel instructionLabel = 
			new MultiLineLabel(WordWrapper.getTextWrapper(),RCUResource.getString(""));
		Dimension d = null;
		Dimension d1= null;
		Dimension d2 = null;
		Dimension d3 = null;
    
		// Only a case-insensitive TRUE turns on the sub-options; a missing property counts as off,
		// and the same test is repeated when the rows are laid out.
		String param = PropertyManager.getProperty("USE_TWO_PHASE_RCU");
		String accTxt = null;
		// These are created before the property check, so they exist even in single-phase mode,
		// where only m_load and m_drop are placed on the panel.
		m_load = new JRadioButton();
		m_systemDataLoad  = new JRadioButton();
		m_dataLoad  = new JRadioButton();
		m_generateScript = new JRadioButton();
  
		if(param != null && param.equalsIgnoreCase("TRUE"))
		{
			m_systemDataLoadLabel = new 
				MultiLineLabel(RCUResource.getString("SYSTEM_AND_DATA_LOAD_INSTRUCTION"));
			m_systemDataLoadLabel.setForeground(Color.GRAY);
			d2 = new Dimension();
			// The preferred size is the label's current width and height plus 20 pixels of height;
			// the other instruction labels are sized the same way.
			d2.setSize(m_systemDataLoadLabel.getWidth(),m_systemDataLoadLabel.getHeight()+20);
			m_systemDataLoadLabel.setPreferredSize(d2);
			UIUtils.setMnemonic(m_systemDataLoad,RCUResource.getString("SYSTEM_AND_DATA_LOAD_LABEL"));
			m_systemDataLoad.setActionCommand(SYSTEM_DATA_LOAD);
			m_systemDataLoad.addActionListener(this);
			accTxt = UIUtils.buildAccessiblityText("SYSTEM_AND_DATA_LOAD_LABEL",
															   "SYSTEM_AND_DATA_LOAD_INSTRUCTION");
			m_systemDataLoad.getAccessibleContext().setAccessibleName(accTxt);
			
				m_generateScriptLabel = new 
					MultiLineLabel(RCUResource.getString("GENERATE_SCRIPT_INSTRUCTION"));
				m_generateScriptLabel.setTextWrapper(WordWrapper.getTextWrapper());
				m_generateScriptLabel.setForeground(Color.GRAY);
				d1 = new Dimension();
				d1.setSize(m_generateScriptLabel.getWidth(),m_generateScriptLabel.getHeight()+20);
				m_generateScriptLabel.setPreferredSize(d1);
				UIUtils.setMnemonic(m_generateScript,RCUResource.getString("GENERATE_SCRIPT_LABEL"));
				m_generateScript.setActionCommand(GENERATE_SCRIPT);
				m_generateScript.addActionListener(this);
				accTxt = UIUtils.buildAccessiblityText("GENERATE_SCRIPT_LABEL",
																   "GENERATE_SCRIPT_INSTRUCTION");
				m_generateScript.getAccessibleContext().setAccessibleName(accTxt);
			
				m_dataLoadLabel = new MultiLineLabel(RCUResource.getString("DATA_LOAD_INSTRUCTION"));
				m_dataLoadLabel.setTextWrapper(WordWrapper.getTextWrapper());
				m_dataLoadLabel.setForeground(Color.GRAY);
				d = new Dimension();
				d.setSize(m_dataLoadLabel.getWidth(),m_dataLoadLabel.getHeight()+20);
				m_dataLoadLabel.setPreferredSize(d);
				UIUtils.setMnemonic(m_dataLoad,RCUResource.getString("DATA_LOAD_LABEL"));
				m_dataLoad.setActionCommand(DATA_LOAD);
				m_dataLoad.addActionListener(this);
				accTxt = UIUtils.buildAccessiblityText("DATA_LOAD_LABEL",
																   "DATA_LOAD_INSTRUCTION");
				m_dataLoad.getAccessibleContext().setAccessibleName(accTxt);
		}
		// Create is always shown and starts selected.
		m_loadLabel = new MultiLineLabel(RCUResource.getString("CREATE_INSTRUCTION"));
		m_loadLabel.setForeground(Color.GRAY);
		d = new Dimension();
		d.setSize(m_loadLabel.getWidth(),m_loadLabel.getHeight()+20);
        m_loadLabel.setPreferredSize(d);
		UIUtils.setMnemonic(m_load,RCUResource.getString("CREATE_LABEL"));
		m_load.setActionCommand(LOAD);
		m_loadLabel.setTextWrapper(WordWrapper.getTextWrapper());
		m_load.setSelected(true);
	    m_load.addActionListener(this);
        accTxt = UIUtils.buildAccessiblityText("CREATE_LABEL",
														   "CREATE_INSTRUCTION");
        m_load.getAccessibleContext().setAccessibleName(accTxt);
		// Selected in both modes; because it sits in the operation group, generate script, data
		// load and drop start unselected until one of them is clicked.
		m_systemDataLoad.setSelected(true);
		m_systemDataLoad.addActionListener(this);

		m_dropLabel = new MultiLineLabel(RCUResource.getString("DROP_INSTRUCTION"));
		m_dropLabel.setForeground(Color.GRAY);
		m_dropLabel.setTextWrapper(WordWrapper.getTextWrapper());
		d3 = new Dimension();
		d3.setSize(m_dropLabel.getWidth(),m_dropLabel.getHeight()+20);
		m_dropLabel.setPreferredSize(d3);
		m_drop = new JRadioButton();
		UIUtils.setMnemonic(m_drop,RCUResource.getString("DROP_LABEL"));
		m_drop.setActionCommand(DROP);
		m_drop.addActionListener(this);
		accTxt = UIUtils.buildAccessiblityText("DROP_LABEL",
														   "DROP_INSTRUCTION");
		m_drop.getAccessibleContext().setAccessibleName(accTxt);

		// m_load sits at a 20-pixel inset as the parent, while the sub-options are indented to 40;
		// drop is back at 20 but shares the exclusive group with the sub-options.
		m_buttonGroup = new ButtonGroup();
		m_buttonGroup.add(m_load);
        
		m_buttonOperationGroup = new ButtonGroup();
		m_buttonOperationGroup.add(m_systemDataLoad);
		m_buttonOperationGroup.add(m_generateScript);
		m_buttonOperationGroup.add(m_dataLoad);
		m_buttonOperationGroup.add(m_drop);

		// Every button gets this page as key listener, so keyPressed can move focus and selection
		// with the arrow keys.
		m_load.addKeyListener(this);
		m_drop.addKeyListener(this);
		m_systemDataLoad.addKeyListener(this);
		m_generateScript.addKeyListener(this);
		m_dataLoad.addKeyListener(this);
	     
		Layout.addComponent(instructionLabel,contentPanel,gbl,gbc,2,
                            18,-1,-1,
                            0,1,1.0,0.0,new Insets
                            (0, 0, 0, 0));		
		// Each option before drop takes a button row, an instruction label row and an empty JLabel
		// row that adds vertical space through its 10-pixel top inset.
		Layout.addComponent(m_load,contentPanel,gbl,gbc,2,18
                            ,-1,-1,0
                            ,1,0.0,0.0,new Insets(10, 20, 0, 0));
		Layout.addComponent(m_loadLabel,contentPanel,gbl,gbc,1,
                            18
                            ,-1,-1,0
                            ,1,0.0,0.0,new Insets(0, 30, 0, 10));		
    	Layout.addComponent(new JLabel(""),contentPanel,gbl,gbc,2,18,-1,
                            -1,0,1,0.0,0.0,new Insets(10, 0, 0, 0));		
		
		// Same property test as at creation, so only labels that were actually built get added;
		// when it fails those label fields are null.
		if(param != null && param.equalsIgnoreCase("TRUE"))
		{
			Layout.addComponent(m_systemDataLoad,contentPanel,gbl,gbc,2,
                                18
                                ,-1,-1,0,1,0.0,0.0,
                                new Insets(10, 40, 0, 0));
			Layout.addComponent(m_systemDataLoadLabel,contentPanel,gbl,gbc,1,
                                18,
                                -1,-1,0,1,0.0,0.0,
                                new Insets(0, 50, 0, 10));		
    		Layout.addComponent(new JLabel(""),contentPanel,gbl,gbc,2,
                                18,-1,-1,
                                0,1,0.0,0.0,
                                new Insets(10, 0, 0, 0));	
    	     
				Layout.addComponent(m_generateScript,contentPanel,gbl,gbc,2,
                                    18
                                    ,-1,-1,0,1,0.0,0.0,
                                    new Insets(10, 40, 0, 0));
				Layout.addComponent(m_generateScriptLabel,contentPanel,gbl,gbc,1,
                                    18,
                                    -1,-1,0,
                                    1,0.0,0.0,new Insets(0, 50, 0, 10));		
        		Layout.addComponent(new JLabel(""),contentPanel,gbl,gbc,2,
                                    18,-1,-1,
                                    0,1,0.0,0.0,
                                    new Insets(10, 0, 0, 0));	
			
				Layout.addComponent(m_dataLoad,contentPanel,gbl,gbc,2,
                                    18,-1,-1,
                                    0,1,0.0,0.0,
                                    new Insets(10, 40, 0, 0));
				Layout.addComponent(m_dataLoadLabel,contentPanel,gbl,gbc,1,
                                    18,
                                    -1,-1,0,1,0.0,0.0,
                                    new Insets(0, 50, 0, 10));		
        		Layout.addComponent(new JLabel(""),contentPanel,gbl,gbc,2,
                                    18,
                                    -1,-1,0,1,0.0,0.0,new Insets(10, 0, 0, 0));	
		}
			
		// Drop appears only when DISABLE_DROP_OPERATION is FALSE, ignoring case; a missing or
		// other value hides it, though m_drop still exists and the arrow-key handling can still
		// click it.
		String disableDrop = PropertyManager.getProperty("DISABLE_DROP_OPERATION");
		if (disableDrop != null && disableDrop.equalsIgnoreCase("FALSE"))
		{
		Layout.addComponent(m_drop,contentPanel,gbl,gbc,2,18,
                                -1,-1,0,
                                1,0.0,0.0,new Insets(10, 20, 0, 0));
    		Layout.addComponent(m_dropLabel,contentPanel,gbl,
                                gbc,1,
                                18,-1,-1,
                                0,1,0.0,1.0,new 
                                Insets(0, 30, 0, 10));		
		}
	 
	}
  
	/** 
	 * Initializes page before it appears
	 */
	@Override
  protected void initializePage() 
	{
		// Restores the selection from the bean in a fixed priority: drop, then generate script,
		// then data load, and create otherwise. doClick fires actionPerformed, which can also
		// bring the page sequence and title in line. For example, a bean with only the data-load
		// flag set leads to a click on m_dataLoad, moving the sequencer to index 2.
		OptionsModel model = this.getBean();
		m_load.setSelected(false);
		m_drop.setSelected(false);
		if(model.getDropSelected())
		{
			m_drop.setSelected(true);
			m_drop.doClick();
			this.setInitialFocus(m_drop);
		}
		else if(model.getGenerateScriptSelected())
		{
			m_generateScript.setSelected(true);
			m_generateScript.doClick();
			this.setInitialFocus(m_generateScript);
		}
		else if(model.getDataLoadSelected())
		{
			m_dataLoad.setSelected(true);
			m_dataLoad.doClick();
			this.setInitialFocus(m_dataLoad);
		}
		else
		{
			m_load.setSelected(true);
			m_systemDataLoad.setSelected(true);
			// Both create and its system-data-load sub-option are clicked. Both map to sequence
			// index 0, so once the first click has set that index, the second leaves the sequence
			// unchanged.
			m_load.doClick();
			m_systemDataLoad.doClick();
			this.setInitialFocus(m_systemDataLoad);
			this.setLabel(RCUResource.getString("LOAD_TITLE"));
		}
		// Removes any validation message left on the wizard from another page.
		this.getWizard().setValidationMessagePane(null);
	}
  
	/**
	 * Updates the backend model, returns true if successful,
	 * returns false otherwise
	 * @return boolean
	 */
	@Override
  protected boolean updateModel()
	{
		// Each branch sets exactly one of the four bean flags to true. Checks run drop, data load,
		// generate script, then create, so create is the fallback when none of the other three is
		// selected.
		if(m_drop.isSelected())
		{
			this.getBean().setDataLoadSelected(false);
			this.getBean().setLoadSelected(false);
			this.getBean().setDropSelected(true);
			this.getBean().setGenerateScriptSelected(false);
			setLabel(RCUResource.getString("DROP_TITLE"));
			this.setInitialFocus(m_drop);
		}
		else if(m_dataLoad.isSelected())
		{
			this.getBean().setDataLoadSelected(true);
			this.getBean().setLoadSelected(false);
			this.getBean().setDropSelected(false);
			this.getBean().setGenerateScriptSelected(false);
			setLabel(RCUResource.getString("DATA_LOAD_TITLE"));
			this.setInitialFocus(m_dataLoad);
		}
		else if(m_generateScript.isSelected())
		{
			this.getBean().setDataLoadSelected(false);
			this.getBean().setLoadSelected(false);
			this.getBean().setDropSelected(false);
			this.getBean().setGenerateScriptSelected(true);
			setLabel(RCUResource.getString("GENERATE_SCRIPT_TITLE"));
			this.setInitialFocus(m_generateScript);
		}
		else
		{
			this.getBean().setDataLoadSelected(false);
			this.getBean().setDropSelected(false);
			this.getBean().setLoadSelected(true);
			this.getBean().setGenerateScriptSelected(false);
			this.setLabel(RCUResource.getString("LOAD_TITLE"));
			this.setInitialFocus(m_systemDataLoad);
		}
		
		// SQL Server and MySQL use a different page sequence for create
		if (this.getBean().getLoadSelected() && 
			("SQLSERVER".equals(this.getBean().getConnectionModel().getDatabaseType()) ||
				("MYSQL".equals(this.getBean().getConnectionModel().getDatabaseType()))))
		{
			// Uses the navigator's sequencer at index 6, a different one from the sequencer
			// actionPerformed switches, and moves it to sequence 1 before rechoosing.
			DynamicSequencer dSequencer = 
				RCUWizardNavigator.getDynamicSequencer(6);
			dSequencer.setSequenceIndex(1);
			dSequencer.rechooseSequence();
		}
			
		// The page reports success in every case.
		return true;
	}

	/**
	 * Handles action events
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Read on each event and used only to decide whether m_load is marked selected again when
		// a sub-option is clicked.
		String param = PropertyManager.getProperty("USE_TWO_PHASE_RCU");

		// The event is handled only while isSelected reports true; otherwise a click changes the
		// buttons but neither the bean nor the sequence.
		if(isSelected())
		{
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,e.getActionCommand());
			// The sequencer at index 1 is switched per operation: 0 for create or system-and-data
			// load, 1 for generate script, 2 for data load and 3 for drop.
			DynamicSequencer dSequencer = 
				RCUWizardNavigator.getDynamicSequencer(1);
			boolean bRechooseSequence = false;
			// Each branch runs only if the sequencer is not already at its index, so repeated
			// clicks do nothing. For example, after system-and-data load sets index 0, a following
			// click on create skips every branch.
			if(LOAD.equals(e.getActionCommand()) && dSequencer.getSequenceIndex() != 0)
			{
				if(param != null && param.equalsIgnoreCase("TRUE"))
				{
					m_systemDataLoad.setSelected(true);
				}
				this.getBean().setLoadSelected(true);
				this.getBean().setDropSelected(false);
				this.getBean().setGenerateScriptSelected(false);
				this.getBean().setDataLoadSelected(false);
				dSequencer.setSequenceIndex(0);
				bRechooseSequence = true;
				this.setLabel(RCUResource.getString("LOAD_TITLE"));
			}
			else if(DROP.equals(e.getActionCommand()) && dSequencer.getSequenceIndex() != 3)
			{
				// Clearing the create group deselects m_load, so create no longer appears selected
				// beside drop.
				m_buttonGroup.clearSelection();
				this.getBean().setLoadSelected(false);
				this.getBean().setDropSelected(true);
				this.getBean().setGenerateScriptSelected(false);
				this.getBean().setDataLoadSelected(false);
				dSequencer.setSequenceIndex(3);
				bRechooseSequence = true;
				this.setLabel(RCUResource.getString("DROP_TITLE"));
			}
			else if(SYSTEM_DATA_LOAD.equals(e.getActionCommand()) && dSequencer.getSequenceIndex() != 0)
			{
				// In two-phase mode, create is marked selected again as the parent of the clicked
				// sub-option, with this page's listener removed from m_load while that happens.
				if(param != null && param.equalsIgnoreCase("TRUE"))
				{
                      m_load.removeActionListener(this);
					m_load.setSelected(true);
				}
				m_load.addActionListener(this);
				this.getBean().setLoadSelected(true);
				this.getBean().setDropSelected(false);
				this.getBean().setGenerateScriptSelected(false);
				this.getBean().setDataLoadSelected(false);
				dSequencer.setSequenceIndex(0);
				bRechooseSequence = true;
				this.setLabel(RCUResource.getString("LOAD_TITLE"));
			}
			else if(DATA_LOAD.equals(e.getActionCommand()) && dSequencer.getSequenceIndex() != 2)
			{
				if(param != null && param.equalsIgnoreCase("TRUE"))
				{
					m_load.removeActionListener(this);
					m_load.setSelected(true);
				}
				m_load.addActionListener(this);
				this.getBean().setLoadSelected(false);
				this.getBean().setDropSelected(false);
				this.getBean().setGenerateScriptSelected(false);
				this.getBean().setDataLoadSelected(true);
				dSequencer.setSequenceIndex(2);
				bRechooseSequence = true;
                this.setLabel(RCUResource.getString("DATA_LOAD_TITLE"));
			}
			else if(GENERATE_SCRIPT.equals(e.getActionCommand()) && dSequencer.getSequenceIndex() != 1)
			{
				if(param != null && param.equalsIgnoreCase("TRUE"))
				{
					m_load.removeActionListener(this);
					m_load.setSelected(true);
				}
				m_load.addActionListener(this);
				this.getBean().setLoadSelected(false);
				this.getBean().setDropSelected(false);
				this.getBean().setGenerateScriptSelected(true);
				this.getBean().setDataLoadSelected(false);
				dSequencer.setSequenceIndex(1);
				bRechooseSequence = true;
				this.setLabel(RCUResource.getString("GENERATE_SCRIPT_TITLE"));
			}
			// The sequence is rechosen, the title refreshed and the next page reinitialized only
			// when a branch actually changed the index.
			if(bRechooseSequence)
			{
				dSequencer.rechooseSequence();
				this.updateTitle();
				this.reinitializeNextPage();
			}
			
	    }
	}

	/**
	 * Returns help id
	 */
	@Override
  protected String getHelpID()
	{
		// Fixed help topic id for this page, whatever operation is chosen.
		return "operations_page";
	}
  
	/**
	 * Overriding this so that we can clear the messages in the validation label when user navigates 
	 * through PRev/Next on subsequent wizard pages.
	 */
	@Override
  protected void onSetActive() 
	{
		// The superclass activation runs first, before the message pane is reset.
		super.onSetActive();
		this.getWizard().setValidationMessagePane(null);
	}
	
	/** {@inheritDoc} */
	@Override
	public void keyTyped(KeyEvent event) {
		
	}
	
	/** {@inheritDoc} */
	@Override
	public void keyPressed(KeyEvent ev) {
		// Down walks create, system-and-data load, generate script, data load, drop, then wraps to
		// create. Up goes the other way, except that from system-and-data load it jumps to drop.
		// Each step calls doClick, so actionPerformed updates the bean and sequence as for a mouse
		// click. Any exception is caught and ignored, so the key press then has no further effect.
		try
		{
			switch(ev.getKeyCode())
			{
				case KeyEvent.VK_UP:
					if(ev.getComponent().equals(m_load))
					{
						// Moving up from create wraps to drop; the operation group is cleared
						// first so no sub-option stays selected.
						m_buttonOperationGroup.clearSelection();
						m_drop.requestFocus();
						m_drop.doClick();
					}
					else if(ev.getComponent().equals(m_systemDataLoad))
					{
						// Up from system-and-data load also lands on drop, this time deselecting
						// create through its own group; focus is not moved here.
						m_buttonGroup.clearSelection();
						m_drop.doClick();
					}
					else if(ev.getComponent().equals(m_generateScript))
					{
						m_systemDataLoad.requestFocus();
						m_systemDataLoad.doClick();
					}
					else if(ev.getComponent().equals(m_dataLoad))
					{
						m_generateScript.requestFocus();
						m_generateScript.doClick();
					}
					else if(ev.getComponent().equals(m_drop))
					{
						// Up from drop wraps to the last sub-option: create is clicked first and
						// then data load, leaving focus and the data-load sequence on it.
						m_load.requestFocus();
						m_load.doClick();
						m_dataLoad.doClick();
						m_dataLoad.requestFocus();
					}
					break;
				case KeyEvent.VK_DOWN:
					if(ev.getComponent().equals(m_load))
					{
						m_systemDataLoad.requestFocus();
						m_systemDataLoad.doClick();
					}
					else if(ev.getComponent().equals(m_systemDataLoad))
					{
						m_generateScript.requestFocus();
						m_generateScript.doClick();
					}
					else if(ev.getComponent().equals(m_generateScript))
					{
						m_dataLoad.requestFocus();
						m_dataLoad.doClick();

					}
					else if(ev.getComponent().equals(m_dataLoad))
					{
						m_drop.requestFocus();
						m_drop.doClick();
						// After drop is clicked, create is deselected both directly and by
						// clearing its group.
						m_load.setSelected(false);
						m_buttonGroup.clearSelection();
					}
					else if(ev.getComponent().equals(m_drop))
					{
						// Down from drop wraps to create and its first sub-option, ending with
						// focus on system-and-data load.
						m_load.requestFocus();
						m_load.doClick();
						m_systemDataLoad.doClick();
						m_systemDataLoad.requestFocus();
					}
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void keyReleased(KeyEvent event) {
		
	}
	
}
