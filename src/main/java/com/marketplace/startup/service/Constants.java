/*
 * Holds the paths of the settings file and the three application folders it configures, all
 * relative to the working directory through BASE_PATH.
 */
package com.marketplace.startup.service;

public class Constants {
	public static final String BASE_PATH = ".";
	public static final String STARTUP_PROPERTIES_PATH = BASE_PATH + "/startup.properties";
	public static final String MARKETPLACE_ADMIN_PATH = BASE_PATH + "/marketplace-admin/application.properties";
	public static final String MARKETPLACE_API_PATH = BASE_PATH + "/marketplace-api/application.properties";
	public static final String MARKETPLACE_WEB_PATH = BASE_PATH + "/marketplace-web";
}
