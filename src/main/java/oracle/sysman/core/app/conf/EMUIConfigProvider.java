package oracle.sysman.core.app.conf;

/**
 * Interface that defines a way to obtain view configuration based on a context.
 *
 */
public interface EMUIConfigProvider
{
  
  /**
   * Return the target type definition associated with the view context
   * @param viewType - The view type of the configuration to look for
   */ 
  public TargetTypeDef getTargetTypeDef(String viewType);
  
  
  /**
   * Return the context pane definition associated with the view context
   * @param viewType - The view type of the configuration to look for
   */
  public ContextPaneDef getContextPaneDef(String viewType);
}
