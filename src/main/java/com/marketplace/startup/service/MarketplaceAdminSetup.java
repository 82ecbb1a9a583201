/*
 * Reads the admin application's settings from admin-prefixed keys in a Properties object kept by
 * reference, so the values follow whatever was last loaded into it; a missing key yields null.
 */
package com.marketplace.startup.service;

import java.util.Properties;

public class MarketplaceAdminSetup {
	private Properties props;

	public MarketplaceAdminSetup(Properties props) {
		this.props = props;
	}

	public String getAdminPort() {
		return props.getProperty("admin.port");
	}

	public String getAdminApiKey() {
		return props.getProperty("admin.apiKey");
	}

	public String getAdminSelfWebsiteUrl() {
		return props.getProperty("admin.website.url");
	}

	public String getPolicyMakerUrl() {
		return props.getProperty("admin.policyMaker.url");
	}

	public String getAdminGverificationCaptcha() {
		return props.getProperty("admin.g.verification.captcha");
	}

	public String getManageecomApiUrl() {
		return props.getProperty("admin.manageEcom.api.url");
	}
}
