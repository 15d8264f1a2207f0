/*
 * Loads a named properties resource through the current thread's context class loader, for
 * subclasses that read their file once into a static field.
 */
package fr.ixneria.socle.caster.configuration;

import fr.ixneria.socle.caster.exceptions.CasterConfigException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface de recuperateurs de proprietes associes a la configuration du Caster.
 */
public abstract class CasterConfigurationProperties {

	private static final Logger LOGGER = LoggerFactory.getLogger(CasterConfigurationProperties.class);

	/**
	 * @param pPropFile nom du registre de proprietes.
	 * @return les proprietes chargees.
	 */
	protected static Properties getProperties(final String pPropFile){
		
		Properties properties = new Properties();

		InputStream propertiesInputStream = null;
		
		try {
			// A missing resource yields a null stream, so load fails and the catch reports only
			// the file name as a CasterConfigException.
			propertiesInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(pPropFile);
			properties.load(propertiesInputStream);
			LOGGER.debug("proprietes {} chargees:{}", pPropFile,properties);
		} catch (Exception pEx) {
			throw new CasterConfigException (String.format("impossible de charger le fichier de propriete:%s",pPropFile ));
		} finally {
			// Close errors are only logged, so a file that loaded is still returned.
			try {
				if (propertiesInputStream != null)
					propertiesInputStream.close();
			} catch (IOException pEx) {
				LOGGER.error(String.format("Probleme lors de la fermeture de la ressource:%s",pPropFile ), pEx);
			}
		}
		return properties; 
	}

}
