/*
 * Checks that a configuration built from parameters, with context_caster.properties hidden from
 * the thread's class loader, is marked as parameterized. It also checks that this configuration
 * drives the header of the single line written to the CASTER logger.
 */
package fr.ixneria.socle.caster.traceur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixneria.socle.caster.configuration.CasterConfiguration;
import fr.ixneria.socle.caster.exceptions.CasterTrameException;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * Configuration par parametres, context_caster.properties cache.
 */
class TraceurParametresTest {

	@Test
	void configurationParParametres() throws CasterTrameException {
		// The file is hidden first, so only the passed parameters can supply the configuration.
		FichierContexteAbsentTest.cacherFichierContexte();
		ListAppender<ILoggingEvent> lignes = new ListAppender<>();
		lignes.start();
		((Logger) LoggerFactory.getLogger("CASTER")).addAppender(lignes);

		CasterConfiguration configuration = CasterConfiguration.getInstance("APPPAR", "CASTERAPPTAG", "QUA", "CASTER");
		Traceur traceur = Traceur.getInstance(configuration);
		traceur.trace(traceur.getNewTraceUnitaire("TACHE", "PROC"));

		assertTrue(configuration.isParametizedOrigine());
		assertEquals(1, lignes.list.size());
		// The first field joins the fixed CASTERTAG, the configured tag CASTERAPPTAG and the
		// environment QUA with spaces, followed by the pipe separator.
		assertTrue(lignes.list.get(0).getFormattedMessage().startsWith("CASTERTAG CASTERAPPTAG QUA|"));
	}
}
