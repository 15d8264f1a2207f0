package fr.ixneria.socle.caster.traceur;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import fr.ixneria.socle.caster.configuration.CasterConfiguration;

import org.junit.jupiter.api.Test;

/**
 * Logger du caster au-dessus d'INFO (logback-test.xml): la trace n'est ni validee ni ecrite.
 */
class TraceurLoggerInactifTest {

	@Test
	void traceIgnoreeSansErreur() {
		Traceur traceur = Traceur.getInstance(CasterConfiguration.getInstance("APP", null, "DEV", "CASTER.INACTIF"));
		assertDoesNotThrow(() -> traceur.trace(traceur.getNewTraceUnitaire(null, null)));
	}
}
