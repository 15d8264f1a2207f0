package fr.ixneria.socle.caster.traceur;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ixneria.socle.caster.exceptions.CasterConfigException;

import java.net.URL;

import org.junit.jupiter.api.Test;

/**
 * Premier acces par le fichier alors que context_caster.properties est absent.
 */
class FichierContexteAbsentTest {

	/**
	 * Cache context_caster.properties au chargeur de classes du thread, seul lecteur du fichier.
	 */
	static void cacherFichierContexte() {
		Thread.currentThread().setContextClassLoader(new ClassLoader(FichierContexteAbsentTest.class.getClassLoader()) {
			@Override
			public URL getResource(String pName) {
				return "context_caster.properties".equals(pName) ? null : super.getResource(pName);
			}
		});
	}

	@Test
	void fichierAbsentNomme() {
		cacherFichierContexte();
		CasterConfigException erreur = assertThrows(CasterConfigException.class, Traceur::getInstance);
		assertTrue(erreur.getMessage().contains("context_caster.properties"));
	}
}
