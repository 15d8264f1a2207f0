package fr.ixneria.socle.caster.serializer;

import fr.ixneria.socle.caster.exceptions.CasterTrameException;
import fr.ixneria.socle.caster.traceur.TraceUnitaire;

/**
 * interface des serialiseurs.
 * 
 */
public interface TraceSerializer {

	/**
	 * 
	 * Sérialisation de la trace de sorte à pouvoir la consigner.
	 * 
	 * @param pTraceUnitaire trace unitaire
	 * 
	 * @return trace formattee
	 * 
	 * @throws CasterTrameException erreur pour le traceur
	 */
	public String serialize(TraceUnitaire pTraceUnitaire) throws CasterTrameException;

}
