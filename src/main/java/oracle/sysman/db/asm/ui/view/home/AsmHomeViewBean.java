package oracle.sysman.db.asm.ui.view.home;

/**
 * Bean to provide view layer help for the ASM home page
 */
public class AsmHomeViewBean
{
}
