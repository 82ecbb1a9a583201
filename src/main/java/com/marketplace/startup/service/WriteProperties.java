/*
 * Generates the configuration for a three-part marketplace deployment from a StartupProperties
 * object: a properties file for the admin app, a properties file for the API app, and a .env.local
 * file plus a logo image for the web frontend. readAllData must run first, because it refreshes sp
 * and caches the database, admin, API and web setup objects in fields that each save method reads.
 * Without that call those fields stay null, and each save method hits a NullPointerException
 * inside its try block and only prints a stack trace. Each save method deletes any existing target
 * file and writes it again from scratch.
 */
package com.marketplace.startup.service;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

public class WriteProperties {
	/**
	 * Source of every value written; may be null, in which case readAllData caches nothing.
	 */
	StartupProperties sp = null;
	
	/**
	 * These four caches are filled only by readAllData, and the save methods read them without
	 * null checks.
	 */
	DbSetup db = null;
	MarketplaceAdminSetup admin = null;
	MarketplaceApiSetup api = null;
	MarketplaceWebSetup web = null;
	
	public WriteProperties(StartupProperties sp) {
		this.sp = sp;
	}
	
	/**
	 * Re-reads the main application properties before taking the setup objects, so values changed
	 * since an earlier read are picked up. A null sp only logs an error and leaves every cache
	 * null.
	 */
	public void readAllData() {
		if(sp != null) {
			sp.readFromMainApplicationProps();
			db = sp.getDbSetup();
			admin = sp.getMarketplaceAdminSetup();
			api = sp.getMarketplaceApiSetup();
			web = sp.getMarketplaceWebSetup();			
		}else {
			System.err.println("StartupProperties object is null.");
		}
	}
	
