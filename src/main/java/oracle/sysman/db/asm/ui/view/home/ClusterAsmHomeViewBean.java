package oracle.sysman.db.asm.ui.view.home;

/**
 * Bean to provide view layer help for the Cluster ASM home page
 */
public class ClusterAsmHomeViewBean
{
}
