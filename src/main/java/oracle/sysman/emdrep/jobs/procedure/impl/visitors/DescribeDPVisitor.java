/*
 * Produces a list of template lines describing every value a procedure expects, built from its
 * variable, property and target-list definitions. The lines are key or key=value entries plus "#"
 * hint lines. The visit methods share the "output" list and a "prefix" builder through the
 * VisitorContext. Each nested definition is visited after the prefix attribute is set to its
 * parent's path. Each target list adds "listname.*." to its members' keys, and a leaf of type list
 * ends in ".*".
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;

/**
 * {@code ReflectiveVisitor(oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor)} used to describe the general
 * format of all data which will be passed to the procedure
 * 
 *
 */
public class DescribeDPVisitor extends ReflectiveVisitor
{
	/**
	 * Recurses into nested definitions with the prefix extended by this name and a dot. A leaf
	 * becomes one key, with ".*" added when its type name is "list" in any case; for example,
	 * prefix "hosts.*." and list "ports" give "hosts.*.ports.*".
	 */
	public void visitPropertyDefImpl(PropertyDefImpl o, VisitorContext ctx)
	{
		List<PropertyDef> nestpdeflist = new ArrayList<PropertyDef>();

		List<String> output = (List<String>) ctx.getAttribute("output");

		StringBuilder prefix = (StringBuilder) ctx.getAttribute("prefix");

		nestpdeflist = o.getPropertyDefs();

		if (!nestpdeflist.isEmpty())
		{
			for (PropertyDef nestpdef : nestpdeflist)
			{
				// Rebuilt for each child so that every child sees the same parent path, whatever
				// earlier children left in the context.
				ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + o.getName() + "."));
				ctx.setAttribute("output", output);
				((PropertyDefImpl) nestpdef).accept(this, ctx);
			}
		}

		else if (o.getTypeName().equalsIgnoreCase("list")) output.add((prefix.toString() + o.getName() + ".*"));

		else
			output.add((prefix.toString() + o.getName()));

		ctx.setAttribute("output", output);
	}

	/**
	 * Emits displayName and description lines for the variable, then either one key for a leaf or
	 * the keys of its nested properties. An empty or null text emits a hint line and an empty
	 * value, such as "var.displayName=".
	 */
	public void visitVariableDefImpl(VariableDefImpl o, VisitorContext ctx)
	{
		List<PropertyDef> pdeflist = new ArrayList<PropertyDef>();

		List<String> output = (List<String>) ctx.getAttribute("output");

		StringBuilder prefix = (StringBuilder) ctx.getAttribute("prefix");

		String displayName = o.getDisplayName().getString();
		String description = o.getDescription().getString();

		if (displayName == null || displayName.length() == 0)
		{
			output.add("# Please do not set value to displayName:");
			output.add((prefix.toString() + o.getName() + ".displayName="));
		}
		else
			output.add((prefix.toString() + o.getName() + ".displayName=" + displayName));

		if (description == null || description.length() == 0)
		{
			output.add("# Please do not set value to description:");
			output.add((prefix.toString() + o.getName() + ".description="));
		}
		else
			output.add((prefix.toString() + o.getName() + ".description=" + description));

		pdeflist = o.getPropertyDefs();

		if (pdeflist == null || pdeflist.isEmpty())
		{
			// The "list" check ignores case, while "configData" and "SwlibRef" must match exactly.
			// Those two get a hint line stating the expected value format.
			if (o.getTypeName().equalsIgnoreCase("list"))
			{
				output.add((prefix.toString() + o.getName() + ".*"));
			}
			else if (o.getTypeName().equals("configData"))
			{
				output.add("# Please provide the guid of an existing procedure configuration:");
				output.add((prefix.toString() + o.getName()));
			}
			else if (o.getTypeName().equals("SwlibRef"))
			{
				output.add("# Please provide the path and version of an existing software library component, with the format: path,version");
				output.add((prefix.toString() + o.getName()));
			}
			else
				output.add((prefix.toString() + o.getName()));
		}

		else
		{
			for (PropertyDef pdef : pdeflist)
			{
				ctx.setAttribute("prefix", new StringBuilder(prefix.toString() + o.getName() + "."));
				ctx.setAttribute("output", output);
				((PropertyDefImpl) pdef).accept(this, ctx);
			}
		}

		ctx.setAttribute("output", output);
	}

	/**
	 * Emits a target list's displayName and description lines, its name and type keys, and one key
	 * per credential usage. Its properties and nested target lists follow, all under the prefix
	 * plus "listname.*.".
	 */
	public void visitTargetListDefImpl(TargetListDefImpl o, VisitorContext ctx)
	{
		List<PropertyDef> pdeflist = new ArrayList<PropertyDef>();
		List<TargetListDef> nesttldef = new ArrayList<TargetListDef>();
		List<CredentialUsageDef> clist = new ArrayList<CredentialUsageDef>();

		List<String> output = (List<String>) ctx.getAttribute("output");
		StringBuilder prefix = (StringBuilder) ctx.getAttribute("prefix");
		String tlName = o.getName();
		// Appends to the caller's builder, so the context's prefix itself now ends with this
		// list's path.
		prefix.append(tlName + ".*.");

		String displayName = o.getDisplayName().getString();
		String description = o.getDescription().getString();

		if (displayName == null || displayName.length() == 0)
		{
			output.add("# Please do not set value to displayName:");
			output.add(prefix + "displayName=");
		}
		else
			output.add(prefix + "displayName=" + displayName);

		if (description == null || description.length() == 0)
		{
			output.add("# Please do not set value to description:");
			output.add(prefix + "description=");
		}
		else
			output.add(prefix + "description=" + description);

		output.add(("# Enter name of " + tlName));
		output.add((prefix + "name"));
		output.add(("# Enter type of " + tlName));
		output.add((prefix + "type"));

		clist = o.getCredentialUsageDefs();

		for (CredentialUsageDef cdef : clist)
		{
			output.add(("# Enter value of " + tlName + " credential usages " + cdef.getUsage()));
			output.add((prefix.toString() + cdef.getUsage()));
		}

		pdeflist = o.getPropertyDefs();

		for (PropertyDef pdef : pdeflist)
		{
			// Properties share this builder, since visitPropertyDefImpl only reads it and builds
			// new ones for its children.
			ctx.setAttribute("prefix", prefix);
			ctx.setAttribute("output", output);
			((PropertyDefImpl) pdef).accept(this, ctx);
		}

		nesttldef = o.getTargetListDefs();

		for (TargetListDef tldef : nesttldef)
		{
			// Each nested list gets a copy because visitTargetListDefImpl appends to the builder
			// it receives; sharing one would chain sibling list names, as in "a.*.b.*.c.*.".
			ctx.setAttribute("prefix", new StringBuilder(prefix.toString()));
			ctx.setAttribute("output", output);
			((TargetListDefImpl) tldef).accept(this, ctx);
		}

		ctx.setAttribute("output", output);
	}

}
