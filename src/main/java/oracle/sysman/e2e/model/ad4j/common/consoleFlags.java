/*
 * Integer flag constants for console operations: from 4 upward each is a distinct power of two
 * that can be ORed together, while 1 to 3 share bits and read as a small code; gc_ignore is a
 * shared mutable switch.
 */
package oracle.sysman.e2e.model.ad4j.common;

public class consoleFlags{ 
/* console Flags */
	public static final int IF_GC_WAIT_MAX          = 1; 
	public static final int IF_GC_NO_WAIT           = 2; 
	public static final int IF_GC_WAIT_TIMEOUT      = 3; 
	public static final int GC_NOT_REQUIRED         = 4; 
	public static final int SP_NULL_ENABLE          = 8; 
	public static final int POLL_DETAILS            = 16; 
	public static final int TRACE_THREAD_DETAILS    = 32; 
	public static final int SHOW_JSP_INFO           = 64; 
	public static final int GET_SYSTEM_DATA         = 128; 
	public static final int TRACE_ALL_THREADS       = 256; 
	public static final int IS_TRACE_CALL    = 1024; 
	public static boolean gc_ignore = false; 
	/* end of console flags */ 
}
