/*
 * Holds one error message string, read and written through its getter and setter.
 */
package oracle.sysman.core.extensibility.ui.pla.view;

public class PluginErrorView
  {
    private String m_errorMessage;

    public PluginErrorView()
    {
    }
    
    public void setErrorMessage(String m_errorMessage)
    {
        this.m_errorMessage = m_errorMessage;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }
  }
