package fr.ixneria.socle.caster.configuration;

import java.util.Properties;

/**
 * Recuperateur de proprietes associe a la configuration du Caster.
 */
public abstract class CasterApiProperties extends
		CasterConfigurationProperties {

	/**
	 * Nom du registre de proprietes.
	 */
	private static final String PROP_FILE_NAME = "context_caster.properties";
	
	/**
	 * Cle pour la proprietes associe a l'identifiant de l'application Caster.
	 */
	private static final String KEY_CODE_APPLICATION = "caster.code.application";

	/**
	 * Cle pour la proprietes associe au tag optionel specique au projet.
	 */
	private static final String KEY_TAG = "caster.tag";
	/**
	 * Key for the environment type. Validation rejects a missing or blank value.
	 */
	private static final String KEY_TYPEENV = "caster.trace.env";
	/**
	 * Cle pour la proprietes associe au logger Caster.
	 */
	private static final String KEY_LOGGER = "caster.logger.name";
	/**
	 * Registre de proprietes.
	 */
	private static Properties properties = getProperties(PROP_FILE_NAME);
	
	/**
	 * Injecte dans la configuration les proprietes du registre. 
	 * @param configuration instance de la configuration.
	 */
	protected static void visit(final CasterConfiguration configuration){
		// Any key absent from the file yields null here. Validation then fails for the application
		// code, logger and environment, but replaces a missing tag with its default.
		configuration.setCasterLogger(properties.getProperty(KEY_LOGGER));
		configuration.setCodeApplication(properties.getProperty(KEY_CODE_APPLICATION));
		// This is the only place that switches the origin to FILE.
		configuration.setFileOrigine();
		configuration.setTag(properties.getProperty(KEY_TAG));
		configuration.setTypeEnv(properties.getProperty(KEY_TYPEENV));
	}
	
}
