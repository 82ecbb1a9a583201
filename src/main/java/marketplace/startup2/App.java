/*
 * Command-line entry point: it loads the startup properties, switches to cloud mode when given an
 * argument, and then writes the admin, API and web configuration in that order.
 */
package marketplace.startup2;

import com.marketplace.startup.service.StartupProperties;
import com.marketplace.startup.service.WriteProperties;

public class App 
{
    public static void main( String[] args )
    {
        System.out.println( "Startup loadding..." );
        
        StartupProperties sp = new StartupProperties();
        String email = "";
        // Any first argument turns on cloud mode and is also taken as an email address.
        if(args.length >0) {
        	email = args[0];
        	sp.setOnCloud(true);
        }
        
        sp.readFromMainApplicationProps();
        
        // A one-character argument turns on cloud mode but skips this step, since only lengths of
        // 2 or more pass. The second read loads the properties the cloud setup just created.
        if(email.length()>1) {
        	//create the system properties for cloud
        	sp.createStartupPropertiesByCloud(email);
            sp.readFromMainApplicationProps();
        }
               
        //save properties files
        WriteProperties wp = new WriteProperties(sp);
        wp.readAllData();
        wp.saveMarketplaceAdminPropValues();
        wp.saveMarketplaceApiPropValues();
        wp.saveMarketplaceWebEnvValues();
       
    }
}
