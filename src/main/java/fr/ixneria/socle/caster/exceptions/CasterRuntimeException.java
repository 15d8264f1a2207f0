/*
 * Unchecked base for Caster errors that prefixes the given label with "Erreur Caster: " in the
 * message, while getLibelle still returns the raw label.
 */
package fr.ixneria.socle.caster.exceptions;

public class CasterRuntimeException extends RuntimeException {

	private String libelle;

	private static final String message = "Erreur Caster: %s";
//******** Constructeurs ************************************************************
	/** Constructeur.
	 *	
	 * @param pLibelle motif de l'erreur
	 * @param pCause cause de l'erreur
	 */
	public CasterRuntimeException(String pLibelle, Throwable pCause){
		super(String.format(message,pLibelle),pCause);
		this.libelle = pLibelle;
	}
	public CasterRuntimeException(String pLibelle){
		super(String.format(message,pLibelle));
		this.libelle = pLibelle;
	}
	/**
	 * No label is stored here: getLibelle returns null, and the message comes from the cause's
	 * toString.
	 */
	public CasterRuntimeException(Throwable pThrowable){
		super(pThrowable);
	}
//********************************************************************************
//---------------- GET -------------------------
	public String getLibelle() {
		return libelle;
	}
}
