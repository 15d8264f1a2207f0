/*
 * Shows how calling code uses the caster. It gets the shared Traceur and builds traces from a task
 * code and a process identifier. It fills optional fields, including correlation and free-field
 * slots chosen by index, and sends each trace through trace. The last trace is deliberately
 * invalid and must be refused.
 */
import fr.ixneria.socle.caster.exceptions.CasterTrameException;
import fr.ixneria.socle.caster.traceur.TraceUnitaire;
import fr.ixneria.socle.caster.traceur.Traceur;

/**
 * Exemple d'application appelante: configuration par context_caster.properties, deux traces et
 * une trace refusee.
 */
public class CasterExample {

	public static void main(String[] pArgs) throws CasterTrameException {
		Traceur traceur = Traceur.getInstance();
		System.out.println("version Caster: " + traceur.getVersion());

		TraceUnitaire debut = traceur.getNewTraceUnitaire("CONNEXION", "PROC-001");
		debut.setIdActeur("1234567890123");
		debut.setCodeTypeActeur("AS");
		debut.addIdCorrelationAtIndex("SESSION-42", 0);
		debut.addChampsLibreAtIndex("navigateur", 0);
		traceur.trace(debut);

		TraceUnitaire fin = traceur.getNewTraceUnitaire("DECONNEXION", "PROC-001");
		fin.setCodeTypeTrace("APPTRACE");
		fin.setCodeOperationFonctionnelle("LOGOUT");
		traceur.trace(fin);

		try {
			// A blank task code fails validation inside trace, so the CasterTrameException is
			// caught and its message, which names the refused field, is printed instead of ending
			// main.
			traceur.trace(traceur.getNewTraceUnitaire(" ", "PROC-002"));
		} catch (CasterTrameException e) {
			System.out.println(e.getMessage());
		}
	}
}
