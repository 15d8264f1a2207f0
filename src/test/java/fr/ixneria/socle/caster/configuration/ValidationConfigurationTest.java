/*
 * Checks that ValidationConfiguration rejects a configuration whose required entries are blank,
 * empty or null, and that the message names the faulty entry.
 */
package fr.ixneria.socle.caster.configuration;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixneria.socle.caster.exceptions.CasterConfigException;

import org.junit.jupiter.api.Test;

/**
 * Rubriques obligatoires de la configuration.
 */
class ValidationConfigurationTest {

	private final CasterConfiguration configuration = CasterConfiguration.getInstance("APP", "CASTERTAG", "DEV", "CASTER");

	/**
	 * Runs validation on the shared configuration and asserts that the thrown message contains the
	 * entry as rubrique: 'name'.
	 */
	private void refusee(String pRubrique) {
		CasterConfigException erreur = assertThrows(CasterConfigException.class, () -> new ValidationConfiguration().validateConfiguration(configuration));
		assertTrue(erreur.getMessage().contains("rubrique: '" + pRubrique + "'"));
	}

	@Test
	void rubriqueVideRefusee() {
		configuration.setCodeApplication(" ");
		refusee("code Application");
		// Each broken value is restored before the next one is broken, so each check fails only on
		// the entry it targets, whatever order validation uses.
		configuration.setCodeApplication("APP");
		configuration.setCasterLogger("");
		refusee("identifiant logger");
		configuration.setCasterLogger("CASTER");
		configuration.setTypeEnv(null);
		refusee("type d environnement");
	}
}
