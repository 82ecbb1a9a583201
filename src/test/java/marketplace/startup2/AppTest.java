/*
 * Runs App.main in a working directory laid out like an install folder and checks what it writes.
 * Before each test, it creates the subfolders, deletes earlier outputs so every assertion sees
 * only this run's files, restores the settings file and loads it as the expected values. Each test
 * then compares generated keys with settings keys and reads back the stored admin row, so a
 * database reachable at the settings' db.url is required.
 */
package marketplace.startup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;

// Runs in Surefire's working directory target/install, laid out as an install folder.
public class AppTest {
	/**
	 * From target/install, two levels up reaches the project root, where the shipped settings file
	 * lives.
	 */
	private static final Path SHIPPED = Path.of("../../startup.properties");
	private static final File SETTINGS = new File("startup.properties");
	private static final File ADMIN = new File("marketplace-admin/application.properties");
	private static final File API = new File("marketplace-api/application.properties");
	/**
	 * Although it is an env file, its KEY=VALUE lines parse with Properties, which is how the
	 * tests read it.
	 */
	private static final File WEB = new File("marketplace-web/.env.local");
	private static final File LOGO = new File("marketplace-web/public/static/img/marketseller.png");

	private Properties settings;

	@Before
	public void layOutInstallFolder() throws Exception {
		ADMIN.getParentFile().mkdirs();
		API.getParentFile().mkdirs();
		LOGO.getParentFile().mkdirs();
		// delete simply returns false for files that are not there yet, so the first run is
		// unaffected.
		for (File f : new File[] { ADMIN, API, WEB, LOGO }) {
			f.delete();
		}
		// Replacing restores the shipped settings even after the refused-login test has
		// overwritten them.
		Files.copy(SHIPPED, SETTINGS.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Supplies a small valid PNG in the working directory; the on-premise test later only
		// checks that LOGO decodes as an image.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File("web-logo.png"));
		settings = load(SETTINGS);
	}

	private static Properties load(File file) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	/**
	 * Selects one column of the admin_user row whose id is the API file's marketplaceId. A missing
	 * or non-numeric id throws NumberFormatException and fails the test, and no matching row fails
	 * the assertTrue.
	 */
	private String saved(String column, Properties api) throws Exception {
		try (Connection con = DriverManager.getConnection(settings.getProperty("db.url"), settings.getProperty("db.username"), settings.getProperty("db.password"))) {
			ResultSet rs = con.createStatement().executeQuery("SELECT " + column + " FROM admin_user WHERE id = " + Integer.parseInt(api.getProperty("marketplaceId")));
			assertTrue(rs.next());
			return rs.getString(1);
		}
	}

	@Test
	public void onPremiseWritesTheThreeFilesFromTheSettings() throws Exception {
		App.main(new String[0]);
		Properties admin = load(ADMIN), api = load(API), web = load(WEB);
		assertEquals(settings.getProperty("admin.port"), admin.getProperty("server.port"));
		assertEquals(settings.getProperty("db.url"), admin.getProperty("spring.datasource.url"));
		assertEquals(settings.getProperty("api.url"), admin.getProperty("marketplace.api.url"));
		assertEquals(settings.getProperty("api.port"), api.getProperty("server.port"));
		assertEquals(settings.getProperty("web.url"), api.getProperty("marketplace.web.base.url"));
		assertEquals(settings.getProperty("api.mail.email.id"), api.getProperty("mail.email.id"));
		assertEquals(settings.getProperty("web.email"), web.getProperty("NEXT_PUBLIC_EMAIL"));
		assertEquals(settings.getProperty("admin.user.email"), saved("email", api));
		// The stored value is a salted bcrypt hash that differs on every run, so it is checked
		// with checkpw rather than equality.
		assertTrue(BCrypt.checkpw(settings.getProperty("admin.user.password"), saved("password", api)));
		assertNotNull(ImageIO.read(LOGO));
	}

	@Test
	public void refusedDatabaseLoginWritesNoApiFile() throws Exception {
		// replace changes the text only if the shipped file contains exactly that password line.
		Files.writeString(SETTINGS.toPath(), Files.readString(SHIPPED).replace("db.password=marketplace", "db.password=wrong"));
		App.main(new String[0]);
		assertFalse(API.exists());
		assertTrue(ADMIN.exists());
		assertTrue(WEB.exists());
	}

	@Test
	public void cloudSavesTheOwnersEmail() throws Exception {
		App.main(new String[] { "owner@shop.example" });
		Properties api = load(API);
		assertEquals("owner@shop.example", saved("email", api));
		assertEquals("owner@shop.example", load(WEB).getProperty("NEXT_PUBLIC_EMAIL"));
		// The API mail id still comes from the settings, so the shipped file must carry this
		// value.
		assertEquals("support@mail.example", api.getProperty("mail.email.id"));
	}
}
