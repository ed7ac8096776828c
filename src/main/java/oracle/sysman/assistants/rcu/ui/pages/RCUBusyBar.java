package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.wizard.WizardFrame;

/**
 * Handles busy bar
 */
public class RCUBusyBar extends JDialog
{

	private boolean disposeWindow = false;
	private JProgressBar progressBar = null;
	private JLabel messageLabel = null;
	private String message = null;
	/**
	 * A self-reference kept as a field.
	 */
	private RCUBusyBar rBusyBar = this;

	/**
	 * Constructs the busy bar
	 * @param owner
	 * @param message
	 * @param previousPage
	 * @param title
	 */
	public RCUBusyBar(WizardFrame owner, String message, Component previousPage, String title)
	{
		super(owner);
		this.message = message;
		// The dialog is kept above its owner; it is modal, so it blocks input to the owner while
		// shown.
		setAlwaysOnTop(true);

		setResizable(false);
		setTitle(title);
		setAlwaysOnTop(true);
		progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		messageLabel = new JLabel(message);
		
		// Two rows with a 5-pixel gap: the indeterminate bar above the message text.
		getContentPane().setLayout(new GridLayout(2,1,5,5));
		getContentPane().add(progressBar);
		getContentPane().add(messageLabel);
		((JPanel)getContentPane()).setBorder(new EmptyBorder(10,10,10,10));
		// Centering runs before pack, so the position is computed before the final size is known.
		setLocationRelativeTo(owner);
		pack();
		setModal(true);

	}
	
	/**
	 * Disposes frame
	 */
	public void disposeFrame()
	{
		// Only sets a flag; the dialog is not closed here, and other code has to poll
		// isDisposeWindow.
		this.setDisposeWindow(true);
	}

	/**
	 * Set message to be displayed.
	 *
	 * @param message
	 */
	public void setMessage(String message)
	{
		this.messageLabel.setText(message);
		// Repacks so that the dialog resizes to fit a longer or shorter message.
		pack();
	}

	/**
	 * Returns disposeWindow
	 * @return boolean
	 */
	public boolean isDisposeWindow() 
	{
		return disposeWindow;
	}

	/**
	 * Set the value to be placed in disposeWindow
	 * @param disposeWindow
	 */
	public void setDisposeWindow(boolean disposeWindow) 
	{
		this.disposeWindow = disposeWindow;
	}
}
