/*
 * Reads the API service's port, URL and mail login from api-prefixed keys in a shared Properties
 * object; each getter returns null for a missing key.
 */
package com.marketplace.startup.service;

import java.util.Properties;

public class MarketplaceApiSetup {
	private Properties props;

	public MarketplaceApiSetup(Properties props) {
		this.props = props;
	}

	public String getApiPort() {
		return props.getProperty("api.port");
	}

	public String getMarketplaceApiUrl() {
		return props.getProperty("api.url");
	}

	public String getApiEmail() {
		return props.getProperty("api.mail.email.id");
	}

	public String getApiEmailPassword() {
		return props.getProperty("api.mail.email.password");
	}
}
