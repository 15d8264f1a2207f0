/*
 * Exercises a Traceur configured from the test classpath's context_caster.properties. It checks
 * the values read from the file and the 52-field pipe-separated line written at INFO to the CASTER
 * logger. It also covers refusal of blank or unknown mandatory fields, the serializer's handling
 * of pipes and overlong values, and the bounds of the correlation and free-field lists. Each test
 * obtains its traceur through getInstance without arguments.
 */
package fr.ixneria.socle.caster.traceur;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixneria.socle.caster.configuration.CasterConfiguration;
import fr.ixneria.socle.caster.exceptions.CasterRuntimeException;
import fr.ixneria.socle.caster.exceptions.CasterTrameException;
import fr.ixneria.socle.caster.serializer.impl.PipeDelimiterSerializer;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * Configuration par le fichier context_caster.properties du classpath de test (sans caster.tag).
 */
class TraceurFichierTest {

	private final Traceur traceur = Traceur.getInstance();

	@Test
	void configurationLueDuFichier() {
		CasterConfiguration configuration = CasterConfiguration.getInstance();
		assertTrue(configuration.isFilePropertyOrigine());
		assertEquals("APPFIC", configuration.getCodeApplication());
		assertEquals("CASTER", configuration.getCasterLoggerName());
		assertEquals("INT", configuration.getTypeEnv());
		// The file has no caster.tag, yet the tag still reads CASTERTAG.
		assertEquals("CASTERTAG", configuration.getTag());
		// The expected version comes from the caster.version.attendue system property, so the test
		// run must set it.
		assertEquals(System.getProperty("caster.version.attendue"), traceur.getVersion());
	}

	@Test
	void traceEcriteEnUneLigneDe52Champs() throws CasterTrameException {
		// A ListAppender attached to the CASTER logger keeps each written event in memory, so the
		// line can be split and compared.
		ListAppender<ILoggingEvent> lignes = new ListAppender<>();
		lignes.start();
		((Logger) LoggerFactory.getLogger("CASTER")).addAppender(lignes);

		TraceUnitaire trace = traceur.getNewTraceUnitaire("TACHE", "PROC");
		// A fixed timestamp makes field 1 predictable, and GregorianCalendar months count from 0,
		// so month 0 is formatted as 01.
		trace.setHorodatage(new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTime());
		trace.setCodeOperationFonctionnelle("OPE");
		trace.setIdActeur("ACTEUR");
		trace.setCodeTypeActeur("AS");
		trace.setCodeCaisse("CAISSE");
		trace.setCodeRegime("REGIME");
		trace.setEntiteFonctionnelle("ENTITE");
		trace.setIdObjetDeTraitement("OBJET");
		trace.setEtatObjetDeTraitement("ETAT");
		trace.addIdCorrelationAtIndex("CORR3", 2);
		trace.addChampsLibreAtIndex("LIBRE4", 3);
		traceur.trace(trace);

		// Fields 0 to 14 hold the header and scalar values, correlation slots start at 15 and free
		// fields at 25, and field 51 repeats the environment. For example, correlation index 2
		// lands at 17 and free-field index 3 lands at 28. Untouched slots stay empty strings.
		String[] attendu = new String[52];
		Arrays.fill(attendu, "");
		// Field 0 joins the fixed CASTERTAG, the configured tag and the environment INT with
		// spaces.
		String[] debut = { "CASTERTAG CASTERTAG INT", "2024/01/02 :03.04.05.000", "APPFIC", "TRACE", System.getProperty("caster.version.attendue"),
				"TACHE", "PROC", "OPE", "ACTEUR", "AS", "CAISSE", "REGIME", "ENTITE", "OBJET", "ETAT" };
		System.arraycopy(debut, 0, attendu, 0, debut.length);
		attendu[15 + 2] = "CORR3";
		attendu[25 + 3] = "LIBRE4";
		attendu[51] = "INT";
		assertEquals(1, lignes.list.size());
		assertEquals(Level.INFO, lignes.list.get(0).getLevel());
		// A split limit of -1 keeps trailing empty fields, so the empty slots still count toward
		// the 52 compared.
		assertArrayEquals(attendu, lignes.list.get(0).getFormattedMessage().split("\\|", -1));
		// A trace created without a type carries TRACE, which also appears as field 3.
		assertEquals("TRACE", trace.getCodeTypeTrace());
	}

	@Test
	void traceRefuseeNommeLeChamp() throws CasterTrameException {
		// A single space counts as blank, and each refusal message names the mandatory field
		// concerned.
		CasterTrameException erreur = assertThrows(CasterTrameException.class, () -> traceur.trace(traceur.getNewTraceUnitaire(" ", "PROC")));
		assertTrue(erreur.getMessage().contains("code tache"));
		erreur = assertThrows(CasterTrameException.class, () -> traceur.trace(traceur.getNewTraceUnitaire("TACHE", "")));
		assertTrue(erreur.getMessage().contains("identifiant processus"));

		TraceUnitaire trace = traceur.getNewTraceUnitaire("TACHE", "PROC");
		// The type check is case-sensitive, so lowercase trace is refused and the message lists
		// TRACE and APPTRACE.
		trace.setCodeTypeTrace("trace");
		erreur = assertThrows(CasterTrameException.class, () -> traceur.trace(trace));
		assertTrue(erreur.getMessage().contains("type de trace"));
		assertTrue(erreur.getMessage().contains("[TRACE, APPTRACE]"));

		// Correcting the same object lets it pass, and trace keeps the explicit APPTRACE.
		trace.setCodeTypeTrace("APPTRACE");
		traceur.trace(trace);
		assertEquals("APPTRACE", trace.getCodeTypeTrace());
	}

	@Test
	void serialiseurRemplaceLesPipesEtCoupeA255() throws CasterTrameException {
		TraceUnitaire trace = traceur.getNewTraceUnitaire("TACHE", "PROC");
		trace.setCodeOperationFonctionnelle("a|b");
		trace.setIdActeur("x".repeat(300));
		trace.setCodeCaisse("r\u00e9gion");
		// The serializer is called directly, without logging. A pipe inside a value becomes a
		// space, so the line still splits into 52 fields, and a 300-character value is cut to 255.
		String[] champs = new PipeDelimiterSerializer().serialize(trace).split("\\|", -1);
		assertEquals(52, champs.length);
		assertEquals("a b", champs[7]);
		assertEquals("x".repeat(255), champs[8]);
		// la JVM de test n'est pas en UTF-8 (argLine du pom)
		assertEquals("r\u00e9gion", champs[10]);
	}

	@Test
	void indexHorsListeRefuse() {
		TraceUnitaire trace = traceur.getNewTraceUnitaire("TACHE", "PROC");
		// Each list size is the first out-of-range index, and adding there throws
		// CasterRuntimeException rather than CasterTrameException.
		assertThrows(CasterRuntimeException.class, () -> trace.addIdCorrelationAtIndex("CORR", TraceUnitaire.TAILLE_LISTE_IDCORR));
		assertThrows(CasterRuntimeException.class, () -> trace.addChampsLibreAtIndex("LIBRE", TraceUnitaire.TAILLE_LISTE_CHAMPS_LIBRE));
	}
}
