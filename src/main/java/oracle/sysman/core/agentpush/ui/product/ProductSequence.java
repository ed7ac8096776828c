package oracle.sysman.core.agentpush.ui.product;

/**
 * A named deployment sequence with its handler classes, scope, id and priority.
 */
public interface ProductSequence
{

	/*
     * Returns the fully qualified name of the handler class
     */
    String  getHandler();
    
    /*
     * Returns the fully qualified name of the handler class for shared data
     */
    String  getSharedHandler();
	
	/*
	 * Returns the name of this sequence
	 */
    String  getName();
    
	/*
	 * Returns the scope of this sequence as host or session.
	 */
	String  getScope();

	/*
	 * Returns the id of this sequence.
	 */
	String  getID();

	/*
	 * Returns the priority of this sequence.
	 */
	String  getPriority();

	
}
