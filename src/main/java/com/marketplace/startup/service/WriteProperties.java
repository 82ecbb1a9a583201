package com.marketplace.startup.service;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

public class WriteProperties {
	StartupProperties sp = null;
	
	DbSetup db = null;
	MarketplaceAdminSetup admin = null;
	MarketplaceApiSetup api = null;
	MarketplaceWebSetup web = null;
	
	public WriteProperties(StartupProperties sp) {
		this.sp = sp;
	}
	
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
			BufferedWriter writer = new BufferedWriter(fw);
			writer.write("server.port="+admin.getAdminPort());
			writer.newLine();
			writer.write("spring.datasource.url="+db.getDbUrl());
			writer.newLine();
			writer.write("spring.datasource.username="+db.getDbuserName());
			writer.newLine();
			writer.write("spring.datasource.password="+db.getDbuserPassword());
			writer.newLine();
			writer.write("apiKey="+admin.getAdminApiKey());
			writer.newLine();
			writer.write("#Self website url");
			writer.newLine();
			writer.write("website.url="+admin.getAdminSelfWebsiteUrl());
			writer.newLine();
			writer.write("policyMaker.url="+admin.getPolicyMakerUrl());
			writer.newLine();
			writer.write("g.verification.captcha="+admin.getAdminGverificationCaptcha());
			writer.newLine();
			writer.newLine();
			writer.write("marketplace.api.url="+api.getMarketplaceApiUrl());
			writer.newLine();
			writer.write("manageEcom.api.url="+admin.getManageecomApiUrl());
			writer.newLine();
			writer.write("spring.jpa.hibernate.ddl-auto=update");
			writer.newLine();
			writer.write("spring.datasource.driver-class-name=com.mysql.cj.jdbc.Driver");
			writer.newLine();
			writer.write("spring.servlet.multipart-enabled=true");
			writer.newLine();
			writer.write("spring.servlet.multipart.max-file-size=10MB");
			writer.newLine();
			writer.write("spring.servlet.multipart.max-request-size=25MB");
			writer.newLine();
			writer.close();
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
			int id = sp.saveMarketplaceAdminUser();
			if(id == 0) throw new Exception("User data not save in database.");
			
			file.createNewFile();
			FileWriter fw = new FileWriter(file);
			BufferedWriter writer = new BufferedWriter(fw);
			writer.write("server.port="+api.getApiPort());
			writer.newLine();
			writer.write("spring.datasource.url="+db.getDbUrl());
			writer.newLine();
			writer.write("spring.datasource.username="+db.getDbuserName());
			writer.newLine();
			writer.write("spring.datasource.password="+db.getDbuserPassword());
			writer.newLine();
			writer.write("marketplaceId="+id);
			writer.newLine();
			writer.write("marketplace.web.base.url="+web.getWebSelfUrl());
			writer.newLine();
			if(sp.isOnCloud())
				writer.write("mail.email.id=support@mail.example");
			else
				writer.write("mail.email.id="+api.getApiEmail());
			writer.newLine();
			if(sp.isOnCloud())
				writer.write("mail.email.password=CHANGE_ME");
			else
				writer.write("mail.email.password="+api.getApiEmailPassword());
			writer.newLine();
			writer.write("spring.datasource.driver-class-name=com.mysql.cj.jdbc.Driver");
			writer.newLine();
			writer.write("spring.jpa.hibernate.ddl-auto=update");
			writer.newLine();
			writer.write("management.security.enabled=false");
			writer.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveMarketplaceWebEnvValues() {
		try {			
			File file = new File(Constants.MARKETPLACE_WEB_PATH+"/.env.local");
			if (file.exists() == true) {
				file.delete();
			}
			file.createNewFile();
			
			FileWriter fw = new FileWriter(file);
			BufferedWriter writer = new BufferedWriter(fw);
			writer.write("NEXT_PUBLIC_FOOTER_WEBSITE_NAME="+web.getFooterWebsiteName());
			writer.newLine();
			writer.write("NEXT_PUBLIC_STRAPI_PANEL_URL="+web.getStrapiPanelUrl());
			writer.newLine();
			writer.write("NEXT_PUBLIC_MARKETPLACE_API_BASE_URL="+api.getMarketplaceApiUrl());
			writer.newLine();
			writer.write("NEXT_PUBLIC_GOOGLE_CAPTCHA_SITEKEY="+web.getgCaptchaSitekey());
			writer.newLine();
			writer.write("NEXT_PUBLIC_WHATSAPP_NUMBER="+web.getWhatsappNumber());
			writer.newLine();
			writer.write("NEXT_PUBLIC_EMAIL="+web.getWebEmail());
			writer.newLine();
			writer.write("NEXT_PUBLIC_ADDRESS="+web.getWebAddress());
			writer.newLine();
			writer.write("NEXT_PUBLIC_FACEBOOK_LINK="+web.getWebFacebookLink());
			writer.newLine();
			writer.write("NEXT_PUBLIC_TWITTER_LINK="+web.getWebTwitterLink());
			writer.newLine();
			writer.write("NEXT_PUBLIC_LINKEDIN_LINK="+web.getWebLinkedinLink());
			writer.newLine();
			writer.write("NEXT_PUBLIC_INSTAGRAM_LINK="+web.getWebInstagramLink());
			writer.newLine();
			writer.close();
			saveWebLogo();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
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
	
	public static BufferedImage convertToBufferedImage(Image img) {
	    if (img instanceof BufferedImage) {
	        return (BufferedImage) img;
	    }
	    // Create a buffered image with the same dimensions as the original image.
	    BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D graphics2D = bi.createGraphics();
	    graphics2D.drawImage(img, 0, 0, null);
	    graphics2D.dispose();
	    return bi;
	}
	
}
