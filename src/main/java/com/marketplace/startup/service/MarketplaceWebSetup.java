/*
 * Reads the web front end's settings from web-prefixed keys in a Properties object kept by
 * reference, so values reflect the latest load into it. The getters cover its own URL, footer
 * name, panel URL, captcha site key, and contact and social details, and each returns null when
 * its key is absent.
 */
package com.marketplace.startup.service;

import java.util.Properties;

public class MarketplaceWebSetup {
	private Properties props;

	public MarketplaceWebSetup(Properties props) {
		this.props = props;
	}

	public String getWebSelfUrl() {
		return props.getProperty("web.url");
	}

	public String getFooterWebsiteName() {
		return props.getProperty("web.footer.website.name");
	}

	public String getStrapiPanelUrl() {
		return props.getProperty("web.strapi.panel.url");
	}

	public String getgCaptchaSitekey() {
		return props.getProperty("web.google.captcha.sitekey");
	}

	public String getWhatsappNumber() {
		return props.getProperty("web.whatsapp.number");
	}

	public String getWebEmail() {
		return props.getProperty("web.email");
	}

	public String getWebAddress() {
		return props.getProperty("web.address");
	}

	public String getWebFacebookLink() {
		return props.getProperty("web.facebook.link");
	}

	public String getWebTwitterLink() {
		return props.getProperty("web.twitter.link");
	}

	public String getWebLinkedinLink() {
		return props.getProperty("web.linkedin.link");
	}

	public String getWebInstagramLink() {
		return props.getProperty("web.instagram.link");
	}
}
