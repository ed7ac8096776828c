package oracle.sysman.core.mpcustom.taglib.render;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.mpcustom.taglib.component.MpSwf;
import oracle.sysman.core.view.ada.ADAObject;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.context.RenderingContext;
import org.apache.myfaces.trinidad.render.CoreRenderer;
import org.apache.myfaces.trinidadinternal.agent.TrinidadAgent;

/**
 * Custom Renderer class for our custom MpSwf component 
 * 
 */
public class MpSwfRenderer extends CoreRenderer 
{

    /*  Renderer type for MpSwf component */  
    public static final String RENDERER_TYPE = "oracle.sysman.emcore.custom.rich.MpSwf"  ;

    /* Setting it to true enables us to handle our own children */
    @Override
    public final boolean getRendersChildren()
    {
      // Because this renderer handles its own children, UIParameter children become flash
      // variables and are not drawn. Other children are never rendered.
      return true;
    }

    /* (non-Javadoc)
     * @see org.apache.myfaces.trinidad.render.CoreRenderer#encodeAll(javax.faces.context.FacesContext, org.apache.myfaces.trinidad.context.RenderingContext, javax.faces.component.UIComponent, org.apache.myfaces.trinidad.bean.FacesBean)
     */
    @Override
    protected void encodeAll(   FacesContext context,
                                RenderingContext rc,
                                UIComponent component,
                                FacesBean bean ) throws IOException
    {
      ResponseWriter rw = context.getResponseWriter();

      MpSwf tagPane = (MpSwf) component;

      List<UIParameter> params = new ArrayList<UIParameter>();

      // Traverse the children, to find out the UIParameters and pass the name/value
      // as flashVars   
      for( UIComponent child : component.getChildren() )
      {
        // Only UIParameter children are used, and their order sets the order of the flash variable
        // pairs.
        if ( child instanceof UIParameter )
        {
          params.add( (UIParameter)child );
        }
      }

      // Start the DIV element
      rw.startElement("div", component);

      // Render the client id
      renderId(context, component);

      // Prepare for flashVars

      StringBuilder flashVars = new StringBuilder();

      Iterator<UIParameter> i = params.iterator();
      while (i.hasNext())
      { 
        UIParameter param = i.next();

        // Names and values are URL-encoded in UTF-8 so an "&" or "=" inside them cannot split a
        // pair. For example, name "a b" with value "x&y" gives "a+b=x%26y". A null value gives
        // "name=".
        flashVars.append( URLEncoder.encode( param.getName(), "UTF-8" ) );
        flashVars.append( "=" );

        Object value = param.getValue();
        if (value != null)
        {
          flashVars.append( URLEncoder.encode(param.getValue().toString(), "UTF-8" ) );
        }

        // The "&" goes only between pairs, never after the last one.
        if ( i.hasNext() )
        {
          flashVars.append( "&" );
        }      
      }

      /* Get the clientId of the component which will available to use for the embed/object tag.
       * This id also accessible as the app logic via the jsff.
       */   
      String flexId = getClientId(context, component) + "Swf";

      if (isIE(rc) )
      {
        // This cast assumes the rendering agent is a TrinidadAgent.
        int majorVersion = ( (TrinidadAgent) rc.getAgent() ).getAgentMajorVersion();

        // Begin the object tag

        rw.startElement("object", component);
        // On IE 11 and later the nested embed carries flexId, so the object takes a suffix to keep
        // ids unique. Client script can then use flexId in every browser.
        String objId = (majorVersion >= 11) ? flexId+"Object" : flexId ; 
        rw.writeAttribute("id",objId,null);
        rw.writeAttribute("classid", "clsid:D27CDB6E-AE6D-11cf-96B8-444553540000", null);

        // The last argument names the component property the value came from. Fixed values pass
        // null.
        rw.writeAttribute("width", tagPane.getWidth(), "width");    
        rw.writeAttribute("height", tagPane.getHeight(), "height");      

        HttpServletRequest req   = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
        // The codebase scheme follows the request, so a secure page does not point the plugin
        // download at plain http.
        if(req.isSecure()){
          rw.writeAttribute("codebase", "https://fpdownload.macromedia.com/get/flashplayer/current/swflash.cab", null);
        }
        else{
          rw.writeAttribute("codebase", "http://fpdownload.macromedia.com/get/flashplayer/current/swflash.cab", null);
        }

        if (majorVersion>= 11 )
        {
          // param for src. Needed for IE 11 as previous versions of IE use the original way of  param - movie.

          rw.startElement("param",component);
          rw.writeAttribute("name","src",null);
          rw.writeAttribute("value", tagPane.getSwfFile(), "swfFile");
          rw.endElement("param");
        }
        else
        {
          // Param for movie

          rw.startElement("param",component);
          rw.writeAttribute("name","movie",null);
          rw.writeAttribute("value", tagPane.getSwfFile(), "swfFile");
          rw.endElement("param");
        }

        // Param for quality

        rw.startElement("param",component);
        rw.writeAttribute("name","quality",null);
        rw.writeAttribute("value", "high",null);
        rw.endElement("param");

        // Param for bgColor

        rw.startElement("param",component);
        rw.writeAttribute("name","bgcolor",null);
        rw.writeAttribute("value", tagPane.getBgColor(), "bgColor" );
        rw.endElement("param");

        // Param for allowScriptAccess 

        rw.startElement("param",component);
        rw.writeAttribute("name","allowScriptAccess",null);
        rw.writeAttribute("value", "sameDomain"  ,null);
        rw.endElement("param");

        // Param for wmode. Needed for screen reader support

        rw.startElement("param",component);
        rw.writeAttribute("name","wmode",null);
        if ( ! ( ADAObject.getInstance() ).getScreenReaderEnabled() )
        {
          rw.writeAttribute("value", "transparent", null);
        }
        else           
        {
          rw.writeAttribute("value", "window", null);  // Needed for screen reader support
        }
        rw.endElement("param");

        // Param for scale

        rw.startElement("param",component);
        rw.writeAttribute("name","scale",null);
        rw.writeAttribute("value", "noscale",null);
        rw.endElement("param");

        // Param for salign

        rw.startElement("param",component);
        rw.writeAttribute("name","salign",null);
        rw.writeAttribute("value", "lt" ,null);
        rw.endElement("param");

        // Param for play

        rw.startElement("param",component);
        rw.writeAttribute("name","play",null);
        rw.writeAttribute("value", "0" ,null);
        rw.endElement("param");

        // Param for profile

        rw.startElement("param",component);
        rw.writeAttribute("name","profile",null);
        rw.writeAttribute("value", "0" ,null);
        rw.endElement("param");

        // Param for profileport

        rw.startElement("param",component);
        rw.writeAttribute("name","profileport",null);
        rw.writeAttribute("value", "0" ,null);
        rw.endElement("param");

        // Param for FlashVars
     
        rw.startElement("param",component);
        rw.writeAttribute("name","FlashVars",null);
        // The same encoded string goes into the embed below. The writer escapes attribute text, so
        // "&" appears as "&amp;" in the markup.
        rw.writeAttribute("value", flashVars.toString(), null);
        rw.endElement("param");

        if (majorVersion >= 11)
        {
          // Use this strange embed tag to mask the lack of support for param src 
          // by the shipping versions of IE11. But this itself will be ignored by 
          // other versions of IE.
 
          rw.startElement("embed",component);
          // Here the embed, not the object, holds flexId, matching the id used by the non-IE
          // embed.
          rw.writeAttribute("id",flexId,null);
          rw.writeAttribute("src", tagPane.getSwfFile(), "swfFile");
          rw.writeAttribute("quality", "high", null);
          rw.writeAttribute("bgcolor",tagPane.getBgColor(), "bgColor" );
          rw.writeAttribute("width", tagPane.getWidth(), "width");    
          rw.writeAttribute("height", tagPane.getHeight(), "height"); 
          rw.writeAttribute("name",flexId,null);
          rw.writeAttribute("align","middle",null);
          rw.writeAttribute("play", "true", null);
          rw.writeAttribute("loop","false",null);
          rw.writeAttribute("allowScriptAccess", "sameDomain", null);
          if ( ! ( ADAObject.getInstance() ).getScreenReaderEnabled() )
          {
            rw.writeAttribute("wmode", "transparent", null);
          }
          else           
          {
             rw.writeAttribute("wmode", "window", null);  // Needed for screen reader support
          }
          rw.writeAttribute("flashVars",flashVars.toString(), null);
          rw.writeAttribute("type","application/x-shockwave-flash", null);
          rw.writeAttribute("pluginspage","http://www.adobe.com/go/getflashplayer", null);

          // End of embed tag

          rw.endElement("embed");
        }

        // End of object tag

        rw.endElement("object");
      }
      else
      {
        // Use an embed tag for non-IE browsers

        rw.startElement("embed",component);  
        // Without IE, a single embed carries flexId, the same id that client code uses on the IE
        // 11 path.
        rw.writeAttribute("id", flexId, null);  
        rw.writeAttribute("src", tagPane.getSwfFile(), "swfFile");
        rw.writeAttribute("quality", "high", null);  
        rw.writeAttribute("bgcolor", tagPane.getBgColor(), "bgColor" );  
        rw.writeAttribute("width", tagPane.getWidth(), "width");    
        rw.writeAttribute("height", tagPane.getHeight(), "height"); 
        rw.writeAttribute("name",flexId,null);
        rw.writeAttribute("align","middle",null);
        rw.writeAttribute("play", "true", null);
        rw.writeAttribute("loop","false",null);
        rw.writeAttribute("allowScriptAccess", "sameDomain", null);
        if ( ! ( ADAObject.getInstance() ).getScreenReaderEnabled() )
        {
           rw.writeAttribute("wmode", "transparent", null);
          }
          else           
          {
             rw.writeAttribute("wmode", "window", null);  // Needed for screen reader support
          }
        rw.writeAttribute("flashVars", flashVars.toString(), null);  
        rw.writeAttribute("type", "application/x-shockwave-flash", null);  
        rw.writeAttribute("pluginspage", "http://www.adobe.com/go/getflashplayer", null);  

        // End of embed tag
          
        rw.endElement("embed");
    }

    // End of DIV element

    rw.endElement("div");

  }

}
