package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.sysman.as.asreplay.ui.model.UrlMapping;

/**
 * Converter that converts from URL mapping tab-separated text to a URL mappings
 * list and vice-versa.
 */
public class TrialUrlMappingsConverter implements Converter
{
   @Override
   /**
    * Converts a tab- or space-separated String to a URL mappings list. By default,
    * each entry in the String is assumed to be tab-separated. That is, by default,
    * we assume the involved input is copy-pasted from the text area.
    * 
    * If space-separated Strings are detected, the same conversion action applies anyway.
    */
   public Object getAsObject(FacesContext context, UIComponent component, String urlMappingsStr)
   {
      ArrayList<UrlMapping> urlMappings = new ArrayList<UrlMapping>();

      // Input with neither a tab nor a space gives an empty list, even if it holds a single URL.
      if (urlMappingsStr != null && (urlMappingsStr.contains("\t") || urlMappingsStr.contains(" ")))
      {
         urlMappings.clear();

         // Process each line as a separate URL mapping.
         for (String mapping : urlMappingsStr.split("\\n"))
         {
            if (mapping.length() != 0)
            {
               // Replace each space with a tab.
               char splitDelimiter = '\t';
               // Spaces become tabs, so a URL that contains a space splits at that space.
               mapping = mapping.replace(' ', splitDelimiter);

               // Build the URL mapping.
               // Split on one or more occurrence of delimiter.
               String[] mappingSplit = mapping.split("(" + splitDelimiter + ")+", -1);

               if (mappingSplit.length > 0)
               {
                  String from = mappingSplit[0].trim();
                  String to = null;

                  // A line with only one field gives a mapping whose target is null.
                  if (mappingSplit.length > 1)
                  {
                     to = mappingSplit[1].trim();
                  }

                  urlMappings.add(new UrlMapping(from, to));
               }
            }
         }
      }

      return urlMappings;
   }

   @Override
   public String getAsString(FacesContext context, UIComponent component, Object value)
   {
      ArrayList<UrlMapping> urlMappings = (ArrayList<UrlMapping>) value;
      StringBuilder urlMappingsStr = new StringBuilder("");

      // Process each URL mapping entry and report in tab-separated entries.
      for (UrlMapping mapping : urlMappings)
      {
         // A null from or to is written as the text "null".
         urlMappingsStr.append(mapping.getFrom() + "\t" + mapping.getTo() + "\n");
      }

      return urlMappingsStr.toString();
   }
}
