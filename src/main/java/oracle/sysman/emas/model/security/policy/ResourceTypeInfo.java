/*
 * Gathers one resource type's settings as five text fields and an action list, with getters and
 * setters and no validation or derived values.
 */
package oracle.sysman.emas.model.security.policy;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource type of an application stripe: its names, matcher class, delimiter and allowed actions.
 */
public class ResourceTypeInfo
{
   private String name;
   private String displayName;
   private String description;
   private String matcherClass;
   private String delimiter;
   /**
    * Starts as an empty ArrayList, so getActions returns an empty list, not null, until setActions
    * is called.
    */
   private List<String> actions = new ArrayList<String>();

   public void setName(String name)
   {
      this.name = name;
   }

   public String getName()
   {
      return name;
   }

   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getDescription()
   {
      return description;
   }

   public void setMatcherClass(String matcherClass)
   {
      this.matcherClass = matcherClass;
   }

   public String getMatcherClass()
   {
      return matcherClass;
   }

   public void setDelimiter(String delimiter)
   {
      this.delimiter = delimiter;
   }

   public String getDelimiter()
   {
      return delimiter;
   }

   public void setActions(List<String> actions)
   {
      // Stores the given list by reference in place of the initial one; passing null makes
      // getActions return null.
      this.actions = actions;
   }

   public List<String> getActions()
   {
      // Returns the stored list itself, so a caller that adds or removes actions changes this
      // object.
      return actions;
   }

}
