/*
 * Base for validation rules: subclasses supply a name and execute, and the enabled flag lets
 * ValidationManager skip a rule. The visit methods walk job definition structures and add dotted
 * name paths to a caller-supplied set. Variables yield "name." or "name.prop.", properties typed
 * null, scalar or list end a path, and map properties recurse into their inner properties with the
 * map's name appended.
 */
package oracle.sysman.emdrep.jobs.framework.validation;

import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;

public abstract class ValidationRule
{
  private boolean m_enabled = true;

  abstract public String getName();

  public abstract void execute(Object o) throws ValidationException;

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }
 
  public void visitTargetList(List<TargetListDef> tldefs, Set<String> nameSet)
  {
    for (TargetListDef tldef : tldefs)
    {
    	// A fresh empty prefix for each target list, so its property paths carry no target list
    	// name.
    	StringBuilder property_stack = new StringBuilder();
      // process target list properties
      List<PropertyDef> tl_pdefs = tldef.getPropertyDefs();
      visitPropertyDef(tl_pdefs, nameSet, property_stack);

      //Visit targetListDefs
     List<TargetListDef>  innertldefs = tldef.getTargetListDefs();
      // Nested target lists recurse into the same name set; a null or empty list stops the
      // descent.
      if(innertldefs != null && ! (innertldefs.size() == 0  ))
      visitTargetList(innertldefs, nameSet);        
    }
  }

  public void visitVariable(List<VariableDef> vdefs, Set<String> nameSet)
  {
    for (VariableDef vdef : vdefs)
    {
      // process variable properties
      List<PropertyDef> var_pdefs = vdef.getPropertyDefs();
      // A variable with no properties is recorded as its bare name plus a dot, e.g. "host.".
      if(var_pdefs == null || var_pdefs.size() == 0)
      {
    	  nameSet.add(vdef.getName() + ".");
      }
      else 
      {
    	  visitPropertyDef(var_pdefs, nameSet,  new StringBuilder(vdef.getName() + "."));
      }
    }
  }

    public void visitPropertyDef(List<PropertyDef> pdefs, Set<String> nameSet, StringBuilder  prefix)
    {

    for (PropertyDef pdef : pdefs)
    {

      // Properties with any type other than null, scalar, list or map add nothing to the set.
      if (pdef.getTypeName() == null || 
          pdef.getTypeName().equals("scalar") ||  pdef.getTypeName().equals("list"))
      {
          nameSet.add(prefix.toString() + pdef.getName() + ".");
      }

      // check target list property type
      else if (pdef.getTypeName().equals("map"))
      {
          // A map property "opts" with scalar child "port" under prefix "v." yields
          // "v.opts.port.".
          visitPropertyMap(pdef,  nameSet, new StringBuilder (prefix.toString() + pdef.getName() +  "."));
      }
    }
  }

  public void visitPropertyMap(PropertyDef pdef,  Set<String> nameSet, StringBuilder prefix)
  {
    List<PropertyDef> innerpdefs = pdef.getPropertyDefs();

    for (PropertyDef innerpdef : innerpdefs)
    {
      if (innerpdef.getTypeName() == null ||
          innerpdef.getTypeName().equals("scalar") || innerpdef.getTypeName().equals("list"))

      {
        nameSet.add(prefix.toString() + innerpdef.getName() + ".");
      }
      // check target list property type
      else if (innerpdef.getTypeName().equals("map"))
      {
               // Maps nest to any depth, each level appending its own name and a dot to a new
               // prefix.
               visitPropertyMap(innerpdef, nameSet, new StringBuilder (prefix.toString() + innerpdef.getName() + "."));
      }
    }
  }
}