	public void saveMarketplaceAdminPropValues() {
		try {
			File file = new File(Constants.MARKETPLACE_ADMIN_PATH);
			if (file.exists() == true) {
				file.delete();
			}
			file.createNewFile();
			
			FileWriter fw = new FileWriter(file);
			BufferedWriter WriteFileBuffer = new BufferedWriter(fw);
			// Values are concatenated as they are, so a null getter result is written as the text
			// "null", and nothing is escaped.
			WriteFileBuffer.write("server.port="+admin.getAdminPort());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.url="+db.getDbUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.username="+db.getDbuserName());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.password="+db.getDbuserPassword());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("apiKey="+admin.getAdminApiKey());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("#Self website url");
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("website.url="+admin.getAdminSelfWebsiteUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("policyMaker.url="+admin.getPolicyMakerUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("g.verification.captcha="+admin.getAdminGverificationCaptcha());
			WriteFileBuffer.newLine();
			// The empty line separates the admin and database keys from the service URLs and the
			// fixed settings.
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("marketplace.api.url="+api.getMarketplaceApiUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("manageEcom.api.url="+admin.getManageecomApiUrl());
			WriteFileBuffer.newLine();
			// From here on the values are constants that do not depend on any setup object.
			WriteFileBuffer.write("spring.jpa.hibernate.ddl-auto=update");
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.driver-class-name=com.mysql.cj.jdbc.Driver");
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.servlet.multipart-enabled=true");
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.servlet.multipart.max-file-size=10MB");
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.servlet.multipart.max-request-size=25MB");
			WriteFileBuffer.newLine();
			WriteFileBuffer.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveMarketplaceApiPropValues() {
		try {
			File file = new File(Constants.MARKETPLACE_API_PATH);
			if (file.exists() == true) {
				file.delete();
			}
			// Saving the admin user runs after the old file is deleted, so if it returns 0 the
			// exception skips every write and no API file remains on disk.
			int id = sp.saveMarketplaceAdminUser();
			if(id == 0) throw new Exception("User data not save in database.");
			
			file.createNewFile();
			FileWriter fw = new FileWriter(file);
			BufferedWriter WriteFileBuffer = new BufferedWriter(fw);
			WriteFileBuffer.write("server.port="+api.getApiPort());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.url="+db.getDbUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.username="+db.getDbuserName());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.password="+db.getDbuserPassword());
			WriteFileBuffer.newLine();
			// The id returned by the user save above becomes the marketplace id the API app reads.
			WriteFileBuffer.write("marketplaceId="+id);
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("marketplace.web.base.url="+web.getWebSelfUrl());
			WriteFileBuffer.newLine();
			// In cloud mode the fixed mail id and password below replace the configured values, so
			// getApiEmail and getApiEmailPassword are never read.
			if(sp.isOnCloud())
				WriteFileBuffer.write("mail.email.id=support@mail.example");
			else
				WriteFileBuffer.write("mail.email.id="+api.getApiEmail());
			WriteFileBuffer.newLine();
			if(sp.isOnCloud())
				WriteFileBuffer.write("mail.email.password=CHANGE_ME");
			else
				WriteFileBuffer.write("mail.email.password="+api.getApiEmailPassword());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.datasource.driver-class-name=com.mysql.cj.jdbc.Driver");
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("spring.jpa.hibernate.ddl-auto=update");
			WriteFileBuffer.newLine();
			// The final key is written without a trailing newline.
			WriteFileBuffer.write("management.security.enabled=false");
			WriteFileBuffer.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveMarketplaceWebEnvValues() {
		try {			
			// The env file sits directly inside the web project folder.
			File file = new File(Constants.MARKETPLACE_WEB_PATH+"/.env.local");
			if (file.exists() == true) {
				file.delete();
			}
			file.createNewFile();
			
			FileWriter fw = new FileWriter(file);
			BufferedWriter WriteFileBuffer = new BufferedWriter(fw);
			WriteFileBuffer.write("NEXT_PUBLIC_FOOTER_WEBSITE_NAME="+web.getFooterWebsiteName());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_STRAPI_PANEL_URL="+web.getStrapiPanelUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_MARKETPLACE_API_BASE_URL="+api.getMarketplaceApiUrl());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_GOOGLE_CAPTCHA_SITEKEY="+web.getgCaptchaSitekey());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_WHATSAPP_NUMBER="+web.getWhatsappNumber());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_EMAIL="+web.getWebEmail());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_ADDRESS="+web.getWebAddress());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_FACEBOOK_LINK="+web.getWebFacebookLink());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_TWITTER_LINK="+web.getWebTwitterLink());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_LINKEDIN_LINK="+web.getWebLinkedinLink());
			WriteFileBuffer.newLine();
			WriteFileBuffer.write("NEXT_PUBLIC_INSTAGRAM_LINK="+web.getWebInstagramLink());
			WriteFileBuffer.newLine();
			WriteFileBuffer.close();
			// Runs only after the env file is closed, so an exception while writing the env file
			// also skips the logo copy.
			saveWebLogo();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 when BASE_PATH/web-logo.png is missing, -1 when reading or writing throws, and 0
	 * after writing the image as PNG to the web project's public/static/img/marketseller.png. If
	 * ImageIO finds no reader it returns null, the conversion then throws, and the result is -1.
	 */
	private int saveWebLogo() {
		try {
			File file = new File(Constants.BASE_PATH+"/web-logo.png");
			if(file.exists() == false) {
				System.out.println("logo path : "+file.getAbsolutePath());
				System.out.println("web logo is not exist!!");
				return 1;
			}
			
			BufferedImage image = ImageIO.read(file);
			ImageIO.write(convertToBufferedImage(image), "png", new File(Constants.MARKETPLACE_WEB_PATH+"/public/static/img/marketseller.png"));
			
		}catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	/**
	 * Returns the same object when it is already a BufferedImage. Any other Image is copied onto a
	 * new ARGB image of the same width and height, which keeps its transparency.
	 */
	public static BufferedImage convertToBufferedImage(Image img) {
	    if (img instanceof BufferedImage) {
	        return (BufferedImage) img;
	    }
	    // Create a buffered image with the same dimensions as the original image.
	    BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D graphics2D = bi.createGraphics();
	    graphics2D.drawImage(img, 0, 0, null);
	    // Releases the graphics context once the single draw is done.
	    graphics2D.dispose();
	    return bi;
	}
	
}
