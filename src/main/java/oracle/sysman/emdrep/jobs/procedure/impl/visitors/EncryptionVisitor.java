/*
 * Picks out which scalar values of configuration data need encrypting or decrypting by storing the
 * matching scalar in the context attribute "secretData"; no cryptographic work happens here. In
 * encrypt mode, a secret list flags each of its scalar elements as secret so that their own visits
 * are picked up.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.List;

import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;

/**
 * {@code ReflectiveVisitor(oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor)} 
 * used to encrypt or decrypt data in the ConfigData
 * 
 *
 */
public class EncryptionVisitor extends ReflectiveVisitor
{
	public EncryptionVisitor(String encryptionKey, boolean isEncrypt)
	{
		m_encryptionKey = encryptionKey;
		m_isEncrypt = isEncrypt;
	}

	@SuppressWarnings("unchecked")
	public void visitScalarDataImpl(ScalarDataImpl o, VisitorContext ctx)
	{
		// Encrypt mode selects secret scalars not yet encrypted, and decrypt mode selects secret
		// scalars already encrypted. Each match overwrites the same attribute, and a scalar that
		// does not match leaves it unchanged.
		if (m_isEncrypt)
		{
			if (o.isSecret())
			{
				if (!o.isEncrypted())
				{
					ctx.setAttribute("secretData", o);
				}
			}
		}
		else
		{
			if (o.isSecret() && o.isEncrypted())
			{
				ctx.setAttribute("secretData", o);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void visitListDataImpl(ListDataImpl o, VisitorContext ctx)
	{
		if (m_isEncrypt && o.isSecret())
		{
			List<Object> values = o.getValues();
			for (Object value : values)
			{
				if (value instanceof ScalarDataImpl)
				{
					((ScalarDataImpl) value).setSecret(true);
				}
			}
		}
	}

	private String m_encryptionKey;

	private boolean m_isEncrypt;
}
