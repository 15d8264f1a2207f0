/*
 * Reads soca_version.properties once, when the class is first initialized; visit copies its
 * soca.version entry into the configuration as the Caster version, and an absent key gives null.
 */
package fr.ixneria.socle.caster.configuration;

import java.util.Properties;

public abstract class CasterVersionProperties extends CasterConfigurationProperties {

	public static final String VERSION_FILE_NAME = "soca_version.properties";
	public static final String KEY_VERSION="soca.version";
	private static Properties properties = getProperties(VERSION_FILE_NAME);

	protected static void visit(CasterConfiguration configuration){
		configuration.setCasterVersion(properties.getProperty(KEY_VERSION));
	}	
}
