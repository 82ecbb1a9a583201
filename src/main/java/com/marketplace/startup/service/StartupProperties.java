/*
 * Loads the installer's settings file into one Properties object and exposes four typed views over
 * it, all sharing that object so a reload reaches each of them. Callers read the file first. The
 * cloud path then overrides the admin and web emails and writes the full set back, and
 * saveMarketplaceAdminUser uses the database settings to store the admin login.
 */
package com.marketplace.startup.service;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.mindrot.jbcrypt.BCrypt;

public class StartupProperties {
	private Properties props = new Properties();
	private boolean onCloud = false;

	/**
	 * Field initializers run in order, so props already exists here; moved above it, each view
	 * would get null.
	 */
	private DbSetup dbSetup = new DbSetup(props);
	private MarketplaceAdminSetup marketplaceAdminSetup = new MarketplaceAdminSetup(props);
	private MarketplaceApiSetup marketplaceApiSetup = new MarketplaceApiSetup(props);
	private MarketplaceWebSetup marketplaceWebSetup = new MarketplaceWebSetup(props);

	public void readFromMainApplicationProps() {
		// Clearing drops keys from an earlier load; if reading fails, props stays empty and every
		// getter returns null.
		props.clear();
		try (FileInputStream in = new FileInputStream(Constants.STARTUP_PROPERTIES_PATH)) {
			props.load(in);
		} catch (IOException e) {
			System.err.println("Startup properties not read: " + e.getMessage());
		}
	}

	/**
	 * Writes every loaded key, not only the two emails, so calling this before reading the file
	 * saves just those two.
	 */
	public void createStartupPropertiesByCloud(String email) {
		props.setProperty("admin.user.email", email);
		props.setProperty("web.email", email);
		try (FileOutputStream out = new FileOutputStream(Constants.STARTUP_PROPERTIES_PATH)) {
			props.store(out, "Startup properties for cloud");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the new row's generated id, or 0 when any step throws or no key comes back.
	 */
	public int saveMarketplaceAdminUser() {
		try (Connection con = DriverManager.getConnection(dbSetup.getDbUrl(), dbSetup.getDbuserName(), dbSetup.getDbuserPassword())) {
			// The table is created only once, and with no unique constraint each call adds a row
			// even for an email that is already stored.
			con.createStatement().execute("CREATE TABLE IF NOT EXISTS admin_user (id INT AUTO_INCREMENT PRIMARY KEY, email VARCHAR(255) NOT NULL, password VARCHAR(255) NOT NULL)");
			PreparedStatement ps = con.prepareStatement("INSERT INTO admin_user (email, password) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, props.getProperty("admin.user.email"));
			ps.setString(2, BCrypt.hashpw(props.getProperty("admin.user.password"), BCrypt.gensalt()));
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			if (rs.next()) {
				return rs.getInt(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public DbSetup getDbSetup() {
		return dbSetup;
	}

	public MarketplaceAdminSetup getMarketplaceAdminSetup() {
		return marketplaceAdminSetup;
	}

	public MarketplaceApiSetup getMarketplaceApiSetup() {
		return marketplaceApiSetup;
	}

	public MarketplaceWebSetup getMarketplaceWebSetup() {
		return marketplaceWebSetup;
	}

	public boolean isOnCloud() {
		return onCloud;
	}

	public void setOnCloud(boolean onCloud) {
		this.onCloud = onCloud;
	}
}
