/*
 * Reads security settings from a remote MBean server and copies them into plain holder objects for
 * the authenticated role, the anonymous user and role, and single sign-on. Each of these readers
 * calls a named operation on the given configuration ObjectName through
 * MBeanServerConnection.invoke and gets CompositeData back. It then walks a nested "options" array
 * of Key/Value records, matching keys by exact string comparison. When the first lookup fails, the
 * result is treated as not configured instead of raising an error. The methods are static and keep
 * no shared state, so calls may come in any order.
 */
package oracle.sysman.emas.model.security.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emas.model.sslconfig.WalletMetaDataInfo;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class SecurityConfigUtil
{
   /**
    * Returns a new AuthenticatedInfo on every path, never null; when the login module cannot be
    * read or holds no matching keys, the object stays as its constructor left it.
    */
   public static AuthenticatedInfo fetchAuthenticatedInfo(MBeanServerConnection mbConn,ObjectName jpsConfObj)
         throws InstanceNotFoundException, MBeanException,
         ReflectionException, IOException
   {

      AuthenticatedInfo result = new AuthenticatedInfo();

      // Look for authenticated role
      CompositeData objLM=null;
      try
      {
         // The signature array must list the parameter types in the same order as the argument
         // array, or the server cannot resolve the operation; any exception type from this call is
         // caught below.
         objLM=(CompositeData)mbConn.invoke(jpsConfObj,"getLoginModule",new Object[] {"idstore.loginmodule"},
                                              new String[]{"java.lang.String"});
      }
      catch(Exception exe)
      {
         //There is an error while fetching login modules, so no authenticated role is defined
         return result;
      }
      if( objLM != null )
      {
         // it exists
         CompositeData portMapData=(CompositeData)objLM.get("options");
         if( portMapData != null )
         {
            // find the options and loop through to fetch the given properties.
            CompositeData[] lmProps=(CompositeData[])portMapData.get("options");
            if( lmProps != null )
            {
               // Every matching record calls its setter, so if a key occurs twice the later
               // record's value wins.
               for( CompositeData lmProp:lmProps)
               {
                  String key=(String)lmProp.get("Key");
                  // The value is passed to the setters unchanged and may be null.
                  String val=(String)lmProp.get("Value");
                  
                  if(key!=null)
                  {
                        //authenticated.role.name
                        if( key.equals("authenticated.role.name") )
                        {
                           result.setAuthRoleName(val);
                           // Only the role name key turns authentication on; a module whose
                           // options hold only, say, the guid and description fills those fields
                           // but leaves the enabled flag as constructed.
                           result.setEnabledAuthenticated(true);
                        }
                        else if( key.equals("authenticated.role.unique.name") )
                        {
                           result.setAuthRoleUniqName(val);
                        }
                        else if( key.equals("authenticated.role.display.name") )
                        {
                           result.setAuthDispName(val);
                        }
                        else if( key.equals("authenticated.role.guid") )
                        {
                           result.setAuthGUID(val);
                        }
                        else if( key.equals("authenticated.role.description") )
                        {
                           result.setAuthDesc(val);
                        }
                  }                  
               }
            }
         }
      }

      return result;
   }

   /**
    * Marks anonymous access enabled only when the context's ANONYMOUS service config exists, then
    * copies its properties and looks for a role-removal option on the identity store login module.
    */
   public static AnonymousInfo fetchAnonymousInfo(MBeanServerConnection masConn,ObjectName objName,String jpsContext)
         throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
   {
      //JPS is disabled in this context or there is an error while fetching the details
      //So mark Anonymous is disabled
      AnonymousInfo result = new AnonymousInfo();
      // Get the service Config for anonymous
      CompositeData srvInst=null;

      try
      {
         srvInst=(CompositeData)masConn.invoke(objName,"getServiceConfig",new Object[] {jpsContext, "ANONYMOUS"},
                                               new String[]{"java.lang.String","java.lang.String" });
      }
      catch(Exception e)
      {
         // The method carries on after this; srvInst stays null, so the final else branch is taken
         // and the result is returned without further lookups.
         result.setEnabledAnonymous(false);
      }

      if( srvInst != null )
      {
         CompositeData props=(CompositeData)srvInst.get("props");
         
         // The existence of the service config alone counts as enabled, so a config with no props
         // is still reported enabled.
         result.setEnabledAnonymous(true);

         if( props != null )
         {
            CompositeData[] inprops=(CompositeData[])props.get("options");
            if( inprops != null )
            {               
               //loop through each property and extract the required properties
               for( CompositeData inprop:inprops)
               {
                  String key=(String)inprop.get("Key");
                  if(key!=null)
                  {
                     // anonymous.role.name
                     if( key.equals("anonymous.role.name") )
                     {
                        result.setAnonRoleName((String)inprop.get("Value"));
                     }
                     else if( key.equals("anonymous.role.uniquename") )
                     {
                       result.setAnonRoleUniqName((String)inprop.get("Value"));
                     }
                     else if( key.equals("anonymous.user.name") )
                     {
                       result.setAnonUserName((String)inprop.get("Value"));
                     }
                     else if( key.equals("anonymous.role.description") )
                     {
                       result.setAnonDesc((String)inprop.get("Value"));
                     }
                     else if( key.equals("oracle.security.jps.simple.anonymous") )
                     {
                        String simpleAnon= (String)inprop.get("Value");

                        // Only the exact lowercase "true" sets the flag; "TRUE" or "yes" give
                        // false.
                        result.setSimpleAnon(simpleAnon.equals("true")?true:false);
                     }
                  }
               }
            }
         }


         // This second lookup runs only inside the service-config branch, so the identity-store
         // flag and the removal flag are never set when anonymous access is off.
         CompositeData objLM=null;
         // Look for the identity store login module
         try
         {
            objLM=(CompositeData)masConn.invoke(objName,"getLoginModule",new Object[] {"idstore.loginmodule"},
                                                new String[]{"java.lang.String"});
            // The flag is set whenever invoke returns without an exception, even when it returns
            // null and no options are then read.
            result.setExistsIDStoreLM(true);
         }
         catch(Exception exe)
         {
            // An exception here means the identity store login module does not exist
            objLM=null;            
            result.setExistsIDStoreLM(false);
         }

         if( objLM != null )
         {
            // it exists
            CompositeData portMapData=(CompositeData)objLM.get("options");
            if( portMapData != null )
            {
               CompositeData[] lmProps=(CompositeData[])portMapData.get("options");
               if( lmProps != null )
               for( CompositeData lmProp:lmProps )
               {
                   String key=(String)lmProp.get("Key");

                   if( key.equals("remove.anonymous.role") )
                   {
                     String val=(String)lmProp.get("Value");

                     // As above, only the exact string "true" counts.
                     result.setRemoveAnonRole(val.equals("true"));
                   }                   
               }
            }
         }
      }
      else
         result.setEnabledAnonymous(false);

      return result;
   }

   /**
    * Returns null when the SSO service config cannot be read, is absent, or has no provider entry;
    * otherwise it returns a filled SSOInfo. The getPropertySet calls further down are not wrapped,
    * so their failures propagate to the caller.
    */
   public static SSOInfo fetchSSOConfig(MBeanServerConnection mbconn, ObjectName jpsConfig,String defCtx)
         throws Exception
   {
      SSOInfo ssoInfo=null;

      // Get the service Config for sso
      CompositeData srvInst=null;
      CompositeData srvPrv;
      try
      {
         srvInst=(CompositeData)mbconn.invoke(jpsConfig,"getServiceConfig",
                                              new Object[] {defCtx, "SSO"},
                                              new String[]{"java.lang.String","java.lang.String" });
      }
      catch(Exception exe)
      {
         //It does not exists return
         return null;
      }
      if( srvInst!=null )
      {
         // The provider item only gates the rest; the properties themselves are read from srvInst,
         // not from the provider.
         srvPrv=(CompositeData)srvInst.get("provider");

         ssoInfo = new SSOInfo();

         if( srvPrv != null )         
         {
            CompositeData props=(CompositeData)srvInst.get("props");

            if( props != null )
            {
               CompositeData[] opts=(CompositeData[])props.get("options");
               if( opts != null )
               {
                  for( CompositeData opt:opts )
                  {
                        String key=(String)opt.get("Key");

                        if(key!=null)
                        {
                           String val=(String)opt.get("Value");

                           // Records with a null value are dropped entirely, including from the
                           // custom property list.
                           if(val!=null)
                           {
                              if( key.equals("sso.provider.class") )
                              {
                                 if (val!=null)
                                 {
                                    // Only these two exact class names map to the OAM and OSSO
                                    // labels; any other name gives CUSTOM. The class name itself
                                    // is stored in every case.
                                    if (val.equals("oracle.security.wls.oam.providers.sso.OAMSSOServiceProviderImpl"))
                                       ssoInfo.setProviderType("OAM");
                                    else if (val.equals("oracle.security.wls.oam.providers.sso.OSSOServiceProviderImpl"))
                                       ssoInfo.setProviderType("OSSO");
                                    else
                                       ssoInfo.setProviderType("CUSTOM");

                                    ssoInfo.setProviderClassName(val);
                                 }                                                                  
                              }
                              else if( key.equals("default.auth.level" ) )
                              {
                                 // An empty value leaves the level unset; "2" becomes 2, and a
                                 // non-numeric value throws NumberFormatException out of this
                                 // method.
                                 if( val.length()>0 )
                                    ssoInfo.setAuthLevel( Integer.valueOf(val) );
                              }
                              else if( key.equals("token.type" ) )
                                 ssoInfo.setSsoTokenType( val );
                              else if( key.equals("token.provider.class" ) )
                                 ssoInfo.setTokenProviderClass( val );
                              else
                              {
                                 // The list is created on the first unrecognised key, so
                                 // getCustProperties stays null when every key is one of the four
                                 // handled above.
                                 if( ssoInfo.getCustProperties()==null )
                                    ssoInfo.setCustProperties(new ArrayList<PropertyKeyValuePair>());

                                 //Adding the remaining properties to customer properties
                                 PropertyKeyValuePair lv = new PropertyKeyValuePair();
                                 lv.setKey(key);
                                 lv.setValue(val);

                                 ssoInfo.getCustProperties().add(lv);
                              }
                           }
                        }
                  }
               }
            }

            // Each reference names a property set that must be fetched by its own getPropertySet
            // call.
            String[] propRefs=(String[])srvInst.get("prop_set_ref");

            if( propRefs != null )
            {
               for( int i=0;i<propRefs.length;i++ )
               {
                  CompositeData propSet=(CompositeData)mbconn.invoke(jpsConfig,"getPropertySet",
                                                                     new Object[] {propRefs[i]},
                                                                     new String[]{"java.lang.String"});
                  if( propSet != null )
                  {
                     String setName=(String)propSet.get("Name");
                     // Here the item key is "Options" with a capital O, unlike the lowercase key
                     // used inside it; CompositeData keys are case-sensitive.
                     CompositeData setProps=(CompositeData)propSet.get("Options");
                     if( setProps != null )
                     {
                        CompositeData[] inprops=(CompositeData[])setProps.get("options");
                        // Sets are chosen by name prefix, so "props.auth.uri.default" matches the
                        // first branch; sets matching neither prefix are skipped.
                        if( setName.startsWith("props.auth.uri") )
                        {
                           //There is a property set that specifies the varios URLs
                           //need to fill data from these
                           if( inprops != null )
                           {                              
                                 for( CompositeData inprop:inprops )
                                 {
                                    // All three login keys write the same field, so when several
                                    // are present the last one in the array wins.
                                    String propKey=(String)inprop.get("Key" );
                                    // login url could be login.url.FORM, login.url.BASIC or login.url.anonymous
                                    if( propKey.equals("login.url.FORM" ) ||
                                        propKey.equals("login.url.BASIC") ||
                                        propKey.equals("login.url.anonymous" ))
                                       ssoInfo.setLoginURL((String)inprop.get("Value"));
                                    else if( propKey.equals("autologin.url" ) )
                                       ssoInfo.setReloginURL((String)inprop.get("Value"));
                                    else if( propKey.equals("logout.url" ) )
                                       ssoInfo.setLogoutURL((String)inprop.get("Value"));
                                 }
                           }
                        }
                        else if( setName.startsWith("props.auth.level") )
                        {
                           if( inprops != null )
                           {
                              // A new list is built for each matching set, so a second auth-level
                              // set replaces the first rather than adding to it.
                              List<LabelValuePair> authLevels=new ArrayList<LabelValuePair>();
                              LabelValuePair lv;
                              
                              for( CompositeData inprop:inprops )
                              {
                                 lv= new LabelValuePair();
                                 lv.setLabel((String)inprop.get("Key"));
                                 lv.setValue((String)inprop.get("Value"));
                                 
                                 authLevels.add(lv);
                              }

                              ssoInfo.setAuthLevels( authLevels );
                           }
                        }                        
                     }
                  }
               }
            }
         }
         else
            return null;
      }

      return ssoInfo;
   }

   public static boolean checkWalletPasswordRequired(MBeanServerConnection mbconn,
         String targetName, String targetType, String walletName)
         throws Exception
   {
      boolean ret=false;
      return ret;
   }

   public static ObjectName getWalletRootNodeObjectName(
         MBeanServerConnection mbconn, String targetName, String targetType)
         throws Exception
   {
      ObjectName oname=null;
      if( targetType!=null && targetName!=null )
      {
         return oname;
      }

      return null;
   }

   public static List<WalletMetaDataInfo> fetchAllWallets(
         MBeanServerConnection mbconn, String targetName, String targetType)
         throws Exception
   {
      List<WalletMetaDataInfo> ret=null;
     
      return ret;
   }
}
