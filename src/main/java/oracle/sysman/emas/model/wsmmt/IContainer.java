/*
 * Declares a single query telling whether the implementing object acts as a container.
 */
package oracle.sysman.emas.model.wsmmt;

public interface IContainer
{
	public boolean isContainer();
}
