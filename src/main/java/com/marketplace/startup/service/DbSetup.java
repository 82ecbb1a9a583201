/*
 * Looks up the database URL and login by key in a Properties object held by reference, so later
 * reloads show through; missing keys give null.
 */
package com.marketplace.startup.service;

import java.util.Properties;

public class DbSetup {
	private Properties props;

	public DbSetup(Properties props) {
		this.props = props;
	}

	public String getDbUrl() {
		return props.getProperty("db.url");
	}

	public String getDbuserName() {
		return props.getProperty("db.username");
	}

	public String getDbuserPassword() {
		return props.getProperty("db.password");
	}
}
