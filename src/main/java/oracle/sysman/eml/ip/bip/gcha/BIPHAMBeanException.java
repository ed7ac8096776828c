/*
 * Checked exception that carries only a text message, with no cause.
 */
package oracle.sysman.eml.ip.bip.gcha;

public class BIPHAMBeanException
extends
Exception
{
	private static final long serialVersionUID = 1L;
	public BIPHAMBeanException(String msg) {
		super(msg);
	}
}
