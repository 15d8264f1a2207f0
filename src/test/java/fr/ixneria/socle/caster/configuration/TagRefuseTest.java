/*
 * Checks that building a configuration with a tag outside the allowed values fails at once with a
 * CasterConfigException.
 */
package fr.ixneria.socle.caster.configuration;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixneria.socle.caster.exceptions.CasterConfigException;

import org.junit.jupiter.api.Test;

/**
 * Premier acces refuse: tag hors des valeurs autorisees.
 */
class TagRefuseTest {

	@Test
	void tagInconnuRefuse() {
		CasterConfigException erreur = assertThrows(CasterConfigException.class, () -> CasterConfiguration.getInstance("APP", "AUTRE", "DEV", "CASTER"));
		assertTrue(erreur.getMessage().contains("rubrique: 'tag'"));
		// The message must name the entry and list both accepted tags, CASTERTAG and CASTERAPPTAG.
		assertTrue(erreur.getMessage().contains("[CASTERTAG, CASTERAPPTAG]"));
	}
}
