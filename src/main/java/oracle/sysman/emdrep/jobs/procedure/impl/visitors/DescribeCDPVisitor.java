/*
 * Flattens the configured values of a procedure into a string map with dotted keys, giving one
 * entry for each target field, credential, property, list element and nested map value. The visit
 * methods share state through the VisitorContext. "output" holds the Map<String,String> being
 * filled and "prefix" the key built so far. "tldef", "pdefs" and "listIsSecret" carry the
 * definition or secrecy flag for the next object, so each is set just before the matching accept
 * call. Values marked secret, by their property definition or by a secret list, are written as
 * "***". Configuration references become their GUID and software library references become
 * "path,version".
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SwlibRefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;

/**
 * {@code ReflectiveVisitor(oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor)} 
 * used to describe the values for all data which will be passed to the procedure
 * 
 *
 */
public class DescribeCDPVisitor extends ReflectiveVisitor
{
	private static Logger s_log = Logger.getLogger(DescribeCDPVisitor.class);

	/**
	 * Writes each target's name, type, credentials and property values under the prefix, the list
	 * name and the target index. For example, with an empty prefix and a list "hosts", the first
	 * target yields "hosts.0.name" and "hosts.0.type". Requires "prefix", "output" and "tldef" in
	 * the context. The tldef's property definitions decide which scalars are masked, and its
	 * target-list definitions decide what each nested list receives.
	 */
	@SuppressWarnings("unchecked")
	public void visitTargetListImpl(TargetListImpl o, VisitorContext ctx)
	{
		String tlname = o.getName();

		final StringBuilder prefix = (StringBuilder) ctx.getAttribute("prefix");
		// Appends to the caller's builder itself rather than a copy, so the context's prefix grows
		// by the list name plus a dot.
		prefix.append(tlname + ".");

		Map<String, String> output = (Map<String, String>) ctx.getAttribute("output");

		Map<String, EMCredentialReference> clist = new HashMap<String, EMCredentialReference>();

		Map<String, Object> targetMap = new HashMap<String, Object>();

		int index = 0;

		List<Target> listtarget = o.getValues();

		for (Target tImpl : listtarget)
		{
			// The index counts targets in list order from zero and is part of every key written
			// for that target.
			output.put((prefix.toString() + index + ".name"), tImpl.getName());
			output.put((prefix.toString() + index + ".type"), tImpl.getType());

			try
			{
				// If this throws, the current target is described without credentials.
				clist = tImpl.getCredentials();
			}
			catch (Exception e)
			{
				// An empty map skips the credential block below for this target only, because
				// clist is reassigned on every target.
				clist = new HashMap<String, EMCredentialReference>();
				s_log.fine("User has no privilege on credential; ignore");
			}

			if (!LangUtil.isEmpty(clist))
			{
				Set<String> keys = clist.keySet();

				for (String cred : keys)
				{
					// The cast assumes the implementation class. The reference type's text picks
					// the format: a named credential becomes "NAME:owner:name" and a credential
					// set becomes "PREF:setname". Any other type writes no entry for that usage.
					EMCredentialReferenceImpl credRef = (EMCredentialReferenceImpl) clist.get(cred);
					String credType = credRef.getCredReferenceType().toString();

					if (credType.equalsIgnoreCase("CRED_REF_TYPE_NAME"))
					{
						output.put((prefix.toString() + index + "." + cred), "NAME:" + credRef.getCredOwner() + ":" + credRef.getCredName());
					}
					else
					{
						if (credType.equalsIgnoreCase("CRED_REF_TYPE_SET"))
						{
							output.put((prefix.toString() + index + "." + cred), "PREF:" + credRef.getCredSetName());
						}
					}
				}
			}

			List<PropertyDef> pdeflist = new ArrayList<PropertyDef>();

			TargetListDefImpl tldef = (TargetListDefImpl) ctx.getAttribute("tldef");

			pdeflist = tldef.getPropertyDefs();

			// pdefSecret collects only the definitions flagged secret, and its key set decides
			// masking. pdefMap holds every definition so that a nested map can find its child
			// definitions by key.
			Map<String, PropertyDef> pdefSecret = new HashMap<String, PropertyDef>();
			Map<String, PropertyDef> pdefMap = new HashMap<String, PropertyDef>();
			for (PropertyDef pdef : pdeflist)
			{
				if (pdef.isSecret()) pdefSecret.put(pdef.getName(), pdef);

				pdefMap.put(pdef.getName(), pdef);
			}

			Set<String> pdefNames = pdefSecret.keySet();

			List<TargetListDef> innerTLdeflist = new ArrayList<TargetListDef>();
			innerTLdeflist = tldef.getTargetListDefs();
			// Indexes the nested target-list definitions by name, so a nested list stored under
			// key k receives the definition named k.
			Map<String, TargetListDefImpl> tldefMap = new HashMap<String, TargetListDefImpl>();
			for (TargetListDef innertldef : innerTLdeflist)
			{
				tldefMap.put(innertldef.getName(), (TargetListDefImpl) innertldef);
			}

			targetMap = ((TargetImpl) tImpl).getInternalMap();

			Set<String> keys = targetMap.keySet();

			for (String key : keys)
			{
				Object obj = targetMap.get(key);

				if (obj instanceof ScalarDataImpl)
				{
					// A secret scalar keeps its key but its value is replaced; for example, a
					// secret "password" on target 0 of "hosts" is written as "hosts.0.password" =
					// "***".
					if (pdefNames.contains(key))
					{
						output.put((prefix.toString() + index + "." + key), "***");
					}
					else
					{
						output.put((prefix.toString() + index + "." + key), ((ScalarDataImpl) targetMap.get(key)).getActualValue());
					}
				}

				else if (obj instanceof TargetListImpl)
				{

					ctx.setAttribute("output", output);

					ctx.setAttribute("tldef", tldefMap.get(key));
					// A fresh builder holding this target's path, such as "hosts.0.", lets the
					// nested visit append its own list name. That gives keys like
					// "hosts.0.inner.0.name" without altering this method's prefix.
					ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + index + "."));

					((TargetListImpl) obj).accept(this, ctx);

				}
				else if (obj instanceof ConfigDataImpl)
				{
					String cdpGUID = ((ConfigDataImpl) obj).getGUID();
					output.put((prefix.toString() + index + "." + key), cdpGUID);
				}
				else if (obj instanceof SwlibRefImpl)
				{
					String swlibRefVer = ((SwlibRefImpl) obj).getVersion();
					if (swlibRefVer == null) swlibRefVer = "";
					String swlibRefPath = ((SwlibRefImpl) obj).getPath();
					if (swlibRefPath == null) swlibRefPath = "";
					// Null parts become empty strings, so a path "a/b" with no version is written
					// as "a/b,".
					output.put((prefix.toString() + index + "." + key), (swlibRefPath + "," + swlibRefVer));
				}
				else if (obj instanceof SimpleMapImpl)
				{
					ctx.setAttribute("output", output);
					// No trailing dot here, because visitSimpleMapImpl adds "." before each of its
					// keys. A definition for this key must exist, since its child definitions are
					// fetched from it directly.
					ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + index + "." + key));
					ctx.setAttribute("pdefs", pdefMap.get(key).getPropertyDefs());
					((SimpleMapImpl) obj).accept(this, ctx);
				}
				else if (obj instanceof ListDataImpl)
				{
					// A list under a secret property definition is visited with listIsSecret true,
					// so every scalar element is masked. The prefix uses the list's base name
					// rather than the map key.
					if (pdefNames.contains(key))
					{
						ctx.setAttribute("output", output);
						ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + index + "." + ((ListDataImpl) obj).getBaseName()));
						ctx.setAttribute("listIsSecret", true);
						((ListDataImpl) obj).accept(this, ctx);
					}

					else
					{
						ctx.setAttribute("output", output);
						ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + index + "." + ((ListDataImpl) obj).getBaseName()));
						ctx.setAttribute("listIsSecret", false);
						((ListDataImpl) obj).accept(this, ctx);
					}
				}

			}

			// After each target the context prefix is replaced by an empty builder, while the
			// local prefix used for the next target's keys still holds the list name.
			ctx.setAttribute("prefix", new StringBuilder());
			index++;
		}

		ctx.setAttribute("output", output);
	}

	/**
	 * Writes each map entry as prefix.key, where the prefix already ends with the map's own key;
	 * for example, "hosts.0.props" plus key "port" gives "hosts.0.props.port". Requires "output",
	 * "prefix" and a non-null "pdefs" list, and those definitions decide which scalars are secret.
	 */
	@SuppressWarnings("unchecked")
	public void visitSimpleMapImpl(SimpleMapImpl o, VisitorContext ctx)
	{
		Map<String, String> output = (Map<String, String>) ctx.getAttribute("output");

		Map<String, Object> innerMap = o.getInternalMap();

		Set<String> keys = innerMap.keySet();

		StringBuilder prefix = (StringBuilder) ctx.getAttribute("prefix");

		Map<String, PropertyDef> pdefSecret = new HashMap<String, PropertyDef>();

		List<PropertyDef> pdefs = (List<PropertyDef>) ctx.getAttribute("pdefs");

		for (PropertyDef pdef : pdefs)
		{
			if (pdef.isSecret()) pdefSecret.put(pdef.getName(), pdef);
		}

		Set<String> pdefNames = pdefSecret.keySet();

		Map<String, PropertyDef> pdefMap = new HashMap<String, PropertyDef>();

		for (PropertyDef pdef : pdefs)
		{
			pdefMap.put(pdef.getName(), pdef);
		}

		for (String key : keys)
		{
			Object obj = innerMap.get(key);

			if (obj instanceof ScalarDataImpl)
			{

				if (pdefNames.contains(key))
				{
					output.put((prefix.toString() + "." + key), "***");
				}

				else
				{
					output.put((prefix.toString() + "." + key), ((ScalarDataImpl) obj).getActualValue());
				}

			}

			else if (obj instanceof ConfigDataImpl)
			{
				String cdpGUID = ((ConfigDataImpl) obj).getGUID();
				output.put((prefix.toString() + "." + key), cdpGUID);
			}
			else if (obj instanceof SwlibRefImpl)
			{
				String swlibRefPath = ((SwlibRefImpl) obj).getPath();
				if (swlibRefPath == null) swlibRefPath = "";
				String swlibRefVer = ((SwlibRefImpl) obj).getVersion();
				if (swlibRefVer == null) swlibRefVer = "";
				output.put((prefix.toString() + "." + key), (swlibRefPath + "," + swlibRefVer));
			}
			else if (obj instanceof SimpleMapImpl)
			{

				// When this level has no definitions, the nested map also gets an empty list, so
				// none of its scalars are masked. Otherwise a definition for this key must exist
				// to supply the child definitions.
				if (pdefMap.size() == 0)
				{
					ctx.setAttribute("pdefs", (new ArrayList<PropertyDef>()));
					ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + "." + key));
					((SimpleMapImpl) obj).accept(this, ctx);
				}

				else
				{

					ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + "." + key));

					ctx.setAttribute("pdefs", pdefMap.get(key).getPropertyDefs());

					((SimpleMapImpl) obj).accept(this, ctx);
				}

			}

			else if (obj instanceof TargetListImpl)
			{
				ctx.setAttribute("output", output);
				// A nested target list takes its definition from the list object itself, not from
				// this map's definitions, and appends its own name after the trailing dot.
				ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + "."));
				ctx.setAttribute("tldef", ((TargetListImpl) obj).getDef());
				((TargetListImpl) obj).accept(this, ctx);
			}

			else if (obj instanceof ListDataImpl)
			{
				ctx.setAttribute("output", output);
				ctx.setAttribute("prefix", new StringBuilder(prefix + "." + ((ListDataImpl) obj).getBaseName()));
				// Secrecy for a list inside a map comes from the list object's own flag, whereas
				// target-level lists take it from the property definitions.
				ctx.setAttribute("listIsSecret", ((ListDataImpl) obj).isSecret());
				((ListDataImpl) obj).accept(this, ctx);
			}

		}
		ctx.setAttribute("output", output);
	}

	/**
	 * Writes each element under prefix.position; for example, prefix "hosts.0.ports" gives
	 * "hosts.0.ports.0", "hosts.0.ports.1" and so on. "listIsSecret" must be set before the visit
	 * because it is unboxed when a scalar is met, and every caller in this class sets it.
	 */
	public void visitListDataImpl(ListDataImpl o, VisitorContext ctx)
	{
		@SuppressWarnings("unchecked")
		Map<String, String> output = (Map<String, String>) ctx.getAttribute("output");

		@SuppressWarnings("unchecked")
		List<Object> innerList = o.getList();

		Boolean secret = (Boolean) ctx.getAttribute("listIsSecret");

		StringBuilder prefix = (StringBuilder) ctx.getAttribute("prefix");

		int i = 0;

		for (Object obj : innerList)
		{
			if (obj instanceof ScalarDataImpl)
			{
				if (secret)
				{
					output.put((prefix.toString() + "." + i), "***");
				}
				else
				{
					output.put((prefix.toString() + "." + i), ((ScalarDataImpl) obj).getActualValue());
				}
			}
			else if (obj instanceof ListDataImpl)
			{
				ctx.setAttribute("listIsSecret", secret);

				// A nested list is keyed by its base name, not by its position, and inherits this
				// list's secrecy; its position still counts toward i.
				ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + "." + ((ListDataImpl) obj).getBaseName()));

				((ListDataImpl) obj).accept(this, ctx);

			}
			else if (obj instanceof ConfigDataImpl)
			{
				String cdpGUID = ((ConfigDataImpl) obj).getGUID();
				output.put((prefix.toString() + "." + i), cdpGUID);
			}
			else if (obj instanceof SwlibRefImpl)
			{
				String swlibRefPath = ((SwlibRefImpl) obj).getPath();
				if (swlibRefPath == null) swlibRefPath = "";
				String swlibRefVer = ((SwlibRefImpl) obj).getVersion();
				if (swlibRefVer == null) swlibRefVer = "";
				output.put((prefix.toString() + "." + i), (swlibRefPath + "," + swlibRefVer));
			}
			// i advances for every element, including nested lists and element types that write
			// nothing, so each key keeps its element's position.
			i++;
		}

		// Puts the same map back into the context; the entries were already added to it in place.
		ctx.setAttribute("output", output);
	}

}
