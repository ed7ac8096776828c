package oracle.sysman.core.agentpush.ui.product;

/**
 * A command of a deployment step that the product defines itself; a step holds them as a list.
 */
public class CustomCommand
{
}
